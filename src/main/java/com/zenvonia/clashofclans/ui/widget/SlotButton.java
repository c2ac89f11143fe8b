/*
 * A touch sprite that also holds a player id and the panel group it belongs to. TroopCard3 sets
 * the owner when the slot is built and the player id on each setTroopInfo call.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * 设计资料
 * -------------------------------------------------------
 * 备注:
 * 记录所属 playerId 与父面板的 slot Button
 * -------------------------------------------------------
 */
public class SlotButton extends TouchSprite {

	public SlotButton() {
		super();
	}

	public SlotButton(p texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
	}

	/**
	 * Zero until setPlayerId is called.
	 */
	private long playerId; // 隶属的 playerId

	public void setPlayerId(long playerId) {
		this.playerId = playerId;
	}

	public long getPlayerId() {
		return playerId;
	}

	/**
	 * Null until setOwner is called.
	 */
	private ActorGroup owner; // 隶属的 panel

	public void setOwner(ActorGroup owner) {
		this.owner = owner;
	}

	public ActorGroup getOwner() {
		return owner;
	}

}
