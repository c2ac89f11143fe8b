/*
 * Tracks village objects whose Boost is running: each update advances every tracked object's Boost
 * and drops the object once its Boost reports not started. Objects enter through addBuilder or
 * loadSnapshot, which looks up each saved id, restores that object's Boost from the save and
 * tracks it. snapshot and saveTo go the other way, collecting one BuilderSave per tracked object
 * whose Boost yields one.
 */
package com.zenvonia.clashofclans.village.builders;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.game.boost.Boost;
import com.zenvonia.clashofclans.game.boost.Boostable;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.messages.BuilderSave;
import com.zenvonia.clashofclans.messages.BuilderSnapshot;
import com.zenvonia.clashofclans.messages.BuilderSnapshotBuilder;
import com.zenvonia.clashofclans.messages.SnapshotSink;

import java.util.List;

public class BuilderRegistry extends BuildingComponent {
    private final List<Boostable> builders = Lists.newArrayList();

    public BuilderRegistry(Village village) {
        super(village);
    }

    public void addBuilder(Boostable obj) {
        builders.add(obj);
    }

    @Override
    public void onUpdate() {
        // n is cached, so after a removal both i and n step back: with 3 entries and index 1
        // finished, the entry that was at index 2 is checked next at index 1, and the loop then
        // stops at n = 2.
        for (int i = 0, n = builders.size(); i < n; i++) {
            Boostable obj = builders.get(i);
            Boost side = obj.getSide();
            side.update();

            // The update runs before this check, so a boost that ends during this tick is dropped
            // in the same tick.
            if (side.isStarted() == false) {
                builders.remove(i);
                i--;
                n--;
            }
        }
    }

    private static boolean isBuilder(Entity object) {
        return object instanceof Boostable;
    }

    @Override
    public void reset() {
        builders.clear();
    }

    public void loadSnapshot(BuilderSnapshot snapshot) {
        for (BuilderSave save : snapshot.getSaves()) {
            loadBuilder(save);
        }
    }

    private void loadBuilder(BuilderSave save) {
        Entity obj = village.getObject(save.getId());
        // Unknown ids and objects that are not Boostable are skipped, so one stale entry doesn't
        // stop the rest from loading.
        if (obj == null || isBuilder(obj) == false) {
            return;
        }

        Boostable bObj = (Boostable) obj;
        bObj.getSide().restore(save);
        builders.add(bObj);
    }

    public void saveTo(SnapshotSink sink) {
        // No empty snapshot is written, whether no object is tracked or every Boost returned null.
        if (builders.size() > 0) {
            BuilderSnapshot snapshot = snapshot();
            if (snapshot.size() > 0) {
                sink.write(snapshot);
            }
        }
    }

    public BuilderSnapshot snapshot() {
        BuilderSnapshotBuilder builder = BuilderSnapshot.builder();
        for (Boostable obj : builders) {
            writeBuilder(builder, obj);
        }
        return builder.build();
    }

    private static void writeBuilder(BuilderSnapshotBuilder builder, Boostable obj) {
        Boost side = obj.getSide();
        BuilderSave save = side.save();
        // A null save leaves this object out of the snapshot, but it stays tracked.
        if (save == null) {
            return;
        }
        builder.add(save);
    }
}
