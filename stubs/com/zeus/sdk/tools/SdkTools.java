package com.zeus.sdk.tools;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ZeusStub;
import com.zeus.sdk.base.AresAwardCallback;

/** Stand-in of the Zeus SDK's tools: switches and channel from the settings (see ZeusStub). */
public class SdkTools {

    /** Setting "switch.&lt;name&gt;". */
    public static boolean swichState(String name) {
        ZeusStub.log("swichState", name);
        return ZeusStub.on("switch." + name, true);
    }

    public static boolean isTestEnv() {
        ZeusStub.log("isTestEnv");
        return ZeusStub.on("testEnv", false);
    }

    public static String getChannelName() {
        ZeusStub.log("getChannelName");
        return ZeusStub.setting("channel", "local");
    }

    /** No store here: the player is taken to be back at once. */
    public static void gotoMarket(AresAwardCallback callback) {
        ZeusStub.log("gotoMarket");
        callback.onAward("market");
    }

    /** Part of billing, so no code is accepted. */
    public static void useRedemptionCode(String code, DataCallback callback) {
        ZeusStub.log("useRedemptionCode", code);
        callback.onFailed(-1, "redemption code " + code + " not accepted");
    }
}
