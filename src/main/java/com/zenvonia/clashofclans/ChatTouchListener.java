/*
 * Gates touches on the chat field: while the activity's chat enable flag is false, returning true
 * consumes each touch.
 */
package com.zenvonia.clashofclans;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener
{
	final InputFieldManager panel;

	ChatTouchListener(InputFieldManager paramInputFieldManager)
	{
		this.panel = paramInputFieldManager;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
	{
		return !panel.activity.isChatEditTextEnable;
	}
}
