/*
 * Indexes a village's entities by integer id, by kind, by building type and by unit category, and
 * keeps taken ids as bits in an OccupancyGrid beside a 1536-slot array. assignId picks an id,
 * onAdded claims it and inserts the entity into every index, onRemoved undoes each step, and reset
 * empties all of them in place. Loading takes two passes: loadFrom builds entities into the id
 * array, then addLoadedObjects hands each one to the village.
 */
package com.zenvonia.clashofclans.placement;

import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityKind;
import com.zenvonia.clashofclans.entity.UnitCategory;
import com.zenvonia.clashofclans.game.units.Sided;
import com.zenvonia.clashofclans.village.level.LevelHost;
import com.zenvonia.clashofclans.messages.ObjectRecord;
import com.zenvonia.clashofclans.messages.ObjectRecordBuilder;
import com.zenvonia.clashofclans.messages.ObjectSnapshot;
import com.zenvonia.clashofclans.messages.ObjectSnapshotBuilder;
import com.zenvonia.clashofclans.messages.ProtocolException;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.tile.TileFactory;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.village.Village;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps the village's objects indexed by id, kind and type.
 * Each entity has an int id below 1536 and objects are stored
 * in an array indexed by that id.
 */
public class ObjectManager extends BuildingComponent {
	private OccupancyGrid occupancyGrid;
	
	/**
	 * One slot per id, sized to OccupancyGrid's 1536 ids; getById indexes it directly, so an id
	 * outside 0 to 1535 throws ArrayIndexOutOfBoundsException.
	 */
	private Entity[] objectsById;
	private final List<Entity> allObjects;
	private final List<TileHolder> tileUnits;
	private final List<Sided> roleUnits;
	private final EnumListMap<EntityKind, Entity> objectsByKind;
	private final EnumListMap<BuildingType, Entity> objectsByType;
	
	public ObjectManager(Village village) {
		super(village);
		
		this.occupancyGrid = new OccupancyGrid();
		this.objectsById = new Entity[1536];
		this.allObjects = Lists.newArrayList();
		this.tileUnits = Lists.newArrayList();
		this.roleUnits = Lists.newArrayList();
		this.objectsByKind = new EnumListMap<>(EntityKind.class);
		this.objectsByType = new EnumListMap<>(BuildingType.class);
	}
	
	public boolean assignId(Entity entity) {
		// Takes the lowest clear id at or after 0 for buildings, 512 for traps, decorations,
		// obstacles and tombstones, or 1024 for other kinds; nothing is marked taken until
		// onAdded, so two calls before adding return the same id.
		int index = occupancyGrid.findFreeSlot(entity.getType());
		// A result of 1536 or more does not fit the id array, so the entity's id is left unchanged
		// and false is returned.
		if (index < 1536) {
			entity.setId(index);
			return true;
		}
		return false;
	}
	
	public Entity getById(int id) {
		return objectsById[id];
	}
	
	public List<Entity> getAllObjects() {
		return allObjects;
	}
	
	public List<TileHolder> getTileUnits() {
		return tileUnits;
	}
	
	public List<Sided> getRoleUnits() {
		return roleUnits;
	}
	
	/**
	 * Returns the live index list, created empty on first request; the cast is unchecked, so a
	 * wrong class argument fails only when elements are read.
	 */
	public <T extends Entity> List<T> getByKind(EntityKind kind, Class<T> clazz) {
		return (List<T>) objectsByKind.getOrCreate(kind);
	}
	
	public <T extends Entity> List<T> getByType(BuildingType type, Class<T> clazz) {
		return (List<T>) objectsByType.getOrCreate(type);
	}
	
	public int countByType(BuildingType type) {
		return objectsByType.sizeOf(type);
	}
	
	@Override
	public boolean canAdd(Entity entity) {
		int idx = entity.getId();
		return occupancyGrid.isFree(idx);
	}
	
	@Override
	public void onAdded(Entity entity) {
		int idx = entity.getId();
		// Catches a second entity at an id already claimed, before the array slot and the indexes
		// are overwritten.
		if (!occupancyGrid.isFree(idx)) {
			throw new IllegalArgumentException("Duplicate id: " + idx);
		}
		
		occupancyGrid.markOccupied(idx);
		objectsById[idx] = entity;
		allObjects.add(entity);
		
		BuildingType type = entity.getType();
		EntityKind kind = type.getKind();
		UnitCategory category = type.getUnitCategory();
		
		// Tile and role units also go into their own list; the cast throws ClassCastException if
		// the entity does not implement the interface its category implies.
		switch (category) {
			case TileUnit:
				tileUnits.add((TileHolder) entity);
				break;
			case RoleUnit:
				roleUnits.add((Sided) entity);
				break;
			default:
				break;
		}
		
		objectsByKind.getOrCreate(kind).add(entity);
		objectsByType.getOrCreate(type).add(entity);
	}
	
	@Override
	public void onRemoved(Entity entity) {
		int idx = entity.getId();
		occupancyGrid.markFree(idx);
		objectsById[idx] = null;
		// Each list removal drops the first equal element and leaves the list unchanged when the
		// entity is absent.
		allObjects.remove(entity);
		
		BuildingType type = entity.getType();
		EntityKind kind = type.getKind();
		UnitCategory category = type.getUnitCategory();
		
		switch (category) {
			case TileUnit:
				tileUnits.remove(entity);
				break;
			case RoleUnit:
				roleUnits.remove(entity);
				break;
			default:
				break;
		}
		
		objectsByKind.removeValue(kind, entity);
		objectsByType.removeValue(type, entity);
	}
	
	@Override
	public void reset() {
		occupancyGrid.reset();
		
		// Lists are emptied in place, so lists returned earlier by the getters stay the live
		// indexes.
		Arrays.fill(objectsById, null);
		allObjects.clear();
		tileUnits.clear();
		roleUnits.clear();
		objectsByKind.clearAll();
		objectsByType.clearAll();
	}
	
	public void loadFrom(ObjectSnapshot message) {
		for (ObjectRecord objStatus : message.getObjectList()) {
			loadObject(objStatus);
		}
	}
	
	private void loadObject(ObjectRecord message) {
		int id = message.getId();
		if (id < 0 || id >= objectsById.length) {
			throw new ProtocolException("Invalid id: " + id);
		}
		BuildingType type = BuildingType.fromId(message.getType());
		Entity entity = TileFactory.create(type);
		entity.setId(id);
		if (type.isSelectable()) {
			int level = message.getLevel();
			// The record's level is clamped to 0 through getMaxLevel, e.g. 15 with a maximum of 12
			// becomes 12.
			if (level < 0) {
				level = 0;
			} else if (level > type.getMaxLevel()) {
				level = type.getMaxLevel();
			}
			((LevelHost) entity).getTracker().setLevel(level);
		}
		
		if (objectsById[id] != null) {
			throw new ProtocolException("Duplicate id: " + id);
		}
		
		// Only the id array is filled here; occupancy, allObjects and the other indexes stay
		// untouched until addLoadedObjects passes the entity to village.addObject.
		objectsById[id] = entity;
	}
	
	public void addLoadedObjects(ObjectSnapshot message) {
		for (ObjectRecord objStatus : message.getObjectList()) {
			addLoadedObject(objStatus);
		}
	}
	
	private void addLoadedObject(ObjectRecord message) {
		int id = message.getId();
		if (id < 0 || id >= objectsById.length) {
			throw new ProtocolException("Invalid id: " + id);
		}
		// Reads the entity that loadFrom placed at this id, so loadFrom must run first on the same
		// snapshot; otherwise null is passed on.
		Entity entity = objectsById[id];
		village.addObject(entity);
	}
	
	public void writeTo(SnapshotSink sink) {
		ObjectSnapshot message = toSnapshot();
		sink.add(message);
	}
	
	public ObjectSnapshot toSnapshot() {
		ObjectSnapshotBuilder builder = ObjectSnapshot.newBuilder();
		// Only tile units are written; role units and objects of other categories are left out of
		// the snapshot.
		for (TileHolder tileUnit : tileUnits) {
			builder.addObject(toRecord(tileUnit));
		}
		return builder.build();
	}
	
	private static ObjectRecord toRecord(Entity entity) {
		BuildingType type = entity.getType();
		ObjectRecordBuilder builder = ObjectRecord.newBuilder()
				.setId(entity.getId())
				.setType(type.getId());
		if (type.isSelectable()) {
			int level = ((LevelHost) entity).getTracker().getLevel();
			if (level != 1) { // level 1 is not written
				builder.setLevel(level);
			}
		}
		return builder.build();
	}
	
}
