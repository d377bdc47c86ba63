/*
 * Request parameters for submitting feedback. The constructor sets the account ID and content
 * text, while the image string is optional and can only be supplied afterwards through its setter.
 */
package com.syrorio.androidapp.domain.apiservice.param;

/**
 * 类描述：
 * <p>  参数
 */
public class FeedBackParam {
    //用户ID
    private String AccountID;
    //反馈内容
    private String Content;
    /**
     * The constructor does not set this field, so it stays null until setImgs is called.
     */
    private String imgs;

    public FeedBackParam(String accountID, String content) {
        AccountID = accountID;
        Content = content;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }
}
