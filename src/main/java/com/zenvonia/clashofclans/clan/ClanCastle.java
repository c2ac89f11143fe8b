/*
 * Tracks a village's clan membership, its one clan castle building, the donation-request cooldown
 * and the troops donated into the castle, and saves and restores all of it through ClanProto.
 * onAdded captures the castle and subscribes to its level changes, while canAdd and canRemove keep
 * it unique and in place. A donation either goes straight into the castle's troop container or
 * waits in a time-ordered DonationQueue that onUpdate drains. DefenderPlacer, driven by
 * updateDefenders and flushDefenders, sends castle troops out as defenders and later removes the
 * fallen ones. load expects the castle to have been added first, since castle troops are dropped
 * while it is null.
 */
package com.zenvonia.clashofclans.clan;

import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.army.TroopContainer;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.cost.Prices;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.village.level.LevelListener;
import com.zenvonia.clashofclans.village.level.LevelTracker;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.timing.TimeWindow;
import com.zenvonia.clashofclans.messages.CastleTroopsProto;
import com.zenvonia.clashofclans.messages.ClanProto;
import com.zenvonia.clashofclans.messages.ClanProtoBuilder;
import com.zenvonia.clashofclans.messages.DonationProto;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.util.Time;

public class ClanCastle extends BuildingComponent implements LevelListener {
    /**
     * Shared by every instance; set by initTroopData and null until that static call is made.
     */
    private static Price troopData;
    /**
     * Donation cooldown in milliseconds, shared by every instance and set by initDonateCooldown;
     * it stays 0 until that call.
     */
    private static long donateCooldown;

    /**
     * Zero marks a village with no clan; the badge and title setters and saveClan check this value
     * rather than clanName.
     */
    private long clanId = 0L;
    /**
     * The village's one clan castle building, set by onAdded and cleared only by reset; donation
     * and defender logic does nothing useful while it is null.
     */
    private com.zenvonia.clashofclans.building.ClanCastle castle;
    private int castleLevel;
    private String clanName;
    private int clanBadge;
    private ClanTitle title;
    /**
     * Cooldown window started by requestDonate or restored by loadDonation; its end time decides
     * how many gems an early request costs.
     */
    private final TimeWindow donations = new TimeWindow();
    /**
     * Donations whose presentTime lies ahead of the village clock; their housing stays reserved so
     * donateTroop cannot overfill the castle.
     */
    private final DonationQueue pendingReceives = new DonationQueue(this);
    /**
     * True while a donation cooldown is running; onUpdate clears it once the window has no time
     * remaining, and saveDonation writes the window only while it is set.
     */
    private boolean donatePending;
    /**
     * These hold housing space, not troop counts: each add call grows a total by the troop type's
     * housing, so a troop of housing 5 adds 5.
     */
    private int donatedSpace;
    private int receivedSpace;
    private final DefenderPlacer defenders = new DefenderPlacer(this);

    public ClanCastle(Village village) {
        super(village);
    }

    public com.zenvonia.clashofclans.building.ClanCastle getCastle() {
        return castle;
    }

    public int getCastleLevel() {
        return castleLevel;
    }

    public long getClanId() {
        return clanId;
    }

    public String getClanName() {
        return clanName;
    }

    public int getClanBadge() {
        return clanBadge;
    }

    public ClanTitle getTitle() {
        return title;
    }

    /**
     * Applies clan fields read from a snapshot. A non-zero id needs a non-empty name and a known
     * title code, and sets the fields without firing an event. A zero id is accepted only with a
     * null or empty name and a zero badge and title, and then clears membership through leaveClan,
     * which fires ClanChanged.
     */
    private void applyClan(long clanId, String clanName, int badge, int title) {
        if (clanId != 0) {
            requireName(clanName);
            this.clanId = clanId;
            this.clanName = clanName;
            this.clanBadge = badge;
            this.title = ClanTitle.fromValue(title);
        }
        else {
            requireNoName(clanName);
            requireZero(badge);
            requireZero(title);
            leaveClan();
        }
    }

    /**
     * Rejects id 0 because 0 is the no-clan marker; a new member always starts with the Member
     * title, and listeners hear of it through ClanChanged.
     */
    public void joinClan(long clanId, String clanName, int badge) {
        if (clanId == 0)
            throw new IllegalArgumentException();
        requireName(clanName);
        this.clanId = clanId;
        this.clanName = clanName;
        this.clanBadge = badge;
        this.title = ClanTitle.Member;
        village.notifyEvent(GameEvent.ClanChanged);
    }

    /**
     * Only valid while in a clan; unlike joinClan it fires no event.
     */
    public void setClanBadge(int clanBadge) {
        if (clanId == 0)
            throw new IllegalStateException();
        this.clanBadge = clanBadge;
    }

    /**
     * Requires membership and a non-null title, since saveClan reads the title of any member.
     */
    public void setTitle(ClanTitle title) {
        if (clanId == 0)
            throw new IllegalStateException();
        if (title == null)
            throw new NullPointerException();
        this.title = title;
    }

    /**
     * Resets every clan field to the no-clan state and fires ClanChanged even if the village was
     * already clanless.
     */
    public void leaveClan() {
        clanId = 0;
        clanName = null;
        clanBadge = 0;
        title = null;
        village.notifyEvent(GameEvent.ClanChanged);
    }

    /**
     * A null name throws NullPointerException and an empty one IllegalArgumentException.
     */
    private static void requireName(String clanName) {
        if (clanName == null)
            throw new NullPointerException();
        if (clanName.length() == 0)
            throw new IllegalArgumentException();
    }

    /**
     * Accepts only null or empty, the forms a clanless snapshot may carry.
     */
    private static void requireNoName(String clanName) {
        if (clanName == null || clanName.length() == 0)
            return;
        throw new IllegalArgumentException();
    }

    private static void requireZero(int value) {
        if (value == 0)
            return;
        throw new IllegalArgumentException();
    }

    public Price getTroopData() {
        return troopData;
    }

    public TimeProgress getDonations() {
        return donations;
    }

    /**
     * Starts a new donation cooldown at requestTime. It fails without a castle whose tracker has
     * started, without a clan, or when requestTime is ahead of the village clock. If the previous
     * window ends after requestTime, the gap is paid in gems first: window end 10000 and request
     * 4000 charge gemsForTime(6000), and a failed gem spend leaves the old window untouched. On
     * success the window runs from requestTime for donateCooldown and is synced to the clock.
     */
    public boolean requestDonate(long requestTime) {
        if (castle == null || castle.getTracker().isUnstarted())
            return false;
        if (clanId == 0)
            return false;
        long current = village.getClock().timestamp();
        if (requestTime > current) {
            LogFacade.errorFor(this, "Request donate: time > village time");
            return false;
        }
        long endTime = donations.getEndTime();
        if (requestTime < endTime) {
            // skipping the rest of the cooldown is paid with gems
            int gems = ResourceConversion.gemsForTime(endTime - requestTime);
            if (!village.spendResource(ResourceType.Gem, gems))
                return false;
        }
        donations.setStartDuration(requestTime, donateCooldown);
        donations.syncProgress(village.getClock());
        donatePending = true;
        return true;
    }

    /**
     * Places one donated troop. Free space leaves out housing already reserved by queued
     * donations: free 20 with 5 pending leaves 15, so a troop of housing 18 is refused. A
     * presentTime later than the village clock queues the troop for onUpdate; otherwise it goes
     * into the container at once and the container's result is returned.
     */
    public boolean donateTroop(TroopType troop, int troopLevel, long presentTime) {
        if (castle != null && !castle.getTracker().isUnstarted()) {
            TroopContainer side = castle.getSide();
            int freeSpace = side.getFreeSpace() - pendingReceives.getPendingSpace();
            if (troop.getHousing() > freeSpace)
                return false;
            if (presentTime > village.getClockTime())
                return pendingReceives.addPending(troop, troopLevel, presentTime);
            else
                return side.addOne(troop, troopLevel);
        }
        return false;
    }

    public int getDonatedSpace() {
        return donatedSpace;
    }

    public int getReceivedSpace() {
        return receivedSpace;
    }

    public void addDonatedSpace(TroopType troop) {
        donatedSpace += troop.getHousing();
    }

    public void addReceivedSpace(TroopType troop) {
        receivedSpace += troop.getHousing();
    }

    /**
     * Delegates each pass to DefenderPlacer, which does nothing more after it has finished until
     * reset.
     */
    public void updateDefenders() {
        defenders.placeDefenders();
    }

    /**
     * Removes from the castle's container the troops DefenderPlacer recorded as fallen.
     */
    public void flushDefenders() {
        defenders.flushReceived();
    }

    /**
     * Runs on each village update: clears donatePending once the synced cooldown has zero
     * remaining, then moves every queued donation whose time has come into the castle.
     */
    @Override
    public void onUpdate() {
        if (donatePending) {
            donations.syncProgress(village.getClock());
            if (donations.getRemaining() == 0)
                donatePending = false;
        }
        pendingReceives.flushPending();
    }

    private static boolean isClanCastle(Entity entity) {
        return entity.getType() == BuildingType.ClanCastle;
    }

    /**
     * Refuses a second clan castle while one is held; every other entity is allowed.
     */
    @Override
    public boolean canAdd(Entity entity) {
        if (isClanCastle(entity) && castle != null) {
            LogFacade.errorFor(this, "ClanCastle alreay exists");
            return false;
        }
        return true;
    }

    /**
     * Takes the added castle as this component's castle, copies its current level and subscribes
     * to later level changes through onLevelChanged.
     */
    @Override
    public void onAdded(Entity entity) {
        if (isClanCastle(entity)) {
            com.zenvonia.clashofclans.building.ClanCastle child = (com.zenvonia.clashofclans.building.ClanCastle) entity;
            castle = child;
            castleLevel = child.getTracker().getLevel();
            child.getTracker().addListener(this);
        }
    }

    /**
     * The held castle can never be removed; any other entity can.
     */
    @Override
    public boolean canRemove(Entity entity) {
        if (entity == castle) {
            LogFacade.errorFor(this, "ClanCastle couldn't be removed");
            return false;
        }
        return true;
    }

    /**
     * Only level changes from the held castle update castleLevel; a change from any other host is
     * logged and ignored.
     */
    @Override
    public void onLevelChanged(LevelTracker tracker) {
        if (tracker.getHost() == castle)
            castleLevel = tracker.getLevel();
        else
            LogFacade.errorFor(this, "Wrong ClanCastle: " + tracker.getHost().getType());
    }

    /**
     * Returns every field, the donation queue and the defender placer to their starting values, so
     * a following load begins from empty state.
     */
    @Override
    public void reset() {
        castle = null;
        castleLevel = 0;
        clanId = 0;
        clanName = null;
        clanBadge = 0;
        title = null;
        donatePending = false;
        donations.reset();
        pendingReceives.reset();
        donatedSpace = 0;
        receivedSpace = 0;
        defenders.reset();
    }

    /**
     * Restores in a fixed order: castle troops, clan fields, donation window, then housing totals.
     * Troops are kept only if onAdded has already supplied the castle.
     */
    public void load(ClanProto proto) {
        if (proto.hasCastleTroops())
            loadCastleTroops(proto.getCastleTroops());
        loadClan(proto);
        if (proto.hasDonation())
            loadDonation(proto.getDonation());
        loadHousing(proto);
    }

    private void loadCastleTroops(CastleTroopsProto proto) {
        if (castle != null)
            castle.addTroop(proto);
    }

    private void loadClan(ClanProto proto) {
        if (proto.hasClan())
            applyClan(proto.getClanId(), proto.getClanName(), proto.getClanBadge(), proto.getClanTitle());
    }

    /**
     * A restored window is marked pending even if it has already ended; onUpdate clears the flag
     * on its next sync.
     */
    private void loadDonation(DonationProto donation) {
        donations.setRange(donation.getStart(), donation.getEnd());
        donatePending = true;
    }

    /**
     * Housing totals are read with no presence check, though saveHousing writes them only in
     * high-rank mode.
     */
    private void loadHousing(ClanProto proto) {
        donatedSpace = proto.getDonatedSpace();
        receivedSpace = proto.getReceivedSpace();
    }

    public void writeTo(SnapshotSink sink) {
        sink.write(toMessage());
    }

    /**
     * Builds a snapshot with the same four sections load reads; each save helper may leave its
     * section out.
     */
    public ClanProto toMessage() {
        ClanProtoBuilder builder = ClanProto.newBuilder();
        saveCastleTroops(builder);
        saveClan(builder);
        saveDonation(builder);
        saveHousing(builder);
        return builder.build();
    }

    /**
     * Without a castle, or when the castle reports no stored troops, the troops section is left
     * out.
     */
    private void saveCastleTroops(ClanProtoBuilder builder) {
        if (castle == null)
            return;
        CastleTroopsProto proto = castle.getStoredTroops();
        if (proto != null)
            builder.setCastleTroops(proto);
    }

    /**
     * Writes nothing for a clanless village. The title is written only in high-rank mode and only
     * when it is not Member.
     */
    private void saveClan(ClanProtoBuilder builder) {
        if (clanId == 0)
            return;
        builder.setClanId(clanId).setClanName(clanName).setClanBadge(clanBadge);
        if (village.getGameMode().isHighRank() && title != ClanTitle.Member)
            builder.setClanTitle(title.getValue());
    }

    /**
     * The window is saved only in high-rank mode and only while a cooldown is pending.
     */
    private void saveDonation(ClanProtoBuilder builder) {
        if (!village.getGameMode().isHighRank())
            return;
        if (!donatePending)
            return;
        builder.setDonation(DonationProto.newBuilder().setStart(donations.getStartTime()).setEnd(donations.getEndTime()));
    }

    private void saveHousing(ClanProtoBuilder builder) {
        if (!village.getGameMode().isHighRank())
            return;
        builder.setDonatedSpace(donatedSpace).setReceivedSpace(receivedSpace);
    }

    /**
     * Sets the shared price that getTroopData returns for every instance, built from a resource
     * and a per-space cost.
     */
    public static void initTroopData(ResourceType costResource, int costPerSpace) {
        troopData = Prices.create(costResource, costPerSpace);
    }

    public static void initDonateCooldown(int minutes) {
        // Converts the configured minutes into the millisecond cooldown used by requestDonate.
        donateCooldown = Time.minutesToMillis(minutes);
    }
}
