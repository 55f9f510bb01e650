// Stand-in for the channel SDK's login callbacks.
package com.mibouc.notifier;

import com.mibouc.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String msg);
}
