/*
 * Wraps a home-screen response: an int code, a message, and an ObjectBean whose only content is a
 * list of AclsBean entries. Each entry has a name, a code, an icon string and a red-dot state. The
 * nesting mirrors the response shape, so a reader reaches an entry through
 * getObject().getAcls().get(i). Each step needs a null check, since nothing is filled by default.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class MainHome_SC {

    private int code;
    private String message;
    private ObjectBean object;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Declared static, so it and AclsBean can be created on their own without an enclosing
     * MainHome_SC instance.
     */
    public static class ObjectBean {
        private List<AclsBean> acls;

        public List<AclsBean> getAcls() {
            return acls;
        }

        public void setAcls(List<AclsBean> acls) {
            this.acls = acls;
        }

        public static class AclsBean {
            private String aclName;
            private String appAclCode;
            private String appAclIcon;
            //是否显示小红点
            private String reddotState;

            public String getAclName() {
                return aclName;
            }

            public void setAclName(String aclName) {
                this.aclName = aclName;
            }

            public String getAppAclCode() {
                return appAclCode;
            }

            public void setAppAclCode(String appAclCode) {
                this.appAclCode = appAclCode;
            }

            public String getAppAclIcon() {
                return appAclIcon;
            }

            public void setAppAclIcon(String appAclIcon) {
                this.appAclIcon = appAclIcon;
            }

            public String getReddotState() {
                return reddotState;
            }

            public void setReddotState(String reddotState) {
                this.reddotState = reddotState;
            }
        }
    }
}
