/*
 * Holds three strings, rewardname, rewardamout and reward1, all null until their setters run since
 * no constructor is declared; rewardamout is text, so arithmetic on it needs parsing by the
 * caller.
 */
package com.a.gpademo.models;

public class modelrewardfarmer {

    String rewardname,rewardamout,reward1;

    public String getRewardname() {
        return rewardname;
    }

    public void setRewardname(String rewardname) {
        this.rewardname = rewardname;
    }

    public String getRewardamout() {
        return rewardamout;
    }

    public void setRewardamout(String rewardamout) {
        this.rewardamout = rewardamout;
    }

    public String getReward1() {
        return reward1;
    }

    public void setReward1(String reward1) {
        this.reward1 = reward1;
    }
}
