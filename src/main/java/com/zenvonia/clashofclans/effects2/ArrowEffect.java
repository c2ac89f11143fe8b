/*
 * Turns lightning strikes into splash particles. attach registers this object as the listener of a
 * LightningSpell. Each onStrike maps the strike's x, y and radius through ScreenUnits, using the
 * bound target's view scale and view position, and passes them with the strike's start delay to
 * FpsParticleManager. update detaches from the spell and drops the reference.
 */
package com.zenvonia.clashofclans.effects2;

import com.zenvonia.clashofclans.battle.sim.LightningSpell;
import com.zenvonia.clashofclans.battle.sim.LightningSpellListener;
import com.zenvonia.clashofclans.battle.sim.LightningStrike;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.h.scene.FpsParticleManager;
import com.zenvonia.clashofclans.screen.util.ScreenUnits;
import com.zenvonia.clashofclans.troopart.FpsResources;

public class ArrowEffect extends FpsTargetedSprite implements LightningSpellListener {
    
    private FpsResources unit;
    private LightningSpell listener;

    public void setup(BattleController controller, FpsResources unit) {
        super.bind(controller);

        this.unit = unit;
    }
    
    public void attach(LightningSpell listener) {
        // A null spell is ignored, and any spell attached earlier stays registered.
        if (listener != null) {
            this.listener = listener;
            this.listener.setListener(this);
        }
    }
    
    public void unregister() {
        if (this.listener != null) {
            this.listener.removeListener(this);
        }
    }
    
    @Override
    public void onStrike(LightningSpell spell, LightningStrike strike) {
        // This delay is passed on unchanged as the last spawnSplash argument.
        long time = strike.getStartDelay();
        float offsetX = ScreenUnits.scaledOffset(strike.getX(), target.getViewScale());
        float offsetY = ScreenUnits.interpolate(strike.getY(), target.getViewX(), target.getViewY());
        float scale = ScreenUnits.scaleProportion(strike.getRadius(), target.getViewScale());
        
        FpsParticleManager.getInstance().spawnSplash(unit, this.target, scale, 700 + offsetX, 1200, offsetY, offsetX, 0, offsetY, time);
    }
    
    @Override
    public void update() {
        super.update();
        
        // The reference is nulled after removal, so a later unregister call does nothing.
        unregister();
        this.listener = null;
    }
    
}
