/*
 * Write-only holder for four text values; each setter just stores its argument, and nothing in the
 * class reads the fields back, which the class-level annotation keeps from raising warnings.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class MailboxInsertComm_CS {

    private String content;
    private String mailId;
    private String pid;
    private String sessionId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
