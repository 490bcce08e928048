/*
 * Holds one withdrawal row: amount, date, deducted amount, reference number and status strings,
 * plus a public int image value. Several accessors are named for roles rather than fields, so
 * match each getter to its field by its body.
 */
package com.a.gpademo.models;

public class Modelwithdraw {

    public int imageViewwithdrwal;

    String textViewwithdrawalruppes;
    String textViewwithdrawaldateandtime;
    String textViewwithdrawalcutruppes;
    String textViewrefrencenumber;

    /**
     * Positional order is amount, date, deducted amount, image, reference number, status; the int
     * sits between the strings, so mixing up the string order still compiles.
     */
    public Modelwithdraw(String textViewwithdrawalruppes, String textViewwithdrawaldateandtime, String textViewwithdrawalcutruppes, int imageViewwithdrwal, String textViewrefrencenumber, String textviewwithdrwalstatus) {
        this.textViewwithdrawalruppes = textViewwithdrawalruppes;
        this.textViewwithdrawaldateandtime = textViewwithdrawaldateandtime;
        this.textViewwithdrawalcutruppes = textViewwithdrawalcutruppes;
        this.imageViewwithdrwal = imageViewwithdrwal;
        this.textViewrefrencenumber = textViewrefrencenumber;
        this.textviewwithdrwalstatus = textviewwithdrwalstatus;
    }

    /**
     * Declared after the constructor yet assigned in it like the others; where a field appears in
     * the source does not change that.
     */
    String textviewwithdrwalstatus;

    /**
     * Leaves every string null and the image 0 until setters run.
     */
    public Modelwithdraw() {
    }

    /**
     * getOrder_id and setOrder_id use textViewrefrencenumber, the fifth constructor argument.
     */
    public String getOrder_id() {
        return textViewrefrencenumber;
    }

    public void setOrder_id(String order_id) {
        this.textViewrefrencenumber = order_id;
    }

    public int getImage() {
        return imageViewwithdrwal;
    }

    public String getWithdraw() {
        return textViewwithdrawalruppes;
    }

    public String getDate() {
        return textViewwithdrawaldateandtime;
    }


    public String getWithdrawnegative() {
        return textViewwithdrawalcutruppes;
    }

    public void setWithdraw(String withdraw) {
        this.textViewwithdrawalruppes = withdraw;
    }


    public void setDate(String date) {
        this.textViewwithdrawaldateandtime = date;
    }

    public void setWithdrawnegative(String withdrawnegative) {
        this.textViewwithdrawalcutruppes = withdrawnegative;
    }

    public void setImage(int image) {
        this.imageViewwithdrwal = image;
    }

    public String getTextviewwithdrwalstatus() {
        return textviewwithdrwalstatus;
    }

    public void setTextviewwithdrwalstatus(String textviewwithdrwalstatus) {
        this.textviewwithdrwalstatus = textviewwithdrwalstatus;
    }
}
