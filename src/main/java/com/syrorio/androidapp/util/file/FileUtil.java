/*
 * Empties the app's internal and external cache directories recursively while keeping the two
 * directories themselves.
 */
package com.syrorio.androidapp.util.file;

import android.content.Context;

import java.io.File;

/**
 * 缓存文件
 */
public class FileUtil {

    /**
     * 清除应用的内部和外部缓存（外部存储不可用时 getExternalCacheDir 为 null）
     */
    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /**
     * 删除目录下的所有文件，保留目录本身
     */
    private static void deleteContent(File dir) {
        // Covers a missing external cache (null) as well as a path that is not a directory.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null on an I/O error.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Each subdirectory is emptied first because File.delete fails on a non-empty
                // directory. Failed deletions are ignored.
                deleteContent(file);
            }
            file.delete();
        }
    }
}
