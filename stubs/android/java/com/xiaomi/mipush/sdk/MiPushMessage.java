// Stand-in for the Xiaomi push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MiPushPlatform to
// hand the app a message as the platform would deliver it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A message as the platform delivers it: a notification's title and content.
 */
public class MiPushMessage implements Serializable {
    private final String title;
    private final String content;

    public MiPushMessage(String title, String content) {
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
