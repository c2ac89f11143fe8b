/*
 * Four map kinds stored by BattleController.start and returned by getMapType.
 */
package com.zenvonia.clashofclans.battle.controller;

public enum MapType {
	
	CITY,
	FACTORY,
	SNOW,
	DESERT;

}
