/*
 * Extends MailLabel with a second timestamp, a linked actor, a BuildingData badge and a selected
 * flag, all plain fields set and read with no checks. MailItemWidget builds two of these as its
 * mail and notice icons, links both to the parent group it was given, and sets the selected flag
 * and the second timestamp according to the bound item's kind.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.battle.state.BuildingData;

/**
 * Envelope image holding mail data.
 */
public class MailButton extends MailLabel {

	/** Second timestamp. */
	private long timestamp;
	/** Linked actor. */
	private b_2 linkedActor;
	/** Image icon. */
	private BuildingData badgeIcon;
	/** Selected flag. */
	private boolean selected = false;

	public MailButton() {
	}

	/** Create default button. */
	public MailButton(p textureRegion,
			int originX, int originY, int width, int height) {
		super(textureRegion, originX, originY, width, height);
	}

	/**
	 * Kept apart from MailLabel's timestamp: MailItemWidget writes the mail end time there and the
	 * mail duration here.
	 */
	public void setTimestamp2(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp2() {
		return timestamp;
	}

	public void setLinkedActor(b_2 actor) {
		this.linkedActor = actor;
	}

	public b_2 getLinkedActor() {
		return linkedActor;
	}

	public void setBadgeIcon(BuildingData data) {
		this.badgeIcon = data;
	}

	public BuildingData getBadgeIcon() {
		return badgeIcon;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
}
