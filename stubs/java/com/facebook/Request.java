package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * Stand-in for the Facebook SDK 3.x Request. Without a signed-in session there is no user to ask
 * Facebook about, so a "me" request completes, on the main thread, with no user.
 */
public class Request {

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final GraphUserCallback callback;

	private Request(GraphUserCallback callback) {
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(callback);
	}

	public static void executeBatchAsync(final Request... requests) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (Request request : requests) {
					if (request.callback != null) {
						// Nothing is sent: callbacks get a null user, not the SDK's Graph API
						// answer.
						request.callback.onCompleted(null, new Response());
					}
				}
			}
		});
	}
}
