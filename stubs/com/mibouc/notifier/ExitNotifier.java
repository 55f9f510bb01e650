// Stand-in for the channel SDK's exit callbacks.
package com.mibouc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String msg);
}
