/*
 * Holds five named p frames (four corners and a center) plus a cornerFrames array, all public and
 * assigned by callers.
 */
package com.zenvonia.clashofclans.assets;

import com.badlogic.gdx.graphics.g2d.p;

public class SpriteFrames {

  public p   topLeftFrame;
  public p   topRightFrame;
  public p   bottomLeftFrame;
  public p   bottomRightFrame;
  public p   centerFrame;

  public p[] cornerFrames;

}
