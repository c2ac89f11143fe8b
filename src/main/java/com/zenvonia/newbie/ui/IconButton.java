/*
 * Button with one icon child and two values, target2 and effect, kept only for callers to read.
 * initListener attaches an IconClickListener that calls playPressAnimation and
 * playReleaseAnimation. Each of these calls e() on the icon and then runs a_2.c, with 0.7f on
 * press and 0.8f on release, the same 0.8f that layoutIcon passes to icon.f.
 */
package com.zenvonia.newbie.ui;

import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.graphics.g2d.p;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.AddEffectKind;

public class IconButton extends ActionWidget {
	private SpriteActor icon;
	private AddEffectKind target2;
	private ActorGroup effect;

	public IconButton(p iconRegion, AddEffectKind target2, ActorGroup effect) {
		icon = new SpriteActor(iconRegion);
		this.target2 = target2;
		this.effect = effect;
		icon.a(n.disabled);

		b(icon);
		if (iconRegion != null) {
			icon.e(iconRegion.s() * 0.5f, iconRegion.t() * 0.5f);
		}
	}

	public AddEffectKind getTarget2() {
		return target2;
	}

	public ActorGroup getEffect() {
		return effect;
	}

	public void layoutIcon() {
    icon.a(10, 10);
    icon.f(0.8f, 0.8f);
    c(icon.l() + 20,
        icon.m() + 20);
	}

	@Override
	public void initListener() {
		a(new IconClickListener(this));
	}

	@Override
	public void playPressAnimation() {
		icon.e();
    com.badlogic.gdx.f.a.a.n action = a_2.c(0.7f, 0.7f, 0.05f);
    action.a();
		icon.a(action);

	}

	@Override
	public void playReleaseAnimation() {
		icon.e();
    com.badlogic.gdx.f.a.a.n action = a_2.c(0.8f, 0.8f, 0.05f);
    action.a();
		icon.a(action);
	}

}
