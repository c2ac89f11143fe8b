/*
 * Reports the first clan join to Flurry once and keeps that fact across sessions under hasJoinClan
 * in the "clan" SharedPreferences file. load must run before logJoinClanFirst for an earlier join
 * to be honoured, and save afterwards for a new one to persist.
 */
package com.zenvonia.clashofclans.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class ClanStats {
	
	private GameContext gameContext;
	private ClashOfClansActivity activity;
	
	private boolean hasJoinedClan;
	
	public ClanStats(GameContext gameContext, ClashOfClansActivity activity) {
		this.gameContext = gameContext;
		this.activity = activity;
	}
	
	public void load() {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("clan", Context.MODE_PRIVATE);

			hasJoinedClan = prefs.getBoolean("hasJoinClan", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void save() {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("clan", Context.MODE_PRIVATE);
			final SharedPreferences.Editor edit = prefs.edit();
			
			edit.putBoolean("hasJoinClan", hasJoinedClan);
			
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logJoinClanFirst() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// The flag is set only after logEvent returns, so a thrown failure leaves it false and
			// the next call reports again; after success, later calls do nothing.
			if (!hasJoinedClan) {
				params.put("join_clan_first", "join clan first");
				FlurryAgent.logEvent("action", params);
				hasJoinedClan = true;
			}
		} catch (Error e) {
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				gameContext.handleOutOfMemory();
			} else if (e != null && e.getCause() instanceof OutOfMemoryError) {
				gameContext.handleOutOfMemory();
			}
		} catch (Exception e) {
			System.out.println("flurry exception");
			Throwable cause = e.getCause();
			if (cause instanceof OutOfMemoryError) {
				gameContext.handleOutOfMemory();
			} else if (cause != null && cause.getCause() instanceof OutOfMemoryError) {
				gameContext.handleOutOfMemory();
			}
			e.printStackTrace();
		}
	}
}
