package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeIconAdData;

/** Stand-in of the Zeus SDK: hears how an icon ad loaded. */
public interface INativeIconAdListener {

    void onAdShow(NativeIconAdData data);

    void onAdError(int code, String message);
}
