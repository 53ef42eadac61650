/*
 * Request body for changing a class-dynamic comment's state, adding commentId, operType and
 * busiCode to the fields of ClassDynamicBase_CS; each is a plain string passed through unchanged
 * by its getter and setter.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

/**
 * 班级动态评论状态请求实体
 */
public class ClassDynamicCommentState_CS extends ClassDynamicBase_CS {

	private String commentId;
	private String operType;
	private String busiCode; // 业务代码

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}
}
