package com.alrirex.android.sdk._internal;

import org.json.JSONObject;

/**
 * Settings sent by the server.
 */
public final class RemoteConfig {
    final JSONObject json;

    public RemoteConfig(JSONObject json) {
        this.json = json;
    }
}
