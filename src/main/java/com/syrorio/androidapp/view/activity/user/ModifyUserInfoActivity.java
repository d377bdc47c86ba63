/*
 * Edits one profile text, either the nickname or the signature, as chosen by the modify.type
 * extra, with the field prefilled from the content extra. Input is limited to 30 characters with
 * an emoji filter. Save sends the trimmed text to ModifyUserInfoPresenter in the argument slot for
 * that type. modifySuccess returns the text and the type to the calling screen with RESULT_OK.
 */
package com.syrorio.androidapp.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.mbenum.UserInfoModifyType;
import com.syrorio.androidapp.presenter.user.ModifyUserInfoPresenter;
import com.syrorio.androidapp.util.EmojiFilter;
import com.syrorio.androidapp.view.iview.user.IModifyUserInfoView;
import com.syrorio.androidapp.widget.ClearEditText;

public class ModifyUserInfoActivity extends RxBaseActivity implements IModifyUserInfoView {

    /**
     * These extra keys are used both when reading the incoming intent and when building the result
     * intent.
     */
    public static final String MODIFY_TYPE = "modify.type";
    public static final String CONTENT = "content";
    @Bind(R.id.edit_content)
    ClearEditText editContent;
    @Bind(R.id.tv_save)
    TextView tvSave;

    private ModifyUserInfoPresenter presenter;
    private String modifyType;
    private String actionBarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    public void initView() {
        modifyType = getIntent().getStringExtra(MODIFY_TYPE);
        String content = getIntent().getStringExtra(CONTENT);
        editContent.setText(content);

        // Any type other than these two codes keeps the default hint and leaves actionBarTitle
        // null.
        if (UserInfoModifyType.NICK.getCode().equals(modifyType)) {
            editContent.setHint("请输入昵称");
            actionBarTitle = "修改昵称";
        } else if (UserInfoModifyType.SIGNATURE.getCode().equals(modifyType)) {
            editContent.setHint("请输入签名");
            actionBarTitle = "修改签名";
        }
    }

    @Override
    public void initData() {
        // Filters run in array order, so emoji are filtered before the 30-character length cap is
        // applied.
        editContent.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(30)});
        presenter = new ModifyUserInfoPresenter(context, this);
    }

    @Override
    public String actionBarTitle() {
        return actionBarTitle;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onKeyBack() {
        finish();
    }

    @OnClick({R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                //保存
                if (UserInfoModifyType.NICK.getCode().equals(modifyType)) {
                    presenter.modifyUserInfo(getModifyContent(), null);
                } else if (UserInfoModifyType.SIGNATURE.getCode().equals(modifyType)) {
                    presenter.modifyUserInfo(null, getModifyContent());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void modifySuccess() {
        Intent intent = new Intent();
        // The field is reread here, so the caller gets the trimmed text as it stands now.
        intent.putExtra(CONTENT, getModifyContent());
        intent.putExtra(MODIFY_TYPE, modifyType);
        // RESULT_OK together with both extras lets the calling screen tell which field changed and
        // show its new value.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getModifyContent() {
        return editContent.getText().toString().trim();
    }
}
