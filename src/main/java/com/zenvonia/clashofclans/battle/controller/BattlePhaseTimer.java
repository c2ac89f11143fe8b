/*
 * Counts down 1.5 s in STATIC, then 2.9 s in PREPARE, and then stays in NORMAL, telling its single
 * listener about each change.
 */
package com.zenvonia.clashofclans.battle.controller;

import com.zenvonia.clashofclans.fps.callback.PairListener;

public class BattlePhaseTimer {

	private float staticTimer = 1.5f;
	
	private float prepareTimer = 2.9f;
	
	/**
	 * Starts in PREPARE, so before the first reset the static delay is skipped.
	 */
	private BattlePhase phase = BattlePhase.PREPARE;

	private PairListener listener;
	
	public void reset() {
		staticTimer = 1.5f;
		prepareTimer = 2.9f;
		phase = BattlePhase.STATIC;
	}
	
	public void update(float delta) {
		switch (phase) {
		case STATIC:
			updateStatic(delta);
			break;
		case PREPARE:
			updatePrepare(delta);
			break;

		default:
			break;
		}
	}
	
	private void updateStatic(float delta) {
		staticTimer -= delta;
		// Leftover time is dropped: with 0.1 s left and a delta of 0.2, the phase changes and the
		// prepare timer starts from its full 2.9 s.
		if (staticTimer <= 0) {
			phase = BattlePhase.PREPARE;
			staticTimer = 0;

			if (listener != null) {
				listener.onPair(BattlePhase.STATIC, BattlePhase.PREPARE);
			}
		}
	}

	private void updatePrepare(float delta) {
		prepareTimer -= delta;
		if (prepareTimer <= 0) {
			phase = BattlePhase.NORMAL;
			prepareTimer = 0;
			
			if (listener != null) {
				listener.onPair(BattlePhase.PREPARE, BattlePhase.NORMAL);
			}
		}
	}
	
	public boolean isPreparing() {
		return phase == BattlePhase.PREPARE;
	}
	
	public float getPrepareTime() {
		return prepareTimer;
	}

	/**
	 * Setting the same listener again is allowed; a different one throws.
	 */
	public void setListener(PairListener newListener) {
		if(listener != null && listener != newListener){
			throw new IllegalArgumentException("the listener is not equal binded, only support one listener");
		}
		
		listener = newListener;
	}
}
