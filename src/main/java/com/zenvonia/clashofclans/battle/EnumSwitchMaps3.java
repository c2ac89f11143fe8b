/*
 * Builds five int tables (MainMenuItem, ButtonAction, ClickKind, BuildingType and ActionType) that
 * turn a constant's ordinal into a fixed case number. A static initializer fills all of them once,
 * when the class is first initialized, and after that they are only read, as
 * table[constant.ordinal()]. Each table is sized to its enum's constant count at that moment and
 * starts zero-filled, so a constant without an entry reads 0, which no assignment here uses. Every
 * assignment sits in its own try block, so a constant that cannot be resolved leaves only its own
 * slot at 0 and the rest of the table is still filled.
 */
package com.zenvonia.clashofclans.battle;

import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.MainMenuItem;

// Ordinal lookup tables used by switch statements over the menu, input and building enums.
class EnumSwitchMaps3 {
	
	/**
	 * Sized from MainMenuItem.values().length, so the ordinal of any MainMenuItem loaded at run
	 * time is a valid index. This field initializer runs before the static block below because
	 * static initializers run in textual order, which is why the block can write into tabMap
	 * without allocating it.
	 */
	static final int[] tabMap = new int[MainMenuItem.values().length];
	/**
	 * Keyed by ButtonAction ordinals, not ActionType ones. A lookup must use the table that
	 * matches the enum being switched on. Indexing it with another enum's ordinal compiles, but it
	 * reads an unrelated slot or throws ArrayIndexOutOfBoundsException when the ordinal is past
	 * the end.
	 */
	static final int[] arrowMap;
	/**
	 * Holds ClickKind case numbers. After initialization at most one slot is nonzero.
	 */
	static final int[] touchStateMap;
	/**
	 * Holds BuildingType case numbers 1 to 21, in the order of the blocks below, which need not be
	 * the order in which BuildingType declares its constants.
	 */
	static final int[] buildingTypeMap;
	/**
	 * Holds ActionType case numbers 1 to 120, indexed by ActionType.ordinal().
	 */
	static final int[] buttonMap;

	static {
		// NoSuchFieldError is thrown when the MainMenuItem loaded at run time has no TREASURE
		// constant. The catch swallows it, so tabMap is left unchanged and case 1 becomes
		// unreachable. Other failures, such as the enum class itself failing to load, are not
		// caught and abort this class's initialization.
		try {
			// The numbers 1 to 15 follow the order of the case labels, not the order of the
			// declared constants. For example, TREASURE maps to 1 wherever it sits in MainMenuItem, so
			// reordering MainMenuItem changes its ordinal() without changing the case it reaches.
			tabMap[MainMenuItem.TREASURE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}

		// RESOURCES gets 2. Only these numbers link a constant to a case, so swapping two numbers
		// in these blocks sends each constant to the other's case.
		try {
			tabMap[MainMenuItem.RESOURCES.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.DECORATIONS.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}

		// Within one table each number is given once. Two constants sharing a number would reach
		// the same case and could no longer be told apart.
		try {
			tabMap[MainMenuItem.ARMY.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.DEFENSES.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.SHIELD.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.DEFENSE_LOG.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.ATTACK_LOG.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.INBOX.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.TOP_PLAYERS.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.TOP_CLANS.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.SEARCH_CLAN.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.MY_CLAN.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
		}

		try {
			tabMap[MainMenuItem.JOIN_CLAN.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// CREATE_CLAN takes 15, the highest tabMap number. A MainMenuItem constant missing
			// from these fifteen blocks reads 0.
			tabMap[MainMenuItem.CREATE_CLAN.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
		}

		// arrowMap is a blank final, so it must be assigned here before any entry is written. The
		// compiler rejects any read of it by simple name before this assignment.
		arrowMap = new int[ButtonAction.values().length];

		// The six ButtonAction entries below get 1 to 6. Every other ButtonAction constant reads
		// 0.
		try {
			arrowMap[ButtonAction.MIN_TROOPS_TO_JOIN_PREV.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}

		try {
			arrowMap[ButtonAction.MIN_TROOPS_TO_JOIN_NEXT.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}

		try {
			arrowMap[ButtonAction.CLAN_TYPE_PREV.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}

		try {
			arrowMap[ButtonAction.CLAN_TYPE_NEXT.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}

		try {
			arrowMap[ButtonAction.HERO_INFORMATION.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// RANDOM takes 6, the last arrowMap number. HERO_INFORMATION and RANDOM share one
			// numbering with the four prev and next constants above.
			arrowMap[ButtonAction.RANDOM.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}

		// Only CLICKED is given a case, as number 1. Every other ClickKind therefore reads 0, so
		// a switch over this table can tell only CLICKED apart from everything else.
		touchStateMap = new int[ClickKind.values().length];

		// CLICKED reads 1 at whatever ordinal it sits. If CLICKED cannot be resolved at run time,
		// the whole table stays 0 and every ClickKind takes the no-case path.
		try {
			touchStateMap[ClickKind.CLICKED.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}

		// For example, if BuildingType declares 25 constants, this array has 25 slots: the 21
		// blocks below fill 21 of them and the other 4 stay 0.
		buildingTypeMap = new int[BuildingType.values().length];

		// Cannon's 1 is unrelated to the 1 that TREASURE, MIN_TROOPS_TO_JOIN_PREV, CLICKED and
		// CLAN_INFORMATION receive, because each table is read only with ordinals of its own enum.
		try {
			buildingTypeMap[BuildingType.Cannon.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.ArcherTower.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.Mortar.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.WizardTower.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.AirDefense.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.HiddenTesla.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.TownHall.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.Wall.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.BuilderHut.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.Laboratory.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.Barracks.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.GoldStorage.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.ElixirStorage.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.GoldMine.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.ElixirCollector.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.ArmyCamp.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.ClanCastle.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.Bomb.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.AirBomb.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buildingTypeMap[BuildingType.GiantBomb.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// Thorn takes 21, the last BuildingType number. A BuildingType with no block here, or
			// one absent at run time, reads 0.
			buildingTypeMap[BuildingType.Thorn.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
		}

		// buttonMap is the largest table, with case numbers 1 to 120 for ActionType. A lookup of
		// buttonMap[b.ordinal()] returning 0 means the button has no case in the switch.
		buttonMap = new int[ActionType.values().length];

		// CLAN_INFORMATION starts the ActionType numbering at 1. The numbers then rise by one per
		// block up to 120, with no gaps or repeats, so a constant's case number is its position in
		// this list.
		try {
			buttonMap[ActionType.CLAN_INFORMATION.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_REQUEST.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_REQUEST_NOW.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// The constant is spelled INFOMATION, and the reference must match the enum exactly. A
			// differently spelled name would not compile against the same ActionType.
			buttonMap[ActionType.INFOMATION.ordinal()] = 4;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.UPGRADE.ordinal()] = 5;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAIN.ordinal()] = 6;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REMOVE.ordinal()] = 7;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.COLLECT_BOOST.ordinal()] = 8;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAINING_BOOST.ordinal()] = 9;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BUILDING_UPGRADE_FINISH.ordinal()] = 10;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.COLLECT_BOOST_REMAIN.ordinal()] = 11;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAINING_BOOST_REMAIN.ordinal()] = 12;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REMOVE_CANCEL.ordinal()] = 13;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.UPGRADE_CANCEL.ordinal()] = 14;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REBUILD.ordinal()] = 15;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SELL.ordinal()] = 16;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.COLLECT.ordinal()] = 17;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.RESEARCH.ordinal()] = 18;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.KICK_OFF.ordinal()] = 19;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.VISIT.ordinal()] = 20;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// VISIT_CLAN and TOP_VISIT_CLAN are separate constants with separate numbers, 21 and
			// 22, so they reach separate cases.
			buttonMap[ActionType.VISIT_CLAN.ordinal()] = 21;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TOP_VISIT_CLAN.ordinal()] = 22;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TITLE_UP_TO_ELDER.ordinal()] = 23;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TITLE_UP_TO_LEADER.ordinal()] = 24;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TITLE_DOWN_TO_MEMBER.ordinal()] = 25;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_LEAVE.ordinal()] = 26;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_JOIN.ordinal()] = 27;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.RETURN_HOME.ordinal()] = 28;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.MUSIC_CHANGE.ordinal()] = 29;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SOUND_CHANGE.ordinal()] = 30;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FACEBOOK.ordinal()] = 31;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.PRIVATE_POLICY.ordinal()] = 32;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.RENAME.ordinal()] = 33;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_CHOOSE.ordinal()] = 34;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_SEARCH.ordinal()] = 35;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_BROWSE.ordinal()] = 36;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_SELECT.ordinal()] = 37;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_EDIT.ordinal()] = 38;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SEND_MAIL.ordinal()] = 39;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FACEBOOK_NOT_MATCH_OK.ordinal()] = 40;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FPS_SKIP.ordinal()] = 41;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FPS_CONTINUE.ordinal()] = 42;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_TOWNHALL_UP.ordinal()] = 43;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_HERO_LEVEL_UP.ordinal()] = 44;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIT_DAY_BY_DAY.ordinal()] = 45;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_PVP.ordinal()] = 46;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_PURCHASE.ordinal()] = 47;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SHOP_ENTER.ordinal()] = 48;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.VERSION_UPDATE.ordinal()] = 49;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// NEWBIE_GEM_099 through NEWBIE_GEM_9999 take 50 to 55 in six consecutive blocks. This
			// code reads only each constant's ordinal, never the digits in its name.
			buttonMap[ActionType.NEWBIE_GEM_099.ordinal()] = 50;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_499.ordinal()] = 51;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_999.ordinal()] = 52;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_1999.ordinal()] = 53;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_4999.ordinal()] = 54;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_GEM_9999.ordinal()] = 55;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_CREATE_COST.ordinal()] = 56;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_EDIT_SAVE.ordinal()] = 57;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REQUEST_OK_BUTTON.ordinal()] = 58;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REQUEST_CANCEL_BUTTON.ordinal()] = 59;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REMOVE_OK_BUTTON.ordinal()] = 60;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.REMOVE_CANCEL_BUTTON.ordinal()] = 61;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// ATTACK_OFFINE_OK_BUTTON is referenced with its spelling as declared in ActionType.
			buttonMap[ActionType.ATTACK_OFFINE_OK_BUTTON.ordinal()] = 62;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.UPGRADE_OK_BUTTON.ordinal()] = 63;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.UPGRADE_CANCEL_BUTTON.ordinal()] = 64;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SELL_OK_BUTTON.ordinal()] = 65;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SELL_CANCEL_BUTTON.ordinal()] = 66;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BOOST_OK_BUTTON.ordinal()] = 67;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BOOST_CANCEL_BUTTON.ordinal()] = 68;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.LANGUAGE_OK_BUTTON.ordinal()] = 69;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.LANGUAGE_CANCEL_BUTTON.ordinal()] = 70;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.WALL_ROW_UPGRADE_OK_BUTTON.ordinal()] = 71;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.WALL_ROW_UPGRADE_CANCEL_BUTTON.ordinal()] = 72;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_SIGN_OK_BUTTON.ordinal()] = 73;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.NEWBIE_SIGN_CANCEL_BUTTON.ordinal()] = 74;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BATTLE_END_OK_BUTTON.ordinal()] = 75;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BATTLE_END_CANCEL_BUTTON.ordinal()] = 76;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.EXIT_GAME_OK_BUTTON.ordinal()] = 77;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.EXIT_GAME_CANCEL_BUTTON.ordinal()] = 78;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.MORE_GAME.ordinal()] = 79;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.COMMON_OK_BUTTON.ordinal()] = 80;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.COMMON_CANCEL_BUTTON.ordinal()] = 81;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SHIELD_OK_BUTTON.ordinal()] = 82;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SHIELD_CANCEL_BUTTON.ordinal()] = 83;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FACEBOOK_CHANGE_OK_BUTTON.ordinal()] = 84;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.FACEBOOK_CHANGE_CANCEL_BUTTON.ordinal()] = 85;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.ATTACK_DATA_EXCEPTION_OK_BUTTON.ordinal()] = 86;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.DIALOG_CLOSE.ordinal()] = 87;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.UPGRADE_COST.ordinal()] = 88;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TREASURE_COST.ordinal()] = 89;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.PURCHASE_BUILDER.ordinal()] = 90;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BUILDER_COST.ordinal()] = 91;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAINING_COST_BUTTON.ordinal()] = 92;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.ROLE_UPGRADE_FINISH.ordinal()] = 93;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SPELL_UPGRADE_FINISH.ordinal()] = 94;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SPELL_RECOVERY_FINISH.ordinal()] = 95;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_HEALING_FINISH.ordinal()] = 96;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.ROLE_UPGRADE.ordinal()] = 97;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SPELL_UPGRADE.ordinal()] = 98;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.PAGE_PREV.ordinal()] = 99;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// PAGE_PREV and PAGE_NEXT here are ActionType constants numbered 99 and 100. They are
			// separate from the ButtonAction prev and next constants in arrowMap, which use 1 to 4
			// in a separate table.
			buttonMap[ActionType.PAGE_NEXT.ordinal()] = 100;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_PREV.ordinal()] = 101;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_NEXT.ordinal()] = 102;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAINING_PAGE_PREV.ordinal()] = 103;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.TRAINING_PAGE_NEXT.ordinal()] = 104;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// HEOR_NAME_DONE is referenced with its spelling as declared in ActionType. It
			// receives case number 105.
			buttonMap[ActionType.HEOR_NAME_DONE.ordinal()] = 105;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.MATCH_FIND_COST.ordinal()] = 106;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_UNLOCK.ordinal()] = 107;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_SELECT.ordinal()] = 108;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.HERO_RENAME.ordinal()] = 109;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.RETURN_HOME_DIRECTION.ordinal()] = 110;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.ACTOR_ADD.ordinal()] = 111;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// TRAINING_COST (112) and TRAINING_COST_BUTTON (92) are two distinct constants, each
			// with its own slot and its own number.
			buttonMap[ActionType.TRAINING_COST.ordinal()] = 112;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.RESOURCE_PURCHASE.ordinal()] = 113;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SHIELD_PURCHASE.ordinal()] = 114;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BATTLE_ATTACK.ordinal()] = 115;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.BATTLE_ATTACK_NEXT.ordinal()] = 116;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_CREATE.ordinal()] = 117;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.SEND_TROOP_REQUEST.ordinal()] = 118;
		} catch (NoSuchFieldError ex) {
		}

		try {
			buttonMap[ActionType.CLAN_DISBAND.ordinal()] = 119;
		} catch (NoSuchFieldError ex) {
		}

		try {
			// JOIN_CLAN_REQUEST takes 120, the last number written, and with it the static
			// initializer finishes all five tables. Any ActionType without one of the 120 blocks,
			// or missing when this class was initialized, reads 0.
			buttonMap[ActionType.JOIN_CLAN_REQUEST.ordinal()] = 120;
		} catch (NoSuchFieldError ex) {
		}
	}
}
