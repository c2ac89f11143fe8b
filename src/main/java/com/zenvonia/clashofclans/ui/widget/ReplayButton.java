/*
 * Button that keeps the BuildingData it acts on. BattleReportPanel sets it in bindReport and
 * updateReplayButtons.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.FontCache;

public class ReplayButton extends TroopLevelBar{
	private BuildingData report;
	
	public ReplayButton(com.badlogic.gdx.graphics.g2d.p region, com.badlogic.gdx.utils.ap text, FontCache f,
			float x, float y, float sx, float sy, int align) {
		super(region, text, f, x, y, sx, sy, align);
	}
	
	/**
	 * Stores the reference only; passing null replaces any earlier report.
	 */
	public void setReport(BuildingData report) {
		this.report = report;
	}
	
	public BuildingData getReport() {
		return report;
	}
}
