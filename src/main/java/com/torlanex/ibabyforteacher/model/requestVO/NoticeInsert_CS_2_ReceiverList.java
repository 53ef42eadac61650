/*
 * Holds a single receiver id that can be read and changed through its getter and setter; it is
 * null until set.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class NoticeInsert_CS_2_ReceiverList {

        private String receiverId;//接受者id(班级/园所)

        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

}
