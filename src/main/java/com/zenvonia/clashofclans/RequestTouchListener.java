/*
 * Gates touches on the request field: while the activity's matching enable flag is false,
 * returning true consumes each touch.
 */
package com.zenvonia.clashofclans;

import android.view.MotionEvent;
import android.view.View;

class RequestTouchListener implements View.OnTouchListener
{
	final InputFieldManager panel;

	RequestTouchListener(InputFieldManager paramInputFieldManager)
	{
		this.panel = paramInputFieldManager;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return !panel.activity.isRequestEditTextEnable;
	}
}
