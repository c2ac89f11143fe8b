package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Image with an active flag.
 */
public class ToggleImage extends SpriteActor {

	/** Active flag. */
	private boolean active = false;

	public ToggleImage(p regionAndIcon) {
		super(regionAndIcon);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/** Active only while the flag is set and d().b is not positive. */
	public boolean isActive() {
		return active && (d().b <= 0);
	}
}
