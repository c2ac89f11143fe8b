/*
 * Finds the troop under a screen point and applies hero-ability hits to it, spawning particles and
 * sound as feedback. pickActor hit-tests troop children of the root group and returns the last one
 * that reports a hit; pickAndSelect then chooses a head or body part and passes it to the hero
 * abilities. While the hero abilities report repairing, taps are swallowed without picking. Input,
 * per-frame updates and drawing are delegated to a TouchHandler bound to the map through setMap.
 * Boundary listeners, each registered once, receive every notifyBoundaries call.
 */
package com.zenvonia.clashofclans.scene.pick;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.sim.Battle;
import com.zenvonia.clashofclans.battle.sim.BodyPart;
import com.zenvonia.clashofclans.battle.sim.Troop;
import com.zenvonia.clashofclans.fps.callback.FloatBoolListener;
import com.zenvonia.clashofclans.fps.callback.PositionListener;
import com.zenvonia.clashofclans.h.scene.FpsParticleManager;
import com.zenvonia.clashofclans.collision.Position3;
import com.zenvonia.clashofclans.battle.controller.BattleController;
import com.zenvonia.clashofclans.effects2.FpsActor;
import com.zenvonia.clashofclans.troopart.FpsResources;
import com.zenvonia.clashofclans.hud.controls.TouchHandler;
import com.zenvonia.clashofclans.support.CameraProjector;
import com.zenvonia.clashofclans.support.RectHitTest;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.SizedActor;

import java.util.ArrayList;

public class PickStage extends SizedActor implements PositionListener {
	private BattleController map;
	private GameContext game;
	private TouchHandler controller;

	/**
	 * Reused across picks: cleared at the start of pickActor and read again by pickAndSelect, so
	 * it is valid only until the next pick.
	 */
	private ArrayList<com.zenvonia.clashofclans.enemy.troop.Troop> hitActors = new ArrayList<>();

	private ag touchPoint = new ag();

	private ArrayList<FloatBoolListener> boundaryListeners = new ArrayList<>();

	public PickStage(GameContext game, FpsResources owner, float width, float height, boolean clip, h batch) {
		super(width, height, clip, batch);
		this.game = game;
		initController();
	}

	public void initController() {
		controller = new TouchHandler(game, this);
	}

	public void setMap(BattleController map) {
		this.map = map;
		controller.attach(this.map);
	}

	public com.zenvonia.clashofclans.enemy.troop.Troop pickActor(float x, float y) {
		// touchPoint keeps the first converted point and vec the second; both are overwritten on
		// every call.
		hitActors.clear();
		a(touchPoint.a(x, y));
		ag vec = ag.a;
		getRootGroup().c(vec.a(touchPoint.g, touchPoint.h));

		// detect all character
		com.badlogic.gdx.utils.an children = getRootGroup().A();
		int childCount = children.b;
		for (int i = 0; i < childCount; i++) {
			com.badlogic.gdx.f.a.b_2 child = (com.badlogic.gdx.f.a.b_2) children.a(i);
			if (!child.i()) {
				continue;
			}
			if (child != null && child instanceof com.zenvonia.clashofclans.enemy.troop.Troop) {
				com.zenvonia.clashofclans.enemy.troop.Troop troop = (com.zenvonia.clashofclans.enemy.troop.Troop) child;

				// Hits are collected in child order, so later children end up nearer the end of
				// the list.
				if (troop.hitTest(vec) != null) {
					hitActors.add(troop);
				}
			}
		}

		int count = hitActors.size();
		com.zenvonia.clashofclans.enemy.troop.Troop actor = null;
		// The last hit wins, which is the troop latest in child order; if children 2 and 5 both
		// hit, child 5 is returned. No hit returns null.
		if (count > 0) {
			actor = hitActors.get(count - 1);
		}
		return actor;
	}

	/** returns true if event is caught */
	public boolean handleTap(float x, float y, float zoom) {
		// While repairing, the tap is reported as caught so nothing else handles it, but no
		// picking or hit happens.
		if (!game.getGameState().getPlanner().getHeroAbilities().isRepairing()) {
			return handleHit(x, y, zoom);
		}
		return true;
	}

	private boolean handleHit(float x, float y, float zoom) {
		// The zoom reaches the controller only when something was hit.
		boolean hit = pickAndSelect(x, y);
		if (hit) {
			updateController(zoom);
		}
		return hit;
	}

	private void updateController(float zoom) {
		controller.setZoom(zoom);
	}

	private boolean pickAndSelect(float x, float y) {
		Battle battle = game.getGameState().getPlanner();
		com.zenvonia.clashofclans.enemy.troop.Troop troop = pickActor(x, y);
		BodyPart part = null;
		// pickActor has already filled touchPoint and vec from the same x and y; they are filled
		// again here before the part lookup.
		a(touchPoint.a(x, y));
		ag vec = ag.a;
		getRootGroup().c(vec.a(touchPoint.g, touchPoint.h));
		com.zenvonia.clashofclans.enemy.troop.Troop airTroop = null;
		if (troop != null) {
			// Walks hits from last to first, so the topmost troop whose hit part is HEAD or BODY
			// is chosen; any other part moves on to the next troop down.
			for (int i = hitActors.size() - 1; i >= 0; i--) {
				troop = hitActors.get(i);
				BodyPart troopPart = troop.findHitPart(vec, touchPoint);
				if (troopPart == BodyPart.HEAD || troopPart == BodyPart.BODY) {
					part = troopPart;
					airTroop = troop;
					break;
				}
			}
			// A troop was picked, but none of the hit troops yielded a head or body part.
			if (airTroop == null || part == null) {
				throw new AssertionError("hit actor 3d failed!");
			}

			Troop airTroopInfo = airTroop.getUnit();
			if (battle.getHeroAbilities().hit(airTroopInfo, part)) {
				showHitEffect(touchPoint, airTroopInfo, part, airTroop.getScale());
				return true;
			}
		} else if (battle.getHeroAbilities().hitBody()) {
			showCursorEffect(vec, touchPoint);
			return true;
		}
		return false;
	}

	public void clearActor(com.zenvonia.clashofclans.enemy.troop.Troop actor) {
		if (actor != null) {
			actor.clearEffects();
		}
	}

	public void showHitEffect(ag vec, Troop actor, BodyPart part, float scale) {
		if (actor != null) {
			// Scale is clamped to 0.8..1.5: a scale of 2 becomes 1.5, giving radius 1.2 and speed
			// 0.75; a scale of 0.5 becomes 0.8, giving radius 0.64 and speed 0.4.
			scale = scale <= 0.8f ? 0.8f : scale;
			scale = scale >= 1.5f ? 1.5f : scale;

			final float radius = 0.8f * scale;
			final float speed = 0.5f * scale;

			final int value = actor.getLastDamage();
			FpsParticleManager manager = FpsParticleManager.getInstance();
			manager.spawnBurst(part, vec.g, vec.h, radius, speed, value, 0.4f);
		}
	}

	public void showCursorEffect(ag vec, ag touchPoint) {
		// The spark is spawned only when touchPoint lies within the bounds built from 0, 0, 1536
		// (384 * 4) and 384; taps outside still count as caught.
		if (RectHitTest.contains(0, 0, 384 * 4f, 384 * 1.0f, touchPoint.g, touchPoint.h)) {
			Position3 position = CameraProjector.project(map, vec.g, vec.h, 0, 0.01f, 1);
			FpsParticleManager manager = FpsParticleManager.getInstance();
			manager.spawnSpark(game, map, position.posX, position.posY, position.posZ, 2f);

		}
	}

	public void addBoundaryListener(FloatBoolListener lister) {
		// A second registration of an equal listener throws instead of producing duplicate
		// notifications.
		if (boundaryListeners.contains(lister)) {
			throw new AssertionError("boundary listener could only register once!");
		}
		boundaryListeners.add(lister);
	}

	public void notifyBoundaries(float boundaries, boolean isCameraMode) {
		// Size is read once, so listeners added during a notification are not called in that pass.
		for (int i = 0, size = boundaryListeners.size(); i < size; i++) {
			FloatBoolListener listener = boundaryListeners.get(i);
			listener.onValueChanged(boundaries, isCameraMode);
		}
	}

	public void onReset() {
	}

	@Override
	public void act(float delta) {
		controller.update(delta);
	}

	@Override
	public void draw() {
		h batch = j();
		applyProjection(batch);
		controller.draw(batch);
	}

	public void attachEffect(FpsActor effect, com.badlogic.gdx.f.a.a_2 list) {
		controller.attachListener(effect, list);
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return controller.onTouchDown(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return controller.onTouchDragged(x, y, pointer);
	}

	/** {@inheritDoc} */
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return controller.onTouchUp(x, y, pointer, button);
	}

	/** {@inheritDoc} */
	@Override
	public void onPosition(float posX, float posY, float posZ) {
		FpsParticleManager manager = FpsParticleManager.getInstance();
		// The fade-out appears shifted 30 right and 50 up from the reported position.
		manager.spawnFadeOut(posX + 30, posY + 50, posZ, 0.2f, 0.5f, 1.5f);
	}

	/** {@inheritDoc} */
	@Override
	public void onRect(float posX, float posY, float posZ, float radius) {
		FpsParticleManager manager = FpsParticleManager.getInstance();
		manager.spawnGlow(posX, posY, posZ);
		// The ring count comes from MathUtils.random(1, 3) and is used as the loop bound.
		int count = MathUtils.random(1, 3);
		for (int i = 0; i < count; i++) {
			// Each ring ends within 50 either side of posX and 100 to 200 above posY, with its
			// second timing value between 1.2 and 1.8; a random 0.25 for x gives an end point of
			// posX - 25.
			manager.spawnRing(posX, posY, posZ, posX + 100 * (MathUtils.random() - 0.5f), posY + (100 * MathUtils.random() + 100), 1.0f, 1.2f + 0.6f * MathUtils.random(), 1.5f);
		}

		manager.spawnPulse(posX, posY, posZ, 0.1f, 2.0f);
		manager.spawnFade(posX, posY, posZ, 0.1f, 1.0f);
		manager.spawnScaledPulse(posX, posY, posZ, radius, 0.3f);
		SoundEffects.playSound2(game.getViewRoot().fpsExplosionSound);
		controller.panTo(3f, 3f);
	}

	public void pauseScene() {
		controller.reset();
	}

}
