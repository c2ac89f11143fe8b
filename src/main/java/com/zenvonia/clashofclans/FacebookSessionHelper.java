/*
 * Runs the Facebook SDK session steps behind a link (bind) or unlink (disbind) request. bind() or
 * disbind() records the wanted action in bindState, clears the active session and opens a new one.
 * The SDK reports state changes through FacebookSessionCallback to onSessionStateChanged, which
 * fetches the profile once the session is open. FacebookUserCallback then stores the user and
 * posts FacebookBindRunnable, which reads bindState and user, sends the request and resets
 * bindState to NONE. The resume, pause, destroy, onActivityResult and onSaveInstanceState methods
 * must be called from the matching activity callbacks so the UiLifecycleHelper can follow the
 * session.
 */
package com.zenvonia.clashofclans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.zenvonia.clashofclans.assets.TextManager;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;

/**
 * Facebook session manager for binding/disbinding account integration.
 * Handles session lifecycle, bind/disbind flows, and user info fetching.
 */
public class FacebookSessionHelper {
    private Activity activity;
    private UiLifecycleHelper uiHelper;

    private boolean opened = false;
    private boolean closed = false;
    private Session.StatusCallback statusCallback = new FacebookSessionCallback(this);
    /**
     * Package-private so FacebookBindRunnable can read and reset it. NONE means no request is
     * pending.
     */
    FacebookBindState bindState = FacebookBindState.NONE;

    /**
     * Last profile delivered by FacebookUserCallback. It is null if the request returned no user.
     */
    GraphUser user;

    public FacebookSessionHelper(Activity activity, Bundle bundle) {
        this.activity = activity;

        uiHelper = new UiLifecycleHelper(activity, statusCallback);
        uiHelper.onCreate(bundle);
    }

    /** Handle session state transitions (open/close). */
    void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            opened = true;
            // Every transition to open fetches the profile, and that fetch is what finally sends
            // any pending bind or disbind request.
            fetchUserInfo();
            if(TextManager.facebookLoginText != null && TextManager.facebookLoginText.length > 0)
            	Toast.makeText(activity.getBaseContext(), TextManager.facebookLoginText, Toast.LENGTH_LONG).show();
        } else if (session.isClosed()) {
            closed = true;
        }
    }

    /** Fetch Facebook user profile asynchronously. */
    public void fetchUserInfo() {
        Session session = Session.getActiveSession();
        if (session != null) {
            // The callback keeps this session so FacebookBindRunnable can read its access token
            // later. With no active session, nothing is requested.
            Request request = Request.newMeRequest(session, new FacebookUserCallback(this, session));
            Request.executeBatchAsync(request);
        }
    }

    /** Initiate Facebook bind (link) flow. */
    public void bind() {
        try {
            bindState = FacebookBindState.BIND;
            opened = false;
            closed = false;
            Session session = Session.getActiveSession();

            // Clearing the cached token means the session opened next cannot reuse the previous
            // login. The session object captured above is the one tested next.
            this.clearSession();
            // A session that is neither opened nor closed is opened in place with the status
            // callback. Any other state gets a new active session through openActiveSession, with
            // login UI allowed. A null active session makes this test throw, and the catch only
            // prints it, leaving bindState at BIND.
            if (!session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session
					.OpenRequest(activity)
					.setCallback(statusCallback));
            } else {
                Session.openActiveSession(activity, true, statusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Initiate Facebook disbind (unlink) flow. */
    public void disbind() {
        try {
            // Same sequence as bind(). Only the recorded state differs, and that state later
            // selects the unlink request.
            bindState = FacebookBindState.DISBIND;
            opened = false;
            closed = false;
            Session session = Session.getActiveSession();

            this.clearSession();
            if (!session.isOpened() && !session.isClosed()) {
                session.openForRead(new Session
					.OpenRequest(activity)
					.setCallback(statusCallback));
            } else {
                Session.openActiveSession(activity, true, statusCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            uiHelper.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            uiHelper.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            uiHelper.onDestroy();
            activity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            uiHelper.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        try {
            uiHelper.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSession() {
        try {
            Session session = Session.getActiveSession();
            if (session != null) {
                // Also called by FacebookBindRunnable after a request is sent, so each bind or
                // disbind ends with the session closed.
                session.closeAndClearTokenInformation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
