/*
 * Builds intents to pick a gallery image, take a photo or crop one, and turns a returned Uri back
 * into a file path. Camera and crop output can be pointed at one temporary cache file, which needs
 * the application-wide Context to be set. getPathFromUri first tries the media store's data
 * column, and copies the content into the cache only when that gives no existing file.
 */
package com.bravolor.tool.util.bossonz.sd;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.bravolor.tool.app.DLitApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照、相册选图与裁剪
 */
public class PhotoUtil {

	private static final String TEMP_FILE_NAME = "photo_temp.jpg";

	private static PhotoUtil instance;

	public static PhotoUtil getInstance() {
		if (instance == null) {
			instance = new PhotoUtil();
		}
		return instance;
	}

	/**
	 * 从相册选择图片
	 */
	public Intent selectPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * 拍照，照片保存到 output
	 */
	public Intent takePicture(Uri output) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return intent;
	}

	/**
	 * 裁剪图片
	 *
	 * @param input   原图
	 * @param output  裁剪结果保存位置
	 * @param aspectX 宽高比例
	 * @param aspectY 宽高比例
	 * @param outputX 输出宽度
	 * @param outputY 输出高度
	 */
	public Intent cropPhoto(Uri input, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(input, "image/*");
		// The crop activity needs to read the source Uri and write the output Uri, so both grants
		// are added.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return intent;
	}

	/**
	 * 临时图片文件（应用的外部缓存目录，没有时用内部缓存目录）
	 */
	public File getTempFile() {
		Context context = DLitApplication.mbContext;
		// The external cache directory can be null when external storage is unavailable, which is
		// why the internal cache is the fallback.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		// The name is fixed, so every call points at the same file and each new photo overwrites
		// the last one.
		return new File(dir, TEMP_FILE_NAME);
	}

	public Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Uri 对应的文件路径；content:// 取不到路径时复制到缓存目录
	 */
	public String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A Uri with any other scheme, such as file, is used as a path directly.
		if (!"content".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				// The DATA column path is returned only if that file exists. Otherwise, or when
				// the query throws, the stream copy below runs.
				if (path != null && new File(path).exists()) {
					return path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		try {
			InputStream input = context.getContentResolver().openInputStream(uri);
			if (input == null) {
				return null;
			}
			// The copy is named after the current time in milliseconds, so repeated calls make new
			// cache files instead of reusing one. A null stream or an IOException returns null.
			File file = new File(context.getCacheDir(), "uri_" + System.currentTimeMillis() + ".jpg");
			FileUtil.inputStream2File(input, file);
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
