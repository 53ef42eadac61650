/*
 * Response wrapper for the class dynamic list; it implements Serializable, so serializing it
 * succeeds only if each ClassDynamic_SC element is serializable too.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 班级动态列表返回实体
 */
public class ClassDynamicList_SC implements Serializable {

	private List<ClassDynamic_SC> list;

	public List<ClassDynamic_SC> getList() {
		return list;
	}

	public void setList(List<ClassDynamic_SC> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "ClassDynamicList_SC{" + "list=" + list + '}';
	}
}
