// Stand-in for the Cocos2d-x engine's activity: no GL view or JS engine here, so the GL thread is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        // Runs on the UI thread here, while Cocos2d-x queues it to the GL render thread.
        runOnUiThread(runnable);
    }
}
