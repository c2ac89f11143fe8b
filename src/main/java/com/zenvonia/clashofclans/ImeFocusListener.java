/*
 * When a field it is attached to loses focus, asks the manager's activity to hide the system UI
 * again.
 */
package com.zenvonia.clashofclans;

import android.view.View;

class ImeFocusListener implements View.OnFocusChangeListener
{
	final InputFieldManager owner;

	ImeFocusListener(InputFieldManager paramInputFieldManager)
	{
		this.owner = paramInputFieldManager;
	}

	public void onFocusChange(View view, boolean hasFocus)
	{
		if (!hasFocus) {
			owner.activity.hideSystemUI();
		}
	}
}
