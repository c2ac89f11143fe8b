/*
 * Collects BuildingActionMessage elements for MapData. addObject appends, and clear empties the
 * list so the builder can be reused.
 */
package com.zenvonia.clashofclans.messages;

import com.google.b.m;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builder of MapData.
 */
public final class MapDataBuilder extends m<MapData> {
    private List<BuildingActionMessage> object = new ArrayList<BuildingActionMessage>();

    MapDataBuilder() {
    }

    public MapDataBuilder clear() {
        object.clear();
        return this;
    }

    public MapDataBuilder addObject(BuildingActionMessage value) { object.add(value); return this; }

    @Override
    public MapData buildPartial() {
        MapData built = new MapData(this);
        // A copy is wrapped, so later addObject or clear calls do not change MapData instances
        // already built.
        built.object = Collections.unmodifiableList(new ArrayList<BuildingActionMessage>(object));
        return built;
    }
}
