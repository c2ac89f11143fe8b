/*
 * Runs on the game loop once the Facebook profile has arrived. It sends the pending link or unlink
 * request for that user with the session's access token, then returns the helper to idle and
 * closes the session.
 */
package com.zenvonia.clashofclans;

import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.net.NetworkManager;

/**
 * Facebook bind/disbind runnable.
 *
 * Sends the bind request (11, 1, ...) or the disbind request (13, 1, ...)
 * for the fetched user, then resets the state and clears the session.
 */
class FacebookBindRunnable implements Runnable
{
    final FacebookUserCallback outer;

    FacebookBindRunnable(FacebookUserCallback facebookFacebookUserCallback)
    {
        this.outer = facebookFacebookUserCallback;
    }

    @Override
    public void run()
    {
        // outer.outer is the FacebookSessionHelper. FacebookUserCallback posts this runnable only
        // after storing a non-null user there.
        String userId = this.outer.outer.user.getId();
        String accessToken = this.outer.session.getAccessToken();

        if (this.outer.outer.bindState == FacebookBindState.BIND) {
            NetworkManager.getInstance().send(11, 1, ObjectFactory.createInvite(userId, accessToken));
            this.outer.outer.bindState = FacebookBindState.NONE;
            this.outer.outer.clearSession();
        }

        // This is checked after the BIND branch has already reset the state to NONE, so at most
        // one request goes out per run. With NONE, nothing is sent.
        if (this.outer.outer.bindState == FacebookBindState.DISBIND) {
        	 NetworkManager.getInstance().send(13, 1, ObjectFactory.createReward(userId, accessToken));
            this.outer.outer.bindState = FacebookBindState.NONE;
            this.outer.outer.clearSession();
        }
    }
}
