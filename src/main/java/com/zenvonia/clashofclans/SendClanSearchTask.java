/*
 * Runs a clan search by name with text captured at construction, through the game director's
 * action controller.
 */
package com.zenvonia.clashofclans;

class SendClanSearchTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String text;

	SendClanSearchTask(ClashOfClansActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getActionController().searchClanByName(text);
	}
}
