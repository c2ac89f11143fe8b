package com.zenvonia.clashofclans.net;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.network.ConnectionError;
import com.zenvonia.clashofclans.network.DownloadListener;
import com.zenvonia.clashofclans.ui.panel.AttackScreen;
import com.google.b.t;

import java.util.ArrayList;

/**
 * Singleton that sends requests through Dispatcher and holds the flags that gate repeated
 * requests.
 */
public class NetworkManager implements DownloadListener {

	private static NetworkManager instance = null;
	private GameContext owner;
	private Dispatcher dispatcher;
	private NetworkListener listener;
	private volatile boolean clanDataRequested = false;
	private volatile boolean heroDataRequested = false;
	private volatile boolean downloadEnabled = true;
	private volatile boolean allowMessage5 = true;
	private volatile boolean allowMessage107 = true;
	private volatile boolean allowMessage201 = true;
	private volatile boolean allowMessage211 = true;
	private volatile boolean allowMessage213 = true; 
	private volatile boolean allowMessage205 = true;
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
	public volatile boolean active = false;

	/**
	 * Dispatcher and listener exist from construction; setOwner must run before sending.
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
	
	public void setOwner(GameContext game) {
		owner = game;
		listener.setOwner(owner);
		dispatcher.setOwner(game);
	}
	
	public void initDispatcher() {
		dispatcher = new Dispatcher();
	}
	
	public void initListener() {
		this.listener = new NetworkListener(this);
	}
	
	public void send(int type, int subtype, t packet) {
		dispatcher.dispatch(type, subtype, packet);
	}

	/**
	 * Same as send, but first hands the current price to the attack screen when it exists.
	 */
	public void sendWithAction(int type, int subtype, t packet) {
		Price price = owner.getGameData().getState().getPrice();
		AttackScreen panel = owner.getUi().getPanels().getAttackScreen();
		if (panel != null) {
			panel.setTargetFilter(price);
		}
		dispatcher.dispatch(type, subtype, packet);
	}

	/**
	 * Sets gating for requests 201, 211, 213 and 205 from clan status; 205 stays open only for a
	 * leader in a clan.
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
	 * Reopens every gate and clears both request markers.
	 */
	public void resetFlags() {
		setClanDataRequested(false);
		setHeroDataRequested(false);
		setAllowMessage5(true);
		setAllowMessage107(true);
		setAllowMessage201(true);
		setAllowMessage211(true);
		setAllowMessage213(true);
		setAllowMessage205(true);
		setAllowedO(true);
		setAllowedP(true);
		setAllowedQ(true);
		setAllowedR(true);
		setAllowedS(true);
		setAllowedT(true);
		setAllowedT(true);
		setAllowedU(true);
		setAllowedW(true);
		setAllowedV(true);
		setAllowedX(true);
		setAllowedY(true);
		setAllowedZ(true);
		setAllowMessage203(true);
		setAllowMessage11(true);
		setAllowMessage13(true);
	}
	
	/**
	 * Reopens only the flags checked by isDownloadReady, plus 203, 11 and 13.
	 */
	public void enableCoreFlags() {
		setAllowedW(true);
        setAllowedV(true);
        setAllowedX(true);
        setAllowedY(true);
        setAllowedZ(true);
        setAllowMessage203(true);
        setAllowMessage11(true);
        setAllowMessage13(true);
	}

	public void sendBattleLog(String order, ArrayList<FileSettings> itemCodes) {
		dispatcher.dispatch(23, 1, ObjectFactory.createBattleLog(order, itemCodes));
	}

	/**
	 * Skipped while marked requested; this method does not set the marker itself.
	 */
	public void requestClanData() {
		if (!clanDataRequested) {
			dispatcher.dispatch(25, 1, ObjectFactory.createClanData());
		}
	}

	/**
	 * Skipped while marked requested; this method does not set the marker itself.
	 */
	public void requestHeroData() {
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

	public void setDownloadEnabled(boolean value) {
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

	public void setAllowedO(boolean allowedO) {
		this.allowedO = allowedO;
	}

	public boolean isAllowedO() {
		return allowedO;
	}

	public void setAllowedP(boolean allowedP) {
		this.allowedP = allowedP;
	}

	public boolean isAllowedP() {
		return allowedP;
	}

	public void setAllowedQ(boolean allowedQ) {
		this.allowedQ = allowedQ;
	}

	public boolean isAllowedQ() {
		return allowedQ;
	}

	public void setAllowedR(boolean allowedR) {
		this.allowedR = allowedR;
	}

	public boolean isAllowedR() {
		return allowedR;
	}

	public void setAllowedS(boolean allowedS) {
		this.allowedS = allowedS;
	}

	public boolean isAllowedS() {
		return allowedS;
	}

	public void setAllowedT(boolean allowedT) {
		this.allowedT = allowedT;
	}

	public boolean isAllowedT() {
		return allowedT;
	}

	public void setAllowedU(boolean allowedU) {
		this.allowedU = allowedU;
	}

	public boolean isAllowedU() {
		return allowedU;
	}

	public void setAllowedV(boolean allowedV) {
		this.allowedV = allowedV;
	}

	public void setAllowedW(boolean allowedW) {
		this.allowedW = allowedW;
	}

	public void setAllowedX(boolean allowedX) {
		this.allowedX = allowedX;
	}

	public boolean isAllowedX() {
		return allowedX;
	}

	public void setAllowedY(boolean allowedY) {
		this.allowedY = allowedY;
	}

	public void setAllowedZ(boolean allowedZ) {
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
	    setDownloadEnabled(true);
		owner.onDownloadFinished();
	}

	@Override
	public void onDownloadFailed() {
	    setDownloadEnabled(false);
		listener.onError(ConnectionError.DOWNLOAD_ERROR, true);
	}

	public void onError(ConnectionError error, boolean fast) {
		listener.onError(error, fast);
	}

	/**
	 * True only when W, V, X, Y and Z are all set.
	 */
	public boolean isDownloadReady() {
		return allowedW && allowedV && allowedY && allowedZ && allowedX;
	}
}
