package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code DelayAction} under its real name left in the obfuscated package: the type of the delay
 * actions {@link d}. */
public abstract class DelayAction extends com.badlogic.gdx.f.a.a_2 {
}
