/*
 * Full-screen image pager that takes its list from one of four sources: drawable ids, network
 * URLs, local file paths, or a mixed list whose leading entries are URLs and the rest file paths.
 * It can optionally delete the current image. The static launchers pack the list, start index and
 * source type into the Intent. onCreate unpacks them into the one matching list field, which
 * ImagePagerAdapter then reads for the page count and for each page's ImageDetailFragment.
 * Deleting, or leaving a non-resource pager, hands the list back as an activity result or an
 * EventBus post, chosen by interactionType, and finishes.
 */
package com.syrorio.androidapp.view.fragment.imagebrowse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bravolor.tool.util.TLog;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.widget.vertcalViewPager.NoPreloadViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImagePageActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Bundle key holding the pager index across activity recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    /**
     * Type codes decide which list field onCreate fills and how pages are built. A missing extra
     * reads as 0, which matches no case, so the adapter reports zero pages.
     */
    public static final int IMAGE_TYPE_RES = 10;
    public static final int IMAGE_TYPE_NET = 11;
    public static final int IMAGE_TYPE_FILE = 12;
    public static final int IMAGE_TYPE_FILEANDNET = 13;
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_FILEANDNET = "image_fileandnet_urls";
    /**
     * Same value as EXTRA_IMAGE_URLS, but the resource and file launchers store under it inside
     * the nested "bundle" extra, not at the Intent's top level.
     */
    public static final String EXTRA_IMAGE_RESID = "image_urls";
    public static final String EXTRA_IMAGE_TYPE = "image_type";
    public static final String EXTRA_INTERACTION_TYPE = "extra.interaction.type";
    public static final String EXTRA_IMG_BACK = "extra.img.back";
    /**
     * Count of leading network URLs in a mixed list. Entries from this index on are treated as
     * files.
     */
    public static final String EXTRA_NET_LENTH = "net_lenth";
    public static final String NEED_EDIT = "edit.edit";
    public static final int IMG_REQUEST_CODE = 23;

    private HackyViewPager mPager;
    private int pagerPosition;
    private ArrayList<String> urls;
    private ArrayList<Integer> resIds;
    private ArrayList<String> filePaths;
    private ArrayList<String> fileAndNetPaths;
    private TextView indicator;
    private ImagePagerAdapter mAdapter;
    private boolean needEdit;
    /**
     * Index that del() removes. It is kept in step with the visible page by the page-change
     * listener.
     */
    private int currentPosition;
    /**
     * 需要交互的协议
     */
    private int interactionType;

    /**
     * Every launcher starts for a result with IMG_REQUEST_CODE and a bottom slide-in. This one
     * wraps the id array in the nested bundle and sets no edit flag, so editing stays off.
     */
    public static void imageResBrower(Activity activity, int position, int[] resIds) {
        Intent intent = new Intent(activity, ImagePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntArray(EXTRA_IMAGE_RESID, resIds);
        intent.putExtra("bundle", bundle);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_IMAGE_TYPE, IMAGE_TYPE_RES);
        activity.startActivityForResult(intent, IMG_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    public static void imageFileBrower(Activity activity, int position, ArrayList<String> filePaths) {
        Intent intent = new Intent(activity, ImagePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_IMAGE_RESID, filePaths);
        intent.putExtra("bundle", bundle);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_IMAGE_TYPE, IMAGE_TYPE_FILE);
        activity.startActivityForResult(intent, IMG_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    /**
     * The only launcher that sets NEED_EDIT and EXTRA_INTERACTION_TYPE. The others leave them at
     * false and 0, so the delete control is hidden and any returned list goes through setResult.
     */
    public static void imageBrower(Activity activity, int position, ArrayList<String> urls, boolean needEdit, int interactionType) {
        Intent intent = new Intent(activity, ImagePageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_IMAGE_TYPE, IMAGE_TYPE_NET);
        intent.putExtra(NEED_EDIT, needEdit);
        intent.putExtra(EXTRA_INTERACTION_TYPE, interactionType);
        activity.startActivityForResult(intent, IMG_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    /**
     * Example: with five entries and netLenth 2, pages 0–1 load as URLs and pages 2–4 as files.
     */
    public static void imageFileAndNetBrower(Activity activity, int position, ArrayList<String> urls, int netLenth) {
        Intent intent = new Intent(activity, ImagePageActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, position);
        intent.putExtra(EXTRA_NET_LENTH, netLenth);
        intent.putExtra(EXTRA_IMAGE_TYPE, IMAGE_TYPE_FILEANDNET);
        activity.startActivityForResult(intent, IMG_REQUEST_CODE);
        activity.overridePendingTransition(R.anim.view_bottom_in, R.anim.view_bottom_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        findViewById(R.id.lyt_back).setOnClickListener(this);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        needEdit = getIntent().getBooleanExtra(NEED_EDIT, false);
        // The type is read again from the Intent in del() and back() rather than stored in a
        // field.
        int type = getIntent().getIntExtra(EXTRA_IMAGE_TYPE, 0);
        interactionType = getIntent().getIntExtra(EXTRA_INTERACTION_TYPE, 0);
        int netLenth = getIntent().getIntExtra(EXTRA_NET_LENTH, 0);

        mPager = (HackyViewPager) findViewById(R.id.pager);
        Intent intent = getIntent();
        // This must run before the adapter is created, because the adapter reads these list
        // fields.
        switch (type) {
            case IMAGE_TYPE_RES:
                resIds = new ArrayList<>();
                for (int resId : intent.getBundleExtra("bundle").getIntArray(EXTRA_IMAGE_RESID)) {
                    resIds.add(resId);
                }
                break;
            case IMAGE_TYPE_NET:
                urls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
                break;
            case IMAGE_TYPE_FILE:
                filePaths = intent.getBundleExtra("bundle").getStringArrayList(EXTRA_IMAGE_RESID);
                break;
            case IMAGE_TYPE_FILEANDNET:
                fileAndNetPaths = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
                break;
        }
        // Without editing, the right bar label is hidden and three offscreen pages are kept
        // loaded. With editing, its container becomes the delete button.
        if (!needEdit) {
            findViewById(R.id.tv_bar_right).setVisibility(View.GONE);
            mPager.setOffscreenPageLimit(3);
        } else {
            findViewById(R.id.lyt_bar_right).setOnClickListener(this);
        }
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), type, netLenth, getIntent());
        mPager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Initial indicator text. For a 5-image list the format receives 1 and 5.
        CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        indicator.setText(text);


        // 设置索引变化监听
        mPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Example: selecting index 2 of 5 passes 3 and 5 to the format, making it
                // one-based for display.
                CharSequence text = getString(R.string.viewpager_indicator, position + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // An index saved before recreation overrides the one passed in the Intent.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // Seeds currentPosition so that a delete before any swipe removes the page actually shown.
        currentPosition = pagerPosition;
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's live index, not the launch index, so rotation keeps the page being
        // viewed.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Reads the outer activity's list fields directly. After del() mutates a list,
     * notifyDataSetChanged makes getCount pick up the new size.
     */
    private class ImagePagerAdapter extends FragmentPagerAdapter {
        private int type;
        private int netLenth;

        public ImagePagerAdapter(FragmentManager fm, int type, int netLength, Intent intent) {
            super(fm);
            this.type = type;
            this.netLenth = netLength;
        }

        @Override
        public int getCount() {
            TLog.e("getCount", "getCount");
            int count = 0;
            // A null list or an unknown type yields a count of 0, so getItem is never asked for a
            // page.
            if (type == IMAGE_TYPE_RES) {
                count = resIds != null ? resIds.size() : 0;
            } else if (type == IMAGE_TYPE_NET) {
                count = urls != null ? urls.size() : 0;
            } else if (type == IMAGE_TYPE_FILE) {
                count = filePaths != null ? filePaths.size() : 0;
            } else if (type == IMAGE_TYPE_FILEANDNET) {
                count = fileAndNetPaths != null ? fileAndNetPaths.size() : 0;
            }
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            String url = null;
            int resId = 0;
            ImageDetailFragment instance = null;
            if (type == IMAGE_TYPE_RES) {
                resId = resIds.get(position);
                instance = ImageDetailFragment.newInstance(type, resId);
            } else if (type == IMAGE_TYPE_NET) {
                url = urls.get(position);
                instance = ImageDetailFragment.newInstance(url);
            } else if (type == IMAGE_TYPE_FILE) {
                String file = filePaths.get(position);
                instance = ImageDetailFragment.newInstance(type, file);
            } else if (type == IMAGE_TYPE_FILEANDNET) {
                // Mixed lists split on netLenth. Indices below it go through the URL factory, and
                // the rest use the file factory with IMAGE_TYPE_FILE.
                if (position < netLenth) {
                    url = fileAndNetPaths.get(position);
                    instance = ImageDetailFragment.newInstance(url);
                } else {
                    String file = fileAndNetPaths.get(position);
                    instance = ImageDetailFragment.newInstance(IMAGE_TYPE_FILE, file);
                }
            }
            return instance;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_back:
                back();
                break;
            case R.id.lyt_bar_right:
                del();
                break;
        }
    }

    /**
     * Removes the entry at currentPosition from the active list. For the three string-list types
     * it then returns the shortened list through setResutl, which finishes the activity.
     */
    private void del() {
        int type = getIntent().getIntExtra(EXTRA_IMAGE_TYPE, 0);
        switch (type) {
            case IMAGE_TYPE_RES:
                // currentPosition is an int, so remove(int) removes by index rather than by value
                // on this Integer list. Resource mode returns nothing and keeps the pager open.
                resIds.remove(currentPosition);
                break;
            case IMAGE_TYPE_NET:
                urls.remove(currentPosition);
                if (urls.size() == 0) {
                }
                if (urls != null)
                    setResutl(urls);
                break;
            case IMAGE_TYPE_FILE:
                filePaths.remove(currentPosition);
                if (filePaths.size() == 0) {
                }
                if (filePaths != null)
                    setResutl(filePaths);
                break;
            case IMAGE_TYPE_FILEANDNET:
                fileAndNetPaths.remove(currentPosition);
                if (fileAndNetPaths.size() == 0) {
                }
                if (fileAndNetPaths != null)
                    setResutl(fileAndNetPaths);
                break;
        }
        // Refreshes the pages to the new list size and jumps back to the first page. This is what
        // keeps a resource-mode pager usable after a delete.
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(0);
    }

    /**
     * Resource mode just closes with no result. Every string-list mode returns its current list,
     * including deletions, through setResutl.
     */
    private void back() {
        int type = getIntent().getIntExtra(EXTRA_IMAGE_TYPE, 0);
        switch (type) {
            case IMAGE_TYPE_RES:
                finish();
                break;
            case IMAGE_TYPE_NET:
                setResutl(urls);
                break;
            case IMAGE_TYPE_FILE:
                setResutl(filePaths);
                break;
            case IMAGE_TYPE_FILEANDNET:
                setResutl(fileAndNetPaths);
                break;
        }

    }

    /**
     * interactionType 0 sends the list back as RESULT_OK under EXTRA_IMG_BACK. A value of 1 posts
     * the list on the default EventBus. Any other value sends neither. In every case the activity
     * finishes.
     */
    private void setResutl(ArrayList<String> resutl) {
        if (interactionType == 0) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_IMG_BACK, resutl);
            setResult(Activity.RESULT_OK, intent);
        } else if (interactionType == 1) {
            EventBus.getDefault().post(resutl);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is routed through back() and consumed, so a string-list pager
        // returns its list here too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
