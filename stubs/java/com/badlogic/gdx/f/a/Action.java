package com.badlogic.gdx.f.a;

/** Stand-in for libGDX's scene2d {@code Action} under its real name left in the obfuscated package: the real action,
 * above the game's {@link a_2}. */
public abstract class Action extends com.badlogic.gdx.scenes.scene2d.Action {
}
