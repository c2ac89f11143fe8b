/*
 * Button that keeps a BuildingData report and a long value. Both come from BattleReportPanel's
 * updateRevengeButton.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.FontCache;

public class RevengeButton extends TroopLevelBar{
	private BuildingData report;
	private long time;
	public RevengeButton(com.badlogic.gdx.graphics.g2d.p region, com.badlogic.gdx.utils.ap text, FontCache f,
			float x, float y, float sx, float sy, int align) {
		super(region, text, f, x, y, sx, sy, align);
	}
	public void setReport(BuildingData report) {
		this.report = report;
	}
	
	public BuildingData getReport() {
		return report;
	}
	
	/**
	 * In BattleReportPanel this receives the report's attacker id, and only when the report is
	 * running in DEFENSE mode.
	 */
	public void setTime(long time) {
		this.time = time;
	}
}
