/*
 * Holds one parsed row of the heroes table and turns the single hero's rows into per-level arrays.
 * loadHeroes reads the rows and groups them with RecordLoader.indexByName. registerHeroes requires
 * exactly one group and fills hitpoint, damage, experience, regeneration, town hall and
 * spell-level arrays for each level. It passes them to the static configure of the troop2
 * TroopType along with the level-1 row's fixed combat fields. The two spell columns are gathered
 * into a map keyed by SpellType, so they travel as one argument.
 */
package com.zenvonia.clashofclans.data.loader;

import com.b.a.a.c;
import com.zenvonia.clashofclans.village.level.IntArray;
import com.zenvonia.clashofclans.village.level.LongArray;
import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.troop2.TroopType;
import com.zenvonia.clashofclans.spell2.SpellType;
import com.zenvonia.clashofclans.game.targeting.Layer;
import com.zenvonia.clashofclans.game.targeting.TargetMask;
import com.zenvonia.clashofclans.util.DataFiles;
import com.zenvonia.clashofclans.util.EnumMaps;
import com.zenvonia.clashofclans.util.Time;

import java.util.Map;

public class HeroRecord implements Leveled {
    @c(a = 0) public String name;
    @c(a = 1) public int level;
    @c(a = 2) public int hitpoints;
    @c(a = 3) public int damagePerSecond;
    @c(a = 4) public int speed;
    @c(a = 5) public int upgradeExp;
    @c(a = 6) public int regenerationSeconds;
    @c(a = 7) public Layer movementType;
    @c(a = 8) public int range;
    @c(a = 9) public long attackMillis;
    @c(a = 10) public long windUpMillis;
    @c(a = 11) public long projectileDelay;
    @c(a = 12) public int projectileSpeed;
    @c(a = 13) public String targets;
    @c(a = 14) public int townHallLevel;
    @c(a = 15) public int splashRadius;
    @c(a = 16) public int lightningSpellLevel;
    @c(a = 17) public int healingSpellLevel;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getLevel() {
        return level;
    }

    /**
     * For example, 600 seconds becomes 600,000 milliseconds.
     */
    public long getRegenerationTime() {
        return Time.secondsToMillis(regenerationSeconds);
    }

    /**
     * Parsed anew on each call; registerHeroes calls it once, on the level-1 row.
     */
    public TargetMask getTargets() {
        return TargetMask.parse(targets);
    }

    static void loadHeroes() {
        Map<BuildingType, ObjectArray<HeroRecord>> heroes =
                RecordLoader.indexByName(DataFiles.readObjects("csv/heroes.csv", HeroRecord.class));
        registerHeroes(heroes);
    }

    private static void registerHeroes(Map<BuildingType, ObjectArray<HeroRecord>> heroes) {
        // Exactly one hero type is supported.
        if (heroes.size() != 1) {
            // An empty table and a table with a second hero name both end here, and the exception
            // carries no message.
            throw new LoadException();
        }
        for (Map.Entry<BuildingType, ObjectArray<HeroRecord>> entry : heroes.entrySet()) {
            BuildingType bldType = entry.getKey();
            ObjectArray<HeroRecord> heroLevels = entry.getValue();
            HeroRecord first = heroLevels.get(1);
            int maxLevel = bldType.getMaxLevel();
            IntArray hitpoints = new IntArray(maxLevel);
            IntArray damagePerSecond = new IntArray(maxLevel);
            IntArray upgradeExp = new IntArray(maxLevel);
            // Regeneration is the only per-level value kept in milliseconds, which is why it uses
            // a LongArray.
            LongArray regenerationTime = new LongArray(maxLevel);
            IntArray townHallLevel = new IntArray(maxLevel);
            IntArray lightningVal = new IntArray(maxLevel);
            IntArray healingVal = new IntArray(maxLevel);
            for (int level = 1; level <= maxLevel; ++level) {
                HeroRecord entity = heroLevels.get(level);
                hitpoints.setValue(level, entity.hitpoints);
                damagePerSecond.setValue(level, entity.damagePerSecond);
                upgradeExp.setValue(level, entity.upgradeExp);
                regenerationTime.setValue(level, entity.getRegenerationTime());
                townHallLevel.setValue(level, entity.townHallLevel);
                lightningVal.setValue(level, entity.lightningSpellLevel);
                healingVal.setValue(level, entity.healingSpellLevel);
            }
            // Only lightning and healing get entries, so any other SpellType has no key in this
            // map.
            Map<SpellType, IntArray> spellLevels =
                    EnumMaps.create(SpellType.class);
            spellLevels.put(SpellType.LightningSpell, lightningVal);
            spellLevels.put(SpellType.HealingSpell, healingVal);
            // Unlike the army and building loaders, no constant is looked up by the row name.
            // configure is called on the type itself and is also given maxLevel.
            TroopType.configure(maxLevel, hitpoints, damagePerSecond, first.speed, upgradeExp, regenerationTime,
                    first.movementType, first.range, first.attackMillis, first.windUpMillis,
                    first.projectileDelay, first.projectileSpeed, first.getTargets(), townHallLevel,
                    first.splashRadius, spellLevels);
        }
    }
}
