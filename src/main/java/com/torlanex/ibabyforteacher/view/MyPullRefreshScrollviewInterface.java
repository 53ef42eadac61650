package com.torlanex.ibabyforteacher.view;

import java.util.List;

/**
 * @Description 自定义一个scrollview下拉刷新接口
 * 
 */
public interface MyPullRefreshScrollviewInterface<E> {
	
	/**
	 * 后台执行任务
	 */	
	public List<E> doInBackground(int type);
	
	/**
	 * 后台执行结果返回
	 */	
	public void onPostExecute(String backResult, int type);
	 
}
