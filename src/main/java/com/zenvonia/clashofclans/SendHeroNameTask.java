/*
 * Sends the hero name captured at construction through the game director's action controller;
 * assumes gameDirector is set.
 */
package com.zenvonia.clashofclans;

class SendHeroNameTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String text;

	SendHeroNameTask(ClashOfClansActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getActionController().sendHeroName(text);
	}
}
