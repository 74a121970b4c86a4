/*
 * Bridges a Cocos2d-x game to an ad, payment and analytics SDK through static methods. Native game
 * code calls in, and results go back out through the native methods BuyCallBack, VideoCallBack,
 * DataCallback, getUrlCallback and gotoMarketCallBack. setContext must run first, because it
 * stores the Activity and preferences that the ad, pay and UI methods read. It also registers the
 * reward listener and starts a repeating banner timer on the main looper. Ad display and UI work
 * is posted to the Activity's UI thread, results for native code are queued onto the GL thread
 * with queueEvent, and remote switches read through SdkTools.swichState gate payment, rewarded
 * ads, the market link and isOpen.
 */
package com.fennotor;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zeus.analytics.api.ZeusAnalytics;
import com.zeus.analytics.entity.LevelInfo;
import com.zeus.analytics.entity.PropsInfo;
import com.zeus.analytics.entity.VipInfo;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Used only through its static members; fennoTorSdk holds an instance created in setContext, but
 * every field is static.
 */
public class FennoTorSdk {

    /**
     * Activity given to setContext; it is null until then, so any method that uses it throws
     * NullPointerException if called earlier.
     */
    private static Activity mActivity;
    public static Handler startActivityhandler;

    public static FennoTorSdk fennoTorSdk;
    /**
     * Cocos2dx preferences opened in private mode; read for InterADClose during setup and for
     * pushTime on exit.
     */
    private static SharedPreferences sp;
    /**
     * Product id of the last buyGoods call. It is parsed from goodsId before the pay switch is
     * checked, so it updates even when the purchase is skipped.
     */
    public static int indexs;

    /**
     * Must be called with the game Activity before the other calls. Registers a global ad
     * listener, decides isOerationRunnable, builds the idle and banner runnables, then schedules
     * the first banner.
     */
    public static void setContext(Activity activity) {
        fennoTorSdk = new FennoTorSdk();
        mActivity = activity;
        sp = mActivity.getSharedPreferences("Cocos2dxPrefsFile",
                mActivity.MODE_PRIVATE);

        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType callbackType, String s) {
                // Every reward event, whatever the ad type or placement, reports success to native
                // code as VideoCallBack(1, 1); other callback types are ignored.
                if(callbackType==AdCallbackType.ON_REWARD){
                    runVideoCallBack(1,1);
                    AresAnalyticsAgent.onEvent("onAdCallbackIsOk");
                }

            }
        });

        // The idle-interstitial flag is set only when ads are bundled, the InterADClose preference
        // is false (its default) and the incentive_ad switch is on.
        if (isIncludeAd() && !sp.getBoolean("InterADClose", false) && SdkTools.swichState("incentive_ad")) {
            isOerationRunnable = true;
        }
        startActivityhandler = new Handler(Looper.getMainLooper());
        bannerHandler = new Handler(Looper.getMainLooper());
        // Shows an interstitial for the noaction placement each time it runs.
        NoOperationRunnable = new Runnable() {
            @Override
            public void run() {
                showInterstitial("noaction");
            }
        };


        // Banner cycle: shown for 25s, hidden for 5s, repeating
        bannerStart25 = new Runnable() {
            @Override
            public void run() {
                showBanner("0");
                // Each runnable schedules the other, so the pair keeps looping on the handler.
                bannerHandler.postDelayed(bannerClose5, 25000);
                Log.e("---bannerHandler", "bannerStart25");

            }
        };
        bannerClose5 = new Runnable() {
            @Override
            public void run() {
                Log.e("---bannerHandler", "bannerClose5");
                hideBanner(0);
                bannerHandler.postDelayed(bannerStart25, 5000);
            }
        };

        // The first show comes after a 25 s delay, not at once: the banner appears at 25 s, hides
        // at 50 s, reappears at 55 s, hides at 80 s, and so on.
        bannerHandler.postDelayed(bannerStart25, 25000);
    }


    /**
     * Main-looper handler that owns the banner loop; removing both runnables from it stops the
     * cycle.
     */
    public static Handler bannerHandler;
    public static Runnable NoOperationRunnable;
    public static boolean isOerationRunnable = false;


    /**
     * Implemented in native game code; the Java side invokes it on the GL thread via
     * runBuyCallback.
     */
    public static native void BuyCallBack(int flag, int index);

    public static native void VideoCallBack(int flag, int index);

    public static void SignIn(int flag) {
    }

    /**
     * Receives restored product ids, redemption results and the version string. Most calls reach
     * it through queueEvent, but getVer calls it directly.
     */
    public static native void DataCallback(String value);

    public static void Vitalitys(long value) {
    }

    /**
     * Exits through the platform SDK; also reached from showNative when the ad SDK does not
     * consume the back press.
     */
    public static void GameOut() {
        if (null != sp) {
            sp.getInt("pushTime", -200);
        }
        AresPlatform.getInstance().exitSDK();
    }
    public static Runnable bannerStart25;
    public static Runnable bannerClose5;


    /**
     * Parses goodsId with new Integer, so a non-numeric id throws NumberFormatException before
     * anything else. When the pay_estimate switch is off, the call returns with no payment and no
     * callback. Price comes from coin, the buy count is 1 and the coin count is fixed at 100; the
     * pay result is not handled here.
     */
    public static void buyGoods(int coin, String goodsId, String name, String desc) {
        indexs = new Integer(goodsId).intValue();

        if(!SdkTools.swichState("pay_estimate")){
            return;
        }
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setCoinNum(100);
        params.setExtraMessage("透传信息");
        // 商品金额
        params.setPrice(coin);
        // 商品ID
        params.setProductId(goodsId);
        // 商品描述
        params.setProductDesc(desc);
        // 商品名称
        params.setProductName(name);
        Log.e("---params", "params:" + params.toString());
        AresPlatform.getInstance().pay(mActivity,params);

    }

    /**
     * Wraps BuyCallBack in queueEvent so the native call runs on the GL thread rather than on the
     * caller's thread.
     */
    public static void runBuyCallback(int resultCode, int i) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                BuyCallBack(resultCode, i);
            }
        });
    }

    /**
     * Same GL-thread hop for VideoCallBack; the reward listener in setContext uses it with (1, 1).
     */
    public static void runVideoCallBack(int resultCode, int i) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                VideoCallBack(resultCode, i);
            }
        });
    }
    /**
     * Asks the platform SDK for purchases to restore and reports each qualifying one to native
     * code and analytics.
     */
    public static void checkPay(){
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int resultCode, String msg) {
                // Restore only product ids 1..17 with result code 10
                if(new Integer(msg).intValue()>=1 &&new Integer(msg).intValue()<=17 ){
                    // msg is parsed as an integer, so a non-numeric message throws
                    // NumberFormatException. Example: msg "5" with code 10 shows a toast, sends
                    // DataCallback("5") and logs checkPay with productId 5; msg "18", or code 9,
                    // does nothing.
                    if (resultCode == 10) {

                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                // The toast is posted from the GL thread back to the UI thread,
                                // since a Toast needs a looper thread; DataCallback then runs on
                                // the GL thread.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mActivity, "恢复了一个购买订单", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                DataCallback(msg);
                            }
                        });
                        Map<String, String> params = new HashMap<>();
                        params.put("productId", msg);
                        AresAnalyticsAgent.onEvent("checkPay",params);
                    }
                }

            }
        });
    }


    /**
     * The banner always shows at the bottom for the main placement, whatever id is passed. The
     * analytics event is sent on the calling thread, possibly before the posted show has run.
     */
    public static void showBanner(String id) {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               AresAdSdk.getInstance().showBannerAd(mActivity, Gravity.BOTTOM, "main");
            }
        });
        AresAnalyticsAgent.onEvent("showBanner");
    }

    /**
     * Closes the banner through the SDK whatever id is passed; the banner loop also calls it.
     */
    public static void hideBanner(int id) {
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public static void showInterstitial(String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AresAdSdk.getInstance().showInterstitialAd(mActivity, id);
            }
        });
        AresAnalyticsAgent.onEvent("showInterstitial");

    }

    /**
     * Asks the SDK which kind of reward ad is ready for the placement and routes to the video or
     * the interstitial variant. For any other type nothing is shown and no reward callback
     * follows.
     */
    public static void showExcitation(String swichType) {
        Log.e("------showExcitation", "swichType:" + swichType);
        switch (AresAdSdk.getInstance().hasRewardAd(mActivity, swichType)) {
            case VIDEO:
                showExcitationVideo(swichType);
                break;
            case INTERSTITIAL:
                showExcitationInterstitial(swichType);
                break;
            default:
                break;
        }
    }

    public static void showExcitationInterstitial(String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, "点击广告才有奖励哦！", Toast.LENGTH_LONG).show();
                AresAdSdk.getInstance().showInterstitialAd(mActivity, id, true);
            }
        });
        AresAnalyticsAgent.onEvent("showExcitationInterstitial");
    }

    public static void showExcitationVideo(String id) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AresAdSdk.getInstance().showRewardAd(mActivity, id);
            }
        });
        AresAnalyticsAgent.onEvent("showExcitationVideo");
    }

    /**
     * True only when ads are bundled, the incentive_ad_2 switch is on and the SDK reports a reward
     * ad type whose value is not 0. The SDK is queried before the other two checks.
     */
    public static boolean hasRewardAd(String swichType) {
        Log.e("------hasAwardAd", "swichType:" + swichType);
        AdType adType = AresAdSdk.getInstance().hasRewardAd(mActivity, swichType);
        return AresAdSdk.getInstance().isIncludeAd() && SdkTools.swichState("incentive_ad_2") && adType.getValue() != 0;
    }

    public static boolean isIncludeAd() {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    public static boolean isTestEnv() {
        return SdkTools.isTestEnv();
    }

    /**
     * The name isexit turns this into the back-key path: if the ad SDK consumes the press nothing
     * else happens, otherwise the game exits through GameOut. Any other name passes id and name to
     * NativeAd.show on the UI thread and logs an event.
     */
    public static void showNative(int id, String name) {
        if (name.equals("isexit")) {
            if (AresAdSdk.getInstance().onBackPressed()) {
                return;
            }
            GameOut();


        } else {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAd.show(id, name);
                }
            });
            AresAnalyticsAgent.onEvent("showNative");
        }

    }

    /**
     * Maps game ids to ad types: 0 none, 1 splash, 2 banner, 3 interstitial, 4 native, 5 video;
     * any other id does nothing.
     */
    public static void closeAd(int id) {
        Log.e("------closeAd", "adId:" + id);
        switch (id) {
            case 1:
                AresAdSdk.getInstance().closeAd(AdType.SPLASH);
                break;
            case 2:
                AresAdSdk.getInstance().closeAd(AdType.BANNER);
                break;
            case 3:
                AresAdSdk.getInstance().closeAd(AdType.INTERSTITIAL);
                break;
            case 4:
                // A native ad also needs NativeAd.close() on the UI thread besides the SDK close.
                AresAdSdk.getInstance().closeAd(AdType.NATIVE);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       NativeAd.close();
                    }
                });
                break;
            case 5:
                AresAdSdk.getInstance().closeAd(AdType.VIDEO);
                break;
            case 0:
                AresAdSdk.getInstance().closeAd(AdType.NONE);
                break;

        }

    }


    /**
     * Last icon ad delivered by getNativeIconAdUrl. It is kept so show and click reports can be
     * forwarded, and it is left unchanged when a later load fails.
     */
    private static NativeIconAdData thisNativeIconAdData;


    /**
     * Loads a custom icon ad for the homeIcon placement and sends its icon URL to native code, or
     * an empty string on error, so native code must treat an empty URL as no icon.
     */
    public static void getNativeIconAdUrl() {

        AresAdSdk.getInstance().loadCustomNativeIconAd(mActivity, "homeIcon", new INativeIconAdListener() {
                    @Override
                    public void onAdShow(NativeIconAdData nativeIconAdData) {
                        thisNativeIconAdData = nativeIconAdData;
                        runGetUrlCallback(thisNativeIconAdData.getAdIconUrl());

                    }

                    @Override
                    public void onAdError(int i, String s) {
                        runGetUrlCallback("");
                    }
                }
        );
    }

    public static void runGetUrlCallback(String url) {
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                getUrlCallback(url);
            }
        });
    }

    /**
     * Reports an impression for the stored icon ad; does nothing before the first successful load.
     */
    public static void onNativeIconAdShow() {
        if (thisNativeIconAdData != null) {
            thisNativeIconAdData.onNativeIconAdShow();
        }
    }

    /**
     * Reports a click on the stored icon ad, with the same null guard.
     */
    public static void onNativeIconAdClick() {
        if (thisNativeIconAdData != null) {
            thisNativeIconAdData.onNativeIconAdClick();
        }
    }


    public static native void getUrlCallback(String url);

    /**
     * Delegates the placement check to the ad SDK; mActivity must already be set.
     */
    public static boolean hasNative(String placementId) {
        return AresAdSdk.getInstance().hasNativeAd(mActivity, placementId);
    }


    public static boolean isAllCheckpointOpen() {
        return false;
    }

    /**
     * Returns the remote switch state, except that removead also needs the SDK's showAdTip to be
     * true. Example: removead on with showAdTip false gives false; any other switch that is on
     * gives true.
     */
    public static boolean isOpen(String swichType) {

        if(SdkTools.swichState(swichType)){
            if(swichType.equals("removead")){
                if(AresAdSdk.getInstance().showAdTip()){
                    return true;
                }else{
                    return false;
                }
            }

            return true;
        }else{
            return false;
        }
    }


    /**
     * Does nothing unless the showMarket switch is on. When the SDK reports an award,
     * gotoMarketCallBack runs on the GL thread, and the award string is not passed on.
     */
    public static void gotoMarket() {

        if(SdkTools.swichState("showMarket")){
            SdkTools.gotoMarket(new AresAwardCallback() {
                @Override
                public void onAward(String s) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            gotoMarketCallBack();
                        }
                    });
                }
            });
        }
    }

    public static native void gotoMarketCallBack();

    /**
     * Checks a redemption code through SdkTools and hands both outcomes to DataCallback on the GL
     * thread; only success also logs an analytics event.
     */
    public static void useRedemptionCode(String productId) {
        SdkTools.useRedemptionCode(productId, new DataCallback() {
            // Plain helper, not an SDK override. onSuccess casts its result to String before
            // calling it, so a non-String result throws ClassCastException.
            public void onCodeResult(String s) {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        DataCallback(s);
                    }
                });
                Map<String, String> params = new HashMap<>();
                params.put("productId", s);
                AresAnalyticsAgent.onEvent("useRedemptionCode",params);
            }

            @Override
            public void onSuccess(Object o) {
                onCodeResult((String) o);

            }

            @Override
            public void onFailed(int i, String s) {
                // Failure passes the SDK message to native code in the same DataCallback used for
                // success, queued to the GL thread in the same way.
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        DataCallback(s);
                    }
                });
            }
        });
    }

    /**
     * Copies value to the clipboard, then launches a fixed launcher activity in another app's
     * package. If that app is not installed, startActivity throws ActivityNotFoundException inside
     * the UI-thread runnable.
     */
    public static void openWechat(String value) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(mActivity.CLIPBOARD_SERVICE);
                //复制数据
                ClipData clipData = ClipData.newPlainText("Label", value);
                cmb.setPrimaryClip(clipData);
                if(cmb.hasPrimaryClip()) {
                    cmb.getPrimaryClip().getItemAt(0).coerceToText(mActivity);//获取剪切板中数据
                }
                Intent intent= new Intent();
                ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the other app in its own task rather than on top of the game's
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                mActivity.startActivity(intent);
            }
        });

    }


    /**
     * Returns the versionName of this app's package, or an empty string when the package lookup
     * fails.
     */
    public static String getLocalVersionName(Context context) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    /**
     * Sends version and channel as one string, so versionName V and channel C give V(C). Unlike
     * the other DataCallback paths, it calls native code directly on the caller's thread.
     */
    public static void getVer() {
        String channelName = SdkTools.getChannelName();
        DataCallback(getLocalVersionName(mActivity)+"("+channelName+")");
    }

    /**
     * 开始关卡
     * 描述：记录玩家在游戏中的关卡开始信息
     */
    public static void UMStartLevel(String missionIndex, int missionName) {
        // Forwards the arguments unchanged to the analytics SDK; the following stage methods
        // follow the same pattern, with a start type added.
        ZeusAnalytics.getInstance().stageStart(missionIndex, missionName);
    }

    /**
     * 完成关卡
     * 描述：记录玩家在游戏中的关卡完成信息
     */
    public static void UMFinishLevel(String missionIndex, int missionName, int startType) {
        ZeusAnalytics.getInstance().stageFinish(missionIndex, missionName, startType);
    }

    /**
     * 完成失败
     * 描述：记录玩家在游戏中的失败信息
     */
    public static void UMFailLevel(String missionIndex, int missionName, int startType) {
        ZeusAnalytics.getInstance().stageFailed(missionIndex, missionName, startType);
    }

    /**
     * 退出关卡
     * 描述：记录玩家在游戏中的退出信息
     */
    public static void UMExit(String missionIndex, int missionName, int startType) {
        ZeusAnalytics.getInstance().stageExit(missionIndex, missionName, startType);
    }

    /**
     * 当关卡第一次解锁时
     * 描述：记录玩家在游戏中的关卡解锁信息
     */
    public static void UnlockStage(String missionIndex, int missionName) {
        ZeusAnalytics.getInstance().onUnlockStage(missionIndex, missionName);
    }

    /**
     * 闯关玩家信息统计
     * 描述：记录玩家等级升级、VIP等级升级
     *
     * @param iLevel 当前等级
     * @param vipLevel 当前vip等级
     */
    public static void UMSavePlayerInfo(int iLevel, int vipLevel) {
        // Both events are logged on every call as level-up and VIP-up, even if neither value has
        // changed.
        LevelInfo levelInfo = new LevelInfo();
        levelInfo.setLevel(iLevel);

        VipInfo vipInfo = new VipInfo();
        vipInfo.setVip(vipLevel);

        ZeusAnalytics.getInstance().levelEvent(LevelInfo.LevelEvent.LEVEL_UP, levelInfo);
        ZeusAnalytics.getInstance().vipEvent(VipInfo.VipEvent.VIP_UP, vipInfo);
    }

    /**
     * 闯关道具统计
     *
     * @param allItemData 道具信息，JSON数组
     */
    public static void UMSaveProps(String allItemData, String b, String c) {
        // allItemData must be a JSON array whose objects map onto PropsInfo fields; malformed JSON
        // makes fastjson throw before anything is logged.
        List<PropsInfo> propsInfos = JSON.parseObject(allItemData, new TypeReference<List<PropsInfo>>() {
        });
        ZeusAnalytics.getInstance().propsEvent(propsInfos);
    }

}
