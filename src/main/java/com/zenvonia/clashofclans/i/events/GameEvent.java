/*
 * Kinds of game event that EventDispatcher can route to listeners.
 */
package com.zenvonia.clashofclans.i.events;

public enum GameEvent {
    VillageNamed,
    HeroUnlocked,
    HeroLevelChanged,
    SpellLevelChanged,
    BuildingUpgraded,
    TownHallUpgraded,
    ResourceAmountChanged,
    ResourceCollected,
    ObstacleRemoved,
    ArmyResearchCompleted,
    ArmyTrained,
    MissionUnlocked,
    TaskTriggered,
    TaskCompleted,
    TaskRewardsClaimed,
    ClanChanged,
    ArmyDonated,
    ArmyReceived,
    BattleEnded,
    FacebookLinked,
    ;

    /**
     * Its length sizes the dispatcher's per-event table, and each constant's ordinal selects that
     * event's slot.
     */
    public static final GameEvent[] ALL = values();
}
