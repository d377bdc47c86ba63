/*
 * Implements the user-account calls as RxJava requests built on ApiService: each public method
 * wraps its arguments in a parameter object, runs the request on an IO thread and answers through
 * the caller's Rsp on the Android main thread. In most methods a reply with err 0 goes to
 * onSuccess and any other err goes to onFailure with the server's message, while modifyPwd,
 * smsCode and unsubscribe send transport errors to a toast via T.show instead. getUserIfo chains
 * two requests, and the public feedBack uploads images first and then posts through the private
 * feedBack overload.
 */
package com.syrorio.androidapp.domain.apiservice.service.user;

import android.content.Context;
import android.net.Uri;

import com.bravolor.tool.util.TLog;
import com.bravolor.tool.util.bossonz.T;
import com.bravolor.tool.util.bossonz.collect.CollectsUtil;
import com.bravolor.tool.util.bossonz.sd.PhotoUtil;
import com.syrorio.androidapp.domain.apiservice.ApiService;
import com.syrorio.androidapp.domain.apiservice.Rsp;
import com.syrorio.androidapp.domain.apiservice.param.FeedBackParam;
import com.syrorio.androidapp.domain.apiservice.param.McParam;
import com.syrorio.androidapp.domain.apiservice.param.ModifyPwdParam;
import com.syrorio.androidapp.domain.apiservice.param.RegisterParam;
import com.syrorio.androidapp.domain.apiservice.param.ResetPwdParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveAccountInfoParam;
import com.syrorio.androidapp.domain.apiservice.param.SaveDeviceParam;
import com.syrorio.androidapp.domain.apiservice.param.SystemParam;
import com.syrorio.androidapp.domain.apiservice.rx.ApiServiceException;
import com.syrorio.androidapp.domain.apiservice.rx.RxSubscribe;
import com.syrorio.androidapp.domain.bean.AccountInfoBean;
import com.syrorio.androidapp.domain.bean.BaseBean;
import com.syrorio.androidapp.domain.bean.UserInfoBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserService implements IUserService {
    /**
     * Context handed to every RxSubscribe and to PhotoUtil when an image Uri is resolved to a
     * path.
     */
    private Context context;

    public UserService(Context context) {
        this.context = context;
    }

    /**
     * Sends device details together with the session id; on err 0 the whole BaseBean, not just its
     * data, goes to rsp.onSuccess.
     */
    @Override
    public void savePhoneInfo(String brand, String model, String version, String system, String UID, String SessionID, final Rsp<BaseBean> rsp) {
        SaveDeviceParam param=new SaveDeviceParam(brand, model, version, system, UID, SessionID);
        // subscribeOn(Schedulers.io()) moves the request off the main thread wherever it sits in
        // the chain, while observeOn puts the callbacks below on the main thread, so rsp is always
        // called on the UI thread.
        ApiService.getUserApi().saveDevice(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        if (baseBean.err == 0) {
                            rsp.onSuccess(baseBean);
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                    // Returns false here and in getAccountInfo, while the other calls in this
                    // class keep RxSubscribe's default showDialog.
                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    /**
     * Two-step fetch: userInit runs first, and flatMap issues getUserInfo with the same McParam
     * only when that first reply has err 0, so the second request never starts before the first
     * answer. On success only the data part reaches rsp.
     */
    @Override
    public void getUserIfo(String AccountGuid, final Rsp<UserInfoBean> rsp) {
        // Final so the anonymous flatMap function can reuse the same parameter for the second
        // request.
        final McParam param=new McParam(AccountGuid);
        ApiService.getUserApi().userInit(param)
                .flatMap(new Func1<BaseBean, Observable<BaseBean<UserInfoBean>>>() {
                    @Override
                    public Observable<BaseBean<UserInfoBean>> call(BaseBean bean) {
                        if (bean.getErr()==0){
                            return ApiService.getUserApi().getUserInfo(param);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<UserInfoBean>>(context) {
                    @Override
                    protected void _onNext(BaseBean<UserInfoBean> baseBean) {
                        if (baseBean.err == 0) {
                            rsp.onSuccess(baseBean.getData());
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }

                });
    }

    /**
     * Unlike saveAccountInfo, success passes the unwrapped AccountInfoBean from getData() rather
     * than the envelope.
     */
    @Override
    public void getAccountInfo(String AccountGuid, Rsp<AccountInfoBean> rsp) {
        McParam param=new McParam(AccountGuid);
        ApiService.getUserApi().getAccountInfo(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean<AccountInfoBean>>(context) {
                    @Override
                    protected void _onNext(BaseBean<AccountInfoBean> accountInfoBean) {
                        if (accountInfoBean.err == 0) {
                            rsp.onSuccess(accountInfoBean.getData());
                        } else {
                            rsp.onFailure(accountInfoBean.getErrMsg());
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                    @Override
                    protected boolean showDialog() {
                        return false;
                    }
                });
    }

    @Override
    public void saveAccountInfo(String AccountGuid, String NickName, String Signature,String phone,String photo, final Rsp<BaseBean> rsp) {
        // The constructor takes only id, nickname and signature, so phone and photo are set
        // separately before sending.
        SaveAccountInfoParam param=new SaveAccountInfoParam(AccountGuid, NickName, Signature);
        param.setPhone(phone);
        param.setPhoto(photo);
        ApiService.getUserApi().saveAccountInfo(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        if (baseBean.err == 0) {
                            rsp.onSuccess(baseBean);
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        rsp.onFailure(message);
                    }
                });
    }

    @Override
    public void uploadImgHead(Uri fileUrl, final Rsp<BaseBean<List<String>>> rsp) {
        List<MultipartBody.Part> photos = new ArrayList<>();
        // Resolves the content Uri to a filesystem path through PhotoUtil; the multipart body then
        // reads the bytes from that File.
        File file = new File(PhotoUtil.getInstance().getPathFromUri(context,fileUrl));//filePath
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form field is named imgs and carries the file's own name, the same field name the
        // feedback image upload uses.
        MultipartBody.Part request = MultipartBody.Part.createFormData("imgs", file.getName(), requestFile);
        photos.add(request);

        // contentLength is only logged here; an IOException from it is printed and does not stop
        // the upload.
        try {
            TLog.e("uploadImgHead", "photos=" + requestFile.contentLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        ApiService.getOtherApi("https://fs.app.example/").uploadImgs(photos).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscribe<BaseBean<List<String>>>(context) {
            @Override
            protected void _onNext(BaseBean<List<String>> bean) {
                if (bean.getErr() == 0){
                    rsp.onSuccess(bean);
                }else {
                    rsp.onFailure(bean.getErrMsg());
                }
            }
            // Whatever error text arrives is replaced by a fixed message saying the avatar upload
            // failed and to try again later.
            @Override
            protected void _onError(String message) {
                rsp.onFailure("头像上传失败，请稍后重试...");
            }
        });
    }

    @Override
    public void modifyPwd(String accountGuid, String oldPwd, String newPwd, final Rsp<BaseBean> rsp) {
        // The old password goes into password and the new one into newpassword.
        ModifyPwdParam param=new ModifyPwdParam(accountGuid);
        param.setNewpassword(newPwd);
        param.setPassword(oldPwd);
        ApiService.getUserApi().modifyPwd(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean bean) {
                        if(bean.getErr() == 0){
                            rsp.onSuccess(bean);
                        }else {
                            rsp.onFailure(bean.getErrMsg());
                        }
                    }
                    // Transport errors appear only as a toast through T.show, and rsp receives no
                    // call in that case.
                    @Override
                    protected void _onError(String message) {
                        T.show(message);
                    }
                    
                });
    }

    /**
     * doMain selects one of four SMS endpoints: register, confirm, modify.password or modify.info.
     * For any other value no request is sent and rsp is never called.
     */
    @Override
    public void smsCode(String phone, String doMain,final Rsp<BaseBean<String>> rsp) {
        SystemParam param = new SystemParam();
        param.setPhone(phone);
        // Comparing from the literal side means a null doMain simply falls through every branch.
        if ("register".equals(doMain)){
            ApiService.getSmsApi().registerSmsCode(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<String>>(context) {
                @Override
                protected void _onNext(BaseBean<String> bean) {
                    if (bean.getErr() == 0){
                        rsp.onSuccess(bean);
                    }else {
                        rsp.onFailure(bean.getErrMsg());
                    }
                }
                // As in the other branches, transport errors reach the user only through T.show
                // and rsp is not called.
                @Override
                protected void _onError(String message) {

                    T.show(message);
                }
            });
        }else if ("confirm".equals(doMain)){
            ApiService.getSmsApi().confirmSmsCode(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<String>>(context) {
                @Override
                protected void _onNext(BaseBean<String> bean) {
                    if (bean.getErr() == 0){
                        rsp.onSuccess(bean);
                    }else {
                        rsp.onFailure(bean.getErrMsg());
                    }
                }
                @Override
                protected void _onError(String message) {

                    T.show(message);
                }
            });
        }else if ("modify.password".equals(doMain)){
            ApiService.getSmsApi().modifyPwdSmsCode(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<String>>(context) {
                @Override
                protected void _onNext(BaseBean<String> bean) {
                    if (bean.getErr() == 0){
                        rsp.onSuccess(bean);
                    }else {
                        rsp.onFailure(bean.getErrMsg());
                    }
                }
                @Override
                protected void _onError(String message) {
                    T.show(message);
                }
            });
        }else if ("modify.info".equals(doMain)){
            //更换手机号码时获取短信验证码
            ApiService.getSmsApi().modifyInfoSmsCode(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<String>>(context) {
                @Override
                protected void _onNext(BaseBean<String> bean) {
                    if (bean.getErr() == 0){
                        rsp.onSuccess(bean);
                    }else {
                        rsp.onFailure(bean.getErrMsg());
                    }
                }
                @Override
                protected void _onError(String message) {
                    T.show(message);
                }
            });
        }
    }

    /**
     * Builds multipart parts from local file paths. When at least one part exists, the images are
     * uploaded first and the returned names are written into param as a comma list before the
     * feedback post. Otherwise the post is sent at once.
     */
    @Override
    public void feedBack(final String accountId, final String content, List<String> imgPaths,final Rsp<BaseBean> rsp) {
        final FeedBackParam param = new FeedBackParam(accountId, content);
        final List<String> imgs = new ArrayList<>();
        List<MultipartBody.Part> photos = new ArrayList<>();
        // imgPaths must not be null; an empty list leads straight to posting without an upload.
        for (int i=0;i<imgPaths.size();i++){
            // Entries equal to the literal add are skipped and never become upload parts.
            if("add".equals(imgPaths.get(i))){
                continue;
            }
            File file = new File(imgPaths.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            TLog.e("fileName", "" + file.getName());
            MultipartBody.Part request = MultipartBody.Part.createFormData("imgs", file.getName(), requestFile);
            photos.add(request);
        }
        if (CollectsUtil.isNotEmpty(photos)){
            ApiService.getOtherApi("https://fs.app.example/").uploadImgs(photos).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<List<String>>>(context) {
                @Override
                protected void _onNext(BaseBean<List<String>> bean) {
                    // A non-zero err is thrown as ApiServiceException, so it leaves through the
                    // subscriber's error path instead of filling imgs.
                    if (bean.getErr() != 0) {
                        throw new ApiServiceException(bean.getErr(), bean.getErrMsg());
                    }
                    // Clearing before addAll keeps only the names from the latest reply.
                    imgs.clear();
                    imgs.addAll(bean.getData());
                }
                @Override
                protected void _onError(String message) {
                    rsp.onFailure(message);
                }

                // Runs once the upload stream finishes, and only then is the feedback posted.
                // super.onCompleted is called first so the base class's completion handling still
                // runs.
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    if ( CollectsUtil.isNotEmpty(imgs)){
                        StringBuffer buffer = new StringBuffer();
                        for (String img:imgs) {
                            buffer.append(img+",");
                        }
                        // Example: imgs a.jpg and b.jpg give a.jpg,b.jpg, in the buffer. trim
                        // removes only surrounding whitespace, so substring drops the trailing
                        // comma and leaves a.jpg,b.jpg.
                        String trim = buffer.toString().trim();
                        param.setImgs(trim.substring(0,trim.length()-1));
                    }
                    // With an empty imgs list, param's imgs stays unset and the feedback is still
                    // posted.
                    feedBack(param,rsp);
                }
            });
        }else {
            feedBack(param,rsp);
        }
    }

    /**
     * Checks whether a phone number is free. Data true means the number is already registered and
     * yields onFailure with a fixed message saying so; false yields onSuccess with the bean. A
     * reply with non-zero err triggers neither callback.
     */
    @Override
    public void checkPhone(String phone, final Rsp<BaseBean<Boolean>> rsp) {
        // Only the phone is filled; the other two RegisterParam fields are passed as null.
        RegisterParam param = new RegisterParam(phone, null, null);
        ApiService.getUserApi().checkPhone(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean<Boolean>>(context) {
            @Override
            protected void _onNext(BaseBean<Boolean> bean) {
                if (bean.getErr() == 0){
                    if (bean.getData()){
                        rsp.onFailure("该账号已注册");
                    }else{
                        rsp.onSuccess(bean);
                    }
                }
            }

            @Override
            protected void _onError(String message) {

                rsp.onFailure(message);
            }
        });
    }

    @Override
    public void resetPwd(String phone, String password, final Rsp<BaseBean> rsp) {
        // Phone number and new password travel together; no session or account id is sent.
        ResetPwdParam param = new ResetPwdParam(phone,password);
        ApiService.getUserApi().resetPwd(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean bean) {
                if (bean.getErr() == 0){
                    rsp.onSuccess(bean);
                }else {
                    rsp.onFailure(bean.getErrMsg());
                }
            }
            @Override
            protected void _onError(String message) {
                rsp.onFailure(message);
            }
        });
    }

    @Override
    public void unsubscribe(String sessionID , final Rsp<BaseBean> rsp) {
        // The account is identified by session id alone, set on an otherwise empty RegisterParam;
        // transport errors reach only T.show.
        RegisterParam param = new RegisterParam(null,null,null);
        param.setSessionID(sessionID);
        ApiService.getUserApi().unsubscribe(param).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new RxSubscribe<BaseBean>(context) {
                    @Override
                    protected void _onNext(BaseBean baseBean) {
                        if (baseBean.err == 0) {
                            rsp.onSuccess(baseBean);
                        } else {
                            rsp.onFailure(baseBean.getErrMsg());
                        }
                    }
                    @Override
                    protected void _onError(String message) {
                        T.show(message);
                    }
                });


    }

    /**
     * Final step shared by both branches of the public feedBack: posts the param, with or without
     * image names, through getOtherApi with its own base URL, and maps err 0 to onSuccess and any
     * other err to onFailure.
     */
    private void feedBack(FeedBackParam param, final Rsp<BaseBean> rsp){
        ApiService.getOtherApi("https://data.app.example/").feedback(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new RxSubscribe<BaseBean>(context) {
            @Override
            protected void _onNext(BaseBean bean) {
                if (bean.err == 0){
                    rsp.onSuccess(bean);
                }else{
                    rsp.onFailure(bean.getErrMsg());
                }
            }

            @Override
            protected void _onError(String message) {

                rsp.onFailure(message);
            }
        });
    }


}
