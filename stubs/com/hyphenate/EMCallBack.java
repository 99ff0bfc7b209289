// Stand-in for the Hyphenate IM SDK (its core is native code that can't load here): an operation's callback.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
