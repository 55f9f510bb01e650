// Stand-in for the channel SDK's logout callbacks.
package com.mibouc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
