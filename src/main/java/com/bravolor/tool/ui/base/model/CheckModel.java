/*
 * Carries a success flag and an optional message from a callback. The no-argument constructor
 * means failure with a preset message, and the flag-only constructor leaves msg null.
 */
package com.bravolor.tool.ui.base.model;

/**
 * @description: 检查而已，主要查看回调中是否成功。
 */
public class CheckModel {
	/** 是否成功 **/
	private boolean isCheck;
	/** 提示信息 **/
	private String msg;

	public CheckModel(boolean isCheck) {
		super();
		this.isCheck = isCheck;
		this.msg = null;
	}

	public CheckModel() {
		super();
		this.isCheck = false;
		this.msg = "系统繁忙";
	}

	public CheckModel(boolean check, String msg) {
		this.isCheck = check;
		this.msg = msg;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
