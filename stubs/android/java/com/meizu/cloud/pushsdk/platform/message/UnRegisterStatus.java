// Stand-in for the Meizu push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MzPushPlatform to
// hand the app a message as the platform would deliver it.
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

/**
 * Outcome of a platform request: a code ("200" = done) and a message.
 */
public class UnRegisterStatus implements Serializable {
    public String code = "200";
    public String message = "";

}
