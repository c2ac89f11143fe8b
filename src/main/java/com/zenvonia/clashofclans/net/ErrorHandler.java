/*
 * Turns each connection error into the matching notification call on the game context given by
 * setOwner. Server errors and plain connection errors share one call, and any value without a case
 * here is ignored.
 */
package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.network.ConnectionError;

public class ErrorHandler {

	private GameContext owner;

	/**
	 * Must run before handle gets a non-null error, because every case calls owner.
	 */
	public void setOwner(GameContext owner) {
		this.owner = owner;
	}

	public void handle(ConnectionError error) {
		// A null error is ignored, since switching on a null enum would throw
		// NullPointerException.
		if (error != null) {
			switch (error) {
			case CONNECTION_SERVICE_ERROR:
				owner.sendConnectionServiceError();
				break;
			// Both labels fall through to the same connection-error notification.
			case SERVER_ERROR:
			case CONNECTION_ERROR:
				owner.sendConnectionError();
				break;
			case CONNECTION_TIME_OUT_ERROR:
				owner.sendConnectionTimeOutError();
				break;
			case CONNECTION_UNKNOWN_ERROR: 
			    owner.sendConnectionErrorAgain();
				break;
			case CONNECTION_LOST: 
				owner.sendConnectionLost();
				break;
			case SIGN_IN_FAILED: 
				owner.sendSignInFailed();
				break;
			case SIGN_IN_ELSEWHERE:
				owner.sendSignInElsewhere();
				break;
			case VERSION_CONFICTS: 
				owner.sendVersionConflicts();
				break;
			case SERVER_IS_UNDER_MAINTENANCE:
				owner.sendServerMaintenance();
				break;
			case DATA_INCONSISTENCY: 
				owner.sendDataInconsistency();
				break;
			case UNTOUCH_LONG_TIME_ERROR:
				owner.sendUntouchLongTimeError();
				break;
			case DOWNLOAD_ERROR:
				owner.sendDownloadError();
				break;
			}
		}
	}
}
