/*
 * Converts between pixel and grid positions through IsoCoordinates, then calls a on one of two
 * static scratch fields, so every caller shares those objects.
 */
package com.zenvonia.clashofclans.icon;

import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.ah;

import com.zenvonia.clashofclans.util.IsoCoordinates;

public class ShapeUtil {
  public static ag scratchVector = new ag();
  public static ah scratchCircle = new ah();

  public static ah makeCircle(float posX, float posY) {
    // posY is reduced by 15 before the grid conversion, and the same 15 is passed as the third
    // argument of a.
    posY -= 15.0F;
    float gridX = IsoCoordinates.pixelToGridX(posX, posY);
    float gridY = IsoCoordinates.pixelToGridY(posX, posY);
    return scratchCircle.a(gridX, gridY, 15.0F);
  }

  public static ag makeVector(float gridX, float gridY, float offY) {
    float posX = IsoCoordinates.gridToPixelX(gridX, gridY);
    float posY = IsoCoordinates.gridToPixelY(gridX, gridY);
    posY += offY;
    return scratchVector.a(posX, posY);
  }
}
