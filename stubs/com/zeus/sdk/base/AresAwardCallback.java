package com.zeus.sdk.base;

/** Stand-in of the Zeus SDK: hears an award. */
public interface AresAwardCallback {

    void onAward(String award);
}
