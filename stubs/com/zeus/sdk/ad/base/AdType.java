package com.zeus.sdk.ad.base;

/** Stand-in of the Zeus SDK: the ad types, valued 0 to 5 in this order. */
public enum AdType {
    NONE, SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO;

    public int getValue() {
        return ordinal();
    }
}
