// Stand-in for the Getui push SDK, which no registry serves: the push service it talks to is
// reached by no machine here. Only the members the app calls or overrides, plus GTPlatform to
// hand the app a message as the platform would deliver it.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Initialisation, the app's message service and the aliases, kept in memory as the platform would
 * keep them for this device. The client id reaches the service once it is registered.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private Class<? extends GTIntentService> serviceClass;
    private final Set<String> aliases = new LinkedHashSet<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        if (serviceClass != null) {
            GTPlatform.start(context, "client_id", clientId);
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        serviceClass = service;
        if (clientId != null) {
            GTPlatform.start(context, "client_id", clientId);
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    public boolean bindAlias(Context context, String alias) {
        if (clientId == null) {
            return false;
        }
        return aliases.add(alias);
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (clientId == null) {
            return false;
        }
        return aliases.remove(alias);
    }

    public List<String> getAliases() {
        return new ArrayList<>(aliases);
    }

    Class<? extends GTIntentService> getServiceClass() {
        return serviceClass;
    }
}
