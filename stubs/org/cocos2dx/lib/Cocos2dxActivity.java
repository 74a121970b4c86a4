package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** Stand-in of the Cocos2d-x engine's activity: loads the game's library and shows the game view. */
public class Cocos2dxActivity extends Activity {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Fixed name; the engine reads it from manifest metadata.
        System.loadLibrary("cocos2dcpp");
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
