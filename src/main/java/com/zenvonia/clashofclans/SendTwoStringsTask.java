/*
 * Requests clan creation with the two captured strings, passed to requestClanCreate in the order
 * they were given.
 */
package com.zenvonia.clashofclans;

class SendTwoStringsTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String first;
	final String second;

	SendTwoStringsTask(ClashOfClansActivity activity, String first, String second)
	{
		this.activity = activity;
		this.first = first;
		this.second = second;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getActionController().requestClanCreate(first, second);
	}
}
