package com.badlogic.gdx.f.a;

/** Stand-in for the game's own unit/building category enum that lived in its copy of the scene2d package(kept in
 * {@link b_2#unitCategory}). */
public enum d {
	WizardTower, Traps, Wizard, WallBreaker, Wall, Villager, TownHall, Pekka, Obstacles, Mortar, Laboratory, HiddenTesla,
	Hero_Witch, Hero_Archer, GoldMine, GoldStorage, GoblinHut, Goblin, Giant, ElixirStorage, ElixirCollector, Dragon, Decorations,
	ClanCastle, Cannon, BuilderHut, Builder, Barracks, Barbarian, Balloon, ArcherTower, Archer, AirDefense, ArmyCamp, Healer
}
