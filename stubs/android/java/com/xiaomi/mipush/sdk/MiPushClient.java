// Stand-in for the Xiaomi push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus MiPushPlatform to
// hand the app a message as the platform would deliver it.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registration and aliases, kept in memory as the platform would keep them for this device. Each
 * command's result reaches the app's receiver as a broadcast.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    private static final Set<String> aliases = new LinkedHashSet<>();

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushPlatform.send(context, PushMessageReceiver.KIND_REGISTER,
                new MiPushCommandMessage(COMMAND_REGISTER, Arrays.asList(appId)));
    }

    public static void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
        MiPushPlatform.send(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(COMMAND_SET_ALIAS, Arrays.asList(alias)));
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
        MiPushPlatform.send(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(COMMAND_UNSET_ALIAS, Arrays.asList(alias)));
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }
}
