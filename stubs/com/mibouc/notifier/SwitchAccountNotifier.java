// Stand-in for the channel SDK's switch-account callbacks.
package com.mibouc.notifier;

import com.mibouc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String msg);
}
