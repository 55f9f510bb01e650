// Stand-in for the Cocos2d-x JS bridge: there is no JS engine here, so each script is logged under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Only logs the script, while Cocos2d-x's native evalString runs it in the JS engine.
     */
    public static void evalString(String value) {
        Log.d(TAG, value);
    }
}
