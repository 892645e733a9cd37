// Stand-in for the Aliyun push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls.
package com.alibaba.sdk.android.push;

/**
 * Told how a request to the push service ended.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
