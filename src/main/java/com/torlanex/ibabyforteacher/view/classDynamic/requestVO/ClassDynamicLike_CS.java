/*
 * Request body for liking a class dynamic, extending ClassDynamicBase_CS with the target dailyId,
 * an operType and babyName, each a plain string with a getter and setter.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

/**
 * 班级动态点赞请求实体
 */
public class ClassDynamicLike_CS extends ClassDynamicBase_CS {

	private String dailyId;
	private String operType;
	private String babyName;

	public String getDailyId() {
		return dailyId;
	}

	public void setDailyId(String dailyId) {
		this.dailyId = dailyId;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getBabyName() {
		return babyName;
	}

	public void setBabyName(String babyName) {
		this.babyName = babyName;
	}
}
