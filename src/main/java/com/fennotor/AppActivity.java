/*
 * Starts the game's activity and links it to FennoTorSdk, whose static state it shares. In
 * onCreate the engine activity runs first. FennoTorSdk then gets this activity as its context, and
 * only then is the platform given the pay listener. Every payment result goes to
 * FennoTorSdk.runBuyCallback. Every touch restarts FennoTorSdk's idle timer while its idle flag is
 * set.
 */
package com.fennotor;

import android.os.Bundle;
import android.view.MotionEvent;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's activity: starts the bridge and hands each pay result and touch on to it. */
public class AppActivity extends Cocos2dxActivity {

    /** How long the player may leave the game untouched before the "noaction" interstitial shows. */
    static final long NO_OPERATION_DELAY = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FennoTorSdk.setContext(this);
        AresPlatform.getInstance().init(this, new AresPayListener() {
            @Override
            public void onResult(int resultCode, String msg) {
                // The platform's msg is not passed on. The result is paired with
                // FennoTorSdk.indexs, the goods index that buyGoods stored for the latest
                // purchase. So buyGoods(6, "4", ...) answered with code 10 reaches the native code
                // as BuyCallBack(10, 4).
                FennoTorSdk.runBuyCallback(resultCode, FennoTorSdk.indexs);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Removing the pending runnable before posting it again means it only fires 30 s after the
        // latest touch. With touches at 0 s and 20 s, it fires at 50 s, not 30 s.
        if (FennoTorSdk.isOerationRunnable) {
            FennoTorSdk.startActivityhandler.removeCallbacks(FennoTorSdk.NoOperationRunnable);
            FennoTorSdk.startActivityhandler.postDelayed(FennoTorSdk.NoOperationRunnable, NO_OPERATION_DELAY);
        }
        // The touch always goes on to the engine, whether or not the timer was restarted.
        return super.dispatchTouchEvent(event);
    }
}
