/*
 * Mutable holder for one coupon's scan outcome: five strings set one at a time and returned
 * unchanged. Nothing is parsed or checked, so couponvalid and rewardrupess stay text that callers
 * compare as strings. Any field never set reads as null.
 */
package com.a.gpademo.models;

/**
 * The result of one scanned coupon: serial, code, result ("success" or not), reward value ("nil" when none) and message.
 */
public class modelmultiscanshowreward {

    private String sno;
    private String couponno;
    private String couponvalid;
    private String rewardrupess;
    private String msg;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCouponno() {
        return couponno;
    }

    public void setCouponno(String couponno) {
        this.couponno = couponno;
    }

    public String getCouponvalid() {
        return couponvalid;
    }

    public void setCouponvalid(String couponvalid) {
        this.couponvalid = couponvalid;
    }

    public String getRewardrupess() {
        return rewardrupess;
    }

    public void setRewardrupess(String rewardrupess) {
        this.rewardrupess = rewardrupess;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
