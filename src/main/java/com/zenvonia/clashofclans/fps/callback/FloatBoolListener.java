/*
 * Callback type receiving a float value together with a boolean flag in one call.
 */
package com.zenvonia.clashofclans.fps.callback;

public abstract interface FloatBoolListener {

	public abstract void onValueChanged(float value, boolean state);
}
