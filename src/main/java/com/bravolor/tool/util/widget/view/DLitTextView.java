/*
 * A text view that shows up to four icons around its text, all drawn at one shared width and
 * height taken from the ToolDw attributes or a default. Both constructors set the default size,
 * and the attribute constructor then reads the attributes and calls the private setDw to attach
 * the icons from the XML. The public setDw overload lets code swap the icons later at that same
 * size without changing the stored fields.
 */
package com.bravolor.tool.util.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bravolor.tool.R;
import com.bravolor.tool.util.bossonz.translate.DipUtil;

/**
 * Silences the lint warning raised for extending the platform TextView rather than its AppCompat
 * version.
 */
@SuppressLint("AppCompatCustomView")
public class DLitTextView extends TextView {
	
	private Drawable dwLeft;
	private Drawable dwTop;
	private Drawable dwRight;
	private Drawable dwBottom;
	
	private int dwWidth;
	private int dwHeight;


	public DLitTextView(Context context) {
		super(context);
		dwWidth = dwHeight = DipUtil.dip2px_24(context);
	}
	
	public DLitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dwWidth = dwHeight = DipUtil.dip2px_24(context);
		this.readAttrs(context, attrs);
	}
	
	/**
	 * 读属性
	 * @param context
	 * @param attrs
	 */
	private void readAttrs(Context context, AttributeSet attrs){
		//获取属性集合
		TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.ToolDw);
		//获取属性长度
		int count = arrays.getIndexCount();
		int index = 0;
		// Only attributes present in the XML or style are visited, so each field keeps its earlier
		// value unless that attribute is set.
		for (int i=0; i<count; i++) {
			index = arrays.getIndex(i);
			if(index == R.styleable.ToolDw_dwWidth){
				dwWidth = arrays.getDimensionPixelSize(index, 24);
			}else if((index == R.styleable.ToolDw_dwHeight)){
				dwHeight = arrays.getDimensionPixelSize(index, 24);
			}else if((index == R.styleable.ToolDw_dwLeft)){
				dwLeft = arrays.getDrawable(index);
			}else if((index == R.styleable.ToolDw_dwTop)){
				dwTop = arrays.getDrawable(index);
			}else if((index == R.styleable.ToolDw_dwRight)){
				dwRight = arrays.getDrawable(index);
			}else if((index == R.styleable.ToolDw_dwBottom)){
				dwBottom = arrays.getDrawable(index);
			}
		}
		arrays.recycle();
		this.setDw();
	}
	
	
	/**
	 * 设置图片
	 */
	private void setDw(){
		if(dwLeft != null){
			dwLeft.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(dwTop != null){
			dwTop.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(dwRight != null){
			dwRight.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(dwBottom != null){
			dwBottom.setBounds(0, 0, dwWidth, dwHeight);
		}
		this.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);
	}
	
	
	/**
	 * 使用Drawable设置图片
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setDw(Drawable left, Drawable top, Drawable right, Drawable bottom){
		// The bounds use the size fixed at construction, and the passed drawables are changed in
		// place.
		if(left != null){
			left.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(top != null){
			top.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(right != null){
			right.setBounds(0, 0, dwWidth, dwHeight);
		}
		if(bottom != null){
			bottom.setBounds(0, 0, dwWidth, dwHeight);
		}
		// All four sides are replaced at once, so a null argument clears that side even if an icon
		// from the XML was there.
		this.setCompoundDrawables(left, top, right, bottom);
	}
}
