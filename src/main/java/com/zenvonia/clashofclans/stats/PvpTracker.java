/*
 * Sends one "pvp" analytics event per call for a battle's enter, lose or win result. The entry key
 * names the phase, and the value combines the enemy town level with the player's town level minus
 * rank. init and release do nothing, and the activity argument is not kept. owner is used only to
 * pass out-of-memory failures back to the game.
 */
package com.zenvonia.clashofclans.stats;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.FpsResult;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * PvpTracker tracks pvp battle flow.
 */
public class PvpTracker {
	private GameContext owner;
	
	public PvpTracker(GameContext owner, ClashOfClansActivity activity) {
		this.owner = owner;
	}
	
	public void init() {
	}
	
	public void release() {
	}

	public void logPvpResult(FpsResult result, int enemyTownLevel, int playerTownLevel, int playerRank) {
		try
		{
			final Map<String, String> pvpParams = new HashMap<String, String>();

			switch (result) {
			case FPSEnter:
				// For example, enemyTownLevel 7, playerTownLevel 9 and playerRank 2 give "7_(7)".
				pvpParams.put("fps_enter", String.valueOf(enemyTownLevel) + "_(" + String.valueOf(playerTownLevel - playerRank) + ")");
				break;
			case FPSLose:
				pvpParams.put("fps_lose", String.valueOf(enemyTownLevel) + "_(" + String.valueOf(playerTownLevel - playerRank) + ")");
				break;
			case FPSWin:
				pvpParams.put("fps_win", String.valueOf(enemyTownLevel) + "_(" + String.valueOf(playerTownLevel - playerRank) + ")");
				break;
			}

			// This line also runs when no case matched, and then the event is sent with an empty
			// map. A null result throws from the switch and is handled in the Exception branch.
			FlurryAgent.logEvent("pvp", pvpParams);
		} catch (Error e) {				
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (e != null) {
				
				if (e.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}
		} catch (Exception e) {
			System.out.println("flurry exception");
			Throwable cause = e.getCause();

			if (cause instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (cause != null) {

				if (cause.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}

			e.printStackTrace();
		}
	
	}
}
