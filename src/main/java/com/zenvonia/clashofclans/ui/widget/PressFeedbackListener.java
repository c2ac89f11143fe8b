/*
 * Listener attached to an UpgradeSlot by its initListener; its a and b methods each replace one of
 * the owner's package-private pressAction and releaseAction fields, so the two classes share that
 * state.
 */
package com.zenvonia.clashofclans.ui.widget;

class PressFeedbackListener extends com.badlogic.gdx.f.a.c.e {
	final UpgradeSlot owner;

	PressFeedbackListener(UpgradeSlot upgadeslot) {
		super();
		owner = upgadeslot;
	}

	/**
	 * Both methods first pass the owner's two stored actions to the owner's b; here the new
	 * pressAction is built from 0.95, 0.95 and 0.05, and below releaseAction from 1, 1 and 0.05.
	 */
	public boolean a(com.badlogic.gdx.f.a.h event, float posX, float posY, int pointer, int button) {
		owner.b(owner.pressAction);
		owner.b(owner.releaseAction);
		owner.pressAction = com.badlogic.gdx.f.a.a.a_2.c(0.95f, 0.95f, 0.05f);
		owner.pressAction.a();
		owner.a(owner.pressAction);
		return super.a(event, posX, posY, pointer, button);
	}

	public void b(com.badlogic.gdx.f.a.h event, float posX, float posY, int pointer, int button) {
		owner.b(owner.pressAction);
		owner.b(owner.releaseAction);
		owner.releaseAction = com.badlogic.gdx.f.a.a.a_2.c(1f, 1f, 0.05f);
		owner.releaseAction.a();
		owner.a(owner.releaseAction);
		super.b(event, posX, posY, pointer, button);
	}
}
