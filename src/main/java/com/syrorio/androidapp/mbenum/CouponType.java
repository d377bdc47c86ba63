/*
 * Maps each coupon type to its string code; COUPON_A is the only constant.
 */
package com.syrorio.androidapp.mbenum;

/**
 * Description: 优惠券类型
 */

public enum CouponType {
    /** A类券（显示规则说明） **/
    COUPON_A("A");

    private String type;

    CouponType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
