/*
 * Turns Builder and Villager entities passed to onEvent into troop sprites and hands them to the
 * battle controller. No list is kept, so clear has nothing to release and the sprites are held
 * only by the controller.
 */
package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.UnitFactory;
import com.zenvonia.clashofclans.actor.troop.TroopSprite;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;

public class VillagerLayer extends BattleModule {

	public VillagerLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void onEvent(Village village, Entity entity) {
		BuildingType type = entity.getType();
		// The two checks cannot both match one type, so at most one sprite is made per event; any
		// other type creates nothing.
		if (type == BuildingType.Builder) {
			TroopSprite sprite = UnitFactory.createCharacter(gameContext,
					stageContext.getVillage(), entity);
			battleController.addRoleActor(sprite);
		}
		if (type == BuildingType.Villager) {
			TroopSprite sprite = UnitFactory.createCharacter(gameContext,
					stageContext.getVillage(), entity);
			battleController.addRoleActor(sprite);
		}
	}

	public void clear(){}

}
