/*
 * Sorts actors by role into four lists on addSprite and draws each list from its own render
 * method, so callers decide the order of the below, over, collector and hero passes. renderBelow
 * and renderOver each make two passes over one list, drawing the lower role before the upper one.
 * removeSprite picks the list from the sprite's role again, and clear detaches every sprite from
 * the controller's renderer before emptying all four lists.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.actor.BaseActor;
import com.zenvonia.clashofclans.battle.VillageEditor;

public class SkyLayer extends BattleModule {
	/**
	 * Unordered libGDX Array with an initial capacity of 20: removal moves the last element into
	 * the freed slot, so draw order within a pass can change after a removal.
	 */
	private Array<BaseActor> bellowLowSprites = new Array<BaseActor>(
			false, 20);
	private Array<BaseActor> overLowSprites = new Array<BaseActor>(false,
			20);
	private Array<BaseActor> collectorSprites = new Array<BaseActor>(false,
			20);
	/**
	 * Same unordered array with an initial capacity of 1; it still grows when more heroes are
	 * added.
	 */
	private Array<BaseActor> heroSprites = new Array<BaseActor>(false,
			1);

	public SkyLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	// Low-role actors are drawn in a first pass, up-role actors on top of them
	public void renderBelow(h batch) {
		// Example: with actors added as UP, LOW, UP, the first loop draws the LOW actor and the
		// second draws both UP ones, so the LOW actor is drawn before them regardless of insertion
		// order.
		for (int i = 0, size = bellowLowSprites.size; i < size; i++) {
			BaseActor sprite = bellowLowSprites.get(i);
			// The role field is read here, while addSprite used getRole(); a sprite in this list
			// whose role is neither value is drawn in neither loop.
			if (sprite.role == ActorRole.SKY_ROLE_BELLOW_LOW)
				sprite.draw(batch, 1);
		}
		for (int i = 0, size = bellowLowSprites.size; i < size; i++) {
			BaseActor sprite = bellowLowSprites.get(i);
			if (sprite.role == ActorRole.SKY_ROLE_BELLOW_UP) {
				sprite.draw(batch, 1);
			}
		}
	}

	public void renderOver(h batch) {
		for (int i = 0, size = overLowSprites.size; i < size; i++) {
			BaseActor sprite = overLowSprites.get(i);
			if (sprite.role == ActorRole.SKY_ROLE_OVER_LOW)
				sprite.draw(batch, 1);
		}
		for (int i = 0, size = overLowSprites.size; i < size; i++) {
			BaseActor sprite = overLowSprites.get(i);
			if (sprite.role == ActorRole.SKY_ROLE_OVER_UP) {
				sprite.draw(batch, 1);
			}
		}
	}

	public void renderCollectors(h batch) {
		for (int i = 0, size = collectorSprites.size; i < size; i++) {
			BaseActor sprite = collectorSprites.get(i);
			sprite.draw(batch, 1);
		}
	}

	public void renderHeroes(h batch) {
		for (int i = 0, size = heroSprites.size; i < size; i++) {
			BaseActor sprite = heroSprites.get(i);
			sprite.draw(batch, 1);
		}
	}

	public void addSprite(BaseActor sprite) {
		ActorRole actorRole = sprite.getRole();
		// Any other role is not stored, so such a sprite is never drawn by this layer.
		if (actorRole == ActorRole.SKY_ROLE_BELLOW_LOW || actorRole == ActorRole.SKY_ROLE_BELLOW_UP) {
			bellowLowSprites.add(sprite);
		} else if (actorRole == ActorRole.SKY_ROLE_OVER_LOW || actorRole == ActorRole.SKY_ROLE_OVER_UP) {
			overLowSprites.add(sprite);
		} else if (actorRole == ActorRole.COLLECTOR) {
			collectorSprites.add(sprite);
		} else if (actorRole == ActorRole.HERO_SHOW) {
			heroSprites.add(sprite);
		}
	}

	public boolean removeSprite(BaseActor sprite) {
		// Starts true, so a sprite whose role matches none of the four groups reports success
		// although nothing was removed.
		boolean succ = true;
		// The list is chosen from the current role; if the role changed since addSprite, the
		// search runs in another list and the sprite is not found.
		ActorRole actorRole = sprite.getRole();
		if (actorRole == ActorRole.SKY_ROLE_BELLOW_LOW || actorRole == ActorRole.SKY_ROLE_BELLOW_UP) {
			succ = bellowLowSprites.removeValue(sprite, true);
		} else if (actorRole == ActorRole.SKY_ROLE_OVER_LOW || actorRole == ActorRole.SKY_ROLE_OVER_UP) {
			succ = overLowSprites.removeValue(sprite, true);
		} else if (actorRole == ActorRole.COLLECTOR) {
			succ = collectorSprites.removeValue(sprite, true);
		} else if (actorRole == ActorRole.HERO_SHOW) {
			succ = heroSprites.removeValue(sprite, true);
		}
		return succ;
	}

	public void clear() {
		// Each list is walked before it is cleared, since clearing first would leave nothing to
		// detach.
		for (int i = 0, size = bellowLowSprites.size; i < size; i++) {
			BaseActor sprite = bellowLowSprites.get(i);
			battleController.removeFromRenderer(sprite);
		}
		bellowLowSprites.clear();

		for (int i = 0, size = overLowSprites.size; i < size; i++) {
			BaseActor sprite = overLowSprites.get(i);
			battleController.removeFromRenderer(sprite);
		}
		overLowSprites.clear();

		for (int i = 0, size = collectorSprites.size; i < size; i++) {
			BaseActor sprite = collectorSprites.get(i);
			battleController.removeFromRenderer(sprite);
		}
		collectorSprites.clear();

		for (int i = 0, size = heroSprites.size; i < size; i++) {
			BaseActor sprite = heroSprites.get(i);
			battleController.removeFromRenderer(sprite);
		}
		heroSprites.clear();
	}

	public void reset(){}
}
