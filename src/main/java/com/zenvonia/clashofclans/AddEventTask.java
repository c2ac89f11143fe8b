/*
 * Runnable that replays one event, a timestamp with a name and value fixed at construction, by
 * passing them to addWoemEvent on the owner bridge's activity.
 */
package com.zenvonia.clashofclans;

class AddEventTask implements Runnable
{
	final ActivityBridge owner;
	final long timestamp;
	final String eventName;
	final String eventValue;

	AddEventTask(ActivityBridge bridge, long timestamp, String name, String value)
	{
		this.owner = bridge;
		this.timestamp = timestamp;
		this.eventName = name;
		this.eventValue = value;
	}

	public void run()
	{
		this.owner.activity.addWoemEvent(this.timestamp, this.eventName, this.eventValue);
	}
}
