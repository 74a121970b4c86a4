/*
 * Keeps at most one full-screen container over the game view for the native ad. show closes any
 * earlier container, then adds a new one tagged with the id and has AresAdSdk fill it. close
 * detaches it from its parent.
 */
package com.fennotor;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.AresAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Holds the native ad's view over the game view. */
public class NativeAd {

    /**
     * Null when no container is shown. It is static, so the container is shared by all calls.
     */
    private static FrameLayout view;

    /** Shows the native ad of placement name over the game view, in place of any shown one. */
    public static void show(int id, String name) {
        close();
        // This relies on Cocos2dxActivity having stored the running activity as its context in
        // onCreate.
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        view = new FrameLayout(activity);
        view.setTag(id);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AresAdSdk.getInstance().showNativeAd(activity, name, view);
    }

    /** Takes the native ad's view away; does nothing when none is shown. */
    public static void close() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
