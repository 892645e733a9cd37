// Stand-in for the Getui push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus GTPlatform to
// hand the app a message as the platform would deliver it.
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * The result of a command such as binding an alias.
 */
public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }
}
