// Stand-in for the channel SDK's init callbacks.
package com.mibouc.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
