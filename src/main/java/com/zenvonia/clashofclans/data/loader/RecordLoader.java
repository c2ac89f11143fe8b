/*
 * Groups rows that arrive ordered by name and then level into a map from BuildingType to a
 * level-indexed array. It checks that each name's rows run 1, 2, 3 and on up to exactly that
 * type's max level, with no gaps, repeats or extras.
 */
package com.zenvonia.clashofclans.data.loader;

import com.zenvonia.clashofclans.village.level.ObjectArray;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.util.EnumMaps;

import java.util.List;
import java.util.Map;

public class RecordLoader {
    public static <I extends Leveled> Map<BuildingType, ObjectArray<I>> indexByName(List<I> records) {
        ObjectArray<I> levelArray = null;
        Map<BuildingType, ObjectArray<I>> result = EnumMaps.create(BuildingType.class);
        String name = null;
        int level = 0;
        for (I entity : records) {
            // A row whose name is null does not start a new group; it is taken as the next level
            // of the current name.
            if (entity.getName() != null && !entity.getName().equals(name)) {
                // The previous name must have filled all of its slots before a new name starts.
                // For example, max level 5 with only 3 rows throws here.
                if (levelArray != null && level < levelArray.size()) {
                    throw new LoadException("Insufficient level: " + name);
                }
                name = entity.getName();
                BuildingType bldType = BuildingType.valueOf(name);
                levelArray = new ObjectArray<I>(bldType.getMaxLevel());
                // put returns the earlier array when a name comes back after another name, as in
                // Archer rows, then Barbarian rows, then Archer again.
                if (result.put(bldType, levelArray) != null) {
                    throw new LoadException("Dupliate unit name: " + name);
                }
                level = 0;
            }
            // Levels must count up from 1 within a name. Rows 1, 2, 4 fail on the third row with
            // "Invalid level 4".
            if (entity.getLevel() != ++level) {
                throw new LoadException("Invalid level " + entity.getLevel() + " for " + name);
            }
            // For example, with max level 3 a row at level 4 passes the sequence check but has no
            // slot.
            if (level > levelArray.size()) {
                throw new LoadException("Redundant level " + entity.getLevel() + " for " + name);
            }
            levelArray.set(level, entity);
        }
        // The last group has no following name to trigger the check inside the loop, so the check
        // is repeated here.
        if (levelArray != null && level < levelArray.size()) {
            throw new LoadException("Insufficient level: " + name);
        }
        return result;
    }
}
