/*
 * Spawns the battle's visual effects. Each spawn method pairs an actor that draws art with an
 * action that moves, scales or fades it. It registers the action with the effect system through
 * addParticle and adds the actor to a layer: SKY actors go to the sky layer, GROUND_LOWER actors
 * to the ground layer, and GROUND actors to stageContext. The art and the two collect sounds are
 * cached when setGameContext runs, so that call and the three layer setters must come before any
 * spawn. The create helpers near the end fetch actors and actions from ViewFactory and feed their
 * arguments, in order, into setters; that is where a spawn method's positional arguments get their
 * real meaning.
 */
package com.zenvonia.clashofclans.effects;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.ah;
import com.zenvonia.clashofclans.actor.ActorLayer;
import com.zenvonia.clashofclans.actor.ActorRole;
import com.zenvonia.clashofclans.actor.AnglePositionedEffect;
import com.zenvonia.clashofclans.actor.AnimatedFrameActor;
import com.zenvonia.clashofclans.actor.AnimatedProjectileActor;
import com.zenvonia.clashofclans.actor.DualImageActor;
import com.zenvonia.clashofclans.actor.DualSpriteActor;
import com.zenvonia.clashofclans.actor.FadingSpriteActor;
import com.zenvonia.clashofclans.actor.FrameAnimationActor;
import com.zenvonia.clashofclans.actor.FrameAnimationEffect;
import com.zenvonia.clashofclans.actor.ImageActor;
import com.zenvonia.clashofclans.actor.LayeredSpriteActor;
import com.zenvonia.clashofclans.actor.LoopingAnimationActor;
import com.zenvonia.clashofclans.actor.MultiFrameEffect;
import com.zenvonia.clashofclans.actor.PositionedSpriteEffect;
import com.zenvonia.clashofclans.actor.PulseEffect;
import com.zenvonia.clashofclans.actor.ResourceIconActor;
import com.zenvonia.clashofclans.actor.ScaleGrowEffect;
import com.zenvonia.clashofclans.actor.ScaledImageActor;
import com.zenvonia.clashofclans.actor.ScaledSpriteActor;
import com.zenvonia.clashofclans.actor.ShadowSpriteActor;
import com.zenvonia.clashofclans.actor.ShadowedImageActor;
import com.zenvonia.clashofclans.actor.SpinningActor;
import com.zenvonia.clashofclans.actor.SpinningSparkEffect;
import com.zenvonia.clashofclans.actor.RotatedSpriteActor;
import com.zenvonia.clashofclans.actor.SpriteSequenceEffect;
import com.zenvonia.clashofclans.actor.StaticSpriteActor;
import com.zenvonia.clashofclans.actor.StaticSpriteEffect;
import com.zenvonia.clashofclans.actor.StretchLineEffect;
import com.zenvonia.clashofclans.actor.TickEffectActor;
import com.zenvonia.clashofclans.actor.TrailActor;
import com.zenvonia.clashofclans.animation.BouncePath;
import com.zenvonia.clashofclans.animation.DelayedPulse;
import com.zenvonia.clashofclans.animation.FadeAction;
import com.zenvonia.clashofclans.animation.FadeInOut;
import com.zenvonia.clashofclans.animation.FadeScaleAction;
import com.zenvonia.clashofclans.animation.FollowTarget;
import com.zenvonia.clashofclans.animation.FountainAction;
import com.zenvonia.clashofclans.animation.GravityDrop;
import com.zenvonia.clashofclans.animation.HomingCurve;
import com.zenvonia.clashofclans.animation.LinearMove3D;
import com.zenvonia.clashofclans.animation.LinearScale;
import com.zenvonia.clashofclans.animation.MoveToAction;
import com.zenvonia.clashofclans.animation.ParabolicMove;
import com.zenvonia.clashofclans.animation.ParabolicMoveAction;
import com.zenvonia.clashofclans.animation.ParabolicTrackAction;
import com.zenvonia.clashofclans.animation.RiseFade;
import com.zenvonia.clashofclans.actor.ScaledShadowActor;
import com.zenvonia.clashofclans.animation.ScatterAction;
import com.zenvonia.clashofclans.animation.ShakeFade;
import com.zenvonia.clashofclans.animation.ThrowArc;
import com.zenvonia.clashofclans.animation.DelayedLinearMove3D;
import com.zenvonia.clashofclans.animation.TwoPhaseMoveAction;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteFrames;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.combat.targeting.Strike;
import com.zenvonia.clashofclans.factory.ViewFactory;
import com.zenvonia.clashofclans.icon.ShapeUtil;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.trap.Trap;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.troop2.TroopType;

public class EffectSpawner extends BattleModule {

	/**
	 * Created on the first getInstance call and kept from then on, so every caller shares the same
	 * cached art, layers and scratch points.
	 */
	private static EffectSpawner instance = null;
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards. A new
	 * instance has no art and no layers until setGameContext and the three setters have run on it.
	 */
	public static EffectSpawner getInstance(){
		if( instance == null ){
			instance = new EffectSpawner();
		}
		return instance;
	}
	
	/**
	 * Receives the action of every spawned effect. Each spawn method calls addParticle on it, so
	 * spawning before setStageContext has run ends in a NullPointerException.
	 */
	private EffectSystem effectSystem;
	/**
	 * Every actor built on ActorLayer.SKY is added here.
	 */
	private SkyLayer skyLayer;
	/**
	 * Actors built on ActorLayer.GROUND_LOWER are added here. This field has this package's
	 * ActorLayer type, not the actor enum of the same name that is imported above.
	 */
	private com.zenvonia.clashofclans.effects.ActorLayer groundLayer;
	
	/**
	 * Scratch points shared by spawnStrikeLine and spawnGlowRing. Each of those calls overwrites
	 * both points and reads them straight back, so their values matter only within that one call.
	 */
	private ag startPoint = new ag();
	private ag endPoint = new ag();

	// the art and sounds of the effects, taken from the loaded packs when the game context is set
	private p skyFlash, sparkle, markerFrame, dustFrame, starFrame, elixirDropFrame, skyFrame, glowDot, shadowSprite,
			shadowedImage, skyPulse, rankIcon1, rankIcon2, rankIcon3, rankIcon4, sparkA, sparkB, cloudShape, coinPop,
			groundDust, groundSpark, groundSmoke, groundPuff, ashA, ashB, label2;
	/**
	 * Frame arrays. Some are looked up by name through frames(), and the rest are read from the
	 * render context. spawnGemShower reads index 3 of skullFrames, and createAnglePositioned falls
	 * back to index 5 of sparkFrames.
	 */
	private p[] sparkFrames, skullFrames, goldCoinFrames, counterIcon1, counterIcon2, counterIcon3, counterIcon4,
			skyFrames15, dustRing, dustRingSmall, sequenceFrames;
	/**
	 * Looked up by name and played together by spawnHeroShow.
	 */
	private k[] heroShowFrames, heroShowGlowFrames;
	/**
	 * Per-hero art bundles built by heroFrames. getHeroRegion returns one of them, chosen by the
	 * selected hero.
	 */
	private SpriteFrames aliceHeroFrames, bobHeroFrames;
	/**
	 * spawnResourceGain plays these only for gold or elixir gains that are not synced with a gem
	 * effect.
	 */
	private com.badlogic.gdx.b.b_2 coinSound, elixirSound;

	/**
	 * Runs the super call first and only then reads renderContext for the art. Some fields get the
	 * same source value: dustFrame and groundDust both take dustTexture, skyFrame and groundSpark
	 * both take sparkRegion, and shadowedImage and sparkA both take sparkTexture. They start out
	 * equal but are separate fields.
	 */
	@Override
	public void setGameContext(GameContext context) {
		super.setGameContext(context);
		GameResources r = renderContext;
		skyFlash = r.strikeFlash;
		sparkle = r.sparkleRegion;
		markerFrame = r.troopDeathEffect;
		dustFrame = r.dustTexture;
		starFrame = r.star;
		elixirDropFrame = r.elixirIcon;
		skyFrame = r.sparkRegion;
		glowDot = r.glowSprite;
		shadowSprite = r.shadowRegion;
		shadowedImage = r.sparkTexture;
		skyPulse = r.flashSprite;
		rankIcon1 = r.cannonball1;
		rankIcon2 = r.cannonball2;
		rankIcon3 = r.cannonball3;
		rankIcon4 = r.cannonball4;
		sparkA = r.sparkTexture;
		sparkB = r.sparkTextureAlt;
		cloudShape = r.healerEffect;
		coinPop = r.explosionScorch;
		groundDust = r.dustTexture;
		groundSpark = r.sparkRegion;
		groundSmoke = r.smokeMidTexture;
		groundPuff = r.haloRegion;
		ashA = r.rubbleRegion;
		ashB = r.trapRubbleRegion;
		label2 = r.healthIcon;
		sparkFrames = r.explosionAnimation;
		// This array and the ones below it are looked up by name list through frames() rather than
		// read from a ready-made field.
		skullFrames = frames(SpriteNames.airdefenseSmogFrames);
		goldCoinFrames = frames(SpriteNames.coinFrames);
		counterIcon1 = r.arrowFramesTier1;
		counterIcon2 = r.arrowFramesTier2;
		counterIcon3 = r.arrowFramesTier3;
		counterIcon4 = r.arrowFramesTier4;
		skyFrames15 = r.gemIcons;
		dustRing = frames(SpriteNames.witchAttackEffectFrames);
		dustRingSmall = frames(SpriteNames.archerAttackEffectFrames);
		sequenceFrames = frames(SpriteNames.lightningExplodeFrames);
		heroShowFrames = frames(SpriteNames.heroShowFrames);
		heroShowGlowFrames = frames(SpriteNames.heroShowUpFrames);
		aliceHeroFrames = heroFrames(r.aliceEffect, r.aliceSkillAnimation, r.aliceHeroImage);
		bobHeroFrames = heroFrames(r.bobEffect, r.bobSkillAnimation, r.bobHeroImage);
		coinSound = r.goldCollectSound;
		elixirSound = r.elixirCollectSound;
	}

	/**
	 * Looks up each name through renderContext.region and keeps the order of the names, so element
	 * i of the result is the art for names[i]. An empty name list gives an empty array.
	 */
	private k[] frames(String[] names) {
		k[] frames = new k[names.length];
		for (int i = 0; i < names.length; i++) {
			frames[i] = renderContext.region(names[i]);
		}
		return frames;
	}

	/** A hero's effect art: its mark, skill frames and icon, with the glow and ground pieces all heroes share. */
	private SpriteFrames heroFrames(p mark, p[] skillFrames, p icon) {
		// Each slot has one reader. spawnCoinLabel uses centerFrame, spawnGemLabel uses
		// cornerFrames, spawnBoolGlow chooses between topLeftFrame and topRightFrame,
		// spawnBoolTrail uses bottomLeftFrame, and spawnPulseGlow uses bottomRightFrame.
		SpriteFrames frames = new SpriteFrames();
		frames.centerFrame = mark;
		frames.cornerFrames = skillFrames;
		frames.topLeftFrame = renderContext.glowRegion;
		frames.topRightFrame = renderContext.sparkRegion;
		frames.bottomLeftFrame = icon;
		frames.bottomRightFrame = renderContext.explosionScorch;
		return frames;
	}
	
	/**
	 * Must be set before any spawn method runs, because each one hands its action to this system.
	 */
	public void setStageContext(EffectSystem effectSystem) {
		this.effectSystem = effectSystem;
	}
	
	/**
	 * Must be set before any method that builds an actor on the SKY layer.
	 */
	public void setSkyLayer(SkyLayer skyLayer) {
		this.skyLayer = skyLayer;
	}
	
	/**
	 * Must be set before spawnRingOrbit, spawnPulseGlow, spawnGroundSmoke, spawnRing or
	 * spawnGroundSprite runs.
	 */
	public void setGroundLayer(com.zenvonia.clashofclans.effects.ActorLayer groundLayer){
		this.groundLayer = groundLayer;
	}

	/**
	 * Grows skyFlash at (flashX, flashY) while a follow action drives it. createFollowTarget takes
	 * its arguments by position: the follow starts at (delay, destX), heads for (destY, movePosX),
	 * uses movePosY as its y offset and lasts duration.
	 */
	public void spawnSkyFlash(float delay, float destX, float destY,
			float movePosX, float movePosY, float flashX, float flashY,
			float duration) {
		ScaleGrowEffect secondaryActor = this.createScaleGrow(skyFlash, flashX, flashY, ActorLayer.SKY);
		
		FollowTarget followTarget = this.createFollowTarget(delay, destX, destY, movePosX, movePosY, duration);
		// Every spawn method keeps this order: build the actor, build the action, attach the actor
		// with setActor, register the action, then add the actor to its layer.
		followTarget.setActor(secondaryActor);
		this.effectSystem.addParticle(followTarget);
		
		this.skyLayer.addSprite(secondaryActor);
	}

	/**
	 * Fades and scales a shadow sprite of image. createFadeScale reads the arguments by position:
	 * the start is (delay, destX), the start-scale pair is (destY, movePosX), the end-scale pair
	 * is (movePosY, action), the delay is lifetime and the duration is effectBufferSeconds.
	 */
	public void spawnSpriteBurst(p image, float delay, float destX, float destY, float movePosX,
			float movePosY, float action, float lifetime, float effectBufferSeconds) {
		ShadowSpriteActor shadowTextureActor = this.createShadow(image, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
		FadeScaleAction fadingAction = this.createFadeScale(delay, destX, destY, movePosX, movePosY, action, lifetime, effectBufferSeconds);
		
		fadingAction.setActor(shadowTextureActor);
		this.effectSystem.addParticle(fadingAction);
		
		this.skyLayer.addSprite(shadowTextureActor);
	}

	/**
	 * Sends coinCount sparkles from one origin, each on its own bounce path built from the same
	 * ranges. The origin is (spawnX, spawnY, zIndex); the path draws x velocity from
	 * targetMin..targetMax, y velocity from speedMin..speedMax and duration from
	 * scaleMin..scaleMax. delaySec is used as gravity. A count of zero or less spawns nothing.
	 */
	public void spawnParticles(float spawnX, float spawnY, float zIndex, int coinCount,
			float targetMin, float targetMax, float speedMin, float speedMax,
			float scaleMin, float scaleMax, float delaySec, boolean bounce, float bounceA,
			float bounceB, float bounceC, float bounceD) {
		for(int i = 0; i < coinCount; i++) {
			PositionedSpriteEffect coinSprite = this.createPositioned(sparkle, ActorLayer.SKY);
			BouncePath coinAction = this.createBouncePath(spawnX, spawnY, zIndex, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, delaySec, bounce, bounceA, bounceB, bounceC, bounceD);
			// A null actor or path drops only that particle, and the loop carries on with the
			// rest.
			if (coinSprite != null && coinAction != null){
				coinAction.setActor(coinSprite);
				this.effectSystem.addParticle(coinAction);
				this.skyLayer.addSprite(coinSprite);
			}
		}
	}

	/**
	 * Works like spawnParticles, but each spark draws a random frame of sparkFrames. pickByIndex
	 * is handed on to createAnglePositioned.
	 */
	public void spawnExplosion(float centerX, float centerY, float zPosition,
			int sparkCount, float targetMin, float targetMax, float speedMin, float speedMax,
			float scaleMin, float scaleMax, float delaySec, boolean pickByIndex, boolean bounce,
			float bounceA, float bounceB, float bounceC, float bounceD) {
		for (int i = 0; i < sparkCount; i++) {
			// MathUtils.random(int, int) includes both ends, so the index can equal
			// sparkFrames.length. createAnglePositioned then returns frame 5, or null when the
			// array has five frames or fewer; the null check below skips that spark.
			AnglePositionedEffect sparkSprite = this.createAnglePositioned(com.badlogic.gdx.math.MathUtils.random(0, sparkFrames.length), pickByIndex, ActorLayer.SKY);
			BouncePath sparkAction = this.createBouncePath(centerX, centerY, zPosition, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, delaySec, bounce, bounceA, bounceB, bounceC, bounceD);
			if (sparkSprite != null && sparkAction != null) {
				sparkAction.setActor(sparkSprite);
				this.effectSystem.addParticle(sparkAction);
				this.skyLayer.addSprite(sparkSprite);
			}
		}
	}

	/**
	 * Scatters gemCount copies of frame 3 of skullFrames, and spawns nothing when the array or
	 * that frame is null. createScatter passes its last two arguments on as scale and delay, so
	 * every gem gets delaySec as its scale and factor as its delay.
	 */
	public void spawnGemShower(float spawnX, float spawnY, float zIndex,
			int gemCount, float targetMin, float targetMax, float speedMin, float speedMax,
			float scaleMin, float scaleMax, float spreadMin, float spreadMax, float delaySec,
			float factor, float spriteValue) {
		if (skullFrames != null && skullFrames[3] != null) {
			for(int i = 0; i < gemCount; i++) {
				StaticSpriteActor gemSprite = this.createStaticSprite(skullFrames[3], spriteValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
				ScatterAction scatterAction = this.createScatter(spawnX, spawnY, zIndex, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, spreadMin, spreadMax, delaySec, factor);
				scatterAction.setActor(gemSprite);
				this.effectSystem.addParticle(scatterAction);
				this.skyLayer.addSprite(gemSprite);
			}
		}
	}
	
	/**
	 * Plays skullFrames in the SKY_ROLE_BELLOW_LOW role and fades them. createFade places the
	 * actor at (delay, destX, destY) with (movePosX, movePosY) as its second point, and uses start
	 * scale 1, fade start ratio 1 and a 2-second duration.
	 */
	public void spawnBanner(float delay, float destX, float destY, float movePosX,
			float movePosY) {
		FrameAnimationEffect actorSkull = this.createFrameEffect(skullFrames, 0.8f, 0.5f, 0.5f, 0.0f, 0.05f, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW, 0.0f);
		actorSkull.setPlaying(true);
		
		FadeAction scaledBannerActor = this.createFade(delay, destX, destY, movePosX, movePosY, 1.0f, 1.0f, 2.0f);
		scaledBannerActor.setActor(actorSkull);
		this.effectSystem.addParticle(scaledBannerActor);
		
		this.skyLayer.addSprite(actorSkull);
	}
	
	/**
	 * Same fade as spawnBanner, but with the caller's art in the SKY_ROLE_OVER_LOW role. action
	 * fills the frame effect's first float. lifetime fills the sixth argument, the slot that
	 * spawnDeployBurst multiplies by the frame count to get its fade time.
	 */
	public void spawnAnimatedBanner(p[] animation, float delay, float destX, float destY, float movePosX,
			float movePosY, float action, float lifetime) {
		FrameAnimationEffect frameEff = this.createFrameEffect(animation, action, 0.5f, 0.5f, 0.0f, lifetime, ActorLayer.SKY, ActorRole.SKY_ROLE_OVER_LOW, 0.0f);
		frameEff.setPlaying(true);
		
		FadeAction scaledBannerActor = this.createFade(delay, destX, destY, movePosX, movePosY, 1.0f, 1.0f, 2.0f);
		scaledBannerActor.setActor(frameEff);
		this.effectSystem.addParticle(scaledBannerActor);
		
		this.skyLayer.addSprite(frameEff);
	}

	/**
	 * Rises and fades markerFrame. createRiseFade starts it at (delay, offsetUp, offsetDown) with
	 * a 2-second duration and a rise speed of 5, and always turns fade-out on.
	 */
	public void spawnMarker(float delay, float offsetUp, float offsetDown) {
		FadingSpriteActor fadingSpriteActor = this.createFading(markerFrame, 1.0f, ActorLayer.SKY);
		RiseFade riseFade = this.createRiseFade(delay, offsetUp, offsetDown, 2.0f, 5.0f);
		riseFade.setActor(fadingSpriteActor);
		
		this.effectSystem.addParticle(riseFade);
		this.skyLayer.addSprite(fadingSpriteActor);
	}

	/**
	 * Throws particleCount dust puffs. createLinearMove3D takes its first three arguments as the
	 * origin, so every puff starts at (delay, xStart, xEnd). Each puff draws x and y velocities
	 * from 0..2.5 and a life of 0.3 to 0.4 seconds.
	 */
	public void spawnDustTrail(float delay, float xStart, float xEnd, float yStart,
			float yEnd, int particleCount) {
		// Width of the range each puff's value is drawn from. If yEnd is below yStart the width is
		// negative, and the values then fall in (yEnd, yStart].
		float targetTotalTime = yEnd - yStart;
		
		for(int particleCounter = 0; particleCounter < particleCount; particleCounter++) {
			
			FadingSpriteActor fadingSpriteActor = this.createFading(dustFrame, 1.0f, ActorLayer.SKY);
			ThrowArc targetMove = this.createLinearMove3D(delay, xStart, xEnd, 0.0f, 2.5f, 0.0f, 2.5f, 0.3f, 0.4f);
			
			targetMove.setActor(fadingSpriteActor);
			this.effectSystem.addParticle(targetMove);
			
			// random value in [yStart, yEnd) used as both scale and delay
			float particleDelaySeconds = (float) Math.random() * targetTotalTime + yStart;
			float particleScaleBegin = particleDelaySeconds;
			// For example, yStart 0.6, yEnd 1.0 and a draw of 0.25 give 0.7. That value is the
			// actor's scale on both axes and is also passed to enableFade.
			fadingSpriteActor.setScale(particleScaleBegin, particleScaleBegin);
			targetMove.enableFade(particleDelaySeconds);
			
			this.skyLayer.addSprite(fadingSpriteActor);
		}
	}

	/**
	 * Launches loopCount spinning stars from (delay, offsetLeft, offsetRight), since createElastic
	 * takes its first three arguments as the start. Each star draws x velocity from 0..1.5, z
	 * velocity from 100..300 and a life of 1.2 to 1.6 seconds, under gravity -300.
	 */
	public void spawnSparkleLoop(float delay, float offsetLeft, float offsetRight,
			int loopCount, float delaySeconds) {
		for(int i = 0; i < loopCount; i++) {
			SpinningActor spinningStarActor = this.createSpinning(starFrame, 0.3f, 1.0f, ActorLayer.SKY, ActorRole.SKY_ROLE_OVER_UP);
			// Star i waits i * delaySeconds. With delaySeconds 0.012, the tenth star (i = 9)
			// starts 0.108 seconds after the first.
			FountainAction targetElastic = this.createElastic(delay, offsetLeft, offsetRight, 0.0f, 1.5f, 100.0f, 300.0f, 1.2f, 1.6f, i * delaySeconds, -300.0f);
			targetElastic.setActor(spinningStarActor);
			
			this.effectSystem.addParticle(targetElastic);
			this.skyLayer.addSprite(spinningStarActor);
		}
	}

	/**
	 * The same fountain as spawnSparkleLoop, but with elixirDropFrame in the COLLECTOR role, a
	 * faster launch (z velocity 320..500) and stronger gravity (-650). spawnResourceGain passes a
	 * grid point's two coordinates and a height of 30 as the first three arguments.
	 */
	public void spawnSmokeLoop(float delay, float x, float y, int loopCount,
			float delaySeconds) {
		for(int i = 0; i < loopCount; i++) {
			SpinningActor spinningSmokeActor = this.createSpinning(elixirDropFrame, 0.45f, 0.45f, ActorLayer.SKY, ActorRole.COLLECTOR);
			FountainAction targetElastic = this.createElastic(delay, x, y, 0.0f, 1.8f, 320.0f, 500.0f, 1.0f, 1.4f, i * delaySeconds, -650.0f);
			targetElastic.setActor(spinningSmokeActor);
			
			this.effectSystem.addParticle(targetElastic);
			this.skyLayer.addSprite(spinningSmokeActor);
		}
	}

	public void spawnStarBurst(float delay, float x, float y, int burstCount,
			float delaySeconds) {
		for(int i = 0; i < burstCount; i++) {
			// Each coin draws its own value in [0, 360) for the looping actor's first float and
			// its own frame time in [0.05, 0.1), so the coins of one burst don't all match.
			float random = (float)Math.random();
			p[] starFrames = goldCoinFrames;
			float startFrame = 360.0f * random;
			float frameDuration = 0.05f + (float)Math.random() * 0.05f;
			
			LoopingAnimationActor loopingActor = this.createLooping(starFrames, startFrame, frameDuration, ActorLayer.SKY, ActorRole.COLLECTOR);
			// spawnResourceGain launches this from a grid point moved down by 0.1 on each axis, at
			// height 35, with coins 0.012 seconds apart.
			FountainAction targetElastic = this.createElastic(delay, x, y, 0.0f, 2.2f, 260.0f, 500.0f, 0.6f, 1.0f, i * delaySeconds, -600.0f);
			targetElastic.setActor(loopingActor);
			
			this.effectSystem.addParticle(targetElastic);
			this.skyLayer.addSprite(loopingActor);
		}
	}

	/**
	 * Differs from spawnBannerSway only in the frame effect's arguments. The third float is 0.6
	 * instead of 0.5, lifetime fills the fourth float where the other banners pass 0, and
	 * secondsOfAnimation fills the sixth argument.
	 */
	public void spawnBannerPulse(p[] animation, float delay, float destX, float destY, float movePosX,
			float movePosY, float action, float lifetime, float secondsOfAnimation) {
		FrameAnimationEffect frameAnim = this.createFrameEffect(animation, action, 0.5f, 0.6f, lifetime, secondsOfAnimation, ActorLayer.SKY, ActorRole.SKY_ROLE_OVER_LOW, 0.0f);
		frameAnim.setPlaying(true);
		
		FadeAction scaledBannerActor = this.createFade(delay, destX, destY, movePosX, movePosY, 1.0f, 1.0f, 2.0f);
		scaledBannerActor.setActor(frameAnim);
		this.effectSystem.addParticle(scaledBannerActor);
		
		this.skyLayer.addSprite(frameAnim);
	}
	
	/**
	 * Builds exactly the same frame effect and fade as spawnAnimatedBanner.
	 */
	public void spawnBannerSway(p[] animation, float delay, float destX, float destY, float movePosX,
			float movePosY, float action, float lifetime) {
		FrameAnimationEffect frameAnim = this.createFrameEffect(animation, action, 0.5f, 0.5f, 0.0f, lifetime, ActorLayer.SKY, ActorRole.SKY_ROLE_OVER_LOW, 0.0f);
		frameAnim.setPlaying(true);
		
		FadeAction scaledBannerActor = this.createFade(delay, destX, destY, movePosX, movePosY, 1.0f, 1.0f, 2.0f);
		scaledBannerActor.setActor(frameAnim);
		this.effectSystem.addParticle(scaledBannerActor);
		
		this.skyLayer.addSprite(frameAnim);
	}
	
	/**
	 * Same as spawnBannerSway, except the caller chooses the draw role.
	 */
	public void spawnBannerWithRole(p[] animation, float delay, float destX, float destY, float movePosX,
			float movePosY, float action, float lifetime, ActorRole actorRole) {
		FrameAnimationEffect frameAnim = this.createFrameEffect(animation, action, 0.5f, 0.5f, 0.0f, lifetime, ActorLayer.SKY, actorRole, 0.0f);
		frameAnim.setPlaying(true);
		
		FadeAction scaledBannerActor = this.createFade(delay, destX, destY, movePosX, movePosY, 1.0f, 1.0f, 2.0f);
		scaledBannerActor.setActor(frameAnim);
		this.effectSystem.addParticle(scaledBannerActor);
		
		this.skyLayer.addSprite(frameAnim);
	}
	
	/**
	 * Flies a two-image actor made from skyFrame and glowDot along a parabolic track from (x, y,
	 * z) to (endX, endY, endZ) over duration. The track receives trap through setTarget.
	 */
	public void spawnTintedSprite(float x, float y, float z, float endX, float endY,
			float endZ, float duration, float unusedValue, Trap trap) {
		DualImageActor spriteActor = this.createDualImage(skyFrame, glowDot, ActorLayer.SKY);
		ParabolicMoveAction targetTrackAction = this.createParabolicTrack(x, y, z, endX, endY, endZ, duration, unusedValue, trap);
		
		targetTrackAction.setActor(spriteActor);
		this.effectSystem.addParticle(targetTrackAction);
		
		this.skyLayer.addSprite(spriteActor);
	}
	
	/**
	 * Shakes and fades shadowSprite. createScaledShadow reads its arguments by position: the start
	 * is (delay, destX), destY and movePosX become the low and high alpha, and movePosY is the
	 * duration.
	 */
	public void emitImpact(float delay, float destX, float destY, float movePosX,
			float movePosY) {
		ScaledShadowActor actorBase = this.createImage(shadowSprite, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_UP);
		ShakeFade spriteActor = this.createScaledShadow(delay, destX, destY, movePosX, movePosY);
		
		spriteActor.setActor(actorBase);
		this.effectSystem.addParticle(spriteActor);
		
		this.skyLayer.addSprite(actorBase);
	}

	/**
	 * Sends region along a homing curve from (x, y, z) to (endX, endY, endZ) over duration. The
	 * curve takes delay as its gravity, isAirAttack as its follow-target flag and strike as its
	 * view.
	 */
	public void spawnCardFlash(p region, float x, float y, float z, float endX,
			float endY, float endZ, float duration, float delay, Strike strike, boolean isAirAttack) {
		RotatedSpriteActor spriteActor = this.createSprite(region, ActorLayer.SKY);
		HomingCurve targetMovement = this.createHomingCurve(x, y, z, endX, endY, endZ, duration, delay, strike, isAirAttack);
		
		targetMovement.setActor(spriteActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.skyLayer.addSprite(spriteActor);
	}
	
	/**
	 * Fades shadowedImage. targetY is used twice: as the image actor's value and as the fade start
	 * ratio. The fade sits at (delay, offsetX, offsetY) with second point (currentY, offsetDown),
	 * start scale offsetHorizontal and duration lifetime.
	 */
	public void spawnTimerIcon(float delay, float offsetX, float offsetY, float currentY,
			float offsetDown, float offsetHorizontal, float targetY, float lifetime) {
		ShadowedImageActor shadowedBogusHeartActor = this.createShadowedImage(shadowedImage, targetY, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_UP);
		FadeAction fadingAction = this.createFade(delay, offsetX, offsetY, currentY, offsetDown, offsetHorizontal, targetY, lifetime);
			
		fadingAction.setActor(shadowedBogusHeartActor);
		this.effectSystem.addParticle(fadingAction);
	
		this.skyLayer.addSprite(shadowedBogusHeartActor);
	}

	public void spawnCoinLabel(float x, float y, float targetX, float targetY,
			float tickValue, float duration) {
		// Reads centerFrame from getHeroRegion without a null check, so a hero must be selected
		// before this is called.
		TickEffectActor tickActor = this.createTickEffect(getHeroRegion().centerFrame, stageContext, tickValue, ActorLayer.SKY);
		// createShakeFade returns a MoveToAction that runs from (x, y) to (targetX, targetY) over
		// duration; tickValue goes to the tick actor together with stageContext.
		MoveToAction shakeFade = this.createShakeFade(x, y, targetX, targetY, duration);
		
		shakeFade.setActor(tickActor);
		this.effectSystem.addParticle(shakeFade);
		
		this.skyLayer.addSprite(tickActor);
	}
	
	public void spawnGemLabel(float offsetX, float offsetY, float offsetZ, float x,
			float y, float frameValue, float duration) {
		// Plays the selected hero's skill frames. Like spawnCoinLabel, this needs a hero to be
		// selected.
		AnimatedFrameActor animatedFrameActor = this.createAnimatedFrame(getHeroRegion().cornerFrames, frameValue, ActorLayer.SKY);
		// The fade sits at (offsetX, offsetY, offsetZ) with second point (x, y), start scale 1 and
		// fade start ratio 1.
		FadeAction fadeAction = this.createFade(offsetX, offsetY, offsetZ, x, y, 1.0f, 1.0f, duration);
		
		fadeAction.setActor(animatedFrameActor);
		this.effectSystem.addParticle(fadeAction);
		
		this.skyLayer.addSprite(animatedFrameActor);
	}
	
	public void spawnFlashPulse(float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		StaticSpriteEffect smallMan = this.createStaticSpriteEffect(skyPulse, ActorLayer.SKY);
		LinearScale linearScale = this.createLinearScale(originX, originY, speedMin, speedMax, targetMin, targetMax, duration);
		
		linearScale.setActor(smallMan);
		this.effectSystem.addParticle(linearScale);
		
		this.skyLayer.addSprite(smallMan);
	}

	/**
	 * Same as spawnFlashPulse, with the caller's art.
	 */
	public void spawnShieldFlash(p region, float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		StaticSpriteEffect spriteEffect = this.createStaticSpriteEffect(region, ActorLayer.SKY);
		LinearScale linearScale = this.createLinearScale(originX, originY, speedMin, speedMax, targetMin, targetMax, duration);
		
		linearScale.setActor(spriteEffect);
		this.effectSystem.addParticle(linearScale);
		
		this.skyLayer.addSprite(spriteEffect);
	}

	public void spawnStrikeLine(p[] frames, float startX, float startY, float startZ,
			float endX, float endY, float endZ, float duration, Strike strike) {
		// Each end is turned into a vector by ShapeUtil.makeVector and stored in a scratch point.
		// The g and h fields of those points then give the move's start and target.
		this.startPoint.a(ShapeUtil.makeVector(startX, startY, startZ));
		this.endPoint.a(ShapeUtil.makeVector(endX, endY, endZ));
		StretchLineEffect lineEffect = this.createStretchLine(frames, ActorLayer.SKY);
		MoveToAction moveTo = this.createMoveTo(this.startPoint.g, this.startPoint.h, this.endPoint.g, this.endPoint.h, endZ, duration, strike);
		
		moveTo.setActor(lineEffect);
		// After the move is built, the raw 3D start is also set on the action as its position.
		moveTo.setPosition(startX, startY, startZ);
		this.effectSystem.addParticle(moveTo);
		
		this.skyLayer.addSprite(lineEffect);
	}

	/**
	 * Same conversion as spawnStrikeLine, but the second point becomes the hold position of a
	 * two-phase move. frameValue goes to the trail actor.
	 */
	public void spawnGlowRing(p[] frames, float startX, float startY, float startZ,
			float endX, float endY, float endZ, float frameValue, float duration) {
		this.startPoint.a(ShapeUtil.makeVector(startX, startY, startZ));
		this.endPoint.a(ShapeUtil.makeVector(endX, endY, endZ));
		TrailActor trailActor = this.createTrail(frames, frameValue, ActorLayer.SKY);
		TwoPhaseMoveAction moveAction = this.createTwoPhaseMove(this.startPoint.g, this.startPoint.h, this.endPoint.g, this.endPoint.h, duration);
		
		moveAction.setActor(trailActor);
		moveAction.setPosition(startX, startY, startZ);
		this.effectSystem.addParticle(moveAction);
		
		this.skyLayer.addSprite(trailActor);
	}

	/**
	 * Plays sequenceFrames with a fade at position (0, 0, 0), second point (x, y), start scale
	 * 0.8, fade start ratio 1 and the given duration.
	 */
	public void spawnFlash(float x, float y, float duration) {
		SpriteSequenceEffect sequenceEffect = this.createSequence(sequenceFrames, ActorLayer.SKY);
		sequenceEffect.setPlaying(true);
		
		FadeAction fadeAction = this.createFade(0.0f, 0.0f, 0.0f, x, y, 0.8f, 1.0f, duration);
		fadeAction.setActor(sequenceEffect);
		this.effectSystem.addParticle(fadeAction);
		
		this.skyLayer.addSprite(sequenceEffect);
	}
	
	public void spawnLevelBadge(int level, float x, float y, float z,
			float endX, float endY, float endZ, float duration, float delay) {
		// Levels up to 2 use rankIcon1, 3 and 4 use rankIcon2, 5 and 6 use rankIcon3, and anything
		// higher uses rankIcon4. Zero and negative levels also land on rankIcon1. For example,
		// level 5 picks rankIcon3.
		p blinkFrame = level <= 2 ? rankIcon1 : (level <= 4 ? rankIcon2 : (level <= 6 ? rankIcon3 : rankIcon4));

		// createParabolicMove takes delay as the arc's gravity, not as a wait.
		ParabolicMove parabolicMove = this.createParabolicMove(x, y, z, endX, endY, endZ, duration, delay);
		
		// The level is also passed to the factory as the effect's index, along with gameContext
		// and stageContext.
		SpinningSparkEffect levelIcon = this.createSpinningSpark(level, blinkFrame, glowDot, ActorLayer.SKY);
		parabolicMove.setActor(levelIcon);
		this.effectSystem.addParticle(parabolicMove);
		this.skyLayer.addSprite(levelIcon);
	}

	public void spawnRankIcon(int level, float x, float y, float z,
			float endX, float endY, float endZ, float duration,
			float delay, Strike strike, boolean isAirAttack) {
		// Levels 0, 1 and 2 pick counterIcon1, counterIcon2 and counterIcon3. Every other level,
		// negative ones included, picks counterIcon4.
		p[] region = level == 0 ? counterIcon1 : (level == 1 ? counterIcon2 : (level == 2 ? counterIcon3 : counterIcon4));
		FrameAnimationActor frameAnimation = this.createFrameAnim(region, ActorLayer.SKY);

		HomingCurve homingCurve = this.createHomingCurve(x, y, z, endX, endY, endZ, duration, delay, strike, isAirAttack);
		homingCurve.setActor(frameAnimation);
		this.effectSystem.addParticle(homingCurve);
		
		this.skyLayer.addSprite(frameAnimation);
	}
	
	public void spawnSparkCluster(int level, float x, float y, float z,
			int count, float targetMin, float targetMax, float speedMin,
			float speedMax, float scaleMin, float scaleMax, float spreadMin,
			float spreadMax, float delay, float delayTillNext, float spriteValue) {
		for(int i = 0; i < count; i++) {
			StaticSpriteActor smokeSprite;
			// Level 0 uses sparkA and any other level uses sparkB.
			if (level == 0){
				smokeSprite = createStaticSprite(sparkA, spriteValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
			}
			else {
				smokeSprite = createStaticSprite(sparkB, spriteValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
			}
	        // createScatter's last slot is the delay, so particle i waits i * delayTillNext, while
	        // delay becomes the scatter's scale. With delayTillNext 0.05, the fourth particle (i =
	        // 3) starts 0.15 seconds in.
	        ScatterAction scatterAction = this.createScatter(x, y, z, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, spreadMin, spreadMax, delay, i * delayTillNext);
	        scatterAction.setActor(smokeSprite);
	
	        this.effectSystem.addParticle(scatterAction);
	        this.skyLayer.addSprite(smokeSprite);
		}
	}

	/**
	 * Same staggered scatter as spawnSparkCluster, but every particle uses the caller's region
	 * whatever the level.
	 */
	public void spawnSparkStream(p region, int level, float x, float y, float z,
			int count, float targetMin, float targetMax, float speedMin,
			float speedMax, float scaleMin, float scaleMax, float spreadMin,
			float spreadMax, float delay, float delayTillNext, float spriteValue) {
		for(int i = 0; i < count; i++) {
			StaticSpriteActor smokeSprite = this.createStaticSprite(region, spriteValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
	        ScatterAction scatterAction = this.createScatter(x, y, z, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, spreadMin, spreadMax, delay, i * delayTillNext);
	        scatterAction.setActor(smokeSprite);
	
	        this.effectSystem.addParticle(scatterAction);
	        this.skyLayer.addSprite(smokeSprite);
		}
	}
	
	public void spawnResourceBurst(float x, float y, float delay, float iconValue,
			float duration, int count, float scaleFactor, com.zenvonia.clashofclans.actor.ResourceType type) {
		// count goes into the factory's index slot and iconValue into its time slot.
		ResourceIconActor resourceIconActor = this.createResourceIconActor(count, scaleFactor, iconValue, ActorLayer.SKY, ActorRole.COLLECTOR, type);
		// The pulse starts at (x, y), does not loop, has a rise amount of 0 and uses the given
		// delay and duration.
		DelayedPulse targetMovement = createParabolicMoveAction(false, x, y, delay, 0.0f, duration);
		
		targetMovement.setActor(resourceIconActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.skyLayer.addSprite(resourceIconActor);
	}
	
	/**
	 * First adds a gem icon burst at (x, y) with delay 70, duration 1.3 and scale 0.6. Then it
	 * throws one looping skyFrames15 actor from the grid point.
	 */
	public void spawnGemBurst(float iconValue, float gridX, float gridY, float x,
			float y, int effectCount) {
		p[] animation = skyFrames15;
		spawnResourceBurst(x, y, 70.0f, iconValue, 1.3f, effectCount, 0.6f, com.zenvonia.clashofclans.actor.ResourceType.Gem);
		float frameTime = 0.25f + (float)Math.random() * 0.05f;
		// The a and b fields returned by ShapeUtil.makeCircle, each reduced by 0.1, become the
		// fountain's start, at height 40. The frame time is 0.25 plus up to 0.05 at random.
		ah pos = ShapeUtil.makeCircle(gridX, gridY);
		LoopingAnimationActor loopingAnimation = this.createLooping(animation, 0.0f, frameTime, ActorLayer.SKY, ActorRole.COLLECTOR);
		FountainAction elasticAction = this.createElastic(pos.a - 0.1f, pos.b - 0.1f, 40.0f, 0.0f, 1.8f, 150.0f, 200.0f, 0.8f, 1.1f, 0.0f, -300.0f);
		elasticAction.setActor(loopingAnimation);
		
		this.effectSystem.addParticle(elasticAction);
		this.skyLayer.addSprite(loopingAnimation);
	}

	public void spawnCounterPulse(p region, float x, float y, float z, float endX,
			float endY, float endZ, float blinkTime, float blinkValue, float duration, float delay) {
		// Blending is on. blinkTime goes to the actor's n method after the factory returns, and
		// blinkValue goes to the factory. In the arc below, delay is the gravity.
		DualSpriteActor spriteActor = this.createDualSprite(region, glowDot, blinkTime, true, blinkValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
		ParabolicMove targetMovement = this.createParabolicMove(x, y, z, endX, endY, endZ, duration, delay);
		
		targetMovement.setActor(spriteActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.skyLayer.addSprite(spriteActor);
	}
	
	public void spawnPlainPulse(float x, float y, float z, float endX,
			float endY, float endZ, float blinkTime, float duration, float delay) {
		// The same arc with cloudShape on its own: no front sprite, blending off and 0 as the
		// factory's value.
		DualSpriteActor cloudAnim = this.createDualSprite(cloudShape, null, blinkTime, false, 0.0f, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_LOW);
		ParabolicMove targetMovement = this.createParabolicMove(x, y, z, endX, endY, endZ, duration, delay);
		
		targetMovement.setActor(cloudAnim);
		this.effectSystem.addParticle(targetMovement);
		
		this.skyLayer.addSprite(cloudAnim);
	}
	
	public void spawnTrailStep(int coinCount, float x, float y, float z,
			float endX, float endY, float endZ, float pulseValue, float delayStep,
			float duration) {
		// z is changed in place across iterations, so the height swings between z + 22 and the
		// original z. With z = 10 the steps get 32, 10, 32, 10. Step i waits i * delayStep.
		for (int i = 0; i < coinCount; i++) {
			// alternate the height up and down on each step
			if (i % 2 == 0) {
				z = 22.0f + z;
			} else {
				z -= 22.0f;
			}
			PulseEffect pulseEffect = this.createPulse(coinPop, 1.0f, pulseValue, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_UP);
			DelayedLinearMove3D delayedPulse = this.createDelayedPulse(x, y, z, endX, endY, endZ, i * delayStep, duration);
			delayedPulse.setActor(pulseEffect);
			this.effectSystem.addParticle(delayedPulse);
			this.skyLayer.addSprite(pulseEffect);
		}
	}
	
	public void spawnBoolGlow(boolean highlighted, boolean enabled, float x, float y,
			float delay, float spriteValue, float factor, float duration) {
		// Returns null when no hero is selected, and this method then spawns nothing.
		SpriteFrames animState = getHeroRegion();
		if (animState != null){
			// Draws topLeftFrame when highlighted is set and topRightFrame otherwise. enabled sets
			// whether the pulse loops, and factor sets its rise amount.
			ScaledSpriteActor secondaryActor = this.createScaledSprite(highlighted ? animState.topLeftFrame : animState.topRightFrame, spriteValue, ActorLayer.SKY);
			DelayedPulse moveAction = createParabolicMoveAction(enabled, x, y, delay, factor, duration);
			moveAction.setActor(secondaryActor);
			this.effectSystem.addParticle(moveAction);
			
			this.skyLayer.addSprite(secondaryActor);
		}
	}

	public void spawnBoolTrail(boolean enabled, float x, float y,
			float delay, float spriteValue, float factor, float duration) {
		SpriteFrames animState = getHeroRegion();
		if (animState != null){
			// Uses the hero's bottomLeftFrame, with the same null guard and pulse setup as
			// spawnBoolGlow.
			ScaledSpriteActor spriteActor = this.createScaledSprite(animState.bottomLeftFrame, spriteValue, ActorLayer.SKY);
			DelayedPulse moveAction = createParabolicMoveAction(enabled, x, y, delay, factor, duration);
			
			moveAction.setActor(spriteActor);
			this.effectSystem.addParticle(moveAction);
			
			this.skyLayer.addSprite(spriteActor);
		}
	}

	public void spawnDropShadow(float x, float y, float delay, float spriteValue,
			float factor, float duration) {
		// label2 is a cached field, so unlike spawnBoolTrail this works without a selected hero;
		// the pulse always loops.
		ScaledSpriteActor spriteLabel = this.createScaledSprite(label2, spriteValue, ActorLayer.SKY);
		DelayedPulse moveAction = createParabolicMoveAction(true, x, y, delay, factor, duration);
		
		moveAction.setActor(spriteLabel);
		this.effectSystem.addParticle(moveAction);
		
		this.skyLayer.addSprite(spriteLabel);
	}
	
	public void spawnAirHint(p region, float x, float y, float currentY,
			float destX) {
		// currentY goes to the image actor. createFadeInOut takes destX as its duration and (x, y)
		// as its start.
		ImageActor flashSpriteActor = this.createScaledImage(region, currentY, ActorLayer.SKY, ActorRole.SKY_ROLE_BELLOW_UP);
		FadeInOut roundFlash = this.createFadeInOut(x, y, destX);
		
		roundFlash.setActor(flashSpriteActor);
		this.effectSystem.addParticle(roundFlash);
		
		this.skyLayer.addSprite(flashSpriteActor);
	}

	public void spawnRingOrbit(float x, float y, float z, float scaleMin,
			float scaleMax, float range, float rangeEnd, float unusedValue,
			float scaleRange, int coinCount) {
		// Width of the scale range. Each spark draws a value in [scaleMin, scaleMax); for example
		// 0.5..1.5 with a draw of 0.4 gives 0.9, which becomes both its scale and its fade value.
		float deltaScale = scaleMax - scaleMin;
		
		for(int i = 0; i < coinCount; i++) {
			FadingSpriteActor fadingSpriteActor = this.createFading(groundSpark, 1.0f, ActorLayer.GROUND_LOWER);
			// x and y velocities are both drawn from range..rangeEnd. The duration range runs from
			// scaleRange to scaleRange, so every spark lives exactly scaleRange seconds.
			ThrowArc targetMove = this.createLinearMove3D(x, y, z, range, rangeEnd, range, rangeEnd, scaleRange, scaleRange);
			
			targetMove.setActor(fadingSpriteActor);
			this.effectSystem.addParticle(targetMove);
			
			float randomScale = (float) Math.random() * deltaScale + scaleMin;
			fadingSpriteActor.setScale(randomScale, randomScale);
			targetMove.enableFade(randomScale);
			
			this.groundLayer.addSprite(fadingSpriteActor);
		}
	}
	
	public void spawnPulseGlow(float x, float y, float delay, float factor,
			float decalValue, float duration) {
		// Reads bottomRightFrame without a null check, so a hero must be selected. The drop takes
		// delay as its fade start fraction and factor as its gravity.
		ScaledImageActor decalActor = this.createGroundDecal(getHeroRegion().bottomRightFrame, ActorLayer.GROUND_LOWER, decalValue);
		GravityDrop gravityDrop = this.createGravityDrop(x, y, delay, factor, duration);
		
		gravityDrop.setActor(decalActor);
		this.effectSystem.addParticle(gravityDrop);
		
		this.groundLayer.addSprite(decalActor);
	}
	
	/**
	 * Throws one piece of debris from a screen point: it flies with the given velocity under
	 * gravity (pixels a second), turning from angle at spin degrees a second, and fades over the
	 * second half of its time.
	 */
	public void spawnDebris(float x, float y, float velocityX, float velocityY, float gravity,
			float angle, float spin, float duration) {
		ScaledImageActor debris = this.createGroundDecal(dustFrame, ActorLayer.SKY, 1.0f);
		GravityDrop drop = this.createGravityDrop(x, y, 0.5f, gravity, duration);
		// These setters must come after createGravityDrop, which resets velocity and spin to zero
		// and would otherwise wipe out this throw.
		drop.setVelocityX(velocityX);
		drop.setVelocityY(velocityY);
		drop.setSpin(angle, spin);
		
		drop.setActor(debris);
		this.effectSystem.addParticle(drop);
		
		this.skyLayer.addSprite(debris);
	}

	public void spawnGroundSmoke(float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		StaticSpriteEffect manAction = this.createStaticSpriteEffect(groundSmoke, ActorLayer.GROUND_LOWER);
		LinearScale linearScale = this.createLinearScale(originX, originY, speedMin, speedMax, targetMin, targetMax, duration);
		
		linearScale.setActor(manAction);
		this.effectSystem.addParticle(linearScale);
		
		this.groundLayer.addSprite(manAction);
	}

	public void spawnHeroShow(float x, float y) {
		// Plays heroShowFrames and heroShowGlowFrames together in the HERO_SHOW role, with 1.5,
		// 0.5, 0.5, 0.0 and 0.07 as the factory's float values.
		MultiFrameEffect heroInstance = this.createMultiFrame(heroShowFrames, heroShowGlowFrames, 1.5f, 0.5f, 0.5f, 0.0f, 0.07f, ActorLayer.SKY, ActorRole.HERO_SHOW);
		heroInstance.setPlaying(true);
		// A one-second fade at position (0, 0, 0) with (x, y) as its second point.
		FadeAction fadeAction = this.createFade(0.0f, 0.0f, 0.0f, x, y, 1.0f, 1.0f, 1.0f);
		
		fadeAction.setActor(heroInstance);
		this.effectSystem.addParticle(fadeAction);
		
		this.skyLayer.addSprite(heroInstance);
	}
	
	public void spawnRing(float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		// Same as spawnGroundSmoke, but with groundPuff.
		StaticSpriteEffect manAction = this.createStaticSpriteEffect(groundPuff, ActorLayer.GROUND_LOWER);
		LinearScale linearScale = this.createLinearScale(originX, originY, speedMin, speedMax, targetMin, targetMax, duration);
		
		linearScale.setActor(manAction);
		this.effectSystem.addParticle(linearScale);
		
		this.groundLayer.addSprite(manAction);
	}

	public void spawnGroundSprite(p region, float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		// Same as spawnGroundSmoke, but with the caller's art.
		StaticSpriteEffect spriteEffect = this.createStaticSpriteEffect(region, ActorLayer.GROUND_LOWER);
		LinearScale linearScale = this.createLinearScale(originX, originY, speedMin, speedMax, targetMin, targetMax, duration);
		
		linearScale.setActor(spriteEffect);
		this.effectSystem.addParticle(linearScale);
		
		this.groundLayer.addSprite(spriteEffect);
	}

	public void spawnProjectile(p frame, float xStart, float yStart, float zStart,
			float xEnd, float yEnd, float zEnd, float duration, float unusedValue, boolean enableShadow, Strike strike) {
		// Pairs frame with groundDust on the GROUND layer. The actor is added through
		// stageContext, not through either effect layer.
		LayeredSpriteActor spriteActor = this.createLayeredSprite(frame, groundDust, ActorLayer.GROUND);
		// enableShadow becomes the track's follow-target flag and strike its view, over duration
		// from start to end.
		ParabolicTrackAction targetMovement = this.createThrowArc(xStart, yStart, zStart, xEnd, yEnd, zEnd, duration, unusedValue, enableShadow, strike);
		
		targetMovement.setActor(spriteActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.stageContext.addSprite(spriteActor);
	}
	
	public void emitDebris(int level, float x, float y, float z,
			int count, float targetMin, float targetMax, float speedMin,
			float speedMax, float scaleMin, float scaleMax, float spreadMin,
			float spreadMax, float delay, float delayTillNext, float spriteValue) {
		for(int i = 0; i < count; i++) {
			FadingSpriteActor smokeSprite;
			// Level 0 uses ashA and any other level uses ashB. The same staggered scatter as
			// spawnSparkCluster follows, with fading actors added through stageContext.
			if (level == 0){
				smokeSprite = createFading(ashA, spriteValue, ActorLayer.GROUND);
			}
			else {
				smokeSprite = createFading(ashB, spriteValue, ActorLayer.GROUND);
			}
	        ScatterAction scatterAction = this.createScatter(x, y, z, targetMin, targetMax, speedMin, speedMax, scaleMin, scaleMax, spreadMin, spreadMax, delay, i * delayTillNext);
	        scatterAction.setActor(smokeSprite);
	
	        this.effectSystem.addParticle(scatterAction);
	        this.stageContext.addSprite(smokeSprite);
		}
	}

	public void spawnDeployBurst(p[] animation, float offsetX, float offsetY, float offsetZ, float x,
			float y, float frameValue, float frameTime, float rotationFactor) {
		// Spawns nothing when animation is null.
		if (animation != null){
			FrameAnimationEffect actorSkull = this.createFrameEffect(animation, frameValue, 0.5f, 0.5f, 0.0f, frameTime, ActorLayer.GROUND, ActorRole.SKY_ROLE_BELLOW_LOW, rotationFactor);
			actorSkull.setPlaying(true);
			
			// The fade lasts frameTime times the frame count. For example, 12 frames at 0.05 gives
			// 0.6 seconds.
			FadeAction scaledBannerActor = this.createFade(offsetX, offsetY, offsetZ, x, y, 1.0f, 1.0f, frameTime * animation.length);
			scaledBannerActor.setActor(actorSkull);
			this.effectSystem.addParticle(scaledBannerActor);
			
			this.stageContext.addSprite(actorSkull);
		}
	}
	
	public void spawnGroundDust(p[] dustAnim, float xStart, float yStart, float zStart,
			float xEnd, float yEnd, float zEnd, float duration) {
		// Moves an animated dustAnim actor from start to end over duration with a LinearMove3D.
		// The actor is added through stageContext.
		AnimatedProjectileActor projectileActor = this.createAnimatedProjectile(dustAnim, 1.0f, 0.0f, ActorLayer.GROUND);
		LinearMove3D fountainAction = this.createFountain(xStart, yStart, zStart, xEnd, yEnd, zEnd, duration);
		
		fountainAction.setActor(projectileActor);
		this.effectSystem.addParticle(fountainAction);
		
		this.stageContext.addSprite(projectileActor);
	}
	
	public void spawnProjectile(float xStart, float yStart, float zStart, float xEnd,
			float yEnd, float zEnd, float duration, float unusedValue, boolean updateFlag, Strike strike) {
		// Same track as the other spawnProjectile, but the actor is the animated dustRing.
		// updateFlag becomes the follow-target flag.
		AnimatedProjectileActor projectileActor = this.createAnimatedProjectile(dustRing, 1.0f, 0.0f, ActorLayer.GROUND);
		ParabolicTrackAction targetMovement = this.createThrowArc(xStart, yStart, zStart, xEnd, yEnd, zEnd, duration, unusedValue, updateFlag, strike);
		
		targetMovement.setActor(projectileActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.stageContext.addSprite(projectileActor);
	}

	public void spawnGroundGlow(float xStart, float yStart, float zStart, float xEnd,
			float yEnd, float zEnd, float duration, float unusedValue, boolean updateFlag, Strike strike) {
		// Same as the dustRing spawnProjectile, but with dustRingSmall.
		AnimatedProjectileActor projectileActor = this.createAnimatedProjectile(dustRingSmall, 1.0f, 0.0f, ActorLayer.GROUND);
		ParabolicTrackAction targetMovement = this.createThrowArc(xStart, yStart, zStart, xEnd, yEnd, zEnd, duration, unusedValue, updateFlag, strike);
		
		targetMovement.setActor(projectileActor);
		this.effectSystem.addParticle(targetMovement);
		
		this.stageContext.addSprite(projectileActor);
	}
	
	public void spawnResourceGain(ResourceType type, float iconValue, float gridX,
			float gridY, float x, float y, int totalResourceGain,
			boolean syncWithGem, boolean absolutelyFull, boolean restrict) {
		// A gain of zero or less draws no coins. In that case the storage-full notice appears only
		// when absolutelyFull is set.
		if (totalResourceGain > 0){
			// The grid point is converted once and shared by the gold and elixir branches.
			ah pos = ShapeUtil.makeCircle(gridX, gridY);
			if (type == ResourceType.Gold){
				if (syncWithGem){
					// A synced gain shows 1 coin when the draw is above 0.3 and 2 coins otherwise,
					// and plays no sound.
					int coinCount = (Math.random() > 0.3F ? 1 : 2);
					spawnStarBurst(pos.a - 0.1F, pos.b - 0.1F, 35F, coinCount, 0.012F);
				} else {
					// An unsynced gain scales the count with the amount: 1200 gold gives
					// particleCountFor(1200) = 8 coins. This branch also plays coinSound.
					spawnStarBurst(pos.a - 0.1F, pos.b - 0.1F, 35F, particleCountFor(totalResourceGain), 0.012F);
					SoundEffects.playSound2(coinSound);
				}
				// restrict adds the icon burst at (x, y) with delay 150, using the whole gain as
				// its count.
				if (restrict) {
					spawnResourceBurst(x, y, 150F, iconValue, 1.3F, totalResourceGain, 0.6F, com.zenvonia.clashofclans.actor.ResourceType.Gold);
				}
			} else
			if (type == ResourceType.Elixir){
				if (syncWithGem){
					int coinCount = (Math.random() > 0.3F ? 1 : 2);
					spawnSmokeLoop(pos.a, pos.b, 30F, coinCount, 0.012F);
				} else {
					// Elixir uses sparkCountFor, so 1200 elixir gives 4 drops.
					spawnSmokeLoop(pos.a, pos.b, 30F, sparkCountFor(totalResourceGain), 0.012F);
					SoundEffects.playSound2(elixirSound);
				}
				if (restrict) {
					spawnResourceBurst(x, y, 150F, iconValue, 1.3F, totalResourceGain, 0.6F, com.zenvonia.clashofclans.actor.ResourceType.Elixir);
				}
			}
		} else if (absolutelyFull){
			gameContext.getScreenManager().getHomeScreen().showStorageFull(type);
		}
		
	}
	
	public void spawnSmokePuff(float x, float y) {
		// Takes grid coordinates and converts them to pixels with IsoCoordinates before the smoke
		// is spawned there.
		float gridX = IsoCoordinates.gridToPixelX(x, y);
		float gridY = IsoCoordinates.gridToPixelY(x, y);
		this.spawnGroundSmoke(gridX, gridY, 0.6f, 1.5f, 1.0f, 0.0f, 0.3f);
	}
	
	public void spawnIconPuff(float x, float y) {
		// The converted point is moved 10 to the left and 80 along y before the hero show plays.
		float centerX = IsoCoordinates.gridToPixelX(x, y) - 10.0f;
		float centerY = IsoCoordinates.gridToPixelY(x, y) + 80.0f;
		this.spawnHeroShow(centerX, centerY);
	}
	
	// one coin per 150 resources, at least 1 and at most 20
	public int particleCountFor(int cost) {
		// At or below 3000, cost * 20 is at most 60000, so the product cannot overflow. Exactly
		// 3000 gives 20 through the formula too. For example, 450 gives 9000 / 3000 = 3, and 100
		// gives 0, which is raised to 1.
		if (cost > 3000) {
			return 20;
		}
		
		return (cost * 20) / 3000 > 1 ? (cost * 20) / 3000 : 1;
	}
	
	// one drop per 250 resources, at least 1 and at most 12
	public int sparkCountFor(int cost) {
		// 1000 gives 12000 / 3000 = 4. Anything up to 249 gives 0 (249 * 12 = 2988), which is
		// raised to 1; 250 gives exactly 1.
		if (cost > 3000) {
			return 12;
		}
		
		return (cost * 12) / 3000 > 1 ? (cost * 12) / 3000 : 1;
	}
	
	public SpriteFrames getHeroRegion() {
		// Reads the selected hero from the main scene on every call, so the result follows the
		// current selection rather than a cached one.
		TroopType heroType = gameContext.getGameState().getMainScene().getSelectedHero();
		if ( heroType == null ) {
			return null;
		}
		// Bob and Alice have bundles. Any other troop type throws AssertionError, so a new hero
		// type needs a case here and art built in setGameContext.
		switch ( heroType ) {
		case Bob:
			return bobHeroFrames;
		case Alice:
			return aliceHeroFrames;
		default:
			throw new AssertionError("getTextureRegionByHeroType failed!");
		}
	}

	public ScaleGrowEffect createScaleGrow(p effectFrame, float effectPositionX, float effectPositionY, ActorLayer layer) {
		return ViewFactory.createFlashEffect(effectFrame, effectPositionX, effectPositionY, layer);
	}
	
	public ShadowSpriteActor createShadow(p effectFrame, ActorLayer layer, ActorRole role) {
		return ViewFactory.createRotateEffect(effectFrame, layer, role);
	}

	public SpinningSparkEffect createSpinningSpark(int index, p startFrame, p centerFrame, ActorLayer layer) {
		// Passes gameContext and stageContext on to the factory, so this works only after
		// setGameContext has run.
		return ViewFactory.createMovingParticle(index, gameContext, stageContext, startFrame, centerFrame, layer);
	}

	public LayeredSpriteActor createLayeredSprite(p baseFrame, p overlayFrame, ActorLayer layer) {
		return ViewFactory.createJumpEffect(baseFrame, overlayFrame, layer);
	}
	
	public FrameAnimationActor createFrameAnim(p[] pEffectFrames, ActorLayer layer) {
		return ViewFactory.createSpinEffect(pEffectFrames, layer);
	}

	public RotatedSpriteActor createSprite(p effectFrame, ActorLayer layer) {
		return ViewFactory.createSlideEffect(effectFrame, layer);
	}

	public AnimatedProjectileActor createAnimatedProjectile(p[] frames, float stride, float time, ActorLayer layer) {
		// Reorders its arguments for the factory: stageContext first, then stride and time, then
		// the frames.
		return ViewFactory.createAnimatedProjectile(stageContext, stride, time, frames, layer);
	}
	
	public DualImageActor createDualImage(p image1, p image2,
			ActorLayer layer) {
		return ViewFactory.createDualImage(image1, image2, layer);
	}

	public PulseEffect createPulse(p effectFrame, float effectPositionX, float effectPositionY, ActorLayer layer, ActorRole effectActorRole) {
		return ViewFactory.createScaleEffect(effectFrame, effectPositionX, effectPositionY, layer, effectActorRole);
	}

	public DualSpriteActor createDualSprite(p effectFrameBack, p effectFrameFront, float effectPositionX, boolean effectUseBlending, float effectPositionY, ActorLayer layer, ActorRole effectActorRole) {
		DualSpriteActor dualSpriteActor = ViewFactory.createBlinkEffect(effectFrameBack, effectFrameFront, effectUseBlending, effectPositionY, layer, effectActorRole);
		// The only wrapper that changes the actor after the factory returns: its third argument
		// does not go to the factory but is applied through the actor's n method.
		dualSpriteActor.n(effectPositionX);
		return dualSpriteActor;
	}

	public FrameAnimationEffect createFrameEffect(p[] effectFrames, float effectPositionX, float effectOffsetX, float effectOffsetY, float effectRotation, float effectScale, ActorLayer layer, ActorRole effectActorRole, float effectRotationFactor) {
		return ViewFactory.createFadeEffect(effectFrames, effectPositionX, effectOffsetX, effectOffsetY, effectRotation, effectScale, layer, effectActorRole, effectRotationFactor);
	}
	
	public MultiFrameEffect createMultiFrame(k[] effectFrames, k[] animation, float effectPositionX, float effectOffsetX, float effectOffsetY, float effectRotation, float effectScale, ActorLayer layer, ActorRole actorRole) {
		return ViewFactory.createMorphEffect(effectFrames, animation, effectPositionX, effectOffsetX, effectOffsetY, effectRotation, effectScale, layer, actorRole);
	}

	public TrailActor createTrail(p[] effectFrames, float effectPositionX, ActorLayer layer) {
		return ViewFactory.createWaveEffect(effectFrames, effectPositionX, layer);
	}

	public StretchLineEffect createStretchLine(p[] effectFrames, ActorLayer layer) {
		return ViewFactory.createStretchLine(effectFrames, layer);
	}

	public SpriteSequenceEffect createSequence(p[] effectFrames, ActorLayer layer) {
		return ViewFactory.createSequenceEffect(effectFrames, layer);
	}

	public LoopingAnimationActor createLooping(p[] effectFrames, float effectOffsetX, float effectOffsetY, ActorLayer layer, ActorRole actorRole) {
		return ViewFactory.createLoopingAnimation(effectFrames, effectOffsetX, effectOffsetY, layer, actorRole);
	}

	public ScaledShadowActor createImage(p effectFrame, ActorLayer layer, ActorRole effectActorRole) {
		return ViewFactory.createImage(effectFrame, layer, effectActorRole);
	}

	public TickEffectActor createTickEffect(p effectFrame, VillageEditor context, float effectValue, ActorLayer layer) {
		return ViewFactory.createTickEffect(effectFrame, context, effectValue, layer);
	}

	public AnimatedFrameActor createAnimatedFrame(p[] frames, float frameValue, ActorLayer layer){
		return ViewFactory.createAnimatedFrame(frames, frameValue, layer);
	}

	public ScaledImageActor createGroundDecal(p effectFrame, ActorLayer layer, float effectValue) {
		return ViewFactory.createCurveEffect(effectFrame, layer, effectValue);
	}

	public ScaledSpriteActor createScaledSprite(p effectFrame, float effectPositionX, ActorLayer layer) {
		return ViewFactory.createScaledSprite(effectFrame, effectPositionX, layer);
	}
	
	public StaticSpriteEffect createStaticSpriteEffect(p effectFrame, ActorLayer layer) {
		return ViewFactory.createStaticSpriteEffect(effectFrame, layer);
	}

	public ImageActor createScaledImage(p effectFrame, float effectValue, ActorLayer layer, ActorRole effectActorRole) {
		return ViewFactory.createScaledImage(effectFrame, effectValue, layer, effectActorRole);
	}

	public AnglePositionedEffect createAnglePositioned(int index, boolean pickByIndex, ActorLayer layer) {
		AnglePositionedEffect effect = null;
		// An index inside sparkFrames picks that frame. An index past the end picks frame 5 when
		// the array has more than five frames, and otherwise the result is null. pickByIndex leads
		// to the same choice either way, and a negative index throws
		// ArrayIndexOutOfBoundsException.
		if (pickByIndex) {
			if (index < sparkFrames.length) {
				effect = ViewFactory.createAnglePositioned(sparkFrames[index], 1.0f, layer);
			} else if (sparkFrames.length > 5) {
				effect = ViewFactory.createAnglePositioned(sparkFrames[5], 1.0f, layer);
			}
		} else if (index < sparkFrames.length) {
			effect = ViewFactory.createAnglePositioned(sparkFrames[index], 1.0f, layer);
		} else if (sparkFrames.length > 5) {
			effect = ViewFactory.createAnglePositioned(sparkFrames[5], 1.0f, layer);
		}
		return effect;
	}

	public PositionedSpriteEffect createPositioned(p effectFrame, ActorLayer layer) {
		return ViewFactory.createPositioned(effectFrame, layer);
	}

	public FadingSpriteActor createFading(p effectFrame, float effectPositionX, ActorLayer layer) {
		return ViewFactory.createFadingSprite(effectFrame, effectPositionX, layer);
	}
	
	public StaticSpriteActor createStaticSprite(p effectFrame, float effectPositionX, ActorLayer layer, ActorRole effectActorRole) {
		return ViewFactory.createStaticSprite(effectFrame, effectPositionX, layer, effectActorRole);
	}
	
	public ShadowedImageActor createShadowedImage(p effectFrame, float effectPositionX, ActorLayer layer, ActorRole effectActorRole) {
		return ViewFactory.createShadowedImage(effectFrame, effectPositionX, layer, effectActorRole);
	}
	
	public SpinningActor createSpinning(p effectFrame, float effectOffsetX, float effectOffsetY, ActorLayer layer, ActorRole actorRole) {
		return ViewFactory.createSpinningActor(effectFrame, effectOffsetX, effectOffsetY, layer, actorRole);
	}

	public ResourceIconActor createResourceIconActor(int index, float scale, float time, ActorLayer layer,
			ActorRole role, com.zenvonia.clashofclans.actor.ResourceType type) {
		return ViewFactory.createResourceIconActor(index, scale, time, layer, role, type);
	}

	public FollowTarget createFollowTarget(float x, float y, float targetX, float targetY,
			float factor, float duration) {
		FollowTarget followTarget = ViewFactory.createFollowTarget();
		followTarget.setStart(x, y);
		followTarget.setDuration(duration);
		// factor becomes the follow's y offset, and the target is set last.
		followTarget.setOffsetY(factor);
		followTarget.setTargetPosition(targetX, targetY);
		return followTarget;
	}

	public FadeScaleAction createFadeScale(float originX, float originY, float targetMin, float targetMax,
			float speedMin, float speedMax, float delay, float duration) {
		FadeScaleAction fadeScaleAction = ViewFactory.createFadeScale();
		fadeScaleAction.setStart(originX, originY);
		// The start and end scales are set as pairs: (targetMin, targetMax) first, then (speedMin,
		// speedMax).
		fadeScaleAction.setStartScale(targetMin, targetMax);
		fadeScaleAction.setEndScale(speedMin, speedMax);
		fadeScaleAction.setDelay(delay);
		fadeScaleAction.setDuration(duration);
		
		return fadeScaleAction;
	}

	public ScatterAction createScatter(float x, float y, float z, float targetMin, float targetMax,
			float speedMin, float speedMax, float scaleMin, float scaleMax, float spreadMin,
			float spreadMax, float delay, float factor) {
		ScatterAction scatterAction = ViewFactory.createScatter();
		scatterAction.setStart(x, y, z);
		// The setters do not follow the parameter names. scaleMin..scaleMax is the duration range,
		// spreadMin..spreadMax the scale factor range, delay the scale and factor the delay.
		// Fade-out is always on.
		scatterAction.setSpeedRange(targetMin, targetMax);
		scatterAction.setZVelocityRange(speedMin, speedMax);
		scatterAction.setScaleFactorRange(spreadMin, spreadMax);
		scatterAction.setDurationRange(scaleMin, scaleMax);
		scatterAction.setScale(delay);
		scatterAction.setDelay(factor);
		scatterAction.setFadeOut(true);
		
		return scatterAction;
	}
	
	public RiseFade createRiseFade(float x, float y, float z, float duration, float delay) {
		RiseFade riseFade = ViewFactory.createRiseFade();
		riseFade.setStart(x, y, z);
		riseFade.setDuration(duration);
		// delay is used as the rise speed.
		riseFade.setRiseSpeed(delay);
		riseFade.setFadeOut(true);
		
		return riseFade;
	}
	
	public ThrowArc createLinearMove3D(float x, float y, float z, float targetMin, float targetMax,
			float speedMin, float speedMax, float scaleMin, float scaleMax) {
		ThrowArc linearMove3DAction = ViewFactory.createLinearMove3D();
		// targetMin..targetMax is the x velocity range, speedMin..speedMax the y velocity range
		// and scaleMin..scaleMax the duration range. Callers turn on the fade themselves through
		// enableFade.
		linearMove3DAction.setVelocityXRange(targetMin, targetMax);
		linearMove3DAction.setVelocityYRange(speedMin, speedMax);
		linearMove3DAction.setOrigin(x, y, z);
		linearMove3DAction.setDurationRange(scaleMin, scaleMax);
		
		return linearMove3DAction;
	}

	public FountainAction createElastic(float x, float y, float z, float targetMin, float targetMax,
			float speedMin, float speedMax, float scaleMin, float scaleMax, float delay, float factor) {
		FountainAction elasticAction = ViewFactory.createElastic();
		// targetMin..targetMax is the x velocity range, speedMin..speedMax the z velocity range
		// and factor the gravity. Callers pass negative values such as -300 or -650.
		elasticAction.setVelocityXRange(targetMin, targetMax);
		elasticAction.setVelocityZRange(speedMin, speedMax);
		elasticAction.setStart(x, y, z);
		elasticAction.setDurationRange(scaleMin, scaleMax);
		elasticAction.setDelay(delay);
		elasticAction.setGravity(factor);
		
		return elasticAction;
	}

	public BouncePath createBouncePath(float x, float y, float z, float targetMin, float targetMax,
			float speedMin, float speedMax, float scaleMin, float scaleMax, float delay,
			boolean bounce, float bounceA, float bounceB, float bounceC, float bounceD) {
		BouncePath ePath = ViewFactory.createBouncePath();
		// delay becomes gravity, and bounce and its four values go to setBounces together.
		ePath.setVelocityXRange(targetMin, targetMax);
		ePath.setVelocityYRange(speedMin, speedMax);
		ePath.setOrigin(x, y, z);
		ePath.setDurationRange(scaleMin, scaleMax);
		ePath.setBounces(bounce, bounceA, bounceB, bounceC, bounceD);
		ePath.setGravity(delay);
		
		return ePath;
	}

	public FadeInOut createFadeInOut(float x, float y, float duration) {
		FadeInOut fadeInOutAction = ViewFactory.createFadeInOut();
		// Only a start point and a duration are set.
		fadeInOutAction.setDuration(duration);
		fadeInOutAction.setStart(x, y);
		return fadeInOutAction;
	}
	
	public static DelayedPulse createParabolicMoveAction(boolean enabled, float x, float y, float delay, float factor, float duration) {
		// Reads no instance state and is static. It returns a DelayedPulse, with enabled as the
		// loop flag and factor as the rise amount.
		DelayedPulse parabolicMoveAction = ViewFactory.createParabolicMoveAction();
		parabolicMoveAction.setStart(x, y);
		parabolicMoveAction.setLoop(enabled);
		parabolicMoveAction.setDuration(duration);
		parabolicMoveAction.setDelay(delay);
		parabolicMoveAction.setRiseAmount(factor);
		return parabolicMoveAction;
	}

	public FadeAction createFade(float offsetX, float offsetY, float offsetZ, float x, float y,
			float factor, float delay, float duration) {
		FadeAction fadingAction = ViewFactory.createFade();
		// offsetX, offsetY and offsetZ are the position, and (x, y) goes to setTemp. factor is the
		// start scale, and delay is the fade start ratio.
		fadingAction.setDuration(duration);
		fadingAction.setPosition(offsetX, offsetY, offsetZ);
		fadingAction.setStartScale(factor);
		fadingAction.setTemp(x, y);
		fadingAction.setFadeStartRatio(delay);
		return fadingAction;
	}
	
	public LinearScale createLinearScale(float originX, float originY, float speedMin, float speedMax,
			float targetMin, float targetMax, float duration) {
		LinearScale linearScale = ViewFactory.createLinearScale();
		linearScale.setDuration(duration);
		linearScale.setIRange(targetMin, targetMax);
		linearScale.setKRange(speedMin, speedMax);
		linearScale.setTemp(originX, originY);
		return linearScale;
	}

	public ParabolicTrackAction createThrowArc(float x, float y, float z, float endX, float endY, float endZ,
			float duration, float unusedValue, boolean enabled, Strike strike) {
		ParabolicTrackAction throwArc = ViewFactory.createThrowArc();
		throwArc.setStart(x, y, z);
		throwArc.setEnd(endX, endY, endZ);
		// enabled becomes the follow-target flag and strike the view.
		throwArc.setFollowTarget(enabled);
		throwArc.setDuration(duration);
		throwArc.setView(strike);
		
		return throwArc;
	}

	public ParabolicMoveAction createParabolicTrack(float x, float y, float z, float endX, float endY,
			float endZ, float duration, float unusedValue, Trap trap) {
		ParabolicMoveAction parabolicTrackAction = ViewFactory.createParabolicTrack();
		parabolicTrackAction.setStart(x, y, z);
		parabolicTrackAction.setEnd(endX, endY, endZ);
		parabolicTrackAction.setDuration(duration);
		// The trap becomes the track's target.
		parabolicTrackAction.setTarget(trap);
		
		return parabolicTrackAction;
	}

	public LinearMove3D createFountain(float x, float y, float z, float endX, float endY,
			float endZ, float duration) {
		LinearMove3D eAction = ViewFactory.createFountain();
		// Sets start, end and duration on the LinearMove3D that the factory returns.
		eAction.setStart(x, y, z);
		eAction.setEnd(endX, endY, endZ);
		eAction.setDuration(duration);
		return eAction;
	}
	
	public DelayedLinearMove3D createDelayedPulse(float x, float y, float z, float endX, float endY,
			float endZ, float delay, float duration) {
		DelayedLinearMove3D delayedPulse = ViewFactory.createDelayedPulse();
		// Unlike createFountain, this also sets a delay. spawnTrailStep uses it to stagger its
		// steps by i * delayStep.
		delayedPulse.setStart(x, y, z);
		delayedPulse.setEnd(endX, endY, endZ);
		delayedPulse.setDuration(duration);
		delayedPulse.setDelay(delay);
		
		return delayedPulse;
	}

	public ShakeFade createScaledShadow(float originX, float originY, float targetX,
			float targetY, float duration) {
		ShakeFade scaledShadow = ViewFactory.createScaledShadow();
		// targetX and targetY become the low and high alpha, and (originX, originY) is the start.
		scaledShadow.setLowAlpha(targetX);
		scaledShadow.setHighAlpha(targetY);
		scaledShadow.setDuration(duration);
		scaledShadow.setStart(originX, originY);
		return scaledShadow;
	}

	public GravityDrop createGravityDrop(float x, float y, float delay, float factor, float duration) {
		GravityDrop gravityDrop = ViewFactory.createGravityDrop();
		gravityDrop.setDuration(duration);
		gravityDrop.setStart(x, y);
		// delay is the fade start fraction, so spawnDebris's 0.5 fades over the second half;
		// factor is the gravity.
		gravityDrop.setFadeStartFraction(delay);
		gravityDrop.setGravity(factor);
		// a pooled drop may still carry the throw of an earlier debris piece
		gravityDrop.setVelocityX(0);
		gravityDrop.setVelocityY(0);
		gravityDrop.setSpin(0, 0);
		
		return gravityDrop;
	}
	
	public ParabolicMove createParabolicMove(float x, float y, float z, float endX, float endY,
			float endZ, float duration, float delay) {
		ParabolicMove parabolicMoveAction = ViewFactory.createParabolicMove();
		parabolicMoveAction.setStart(x, y, z);
		parabolicMoveAction.setEnd(endX, endY, endZ);
		parabolicMoveAction.setDuration(duration);
		// delay is used as the arc's gravity.
		parabolicMoveAction.setGravity(delay);
		return parabolicMoveAction;
	}

	public MoveToAction createShakeFade(float x, float y, float targetX, float targetY, float duration) {
		// Despite its name, this returns a plain MoveToAction from (x, y) to (targetX, targetY).
		// spawnCoinLabel uses it.
		MoveToAction shakeFade = ViewFactory.createMoveTo();
		shakeFade.setStart(x, y);
		shakeFade.setTarget(targetX, targetY);
		shakeFade.setDuration(duration);
		return shakeFade;
	}

	public MoveToAction createMoveTo(float x, float y, float targetX, float targetY, float delay,
			float duration, Strike strike) {
		MoveToAction moveTo = ViewFactory.createMoveTo();
		moveTo.setStart(x, y);
		moveTo.setTarget(targetX, targetY);
		moveTo.setDuration(duration);
		// strike becomes the move's view.
		moveTo.setView(strike);
		return moveTo;
	}

	public TwoPhaseMoveAction createTwoPhaseMove(float x, float y, float targetX, float targetY, float duration) {
		TwoPhaseMoveAction moveAction = ViewFactory.createTwoPhaseMove();
		moveAction.setStart(x, y);
		// The target point is set as the hold position of the two-phase move.
		moveAction.setHoldPos(targetX, targetY);
		moveAction.setDuration(duration);
		return moveAction;
	}

	public HomingCurve createHomingCurve(float x, float y, float z, float endX, float endY,
			float endZ, float duration, float delay, Strike strike, boolean enabled) {
		HomingCurve homingCurve = ViewFactory.createHomingCurve();
		homingCurve.setStart(x, y, z);
		homingCurve.setEnd(endX, endY, endZ);
		homingCurve.setDuration(duration);
		// enabled is the follow-target flag, delay the gravity and strike the view.
		homingCurve.setFollowTarget(enabled);
		homingCurve.setGravity(delay);
		homingCurve.setView(strike);
		return homingCurve;
	}
	
	/**
	 * This class keeps no list of spawned effects, so reset has nothing of its own to clear. The
	 * cached art, the layers and the scratch points are left as they are.
	 */
	public void reset() {
		
	}
}
