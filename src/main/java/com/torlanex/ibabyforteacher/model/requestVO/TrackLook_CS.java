/*
 * Mutable request holder for a track lookup on one terminal: a command word, begin and end time
 * strings, a position type and a user key.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class TrackLook_CS {
    private String cmd;//命令单词
    /**
     * Both times are plain Strings, and their format is not checked here.
     */
    private String begintime;//起始时间
    private String endtime;//终点时间
    /**
     * An int that stays 0 when its setter is not called, which by the comment above selects GPS.
     */
    private int positiontype;//0:gps  1:基站
    private String terminalid;//设备ID
    private String userkey;//用户key
    /**
     * Explicit no-argument constructor; all strings start null and positiontype starts at 0.
     */
    public TrackLook_CS() {

    }
    public String getCmd() {
        return cmd;
    }
    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
    public String getBegintime() {
        return begintime;
    }
    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }
    public String getEndtime() {
        return endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public int getPositiontype() {
        return positiontype;
    }
    public void setPositiontype(int positiontype) {
        this.positiontype = positiontype;
    }
    public String getTerminalid() {
        return terminalid;
    }
    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }
    public String getUserkey() {
        return userkey;
    }
    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
