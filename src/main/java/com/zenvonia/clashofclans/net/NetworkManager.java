/*
 * A lazily created singleton that owns the request Dispatcher and the NetworkListener, and keeps
 * volatile flags that gate outgoing requests. Every send goes through Dispatcher.dispatch, which
 * drops types 5, 107, 201, 205, 211, 213, 11, 13 and 203 while their flag is false, and clears the
 * flag when it lets one through. setOwner must run before owner-dependent calls, because it wires
 * the game context into the listener and dispatcher. updateFlags, clearPending and enableCoreFlags
 * reset groups of flags, and download results are reported back through the listener.
 */
package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.network.DownloadListener;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.google.b.t;

import java.util.ArrayList;

public class NetworkManager implements DownloadListener {

	/**
	 * Set on the first getInstance call and never replaced within this class.
	 */
	private static NetworkManager instance = null;
	private GameContext owner;
	private Dispatcher dispatcher;
	private NetworkListener listener;
	/**
	 * While true, flushQueue skips the type-25 clan data request.
	 */
	private volatile boolean clanDataRequested = false;
	/**
	 * While true, requestVillage skips the type-101 hero data request.
	 */
	private volatile boolean heroDataRequested = false;
	/**
	 * Set true by onDownloadSuccess and false by onDownloadFailed.
	 */
	private volatile boolean downloadEnabled = true;
	/**
	 * Gates for the message types in their names. Dispatcher drops a guarded type while its flag
	 * is false and sets it false after letting one through, so it reopens only through a setter,
	 * updateFlags, clearPending or enableCoreFlags.
	 */
	private volatile boolean allowMessage5 = true;
	private volatile boolean allowMessage107 = true;
	private volatile boolean allowMessage201 = true;
	private volatile boolean allowMessage211 = true;
	private volatile boolean allowMessage213 = true; 
	private volatile boolean allowMessage205 = true;
	/**
	 * These letter-named flags all start true. W, V, Y, Z and X together decide canSend, and the
	 * rest are read only through their getters.
	 */
	private volatile boolean allowedO = true;
	private volatile boolean allowedP = true;
	private volatile boolean allowedQ = true;
	private volatile boolean allowedR = true;
	private volatile boolean allowedS = true;
	private volatile boolean allowedT = true;
	private volatile boolean allowedU = true;
	private volatile boolean allowedV = true;
	private volatile boolean allowedW = true;
	private volatile boolean allowedX = true;
	private volatile boolean allowedY = true;
	private volatile boolean allowedZ = true;
	private volatile boolean allowMessage11 = true;
	private volatile boolean allowMessage13 = true;
	private volatile boolean allowMessage203 = true;
	public volatile boolean syncing = false;

	/**
	 * Builds the dispatcher and then the listener, so both exist before any owner is set.
	 */
	private NetworkManager() {
		initDispatcher();
		initListener();
	}

	public static NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}
	
	/**
	 * Until this runs, sendQueued, updateFlags and onDownloadSuccess would dereference a null
	 * owner, and isSessionActive returns false.
	 */
	public void setOwner(GameContext game) {
		owner = game;
		listener.setOwner(owner);
		dispatcher.setOwner(game);
	}
	
	public void initDispatcher() {
		dispatcher = new Dispatcher();
	}
	
	public void initListener() {
		// Passes this manager so the listener's response handler can reach it.
		this.listener = new NetworkListener(this);
	}
	
	/**
	 * Goes through Dispatcher, so a gated type may be dropped, and types not on its no-flush list
	 * first flush the owner's pushes.
	 */
	public void send(int type, int subtype, t packet) {
		dispatcher.dispatch(type, subtype, packet);
	}

	/**
	 * Before dispatching, hands the main scene's level data to the troop queue panel as its target
	 * filter. A null panel is skipped, but owner and every object on the chain up to the panel
	 * must be set.
	 */
	public void sendQueued(int type, int subtype, t packet) {
		Price price = owner.getGameState().getMainScene().getLevelData();
		AttackScreen panel = owner.getScreenManager().getActionController().getTroopQueue();
		if (panel != null) {
			panel.setTargetFilter(price);
		}
		dispatcher.dispatch(type, subtype, packet);
	}

	/**
	 * Sets the clan gates from owner state. In a clan, 201 and 211 go false, 213 goes true, and
	 * 205 is true only for the leader. Not in a clan but with clan members: 201 and 211 true, 213
	 * and 205 false. Otherwise all four are false.
	 */
	public void updateFlags() {
		if (owner.isInClan()) {
			allowMessage201 = false;
			allowMessage211 = false;
			allowMessage213 = true;
			if (owner.isLeader()) {
				allowMessage205 = true;
			} else {
				allowMessage205 = false;
			}
		} else if (owner.hasClanMembers()) {
			allowMessage201 = true;
			allowMessage211 = true;
			allowMessage213 = false;
			allowMessage205 = false;
		} else {
			allowMessage201 = false;
			allowMessage211 = false;
			allowMessage213 = false;
			allowMessage205 = false;
		}
	}
	
	/**
	 * Reopens every gate and clears both requested markers, so the next flushQueue and
	 * requestVillage calls send again.
	 */
	public void clearPending() {
		setClanDataRequested(false);
		setHeroDataRequested(false);
		setAllowMessage5(true);
		setAllowMessage107(true);
		setAllowMessage201(true);
		setAllowMessage211(true);
		setAllowMessage213(true);
		setAllowMessage205(true);
		setSendPending(true);
		setPendingClanGift(true);
		setPendingBoost(true);
		setPendingUpgrade(true);
		setPendingTroopSync(true);
		setPendingLoad(true);
		setPendingLoad(true);
		setSaveNeeded(true);
		setReady(true);
		setRevengeAllowed(true);
		setSearchReportPending(true);
		setSingleBattleAllowed(true);
		setActive(true);
		setAllowMessage203(true);
		setAllowMessage11(true);
		setAllowMessage13(true);
	}
	
	/**
	 * Reopens only the flags checked by canSend, plus 203, 11 and 13.
	 */
	public void enableCoreFlags() {
		setReady(true);
        setRevengeAllowed(true);
        setSearchReportPending(true);
        setSingleBattleAllowed(true);
        setActive(true);
        setAllowMessage203(true);
        setAllowMessage11(true);
        setAllowMessage13(true);
	}

	public void sendVersionItems(String order, ArrayList<FileSettings> itemCodes) {
		// Type 23 is on Dispatcher's no-flush list, so this send leaves the owner's pending pushes
		// queued.
		dispatcher.dispatch(23, 1, ObjectFactory.createBattleLog(order, itemCodes));
	}

	/**
	 * This method never sets clanDataRequested itself, so repeated calls each send until a caller
	 * sets the flag true.
	 */
	public void flushQueue() {
		if (!clanDataRequested) {
			dispatcher.dispatch(25, 1, ObjectFactory.createClanData());
		}
	}

	/**
	 * Likewise sends type 101 on each call until heroDataRequested is set true elsewhere.
	 */
	public void requestVillage() {
		if (!heroDataRequested) {
			dispatcher.dispatch(101, 1, ObjectFactory.createHeroData());
		}
	}

	public NetworkListener getListener() {
		return listener;
	}

	public void setClanDataRequested(boolean value) {
		clanDataRequested = value;
	}

	public boolean isClanDataRequested() {
		return clanDataRequested;
	}

	public void setHeroDataRequested(boolean value) {
		heroDataRequested = value;
	}
	
	public boolean isHeroDataRequested() {
		return heroDataRequested;
	}

	/**
	 * Writes downloadEnabled, the same flag the download callbacks set.
	 */
	public void setEnabled(boolean value) {
		downloadEnabled = value;
	}

	public boolean isDownloadEnabled() {
		return downloadEnabled;
	}

	public void setAllowMessage5(boolean value) {
		allowMessage5 = value;
	}

	public boolean isAllowMessage5() {
		return allowMessage5;
	}

	public void setAllowMessage107(boolean val) {
		allowMessage107 = val;
	}

	public boolean isAllowMessage107() {
		return allowMessage107;
	}

	public void setAllowMessage201(boolean value) {
		allowMessage201 = value;
	}

	public boolean isAllowMessage201() {
		return allowMessage201;
	}

	public void setAllowMessage211(boolean value) {
		allowMessage211 = value;
	}

	public boolean isAllowMessage211() {
		return allowMessage211;
	}

	public void setAllowMessage213(boolean value) {
		allowMessage213 = value;
	}

	public boolean isAllowMessage213() {
		return allowMessage213;
	}

	public void setAllowMessage205(boolean value) {
		allowMessage205 = value;
	}

	public boolean isAllowMessage205() {
		return allowMessage205;
	}

	/**
	 * The accessors below pair with the letter-named fields, and getter names do not always mirror
	 * setter names. For example, setPendingLoad pairs with hasPendingSync, and setSaveNeeded pairs
	 * with hasQueuedItems.
	 */
	public void setSendPending(boolean allowedO) {
		this.allowedO = allowedO;
	}

	public boolean hasPendingSend() {
		return allowedO;
	}

	public void setPendingClanGift(boolean allowedP) {
		this.allowedP = allowedP;
	}

	public boolean hasPendingClanGift() {
		return allowedP;
	}

	public void setPendingBoost(boolean allowedQ) {
		this.allowedQ = allowedQ;
	}

	public boolean hasPendingBoost() {
		return allowedQ;
	}

	public void setPendingUpgrade(boolean allowedR) {
		this.allowedR = allowedR;
	}

	public boolean hasPendingUpgrade() {
		return allowedR;
	}

	public void setPendingTroopSync(boolean allowedS) {
		this.allowedS = allowedS;
	}

	public boolean hasPendingTroopSync() {
		return allowedS;
	}

	public void setPendingLoad(boolean allowedT) {
		this.allowedT = allowedT;
	}

	public boolean hasPendingSync() {
		return allowedT;
	}

	public void setSaveNeeded(boolean allowedU) {
		this.allowedU = allowedU;
	}

	public boolean hasQueuedItems() {
		return allowedU;
	}

	/**
	 * allowedV and allowedY have setters but no getters; they are read only in canSend.
	 */
	public void setRevengeAllowed(boolean allowedV) {
		this.allowedV = allowedV;
	}

	public void setReady(boolean allowedW) {
		this.allowedW = allowedW;
	}

	public boolean isReady() {
		return allowedW;
	}

	public void setSearchReportPending(boolean allowedX) {
		this.allowedX = allowedX;
	}

	public boolean isSearchReportPending() {
		return allowedX;
	}

	public void setSingleBattleAllowed(boolean allowedY) {
		this.allowedY = allowedY;
	}

	public void setActive(boolean allowedZ) {
		this.allowedZ = allowedZ;
	}

	public void setAllowMessage11(boolean allowMessage11) {
		this.allowMessage11 = allowMessage11;
	}

	public boolean isAllowMessage11() {
		return allowMessage11;
	}

	public void setAllowMessage13(boolean allowMessage13) {
		this.allowMessage13 = allowMessage13;
	}

	public boolean isAllowMessage13() {
		return allowMessage13;
	}

	public void setAllowMessage203(boolean allowMessage203) {
		this.allowMessage203 = allowMessage203;
	}

	public boolean isAllowMessage203() {
		return allowMessage203;
	}

	@Override
	public void onDownloadSuccess() {
	    // Re-enables downloads before notifying the owner, so the owner already sees the flag as
	    // true.
	    setEnabled(true);
		owner.onDownloadFinished();
	}

	@Override
	public void onDownloadFailed() {
	    // Reports DOWNLOAD_ERROR with fast set to true. The listener sets the owner's
	    // network-active flag to true, and then ErrorHandler calls sendDownloadError; with no
	    // owner, the report is dropped.
	    setEnabled(false);
		listener.onError(ConnectionError.DOWNLOAD_ERROR, true);
	}

	/**
	 * Pushes and late replies belong to a session only once the client has signed in or loaded
	 * its account.
	 */
	public boolean isSessionActive() {
		// Returns false before setOwner, whatever ClientState holds.
		return owner != null && ClientState.getInstance().isLoaded();
	}

	/**
	 * Routes errors through the listener, which ignores them until an owner is set.
	 */
	public void onError(ConnectionError error, boolean fast) {
		listener.onError(error, fast);
	}

	public boolean canSend() {
		// All five flags must be true, so any single false one blocks; clearPending and
		// enableCoreFlags set all five back to true.
		return allowedW && allowedV && allowedY && allowedZ && allowedX;
	}
}
