package com.zenvonia.clashofclans.support;

import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.collision.Position3;

public class CameraProjector {
    // shared result, overwritten by every call
    private static Position3 sharedPoint = new Position3();
    /**
     * Returns null when there is no controller; otherwise returns the shared point, so callers
     * must copy it before the next call.
     */
    public static Position3 project(BattleController battleController, float screenX, float screenY, float d, float scaleMin, float scaleMax)
    {
        if(battleController == null)
        {
            return null;
        }
        float dstDepth = battleController.getViewX();
        float camScaleFactor = battleController.getViewScale();
        float dstBaseX = battleController.getViewWidth();
        float dstMimYPos = battleController.getViewHeight();
        // scale follows the position of screenY between the minimum Y and d, clamped to the given range
        float currentScale;
        // Division by zero when d equals the minimum Y gives infinity or NaN; clamp bounds
        // infinity to scaleMin or scaleMax, but NaN passes through.
        currentScale = MathUtils.clamp((screenY - dstMimYPos) / (d  - dstMimYPos), scaleMin, scaleMax);
        // Removes half the difference between 1536 and the view width, then divides by scale.
        // Example: view width 1280, screenX 400, baseX 100, scale 0.5 gives 100 + (400 - 100 -
        // 128) / 0.5 = 444.
        sharedPoint.posX = dstBaseX + (screenX - dstBaseX - (1536 - camScaleFactor) * 0.5f) / currentScale;
        sharedPoint.posY = d;
        sharedPoint.posZ = dstDepth / currentScale;
        return sharedPoint;
    }
}
