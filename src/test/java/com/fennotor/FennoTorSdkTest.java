package com.fennotor;

import static android.os.Looper.getMainLooper;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.PayParams;

import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Calls FennoTorSdk as the game's native code does, with AppActivity started as the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class FennoTorSdkTest {

    private AppActivity activity;

    @Before
    public void start() {
        // setup() takes the activity through onCreate, so FennoTorSdk has its context and the
        // platform has its pay listener before each test body runs.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void clear() {
        clearSettings();
        // The flag is static and outlives the activity, so a value set by one test's start would
        // hold in the next.
        FennoTorSdk.isOerationRunnable = false;
        Paid.unpay();
    }

    /** Runs what is due on the main looper and gives the log lines since the last call. */
    private static String run() {
        // idle() runs only what is due now, without moving the clock. Clearing the log afterwards
        // means each call returns only lines that are new since the previous one.
        shadowOf(getMainLooper()).idle();
        String lines = logged();
        ShadowLog.clear();
        return lines;
    }

    /** The log lines so far, without running what is queued. */
    private static String logged() {
        // This lets a test show that a callback is posted, not run inline. The callback line is
        // missing from logged() but present after run().
        return ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private static String waitSeconds(long seconds) {
        // idleFor moves the clock by the given seconds and runs every task due on the way. For
        // example, waitSeconds(25) reaches the first banner show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return run();
    }

    private void touch() {
        long now = SystemClock.uptimeMillis();
        // The ACTION_DOWN goes through the activity's dispatchTouchEvent, the same path a real
        // touch takes, so it restarts the idle timer.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    private static void set(String key, Object value) {
        // String.valueOf turns booleans and enums into the names that ZeusStub.on and
        // AdType.valueOf parse back, such as "false" or "INTERSTITIAL".
        System.setProperty("zeus." + key, String.valueOf(value));
    }

    private static void clearSettings() {
        // stringPropertyNames gives a set that is not backed by the properties. Clearing keys
        // inside forEach therefore does not change the set being walked.
        System.getProperties().stringPropertyNames().stream().filter(key -> key.startsWith("zeus."))
                .forEach(System::clearProperty);
    }

    /** Among the tests alone: a platform that answers every pay and restore with this code and id. */
    private static class Paid extends AresPlatform {
        private static final AresPlatform UNPAID = instance;
        private final int code;
        private final String productId;

        Paid(int code, String productId) {
            this.code = code;
            this.productId = productId;
            // From here on AresPlatform.getInstance() returns this object.
            instance = this;
        }

        static void unpay() {
            instance = UNPAID;
        }

        @Override
        public void pay(Activity activity, PayParams params) {
            // This uses the listener that init stored. A Paid platform must therefore be passed
            // through AppActivity.onCreate before pay is called.
            listener.onResult(code, productId);
        }

        @Override
        public void checkPay(AresPayListener listener) {
            // The listener passed in is used, so restoring needs no init.
            listener.onResult(code, productId);
        }
    }

    @Test
    public void startRegistersTheListenersSetsTheIdleFlagAndStartsTheBannerCycle() {
        // Startup registers the ad listener, asks whether ads are included and checks the
        // incentive_ad switch before the platform's init. With every setting at its default, the
        // idle flag is set and the first banner shows at 25 s.
        assertThat(run(), containsString("setAdCallbackListener()\nisIncludeAd()\nswichState(incentive_ad)\ninit()"));
        assertTrue(FennoTorSdk.isOerationRunnable);
        assertThat(waitSeconds(25), containsString("showBannerAd(80, main)"));
    }

    @Test
    public void idleFlagStaysUnsetWithoutAdsOrSwitchOrWithTheSavedPreference() {
        set("includeAd", false);
        // Each of three conditions alone keeps the idle flag unset: ads not included, the
        // incentive_ad switch off, or InterADClose saved as true.
        assertFalse(idleFlagAfterStart());
        clearSettings();
        set("switch.incentive_ad", false);
        assertFalse(idleFlagAfterStart());
        clearSettings();
        // commit() writes synchronously, so the next start reads the saved value.
        activity.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("InterADClose", true).commit();
        assertFalse(idleFlagAfterStart());
    }

    private boolean idleFlagAfterStart() {
        // The flag is cleared before a new activity starts, so only this start can set it.
        FennoTorSdk.isOerationRunnable = false;
        start();
        return FennoTorSdk.isOerationRunnable;
    }

    @Test
    public void bannerShowsAndHides() {
        FennoTorSdk.showBanner("3");
        FennoTorSdk.hideBanner(7);
        assertThat(run(), containsString("showBannerAd(80, main)\nonEvent(showBanner)\ncloseAd(BANNER)"));
    }

    @Test
    public void bannerCycleShowsAt25SecondsFor25AndHidesFor5() {
        // Traced cycle: the banner shows at 25 s, closes at 50 s after 25 s up, and shows again at
        // 55 s after 5 s down.
        assertThat(waitSeconds(24), not(containsString("showBannerAd")));
        assertThat(waitSeconds(1), containsString("showBannerAd"));
        assertThat(waitSeconds(24), not(containsString("closeAd")));
        assertThat(waitSeconds(1), containsString("closeAd(BANNER)"));
        assertThat(waitSeconds(4), not(containsString("showBannerAd")));
        assertThat(waitSeconds(1), containsString("showBannerAd"));
    }

    @Test
    public void interstitialShows() {
        FennoTorSdk.showInterstitial("pause");
        assertThat(run(), containsString("showInterstitialAd(pause)"));
    }

    @Test
    public void idleInterstitialShows30SecondsAfterTheLastTouch() {
        // Touches at 0 s and 20 s. At 40 s, 20 s after the last touch, nothing shows. At 50 s, 30
        // s after it, the noaction interstitial shows. This relies on startup having set the idle
        // flag.
        touch();
        waitSeconds(20);
        touch();
        assertThat(waitSeconds(20), not(containsString("noaction")));
        assertThat(waitSeconds(10), containsString("showInterstitialAd(noaction)"));
    }

    @Test
    public void rewardedVideoReachesNativeCode() {
        FennoTorSdk.showExcitation("level");
        assertThat(run(), containsString("showRewardAd(level)\nonEvent(onAdCallbackIsOk)\nonEvent(showExcitationVideo)\n"
                + "VideoCallBack(1, 1)"));
    }

    @Test
    public void rewardedInterstitialOrNothingWhenNoVideoIsReady() {
        set("rewardAd", AdType.INTERSTITIAL);
        FennoTorSdk.showExcitation("level");
        // With only an interstitial ready, the reward falls back to a rewarded interstitial with a
        // toast. With nothing ready, VideoCallBack is never called.
        assertThat(run(), containsString("showInterstitialAd(level, true)\nonEvent(onAdCallbackIsOk)\n"
                + "onEvent(showExcitationInterstitial)\nVideoCallBack(1, 1)"));
        assertEquals("点击广告才有奖励哦！", ShadowToast.getTextOfLatestToast());
        set("rewardAd", AdType.NONE);
        FennoTorSdk.showExcitation("level");
        assertThat(run(), not(containsString("VideoCallBack")));
    }

    @Test
    public void queriesAnswerFromTheSdk() {
        // These are the answers under default settings.
        assertTrue(FennoTorSdk.hasRewardAd("incentive_ad_2"));
        assertTrue(FennoTorSdk.isIncludeAd());
        assertFalse(FennoTorSdk.isTestEnv());
        assertTrue(FennoTorSdk.isOpen("removead"));
        assertTrue(FennoTorSdk.hasNative("home"));
        assertFalse(FennoTorSdk.isAllCheckpointOpen());
    }

    @Test
    public void noRewardAdWithoutAdsSwitchOrReadyFormat() {
        set("includeAd", false);
        // Any one of the three conditions alone gives false: ads excluded, the incentive_ad_2
        // switch off, or no ready format.
        assertFalse(FennoTorSdk.hasRewardAd("level"));
        clearSettings();
        set("switch.incentive_ad_2", false);
        assertFalse(FennoTorSdk.hasRewardAd("level"));
        clearSettings();
        set("rewardAd", AdType.NONE);
        assertFalse(FennoTorSdk.hasRewardAd("level"));
    }

    @Test
    public void isOpenNeedsTheSwitchAndForRemoveAdTheAdTip() {
        set("switch.music", false);
        assertFalse(FennoTorSdk.isOpen("music"));
        set("adTip", false);
        // isOpen("removead") also needs showAdTip to be true, besides its switch.
        assertFalse(FennoTorSdk.isOpen("removead"));
    }

    @Test
    public void unpaidPurchaseReachesNativeCodeWithTheGoodsIndex() {
        FennoTorSdk.buyGoods(6, "3", "gems", "desc");
        assertThat(run(), containsString("BuyCallBack(11, 3)"));
    }

    @Test
    public void purchaseWithPayOffOnlyKeepsTheIndex() {
        set("switch.pay_estimate", false);
        FennoTorSdk.buyGoods(6, "5", "gems", "desc");
        // With pay_estimate off, the index is still stored but no payment is made, so no
        // BuyCallBack follows.
        assertEquals(5, FennoTorSdk.indexs);
        assertThat(run(), not(containsString("BuyCallBack")));
    }

    @Test
    public void paidPurchaseReachesNativeCodeWithThePaidCode() {
        new Paid(10, "4");
        // Starting again makes AppActivity.onCreate call init on the Paid platform. Without this,
        // the platform would have no listener to answer the purchase.
        start();
        FennoTorSdk.buyGoods(6, "4", "gems", "desc");
        assertThat(run(), containsString("BuyCallBack(10, 4)"));
    }

    @Test
    public void paidOrderIsRestored() {
        new Paid(10, "5");
        FennoTorSdk.checkPay();
        // Code 10 with product 5 counts as a paid order. It is reported as an event, passed to
        // DataCallback and announced with a toast.
        assertThat(run(), containsString("onEvent(checkPay, {productId=5})\nDataCallback(5)"));
        assertEquals("恢复了一个购买订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyProducts1To17WithCode10AreRestored() {
        // Products 0 and 18 fall outside 1 to 17, and code 9 is not 10. None of the three is
        // restored, so no event and no toast appear.
        new Paid(10, "0");
        FennoTorSdk.checkPay();
        new Paid(10, "18");
        FennoTorSdk.checkPay();
        new Paid(9, "5");
        FennoTorSdk.checkPay();
        assertThat(run(), not(containsString("checkPay")));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void nativeAdShowsOverTheGameViewAndCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FennoTorSdk.showNative(2, "home");
        assertThat(run(), containsString("showNativeAd(home)"));
        // The content view starts with the game view alone. The native ad's container makes two
        // children, and closeAd(4), NATIVE's value, brings it back to one.
        assertEquals(2, content.getChildCount());
        FennoTorSdk.closeAd(4);
        assertThat(run(), containsString("closeAd(NATIVE)"));
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void closeAdClosesTheTypeOfEachIdAndNothingElse() {
        // Ids 0 to 5 each close their own AdType. Id 6 matches no type, so nothing is closed.
        for (AdType type : AdType.values()) {
            FennoTorSdk.closeAd(type.getValue());
            assertThat(run(), containsString("closeAd(" + type + ")"));
        }
        FennoTorSdk.closeAd(6);
        assertThat(run(), not(containsString("closeAd(")));
    }

    @Test
    public void gameExitsUnlessTheSdkTakesTheBackPress() {
        set("backPressed", true);
        // The isexit placement is the exit path. When the SDK takes the back press the game stays
        // open; otherwise exitSDK finishes the activity.
        FennoTorSdk.showNative(1, "isexit");
        assertFalse(activity.isFinishing());
        set("backPressed", false);
        FennoTorSdk.showNative(1, "isexit");
        assertThat(run(), containsString("exitSDK()"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void iconAdUrlReachesNativeCodeAndReports() {
        FennoTorSdk.getNativeIconAdUrl();
        FennoTorSdk.onNativeIconAdShow();
        FennoTorSdk.onNativeIconAdClick();
        // The icon ad is loaded and kept by getNativeIconAdUrl, so the show and click reports act
        // on it. The URL callback is posted to the looper while the reports run inline, so it logs
        // after them.
        assertThat(run(), containsString("onNativeIconAdShow(icon://homeIcon)\nonNativeIconAdClick(icon://homeIcon)\n"
                + "getUrlCallback(icon://homeIcon)"));
    }

    @Test
    public void iconAdErrorGivesAnEmptyUrl() {
        set("iconAd", false);
        FennoTorSdk.getNativeIconAdUrl();
        assertThat(logged(), not(containsString("Callback(")));
        // On a load error the URL callback is still posted, with an empty URL.
        assertThat(run(), containsString("getUrlCallback()"));
    }

    @Test
    public void marketCallsBackOnlyWithTheSwitchOn() {
        FennoTorSdk.gotoMarket();
        assertThat(run(), containsString("gotoMarketCallBack()"));
        set("switch.showMarket", false);
        FennoTorSdk.gotoMarket();
        assertThat(run(), not(containsString("gotoMarket")));
    }

    @Test
    public void redemptionFailureReachesNativeCode() {
        FennoTorSdk.useRedemptionCode("ABC");
        assertThat(logged(), not(containsString("Callback(")));
        // The failure message becomes the DataCallback value, posted to the looper.
        assertThat(run(), containsString("DataCallback(redemption code ABC not accepted)"));
    }

    @Test
    public void wechatGetsTheValueOnTheClipboard() {
        FennoTorSdk.openWechat("account");
        run();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The value is copied to the clipboard before the other app's launcher activity is
        // started.
        assertEquals("account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionReachesNativeCodeWithTheChannel() {
        FennoTorSdk.getVer();
        assertThat(run(), containsString("DataCallback(1.0(local))"));
    }

    @Test
    public void levelEventsReachAnalytics() {
        FennoTorSdk.UMStartLevel("l1", 1);
        FennoTorSdk.UMFinishLevel("l1", 1, 2);
        FennoTorSdk.UMFailLevel("l2", 2, 3);
        FennoTorSdk.UMExit("l2", 2, 4);
        FennoTorSdk.UnlockStage("l3", 3);
        assertThat(run(), containsString("stageStart(l1, 1)\nstageFinish(l1, 1, 2)\nstageFailed(l2, 2, 3)\n"
                + "stageExit(l2, 2, 4)\nonUnlockStage(l3, 3)"));
    }

    @Test
    public void playerInfoReachesAnalytics() {
        FennoTorSdk.UMSavePlayerInfo(3, 1);
        assertThat(run(), containsString("levelEvent(LEVEL_UP, level 3)\nvipEvent(VIP_UP, vip 1)"));
    }

    @Test
    public void propsReachAnalytics() {
        FennoTorSdk.UMSaveProps("[{\"id\":1,\"num\":2}]", "", "");
        // The JSON array becomes one PropsInfo map per element.
        assertThat(run(), containsString("propsEvent([{num=2, id=1}])"));
    }
}
