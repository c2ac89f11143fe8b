package com.zenvonia.clashofclans.session;

/**
 * Singleton for client flags; reset runs once right after creation.
 */
public class ClientState {

    private static ClientState instance = null;
    private long time = 0;
    private String name = null;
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
     * Restores every field to its initial value, including time and name.
     */
    void reset() {
        time = 0;
        name = null;
        ready = false;
        loaded = false;
    }

    /**
     * Clears only the two flags; time and name are kept.
     */
    public void clearFlags() {
        ready = false;
        loaded = false;
    }

    public void setTime(long value) {
        time = value;
    }

    public void setName(String value) {
        name = value;
    }

    public void setReady(boolean value) {
        ready = value;
    }

    public void setLoaded(boolean value) {
        loaded = value;
    }

    public long getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
