/*
 * Wraps one messages buffer created at construction; setMessage calls b(0) on it, then c with the
 * new text.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;

public class SingleTextBuffer {

  public ap messages;

  public SingleTextBuffer() {

    messages = new ap();
  }

  public void setMessage(String text) {

    messages.b(0);
    messages.c(text);
  }

}
