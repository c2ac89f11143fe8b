/*
 * Builds troop sprites for army entities and gives deployment feedback during playback. addArmy
 * creates a sprite for an army entity and hands it to the controller's layers. It then enables or
 * disables the sprite by game mode, current scene and side. onDeployed plays a smoke puff and a
 * per-type sound at the drop point, but only while a replay or source playback runs. No state is
 * kept beyond the references shared by every battle module.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.UnitFactory;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.village.GameSession;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.game.units.SidedUnit;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.game.units.Side;

/**
 * Army rendering manager
 */
public class ArmyManager extends BattleModule {
	public ArmyManager(BattleController effectManager, GameContext context, VillageEditor player) {
		super(effectManager, context, player);
	}
	
	/**
	 * Entities whose type is not an army do nothing, and an army entity must be a SidedUnit or the
	 * cast throws. The sprite is built against the stage's village; the village argument only
	 * supplies the game mode.
	 */
	public void addArmy(Village village, Entity entity) {
		BuildingType entityType = entity.getType();
		if (entityType.isArmy()) {
			SidedUnit armyUnit = (SidedUnit)entity;
			TroopSprite roleActor = UnitFactory.createCharacter(gameContext, stageContext.getVillage(), armyUnit);
			battleController.addRoleActor(roleActor);
			
			UpdateMode updateMode = village.getGameMode();
			// In Battle, Static or Guide mode on the main scene, neutral and defender units are
			// enabled and attackers are disabled. On any other scene this is reversed, so an
			// attacker is enabled and a defender is not. Every other mode leaves the sprite
			// disabled.
			if (updateMode == UpdateMode.Battle || updateMode == UpdateMode.Static || updateMode == UpdateMode.Guide) {
				GameSession session = gameContext.getGameState();
				if (session.getCurrentScene() == session.getMainScene()) {
					Side side = armyUnit.getSide();
					if (side == Side.Neutral || side == Side.Defender) {
						roleActor.setEnabled(true);
					} else {
						roleActor.setEnabled(false);
					}
				} else {
					Side side = armyUnit.getSide();
					if (side == Side.Neutral || side == Side.Defender) {
						roleActor.setEnabled(false);
					} else {
						roleActor.setEnabled(true);
					}
				}
			} else {
				roleActor.setEnabled(false);
			}
			
			Battle battle = gameContext.getGameState().getCurrentPlayback();
			// The type is assigned only while a replay or source playback runs.
			if (battle != null && (battle.hasReplay() || battle.hasSource())) {
				roleActor.setType(entityType);
			}
		}
	}
	
	/**
	 * The x and y are where the smoke puff appears. Types not listed below play no sound. A Giant
	 * also sets the village editor's time scale to 3.0 when that editor exists.
	 */
	public void onDeployed(BuildingType entityType, float x, float y) {
		Battle battle = gameContext.getGameState().getCurrentPlayback();
		if (battle != null && (battle.hasReplay() || battle.hasSource())) {
			EffectSpawner.getInstance().spawnSmokePuff(x, y);
			if (entityType == BuildingType.Archer) {
				SoundEffects.playSound3(renderContext.archerDeploy);
			} else if (entityType == BuildingType.Barbarian) {
				SoundEffects.playSound3(renderContext.barbarianDeploy);
			} else if (entityType == BuildingType.Goblin) {
				SoundEffects.playSound3(renderContext.goblinDeploy);
			} else if (entityType == BuildingType.Giant) {
				SoundEffects.playSound3(renderContext.giantDeploy);
				VillageEditor battleEditor = gameContext.getScreenManager().getVillageEditor();
				if (battleEditor != null) {
					battleEditor.setTimeScale(3.0F);
				}
			} else if (entityType == BuildingType.Balloon) {
				SoundEffects.playSound3(renderContext.balloonDeploy);
			} else if (entityType == BuildingType.Wizard) {
				SoundEffects.playSound3(renderContext.wizardDeploy);
			} else if (entityType == BuildingType.Healer) {
				SoundEffects.playSound3(renderContext.healerDeploy);
			} else if (entityType == BuildingType.Dragon) {
				SoundEffects.playSound3(renderContext.dragonDeploy);
			} else if (entityType == BuildingType.PEKKA) {
				SoundEffects.playSound3(renderContext.pekkaDeploy);
			} else if (entityType == BuildingType.WallBreaker) {
				SoundEffects.playSound3(renderContext.wallBreakerDeploy);
			}
		}
	}
	
	/**
	 * ArmyManager keeps no lists of its own, so there is nothing to empty.
	 */
	public void clear() {
	}
}
