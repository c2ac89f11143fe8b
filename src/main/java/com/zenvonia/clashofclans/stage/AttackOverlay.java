package com.zenvonia.clashofclans.stage;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.SizedActor;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.newbie.ui.ActorGroup;

/**
 * The stage laid over a replayed battle (the replay screen, BattleScreen2). It keeps the battle
 * being shown and its building data, and a secondary group for what the replay puts on screen;
 * reset drops both.
 */
public class AttackOverlay extends SizedActor {

	private final ActorGroup secondaryGroup = new ActorGroup();
	private Battle battle;
	private BuildingData buildingData;

	public AttackOverlay(GameContext game, GameResources resources, float width, float height,
			boolean keepAspectRatio, com.badlogic.gdx.graphics.g2d.h batch) {
		super(width, height, keepAspectRatio, batch);
		a(secondaryGroup);
	}

	/** Shows the given battle and its buildings. */
	public void startBattle(Battle battle, BuildingData buildingData) {
		this.battle = battle;
		this.buildingData = buildingData;
		secondaryGroup.a(true);
		layoutChildren();
	}

	/** Fits the secondary group to the stage. */
	public void layoutChildren() {
		secondaryGroup.a(0, 0, h(), i());
	}

	/** Forgets the battle and empties the secondary group. */
	public void reset() {
		battle = null;
		buildingData = null;
		resetSecondaryGroup();
	}

	/** Removes everything the replay put in the secondary group. */
	public void resetSecondaryGroup() {
		secondaryGroup.e();
		secondaryGroup.clearChildren();
	}

}
