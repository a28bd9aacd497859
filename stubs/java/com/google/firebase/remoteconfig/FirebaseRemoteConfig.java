/* Stand-in for Firebase Remote Config: defaults, fetched and active values. The "server" holds only
   what setServerValue() put there (a test's or a run's own call; null takes a value away); fetch()
   copies it on the main looper. */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Map<String, String> serverValues = new HashMap<>();

    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public static void setServerValue(String key, String value) {
        if (value == null) {
            serverValues.remove(key);
        } else {
            serverValues.put(key, value);
        }
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void setDefaults(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    /**
     * The cache expiration argument is ignored, so every fetch copies the server values, while
     * Firebase Remote Config serves cached values until they expire.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(() -> {
            fetched = new HashMap<>(serverValues);
            return null;
        });
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        // Only "true" in any letter case reads as true here, while Firebase Remote Config also
        // takes values such as 1, yes and on.
        return Boolean.parseBoolean(value(key));
    }

    private String value(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        Object value = defaults.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
