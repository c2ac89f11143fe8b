/*
 * Gates touches on the hero name field: while the activity's matching enable flag is false,
 * returning true consumes each touch.
 */
package com.zenvonia.clashofclans;

import android.view.MotionEvent;
import android.view.View;

class HeroNameTouchListener implements View.OnTouchListener
{
	final InputFieldManager panel;

	HeroNameTouchListener(InputFieldManager paramInputFieldManager)
	{
		this.panel = paramInputFieldManager;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return !panel.activity.isHeroNameEditTextEnable;
	}
}
