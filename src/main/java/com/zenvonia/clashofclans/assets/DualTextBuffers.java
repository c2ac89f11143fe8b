/*
 * Holds title and body ap buffers created at construction; each setter calls b(0) on its buffer,
 * then c with the new text.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.utils.ap;

public class DualTextBuffers {

  public ap titles;
  public ap bodies;
  
  public DualTextBuffers() {
    titles = new ap();
    bodies = new ap();
    
  }

  public void setTitle(String text) {
    titles.b(0);
    titles.c(text);
    
  }

  public void setBody(String text) {
    
    bodies.b(0);
    bodies.c(text);
    
  }
  
}
