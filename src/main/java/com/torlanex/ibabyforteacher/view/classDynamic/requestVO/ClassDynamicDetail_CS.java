/*
 * Request body adding a dailyId string to the fields of ClassDynamicBase_CS.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.requestVO;

public class ClassDynamicDetail_CS extends ClassDynamicBase_CS {
	private String dailyId;

	public String getDailyId() {
		return dailyId;
	}

	public void setDailyId(String dailyId) {
		this.dailyId = dailyId;
	}
}
