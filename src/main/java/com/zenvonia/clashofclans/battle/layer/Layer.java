/*
 * Three layer tags that LayeredActor stores and returns through getLayer.
 */
package com.zenvonia.clashofclans.battle.layer;

public enum Layer {

	FRONT,
	MIDDLE,
	BACK,

}
