/*
 * Sends the captured text as a clan message through the game director's action controller when
 * run.
 */
package com.zenvonia.clashofclans;

class SendRequestTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String text;

	SendRequestTask(ClashOfClansActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getActionController().sendClanMessage(text);
	}
}
