/*
 * Collects feedback text and up to four picture paths and hands them to FeedBackPresenter. The
 * imgs list is shared with FeedBackAdapter, which draws it in the grid, and ends with an "add"
 * placeholder while there is room for more pictures. Submit first asks the presenter to check the
 * input, and the presenter reports success through feedBackSuccess, which shows a toast and closes
 * the screen. When the image preview returns, the list is rebuilt from the paths it kept.
 */
package com.syrorio.androidapp.view.activity.system;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.bravolor.tool.util.bossonz.T;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.presenter.system.FeedBackPresenter;
import com.syrorio.androidapp.view.adapter.FeedBackAdapter;
import com.syrorio.androidapp.view.fragment.imagebrowse.ImagePageActivity;
import com.syrorio.androidapp.view.iview.system.IFeedBackView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.OnClick;

/**
 * 意见反馈：反馈内容 + 最多4张图片
 */
public class FeedbackActivity extends RxBaseActivity implements IFeedBackView {
    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.grid_img)
    GridView gridImg;

    private FeedBackPresenter presenter;
    private FeedBackAdapter adapter;
    /** 已选图片路径，末尾的 "add" 为添加按钮 **/
    private List<String> imgs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        // The list starts as just the placeholder, so a fresh grid shows only the add entry.
        imgs.add("add");
        adapter = new FeedBackAdapter(this, imgs);
        gridImg.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter = new FeedBackPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return "意见反馈";
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @Override
    @OnClick(R.id.tv_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                if (presenter.checkParam()) {
                    // The presenter gets imgs exactly as kept here, including the trailing "add"
                    // entry when it is present.
                    presenter.sumbitFeedBack(getContent(), imgs);
                }
                break;
        }
    }

    @Override
    public String getContent() {
        return editContent.getText().toString().trim();
    }

    @Override
    public void feedBackSuccess() {
        T.show("提交成功，感谢您的反馈");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 图片预览页删除图片后返回剩下的图片
        if (requestCode == ImagePageActivity.IMG_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> backImgs = data.getStringArrayListExtra(ImagePageActivity.EXTRA_IMG_BACK);
            imgs.clear();
            if (backImgs != null) {
                imgs.addAll(backImgs);
            }
            // For example, if three paths come back the list becomes those three plus "add"; if
            // four come back no placeholder is added and the grid stays full. A null extra leaves
            // only "add".
            if (imgs.size() < 4) {
                imgs.add("add");
            }
            adapter.updateCheckData(backImgs);
            adapter.setNewData(imgs);
        }
    }
}
