package com.zeus.sdk.ad.base;

/** Stand-in of the Zeus SDK: what an ad reports. */
public enum AdCallbackType {
    ON_REWARD
}
