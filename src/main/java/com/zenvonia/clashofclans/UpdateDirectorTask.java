/*
 * Restarts the game through the activity's game director, doing nothing while the director is
 * null.
 */
package com.zenvonia.clashofclans;

class UpdateDirectorTask implements Runnable
{
	final ClashOfClansActivity activity;

	UpdateDirectorTask(ClashOfClansActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		if (activity.gameDirector != null) {
			activity.gameDirector.restartGame();
		}
	}
}
