package com.zenvonia.newbie.ui;

/**
 * A plain group for building bodies.
 */
public class ActorGroup2 extends ActorGroup {

}
