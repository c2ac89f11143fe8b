/*
 * Turns hero entities reported by onEvent into troop sprites, registers each with the battle
 * controller and keeps it in this layer's list for render. onEvent also decides whether the sprite
 * starts hidden, from the village's update mode, the current scene and the hero's side, and starts
 * it when a playback with a replay or source exists. onTouch spawns a smoke puff and plays a
 * per-hero sound, but only while a playback exists. clear only empties the list.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.UnitFactory;
import com.zenvonia.clashofclans.actor.troop.HeroActor;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.troop2.Troop;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.game.units.Side;

import java.util.ArrayList;

public class BuildingLayer extends BattleModule {
	private ArrayList<HeroActor> items = new ArrayList<HeroActor>();

	public BuildingLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void addItem(HeroActor item) {
		items.add(item);
	}

	/**
	 * ArrayList.remove matches by equals and drops only the first occurrence, so an item added
	 * twice needs two removals.
	 */
	public void removeItem(HeroActor item) {
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			HeroActor item = items.get(i);
			item.draw(batch, 1);
		}
	}

	public void onEvent(Village village, Entity entity) {
		BuildingType type = entity.getType();
		// Only hero types are handled; every other entity is ignored by this layer.
		if (type.isHero()) {
			// Hero entities must be Troop instances; the cast throws otherwise.
			Troop character = (Troop) entity;
			TroopSprite sprite = UnitFactory.createCharacter(gameContext,
					stageContext.getVillage(), character);
			// The sprite is handed to the controller and also kept in this layer's list, so
			// clearing this layer does not release it again.
			battleController.addRoleActor(sprite);
			// The cast requires createCharacter to return a HeroActor for hero types.
			addItem((HeroActor) sprite);

			UpdateMode mode = village.getGameMode();

			// Outside these three modes the sprite is always made visible, whatever its side or
			// scene.
			if (mode == UpdateMode.Battle || mode == UpdateMode.Static
					|| mode == UpdateMode.Guide) {
				GameSession state = gameContext.getGameState();
				// On the main scene only attacking heroes are shown, on any other scene only neutral and defending ones
				if (state.getCurrentScene() == state.getMainScene()) {
					Side side = character.getSide();
					if (side != Side.Neutral && side != Side.Defender) {
						sprite.setHidden(false);
					} else {
						sprite.setHidden(true);
					}
				} else {
					Side side = character.getSide();
					if (side != Side.Neutral && side != Side.Defender) {
						sprite.setHidden(true);
					} else {
						sprite.setHidden(false);
					}
				}
			} else {
				sprite.setHidden(false);
			}

			Battle playback = gameContext.getGameState().getCurrentPlayback();
			// With no playback, or one with neither a replay nor a source, the sprite keeps its
			// default type and is not started.
			if (playback != null && (playback.hasReplay() || playback.hasSource())) {
				sprite.setType(type);

				if(sprite instanceof HeroActor) {
					((HeroActor) sprite).start();
				}
			}
		}
	}

	public void onTouch(BuildingType type, float x, float y) {
		Battle playback = gameContext.getGameState().getCurrentPlayback();

		// With no playback, a touch produces neither the puff nor a sound.
		if (playback != null) {
			// The puff is skipped in guide mode even during a replay, while the sound below still
			// plays.
			if (!gameContext.isGuideMode()
					&& (playback.hasReplay() || playback.hasSource())) {
				EffectSpawner.getInstance().spawnSmokePuff(x, y);
			}

			// Only the Bob and Alice types have a sound; touches on any other type are silent.
			if(type==BuildingType.Bob)
				SoundEffects.playSound4(renderContext.firstHeroSound);
			else if(type==BuildingType.Alice)
				SoundEffects.playSound4(renderContext.secondHeroSound);

		}
	}

	public void reset() {
	}
}
