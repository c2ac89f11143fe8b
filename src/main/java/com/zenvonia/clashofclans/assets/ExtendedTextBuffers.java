/*
 * Adds an extras buffer beside the two inherited ones, set by the same b(0)-then-c(text) sequence.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;

public class ExtendedTextBuffers extends DualTextBuffers {

  public ap extras;

  public ExtendedTextBuffers() {
    extras = new ap();
  }

  public void setExtra(String text) {

    extras.b(0);
    extras.c(text);
  }

}
