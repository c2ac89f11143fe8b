package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.network.ConnectionError;

/**
 * Routes each connection error to its GameContext callback.
 */
public class ErrorHandler {

	private GameContext owner;

	public void setOwner(GameContext owner) {
		this.owner = owner;
	}

	/**
	 * A null error is ignored; SERVER_ERROR and CONNECTION_ERROR share one callback. Needs
	 * setOwner first.
	 */
	public void handle(ConnectionError error) {
		if (error != null) {
			switch (error) {
			case CONNECTION_SERVICE_ERROR:
				owner.onConnectionServiceError();
				break;
			case SERVER_ERROR:
			case CONNECTION_ERROR:
				owner.onConnectionError();
				break;
			case CONNECTION_TIME_OUT_ERROR:
				owner.onConnectionTimeout();
				break;
			case CONNECTION_UNKNOWN_ERROR: 
			    owner.onUnknownConnectionError();
				break;
			case CONNECTION_LOST: 
				owner.onConnectionLost();
				break;
			case SIGN_IN_FAILED: 
				owner.onSignInFailed();
				break;
			case SIGN_IN_ELSEWHERE:
				owner.onSignInElsewhere();
				break;
			case VERSION_CONFICTS: 
				owner.onVersionConflict();
				break;
			case SERVER_IS_UNDER_MAINTENANCE:
				owner.onServerMaintenance();
				break;
			case DATA_INCONSISTENCY: 
				owner.onDataInconsistency();
				break;
			case UNTOUCH_LONG_TIME_ERROR:
				owner.onIdleTimeout();
				break;
			case DOWNLOAD_ERROR:
				owner.onDownloadError();
				break;
			}
		}
	}
}
