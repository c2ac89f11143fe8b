/*
 * Calls handleOutOfMemory on the activity's game director, doing nothing while it is null.
 */
package com.zenvonia.clashofclans;

class RefreshDirectorTask implements Runnable
{
	final ClashOfClansActivity activity;

	RefreshDirectorTask(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		if (activity.gameDirector != null)
			activity.gameDirector.handleOutOfMemory();
	}
}
