package com.a.gpademo.models;

/**
 * One scanned coupon in the multi-scan list: its serial number and code, both as text.
 */
public class modelmultiscaner {

    private String sno;
    private String coupontext;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCoupontext() {
        return coupontext;
    }

    public void setCoupontext(String coupontext) {
        this.coupontext = coupontext;
    }
}
