/*
 * Maps each of the five troop types to a TextManager texture in one static EnumMap that init fills
 * and getTexture reads.
 */
package com.zenvonia.clashofclans.troopart;

import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.sim.TroopType;

import java.util.EnumMap;

public class TroopTextures {
	/**
	 * Shared static state. getTexture returns null for a type until init has stored it.
	 */
	private static EnumMap<TroopType, ap> troopTextures = new EnumMap<TroopType, ap>(TroopType.class);

	public static void init(){
		registerTextures();
	}
	
	public static void registerTextures() {
		troopTextures.put(TroopType.Barbarian, TextManager.barbarianTexture);
		troopTextures.put(TroopType.Archer, TextManager.archerTexture);
		troopTextures.put(TroopType.Giant, TextManager.giantTexture);
		troopTextures.put(TroopType.WallBreaker, TextManager.wallBreakerTexture);
		troopTextures.put(TroopType.PEKKA, TextManager.pekkaTexture);
	}

	public static ap getTexture(TroopType type){
		return troopTextures.get(type);
	}
}
