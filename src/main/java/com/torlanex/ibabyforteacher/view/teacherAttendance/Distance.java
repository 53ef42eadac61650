/*
 * Computes the great-circle distance in meters between two longitude/latitude points, using the
 * haversine formula on a sphere of radius 6378137 m and rounding to four decimals; main prints two
 * sample results.
 */
package com.torlanex.ibabyforteacher.view.teacherAttendance;

public class Distance {

    //地球半径（米）
    private static final double EARTH_RADIUS = 6378137.0;

    public static void main(String[] args) {
        double lon1 = 108.9;
        double lat1 = 34.1;
        double lon2 = 115.464806;
        double lat2 = 38.873891;
        System.out.println("经纬度结果:" + getDistance(lon1,lat1,lon2,lat2));
        System.out.println("经纬度结果:" + getDistance(0D,0D,0D,0D));

    }
    /**
     * Takes longitude before latitude, both in degrees; identical points give 0.0.
     */
    public static double getDistance(double lon1,double lat1,double lon2,double lat2){
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1) - rad(lon2);
        double s = 2*Math.asin(Math.sqrt(Math.pow(Math.sin(a/2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2)
                ,2)));
        s = s * EARTH_RADIUS;
        // Keeps four decimal places, e.g. 1234.567891 becomes 12345678.91, rounds to 12345679,
        // then 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    private static double rad(double d) {
        return d * 3.141592653589793 / 180.0;
    }

}
