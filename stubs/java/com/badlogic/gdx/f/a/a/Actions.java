package com.badlogic.gdx.f.a.a;

/** Stand-in for libGDX's scene2d {@code Actions} under its real name left in the obfuscated package: the same
 * factories as {@link a_2}. */
public class Actions extends a_2 {
}
