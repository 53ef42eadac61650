/*
 * Request body for posting a class-dynamic comment, extending ClassDynamicBase_CS with the
 * comment's author, target, text and display fields. Every field is a String with a plain getter
 * and setter, so no value is checked or converted here and unset fields stay null.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

/**
 * 班级动态评论发布请求实体
 */
public class ClassDynamicComment_CS extends ClassDynamicBase_CS {

	private String authorUrl; // 作者头像url
	private String babyName;
	private String busiCode; // 业务模块代码
	private String busiId; // 业务id(每条班级动态)
	private String content; // 评论内容
	private String floorId;
	private String replyId; // 回复某条评论时出现,传上一条评论的ID
	/**
	 * Held as a String rather than a boolean, so the value goes out in whatever form the caller
	 * sets.
	 */
	private String visible; // 是否可见

	public String getBabyName() {
		return babyName;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}

	public String getAuthorUrl() {
		return authorUrl;
	}

	public void setAuthorUrl(String authorUrl) {
		this.authorUrl = authorUrl;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public String getBusiId() {
		return busiId;
	}

	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFloorId() {
		return floorId;
	}

	public void setFloorId(String floorId) {
		this.floorId = floorId;
	}

	public String getReplyId() {
		return replyId;
	}

	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}
}
