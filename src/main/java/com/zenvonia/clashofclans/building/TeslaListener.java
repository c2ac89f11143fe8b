/*
 * Callback that a HiddenTesla invokes on each listener when it triggers.
 */
package com.zenvonia.clashofclans.building;

public interface TeslaListener
{
    public void onTrigger(HiddenTesla tesla);
}
