package com.fennotor.a;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.AresAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Holds the native ad's view over the game view. */
public class a_2 {

    private static FrameLayout b;

    /** Shows the native ad of placement name over the game view, in place of any shown one. */
    public static void a(int id, String name) {
        a();
        Activity activity = (Activity) Cocos2dxActivity.getContext();
        b = new FrameLayout(activity);
        b.setTag(id);
        activity.addContentView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AresAdSdk.getInstance().showNativeAd(activity, name, b);
    }

    /** Takes the native ad's view away; does nothing when none is shown. */
    public static void a() {
        if (b != null) {
            ((ViewGroup) b.getParent()).removeView(b);
            b = null;
        }
    }
}
