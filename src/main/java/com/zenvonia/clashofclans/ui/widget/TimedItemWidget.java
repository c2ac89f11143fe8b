/*
 * Extends ImageButton with plain fields for a start time, an end time, a BuildingData and an ap
 * icon. The fields are protected, so subclasses can read them directly. The constructor passes
 * every argument on to ImageButton unchanged. The setters store values without checks, and nothing
 * here compares the two times.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.FontCache;

public class TimedItemWidget extends ImageButton {

	protected long startTime;
	protected long endTime;
	protected BuildingData building;
	protected ap icon;

	public TimedItemWidget(p region, ap text, FontCache cache,
			float l, float t, float r, float m, int count) {
		super(region, text, cache, l, t, r, m, count);
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setBuilding(BuildingData building) {
		this.building = building;
	}

	public BuildingData getBuilding() {
		return building;
	}

	public void setIcon(ap icon) {
		this.icon = icon;
	}

	public ap getIcon() {
		return icon;
	}
}
