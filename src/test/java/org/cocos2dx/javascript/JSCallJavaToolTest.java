/*
 * Robolectric tests for the static JSCallJavaTool and JSONUnit helpers. Each test first builds a
 * fresh AppActivity, whose onCreate hands the activity to JSCallJavaTool, so the helpers have a
 * context for reading assets, the manifest, the package manager and permissions. Robolectric
 * shadows supply the device side: TelephonyManager gives the IMEI, the application holds granted
 * permissions, and the package manager decides which activities resolve.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class JSCallJavaToolTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void configAndMetaDataComeFromTheApp() {
        // The asset text comes back whole, line break included, not just its first line.
        assertEquals("a\nb", JSCallJavaTool.getConfig("config.txt"));
        assertEquals("cocos2djs", JSCallJavaTool.GetMetaDataValue(activity, "android.app.lib_name"));
        // A meta-data key absent from the manifest gives null, not an empty string.
        assertNull(JSCallJavaTool.GetMetaDataValue(activity, "absent"));
    }

    @Test
    public void factsMatchTheManifestAndBuild() {
        // The version code is returned as text, here the manifest's 1.
        assertEquals("1", JSCallJavaTool.getVersionCode());
        assertEquals("1.0", JSCallJavaTool.getVersionName());
        assertEquals(Build.VERSION.RELEASE, JSCallJavaTool.getSystemRelease());
        assertEquals(Build.MODEL, JSCallJavaTool.getSystemModel());
        assertEquals(Build.BRAND, JSCallJavaTool.getDeviceBrand());
    }

    @Test
    public void idsNeedThePhonePermission() {
        // The shadow TelephonyManager reports this IMEI, and with READ_PHONE_STATE granted both
        // getDeviceId and getImei return it.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setImei("356938035643809");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("356938035643809", JSCallJavaTool.getDeviceId());
        assertEquals("356938035643809", JSCallJavaTool.getImei());
        // After the permission is denied, getImei returns an empty string instead of the IMEI.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("", JSCallJavaTool.getImei());

        String pseudo = JSCallJavaTool.getUniquePsuedoID();
        // Parsing and reprinting shows the pseudo ID is a well-formed UUID in canonical form, and
        // the next line shows it is the same on every call.
        assertEquals(pseudo, UUID.fromString(pseudo).toString());
        assertEquals(pseudo, JSCallJavaTool.getUniquePsuedoID());
        // getUUID, unlike the pseudo ID, yields a new value on each call.
        assertNotEquals(JSCallJavaTool.getUUID(), JSCallJavaTool.getUUID());
    }

    @Test
    public void installApkViewsTheFileProviderUri() {
        // The APK path lies under the app's files directory, which the expected content URI maps
        // to its files segment.
        JSCallJavaTool.InstallApk(new File(activity.getFilesDir(), "update.apk").getPath());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The file is exposed as a content URI under the package name plus .fileprovider, not as a
        // file URI.
        assertEquals(Uri.parse("content://org.cocos2dx.javascript.fileprovider/files/update.apk"), started.getData());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // Without FLAG_GRANT_READ_URI_PERMISSION the app that receives the intent could not open
        // the content URI.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void installedAppsAndQQGroupIntent() {
        assertTrue(JSCallJavaTool.IsApplicationAvilible(JSCallJavaTool.getPckName()));
        assertFalse(JSCallJavaTool.IsApplicationAvilible("com.example.absent"));

        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent, so JoinQQGroup returns false while nothing handles the link.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(JSCallJavaTool.JoinQQGroup("k123"));

        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.example.qq";
        qq.activityInfo.name = "Group";
        // Registering a handler for exactly the link JoinQQGroup builds for key k123 lets the same
        // call start it and return true.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dk123")), qq);
        assertTrue(JSCallJavaTool.JoinQQGroup("k123"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("k123"));
    }

    @Test
    public void permissionChecksAskThenFollowTheUser() {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        Runnable[] checks = {JSCallJavaTool::CheckLocationPermission, JSCallJavaTool::CheckPhonePermission,
                JSCallJavaTool::CheckPhotoPermission};
        IntSupplier[] statuses = {JSCallJavaTool::GetLocationPermissionStatus,
                JSCallJavaTool::GetPhonePermissionStatus, JSCallJavaTool::GetPhotoPermissionStatus};
        // Each permission is answered twice, granted then denied, and then granted at app level.
        // For location: the first check gives 0 and a grant gives 1. The second check asks again
        // because the app still lacks the permission, which resets the status to 0, and a denial
        // then gives -1.
        for (int i = 0; i < 3; i++) {
            for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
                checks[i].run();
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                assertEquals(permissions[i], asked.requestedPermissions[0]);
                assertEquals(0, statuses[i].getAsInt());
                // The answer is fed back with the activity's own request code, so the status that
                // changes shows the code was routed to the right field.
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
                assertEquals(answer == PackageManager.PERMISSION_GRANTED ? 1 : -1, statuses[i].getAsInt());
            }
            ShadowActivity.PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
            // Once the permission is actually held, the check must record 1 without a new request,
            // so the last request object is still the same one.
            shadowOf(activity.getApplication()).grantPermissions(permissions[i]);
            checks[i].run();
            assertEquals(1, statuses[i].getAsInt());
            assertSame(last, shadowOf(activity).getLastRequestedPermission());
        }
    }

    @Test
    public void json2HashMapGivesEveryKeyAsText() {
        // Numbers become text, so 1 comes back as "1".
        HashMap<String, String> map = JSONUnit.Json2HashMap("{\"a\":1,\"b\":\"x\"}");
        assertEquals(2, map.size());
        assertEquals("1", map.get("a"));
        assertEquals("x", map.get("b"));
        // Malformed JSON yields an empty map.
        assertTrue(JSONUnit.Json2HashMap("{a:").isEmpty());
    }
}
