/*
 * Holds one point history row as eight strings: credit and debit values, their colors, a date,
 * PointPlusMInus, Point1 and a credit or debit image. No constructor is declared, so all fields
 * begin null and are filled through setters.
 */
package com.a.gpademo.models;

public class PointHistoryModelClass {
    String Credit;
    /**
     * Colors are stored as strings; turning them into a usable color value is left to the caller.
     */
    String ColorCredit;
    String ColorDebit;
    String Debit;
    String DateHistory;
    /**
     * PointPlusMInus and Point1 are independent strings; nothing ties them to Credit or Debit.
     */
    String PointPlusMInus;
    String Point1;
    String credit_image_debitimage;



    public String getCredit_image_debitimage() {
        return credit_image_debitimage;
    }

    public void setCredit_image_debitimage(String credit_image_debitimage) {
        this.credit_image_debitimage = credit_image_debitimage;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getColorCredit() {
        return ColorCredit;
    }

    public void setColorCredit(String colorCredit) {
        ColorCredit = colorCredit;
    }

    public String getColorDebit() {
        return ColorDebit;
    }

    public void setColorDebit(String colorDebit) {
        ColorDebit = colorDebit;
    }

    public String getDebit() {
        return Debit;
    }

    public void setDebit(String debit) {
        Debit = debit;
    }

    public String getDateHistory() {
        return DateHistory;
    }

    public void setDateHistory(String dateHistory) {
        DateHistory = dateHistory;
    }

    public String getPointPlusMInus() {
        return PointPlusMInus;
    }

    public void setPointPlusMInus(String pointPlusMInus) {
        PointPlusMInus = pointPlusMInus;
    }

    public String getPoint1() {
        return Point1;
    }

    public void setPoint1(String point1) {
        Point1 = point1;
    }
}
