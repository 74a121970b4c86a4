package com.zeus.analytics.entity;

/** Stand-in of the Zeus SDK: a player's VIP level. */
public class VipInfo {

    public enum VipEvent {
        VIP_UP
    }

    private int vip;

    public void setVip(int vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "vip " + vip;
    }
}
