/*
 * Gates touches on the clan description field: while its activity enable flag is false, returning
 * true consumes each touch.
 */
package com.zenvonia.clashofclans;

import android.view.MotionEvent;
import android.view.View;

class ClanDescriptionTouchListener implements View.OnTouchListener
{
	final InputFieldManager panel;

	ClanDescriptionTouchListener(InputFieldManager paramInputFieldManager)
	{
		this.panel = paramInputFieldManager;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return !panel.activity.isClanDescriptionEditTextEnable;
	}
}
