/*
 * Receives the result of the profile request made by FacebookSessionHelper.fetchUserInfo. When a
 * user came back, it hands the bind or disbind step to the game loop.
 */
package com.zenvonia.clashofclans;

import com.badlogic.gdx.Gdx;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * Facebook user info callback.
 * Bound in FacebookSessionHelper.fetchUserInfo().
 */
class FacebookUserCallback implements Request.GraphUserCallback {
    final FacebookSessionHelper outer;
    final Session session;

    FacebookUserCallback(FacebookSessionHelper facebookSessionHelper, Session session) {
        this.outer = facebookSessionHelper;
        this.session = session;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        this.outer.user = user;
        if (user != null) {
            try {
                // postRunnable runs FacebookBindRunnable on the libGDX application thread, where
                // the network send happens.
                Gdx.app.postRunnable(new FacebookBindRunnable(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
