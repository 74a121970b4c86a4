package com.zeus.sdk.ad.module;

import com.zeus.sdk.ZeusStub;

/** Stand-in of the Zeus SDK: a loaded icon ad, whose show and click reports are logged. */
public class NativeIconAdData {

    private final String iconUrl;

    public NativeIconAdData(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAdIconUrl() {
        return iconUrl;
    }

    public void onNativeIconAdShow() {
        ZeusStub.log("onNativeIconAdShow", iconUrl);
    }

    public void onNativeIconAdClick() {
        ZeusStub.log("onNativeIconAdClick", iconUrl);
    }
}
