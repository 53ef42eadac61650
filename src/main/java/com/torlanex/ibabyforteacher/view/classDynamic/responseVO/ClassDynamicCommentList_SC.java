/*
 * Response wrapper holding a list of ClassDynamicComment_SC entries; toString prints that list
 * through its own toString, or null when it is unset.
 */
package com.torlanex.ibabyforteacher.view.classDynamic.responseVO;

import java.util.List;

/**
 * 班级动态评论列表返回实体
 */
public class ClassDynamicCommentList_SC {

	private List<ClassDynamicComment_SC> list;

	public List<ClassDynamicComment_SC> getList() {
		return list;
	}

	public void setList(List<ClassDynamicComment_SC> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "ClassDynamicCommentList_SC{" + "list=" + list + '}';
	}
}
