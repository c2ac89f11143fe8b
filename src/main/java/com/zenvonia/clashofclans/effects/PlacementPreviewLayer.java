/*
 * Draws one shared badge button showing either a clan flag or white flag frames at a position,
 * then adds it to the stage. drawAt converts grid coordinates to pixels through IsoCoordinates and
 * shifts them by fixed offsets before calling drawPreview, which picks the texture from the
 * building's data or, without a building, from the player's own clan.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.k;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.config.Flag;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.ui.widget.ClanBadgeButton;
import com.zenvonia.clashofclans.battle.state.BuildingData;

public class PlacementPreviewLayer extends BattleModule {
	/**
	 * Created once in the constructor and reused for every draw, so each call repositions the same
	 * widget.
	 */
	private ClanBadgeButton preview;

	public PlacementPreviewLayer(BattleController battleController,
			GameContext gameContext, VillageEditor stageContext) {
		super(battleController, gameContext, stageContext);

		preview = new ClanBadgeButton(gameContext.getViewRoot());
	}

	public void drawAt(BuildingData build, float gridX, float gridY) {
		// The converted pixel x is reduced by 23.6525 and the pixel y by 16.734.
		drawPreview(build, IsoCoordinates.gridToPixelX(gridX, gridY)
				- 23.6525F, IsoCoordinates
				.gridToPixelY(gridX, gridY)
				- 16.734F);
	}

	public void drawPreview(BuildingData build, float x, float y) {
		k texture;
		// 默认状态下，就是游戏玩家自己的
		long timestamp;
		int count;

		if (build == null) {
			timestamp = gameContext.getClanId();
			count = gameContext.getClanLevel();
		} else {
			timestamp = build.getDataTimestamp();
			count = build.getDataCount();
		}

		// A non-zero timestamp selects the flag for the count; zero falls back to the white flag
		// frames, whatever the count.
		if (timestamp != 0) {
			Flag flag = GameResources.flagFor(count);
			texture = renderContext.getFlagRegion(flag);
		} else {
			texture = renderContext.clanEffectWhiteFlagFrames;
		}

		preview.drawBadge(x, y, texture);
		// The same preview instance is added to the stage on every call.
		stageContext.addActor(preview);
	}

	public void clear() {

	}

}
