/*
 * Wraps a string code and a nested ObjectBean whose only field is a token string; reading the
 * token goes through getObject, which is null until set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class GetAddUpToken_SC {

    private String code;
    private ObjectBean object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
