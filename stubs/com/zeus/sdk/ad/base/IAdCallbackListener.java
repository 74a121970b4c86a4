package com.zeus.sdk.ad.base;

/** Stand-in of the Zeus SDK: hears what the ads report. */
public interface IAdCallbackListener {

    void onAdCallback(AdType adType, AdCallbackType callbackType, String placement);
}
