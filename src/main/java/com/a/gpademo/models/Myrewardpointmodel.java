/*
 * Holds the same three strings as ModelReward, textname, textreward1 and textrewardref, filled by
 * the constructor or by setters, with no validation.
 */
package com.a.gpademo.models;

public class Myrewardpointmodel {

    String textname;
    String textreward1;
    String textrewardref;


    /**
     * Arguments map positionally to the three fields in declaration order.
     */
    public Myrewardpointmodel(String textname, String textreward1, String textrewardref) {
        this.textname = textname;
        this.textreward1 = textreward1;
        this.textrewardref = textrewardref;
    }

    /**
     * Leaves all three strings null; reading getters before the setters run returns null.
     */
    public Myrewardpointmodel() {
    }

    public String getTextname() {
        return textname;
    }

    public String getTextreward1() {
        return textreward1;
    }

    public String getTextrewardref() {
        return textrewardref;
    }

    public void setTextname(String textname) {
        this.textname = textname;
    }

    public void setTextreward1(String textreward1) {
        this.textreward1 = textreward1;
    }

    public void setTextrewardref(String textrewardref) {
        this.textrewardref = textrewardref;
    }
}
