/*
 * Static helpers that each turn one player or sync action into a BuildingActionMessage, so callers
 * pass game values and do not pick command numbers or builder fields themselves. Each method reads
 * the village only for its clock time, sets a command number, fills whichever fields that command
 * uses and builds the message; no method keeps state between calls. The numbers come in clusters:
 * 1 to 3 placing, building and selling, 11 to 13 upgrades, 21 to 23 training, 31 and 32, 41 and 42
 * research, 51 to 53 collecting, 61 to 63 selection, 71 and 72 clan requests, 81 to 83 units and a
 * hero, 91 chat, 101 rating and 301 to 303 heartbeat and sync.
 */
package com.zenvonia.clashofclans.factory;

import com.zenvonia.clashofclans.messages.BuildingActionMessage;
import com.zenvonia.clashofclans.messages.CommandBuilder;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.storage.ResourceType;

/**
 * Builds one BuildingActionMessage per player action; every message carries the village's clock
 * time (the field the builder calls gems), and the command number chooses which other fields are
 * set.
 */
public class CommandFactory {

	/**
	 * Addressed by object id plus grid position: an object already in the village moves there.
	 */
	public static BuildingActionMessage placeBuilding(Village village, int objectId, int posX, int posY) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		// A null village throws NullPointerException here before any field is set; the same holds
		// at the clock-time line of every method in this class.
		builder.setGems(village.getClockTime());
		builder.setCommand(1);
		// Command 1 carries the object id and both coordinates but leaves the building id unset,
		// the reverse of command 2 below.
		builder.setObjectId(objectId);
		builder.setX(posX);
		builder.setY(posY);
		return builder.build();
	}
	
	/**
	 * Unlike placeBuilding, this sets the building id from the type, not an object id: a new
	 * building of that type goes up at the position, so the receiver reads the building field for
	 * command 2.
	 */
	public static BuildingActionMessage createBuildCommand(Village village, BuildingType type, int posX, int posY) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(2);
		// A null type throws NullPointerException here; the type contributes only its getId value,
		// so two types with the same id produce identical messages.
		builder.setBuildingId(type.getId());
		builder.setX(posX);
		builder.setY(posY);
		return builder.build();
	}
	
	/**
	 * Like the methods up to finishTraining and like cancelSpellBrew, startResearch and
	 * cancelResearch, this sends only clock time, command and object id, with no position or
	 * building id.
	 */
	public static BuildingActionMessage sellBuilding(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(3);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * Commands 11, 12 and 13 are upgrade, cancel and speed up for the same object id; the layout
	 * is identical, so only the number tells them apart.
	 */
	public static BuildingActionMessage upgradeBuilding(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(11);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	public static BuildingActionMessage cancelUpgrade(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(12);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	public static BuildingActionMessage speedUpBuilding(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(13);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * Training takes 21 to 23 in the same order as the upgrade group: start, cancel, finish.
	 */
	public static BuildingActionMessage startTraining(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(21);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	public static BuildingActionMessage cancelTraining(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(22);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	public static BuildingActionMessage finishTraining(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(23);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * The amount spent goes into the amount field, and the resource code comes from the given
	 * type.
	 */
	public static BuildingActionMessage spendResource(Village village, ResourceType type, int amount) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(31);
		// The resource type's getCode value is sent, and a null type throws here; the amount is
		// passed through as given, with no range check in this method.
		builder.setResourceCode(type.getCode());
		builder.setAmount(amount);
		return builder.build();
	}
	
	/**
	 * Command 32 follows spendResource's 31 but carries an object id instead of a resource code
	 * and amount.
	 */
	public static BuildingActionMessage cancelSpellBrew(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(32);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * Research uses 41 and 42 with only the object id set.
	 */
	public static BuildingActionMessage startResearch(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(41);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	public static BuildingActionMessage cancelResearch(Village village, int objectId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(42);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * This and the methods through acceptClanRequest, except collectAllResources, send only the
	 * type's id in the building id field, with no object id or position.
	 */
	public static BuildingActionMessage collectFromBuilding(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(51);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	public static BuildingActionMessage rushBuilding(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(52);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	/**
	 * Command 53 carries nothing but clock time and command number, the same shape as
	 * requestHeartbeat's 301.
	 */
	public static BuildingActionMessage collectAllResources(Village village) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(53);
		return builder.build();
	}
	
	public static BuildingActionMessage selectBuilding(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(61);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	public static BuildingActionMessage deselectBuilding(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(62);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	public static BuildingActionMessage rotateBuilding(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(63);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	public static BuildingActionMessage sendClanRequest(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(71);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	public static BuildingActionMessage acceptClanRequest(Village village, BuildingType type) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(72);
		builder.setBuildingId(type.getId());
		return builder.build();
	}
	
	/**
	 * The barracks' object id is sent in the object id field together with the unit type id.
	 */
	public static BuildingActionMessage createTrainCommand(Village village, int objectId, int unitTypeId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(81);
		// The unit type id reuses the building id field, so for commands 81 and 82 that field
		// holds a unit type rather than a building type.
		builder.setBuildingId(unitTypeId);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * Same fields as createTrainCommand, with command 82 instead of 81.
	 */
	public static BuildingActionMessage createCancelCommand(Village village, int objectId, int unitTypeId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(82);
		builder.setBuildingId(unitTypeId);
		builder.setObjectId(objectId);
		return builder.build();
	}
	
	/**
	 * The hero id goes into the object id field.
	 */
	public static BuildingActionMessage selectHero(Village village, int heroId) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(83);
		builder.setObjectId(heroId);
		return builder.build();
	}
	
	/**
	 * The seq argument goes into the sequence field; sendRating below uses the value field
	 * instead, and neither sets an object or building id.
	 */
	public static BuildingActionMessage sendChat(Village village, int seq) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(91);
		builder.setSequence(seq);
		return builder.build();
	}
	
	public static BuildingActionMessage sendRating(Village village, int value) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(101);
		builder.setValue(value);
		return builder.build();
	}
	
	public static BuildingActionMessage requestHeartbeat(Village village) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setCommand(301);
		return builder.build();
	}
	
	public static BuildingActionMessage requestStateSync(Village village, int seq) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		// Unlike requestSnapshot, seq is stored in the value field here, not the sequence field,
		// so the two sync requests carry their number in different fields.
		builder.setValue(seq);
		builder.setCommand(302);
		return builder.build();
	}
	
	public static BuildingActionMessage requestSnapshot(Village village, int seq) {
		CommandBuilder builder = BuildingActionMessage.newBuilder();
		builder.setGems(village.getClockTime());
		builder.setSequence(seq);
		builder.setCommand(303);
		return builder.build();
	}
}
