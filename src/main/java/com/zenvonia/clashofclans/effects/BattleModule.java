package com.zenvonia.clashofclans.effects;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.battle.VillageEditor;

/**
 * Base class for all battle layer modules
 */
public abstract class BattleModule {
	/** Game context reference */
	protected GameContext gameContext;
	
	/** Battle stage context */
	protected VillageEditor stageContext;
	
	/** Battle effect manager reference */
	protected BattleController battleController;
	
	/** Resource root reference */
	protected GameResources renderContext;
	
	/** Default constructor */
	public BattleModule() {
		super();
	}
	
	/** Constructor with context */
	public BattleModule(BattleController effectManager, GameContext context, VillageEditor player) {
		super();
		this.gameContext = context;
		this.stageContext = player;
		this.battleController = effectManager;
		this.renderContext = context.getViewRoot();
	}
	
	/** Set game context */
	public void setGameContext(GameContext context) {
		this.gameContext = context;
		this.renderContext = context.getViewRoot();
	}
	
	/** Set stage context */
	public void setStageContext(VillageEditor player) {
		this.stageContext = player;
	}
	
	/** Set battle effect manager */
	public void setBattleController(BattleController effectManager) {
		this.battleController = effectManager;
	}
}
