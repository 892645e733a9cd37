// Stand-in for the Aliyun push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls.
package com.alibaba.sdk.android.push;

/**
 * The push service's account binding.
 */
public interface CloudPushService {
    void unbindAccount(CommonCallback callback);
}
