/*
 * Shows and edits the signed-in user's account details. Nickname, id, signature and avatar come
 * from an AccountInfoBean passed in the intent, and birthday and address are filled in when
 * setUserInfo is called. Changing the avatar is a chain of activity results: first a permission
 * request, then the camera or gallery, then a crop into the uri field, then presenter.uploadImage.
 * Nickname and signature edits go through ModifyUserInfoActivity and return under
 * MODIFY_REQUEST_CODE. The isModify flag records any change so that leaving returns RESULT_OK, and
 * logout asks for confirmation, then clears local cycle data and opens the login screen.
 */
package com.syrorio.androidapp.view.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.data.DataContext;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.bravolor.tool.util.widget.dialog.NormalDialog;
import com.bravolor.tool.util.widget.dialog.NormalDialogUtil;
import com.bravolor.tool.util.widget.dialog.OnBtnClickL;
import com.bravolor.tool.util.widget.view.DLitTextView;
import com.syrorio.androidapp.R;
import com.syrorio.androidapp.base.MBApplication;
import com.syrorio.androidapp.base.RxBaseActivity;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.DbExistCycleBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;
import com.syrorio.androidapp.mbenum.UserInfoModifyType;
import com.syrorio.androidapp.modle.MenstruationModel;
import com.syrorio.androidapp.modle.PregnancyModel;
import com.syrorio.androidapp.presenter.user.UserInfoCenterPresenter;
import com.syrorio.androidapp.util.InterfaceJumpUtil;
import com.syrorio.androidapp.util.ToastUtil;
import com.syrorio.androidapp.view.iview.user.IUserInfoCenterView;
import com.syrorio.androidapp.widget.GlideCircleTransform;
import com.syrorio.androidapp.widget.alertview.AlertView;
import com.syrorio.androidapp.widget.alertview.OnItemClickListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * Description：用户详情
 */
public class UserInfoCenterActivity extends RxBaseActivity implements IUserInfoCenterView {


    @Bind(R.id.img_title_bar)
    ImageView imgTitleBar;
    @Bind(R.id.img_bar_back)
    ImageView imgBarBack;

    @Bind(R.id.rlt_root)
    LinearLayout rltRoot;
    @Bind(R.id.img_head)
    ImageView imgHead;
    @Bind(R.id.rlt_head)
    RelativeLayout rltHead;
    @Bind(R.id.tv_userid)
    DLitTextView tvUserid;
    @Bind(R.id.tv_nick)
    DLitTextView tvNick;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.tv_signature)
    DLitTextView tvSignature;
    @Bind(R.id.tv_birthday)
    DLitTextView tvBirthday;
    @Bind(R.id.tv_address)
    DLitTextView tvAddress;
    @Bind(R.id.tv_safe)
    DLitTextView tvSafe;
    /**
     * Set by logout() and kept in a field so the confirm callback can dismiss the same dialog it
     * belongs to.
     */
    NormalDialog dialog;
    /**
     * 相机
     */
    public static final int CAMERA_REQUEST_CODE = 19;
    /**
     * Request codes are routed in onActivityResult; camera and gallery results both lead on to a
     * crop started under CROP_REQUEST_CODE.
     */
    public static final int GALLERY_REQUEST_CODE = 20;
    public static final int CROP_REQUEST_CODE = 21;
    public static final int MODIFY_REQUEST_CODE = 330;// 修改昵称或者签名

    /**
     * Assigned in initData; camera(), gallery() and onActivityResult use it, so they rely on
     * initData having run first.
     */
    private PhotoUtil photoUtil;
    /**
     * Where the camera writes its picture, set in camera() just before launching and read back as
     * the crop source when the camera returns.
     */
    private Uri tempUri;
    /**
     * Crop output target, created when the camera or gallery result arrives and passed to the
     * upload once the crop returns OK.
     */
    private Uri uri;

    private UserInfoCenterPresenter presenter;

    /**
     * 账号信息，通过intent传递
     */
    public static final String ACCOUNT_INFO = "account.info";
    /**
     * True after the avatar, nickname or signature changes; finishActivity sends RESULT_OK to the
     * caller only when it is set.
     */
    private boolean isModify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_center;
    }

    @Override
    public void initView() {
        imgTitleBar.setBackgroundResource(R.drawable.top2);
    }

    @Override
    public void initData() {
        presenter = new UserInfoCenterPresenter(context, this);
        // A missing extra gives null, which setAccountInfo ignores, leaving the views empty.
        AccountInfoBean accountInfoBean = (AccountInfoBean) this.getIntent().
                getSerializableExtra(
                        ACCOUNT_INFO);
        setAccountInfo(accountInfoBean);
        photoUtil = PhotoUtil.getInstance();

    }

    @Override
    public String actionBarTitle() {
        return "账号信息";
    }

    @Override
    public void back() {
        finishActivity();
    }

    /**
     * Shared exit for the toolbar back, the hardware back key and the header back icon; the result
     * is set before finish() so the caller receives it.
     */
    private void finishActivity() {
        if (isModify) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onKeyBack() {
        finishActivity();
    }

    @Override
    @OnClick({R.id.img_bar_back, R.id.img_head, R.id.lyt_company, R.id.lyt_nick, R.id.lyt_logout, R.id.lyt_safe})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bar_back:// 返回
                finishActivity();
                break;
            case R.id.img_head:// 头像
                // 选择头像：拍照或者从相册选择
                new AlertView(null, null,
                        "取消",
                        null,
                        new String[]{"拍照", "从手机相册选择"},
                        context,
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 is the first item (take photo) and 1 the second (gallery);
                        // any other position, such as cancel, does nothing.
                        if (position == 0) {
                            camera();
                        } else if (position == 1) {
                            gallery();
                        }
                    }
                }).show();
                break;
            case R.id.lyt_nick:// 昵称：整个行
                // 跳转修改昵称
                presenter.modifyUserInfo(UserInfoModifyType.NICK.getCode(), getNick());
                break;
            case R.id.lyt_company:
                // 签名
                presenter.modifyUserInfo(UserInfoModifyType.SIGNATURE.getCode(), getSignature());
                break;
            case R.id.lyt_logout:
                // 退出登录
                logout();
                break;
            case R.id.lyt_safe:
                InterfaceJumpUtil.slideActivity(activity, AccountSecurityActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        // A null bean is skipped so the shown text stays as it was; only birthday and address are
        // taken from this bean.
        if (userInfoBean != null) {
            tvBirthday.setText(userInfoBean.getBirthday());
        tvAddress.setText(userInfoBean.getAddresss());
        }
    }

    @Override
    public void setAccountInfo(AccountInfoBean accountInfo) {
        if (accountInfo != null) {
            tvNick.setText(accountInfo.getNickName());
            tvUserid.setText(String.valueOf(accountInfo.getID()));
            tvSignature.setText(accountInfo.getAutograph());
            // Reuses the upload-success path to display the existing photo; that method sets
            // isModify to true, which the next line resets.
            uploadImageHeadSuccess(accountInfo.getPhoto());
            isModify = false;// 显示原头像不算修改
        }
    }

    @Override
    public void modifyUserInfo(String modifyType, String content) {
        // Type and content are stored under ModifyUserInfoActivity's own keys, and
        // onActivityResult reads the same keys back under MODIFY_REQUEST_CODE.
        Bundle bundle = new Bundle();
        bundle.putString(ModifyUserInfoActivity.MODIFY_TYPE, modifyType);
        bundle.putString(ModifyUserInfoActivity.CONTENT, content);
        InterfaceJumpUtil.slideActivityForResult(activity,
                ModifyUserInfoActivity.class, bundle, MODIFY_REQUEST_CODE);

    }

    @Override
    public String getSignature() {
        return tvSignature.getText().toString().trim();
    }

    @Override
    public String getNick() {
        return tvNick.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and the @OnClick handler to this activity's views; until then the
        // view fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public void logout() {
        dialog = NormalDialogUtil.showSureDialog(context, "确定退出？", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The dialog is closed before the presenter starts the logout request.
                dialog.dismiss();
                presenter.logout();
            }
        });
    }

    @Override
    public void logoutSuccess() {
        // Closes every other activity except this one, so this one stays alive to clear data and
        // start the login screen after the 800 ms delay.
        MBApplication.getInstance().finishOtherActivity(UserInfoCenterActivity.class);
        imgHead.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //清空用户数据
                                    DataContext dc = new DataContext();
                                    // Deletes every locally stored menstruation, pregnancy and
                                    // cycle record so the next account starts without them.
                                    dc.deleteForAll(MenstruationModel.class);
                                    dc.deleteForAll(PregnancyModel.class);
                                    dc.deleteForAll(DbExistCycleBean.class);
                                    InterfaceJumpUtil.slideActivity(activity, UserLoginActivity.class, null, true);
                                }
                            }, 800
        );
    }

    /*
    * 相机和相册
    * */

    @Override
    public void gallery() {
        // Only asks for storage permissions here; the picker is started from the permission
        // callback once it is granted.
        requestPermission(context);
    }

    public void requestPermission(Context context) {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new RxSubscribe<Boolean>(context) {
                    @Override
                    protected boolean showDialog() {
                        return false;
                    }

                    @Override
                    protected void _onNext(Boolean granted) {
                        // With several permissions requested together, RxPermissions emits one
                        // combined value, true only when both storage permissions are granted.
                        if (granted) {
                            startActivityForResult(photoUtil.selectPhoto(), GALLERY_REQUEST_CODE);
                        } else {
                            ToastUtil.showMessage("获取权限失败");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUtil.showMessage(message);
                    }
                });

    }

    @Override
    public void camera() {
        RxPermissions.getInstance(context)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isGranted) {
                        if (isGranted) {// 如果允许了权限；Android 7.0 及以上需通过FileProvider提供文件Uri
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                tempUri = photoUtil.getTempUri();
                                startActivityForResult(photoUtil.takePicture(tempUri), CAMERA_REQUEST_CODE);
                            } else {
                                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The authority string must match the FileProvider declared in the
                                // app manifest, otherwise getUriForFile throws.
                                tempUri = FileProvider.getUriForFile(context,
                                        "com.syrorio.androidapp.FileProvider",
                                        photoUtil.getTempFile());
                                // Lets the camera app access the content Uri it is given.
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // 将拍取的照片保存到指定URI
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                                startActivityForResult(openCameraIntent, CAMERA_REQUEST_CODE);
                            }
                        } else {
                            // 如果拒绝了权限
                            T.show("获取相机权限失败");
                        }
                    }
                });


    }

    @Override
    public void uploadImageHeadSuccess(String imgUrl) {
        // Set on every avatar display, including the first load from setAccountInfo, which is why
        // that method resets it afterwards.
        isModify = true;
        // Loads into a circular, center-cropped image, showing ic_photo while loading and again if
        // the load fails.
        Glide.with(activity)
                .load(imgUrl)
                .placeholder(R.drawable.ic_photo)
                .centerCrop()
                .transform(new GlideCircleTransform(context))
                .error(R.drawable.ic_photo)
                .into(imgHead);
    }

    // 处理拍照、相册、裁剪及修改信息的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so uri and tempUri keep their previous
        // values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    // A fresh temp Uri receives the crop output, while the crop source is the
                    // tempUri the camera wrote to.
                    uri = photoUtil.getTempUri();
                    startActivityForResult(photoUtil.cropPhoto(tempUri, uri, 1, 1,
                            130, 130), CROP_REQUEST_CODE);
                    break;
                case GALLERY_REQUEST_CODE:
                    uri = photoUtil.getTempUri();
                    // For the gallery, the crop source is the Uri of the picked image returned in
                    // data.
                    startActivityForResult(photoUtil.cropPhoto(data.getData(), uri, 1, 1,
                            130, 130), CROP_REQUEST_CODE);
                    break;
                case CROP_REQUEST_CODE: //获取截取图片
                    // Uploads the crop target stored in the earlier camera or gallery step; if
                    // this activity was recreated in between, the field no longer holds it.
                    presenter.uploadImage(uri);
                    break;
                case MODIFY_REQUEST_CODE:
                    // 修改之后的昵称或者签名
                    isModify = true;
                    // An unknown or missing type matches neither code, so both views stay
                    // unchanged even though isModify is already set.
                    String modifyType = data.getStringExtra(ModifyUserInfoActivity.MODIFY_TYPE);
                    String content = data.getStringExtra(ModifyUserInfoActivity.CONTENT);
                    if (UserInfoModifyType.NICK.getCode().equals(modifyType)) {// 修改昵称
                        tvNick.setText(content);
                    } else if (UserInfoModifyType.SIGNATURE.getCode().equals(modifyType)) {// 修改签名
                        tvSignature.setText(content);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
