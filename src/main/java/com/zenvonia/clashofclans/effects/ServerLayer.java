/*
 * Builds a village object through BuildingFactory with the ADD_SERVER menu type for each obstacle
 * entity passed to onEvent, keeps it in its list and adds it to the stage. render draws the kept
 * objects' outlines in insertion order. remove and clear change only the list, so objects stay on
 * the stage after leaving it.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.factory.BuildingFactory;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.tile.TileHolder;

import java.util.ArrayList;

public class ServerLayer extends BattleModule {
	private ArrayList<VillageObject> items = new ArrayList<VillageObject>();

	public ServerLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);
	}

	public void onEvent(Entity entity) {
		BuildingType type = entity.getType();
		// Only obstacle types produce an object; other entities are ignored.
		if (type.isObstacle()) {
			VillageObject item = BuildingFactory.createBuilding(
					(TileHolder) entity, stageContext, AddMenuType.ADD_SERVER, gameContext);
			addItem(item);
			// The object goes into this list for outline drawing and, separately, onto the stage.
			stageContext.addActor((b_2) item);
		}
	}

	public void addItem(VillageObject item) {
		items.add(item);
	}

	public void removeItem(VillageObject item) {
		items.remove(item);
	}

	public void clear() {
		items.clear();
	}

	public void render(h batch) {
		int size = items.size();
		for (int i = 0; i < size; i++) {
			VillageObject item = items.get(i);
			item.drawOutline(batch, 1);
		}
	}



	public void reset(){}

}
