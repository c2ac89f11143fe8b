/*
 * Renames the hero with text captured at construction through the game director's action
 * controller; assumes gameDirector is set.
 */
package com.zenvonia.clashofclans;

class SendHeroRenameTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String text;

	SendHeroRenameTask(ClashOfClansActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getActionController().renameHero(text);
	}
}
