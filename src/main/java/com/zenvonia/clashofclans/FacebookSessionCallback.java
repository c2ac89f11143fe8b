package com.zenvonia.clashofclans;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Facebook session status callback.
 * Forwards session state changes to the FacebookSessionHelper.
 */
class FacebookSessionCallback implements Session.StatusCallback {
    final FacebookSessionHelper outer;

    /**
     * Holds the helper so that state changes reach it instead of being handled here.
     */
    FacebookSessionCallback(FacebookSessionHelper facebookSessionHelper) {
        this.outer = facebookSessionHelper;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // Only passes the call on; all decisions happen in the helper.
        outer.onSessionStateChanged(session, state, exception);
    }
}
