/*
 * Holds four strings (accessKeyId, secretAccessKey, sessionToken and template), each set and
 * returned unchanged with no checks; the fields are independent, so nothing ensures they are set
 * together.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GetCertified_SC {

    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String template;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
