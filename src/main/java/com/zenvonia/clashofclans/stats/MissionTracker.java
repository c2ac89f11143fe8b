/*
 * Keeps first-win and first-three-star flags for 60 missions, persists them in the private
 * "missionInfo" SharedPreferences file, and reports mission progress as "mission" analytics
 * events. The constructor builds the preference keys, loadProgress fills the flag arrays from
 * storage, and logMission reads and sets those flags so each first-time event is sent only once.
 * logMission never writes to storage, so saveProgress has to be called afterwards or the new flags
 * are lost on restart. An OutOfMemoryError raised while logging, directly or as a cause, is handed
 * to owner.handleOutOfMemory.
 */
package com.zenvonia.clashofclans.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 *	MissionTracker tracks mission completion flow.
 */
public class MissionTracker {
	private GameContext owner;
	private ClashOfClansActivity activity;

	private String [] fpsFirstWinKeys;
	private String [] slgFirstWinKeys;
	private String [] slgFirst3StarsKeys;
	
	/**
	 * Completion flags are indexed by mission id minus one, so mission 1 is at index 0. The 60
	 * slots match the 60 keys built in initKeys and the fixed loop bounds in loadProgress and
	 * saveProgress.
	 */
	private boolean[] fpsFirstWinDone = new boolean[60];
	private boolean[] slgFirstWinDone = new boolean[60];
	private boolean[] slgFirst3StarsDone = new boolean[60];

	public MissionTracker(GameContext owner, ClashOfClansActivity activity) {
		this.owner = owner;
		this.activity = activity;
		
		initKeys();
	}
	
	/**
	 * Builds each preference key from a prefix and the one-based mission number, so index 4 of
	 * fpsFirstWinKeys becomes "fpsFirstWin5". It must run before loadProgress or saveProgress,
	 * which index these arrays; the constructor calls it.
	 */
	public void initKeys() {
		fpsFirstWinKeys = new String[60];
		for (int i = 0, len = fpsFirstWinKeys.length; i < len; ++i) {
			fpsFirstWinKeys[i] = "fpsFirstWin"+(i+1);
		}
		
		slgFirstWinKeys = new String[60];
		for (int i = 0, len = slgFirstWinKeys.length; i < len; ++i) {
			slgFirstWinKeys[i] = "slgFirstWin"+(i+1);
		}
		
		slgFirst3StarsKeys = new String[60];
		for (int i = 0, len = slgFirst3StarsKeys.length; i < len; ++i) {
			slgFirst3StarsKeys[i] = "slgFirst3Stars"+(i+1);
		}
	}

	public void loadProgress() {
		try
		{
			// Missing keys read as false, so a fresh install starts with no mission marked. A
			// failure is printed and leaves the flags set so far unchanged.
			final SharedPreferences settings = activity.getSharedPreferences("missionInfo", Context.MODE_PRIVATE);
			for (int i = 0; i < 60; ++i) {
				fpsFirstWinDone[i] = settings.getBoolean(fpsFirstWinKeys[i], false);
				slgFirstWinDone[i] = settings.getBoolean(slgFirstWinKeys[i], false);
				slgFirst3StarsDone[i] = settings.getBoolean(slgFirst3StarsKeys[i], false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveProgress() {
		try
		{
			final Editor editor = activity.getSharedPreferences("missionInfo", Context.MODE_PRIVATE).edit();
			for (int i = 0; i < 60; ++i) {
				editor.putBoolean(fpsFirstWinKeys[i], fpsFirstWinDone[i]);
				editor.putBoolean(slgFirstWinKeys[i], slgFirstWinDone[i]);
				editor.putBoolean(slgFirst3StarsKeys[i], slgFirst3StarsDone[i]);
			}

			// commit writes synchronously and its boolean result is ignored.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void logMission(BattleEvent event, int id) {
		try
		{
			final Map<String, String> missionParams = new HashMap<String, String>();

			switch (event) {
			case FPSEnter:
				missionParams.put("fps_enter", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case FPSWin:
				missionParams.put("fps_win", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case FPSLose:
				missionParams.put("fps_lose", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case FPSFirstWin:
				// only the first win of each mission is logged
				if (id-1 < 0 || id-1 >= fpsFirstWinDone.length || fpsFirstWinDone[id-1]) {
					break;
				}
				
				missionParams.put("fps_first_win", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				fpsFirstWinDone[id-1] = true;
				break;

			case SLGEnter:
				missionParams.put("slg_enter", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case SLGWin:
				missionParams.put("slg_win", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case SLGLose:
				missionParams.put("slg_lose", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				break;
			case SLGFirstWin:
				if (id-1 < 0 || id-1 >= slgFirst3StarsDone.length || slgFirstWinDone[id-1]) {
					break;
				}
				
				missionParams.put("slg_first_win", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				slgFirstWinDone[id-1] = true;
				break;
			case SLGFirst3Stars:
				if (id-1 < 0 || id-1 >= slgFirst3StarsDone.length || slgFirst3StarsDone[id-1]) {
					break;
				}
				
				missionParams.put("slg_first_3_stars", String.valueOf(id));
				FlurryAgent.logEvent("mission", missionParams);
				slgFirst3StarsDone[id-1] = true;
				break;
			}

		} catch (Error e) {				
			// An OutOfMemoryError thrown directly, or as the immediate cause, goes to
			// owner.handleOutOfMemory. Other errors are only printed and swallowed, so an
			// analytics failure never propagates into the game.
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (e != null) {
				
				if (e.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}
		} catch (Exception e) {
			// For exceptions, both the cause and the cause's cause are checked, so an
			// OutOfMemoryError wrapped two levels deep still reaches the handler.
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
