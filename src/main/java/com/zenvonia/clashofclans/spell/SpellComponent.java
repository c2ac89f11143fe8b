/*
 * Owns a village's spell task manager, which is created lazily and brought up to date with
 * updateAll on first use. Spell events are dispatched only while unlocked and in Normal or Rapid
 * mode. readFrom loads saved entries, and writeTo writes them back in high-rank modes.
 */
package com.zenvonia.clashofclans.spell;

import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.game.tasks.TaskManager;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.messages.SpellMessage;
import com.zenvonia.clashofclans.messages.SpellMessageBuilder;
import com.zenvonia.clashofclans.village.UpdateMode;
import com.zenvonia.clashofclans.village.Village;

public class SpellComponent extends BuildingComponent {
	private boolean initialized;
	private TaskManager spells;
	/**
	 * Set when entries are loaded, so toProto saves them even if the manager was never
	 * initialized.
	 */
	private boolean changed;
	private boolean locked;
	
	public SpellComponent(Village village) {
		super(village);
	}
	
	private void ensureSpells() {
		if (spells == null) {
			spells = new TaskManager(village);
		}
	}
	
	private void initSpells() {
		if (!initialized) {
			ensureSpells();
			initialized = true;
			spells.updateAll();
		}
	}
	
	public TaskManager getSpells() {
		initSpells();
		return spells;
	}
	
	public void addSpell(GameEvent event) {
		if (!locked) {
			UpdateMode mode = village.getGameMode();
			if (mode == UpdateMode.Normal || mode == UpdateMode.Rapid) {
				initSpells();
				spells.dispatch(event);
			}
		}
	}
	
	@Override
	public void reset() {
		// The manager is kept and reset, and clearing initialized makes the next use call
		// updateAll again.
		if (spells != null) {
			spells.reset();
		}
		initialized = false;
		changed = false;
		locked = false;
	}
	
	public void lock() {
		locked = true;
	}
	
	public void readFrom(SpellMessage message) {
		if (message.getEntryCount() > 0) {
			ensureSpells();
			spells.load(message.getEntryList());
			changed = true;
		}
	}
	
	public void unlock() {
		locked = false;
	}
	
	public void writeTo(SnapshotSink sink) {
		if (village.getGameMode().isHighRank()) {
			SpellMessage message = toProto();
			if (message.getEntryCount() > 0) {
				sink.add(message);
			}
		}
	}
	
	public SpellMessage toProto() {
		SpellMessageBuilder builder = SpellMessage.newBuilder();
		// Either flag means ensureSpells has run, so spells is not null here.
		if (initialized || changed) {
			builder.addAllEntries(spells.save());
		}
		return builder.build();
	}
	
}
