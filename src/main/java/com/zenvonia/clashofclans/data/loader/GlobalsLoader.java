/*
 * Reads the globals table as key/value rows, taking column 0 as the key and column 1 as the value.
 * It pushes the values into the static settings of builder huts, clan castle, heroes, obstacles,
 * shields, battle loot, record version, resource conversion and the village. Every key is fetched
 * through requireInt or requireEnum, so a missing key stops loading with a LoadException that
 * names it. The setters run in a fixed sequence, so those before a failing key have already been
 * applied when it throws.
 */
package com.zenvonia.clashofclans.data.loader;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.battle.state.DestructionTracker;
import com.zenvonia.clashofclans.village.builderstate.BuilderHutManager;
import com.zenvonia.clashofclans.clan.ClanCastle;
import com.zenvonia.clashofclans.hero.HeroManager;
import com.zenvonia.clashofclans.village.component.obstacle.ObstacleManager;
import com.zenvonia.clashofclans.shield.ShieldComponent;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.List;
import java.util.Map;

public class GlobalsLoader {
    static void loadGlobals() {
        List<String[]> rows = DataFiles.readRows("csv/globals.csv");
        // A later row with the same key replaces the earlier value, because put overwrites.
        Map<String, String> values = EnumMaps.create();
        for (String[] row : rows) {
            // Each row needs at least two cells; a shorter row throws
            // ArrayIndexOutOfBoundsException at row[1].
            values.put(row[0], row[1]);
        }
        BuilderHutManager.initCosts(
                requireInt(values, "BUILDER_HUT_2DN_COST"),
                requireInt(values, "BUILDER_HUT_3RD_COST"),
                requireInt(values, "BUILDER_HUT_4TH_COST"),
                requireInt(values, "BUILDER_HUT_5TH_COST")
        );
        ClanCastle.initTroopData(
                requireEnum(values, "CREATE_CLAN_RESOURCE", ResourceType.class),
                requireInt(values, "CREATE_CLAN_COST")
        );
        ClanCastle.initDonateCooldown(requireInt(values, "REQUEST_DONATE_COOLDOWN_MINS"));
        HeroManager.initUpgradeCosts(
                requireInt(values, "HERO_2DN_COST")
        );
        // Seven weights are passed in suffix order, 0 through 6.
        ObstacleManager.configureWeights(
                requireInt(values, "RANDOM_GEMS_WEIGHT_0"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_1"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_2"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_3"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_4"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_5"),
                requireInt(values, "RANDOM_GEMS_WEIGHT_6")
        );
        ShieldComponent.configureShieldOne(
                requireInt(values, "ONE_DAY_SHIELD_COST"),
                requireInt(values, "ONE_DAY_SHIELD_COOLDOWN_DAYS")
        );
        ShieldComponent.configureShieldTwo(
                requireInt(values, "TWO_DAY_SHIELD_COST"),
                requireInt(values, "TWO_DAY_SHIELD_COOLDOWN_DAYS")
        );
        ShieldComponent.configureShieldSeven(
                requireInt(values, "ONE_WEEK_SHIELD_COST"),
                requireInt(values, "ONE_WEEK_SHIELD_COOLDOWN_DAYS")
        );
        DestructionTracker.setFullLoot(
                requireInt(values, "BATTLE_SHIELD_TOWN_HALL_HOURS")
        );
        DestructionTracker.setFirstLoot(
                requireInt(values, "BATTLE_SHIELD_1_HOURS"),
                requireInt(values, "BATTLE_SHIELD_1_PERCENT")
        );
        DestructionTracker.setSecondLoot(
                requireInt(values, "BATTLE_SHIELD_2_HOURS"),
                requireInt(values, "BATTLE_SHIELD_2_PERCENT")
        );
        BuildingData.setDefaultVersion(
                requireInt(values, "RECORD_VERSION")
        );
        // Six costs for amounts from 100 up to 10,000,000, each ten times the last.
        ResourceConversion.setAmountTable(
                requireInt(values, "RESOURCE_100_COST"),
                requireInt(values, "RESOURCE_1000_COST"),
                requireInt(values, "RESOURCE_10000_COST"),
                requireInt(values, "RESOURCE_100000_COST"),
                requireInt(values, "RESOURCE_1000000_COST"),
                requireInt(values, "RESOURCE_10000000_COST")
        );
        // Costs for four spans: a minute, an hour, a day and a week.
        ResourceConversion.setTimeTable(
                requireInt(values, "TIME_ONE_MIN_COST"),
                requireInt(values, "TIME_ONE_HOUR_COST"),
                requireInt(values, "TIME_ONE_DAY_COST"),
                requireInt(values, "TIME_ONE_WEEK_COST")
        );
        Village.setGemLevel(
                requireInt(values, "RENAME_COST")
        );
    }

    /**
     * A key that is present but not numeric, such as "12a", fails in Integer.parseInt with
     * NumberFormatException rather than LoadException.
     */
    private static int requireInt(Map<String, String> values, String col) {
        String value = values.get(col);
        if (value == null) {
            throw new LoadException(col + " value not found");
        }
        return Integer.parseInt(value);
    }

    /**
     * Enum.valueOf matches the constant name exactly and case-sensitively; a value naming no
     * constant throws IllegalArgumentException.
     */
    private static <E extends Enum<E>> E requireEnum(Map<String, String> values, String col, Class<E> type) {
        String value = values.get(col);
        if (value == null) {
            throw new LoadException(col + " value not found");
        }
        return Enum.valueOf(type, value);
    }
}
