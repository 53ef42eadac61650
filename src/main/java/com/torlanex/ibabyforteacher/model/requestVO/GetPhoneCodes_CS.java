/*
 * Asks for a phone code by phone number and a typeId; unlike most requests here, it carries no
 * session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class GetPhoneCodes_CS {

    private String phone;
    private String typeId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
