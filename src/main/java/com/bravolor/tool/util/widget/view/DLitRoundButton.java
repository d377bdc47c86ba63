/*
 * A radio button that reads the ToolDw attributes to put up to four icons around its label, each
 * sized to one shared width and height. The attribute constructor sets the default size before
 * readAttrs runs. readAttrs then copies any set attributes into fields, recycles the array and
 * calls setDw to apply the bounds and attach the icons.
 */
package com.bravolor.tool.util.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.bravolor.tool.R;
import com.bravolor.tool.util.bossonz.translate.DipUtil;

/**
 * 带图标的Button
 *
 */

public class DLitRoundButton extends RadioButton {

	// 四个方向的图片
	private Drawable dwLeft;
	private Drawable dwTop;
	private Drawable dwRight;
	private Drawable dwBottom;

	// 宽高
	private int dwWidth = 0;
	private int dwHeight = 0;

	/**
	 * When built without attributes, both sizes stay 0 and no icons are attached.
	 */
	public DLitRoundButton(Context context) {
		super(context);
	}

	public DLitRoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default must be set before readAttrs so that a present attribute overrides it. For
		// example, with only dwHeight set, the width keeps this default and the height takes the
		// pixel size from the XML.
		dwWidth = dwHeight = DipUtil.dip2px_24(context);
		this.readAttrs(context, attrs);
	}

	/**
	 * 读取属性值
	 * 
	 * @param context
	 * @param attrs
	 */
	private void readAttrs(Context context, AttributeSet attrs) {
		// 获取属性集合
		TypedArray types = context.obtainStyledAttributes(attrs,
				R.styleable.ToolDw);
		// 获取长度
		int counts = types.getIndexCount();
		int index = 0;
		for (int i = 0; i < counts; i++) {
			index = types.getIndex(i);
			if (index == R.styleable.ToolDw_dwWidth) {
				// 得到宽
				dwWidth = types.getDimensionPixelSize(index, 24);
			} else if (index == R.styleable.ToolDw_dwHeight) {
				// 得到高
				dwHeight = types.getDimensionPixelSize(index, 24);
			} else if (index == R.styleable.ToolDw_dwLeft) {
				dwLeft = types.getDrawable(index);
			} else if (index == R.styleable.ToolDw_dwTop) {
				dwTop = types.getDrawable(index);
			} else if (index == R.styleable.ToolDw_dwRight) {
				dwRight = types.getDrawable(index);
			} else if (index == R.styleable.ToolDw_dwBottom) {
				dwBottom = types.getDrawable(index);
			}
		}
		// 回收
		types.recycle();
		// 设置
		this.setDw();
	}

	/**
	 * 设置各个方向的图片
	 */
	private void setDw() {
		if (dwLeft != null) {
			dwLeft.setBounds(0, 0, dwWidth, dwHeight);
		}
		if (dwTop != null) {
			dwTop.setBounds(0, 0, dwWidth, dwHeight);
		}
		if (dwRight != null) {
			dwRight.setBounds(0, 0, dwWidth, dwHeight);
		}
		if (dwBottom != null) {
			dwBottom.setBounds(0, 0, dwWidth, dwHeight);
		}
		// Null sides are passed through as they are and show no icon.
		this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
	}
}
