/*
 * Wraps an UnlockProgress for the village. Game events reach it through deposit unless suspended,
 * it ticks on every village update, and its progress is saved into and loaded from a StorageState.
 */
package com.zenvonia.clashofclans.i.component.storage;

import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.i.unlocks.UnlockProgress;
import com.zenvonia.clashofclans.messages.ClientStateReport;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.StorageState;
import com.zenvonia.clashofclans.messages.StorageStateBuilder;
import com.zenvonia.clashofclans.village.Village;

public class StorageComponent extends BuildingComponent {

    private final UnlockProgress pool;
    private boolean suspended;

    public StorageComponent(Village village) {
        super(village);
        this.pool = new UnlockProgress(village);
    }

    public UnlockProgress getPool() {
        return pool;
    }

    public void deposit(GameEvent event) {
        // Events arriving while suspended are dropped, not queued; resume only affects later
        // events.
        if (!suspended) {
            pool.onEvent(event);
        }
    }

    public void loadState(StorageState state) {
        if (state.hasProgress()) {
            pool.load(state.getProgress());
        }
    }

    public void saveState(SnapshotSink writer) {
        // Written only in high-rank game modes and only when there is progress to store.
        if (!village.getGameMode().isHighRank()) { return; }
        StorageState state = createState();
        if (state.hasProgress()) {
            writer.writeStorage(state);
        }
    }

    public StorageState createState() {
        StorageStateBuilder builder = StorageState.newBuilder();
        ClientStateReport dev = pool.save();
        // A null report leaves progress unset, so saveState writes nothing.
        if (dev != null) {
            builder.setProgress(dev);
        }
        return builder.build();
    }

    @Override
    public void onUpdate() {
        pool.tick();
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    @Override
    public void reset() {
        pool.reset();
        // Reset also lifts any suspension.
        suspended = false;
    }

}
