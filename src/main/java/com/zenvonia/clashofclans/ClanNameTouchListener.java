/*
 * Gates touches on the clan name field: while the activity's matching enable flag is false,
 * returning true consumes each touch.
 */
package com.zenvonia.clashofclans;

import android.view.MotionEvent;
import android.view.View;

class ClanNameTouchListener implements View.OnTouchListener
{
	final InputFieldManager panel;

	ClanNameTouchListener(InputFieldManager paramInputFieldManager)
	{
		this.panel = paramInputFieldManager;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return !panel.activity.isClanNameEditTextEnable;
	}
}
