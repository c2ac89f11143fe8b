/*
 * Shows the loot text of a village object centred in a 700-unit width, optionally followed by a
 * level label. setShowTarget picks one of two layouts, and updateLabels applies it to the label
 * fields inherited from TimedProgressPanel.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.defense.VillageObject;

public class BattleLogPopup extends TimedProgressPanel {

	/**
	 * Set by setShowTarget and read on each updateLabels call, so it must be set before the labels
	 * are refreshed.
	 */
	private boolean visible;

	public BattleLogPopup(GameContext gameContext, GameResources resources) {
		super(gameContext, resources);
	}

	public void setShowTarget(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void updateLabels(VillageObject overlay) {
		if (visible) {
			titleLabel2.setVisible(true);
			headerLabel.setText(overlay.getLoot());
			// When the object is not a LevelHost, titleLabel2 keeps its earlier text but is
			// still shown and measured.
			if (overlay.getVillageObject() instanceof LevelHost) {
				LevelHost building = (LevelHost) overlay.getVillageObject();
				titleLabel2.setText(TextTemplate.fillCount(TextManager.levelTemplate, building.getTracker().getLevel()));
			}

			float totalWidth = headerLabel.getSize().width + titleLabel2.getSize().width;
			// Centres the pair: with widths 200 and 100, startx is (700 - 300) * 0.5 = 200, and
			// titleLabel2 then goes to 200 + 200 + 10 = 410.
			float startx = (700 - totalWidth) * 0.5f;

			headerLabel.setX(startx);
			titleLabel2.setX(headerLabel.getX() + headerLabel.getSize().width + 10);
		} else {
			headerLabel.setText(overlay.getLoot());
			float startx = (700 - headerLabel.getSize().width) * 0.5f;
			headerLabel.setX(startx);

			titleLabel2.setVisible(false);
		}

	}

}
