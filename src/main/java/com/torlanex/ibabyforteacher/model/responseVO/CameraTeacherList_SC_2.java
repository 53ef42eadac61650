/*
 * Describes one camera entry: an int machine id, a name, two URL strings, an int status and a list
 * of begin and end time string pairs.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class CameraTeacherList_SC_2 {

    private int machineId;
    private String machineName;
    private String url;
    private String urlImg;
    /**
     * Status is a plain int that reads 0 until set; no values are defined here.
     */
    private int status;
    private List<LssTimeBean> lssTime;

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<LssTimeBean> getLssTime() {
        return lssTime;
    }

    public void setLssTime(List<LssTimeBean> lssTime) {
        this.lssTime = lssTime;
    }

    /**
     * Both times are kept as strings, so nothing here checks their format or that begin comes
     * before end.
     */
    public static class LssTimeBean {

        private String beginTime;
        private String endTime;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
