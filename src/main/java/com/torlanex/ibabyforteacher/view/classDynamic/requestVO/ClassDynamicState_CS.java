/*
 * Request body for updating a class dynamic's state: the ClassDynamicBase_CS fields plus a dailyId
 * and an operType string.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

/**
 * 班级动态状态更新请求实体
 */
public class ClassDynamicState_CS  extends ClassDynamicBase_CS {

	private String dailyId;
	private String operType;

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
}
