/*
 * Request holder that fixes a belong-type int and the session id at construction, with no
 * accessors.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MainHome_CS{
    private int belongType;
    private String sessionId;

    public MainHome_CS(int belongType, String sessionId) {
        this.belongType = belongType;
        this.sessionId = sessionId;
    }
}
