package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's {@code AlphaAction} under its real name left in the obfuscated package: the type of the
 * alpha actions {@link b_2}. */
public abstract class AlphaAction extends p {
}
