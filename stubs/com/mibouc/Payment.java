// Stand-in for the channel SDK's billing service: every order answers unpaid; only a test's own call of the
// PayNotifier pays.
package com.mibouc;

import android.app.Activity;

import com.mibouc.entity.GameRoleInfo;
import com.mibouc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Platform.getInstance().getPayNotifier().onFailed(null, "-1", "unpaid");
    }
}
