/*
 * Shows one simulated enemy troop on screen and reacts to that troop's events. init binds the
 * actor to a sim Troop, stores per-type tuning, and registers itself as the unit's listener and
 * user data; update undoes that binding. Each advance maps the unit's lane position and distance
 * into view coordinates, scales progress by speedScale, picks an animation frame, and pushes size,
 * position and tint into the TroopRenderer. Hit tests and listener callbacks switch animation
 * state, play per-type sounds and spawn particles through FpsParticleManager.
 */
package com.zenvonia.clashofclans.enemy.troop;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.h.animation.AnimationController;
import com.zenvonia.clashofclans.h.animation.AnimationSet2;
import com.zenvonia.clashofclans.h.animation.AnimationState;
import com.zenvonia.clashofclans.collision.HitboxData;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.effects2.FpsOwnedSprite;
import com.zenvonia.clashofclans.h.scene.FpsParticleManager;
import com.zenvonia.clashofclans.screen.util.ScreenUnits;
import com.zenvonia.clashofclans.troopart.TroopTextures;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.battle.sim.BodyPart;
import com.zenvonia.clashofclans.battle.sim.ShotType;
import com.zenvonia.clashofclans.battle.sim.TroopListener;
import com.zenvonia.clashofclans.battle.sim.TroopType;

public class Troop extends FpsActor implements Updatable,TroopListener {
	/**
	 * Size of the current body texture, cached by updateRenderer. It keeps its last value when a
	 * frame has no texture and is zeroed by update.
	 */
	protected float spriteWidth = 0;
	protected float spriteHeight = 0;
	protected float speedScale = 1;
	protected float anchorX = 0;
	protected float anchorY = 0;
	protected ap label = new ap();
	/**
	 * Multiplied by progress in findHitPart, where it splits the two body-hit effect variants for
	 * the lighter troop types.
	 */
	protected float attackRange = 60;
	protected boolean retreating = false;
	
	protected com.zenvonia.clashofclans.battle.sim.Troop unit;
	protected AnimationState state;
	protected TroopRenderer renderer = new TroopRenderer();
	protected AnimationController animation = new AnimationController();
	protected GameContext battle;
	
	/**
	 * The renderer regions and animation set are set before anything can advance, and the listener
	 * and user data are attached last, after the state is reset to WALK. retreating is cleared
	 * here because only onShot ever changes it.
	 */
	public void init(GameContext res,BattleController ctx, com.zenvonia.clashofclans.battle.sim.Troop unit, AnimationSet2 animationSet,
			k frameRegion, k fillRegion, k gaugeRegion, 
			float speedScale, float frameOffset, float anchorX, float anchorY, float attackRange) {
		super.bind(ctx);
		this.battle = res;
		this.unit = unit;
		this.speedScale = speedScale;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		this.attackRange = attackRange;
		this.retreating = false;
		this.renderer.setRegions(frameRegion, fillRegion, gaugeRegion, frameOffset);
		// animation
		this.animation.setAnimationSet(animationSet);
		// label info
		this.updateLabel();
		this.resetState();
		this.a(n.enabled);
		unit.setListener(this);
		unit.setUserData(this);
	}
	
	public void updateLabel(){
		if (unit != null){
			this.label.b(0);
			// Builds the label from the type's texture, a space, and the unit index formatted
			// through TextManager.labelFormat. Nothing happens while unit is null.
			ap label2 = TextTemplate.fillCount(TextManager.labelFormat, this.unit.getIndex());
			this.label.a(TroopTextures.getTexture(unit.getType())).c(" ").a(label2);
		}

	}
	
	public void resetState() {
		this.state = AnimationState.WALK;
	}
	
	@Override
	public void advance(float delta) {
		super.advance(delta);
		
		if (unit != null) {
			float farDepth = target.getViewY();
			float nearDepth = target.getViewX();
			float laneWidth = target.getViewScale();
			// The horizontal position is the lane position scaled by the view's lane width. The
			// depth interpolates the unit's distance between the view's near and far values.
			float worldX = ScreenUnits.scaledOffset(unit.getPosition(),laneWidth);
			float worldY = ScreenUnits.interpolate(unit.getDistance(), nearDepth,
					farDepth);
			updateTarget(worldX, 0, worldY);
			
			// Applied after updateTarget, so the speedScale factor reaches the animation offsets,
			// sprite size, attack offset and hit thresholds in the same frame.
			progress *= speedScale;
			
			// applyAnimation must run before updateRenderer, which reads the part it selects.
			// syncPosition must run after updateRenderer, since it uses the size that
			// updateRenderer caches.
			applyAnimation();
			
			updateRenderer(delta);
			
			syncPosition();

			scale = worldY;
		}
	}
	                                                           
	/**
	 * Gives a per-type vertical shift. The HitboxData value is negated, so updateRenderer's drawY
	 * - progress * offset becomes drawY plus progress times that value. It returns 0 with no unit
	 * and throws AssertionError for any type outside the five listed.
	 */
	private float getAttackOffset() {
		final float yOffset;
		if (unit==null){
			yOffset= 0;
		}else{
			TroopType type = unit.getType();
	
			switch (type) {
			case Barbarian:
				yOffset = -HitboxData.yOffsetSmall;
				break;
			case Archer:
				yOffset = -HitboxData.yOffsetMedium;
				break;
			case Giant:
				yOffset = -HitboxData.yOffsetLarge;
				break;
			case WallBreaker:
				yOffset = -HitboxData.yOffsetTall;
				break;
			case PEKKA:
				yOffset = -HitboxData.yOffsetHuge;
				break;
			default:
				throw new AssertionError("enemy type is not exist!");
			}
		}
		
		return yOffset;
	}

	public void applyAnimation() {
		animation.selectPart(state, this.elapsed);
		animation.setOffset(progress, progress);
	}

	public void updateRenderer(float delta) {
		// If there is no current part, or the part has no texture, nothing reaches the renderer
		// and the previous cached size stays.
		com.zenvonia.clashofclans.shapes.Frame part = animation
				.getCurrentPart();
		if (part != null) {
			k bodySprite = (k) part.getTexture();
			renderer.setBodyRegion(bodySprite);
			renderer.f(progress, progress);
			
			if (bodySprite != null){
				spriteWidth = bodySprite.g;
				spriteHeight = bodySprite.h;
				b_2 tint = this.t();
				float drawWidth = spriteWidth * progress;
				float drawHeight = spriteHeight * progress;
				renderer.a(drawX, drawY - progress * getAttackOffset());
				renderer.c(drawWidth, drawHeight);
				// This is a fixed 20, not the actor's progress; TroopRenderer.render adds it to
				// frameScale when placing the head panel.
				renderer.setProgress(20);
				renderer.render(unit, delta, tint);
			}
		}
	}

	/**
	 * Example: progress 2 and spriteWidth 50 give a body 100 wide whose left edge is drawX - 50,
	 * which centres the actor horizontally on drawX.
	 */
	public void syncPosition() {
		float bodyWidth = progress * spriteWidth;
		float bodyHeight = progress * spriteHeight;
		this.a(drawX - 0.5f * bodyWidth, drawY);
		this.c(bodyWidth, bodyHeight);
	}
	
	public void drawLabel(){
		renderer.setLabel(label);
	}
	
	public void clearEffects(){
		renderer.playEffect();
	}
	
	public void reset(){
		this.drawLabel();
	}
	
	public void fadeOut() {
		this.a(a_2.a(a_2.a(1.0f), a_2.b(1.50f)));
	}
	
	public com.zenvonia.clashofclans.battle.sim.Troop getUnit() {
		return unit;
	}
	
	public boolean isRetreating() {
		return retreating;
	}

	public float getAnchorX() {
		return anchorX;
	}

	public float getAnchorY() {
		return anchorY;
	}
	
	/**
	 * Unlike the empty onDeath(source), this restarts elapsed, disables the actor, switches to
	 * DEAD, pauses and fades out. It then plays the female die sound for Archer and the male one
	 * for the other four types.
	 */
	public void onDeath() {
		this.elapsed = 0;
		this.a(n.disabled);
		this.setState(AnimationState.DEAD);
		this.setPaused(true);
		this.fadeOut();
		TroopType type = unit.getType();
		switch (type) {
		case Barbarian:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleDieSound);
			break;
		case Archer:
			SoundEffects.playSound3(battle.getViewRoot().fpsFemaleDieSound);
			break;
		case Giant:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleDieSound);
			break;
		case WallBreaker:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleDieSound);
			break;
		case PEKKA:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleDieSound);
			break;
		default:
			break;

		}
	}

	public void setState(AnimationState animationState) {
		this.state = animationState;
	}
	
	public void addEffect(FpsOwnedSprite unlockEffect){
		renderer.setEffect(unlockEffect);
	}
	
	@Override
	public void a(h batch, float parentAlpha) {
		renderer.a(batch, parentAlpha);
	}

	@Override
	public void d(h batch, float parentAlpha) {
		renderer.d(batch,parentAlpha);
	}

	/**
	 * Returns null with no unit, or when the actor is paused, DEAD, or the animation is not ready.
	 * The head test runs first, so a point matching both areas counts as HEAD.
	 */
	public BodyPart hitTest(ag pos) {
		BodyPart hitPart = null;
		if (unit != null && !paused && state != AnimationState.DEAD && animation.isReady()) {
			tempVector.a(pos);
			c(tempVector);
			if (animation.hitTestX(tempVector.g, tempVector.h)) {
				hitPart = BodyPart.HEAD;
			} else if (animation.hitTestY(tempVector.g, tempVector.h)) {
				hitPart = BodyPart.BODY;
			}
		}

		return hitPart;
	}

	/**
	 * Static, so every Troop shares this scratch vector, and it holds meaningful values only right
	 * after the call that filled it.
	 */
	private static ag tempVector = new ag();
	/**
	 * PEKKA and WallBreaker always get the sparkle-and-trail variant. On a body hit, other types
	 * refill tempVector from bulletPos and compare its first coordinate with attackRange *
	 * progress. For an Archer at progress 2 the cut-off is 230: below it the effect uses
	 * left=true, x + 5*progress and rx 1; otherwise it uses x - 5*progress and rx 0. Every hit
	 * ends with the body colour pulse.
	 */
	public BodyPart findHitPart(ag bulletPos, ag direction) {
		BodyPart hitPart = null;
		if (unit == null || paused || state == AnimationState.DEAD) {
			hitPart = null;
		}else{
			hitPart = hitTest(bulletPos);
			if (hitPart==null){
				
			}
			else{
				TroopType type = unit.getType();
				if (hitPart == BodyPart.HEAD ){
					if (type == TroopType.PEKKA || type == TroopType.WallBreaker) {
						spawnHitEffect(bulletPos, true, true, false, bulletPos.g, bulletPos.h, 0.5f, 0.5f, 0f);
					} else {
						spawnHitEffect(bulletPos, false, true, false, bulletPos.g, bulletPos.h, 0.5f, 0.5f, 0f);
					}
					clearEffects();
				} else if (hitPart == BodyPart.BODY) {
					c(tempVector.a(bulletPos));
					if (type == TroopType.PEKKA || type == TroopType.WallBreaker) {
						spawnHitEffect(bulletPos, true, true, false, bulletPos.g, bulletPos.h, 0.5f, 0.5f, 0f);
					} else {
						if (tempVector.g < attackRange * progress) {
							spawnHitEffect(bulletPos, false, false, true, bulletPos.g + 5 * progress, bulletPos.h + 5 * progress, 1f, 0.5f,
									0f);
						} else {
							spawnHitEffect(bulletPos, false, false, false, bulletPos.g - 5 * progress, bulletPos.h + 5 * progress, 0f, 0.5f,
									0f);
						}
					}
					clearEffects();
				}
			}
		}
		
		return hitPart;
	}
	
	/**
	 * Places this actor at the bullet point using the current progress. It then spawns a trail
	 * tied to this troop, using the scale set by the latest advance and the fixed arguments 2.5,
	 * 2.5 and 0.25.
	 */
	public void spawnHitEffect(ag bulletPos, boolean sparkle,
			boolean trail, boolean left, float localX, float localY, float rx, float ry,
			float velX) {
		this.placeAt(bulletPos.g, bulletPos.h, this.progress);
		FpsParticleManager.getInstance().spawnTrail(battle,this.target, this,
				sparkle, trail, left, this.d_3, this.e_3,this.scale,
				localX, localY, 2.5f, 2.5f, rx, ry, velX, 0.25f);
	}
	
	@Override
	public void onHit(com.zenvonia.clashofclans.battle.sim.Troop source) {
		// Only a LightningSpell shot pulses the body and re-flashes the label.
		if (source.getLastShotType() == ShotType.LightningSpell) {
			clearEffects();
			this.reset();
		}
	}

	@Override
	public void onDeath(com.zenvonia.clashofclans.battle.sim.Troop source) {
	}

	@Override
	public void onActivated(com.zenvonia.clashofclans.battle.sim.Troop source) {
		this.setState(AnimationState.WALK);
	}

	@Override
	public void onDeactivated(com.zenvonia.clashofclans.battle.sim.Troop source) {
		this.setState(AnimationState.STAND);
	}

	@Override
	public void onShot(com.zenvonia.clashofclans.battle.sim.Troop source) {
		this.retreating = true;
	}

	/**
	 * Restarts elapsed so the ATTACK frames are picked from 0. It then plays the female attack
	 * sound for Archer, the male one for the other four types, and nothing for any other type.
	 */
	@Override
	public void onSpawn(com.zenvonia.clashofclans.battle.sim.Troop source) {
		this.elapsed=0;
		this.setState(AnimationState.ATTACK);
		TroopType type = source.getType();
		switch (type) {
		case Barbarian:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleAttackSound);
			break;
		case Archer:
			SoundEffects.playSound3(battle.getViewRoot().fpsFemaleAttackSound);
			break;
		case Giant:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleAttackSound);
			break;
		case WallBreaker:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleAttackSound);
			break;
		case PEKKA:
			SoundEffects.playSound3(battle.getViewRoot().fpsMaleAttackSound);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReward(com.zenvonia.clashofclans.battle.sim.Troop source) {
		if (target != null){
			target.getTroopLayer().updateHud();
		}
	}

	/**
	 * dustScale is the interpolated depth minus 1. spriteOffset reverse-interpolates the negated
	 * speed with far and near in the opposite order to advance.
	 */
	@Override
	public void onSpecial(com.zenvonia.clashofclans.battle.sim.Troop source) {
		if (target != null){
			float nearDepth = target.getViewX();
			float farDepth = target.getViewY();
			float posX = ScreenUnits.scaledOffset(source.getPosition(),target.getViewScale());
			float posY = this.getAnchorY();
			float dustScale = ScreenUnits.interpolate(source.getDistance(), nearDepth, farDepth) - 1f;
			float spriteOffset = ScreenUnits.reverseInterpolate(-source.getSpeed(), farDepth, nearDepth);
			
			FpsParticleManager.getInstance().spawnGroundDust(battle, this.target, posX, posY, dustScale, 60.0f, spriteOffset, false, 0f, 0.5f);
		}
	
	}

	/**
	 * Returns the raw sim distance, not the view scale from advance, and 0 when there is no unit.
	 */
	public float getScale() {
		return unit==null?0:unit.getDistance();
	}

	@Override
	public boolean isActive() {
		return this.d().b>0 || this.renderer.hasEffect();
	}
	

	/**
	 * Clears the animation, the renderer and the cached size, re-enables the actor, and unhooks
	 * the listener and user data. The unit field is kept, so getUnit still returns it.
	 */
	@Override
	public void update() {
		super.update();
		this.animation.reset();
		this.renderer.clearAll();
		this.spriteWidth = 0;
		this.spriteHeight = 0;
		this.a(n.enabled);
		if (unit!=null){
			unit.removeListener(this);
			unit.setUserData(null);
		}
	}
}
