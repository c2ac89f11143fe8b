/*
 * Manages a group of four sprite actors that serves as an effect layer for a village building. The
 * constructor fills the front sprite array and builds the group. placeFrontSprites and
 * placeBackSprites load a sheet into the sprites and lay them out around one grid point. The
 * edit-mode hooks re-enable the group and give it an action from createFadeInAction or
 * createPulseAction. drawEffect shifts the group by a base actor for one draw only.
 * playBurstEffect spawns a spark cluster for a strike's target, gated by a per-target cooldown,
 * and update resets the group after each superclass update.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.i;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Drawable;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.SpriteActor;
import com.zenvonia.newbie.ui.StatusBanner;

public abstract class AbstractBuildingView extends VillageObject implements Updatable {
	protected ActorGroup effectGroup;
	/**
	 * Four slots each, matching the four layout positions that the place methods fill by index 0
	 * to 3.
	 */
	protected p[] frontSprites = new p[4];
	protected p[] backSprites = new p[4];

	public AbstractBuildingView(int edgeLength) {
		initFrontSprites();
		initEffectGroup(edgeLength);
	}

	public void initFrontSprites() {
		if (frontSprites != null) {
			for (int i = 0; i < frontSprites.length; i++) {
				frontSprites[i] = new p();
			}
		}
	}

	public void initEffectGroup(int sideLength) {
		effectGroup = new ActorGroup();
		// Exactly four children are added, and the place methods fetch them back by child index,
		// so this order is what ties sprite slot i to child i.
		for (int i = 0; i < 4; i++) {
			SpriteActor sprite = new SpriteActor();
			effectGroup.b(sprite);
		}
	}

	public void updateEffect(float delta) {
		effectGroup.a(delta);
		// Once the value read from the group reaches zero or below, the group is passed false.
		// enterEditMode and exitEditMode pass true again before animating.
		if (effectGroup.d().b <= 0) {
			effectGroup.b(false);
		}
	}

	public void drawEffect(b_2 base, h batch, float parentAlpha) {
		if (base != null && effectGroup != null) {
			// The group's own two values are saved first and passed back after drawing, so the
			// base's offset applies to this draw only and does not build up from frame to frame.
			float beforeX = effectGroup.j();
			float beforeY = effectGroup.k();
			float baseX = base.j();
			float baseY = base.k();
			// Nothing is drawn unless the group reports isTransform.
			if (effectGroup.isTransform()) {
				effectGroup.a(baseX + beforeX, baseY + beforeY);
				effectGroup.a(batch, parentAlpha);
				effectGroup.a(beforeX, beforeY);
			}
		}
	}

	public i createFadeInAction() {
		// The targets are 1.13 and then 1, each over 0.075, after a leading 0.075 step.
		n scaleUp = a_2.c(1.13f, 1.13f, 0.075f);
		n scaleDown = a_2.c(1f, 1f, 0.075f);
		i scaleAction = a_2.b(a_2.c(0.075f), a_2.a(scaleUp, scaleDown));
		scaleAction.a();
		return scaleAction;
	}

	@Override
	public void enterEditMode(FourRegionActor scene, StatusBanner mediator) {
		// The superclass goes first, then the group is re-enabled, so that a group switched off by
		// updateEffect is visible again before the fade starts.
		super.enterEditMode(scene, mediator);
		effectGroup.b(true);
		fadeInEffect();
	}

	@Override
	public void exitEditMode(FourRegionActor scene, StatusBanner mediator) {
		super.exitEditMode(scene, mediator);
		effectGroup.b(true);
		fadeOutEffect();
	}

	public void fadeInEffect() {
		if (effectGroup != null) {
			// The group starts from 1, 1, 1, 0, the same values resetEffect uses. fadeOutEffect
			// instead starts from 1 in the last place.
			effectGroup.e();
			effectGroup.a(true);
			effectGroup.f(1f, 1f);
			effectGroup.b(1f, 1f, 1f, 0f);
			effectGroup.a(createFadeInAction());
		}
	}

	public void fadeOutEffect() {
		if (effectGroup != null) {
			effectGroup.e();
			effectGroup.b(1f, 1f, 1f, 1f);
			effectGroup.f(1f, 1f);
			effectGroup.a(createPulseAction());
		}
	}

	@Override
	public void updateTint() {
		super.updateTint();
		// This runs after the superclass tint, so while the building is being added the group's
		// final value of 1 wins. fadeOutIfAdding sets it back to 0.
		if (status == BuildingStatus.ADD_STATUS) {
			effectGroup.b(1f, 1f, 1f, 1f);
		}
	}

	public void fadeOutIfAdding() {
		if (status == BuildingStatus.ADD_STATUS) {
			effectGroup.b(1f, 1f, 1f, 0f);
		}
	}

	public i createPulseAction() {
		n scaleUp = a_2.c(1.13f, 1.13f, 0.075f);
		n scaleDown = a_2.c(1f, 1f, 0.075f);
		n scaleMinimum = a_2.c(0.8f, 0.8f, 0.075f);
		// The steps are the same as in createFadeInAction plus a third at 0.8, giving three 0.075
		// steps after a 0.15 lead-in.
		i scaleAction = a_2.b(a_2.b(0.15f), a_2.a(scaleUp, scaleDown, scaleMinimum));
		scaleAction.a();
		return scaleAction;
	}

	public void placeFrontSprites(p sheet, int column, int row, float scale) {
		if (frontSprites != null) {
			// grid cell offsets for the given column and row
			float spriteX = 23.6525f * (float) column;
			float spriteY = 16.734f * (float) row;
			// Example: column 2 and row 3 give 47.305 and 50.202. Index 0 goes left of that point,
			// index 1 left and below, index 2 at the point and index 3 below it. With width 20 and
			// scale 0.5, index 0 sits at 37.305, 50.202.
			for (int i = 0; i < 4; i++) {
				frontSprites[i].a(sheet);
				int width = frontSprites[i].s();
				int height = frontSprites[i].t();
				// Children that are not a SpriteActor are skipped, leaving their sprite slot
				// loaded but unplaced.
				b_2 actor = (b_2) effectGroup.A().a(i);
				if (actor instanceof SpriteActor) {
					SpriteActor sprite = ((SpriteActor) actor);
					sprite.f(scale, scale);
					sprite.setTexture(frontSprites[i]);
					sprite.c(width, height);
					sprite.setSize(width, height);
					if (i == 0) {
						sprite.a(spriteX - (float) width * scale, spriteY);
					} else if (i == 1) {
						frontSprites[i].a(false, true);
						sprite.a(spriteX - (float) width * scale, spriteY - (float) height * scale);
					} else if (i == 2) {
						frontSprites[i].a(true, false);
						sprite.a(spriteX, spriteY);
					} else {
						frontSprites[i].a(true, true);
						sprite.a(spriteX, spriteY - (float) height * scale);
					}
				}
			}
			// The group itself is set to the shared corner point, and its last value is reset to 0
			// after every layout.
			effectGroup.e(spriteX, spriteY);
			effectGroup.b(1, 1, 1, 0);
		}
	}

	public void placeBackSprites(p sheet, int column, int row, float scale) {
		if (backSprites != null) {
			float spriteX = 23.6525f * (float) column;
			float spriteY = 16.734f * (float) row;
			for (int i = 0; i < 4; i++) {
				backSprites[i].a(sheet);
				int width = backSprites[i].s();
				int height = backSprites[i].t();
				// Back sprites use children 4 to 7, which come after the four front ones.
				b_2 actor = (b_2) effectGroup.A().a(i + 4);
				if (actor instanceof SpriteActor) {
					SpriteActor sprite = (SpriteActor) actor;
					sprite.f(scale, scale);
					sprite.setTexture(backSprites[i]);
					sprite.c(width, height);
					sprite.setSize(width, height);
					if (i == 0) {
						sprite.a(spriteX - (float) width * scale, spriteY);
					} else if (i == 1) {
						backSprites[i].a(false, true);
						sprite.a(spriteX - (float) width * scale, spriteY - (float) height * scale);
					} else if (i == 2) {
						backSprites[i].a(true, false);
						sprite.a(spriteX, spriteY);
					} else {
						backSprites[i].a(true, true);
						sprite.a(spriteX, spriteY - (float) height * scale);
					}
				}
			}
			effectGroup.e(spriteX, spriteY);
			effectGroup.b(1, 1, 1, 0);
		}
	}

	public void playBurstEffect(Strike strike) {
		Drawable collectable = strike.getTarget();
		if (collectable != null) {
			Object collectedFor = collectable.getData();
			if (collectedFor != null) {
				CountdownTimer timer = ((TimedModelHolder) collectedFor).getTimer();
				// Bursts are rate-limited per target by its cooldown; the target's data must be a
				// TimedModelHolder or the cast throws.
				if (timer.isExpired()) {
					// The timer restarts before the quality check, so on LOW_QUALITY the cooldown
					// is still used up even though nothing is spawned.
					timer.restart();
					BuildingType ownerType = strike.getOwnerType();

					// Unless the owner type is a role unit, the cluster spawns at 0, 0 with radius
					// 0.
					float burstX = 0.0f;
					float burstY = 0.0f;
					float burstRadius = 0.0f;

					if (ownerType.isRoleUnit()) {
						burstX = collectable.getGridX();
						burstY = collectable.getGridY();
						// Example: a radius of 30 from config gives a burst radius of 40.
						burstRadius = config.getRadius(ownerType) + 10f;
					}

					if (game.getQuality() != GraphicsQuality.LOW_QUALITY) {
						EffectSpawner.getInstance().spawnSparkCluster(1, burstX, burstY, burstRadius, 2, -2.0f, 2.0f,
								0.0f, 70.0f, 0.3f, 0.5f, 0.2f, 0.4f, 0.3f, 0.0f, 0.5f);
					}
				}
			}
		}
	}

	@Override
	public void update() {
		super.update();
		// The group returns to the reset values after every superclass update, undoing any layout
		// value left by the place methods.
		resetEffect();
	}

	public void resetEffect() {
		if (effectGroup != null) {
			effectGroup.e();
			effectGroup.b(1.0f, 1.0f, 1.0f, 0.0f);
			effectGroup.f(1.0f, 1.0f);
		}
	}
}
