/*
 * Holds one int table per enum, each sized to values().length so every ordinal indexes it, and
 * fills them once when the class initializes. Listed constants get 1, 2, 3 and so on in the order
 * written, and all others read 0. Each assignment sits in its own try that catches
 * NoSuchFieldError, so a constant missing at run time leaves only that entry at 0 and does not
 * stop class initialization.
 */
package com.zenvonia.clashofclans.battle;

import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ButtonAction;
import com.zenvonia.clashofclans.ui.widget.ResourceType;

/**
 * Package-private, so only classes in the battle package can read these tables.
 */
class EnumSwitchMaps4 {
    /**
     * Its initializer runs before the static block, which fills it: BARRACK_ADD 1, BUILDER_ADD 2,
     * BATTLE 3.
     */
    static final int[] tutorialPhaseMap = new int[com.zenvonia.clashofclans.tutorial2.TutorialPhase.values().length];
    static final int[] resourceTypeMap;
    static final int[] buttonActionMap;
    static final int[] actionTypeMap;
    /**
     * Only CLICKED gets an entry, 1; every other ClickKind reads 0.
     */
    static final int[] clickKindMap;
    /**
     * Two TroopType constants get 1 and 2; any others read 0.
     */
    static final int[] troopTypeMap;

    static {
        // A caught error leaves this slot at 0, and the following try blocks still run.
        try {
            tutorialPhaseMap[com.zenvonia.clashofclans.tutorial2.TutorialPhase.BARRACK_ADD
                    .ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            tutorialPhaseMap[com.zenvonia.clashofclans.tutorial2.TutorialPhase.BUILDER_ADD
                    .ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            tutorialPhaseMap[com.zenvonia.clashofclans.tutorial2.TutorialPhase.BATTLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Each later table is created just before its own entries are written.
        resourceTypeMap = new int[ResourceType.values().length];

        try {
            // COIN reads 1 and WATER 2; other ResourceType values read 0.
            resourceTypeMap[ResourceType.COIN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            resourceTypeMap[ResourceType.WATER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        buttonActionMap = new int[ButtonAction.values().length];

        try {
            // SHOP_ADD_OK reads 1 and SHOP_ADD_CANCEL 2.
            buttonActionMap[ButtonAction.SHOP_ADD_OK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            buttonActionMap[ButtonAction.SHOP_ADD_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // Twelve ActionType constants get 1 through 12 by their order here, not by ordinal: ATTACK
        // reads 5 whatever its position in ActionType.
        actionTypeMap = new int[ActionType.values().length];

        try {
            actionTypeMap[ActionType.HERO_DIALOG_OPEN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.ACHIEVEMENTS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.CHAT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.SHOP_OPEN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.ATTACK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.BATTLE_LOG.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.SETTING.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.GIFT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.CROWN_RANKING.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.SHOP_OPEN_BUILDER.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            actionTypeMap[ActionType.SHOP_OPEN_SHIELD.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        // SHOP_OPEN_GEM takes the last number, 12, so actionTypeMap holds values 0 to 12.
        try {
            actionTypeMap[ActionType.SHOP_OPEN_GEM.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        clickKindMap = new int[com.zenvonia.clashofclans.touch.ClickKind.values().length];

        try {
            clickKindMap[com.zenvonia.clashofclans.touch.ClickKind.CLICKED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        troopTypeMap = new int[com.zenvonia.clashofclans.troop2.TroopType.values().length];

        try {
            troopTypeMap[com.zenvonia.clashofclans.troop2.TroopType.Bob.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            troopTypeMap[com.zenvonia.clashofclans.troop2.TroopType.Alice.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
