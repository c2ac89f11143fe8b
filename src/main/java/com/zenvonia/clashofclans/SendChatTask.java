/*
 * Passes chat text captured at construction to the input layer's sendChatText; assumes
 * gameDirector is set when run.
 */
package com.zenvonia.clashofclans;

class SendChatTask implements Runnable
{
	final ClashOfClansActivity activity;
	final String text;

	SendChatTask(ClashOfClansActivity activity, String text)
	{
		this.activity = activity;
		this.text = text;
	}

	public void run()
	{
		activity.gameDirector.getScreenManager().getInputLayer().sendChatText(text);
	}
}
