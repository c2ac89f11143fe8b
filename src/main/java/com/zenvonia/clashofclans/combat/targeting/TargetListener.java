/*
 * Callbacks a TargetSeeker fires on target change, wind-up start, strike creation and strike
 * resolution.
 */
package com.zenvonia.clashofclans.combat.targeting;

public interface TargetListener {

	void onTargetChanged(TargetSeeker targeter);

	void onStrikeCreated(TargetSeeker targeter, Strike strike);

	void onEngaged(TargetSeeker targeter);

	void onStrikeResolved(TargetSeeker targeter, Strike strike);

}
