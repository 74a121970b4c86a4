package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/** Stand-in of the Cocos2d-x engine's game view: no GL thread here, so events run on the main looper. */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }

    @Override
    public void queueEvent(Runnable event) {
        // Runs events on the main thread, whereas GLSurfaceView runs them on its GL thread.
        new Handler(Looper.getMainLooper()).post(event);
    }
}
