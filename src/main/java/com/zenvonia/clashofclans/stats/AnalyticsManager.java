/*
 * Single entry point for gameplay analytics: it builds one tracker of each kind in the constructor
 * and forwards every log call to the tracker that records that event. load and save fan out to all
 * seven trackers in the same order, calling each one's own pair of methods (load and save, init
 * and release, loadProgress and saveProgress). For GuideStats, AttackStats and ClanStats the
 * once-only flags are read from SharedPreferences on load and written on save.
 */
package com.zenvonia.clashofclans.stats;

import com.zenvonia.clashofclans.ActivityBridge;
import com.zenvonia.clashofclans.ClashOfClansActivity;
import com.zenvonia.clashofclans.analytics.BattleEvent;
import com.zenvonia.clashofclans.analytics.BuildingType;
import com.zenvonia.clashofclans.analytics.FpsResult;
import com.zenvonia.clashofclans.analytics.HeroAction;
import com.zenvonia.clashofclans.analytics.TimerKind;
import com.zenvonia.clashofclans.analytics.TutorialStep;

public class AnalyticsManager {
	
	private ClashOfClansActivity activity;
	private ActivityBridge game;
	
	private GuideStats guideStats;
	private AttackStats attackStats;
	private StoreTracker chatStats;
	private MissionTracker shopStats;
	private PvpTracker trainingStats;
	private TaskTracker villageStats;
	private ClanStats clanStats;
	
	public AnalyticsManager(ClashOfClansActivity activity, ActivityBridge game) {
		this.activity = activity;
		this.game = game;
		
		// Trackers exist from construction, so log calls made before load work against default
		// flags, which load then overwrites for the three preference-backed trackers.
		this.createStats();
	}
	
	private void createStats() {
		guideStats = new GuideStats(game, activity);
		attackStats = new AttackStats(game, activity);
		chatStats = new StoreTracker(game, activity);
		shopStats = new MissionTracker(game, activity);
		trainingStats = new PvpTracker(game, activity);
		villageStats = new TaskTracker(game);
		clanStats = new ClanStats(game, activity);
	}
	
	public void load() {
		guideStats.load();
		attackStats.load();
		chatStats.init();
		shopStats.loadProgress();
		trainingStats.init();
		villageStats.init();
		clanStats.load();
	}
	
	/**
	 * For those trackers, flags set while logging live only in memory until this runs, so a
	 * once-only event can repeat in a later session if save is skipped.
	 */
	public void save() {
		guideStats.save();
		attackStats.save();
		chatStats.release();
		shopStats.saveProgress();
		trainingStats.release();
		villageStats.release();
		clanStats.save();
	}
	
	public void logGuideStep(TutorialStep step) {
		guideStats.logGuideStep(step);
	}
	
	public void logFinishEvent(final TimerKind kind) {
		attackStats.logFinishEvent(kind);
	}
	
	public void logBoostEvent(final BuildingType buildingType) {
		attackStats.logBoostEvent(buildingType);
	}
	
	public void logPurchaseEvent(final HeroAction heroAction) {
		attackStats.logPurchaseEvent(heroAction);
	}
	
	public void logAttackEvent(boolean isAi) {
		attackStats.logAttackEvent(isAi);
	}
	
	public void logAttackWin(boolean isAi) {
		attackStats.logAttackWin(isAi);
	}
	
	public void logJoinClanFirst() {
		clanStats.logJoinClanFirst();
	}
	
	public void logChatEvent(boolean gemPurchased, String message) {
		chatStats.logGemPurchase(gemPurchased, message);
	}
	
	public void logChatStep(int step) {
		chatStats.logBuildHutPurchase(step);
	}
	
	public void logShopEvent(BattleEvent event, int id) {
		shopStats.logMission(event, id);
	}
	
	public void logTrainingEvent(FpsResult result, int steamId, int bulletCount, int bestScore) {
		trainingStats.logPvpResult(result, steamId, bulletCount, bestScore);
	}
	
	public void logVillageEvent(int minute) {
		villageStats.logTaskCompleted(minute);
	}
	
	/**
	 * True only once the rankOpen step, the last guide key, is marked done in GuideStats.
	 */
	public boolean isRankGuideDone() {
		return guideStats != null && guideStats.isRankGuideDone();
	}
}
