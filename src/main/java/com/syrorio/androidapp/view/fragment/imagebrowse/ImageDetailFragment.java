/*
 * Builds a full-size ImageView page for a single picture. Each public newInstance puts exactly one
 * of a resource id, a file path or a url into the arguments, and onCreateView picks the source
 * from whichever is present and scales the image to fit.
 */
package com.syrorio.androidapp.view.fragment.imagebrowse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 单张图片的页面：资源图片、本地文件或网络地址
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_RES_ID = "res.id";
    private static final String ARG_FILE = "file";

    /**
     * @param url 网络地址（或本地路径）
     */
    public static ImageDetailFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return newInstance(args);
    }

    /**
     * @param type  图片类型（资源图片）
     * @param resId 图片资源
     */
    public static ImageDetailFragment newInstance(int type, int resId) {
        Bundle args = new Bundle();
        args.putInt(ARG_RES_ID, resId);
        return newInstance(args);
    }

    /**
     * @param type 图片类型（本地文件）
     * @param file 文件路径
     */
    public static ImageDetailFragment newInstance(int type, String file) {
        Bundle args = new Bundle();
        args.putString(ARG_FILE, file);
        return newInstance(args);
    }

    /**
     * Only attaches the arguments, so they survive when the fragment is recreated.
     */
    private static ImageDetailFragment newInstance(Bundle args) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bundle args = getArguments();
        // The checks run in order: resource id, then file, then url. A missing resource id reads
        // as 0, and an id of 0 falls through to the other sources. With nothing set, Glide is
        // given a null url.
        int resId = args.getInt(ARG_RES_ID);
        String file = args.getString(ARG_FILE);
        if (resId != 0) {
            imageView.setImageResource(resId);
        } else if (file != null) {
            // Glide.with(this) ties the load to this fragment's lifecycle; a local path is loaded
            // as a File rather than as a url string.
            Glide.with(this).load(new File(file)).into(imageView);
        } else {
            Glide.with(this).load(args.getString(ARG_URL)).into(imageView);
        }
        return imageView;
    }
}
