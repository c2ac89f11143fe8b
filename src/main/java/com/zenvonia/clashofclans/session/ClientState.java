/*
 * A lazily created singleton for session identity (user id and token) and two state flags. A new
 * instance starts with id 0, a null token and both flags false, and NetworkManager.isSessionActive
 * reads the loaded flag.
 */
package com.zenvonia.clashofclans.session;

public class ClientState {

    private static ClientState instance = null;
    private long userId = 0;
    private String token = null;
    private boolean ready = false;
    private boolean loaded = false;

    public static ClientState getInstance() {
        if (instance == null) {
            instance = new ClientState();
            instance.reset();
        }
        return instance;
    }

    /**
     * Restores every field to its initial value, including user id and token.
     */
    void reset() {
        // Package-private, so only classes in this package can wipe the id and token.
        userId = 0;
        token = null;
        ready = false;
        loaded = false;
    }

    /**
     * Clears only the two flags; user id and token are kept.
     */
    public void clearFlags() {
        ready = false;
        loaded = false;
    }

    public void setUserId(long value) {
        userId = value;
    }

    public void setToken(String value) {
        token = value;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    /**
     * Setting this to true is what lets NetworkManager.isSessionActive return true once an owner
     * is set.
     */
    public void setLoaded(boolean value) {
        loaded = value;
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
