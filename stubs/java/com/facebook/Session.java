package com.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Session. No Facebook login exists on this machine, so a
 * session never signs in: every open attempt ends in CLOSED_LOGIN_FAILED, reported (on the main
 * thread, as the SDK does) to the callback that asked for it and to the session's listeners.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private static Session activeSession;

	private SessionState state = SessionState.CREATED;
	final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	public static Session getActiveSession() {
		return activeSession;
	}

	static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Makes a new session the active one and tries to open it, as the SDK does. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		// allowLoginUI is ignored and the session is always made active and opened; the SDK
		// instead returns null, leaving the active session as it was, when login UI is not allowed
		// and no token is cached.
		Session session = new Session();
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public void openForRead(OpenRequest request) {
		if (state.isOpened() || state.isClosed()) {
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that has a pending request.");
		}
		final StatusCallback callback = request.callback;
		state = SessionState.OPENING;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				changeState(SessionState.CLOSED_LOGIN_FAILED,
						new UnsupportedOperationException("Facebook login is not available"), callback);
			}
		});
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	/** No token is ever issued. */
	public String getAccessToken() {
		return null;
	}

	public void closeAndClearTokenInformation() {
		if (!state.isClosed()) {
			changeState(SessionState.CLOSED, null, null);
		}
	}

	void changeState(SessionState newState, Exception exception, StatusCallback requester) {
		state = newState;
		if (requester != null && !callbacks.contains(requester)) {
			requester.call(this, newState, exception);
		}
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, exception);
		}
	}
}
