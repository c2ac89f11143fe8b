/*
 * Keeps one long-lived main village and swaps in a reusable spare village and a reusable battle
 * record for visits, levels, attacks, replays and guided battles. Each start method first calls
 * resetFields, which points the current scene back at the main village and resets and releases
 * both spares. It then acquires and loads the spares and records which scene and playback are
 * current. update() then checks the current playback: for player-owned battles it pushes finished
 * troop data onto the timeline, and for missions it applies the result and builds a pending
 * message that stays readable until the next reset.
 */
package com.zenvonia.clashofclans.village;

import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.Command;
import com.zenvonia.clashofclans.messages.CommandBuilder;
import com.zenvonia.clashofclans.army.BuildingTroopContainer;
import com.zenvonia.clashofclans.battle.state.ArmyQueue;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.ArmyCamp;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.village.mission.Mission;
import com.zenvonia.clashofclans.storage.ResourceType;

import java.util.List;

public class GameSession {

    /**
     * This is never replaced; resetFields always points currentScene back here.
     */
    private final Village mainScene;
    private final ArmyQueue timeline;
    private final com.zenvonia.clashofclans.battle.sim.Battle planner;
    private Village currentScene;
    private Battle currentPlayback;
    private Mission replayWriter;
    private BuildingActionMessage pendingMessage;
    private boolean restoreState;
    private BuildingData onDone;
    /**
     * There is a single pooled scene and a single pooled record. Their in-use flags track whether
     * each was handed out since the last release, so starting any new session discards the
     * previous session's state.
     */
    private Village spareScene;
    private boolean spareSceneInUse;
    private Battle spareRecord;
    private boolean spareRecordInUse;

    public GameSession() {
        mainScene = VillageLayouts.createVillage();
        timeline = new ArmyQueue();
        planner = new com.zenvonia.clashofclans.battle.sim.Battle(this);
        currentScene = mainScene;
    }

    public Village getMainScene() {
        return mainScene;
    }

    public ArmyQueue getTimeline() {
        return timeline;
    }

    public com.zenvonia.clashofclans.battle.sim.Battle getPlanner() {
        return planner;
    }

    public Village getCurrentScene() {
        return currentScene;
    }

    public Battle getCurrentPlayback() {
        return currentPlayback;
    }

    public Mission getReplayWriter() {
        return replayWriter;
    }

    /**
     * Advances whatever is current: the playback when one exists, otherwise the current scene
     * alone.
     */
    public void stopCurrent() {
        if (currentPlayback == null) {
            currentScene.update();
        } else {
            currentPlayback.update();
        }
    }

    /**
     * A visit gets a scene but no battle record, so currentPlayback stays null and update() does
     * nothing for it.
     */
    public void startVisit(Command command) {
        resetFields();
        Village battleScene = acquireSpareScene();
        battleScene.setGameMode(UpdateMode.Visit);
        battleScene.load(command);
        battleScene.update();
        currentScene = battleScene;
    }

    /**
     * The mission fills the spare scene and is kept as replayWriter so update() can apply results
     * to it; this always returns true.
     */
    public boolean startLevel(int levelIndex) {
        resetFields();
        Mission mission = mainScene.getMission(levelIndex);
        replayWriter = mission;
        Village battleScene = acquireSpareScene();
        mission.writeState(battleScene);
        Battle playbackTracker = acquireSpareRecord();
        playbackTracker.initialize(battleScene, this);
        currentScene = battleScene;
        currentPlayback = playbackTracker;
        return true;
    }

    /**
     * Only affordability in the main village is checked here; if the cost is affordable, a static
     * battle starts without state restore.
     */
    public boolean placeIfValid(Command command, Price cost) {
        boolean allowed = false;
        if (mainScene.canAfford(cost.getResource(), cost.getAmount())) {
            startStatic(command, false);
            allowed = true;
        }
        return allowed;
    }

    public boolean startReplay(Command command, BuildingData data) {
        startStatic(command, true);
        // This must be assigned after startStatic, because its resetFields call clears onDone.
        onDone = data;
        return true;
    }

    public void startStatic(Command command, boolean includeState) {
        resetFields();
        // Attacking ends the main village's protection before the spare scene is loaded.
        mainScene.clearProtection();
        Village guideScene = acquireSpareScene();
        guideScene.setGameMode(UpdateMode.Static);
        guideScene.load(command);
        Battle guideTracker = acquireSpareRecord();
        guideTracker.initialize(guideScene, this);
        currentScene = guideScene;
        currentPlayback = guideTracker;
        // Stored after resetFields, which clears it; update() reads it to decide whether to
        // suspend the finished troop data.
        restoreState = includeState;
    }

    public void endScene() {
        resetFields();
        mainScene.update();
    }

    /**
     * An out-of-date record is rejected before any reset, so the current scene and playback stay
     * as they were.
     */
    public boolean startPlayback(BuildingData data) {
        if (!data.isVersionCurrent()) {
            return false;
        }
        resetFields();
        Village playbackScene = acquireSpareScene();
        playbackScene.setGameMode(UpdateMode.Static);
        data.writeTo(playbackScene);
        Battle playbackTracker = acquireSpareRecord();
        playbackTracker.initialize(playbackScene, data);
        currentScene = playbackScene;
        currentPlayback = playbackTracker;
        return true;
    }

    /**
     * Guide mode works on the main village directly, clearing it and the timeline, so no spare
     * scene or playback is used.
     */
    public void startGuide() {
        resetFields();
        mainScene.reset();
        timeline.reset();
        mainScene.setGameMode(UpdateMode.Guide);
        VillageLayouts.placeStarterBase(mainScene);
    }

    /**
     * Unlocking only happens while no hero is selected.
     */
    public void applyTroopConfig(com.zenvonia.clashofclans.troop2.TroopType troopConfig) {
        if (mainScene.getSelectedHero() == null) {
            mainScene.tryUnlock(troopConfig);
        }
    }

    public void prepareDefaultArmy() {
        final BuildingTroopContainer armyBuilder;
        // Only the first camp gets the preset army; with no camps, troop counts are left unchanged
        // and the scene is still built.
        List<ArmyCamp> camps = mainScene.getObjectsOfType(BuildingType.ArmyCamp, ArmyCamp.class);
        if(camps.size() > 0) {
            ArmyCamp firstCamp = camps.get(0);

            armyBuilder = firstCamp.getTroopContainer();
            armyBuilder.setCount(400);

            mainScene.setTroopCount(TroopType.Giant, 6);
            armyBuilder.tryAdd(TroopType.Giant, 1, 2);

            mainScene.setTroopCount(TroopType.Dragon, 2);
            armyBuilder.tryAdd(TroopType.Dragon, 1, 8);

            mainScene.setTroopCount(TroopType.PEKKA, 1);
            armyBuilder.tryAdd(TroopType.PEKKA, 1, 6);

        }
        // With a hero selected, the level and spell counts are raised before the guided scene is
        // built.
        if(mainScene.getSelectedHero() != null) {
            mainScene.setLevel(50);
            mainScene.setSpellCount(SpellType.LightningSpell, 25);
            mainScene.setSpellCount(SpellType.HealingSpell, 20);
        }
        resetFields();
        Village battleScene = acquireSpareScene();
        battleScene.setGameMode(UpdateMode.Static);
        battleScene.setOwnerType(SessionKind.Guide);
        VillageLayouts.placeUpgradedBase(battleScene);
        Battle guideTracker = acquireSpareRecord();
        guideTracker.initialize(battleScene, this);
        currentScene = battleScene;
        currentPlayback = guideTracker;
    }

    public void refillResources(int levelIndex) {
        if (mainScene.getSelectedHero() != null) {
            mainScene.setLevel(1);
            mainScene.setSpellCount(SpellType.LightningSpell, 1);
            mainScene.setSpellCount(SpellType.HealingSpell, 0);
        }
        // Gold and Elixir scale linearly with the level index: level 0 gives 1500, and level 20
        // gives 120 * 1500 / 100 = 1800.
        mainScene.setResourceAmount(ResourceType.Gold, (100 + levelIndex) * 1500 / 100);
        mainScene.setResourceAmount(ResourceType.Elixir, (100 + levelIndex) * 1500 / 100);
        mainScene.setResourceAmount(ResourceType.Gem, 75);
    }

    /**
     * Clears the main village and the timeline, then initializes the main village with the remote
     * identity.
     */
    public void startRemote(long localId, String playerName, long sessionId, com.zenvonia.clashofclans.troop2.TroopType troopConfig, int remoteId) {
        resetFields();
        mainScene.reset();
        timeline.reset();
        mainScene.initialize(localId, playerName, sessionId, troopConfig, remoteId);
    }

    /**
     * The command is loaded into a freshly reset main village and applied immediately, after the
     * timeline has been cleared.
     */
    public void enqueueCommand(Command command) {
        resetFields();
        mainScene.reset();
        timeline.reset();
        mainScene.load(command);
        mainScene.update();
    }


    /**
     * Called repeatedly; only a current playback owned by a player or a mission produces effects,
     * and other owner types fall through.
     */
    public void update() {
        if (currentPlayback == null) {
            return;
        }
        SessionKind ownerType = currentPlayback.getOwner().getOwnerType();
        if (ownerType == SessionKind.Player) {
            if (currentPlayback.isComplete()) {
                // restoreState is true after startReplay or a direct startStatic call with true;
                // onDone is set only by startReplay.
                BuildingData replayData = currentPlayback.getLootTracker().getTroop();
                if (restoreState) {
                    replayData.suspend();
                }
                timeline.addTroop(replayData);
                if (onDone != null) {
                    onDone.disable();
                }
            }
        } else if (ownerType == SessionKind.Mission) {
            if (currentPlayback.isComplete()) {
                // replayWriter is the mission set by startLevel.
                replayWriter.applyBattleResult(currentPlayback);
            }
            // A message is built when the battle has finished, has loot, or both, and it replaces
            // any earlier pending message.
            if (currentPlayback.isComplete() || currentPlayback.hasLoot()) {
                CommandBuilder replayData = BuildingActionMessage.newBuilder();
                replayData.setGems(mainScene.getClockTime());
                replayData.setCommand(201);
                // Save and defense data are added only on completion, and planner data only when
                // there is loot.
                if (currentPlayback.isComplete()) {
                    replayWriter.writeSave(replayData);
                    currentPlayback.getDefenseTracker().save(replayData);
                }
                if (currentPlayback.hasLoot()) {
                    replayData.setSkillCooldown(planner.toMessage());
                }
                pendingMessage = replayData.build();
            }
        }
    }

    public BuildingActionMessage getPendingMessage() {
        return pendingMessage;
    }

    /**
     * Fields are cleared before the spares are released, and releasing resets the spares, so the
     * next acquire starts from a clean scene and record.
     */
    private void resetFields() {
        currentScene = mainScene;
        currentPlayback = null;
        replayWriter = null;
        pendingMessage = null;
        restoreState = false;
        onDone = null;
        releaseSpareScene();
        releaseSpareRecord();
    }

    /**
     * Created lazily once and then reused. If it is still marked in use, it is reset in place
     * rather than replaced, so every caller shares the same instance.
     */
    private Village acquireSpareScene() {
        if (spareSceneInUse) {
            spareScene.reset();
        } else {
            if (spareScene == null) {
                spareScene = VillageLayouts.createVillage();
            }
            spareSceneInUse = true;
        }
        return spareScene;
    }

    private void releaseSpareScene() {
        if (spareSceneInUse) {
            spareScene.reset();
            spareSceneInUse = false;
        }
    }

    /**
     * Uses the same pooling as acquireSpareScene, for the battle record.
     */
    private Battle acquireSpareRecord() {
        if (spareRecordInUse) {
            spareRecord.reset();
        } else {
            if (spareRecord == null) {
                spareRecord = new Battle();
            }
            spareRecordInUse = true;
        }
        return spareRecord;
    }

    private void releaseSpareRecord() {
        if (spareRecordInUse) {
            spareRecord.reset();
            spareRecordInUse = false;
        }
    }
}
