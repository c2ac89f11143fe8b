/*
 * Reports each tutorial step to Flurry as a "guide" event at most once and stores, one boolean per
 * step in the "guideInfo" SharedPreferences file, which steps were reported. guideKeys,
 * guideLabels and guideDone are parallel arrays indexed by a step's offset from
 * TutorialStep.EnterGame, so their order has to follow the enum order from EnterGame on. load
 * should run before logging so that steps reported in earlier sessions stay silent.
 */
package com.zenvonia.clashofclans.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.analytics.TutorialStep;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class GuideStats {

	private GameContext gameContext;
	private ClashOfClansActivity activity;
	
	private final String[] guideKeys = {"enterGame", "firstChat", "chooseHero", "secondChat",
			"enterSLGBattle", "slgBattleIntroduce", "enterFPSBattle", "fpsBattleIntroduce",
			"fpsBattleFinish", "FPS2SLG", "depolyHero", "depolySpell", "slgBattleFinish",
			"retuenHome", "enterHeroName", "heroNameFinish", "barracksBuild", "armyTrainingFisnish",
			"builderHutBuild", "taskDialogOpen", "rankOpen"};
	private final String[] guideLabels = {"1-enter game", "2-first chat", "3-choose hero", "4-second chat",
			"5-enter slg battle", "6-slg battle introduce", "7-enter fps battle", "8-fps battle introduce",
			"9-fps battle finish", "10-fps to slg", "11-depoly hero", "12-depoly spell",
			"13-slg battle finish", "14-return home", "15-enter hero name", "16-hero name finish",
			"17-barracks build", "18-army training finish", "19-builder hut build", "20-task dialog open",
			"21-rankOpen"};
	/**
	 * Works because guideKeys is initialised first; instance field initialisers run in declaration
	 * order.
	 */
	private boolean[] guideDone = new boolean[guideKeys.length];
	
	public GuideStats(GameContext gameContext, ClashOfClansActivity activity) {
		this.gameContext = gameContext;
		this.activity = activity;
	}
	
	public void load() {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("guideInfo", Context.MODE_PRIVATE);
			
			for (int i = 0, len = guideKeys.length; i < len; i++) {
				// Missing keys read as false, so a fresh install starts with no step reported.
				guideDone[i] = prefs.getBoolean(guideKeys[i], false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void save() {
		try {
			final SharedPreferences prefs = activity.getSharedPreferences("guideInfo", Context.MODE_PRIVATE);
			final SharedPreferences.Editor edit = prefs.edit();
			
			for (int i = 0, len = guideDone.length; i < len; i++) {
				edit.putBoolean(guideKeys[i], guideDone[i]);
			}
			
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void logGuideStep(final TutorialStep step) {
		try {
			// Example: the step three places after EnterGame gives offset 3, key "secondChat" and
			// label "4-second chat"; steps before EnterGame or past the 21st give an out-of-range
			// offset and are ignored, and a null step throws here and is printed.
			final int offset = step.ordinal() - TutorialStep.EnterGame.ordinal();
			if (offset >= 0 && offset < guideKeys.length) {
				HashMap<String, String> params = new HashMap<String, String>();
				if (!guideDone[offset]) {
					params.put("newbie", guideLabels[offset]);
					FlurryAgent.logEvent("guide", params);
					// Marked only after logEvent returns, so a thrown failure leaves the step to
					// be reported on its next call.
					guideDone[offset] = true;
				}
			}
		} catch (Error e) {
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				gameContext.handleOutOfMemory();
			} else if ( e != null && e.getCause() instanceof OutOfMemoryError) {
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
	
	public boolean isRankGuideDone() {
		boolean ret = true;
		try {
			// Index 20 is rankOpen, the last key; it is false until that step is logged or loaded
			// as done.
			ret = guideDone[20];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
