/*
 * Robolectric tests that drive QuickGameSDKForCocos's static entry points and the Platform
 * notifiers it registers, then read back the scripts sent to window.quicksdkApi.
 * Cocos2dxJavascriptJavaBridge logs each script under its TAG, so js() rebuilds the call history
 * from ShadowLog, and lastLogin and payFailures pick results out of it. Calls that go through the
 * main looper need idle() before their script or dialog appears, while notifier calls made
 * directly by a test are checked at once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.mibouc.Extend;
import com.mibouc.Platform;
import com.mibouc.entity.UserInfo;
import com.mibouc.plugin.PluginManager;
import com.qk.plugin.qkfx.Manager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QuickGameSDKForCocosTest {
    private static final String ROLE = "{\"serverID\":\"s1\",\"serverName\":\"One\",\"gameRoleName\":\"Hero\","
            + "\"gameRoleID\":\"r7\",\"gameRoleBalance\":\"0\",\"gameRoleLevel\":\"12\",\"roleCreateTime\":\"1700000000\","
            + "\"gameRoleGender\":\"m\",\"gameRolePower\":\"99\",\"isCreateRole\":true}";
    private static final String ORDER = "{\"id\":1001,\"productName\":\"Gems\",\"productDesc\":\"60 gems\","
            + "\"price\":6.0,\"coinNum\":60,\"extension\":\"cp-1\",\"payNotifyUrl\":\"n\"}";

    /** A new game process: the bridge starts with no role and no init, then AppActivity starts. */
    @Before
    public void start() throws Exception {
        // Clearing the private singleton by reflection makes the setup's AppActivity create a new
        // one, so a role reported in an earlier test does not carry over.
        Field instance = QuickGameSDKForCocos.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every script that reached window.quicksdkApi, in order. */
    private static String js() {
        StringBuilder scripts = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.append(item.msg).append('\n');
        }
        return scripts.toString();
    }

    private static JSONObject lastLogin() throws Exception {
        String all = js();
        // Takes the JSON between the last onQuickLoginSuccess(' and the following ')": for a
        // script ending in ('{"code":0}') that is {"code":0}.
        int start = all.lastIndexOf("onQuickLoginSuccess('") + "onQuickLoginSuccess('".length();
        return new JSONObject(all.substring(start, all.indexOf("')", start)));
    }

    @Test
    public void loginAnswersWithTheSdkUserOrItsCancel() throws Exception {
        // Login reaches the script side only after the looper runs, hence idle().
        QuickGameSDKForCocos.login();
        idle();
        JSONObject login = lastLogin();
        assertEquals(0, login.getInt("code"));
        assertTrue(login.getString("quickuid").startsWith("guest-"));
        assertFalse(login.getString("quicktoken").isEmpty());

        // Calling the registered notifier directly plays a user cancel. Its reply is read with no
        // idle, so it is written at once, with code -2 and no user fields.
        Platform.getInstance().getLoginNotifier().onCancel();
        assertEquals(-2, lastLogin().getInt("code"));
        assertFalse(lastLogin().has("quickuid"));
    }

    @Test
    public void logoutAndSwitchAccountEndInOnQuickSDKLogout() {
        QuickGameSDKForCocos.logout();
        idle();
        assertTrue(js().contains("window.quicksdkApi.onQuickSDKLogout('{\"code\":0,\"msg\":\"账号注销成功\"}')"));

        // A logout failure shows a toast rather than a script, so the toast text is what gets
        // checked.
        Platform.getInstance().getLogoutNotifier().onFailed("1", "network");
        assertEquals("账号注销失败", ShadowToast.getTextOfLatestToast());

        // Switching account also ends in onQuickSDKLogout, with its own message.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo());
        assertTrue(js().contains("onQuickSDKLogout('{\"code\":0,\"msg\":\"账号切换成功\"}')"));
    }

    private static int payFailures() {
        // Counts occurrences of the failure script. Splitting with limit -1 keeps every piece, so
        // n matches give n+1 pieces: two failures in the log give 3 pieces and a count of 2.
        return js().split("onQuickPayResult\\('\\{\"code\":1,\"msg\":\"支付失败\"}'\\)", -1).length - 1;
    }

    @Test
    public void payNeedsAReportedRoleAndAnswersTheSdkResult() {
        // With no role reported yet, the order fails at once.
        QuickGameSDKForCocos.pay(ORDER);
        assertEquals(1, payFailures());

        QuickGameSDKForCocos.submitGameData(ROLE);
        // A non-numeric id also fails, even with a role reported.
        QuickGameSDKForCocos.pay(ORDER.replace("\"id\":1001", "\"id\":\"gems\""));
        assertEquals(2, payFailures());
        // A valid order with a role still adds a failure, because Payment.pay answers every order
        // through onFailed. Only the direct onSuccess call below yields the success script.
        QuickGameSDKForCocos.pay(ORDER);
        assertEquals(3, payFailures());

        Platform.getInstance().getPayNotifier().onSuccess("inner-1", "cp-1", "n");
        assertTrue(js().contains("onQuickPayResult('{\"code\":0,\"msg\":\"支付成功\"}')"));
    }

    @Test
    public void submitGameDataReachesTheQkfxPluginOnlyWhenComplete() {
        new Manager().registerPlugins(PluginManager.getInstance());

        QuickGameSDKForCocos.submitGameData(ROLE);
        // The plug-in's line is the second entry under Manager.TAG, and the test expects exactly
        // one entry before it.
        assertEquals(2, ShadowLog.getLogsForTag(Manager.TAG).size());
        String reported = ShadowLog.getLogsForTag(Manager.TAG).get(1).msg;
        for (String part : new String[]{"s1", "One", "Hero", "r7", "12", "isCreateRole : true"}) {
            assertTrue(reported, reported.contains(part));
        }

        // Renaming gameRoleLevel to level makes the report incomplete, and the count staying at 2
        // shows it never reaches the plug-in.
        QuickGameSDKForCocos.submitGameData(ROLE.replace("\"gameRoleLevel\"", "\"level\""));
        assertEquals(2, ShadowLog.getLogsForTag(Manager.TAG).size());
    }

    @Test
    public void exitWaitsForInitThenAsksTheGamesOwnDialog() {
        QuickGameSDKForCocos.exit();
        idle();
        // Before init, the exit call shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        QuickGameSDKForCocos.initSDK();
        idle();
        QuickGameSDKForCocos.exit();
        idle();
        // After init, exit shows a dialog, and pressing its positive button leads to onExitSuccess
        // once the looper runs.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(js().contains("window.quicksdkApi.onExitSuccess()"));
    }

    @Test
    public void channelTypeIsTheSdks() {
        assertEquals(Extend.CHANNEL_TYPE, QuickGameSDKForCocos.getChannelType());
    }
}
