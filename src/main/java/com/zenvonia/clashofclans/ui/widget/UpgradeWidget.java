/*
 * Handles the UPGRADE action for a FramedIcon whose target is a VillageObject; any other action
 * type or target does nothing. A WallGroup opens the wall row upgrade dialog. Any other object
 * goes to ActionController.upgradeBuilding, but only when its tile is a building that is not
 * already upgrading. Before that call, the structure's getLevelInfo() result is stored in
 * pendingTarget.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.building.Structure;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.defense.WallGroup;

public class UpgradeWidget extends FramedIcon {

	private Price pendingTarget;

	private int pendingCount;

	private boolean ready;

	public UpgradeWidget(p textImage, p backgroundImage,
			p frameImage, ap upgradeText, ap countText,
			com.zenvonia.newbie.ui.FontCache captionCache,
			com.zenvonia.newbie.ui.FontCache countCache, float x, float y,
			float iconX, float iconY, float textX, float textY, float countX,
			float countY, int level, int levelCount_, ActionType type) {
		super(textImage, backgroundImage, frameImage, upgradeText, countText, captionCache,
				countCache, x, y, iconX, iconY, textX, textY, countX, countY,
				level, levelCount_, type);

	}

	public void setPendingCount(int count) {
		this.pendingCount = count;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	@Override
	public void performAction(GameContext game) {
		// target and actionType are inherited fields. A null target fails the instanceof check, so
		// nothing happens.
		if (target instanceof VillageObject) {
			VillageObject holder = (VillageObject) target;
			switch (actionType) {
			case UPGRADE:
				performUpgrade(holder, game);
				break;

			default:
				break;
			}
		}
	}

	public void performUpgrade(VillageObject holder, GameContext game) {
		if (holder != null) {
			ActionController actionUtils = game.getScreenManager().getActionController();
			// Walls are checked first, so a WallGroup never reaches the tile cast below.
			if (holder instanceof WallGroup) {
				actionUtils.openWallRowUpgradeDialog((WallGroup) holder);
			} else {
				TileHolder tile = holder.getVillageObject();
				// The cast to Structure relies on the tile type being a building.
				if (tile.getType().isBuilding()) {
					Structure structure = (Structure) tile;
					// A structure that is already upgrading leaves pendingTarget unchanged and
					// opens nothing.
					if(!structure.getUpgrade().isUpgrading()) {
						// Captures the next level's cost before opening the building
						// info panel.
						pendingTarget = structure.getUpgrade().getLevelInfo();
						
						actionUtils.upgradeBuilding(holder);
					}
				}
			}
		}
	}

}
