package com.bravolor.tool.ui.base.view;

import java.util.List;

/**
 * @Description 列表的基础view
 */
public interface ILstView<E> extends IBaseView {

	/**
	 * 添加列表的信息
	 */
	public void setList(List<E> tLst);
}
