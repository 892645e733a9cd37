// Stand-in for the Aliyun push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Hands out the one push service of this device. No account is ever bound here, so unbinding
 * answers success at once.
 */
public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("");
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
