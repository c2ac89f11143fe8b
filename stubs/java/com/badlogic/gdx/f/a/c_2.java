package com.badlogic.gdx.f.a;

/** Stand-in for the game's own actor-kind enum that lived in its copy of the scene2d package(kept in {@link b_2#m_3}). */
public enum c_2 {
	OBJECT_ACTOR, BUILDING_ACTOR, ROLE_ACTOR, FPS_OBJECT
}
