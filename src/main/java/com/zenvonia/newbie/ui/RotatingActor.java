package com.zenvonia.newbie.ui;

/**
 * The turning part of a moving actor: a child whose rotation its owner sets each time it turns.
 */
public class RotatingActor extends com.badlogic.gdx.f.a.b_2 {
}
