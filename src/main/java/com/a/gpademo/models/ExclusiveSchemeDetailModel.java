/*
 * Holds one scheme detail row as a mix of int ids and strings, including points, quantity,
 * required points, an address and an open-date status. The strings are stored exactly as given, so
 * any numeric use of Point, Quantity or RequirePoints needs parsing by the caller. There is no
 * explicit constructor, so every object starts with null strings and zero ints and is filled
 * through setters.
 */
package com.a.gpademo.models;

public class ExclusiveSchemeDetailModel {
    /**
     * id, rewardid and scheme_id read 0 until their setters run, so 0 cannot be told apart from
     * never set.
     */
    int id;
    String Point;
    String image;
    String PointimageTital;
    String PointsClaim;
    String Quantity;
    String Valueincredecre;
    String RequirePoints;
    int rewardid;
    /**
     * A field named getAddress, so its accessors are getGetAddress and setGetAddress.
     */
    String getAddress;
    int scheme_id;
    /**
     * Kept as text; any comparison against a status value is left to callers.
     */
    String SchemeOpenDateStatus;

    public String getSchemeOpenDateStatus() {
        return SchemeOpenDateStatus;
    }

    public void setSchemeOpenDateStatus(String schemeOpenDateStatus) {
        SchemeOpenDateStatus = schemeOpenDateStatus;
    }

    public int getScheme_id() {
        return scheme_id;
    }

    public void setScheme_id(int scheme_id) {
        this.scheme_id = scheme_id;
    }

    public String getGetAddress() {
        return getAddress;
    }

    public void setGetAddress(String getAddress) {
        this.getAddress = getAddress;
    }

    public int getRewardid() {
        return rewardid;
    }

    public void setRewardid(int rewardid) {
        this.rewardid = rewardid;
    }

    public String getRequirePoints() {
        return RequirePoints;
    }

    public void setRequirePoints(String requirePoints) {
        RequirePoints = requirePoints;
    }

    public String getValueincredecre() {
        return Valueincredecre;
    }

    public void setValueincredecre(String valueincredecre) {
        Valueincredecre = valueincredecre;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPoint() {
        return Point;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public String getPointimageTital() {
        return PointimageTital;
    }

    public String getPointsClaim() {
        return PointsClaim;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public void setPointimageTital(String pointimageTital) {
        PointimageTital = pointimageTital;
    }

    public void setPointsClaim(String pointsClaim) {
        PointsClaim = pointsClaim;
    }

}
