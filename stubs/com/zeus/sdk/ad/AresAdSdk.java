package com.zeus.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zeus.sdk.ZeusStub;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;

/**
 * Stand-in of the Zeus SDK's ads: no ad service here. Each call is logged, answers come from the
 * settings (see ZeusStub), and a rewarded ad plays to its end at once.
 */
public class AresAdSdk {

    private static final AresAdSdk INSTANCE = new AresAdSdk();
    private IAdCallbackListener listener;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        ZeusStub.log("setAdCallbackListener");
        this.listener = listener;
    }

    public void showBannerAd(Activity activity, int gravity, String placement) {
        ZeusStub.log("showBannerAd", gravity, placement);
    }

    public void closeAd(AdType adType) {
        ZeusStub.log("closeAd", adType);
    }

    public void showInterstitialAd(Activity activity, String placement) {
        ZeusStub.log("showInterstitialAd", placement);
    }

    public void showInterstitialAd(Activity activity, String placement, boolean reward) {
        ZeusStub.log("showInterstitialAd", placement, reward);
        if (reward) {
            listener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.ON_REWARD, placement);
        }
    }

    public void showRewardAd(Activity activity, String placement) {
        ZeusStub.log("showRewardAd", placement);
        listener.onAdCallback(AdType.VIDEO, AdCallbackType.ON_REWARD, placement);
    }

    /** The reward format that is ready: setting "rewardAd", VIDEO, INTERSTITIAL or NONE. */
    public AdType hasRewardAd(Activity activity, String placement) {
        ZeusStub.log("hasRewardAd", placement);
        return AdType.valueOf(ZeusStub.setting("rewardAd", "VIDEO"));
    }

    public boolean isIncludeAd() {
        ZeusStub.log("isIncludeAd");
        return ZeusStub.on("includeAd", true);
    }

    public boolean showAdTip() {
        ZeusStub.log("showAdTip");
        return ZeusStub.on("adTip", true);
    }

    /** Whether the SDK takes the back press: setting "backPressed". */
    public boolean onBackPressed() {
        ZeusStub.log("onBackPressed");
        return ZeusStub.on("backPressed", false);
    }

    public boolean hasNativeAd(Activity activity, String placement) {
        ZeusStub.log("hasNativeAd", placement);
        return ZeusStub.on("nativeAd", true);
    }

    /** Shows a plain placeholder for the native ad of the placement in the container. */
    public void showNativeAd(Activity activity, String placement, ViewGroup container) {
        ZeusStub.log("showNativeAd", placement);
        TextView ad = new TextView(activity);
        ad.setText("AD " + placement);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.DKGRAY);
        container.addView(ad);
    }

    public void loadCustomNativeIconAd(Activity activity, String placement, INativeIconAdListener listener) {
        ZeusStub.log("loadCustomNativeIconAd", placement);
        if (ZeusStub.on("iconAd", true)) {
            listener.onAdShow(new NativeIconAdData("icon://" + placement));
        } else {
            listener.onAdError(-1, "no icon ad for " + placement);
        }
    }
}
