/*
 * Wraps a string code and a list of nested ObjectBean entries, each pairing an image URL with an
 * address string.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class FindBanner_SC {

    private String code;
    private List<ObjectBean> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    /**
     * Static nested, so instances exist without an outer FindBanner_SC; other classes in this
     * package also declare an ObjectBean, so refer to this one as FindBanner_SC.ObjectBean.
     */
    public static class ObjectBean {

        private String imageUrl;
        private String address;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
