/*
 * Checks that starting AppActivity wires JSCallJavaTool to the app's package. It also checks that
 * SDK init reports 0 until the main looper runs and 1 afterwards, so the init result arrives
 * through a posted main-thread task.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startJoinsTheBridgesAndInitsTheSdk() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("org.cocos2dx.javascript", JSCallJavaTool.getPckName());

        QuickGameSDKForCocos.initSDK();
        assertEquals(0, QuickGameSDKForCocos.getSdkInitStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, QuickGameSDKForCocos.getSdkInitStatus());
    }
}
