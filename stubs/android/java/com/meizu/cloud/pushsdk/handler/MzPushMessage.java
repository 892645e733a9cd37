// Stand-in for the Meizu push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MzPushPlatform to
// hand the app a message as the platform would deliver it.
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

/**
 * A notification as the platform delivers it; the self-defined content carries the app's payload.
 */
public class MzPushMessage implements Serializable {
    private final String title;
    private final String content;
    private final String selfDefineContentString;

    public MzPushMessage(String title, String content, String selfDefineContentString) {
        this.title = title;
        this.content = content;
        this.selfDefineContentString = selfDefineContentString;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }
}
