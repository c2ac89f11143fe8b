/*
 * Holds a body image, a head ProgressPanel and at most one owned effect for a single enemy troop.
 * Troop supplies the regions once and then calls render every frame, which aligns the body's alpha
 * with the tint and places the head panel above the body using the cached frame size. The a(batch)
 * override passes the batch to the body and the effect, and d(batch) passes it to the head panel,
 * so the two are submitted in separate passes.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.c;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.collision.Colors;
import com.zenvonia.clashofclans.effects2.FpsOwnedSprite;
import com.zenvonia.clashofclans.battle.layer.ProgressPanel;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.DelegatingImage;

public class TroopRenderer extends ActorGroup {
	private DelegatingImage bodySprite;
	private ProgressPanel headSprite;
	private FpsOwnedSprite effect;
	private float frameWidth = 0;
	private float frameHeight = 0;
	private float frameScale = 0;
	private float progress = 0;
	
	public TroopRenderer(){
		init();
	}
	
	public void init(){
		initViews();
		initHeadView();
	}
	
	public void initViews(){
		// body sprite
		this.bodySprite = new DelegatingImage();
		this.bodySprite.a(n.disabled);
	}

	public void initHeadView(){
		// head panel
		this.headSprite = new ProgressPanel();
		this.headSprite.a(n.disabled);
	}
	
	/**
	 * The panel regions and body tint are reset first. The frame size and frameScale are updated
	 * only when frameRegion is non-null; otherwise the earlier values stay.
	 */
	public void setRegions(k frameRegion, k fillRegion, k gaugeRegion, float frameOffset){
		this.setPanelRegions(frameRegion, fillRegion, gaugeRegion);
		this.setFrameOffset();
		if (frameRegion!=null){
			this.frameWidth = frameRegion.g;
			this.frameHeight = frameRegion.h;
			this.frameScale = frameOffset;
		}
	}
	
	public void setPanelRegions(k frameRegion, k fillRegion, k gaugeRegion){
		//head panel
		this.headSprite.startFlash();
		this.headSprite.setFrameRegion(frameRegion);
		this.headSprite.setFillRegion(fillRegion);
		this.headSprite.setGaugeRegion(gaugeRegion);
		this.headSprite.a(Colors.transparent);
	}

	public void setFrameOffset(){
		// reset body tint
		this.bodySprite.a(Colors.white);
	}
	
	public void setBodyRegion(k bodySprite){
		this.bodySprite.setRegion(bodySprite);
	}
	
	public void setProgress(float progress){
		this.progress = progress;
	}
	
	public void setLabel(ap label){
		this.headSprite.flash(label);
	}

	/**
	 * Any current effect is stopped and released first, so the renderer owns one effect at most.
	 */
	public void setEffect(FpsOwnedSprite effect){
		this.stopEffect();
		this.effect = effect;
	}
	
	/**
	 * Resets the body to white and clears it, then gives it a pair built from darkRed and white at
	 * 0.15 each.
	 */
	public void playEffect() {
		bodySprite.a(Colors.white);
		bodySprite.e();
		
		c toRed = a_2.a(Colors.darkRed, 0.15f);
		c toNormal = a_2.a(Colors.white, 0.15f);
		
		this.bodySprite.a(a_2.a(toRed, toNormal));
	}
	
	public boolean hasEffect(){
		return this.bodySprite.d().b>0 || this.headSprite.d().b>0;
	}
	
	public void clearAll(){
		// reset sprite effect
		bodySprite.e();
		// reset panel effect
		headSprite.stopFlashing();
		// reset external effect
		stopEffect();
	}
	
	/**
	 * Releases the effect to PoolWarmer, calls update on it, and drops the reference, so a second
	 * call does nothing.
	 */
	public void stopEffect(){
		if (effect!=null){
			PoolWarmer.releaseInstance(effect);
			effect.update();
			effect = null;
		}
	}
	
	/**
	 * The body keeps its own RGB but takes the alpha of mixTint. headY is k() + (frameScale +
	 * progress) * footPadding; with an Archer's 240 and the progress of 20 set by Troop, that is
	 * k() + 260 * footPadding. An effect whose d().b has reached 0 is stopped here.
	 */
	public void render(com.zenvonia.clashofclans.battle.sim.Troop unit,float delta,b_2 mixTint) {
		super.a(delta);
		this.headSprite.a(delta);
		this.bodySprite.a(delta);
		
		float footPadding = this.q();
		
		float footPaddingY = this.l()*.5f;
		
		// body
		b_2 tmp = bodySprite.t();
		bodySprite.b(tmp.r, tmp.g, tmp.b,mixTint.a);
		bodySprite.m(footPadding);
		
		bodySprite.a(j()-footPaddingY, k());
		bodySprite.e(0, 0);
		
		// panel
		float headX = j() - frameWidth * .5f;
		float headY = k() + (frameScale + progress) * footPadding;
		headSprite.e(frameWidth * .5f,0);
		headSprite.m(footPadding);
		headSprite.c(frameWidth, frameHeight);
		headSprite.a(headX, headY);
		
		headSprite.updateWithProgress(unit,delta);
		if (effect!=null){
			effect.a(delta);
			if (effect.d().b<=0){
				this.stopEffect();
			}
		}
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		this.bodySprite.a(batch, parentAlpha);
		if (this.effect!=null){
			effect.a(batch, parentAlpha);
		}
	}

	@Override
	public void d(h batch, float parentAlpha) {
		this.headSprite.a(batch, parentAlpha);
	}

}
