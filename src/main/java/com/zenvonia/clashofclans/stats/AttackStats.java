/*
 * Sends attack-related player actions to Flurry as "action" events, each a small parameter map
 * built from the argument, and remembers across sessions whether a player (non-AI) attack has been
 * reported. hasAttackedPlayer is read from the "attack" SharedPreferences file by load, set by
 * logAttackEvent and written back by save, so load must precede logging for the stored flag to
 * count. Every log method catches Exception, and all but logAttackWin also catch Error; an
 * OutOfMemoryError found within two levels of the caught throwable is passed to
 * GameContext.handleOutOfMemory.
 */
package com.zenvonia.clashofclans.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.BuildingType;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class AttackStats {
	
	private GameContext gameContext;
	private ClashOfClansActivity activity;
	
	/**
	 * Guards the attack_player_first event so it is sent once per stored preference file rather
	 * than once per session.
	 */
	private boolean hasAttackedPlayer;
	
	public AttackStats(GameContext gameContext, ClashOfClansActivity activity) {
		this.gameContext = gameContext;
		this.activity = activity;
	}
	
	public void load() {
		// A failed read is printed and leaves the flag unchanged, false on a new object.
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("attack", Context.MODE_PRIVATE);
			
			hasAttackedPlayer = prefs.getBoolean("hasAttackPlayer", false);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	public void save() {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("attack", Context.MODE_PRIVATE);
			final SharedPreferences.Editor edit = prefs.edit();
			
			edit.putBoolean("hasAttackPlayer", hasAttackedPlayer);
			
			// commit writes synchronously; its boolean result is not checked.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logFinishEvent(final TimerKind kind) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// A kind outside this chain, or null, adds no parameter, yet the event is still logged
			// with an empty map.
			if (kind == TimerKind.BuildingUpgrade) {
				params.put("finish", "building upgrade finish");
			} else if (kind == TimerKind.HeroHPRecovery) {
				params.put("finish", "hero hp recovery finish");
			} else if (kind == TimerKind.SpellRecovery) {
				params.put("finish", "spell recovery finish");
			} else if (kind == TimerKind.SpellUpgrade) {
				params.put("finish", "spell upgrade finish");
			} else if (kind == TimerKind.Training) {
				params.put("finish", "training army finish");
			}
			FlurryAgent.logEvent("action", params);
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
	
	public void logBoostEvent(final BuildingType buildingType) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// Only these three types add a boost parameter; any other type sends the event without
			// one.
			if (buildingType == BuildingType.Barracks) {
				params.put("boost", "barracks");
			} else if (buildingType == BuildingType.GoldMine) {
				params.put("boost", "gold collector");
			} else if (buildingType == BuildingType.ElixirCollector) {
				params.put("boost", "power collector");
			}
			FlurryAgent.logEvent("action", params);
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
	
	public void logPurchaseEvent(final HeroAction heroAction) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// Each action uses its own key with the same text as value, unlike the shared finish
			// and boost keys.
			if (heroAction == HeroAction.BuyHero) {
				params.put("buy_hero", "buy_hero");
			} else if (heroAction == HeroAction.ChangeName) {
				params.put("change_name", "change_name");
			}
			FlurryAgent.logEvent("action", params);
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
	
	/**
	 * One call can send two events: the general attack event and, for the first player attack,
	 * attack_player_first.
	 */
	public void logAttackEvent(boolean isAi) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			if (isAi) {
				params.put("attack_ai", "attack ai");
			} else {
				params.put("attack_player", "attack player");
			}
			FlurryAgent.logEvent("action", params);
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
		// The first-attack report has its own try, so a failure in the general event above does
		// not skip it.
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// AI attacks never touch the flag, and it flips only after logEvent returns, so if
			// Flurry throws, the next player attack reports again.
			if (!isAi && !hasAttackedPlayer) {
				params.put("attack_player_first", "attack player first");
				FlurryAgent.logEvent("action", params);
				hasAttackedPlayer = true;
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
	
	public void logAttackWin(boolean isAi) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			if (isAi) {
				params.put("attack_ai_win", "attack ai win");
			} else {
				params.put("attack_player_win", "attack player win");
			}
			FlurryAgent.logEvent("action", params);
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
