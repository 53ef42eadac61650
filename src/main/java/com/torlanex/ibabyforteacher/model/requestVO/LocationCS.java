/*
 * Location request built from a cmd string, a terminalid, a userid and a userkey; unlike most
 * requests in this package, it carries no session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class LocationCS {

    private String cmd;
    private String terminalid;
    private String userid;
    private String userkey;

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }
}
