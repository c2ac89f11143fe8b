/*
 * A lazily created singleton with a timestamp, a token and a Flag profile; only the profile has a
 * getter, and it starts as null.
 */
package com.zenvonia.clashofclans.session;

import com.zenvonia.clashofclans.config.Flag;

public class SessionManager {
    
    private static SessionManager instance = null;
    private long timestamp = 0;
    private String token = "";
    private Flag profile = null;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }
    
    public Flag getProfile() {
        return profile;
    }
}
