/*
 * Extends Troop by moving the troop to the SKY layer in the constructor and keeping an extra
 * SpriteActor for its ground shadow. initLayers sets up that shadow and drawShadow draws it.
 */
package com.zenvonia.clashofclans.troop;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.troop.MoveLayer;
import com.zenvonia.clashofclans.defense.BuildingSprite;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Troop view of a flying unit (balloon, dragon, healer): it moves on the sky layer and leaves a
 * shadow sprite on the ground below its body.
 */
public abstract class FlyingTroop extends Troop {

	protected SpriteActor groundShadow = new SpriteActor();

	public FlyingTroop() {
		setMoveLayer(MoveLayer.SKY);
	}

	/**
	 * Body frames and health bar as for a ground troop (bar at barX, barY, drawn at scale), plus the
	 * ground shadow placed at shadowX, shadowY with the given size.
	 */
	public void initLayers(GameContext ctx, Village village, p[][] frames, p barFull, p barEmpty,
			p barImage, float barX, float barY, p shadowFrame, float shadowX, float shadowY,
			float shadowWidth, float shadowHeight, float scale) {
		initTroop(ctx, village, frames, barFull, barEmpty, barImage, barX, barY, scale);
		// With a null shadowFrame the shadow keeps its default setup, while the body and health
		// bar are still initialised by initTroop above.
		if (shadowFrame != null) {
			BuildingSprite.drawSprite(groundShadow, shadowFrame, shadowX, shadowY, 0.5f, 0.5f);
			groundShadow.c(shadowWidth, shadowHeight);
		}
	}

	@Override
	public void drawShadow(h batch, float alpha) {
		// The ground shadow is drawn first, so whatever the inherited drawShadow draws comes after
		// it.
		group.drawTargetIfInside(batch, alpha, groundShadow, j(), k());
		super.drawShadow(batch, alpha);
	}
}
