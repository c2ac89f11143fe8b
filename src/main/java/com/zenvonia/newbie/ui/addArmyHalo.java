package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;

/**
 * The gift button: an icon over a halo that turns and pulses while a reward waits. The button
 * itself bobs gently while it is shown.
 */
public class addArmyHalo extends ActionWidget {

	private final SpriteActor halo = new SpriteActor();
	private final SpriteActor icon = new SpriteActor();
	private boolean haloShown;

	public addArmyHalo(ActionType type) {
		super(type);
		halo.a(n.disabled);
		icon.a(n.disabled);
		halo.a(false);
		// Child order sets draw order: the halo is added first so the icon covers it.
		b(halo);
		b(icon);
	}

	/** Sets the icon and the halo, both centred on the button, which takes the icon's size. */
	public void a(p iconRegion, p haloRegion) {
		icon.setFrame(iconRegion);
		setSizeFromRegion(iconRegion);
		setHalfSizeFromRegion(iconRegion);
		halo.setFrame(haloRegion);
		if (haloRegion != null) {
			// With l() 60 and s() 100 the x is -20, so a larger halo reaches past the button on
			// both sides.
			halo.a((l() - haloRegion.s()) * 0.5F, (m() - haloRegion.t()) * 0.5F);
			halo.e(haloRegion.s() * 0.5F, haloRegion.t() * 0.5F);
		}
	}

	/** Shows the turning, pulsing halo (a reward waits) or hides it. */
	public void c(boolean shown) {
		haloShown = shown;
		halo.e();
		halo.a(shown);
		if (shown) {
			halo.a(a_2.b(a_2.b(a_2.c(360.0F, 4.0F),
					a_2.a(a_2.c(1.1F, 1.1F, 0.5F), a_2.c(1.0F, 1.0F, 0.5F)))));
		}
	}

	/** Whether the halo is shown. */
	public boolean I() {
		return haloShown;
	}

	/** Starts the button's bob; the running actions are dropped first. */
	public void H() {
		icon.e();
		icon.a(0.0F, 0.0F);
		icon.a(a_2.b(a_2.a(a_2.a(0.0F, 6.0F, 0.6F), a_2.a(0.0F, 0.0F, 0.6F))));
	}

	/** Stops every running action of the button, its icon and its halo. */
	public void J() {
		e();
		icon.e();
		halo.e();
	}
}
