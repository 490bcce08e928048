/*
 * Holds three strings, textname, textreward1 and textrewardref, filled either by the
 * three-argument constructor or by setters after the no-argument constructor.
 */
package com.a.gpademo.models;

public class ModelReward {

    String textname;
    String textreward1;
    String textrewardref;

    /**
     * Arguments are taken positionally in field order, so passing them in a different order stores
     * them under the wrong getters.
     */
    public ModelReward(String textname, String textreward1, String textrewardref) {
        this.textname = textname;
        this.textreward1 = textreward1;
        this.textrewardref = textrewardref;
    }

    public ModelReward() {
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
