/*
 * Builds a task from one loaded row. The row's badge key first selects a parser from the template
 * table; if none matches, the same key must name an entry in the village table, and the chosen
 * factory turns three row strings into the task's main condition. Up to three extra conditions
 * come from the general condition table, and four integer columns become Gold, Elixir, Gem and Exp
 * rewards. The three lookup tables are filled once in the static initializer and only read
 * afterwards.
 */
package com.zenvonia.clashofclans.tasks.condition;

import com.zenvonia.clashofclans.data.loader.TaskRow;
import com.zenvonia.clashofclans.game.tasks.Task;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.game.tasks.reward.RewardFactory;
import com.zenvonia.clashofclans.game.tasks.reward.RewardType;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.Map;

public class TaskFactory {

    /**
     * General condition factories, looked up by the first string of each addCondition group; a
     * missing key fails in getCondition.
     */
    private static final Map<String, Condition>       conditions      = EnumMaps.create();
    /**
     * Fallback factories for the main condition, consulted only when the badge key has no template
     * parser.
     */
    private static final Map<String, Condition>       villageConditions = EnumMaps.create();
    /**
     * Progress-style parsers for the main condition; checked first in build, where a null lookup
     * means fall back to the village table.
     */
    private static final Map<String, ConditionParser> taskTemplates = EnumMaps.create();

    /**
     * Assembles one task in a fixed order: main condition, row id and category, up to three extra
     * conditions, then up to four rewards; an unknown key or negative reward throws
     * IllegalArgumentException and no task is returned.
     */
    public static Task build(TaskRow row, TaskManager owner) {
        AbstractMission task;
        // Progress-based templates take precedence; otherwise the key must name a village condition
        ConditionParser parser = getTask(row.badgeKey);
        if (parser != null) {
            // The row strings soundKey, videoKey and linkKey become the parser's three arguments
            // by position.
            task = new ConditionalTask(owner, parser.parseCondition(row.soundKey, row.videoKey, row.linkKey));
        } else {
            // getVillageCondition throws for a key found in neither table, so such a row is
            // rejected.
            task = new ConditionalTask(owner, getVillageCondition(row.badgeKey).create(row.soundKey, row.videoKey, row.linkKey));
        }
        task.setProgress(row.id);
        task.setOwner(row.category);
        // Each group's first string names the condition type and the next three are its arguments;
        // a null type skips the group, so a row with only title set yields one extra condition.
        addCondition(task, row.title, row.description, row.iconName, row.successText);
        addCondition(task, row.failText, row.targetName, row.rewardKey, row.unlockKey);
        addCondition(task, row.hintKey, row.helpKey, row.extraKey, row.trackKey);
        // A zero column adds nothing, a positive one adds that quantity and a negative one aborts;
        // e.g. rewardCount 50 with the other three columns 0 gives a single Gold reward of 50.
        addReward(task, RewardType.Gold, row.rewardCount);
        addReward(task, RewardType.Elixir, row.minLevel);
        addReward(task, RewardType.Gem, row.maxLevel);
        addReward(task, RewardType.Exp, row.sortIndex);
        return task;
    }


    /**
     * Skips the whole group when type is null; otherwise the type must be a key of the general
     * table, and a, b and c are passed through unchanged, nulls included.
     */
    private static void addCondition(AbstractMission task, String type, String a, String b, String c) {
        if (type != null) {
            Condition cond = getCondition(type);
            com.zenvonia.clashofclans.condition.Condition condition = cond.create(a, b, c);
            task.addCondition(condition);
        }
    }

    /**
     * Zero counts as absent, a positive quantity adds a reward built by RewardFactory, and a
     * negative one throws with the task id, type and quantity in the message.
     */
    private static void addReward(AbstractMission task, RewardType type, int quantity) {
        if (quantity > 0) {
            task.addReward(RewardFactory.create(type, quantity));
        } else if (quantity < 0) {
            throw new IllegalArgumentException("Illegal task reward: id = " + task.getId() + ", type = " + type
                    + ", quantity = " + quantity);
        }
    }

    /**
     * Unlike getTask, a miss here is an error rather than null, so an unknown extra-condition type
     * stops the build.
     */
    private static Condition getCondition(String key) {
        Condition condition = conditions.get(key);
        if (condition != null) {
            return condition;
        }
        throw new IllegalArgumentException("Unknown condition: " + key);
    }

    /**
     * Same lookup against the village table, reached only after the template table has missed.
     */
    private static Condition getVillageCondition(String key) {
        Condition condition = villageConditions.get(key);
        if (condition != null) {
            return condition;
        }
        throw new IllegalArgumentException("Unknown condition: " + key);
    }


    /**
     * Returns null for a missing key, which build treats as the signal to use the village table.
     */
    private static ConditionParser getTask(String key) {
        return taskTemplates.get(key);
    }

    static {
        // Keys are the strings read from task rows and may sit in several tables with separate
        // instances; e.g. Trophy maps to TrophyCondition here and to TrophyTask among the
        // templates.
        conditions.put("HeroUnlock", new ConditionParserCampLevel());
        conditions.put("HeroLevel", new ConditionParserAchievementLevel());
        conditions.put("SpellLevel", new SpellLevelCondition());
        conditions.put("BuildingCount", new BuildingCountCondition());
        conditions.put("BuildingLevel", new BuildingLevelCondition());
        conditions.put("BuildingUnlock", new BuildingUnlockCondition());
        conditions.put("BuildingCountUnlock", new BuildingCountUnlockCondition());
        conditions.put("BuildingLevelUnlock", new BuildingLevelUnlockCondition());
        conditions.put("ResourceCapacity", new ResourceCapacityCondition());
        conditions.put("ResourceAmount", new ConditionParserTroopResource());
        conditions.put("CollectResource", new CollectResourceCondition());
        conditions.put("ArmyUnlock", new ArmyUnlockCondition());
        conditions.put("ArmyLevel", new ArmyLevelCondition());
        conditions.put("ArmyLevelUnlock", new ArmyLevelUnlockCondition());
        conditions.put("MissionUnlock", new ConditionParserSeasonLevel());
        conditions.put("Task", new TaskCondition());
        conditions.put("TaskComplete", new TaskCompleteCondition());
        conditions.put("JoinClan", new ConditionParserBuilderCount());
        conditions.put("Trophy", new TrophyCondition());
        conditions.put("FPSKill", new ConditionParserTroopLevel());
        conditions.put("FPSHeadshot", new ConditionParserPlayerLevel());
        conditions.put("FPSWin", new ConditionParserUpgradeCount());
        conditions.put("FPSSGrade", new ConditionParserHeroLevel());

        // Village entries serve only as the fallback main condition; VillageName and LinkFacebook
        // appear in no template entry, so rows with those badge keys always take this path.
        villageConditions.put("VillageName", new VillageNameCondition());
        villageConditions.put("ArmyUnlock", new ArmyUnlockCondition());
        villageConditions.put("JoinClan", new ConditionParserBuilderCount());
        villageConditions.put("LinkFacebook", new ConditionParserClanLevel());

        // A badge key found here never reaches the village table; e.g. BuildingLevel2 exists only
        // here, while JoinClan is absent and falls back.
        taskTemplates.put("HeroUnlock", new ConditionParserLabCount());
        taskTemplates.put("HeroLevel", new ConditionParserDefenseCount());
        taskTemplates.put("SpellLevel", new SpellLevelTask());
        taskTemplates.put("BuildingCount", new BuildingCountTask());
        taskTemplates.put("BuildingLevel", new BuildingLevelTask());
        taskTemplates.put("BuildingLevel2", new BuildingLevel2Task());
        taskTemplates.put("ResourceAmount", new ConditionParserResourceAmount());
        taskTemplates.put("CollectResource", new CollectResourceTask());
        taskTemplates.put("RemoveObstacle", new ConditionParserRemoveObstacle());
        taskTemplates.put("ArmyLevel", new ArmyLevelTask());
        taskTemplates.put("TrainArmy", new TrainArmyTask());
        taskTemplates.put("TrainArmyAll", new TrainArmyAllTask());
        taskTemplates.put("MissionStars", new ConditionParserMissionStars());
        taskTemplates.put("DonateArmy", new DonateArmyTask());
        taskTemplates.put("ReceiveArmy", new ConditionParserReceiveArmy());
        taskTemplates.put("Trophy", new TrophyTask());
        taskTemplates.put("AttackWin", new AttackWinTask());
        taskTemplates.put("AttackWinStreak", new AttackWinStreakTask());
        taskTemplates.put("DefendWin", new AttackDefendWinTask());
        taskTemplates.put("DefendWinStreak", new DefendWinStreakTask());
        taskTemplates.put("LootResource", new ConditionParserLootResource());
        taskTemplates.put("DeploySpell", new DeploySpellTask());
        taskTemplates.put("FPSKill", new ConditionParserSpellCount());
        taskTemplates.put("FPSHeadshot", new ConditionParserBuildingCount());
        taskTemplates.put("FPSWin", new ConditionParserCollectorCount());
        taskTemplates.put("FPSWinStreak", new ConditionParserStorageCount());
        taskTemplates.put("FPSSGrade", new ConditionParserWallLevel());
        taskTemplates.put("FPSSGradeStreak", new ConditionParserTrapCount());
    }
}
