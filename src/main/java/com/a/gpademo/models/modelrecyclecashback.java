package com.a.gpademo.models;

/**
 * One cashback coupon row: the coupon code, its date and the cashback amount.
 */
public class modelrecyclecashback {

    private String couponcode;
    private String date;
    private String amount;

    public String getCouponcode() {
        return couponcode;
    }

    public void setCouponcode(String couponcode) {
        this.couponcode = couponcode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
