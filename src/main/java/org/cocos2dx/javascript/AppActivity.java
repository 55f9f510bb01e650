/*
 * Game activity that, once created, hands itself to JSCallJavaTool and QuickGameSDKForCocos, and
 * tracks three runtime permissions. Each check method either records 1 at once, when the
 * permission is already held, or starts a request and records 0. onRequestPermissionsResult later
 * matches the request code to its field and records 1 or -1, so a status stays 0 until the answer
 * arrives.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    /**
     * The three codes must differ, because the result handler picks the field to update by code
     * alone.
     */
    private static final int LOCATION_REQUEST = 1;
    private static final int PHONE_REQUEST = 2;
    private static final int PHOTO_REQUEST = 3;

    /**
     * 权限状态，与QuickGameSDKForCocos的sdkInitStatus相同
     * 0：未知或申请中
     * -1：被拒绝
     * 1：已授予
     */
    public int locationStatus = 0;
    public int phoneStatus = 0;
    public int photoStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSCallJavaTool.getInstance().initTool(this);
        QuickGameSDKForCocos.getInstance().init(this);
    }

    public void checkLocationPermission() {
        locationStatus = checkOrRequest(Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_REQUEST);
    }

    public void checkPhonePermission() {
        phoneStatus = checkOrRequest(Manifest.permission.READ_PHONE_STATE, PHONE_REQUEST);
    }

    public void checkPhotoPermission() {
        photoStatus = checkOrRequest(Manifest.permission.READ_EXTERNAL_STORAGE, PHOTO_REQUEST);
    }

    /**
     * 已有权限时返回1，否则申请权限并返回0，结果在onRequestPermissionsResult中更新
     */
    private int checkOrRequest(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        // The request is asynchronous, and the answer comes back through
        // onRequestPermissionsResult carrying requestCode.
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, which Android gives for an interrupted request, counts as denied.
        // Only the first entry is read because each request asks for one permission.
        int status = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? 1 : -1;
        // Codes other than these three leave every status unchanged.
        if (requestCode == LOCATION_REQUEST) {
            locationStatus = status;
        } else if (requestCode == PHONE_REQUEST) {
            phoneStatus = status;
        } else if (requestCode == PHOTO_REQUEST) {
            photoStatus = status;
        }
    }
}
