/*
 * Holds per-item data on top of a TouchSprite: a timestamp, a label, a ClanTitle icon and a
 * highlighted flag, all plain fields with no checks. MailItemWidget writes a mail's end time
 * through setTimestamp and its title through setLabel.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.clan.ClanTitle;

/**
 * Envelope sprite with timestamp, label and icon data.
 */
public class MailLabel extends TouchSprite {

	private long timestamp;
	/** Clan title icon. */
	private ClanTitle icon;
	/** Additional text. */
	private String label;
	/** Highlighted text flag. */
	private boolean highlighted = false;

	/**
	 * Goes through TouchSprite's no-argument constructor, which builds an empty AnimatedSprite and
	 * adds the touch listener.
	 */
	public MailLabel() {
	}

	/** Create default button. */
	public MailLabel(p textureRegion,
			int originX, int originY, int width, int height) {
		// With a null region TouchSprite creates neither a sprite nor the touch listener.
		super(textureRegion, originX, originY, width, height);
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setIcon(ClanTitle icon) {
		this.icon = icon;
	}

	public ClanTitle getIcon() {
		return icon;
	}
}
