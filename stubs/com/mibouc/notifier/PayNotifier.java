// Stand-in for the channel SDK's pay callbacks.
package com.mibouc.notifier;

public interface PayNotifier {
    void onSuccess(String sdkInnerOrder, String extension, String extras);

    void onCancel(String sdkInnerOrder);

    void onFailed(String sdkInnerOrder, String code, String msg);
}
