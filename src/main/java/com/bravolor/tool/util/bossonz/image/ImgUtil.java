/*
 * Bitmap helpers that decode a resource into a bitmap and resize images in proportion, where one
 * target length fixes the other side. zoomBitmap gets its size from zoomWH, while
 * createBitmapByWidth scales by width alone.
 */
package com.bravolor.tool.util.bossonz.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.io.InputStream;

/**
 * 图片工具类
 */
public class ImgUtil {

	private static ImgUtil instance;

	/**
	 * Lazily creates one shared instance. It is needed only for createBitmapByWidth, the class's
	 * one instance method.
	 */
	public static ImgUtil getInstance() {
		if (instance == null) {
			instance = new ImgUtil();
		}
		return instance;
	}

	/**
	 * 读取资源图片（RGB_565 省内存）；不是位图的资源按其固有大小绘制成位图
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		// decodeStream returns null when the resource data is not an encoded image; that null
		// triggers the drawable path below.
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			return bitmap;
		}
		Drawable drawable = ContextCompat.getDrawable(context, resId);
		// A drawable with no intrinsic size reports -1, so each side is raised to at least 1
		// pixel, which createBitmap requires.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 等比缩放，使较长的一边等于 size
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int size) {
		int[] wh = zoomWH(bitmap.getWidth(), bitmap.getHeight(), size);
		return Bitmap.createScaledBitmap(bitmap, wh[0], wh[1], true);
	}

	/**
	 * 等比缩放后的宽高，较长的一边等于 size
	 *
	 * @return {宽, 高}
	 */
	public static int[] zoomWH(int width, int height, int size) {
		int w;
		int h;
		// Example: 400x200 at size 100 gives w=100 and h=round(200*100/400)=50; 200x400 gives
		// h=100 and w=50. When width is 0, size is used for the height to avoid dividing by zero.
		if (width >= height) {
			w = size;
			h = width == 0 ? size : Math.round((float) height * size / width);
		} else {
			h = size;
			w = Math.round((float) width * size / height);
		}
		// Results below 1 are raised to 1; for example, 1000x2 at size 100 gives h=round(0.2)=0,
		// which becomes 1.
		return new int[]{Math.max(w, 1), Math.max(h, 1)};
	}

	/**
	 * 等比缩放到指定宽度
	 */
	public Bitmap createBitmapByWidth(Bitmap bitmap, int width) {
		// Keeps the aspect ratio: 300x150 at width 120 gives a height of round(150*120/300)=60,
		// with a floor of 1.
		int height = Math.max(Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()), 1);
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
