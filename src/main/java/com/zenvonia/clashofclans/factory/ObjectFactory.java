/*
 * Builds message objects from a set of static builders that live as long as the class does, one
 * per field below. Each factory method writes its arguments into one builder and returns build(),
 * so any field it does not set keeps the value left by an earlier call, or by other code, since
 * the builders are public. Only createBattleLog, createMap and createUi clear their builder first,
 * and the second createSpellData overload starts from a new builder. Two builders, layoutBuilder
 * and heroAbilityBuilder, are each shared by two methods, which ties those methods' results to the
 * order of calls.
 */
package com.zenvonia.clashofclans.factory;

import com.badlogic.gdx.utils.Array;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.messages.Achievement;
import com.zenvonia.clashofclans.messages.AchievementBuilder;
import com.zenvonia.clashofclans.messages.Attack;
import com.zenvonia.clashofclans.messages.AttackBuilder;
import com.zenvonia.clashofclans.messages.Barracks;
import com.zenvonia.clashofclans.messages.BarracksBuilder;
import com.zenvonia.clashofclans.messages.BattleLog;
import com.zenvonia.clashofclans.messages.BattleLogBuilder;
import com.zenvonia.clashofclans.messages.Cannon;
import com.zenvonia.clashofclans.messages.CannonBuilder;
import com.zenvonia.clashofclans.messages.Chat;
import com.zenvonia.clashofclans.messages.ChatBuilder;
import com.zenvonia.clashofclans.messages.ClanData;
import com.zenvonia.clashofclans.messages.ClanDataBuilder;
import com.zenvonia.clashofclans.messages.Defense;
import com.zenvonia.clashofclans.messages.DefenseBuilder;
import com.zenvonia.clashofclans.messages.Effect;
import com.zenvonia.clashofclans.messages.EffectBuilder;
import com.zenvonia.clashofclans.messages.EffectType;
import com.zenvonia.clashofclans.messages.ElixirStorage;
import com.zenvonia.clashofclans.messages.ElixirStorageBuilder;
import com.zenvonia.clashofclans.messages.Event;
import com.zenvonia.clashofclans.messages.EventBuilder;
import com.zenvonia.clashofclans.messages.Friend;
import com.zenvonia.clashofclans.messages.FriendBuilder;
import com.zenvonia.clashofclans.messages.HeroAbility;
import com.zenvonia.clashofclans.messages.HeroAbilityBuilder;
import com.zenvonia.clashofclans.messages.Invite;
import com.zenvonia.clashofclans.messages.InviteBuilder;
import com.zenvonia.clashofclans.messages.Layout;
import com.zenvonia.clashofclans.messages.LayoutBuilder;
import com.zenvonia.clashofclans.messages.League;
import com.zenvonia.clashofclans.messages.LeagueBuilder;
import com.zenvonia.clashofclans.messages.Loot;
import com.zenvonia.clashofclans.messages.LootBuilder;
import com.zenvonia.clashofclans.messages.MapData;
import com.zenvonia.clashofclans.messages.MapDataBuilder;
import com.zenvonia.clashofclans.messages.Message;
import com.zenvonia.clashofclans.messages.MessageBuilder;
import com.zenvonia.clashofclans.messages.Mine;
import com.zenvonia.clashofclans.messages.MineBuilder;
import com.zenvonia.clashofclans.messages.Offer;
import com.zenvonia.clashofclans.messages.OfferBuilder;
import com.zenvonia.clashofclans.messages.Profile;
import com.zenvonia.clashofclans.messages.ProfileBuilder;
import com.zenvonia.clashofclans.messages.Purchase;
import com.zenvonia.clashofclans.messages.PurchaseBuilder;
import com.zenvonia.clashofclans.messages.Quest;
import com.zenvonia.clashofclans.messages.QuestBuilder;
import com.zenvonia.clashofclans.messages.Replay;
import com.zenvonia.clashofclans.messages.ReplayBuilder;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.messages.ResourceReward;
import com.zenvonia.clashofclans.messages.ResourceRewardBuilder;
import com.zenvonia.clashofclans.messages.Reward;
import com.zenvonia.clashofclans.messages.RewardBuilder;
import com.zenvonia.clashofclans.messages.Session;
import com.zenvonia.clashofclans.messages.SessionBuilder;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.messages.SettingsBuilder;
import com.zenvonia.clashofclans.messages.Shop;
import com.zenvonia.clashofclans.messages.ShopBuilder;
import com.zenvonia.clashofclans.messages.Spell;
import com.zenvonia.clashofclans.messages.SpellBuilder;
import com.zenvonia.clashofclans.messages.SpellData;
import com.zenvonia.clashofclans.messages.SpellDataBuilder;
import com.zenvonia.clashofclans.messages.skillCooldownWidth;
import com.zenvonia.clashofclans.messages.TaskProgress;
import com.zenvonia.clashofclans.messages.TaskProgressBuilder;
import com.zenvonia.clashofclans.messages.TextMessage;
import com.zenvonia.clashofclans.messages.TextMessageBuilder;
import com.zenvonia.clashofclans.messages.TimedAmount;
import com.zenvonia.clashofclans.messages.TimedAmountBuilder;
import com.zenvonia.clashofclans.messages.TownHall;
import com.zenvonia.clashofclans.messages.TownHallBuilder;
import com.zenvonia.clashofclans.messages.Trap;
import com.zenvonia.clashofclans.messages.TrapBuilder;
import com.zenvonia.clashofclans.messages.TroopInfo;
import com.zenvonia.clashofclans.messages.TroopInfoBuilder;
import com.zenvonia.clashofclans.messages.Tutorial;
import com.zenvonia.clashofclans.messages.TutorialBuilder;
import com.zenvonia.clashofclans.messages.Ui;
import com.zenvonia.clashofclans.messages.UiBuilder;
import com.zenvonia.clashofclans.messages.VillageInfo;
import com.zenvonia.clashofclans.messages.VillageInfoBuilder;
import com.zenvonia.clashofclans.messages.WallBreaker;
import com.zenvonia.clashofclans.messages.WallBreakerBuilder;
import com.zenvonia.clashofclans.messages.WallData;
import com.zenvonia.clashofclans.messages.WallDataBuilder;
import com.zenvonia.clashofclans.messages.ElapsedTime;
import com.zenvonia.clashofclans.messages.ElapsedTimeBuilder;
import com.zenvonia.clashofclans.messages.ClanMessage;
import com.zenvonia.clashofclans.messages.ClanMessageBuilder;
import com.zenvonia.clashofclans.messages.EmptyMessage;
import com.zenvonia.clashofclans.messages.EmptyMessageBuilder;
import com.zenvonia.clashofclans.messages.ChatEntry;
import com.zenvonia.clashofclans.messages.ChatEntryBuilder;
import com.zenvonia.clashofclans.messages.EmptyRequest;
import com.zenvonia.clashofclans.messages.EmptyRequestBuilder;
import com.zenvonia.clashofclans.messages.EmptyResponse;
import com.zenvonia.clashofclans.messages.EmptyResponseBuilder;
import com.zenvonia.clashofclans.messages.BuildingActionMessage;

import java.util.ArrayList;

/**
 * Every member is static and no instance state exists, so all callers in the process write to and
 * build from the same builder objects declared below.
 */
public class ObjectFactory {

    // Shared builders, reused by every call below.
    public static final SpellDataBuilder spellDataBuilder = SpellData.newBuilder();
    /**
     * Nothing in this class sets fields on this builder, so createWallData returns the builder's
     * starting state plus anything other code writes through this public field. The same holds for
     * clanDataBuilder, heroDataBuilder, townHallBuilder, armyCampBuilder,
     * resourceCollectorBuilder, troopBuilder, spellBuilder, eventBuilder, offerBuilder and
     * profileBuilder.
     */
    public static final WallDataBuilder wallDataBuilder = WallData.newBuilder();
    public static final ClanDataBuilder clanDataBuilder = ClanData.newBuilder();
    public static final EmptyMessageBuilder heroDataBuilder = EmptyMessage.newBuilder();
    public static final TaskProgressBuilder goldStorageBuilder = TaskProgress.newBuilder();
    public static final ElixirStorageBuilder elixirStorageBuilder = ElixirStorage.newBuilder();
    public static final ResourceRewardBuilder darkElixirStorageBuilder = ResourceReward.newBuilder();
    public static final CannonBuilder cannonBuilder = Cannon.newBuilder();
    public static final MineBuilder mineBuilder = Mine.newBuilder();
    public static final TownHallBuilder townHallBuilder = TownHall.newBuilder();
    public static final BarracksBuilder barracksBuilder = Barracks.newBuilder();
    public static final EmptyResponseBuilder armyCampBuilder = EmptyResponse.newBuilder();
    public static final TextMessageBuilder laboratoryBuilder = TextMessage.newBuilder();
    public static final EmptyRequestBuilder resourceCollectorBuilder = EmptyRequest.newBuilder();
    public static final DefenseBuilder defenseBuilder = Defense.newBuilder();
    public static final TrapBuilder trapBuilder = Trap.newBuilder();
    public static final WallBreakerBuilder wallBreakerBuilder = WallBreaker.newBuilder();
    /**
     * decorationBuilder and purchaseBuilder build the same type but are separate instances, so an
     * id set by attackStartParams never shows up in createPurchase's result, or the reverse.
     */
    public static final ElapsedTimeBuilder decorationBuilder = ElapsedTime.newBuilder();
    public static final ClanMessageBuilder obstacleBuilder = ClanMessage.newBuilder();
    public static final VillageInfoBuilder villageBuilder = VillageInfo.newBuilder();
    public static final AchievementBuilder achievementBuilder = Achievement.newBuilder();
    public static final QuestBuilder questBuilder = Quest.newBuilder();
    public static final TroopInfoBuilder troopBuilder = TroopInfo.newBuilder();
    public static final SpellBuilder spellBuilder = Spell.newBuilder();
    public static final EventBuilder eventBuilder = Event.newBuilder();
    public static final OfferBuilder offerBuilder = Offer.newBuilder();
    /**
     * Shared by createHeroAbility, which writes id and level, and createClanWar, which writes
     * nothing and so returns the last pair written.
     */
    public static final HeroAbilityBuilder heroAbilityBuilder = HeroAbility.newBuilder();
    public static final TimedAmountBuilder clanWarBuilder = TimedAmount.newBuilder();
    public static final LeagueBuilder leagueBuilder = League.newBuilder();
    public static final ChatBuilder chatBuilder = Chat.newBuilder();
    public static final MessageBuilder messageBuilder = Message.newBuilder();
    public static final FriendBuilder friendBuilder = Friend.newBuilder();
    public static final InviteBuilder inviteBuilder = Invite.newBuilder();
    public static final RewardBuilder rewardBuilder = Reward.newBuilder();
    public static final LootBuilder lootBuilder = Loot.newBuilder();
    public static final ShopBuilder shopBuilder = Shop.newBuilder();
    public static final ElapsedTimeBuilder purchaseBuilder = ElapsedTime.newBuilder();
    public static final SessionBuilder sessionBuilder = Session.newBuilder();
    public static final ProfileBuilder profileBuilder = Profile.newBuilder();
    public static final Replay.Builder replayBuilder = Replay.newBuilder();
    /**
     * This is one of three builders, with mapBuilder and uiBuilder, that its method clears before
     * filling, so its results do not build on earlier calls.
     */
    public static final BattleLogBuilder battleLogBuilder = BattleLog.newBuilder();
    public static final AttackBuilder attackBuilder = Attack.newBuilder();
    public static final LayoutBuilder layoutBuilder = Layout.newBuilder();
    public static final ChatEntryBuilder tutorialStepBuilder = ChatEntry.newBuilder();
    public static final TutorialBuilder tutorialBuilder = Tutorial.newBuilder();
    public static final MapDataBuilder mapBuilder = MapData.newBuilder();
    public static final UiBuilder uiBuilder = Ui.newBuilder();
    public static final SettingsBuilder settingsBuilder = FileSettings.newBuilder();
    public static final EffectBuilder effectBuilder = Effect.newBuilder();


    /**
     * Overwrites id and name on the shared builder but never sets result, so the result field of
     * the returned SpellData is whatever spellDataBuilder already held.
     */
    public static SpellData createSpellData(long id, String name) {
        spellDataBuilder.setId(id);
        spellDataBuilder.setName(name);
        return spellDataBuilder.build();
    }

    /**
     * The shooter phase's result for the village (127); a builder of its own, so no name from a
     * sign-in goes with it.
     */
    public static SpellData createSpellData(long id, skillCooldownWidth result) {
        return SpellData.newBuilder().setId(id).setResult(result).build();
    }

    public static WallData createWallData() {
        return wallDataBuilder.build();
    }

    public static ClanData createClanData() {
        return clanDataBuilder.build();
    }

    public static EmptyMessage createHeroData() {
        return heroDataBuilder.build();
    }

    /**
     * Sets name, id and level on every call, so two calls with equal arguments build equal
     * contents unless something else writes to goldStorageBuilder between them.
     */
    public static TaskProgress createHeroRename(String name, int id, int level) {
        goldStorageBuilder.setName(name);
        goldStorageBuilder.setId(id);
        goldStorageBuilder.setLevel(level);
        return goldStorageBuilder.build();
    }

    public static ElixirStorage buildNickname(String name) {
        elixirStorageBuilder.setName(name);
        return elixirStorageBuilder.build();
    }

    /**
     * The parameter order (content, id, name, actionId, level) differs from the setter order. For
     * example, buildFacebookProfile("ok", 4, "n", 9, 2) yields id 4, content "ok", name "n",
     * actionId 9 and level 2.
     */
    public static ResourceReward buildFacebookProfile(String content, int id, String name, int actionId, int level) {
        darkElixirStorageBuilder.setId(id);
        darkElixirStorageBuilder.setContent(content);
        darkElixirStorageBuilder.setName(name);
        darkElixirStorageBuilder.setActionId(actionId);
        darkElixirStorageBuilder.setLevel(level);
        return darkElixirStorageBuilder.build();
    }

    /**
     * Only name is written. Every other field of the returned Cannon comes from cannonBuilder's
     * current state.
     */
    public static Cannon createClanSearchRequest(String name) {
        cannonBuilder.setName(name);
        return cannonBuilder.build();
    }

    /**
     * Sets only the id, so the id is the one value this call decides. buildMatchFind,
     * promoteToLeader, createClanJoinRequest, attackStartParams, createChat, promoteToElder,
     * createPurchase, createSession and demoteToMember follow the same pattern, each on its own
     * builder.
     */
    public static Mine createMine(long id) {
        mineBuilder.setId(id);
        return mineBuilder.build();
    }

    public static TownHall createTownHall() {
        return townHallBuilder.build();
    }

    /**
     * Builds from armyCampBuilder, so the result is an EmptyResponse rather than a Barracks.
     */
    public static EmptyResponse createBarracks() {
        return armyCampBuilder.build();
    }

    /**
     * Writes into laboratoryBuilder, which is a TextMessage builder. leaveClan does not
     * touch this builder.
     */
    public static TextMessage disbandClan(String name) {
        laboratoryBuilder.setName(name);
        return laboratoryBuilder.build();
    }

    public static EmptyRequest leaveClan() {
        return resourceCollectorBuilder.build();
    }


    public static Defense buildMatchFind(long id) {
        defenseBuilder.setId(id);
        return defenseBuilder.build();
    }

    public static Trap promoteToLeader(long id) {
        trapBuilder.setId(id);
        return trapBuilder.build();
    }

    public static WallBreaker createClanJoinRequest(long id) {
        wallBreakerBuilder.setId(id);
        return wallBreakerBuilder.build();
    }


    public static ElapsedTime attackStartParams(long id) {
        decorationBuilder.setId(id);
        return decorationBuilder.build();
    }

    /**
     * Overwrites both id and name, so the result depends on these two arguments plus any other
     * field obstacleBuilder already holds. kickMember follows the same pattern on villageBuilder.
     */
    public static ClanMessage joinClan(long id, String name) {
        obstacleBuilder.setId(id);
        obstacleBuilder.setName(name);
        return obstacleBuilder.build();
    }

    public static VillageInfo kickMember(long id, String name) {
        villageBuilder.setId(id);
        villageBuilder.setName(name);
        return villageBuilder.build();
    }


    /**
     * Sets only the name, like createQuest and sendMail. Each of these uses its own builder, so a
     * name set here never appears in a Quest or a Message.
     */
    public static Achievement createAchievement(String name) {
        achievementBuilder.setName(name);
        return achievementBuilder.build();
    }

    public static Quest createQuest(String name) {
        questBuilder.setName(name);
        return questBuilder.build();
    }

    public static TroopInfo createTroop() {
        return troopBuilder.build();
    }

    public static Spell createSpell() {
        return spellBuilder.build();
    }

    public static Event createEvent() {
        return eventBuilder.build();
    }

    public static Offer createOffer() {
        return offerBuilder.build();
    }


    /**
     * Writes both fields that createClanWar later reads. For example, createHeroAbility(3, 5)
     * followed by createClanWar() gives two HeroAbility results that both hold id 3 and level 5.
     */
    public static HeroAbility createHeroAbility(int id, int level) {
        heroAbilityBuilder.setId(id);
        heroAbilityBuilder.setLevel(level);
        return heroAbilityBuilder.build();
    }


    /**
     * Sets nothing on heroAbilityBuilder, so the result holds the id and level of the latest
     * createHeroAbility call, or the builder's starting values if none has run.
     */
    public static HeroAbility createClanWar() {
        return heroAbilityBuilder.build();
    }

    /**
     * All three fields are overwritten on each call. For example, createDonation(8L, 2, 5000L)
     * gives a TimedAmount with id 8, level 2 and resource 5000.
     */
    public static TimedAmount createDonation(long id, int level, long resource) {
        clanWarBuilder.setId(id);
        clanWarBuilder.setLevel(level);
        clanWarBuilder.setResource(resource);
        return clanWarBuilder.build();
    }

    public static League createChat(long id) {
        leagueBuilder.setId(id);
        return leagueBuilder.build();
    }

    public static Chat promoteToElder(long id) {
        chatBuilder.setId(id);
        return chatBuilder.build();
    }

    public static Message sendMail(String name) {
        messageBuilder.setName(name);
        return messageBuilder.build();
    }

    /**
     * Copies from and to in argument order with no check here, so swapping the arguments at a call
     * site swaps them in the result.
     */
    public static Friend createInvite(String from, String to) {
        friendBuilder.setFrom(from);
        friendBuilder.setTo(to);
        return friendBuilder.build();
    }

    public static Invite createReward(String content, String name) {
        inviteBuilder.setContent(content);
        inviteBuilder.setName(name);
        return inviteBuilder.build();
    }

    /**
     * Same shape as buildFacebookProfile but on lootBuilder, with no content and an int id. For
     * example, createClanEdit(1, "a", 6, 3) yields id 1, name "a", actionId 6 and level 3.
     */
    public static Loot createClanEdit(int id, String name, int actionId, int level) {
        lootBuilder.setId(id);
        lootBuilder.setName(name);
        lootBuilder.setActionId(actionId);
        lootBuilder.setLevel(level);
        return lootBuilder.build();
    }

    /**
     * Pairs a long id with a name on shopBuilder, and both are overwritten on each call.
     */
    public static Shop requestTroops(long id, String name) {
        shopBuilder.setId(id);
        shopBuilder.setName(name);
        return shopBuilder.build();
    }

    public static ElapsedTime createPurchase(long id) {
        purchaseBuilder.setId(id);
        return purchaseBuilder.build();
    }

    public static Session createSession(long id) {
        sessionBuilder.setId(id);
        return sessionBuilder.build();
    }

    public static Profile createProfile() {
        return profileBuilder.build();
    }

    /**
     * Copies the attacker id and two timestamps from data, which must not be null or the first
     * getter will throw. Other Replay fields persist across calls.
     */
    public static Replay buildRevenge(BuildingData data) {
        replayBuilder.setCreationTime(data.getAttackerId());
        replayBuilder.setStartTime(data.getStartTime());
        replayBuilder.setEndTime(data.getEndTime());
        return replayBuilder.build();
    }

    /**
     * Builds a log of playerId and every entry of soldiers in list order. For example, soldiers
     * [s1, s2] gives a log holding s1 then s2. A null soldiers list throws NullPointerException at
     * size().
     */
    public static BattleLog createBattleLog(String playerId, ArrayList<FileSettings> soldiers) {
        // Cleared first so that the playerId and soldiers from the previous call do not carry into
        // this log.
        battleLogBuilder.clear();
        battleLogBuilder.setPlayerId(playerId);
        // The size is read once, so the list must not grow or shrink while the loop runs.
        int size = soldiers.size();
        for (int i = 0; i < size; i++) {
            battleLogBuilder.addSoldier(soldiers.get(i));
        }
        return battleLogBuilder.build();
    }

    public static Attack demoteToMember(long id) {
        attackBuilder.setId(id);
        return attackBuilder.build();
    }


    /**
     * Overwrites all six fields, so its output does not depend on earlier calls.
     * attackCancelParams shares this builder, so a later attackCancelParams call keeps these start
     * values and replaces only max.
     */
    public static Layout attackResultParams(int startGold, int startElixir, int startDarkElixir, int townHallLevel, int health, long max) {
        layoutBuilder.setStartGold(startGold);
        layoutBuilder.setStartElixir(startElixir);
        layoutBuilder.setStartDarkElixir(startDarkElixir);
        layoutBuilder.setTownHallLevel(townHallLevel);
        layoutBuilder.setHealth(health);
        layoutBuilder.setMax(max);
        return layoutBuilder.build();
    }   
    /**
     * Writes id into the max field of the shared layoutBuilder. All other fields stay as the last
     * attackResultParams call left them. Before any attackResultParams call, they are the
     * builder's initial values.
     */
    public static Layout attackCancelParams(long id) {
        layoutBuilder.setMax(id);
        return layoutBuilder.build();
    }

	public static ChatEntry createTutorial(String name, String subject, String uri, String actorKey) {
        tutorialStepBuilder.setName(name);
        tutorialStepBuilder.setSubject(subject);
        tutorialStepBuilder.setUri(uri);
        tutorialStepBuilder.setActorKey(actorKey);
        return tutorialStepBuilder.build();
    }

    /**
     * Fills the map from objects in index order after a clear, so each result holds only this
     * call's entries.
     */
    public static MapData createMap(Array<BuildingActionMessage> objects) {
        mapBuilder.clear();
        // size is the public count field of the libGDX Array, not its backing capacity, so the
        // loop reads only the filled slots.
        int size = objects.size;
        for (int i = 0; i < size; i++) {
            BuildingActionMessage obj = objects.get(i);
            // Null slots are skipped rather than added. For example, [a, null, b] gives a map
            // holding a then b.
            if (obj == null) {
                continue;
            }
            mapBuilder.addObject(obj);
        }
        return mapBuilder.build();
    }

    /**
     * Clears, then adds every layout in order. Unlike createMap, entries are not filtered for null
     * here.
     */
    public static Ui createUi(Array<Replays> layouts) {
        uiBuilder.clear();
        int size = layouts.size;
        for (int i = 0; i < size; i++) {
            uiBuilder.addLayout(layouts.get(i));
        }
        return uiBuilder.build();
    }

    /**
     * Stores minValue and maxValue exactly as given, without comparing them.
     */
    public static FileSettings createSettings(String minValue, String maxValue) {
        settingsBuilder.setMinValue(minValue);
        settingsBuilder.setMaxValue(maxValue);
        return settingsBuilder.build();
    }

    /**
     * Sets type before id. Both are overwritten on each call, so no type from a previous call
     * carries into the next result.
     */
    public static Effect createEffect(long id, EffectType type) {
        effectBuilder.setType(type);
        effectBuilder.setId(id);
        return effectBuilder.build();
    }
}
