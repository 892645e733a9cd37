// Stand-in for the Getui push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus GTPlatform to
// hand the app a message as the platform would deliver it.
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * A notification the platform shows by itself.
 */
public class GTNotificationMessage implements Serializable {
    private final String title;
    private final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
