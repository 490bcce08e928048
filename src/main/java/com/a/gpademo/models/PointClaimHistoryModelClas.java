/*
 * Holds one point claim history row as strings: reward code and name, id, order id, scheme code,
 * claim point, total claim point and two image fields. No constructor is declared, so every field
 * starts null and values arrive through setters.
 */
package com.a.gpademo.models;

public class PointClaimHistoryModelClas {
    String RewardCode;
    String Rewardname;
    String id;
    /**
     * ClaimHistoryImage and claimhistoryimage are separate fields with separate accessor pairs;
     * setting one leaves the other unchanged.
     */
    String ClaimHistoryImage;
    String orderid;



    String claimhistoryimage;
    String claimpoint;
    /**
     * Totalclaimpoint and claimpoint are both strings, so any sum or comparison of them must be
     * done by the caller after parsing.
     */
    String Totalclaimpoint;
    String Schemecode;
    String pointclaimid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClaimHistoryImage() {
        return ClaimHistoryImage;
    }

    public void setClaimHistoryImage(String claimHistoryImage) {
        ClaimHistoryImage = claimHistoryImage;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSchemecode() {
        return Schemecode;
    }

    public void setSchemecode(String schemecode) {
        Schemecode = schemecode;
    }

    public String getRewardCode() {
        return RewardCode;
    }

    public void setRewardCode(String rewardCode) {
        RewardCode = rewardCode;
    }

    public String getRewardname() {
        return Rewardname;
    }

    public void setRewardname(String rewardname) {
        Rewardname = rewardname;
    }

    public String getClaimhistoryimage() {
        return claimhistoryimage;
    }

    public void setClaimhistoryimage(String claimhistoryimage) {
        this.claimhistoryimage = claimhistoryimage;
    }

    public String getClaimpoint() {
        return claimpoint;
    }

    public void setClaimpoint(String claimpoint) {
        this.claimpoint = claimpoint;
    }

    public String getTotalclaimpoint() {
        return Totalclaimpoint;
    }

    public void setTotalclaimpoint(String totalclaimpoint) {
        Totalclaimpoint = totalclaimpoint;
    }
}
