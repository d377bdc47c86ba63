package com.bravolor.tool.ui.base.view;

/**
 * @Description 引用DLit的基础的view
 */
public interface IBaseView {
	/**
	 * 显示提示信息
	 */
	public void showMessage(String msg);
}
