/*
 * Holds the village's gems, gold and elixir, keeping gold and elixir in the storage slots of the
 * buildings that hold them. onAdded and onRemoved register town halls, storages, gold mines and
 * elixir collectors. Storage slots join the gold or elixir pool, producers join the list that
 * onUpdate advances, and all of them join the list createState walks when saving. Add, spend, set,
 * buy and collect work on a pool or on the single gem slot and fire ResourceAmountChanged after a
 * change; collecting also fires ResourceCollected and adds to running totals. restoreState writes
 * amounts back into buildings found by id, so those buildings must be in the village first.
 */
package com.zenvonia.clashofclans.village.component.resource;

import com.zenvonia.clashofclans.messages.LootItem;
import com.zenvonia.clashofclans.messages.ResourceAmount;
import com.zenvonia.clashofclans.messages.ResourceAmountBuilder;
import com.zenvonia.clashofclans.messages.SnapshotSink;
import com.zenvonia.clashofclans.util.Lists;
import com.zenvonia.clashofclans.util.LogFacade;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.component.BuildingComponent;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.building.ResourceProducer;
import com.zenvonia.clashofclans.building.ResourceStorage;
import com.zenvonia.clashofclans.building.TownHall;
import com.zenvonia.clashofclans.i.events.GameEvent;
import com.zenvonia.clashofclans.storage.ResourceConversion;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.clashofclans.storage.StoragePool;
import com.zenvonia.clashofclans.storage.StorageSlot;

import java.util.List;

public class ResourceManager extends BuildingComponent {

    /**
     * Running totals of gold and elixir moved out of producers by collectFromMine; saved only in
     * high-rank mode.
     */
    private int goldCollected;
    private int elixirCollected;

    /**
     * Gems live in one slot rather than in buildings, with capacity at the int maximum so building
     * capacity never limits them.
     */
    private final StorageSlot gemStorage = new StorageSlot(ResourceType.Gem, Integer.MAX_VALUE);
    private final StoragePool goldStorage = new StoragePool(5);
    private final StoragePool elixirStorage = new StoragePool(5);
    private final List<ResourceProducer> collectors = Lists.newArrayList();
    /**
     * Every registered town hall, storage, mine and collector; saveBuilding relies on it holding
     * only these five types.
     */
    private final List<Entity> resourceBuildings = Lists.newArrayList();

    public ResourceManager(Village c) {
        super(c);
    }

    @Override
    public void onUpdate() {
        // The size is read once, so the producer list is expected to keep its length while
        // production runs.
        for (int i = 0, size = collectors.size(); i < size; i++) {
            ResourceProducer e = collectors.get(i);
            e.updateProduction();
        }
    }

    @Override
    public void onAdded(Entity obj) {
        // Types other than these five are ignored, so only buildings that store or produce gold or
        // elixir are tracked.
        switch (obj.getType()) {
            case TownHall:
                addTownHall((TownHall) obj);
                break;
            case GoldStorage:
                addGoldStorage((ResourceStorage) obj);
                break;
            case ElixirStorage:
                addElixirStorage((ResourceStorage) obj);
                break;
            case GoldMine:
                addGoldMine((ResourceProducer) obj);
                break;
            case ElixirCollector:
                addElixirCollector((ResourceProducer) obj);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoved(Entity obj) {
        switch (obj.getType()) {
            case TownHall:
                removeTownHall((TownHall) obj);
                break;
            case GoldStorage:
                removeGoldStorage((ResourceStorage) obj);
                break;
            case ElixirStorage:
                removeElixirStorage((ResourceStorage) obj);
                break;
            case GoldMine:
                removeGoldMine((ResourceProducer) obj);
                break;
            case ElixirCollector:
                removeElixirCollector((ResourceProducer) obj);
                break;
            default:
                break;
        }
    }

    /**
     * A town hall holds both resources, so its gold slot joins the gold pool and its elixir slot
     * the elixir pool.
     */
    private void addTownHall(TownHall obj) {
        goldStorage.addSlot(obj.getSlot(ResourceType.Gold));
        elixirStorage.addSlot(obj.getSlot(ResourceType.Elixir));
        resourceBuildings.add(obj);
    }

    private void removeTownHall(TownHall obj) {
        goldStorage.removeSlot(obj.getSlot(ResourceType.Gold));
        elixirStorage.removeSlot(obj.getSlot(ResourceType.Elixir));
        resourceBuildings.remove(obj);
    }

    private void addGoldStorage(ResourceStorage obj) {
        goldStorage.addSlot(obj.getSlot());
        resourceBuildings.add(obj);
    }

    private void removeGoldStorage(ResourceStorage obj) {
        goldStorage.removeSlot(obj.getSlot());
        resourceBuildings.remove(obj);
    }

    private void addElixirStorage(ResourceStorage obj) {
        elixirStorage.addSlot(obj.getSlot());
        resourceBuildings.add(obj);
    }

    private void removeElixirStorage(ResourceStorage obj) {
        elixirStorage.removeSlot(obj.getSlot());
        resourceBuildings.remove(obj);
    }

    private void addGoldMine(ResourceProducer obj) {
        collectors.add(obj);
        resourceBuildings.add(obj);
    }

    private void removeGoldMine(ResourceProducer obj) {
        collectors.remove(obj);
        resourceBuildings.remove(obj);
    }

    private void addElixirCollector(ResourceProducer obj) {
        collectors.add(obj);
        resourceBuildings.add(obj);
    }

    private void removeElixirCollector(ResourceProducer obj) {
        collectors.remove(obj);
        resourceBuildings.remove(obj);
    }

    /**
     * Gold and elixir are totals over all slots in their pool; any other type fails with
     * AssertionError, as in getMaxCapacity and getSpareCapacity.
     */
    public int getAmount(ResourceType type) {
        switch (type) {
            case Gold:
                return goldStorage.getTotalAmount();
            case Elixir:
                return elixirStorage.getTotalAmount();
            case Gem:
                return gemStorage.getAmount();
            default:
                throw new AssertionError(type);
        }
    }

    public int getMaxCapacity(ResourceType type) {
        switch (type) {
            case Gold:
                return goldStorage.getTotalCapacity();
            case Elixir:
                return elixirStorage.getTotalCapacity();
            case Gem:
                return gemStorage.getCapacity();
            default:
                throw new AssertionError(type);
        }
    }

    public int getSpareCapacity(ResourceType type) {
        switch (type) {
            case Gold:
                return goldStorage.getFreeSpace();
            case Elixir:
                return elixirStorage.getFreeSpace();
            case Gem:
                return gemStorage.getFreeSpace();
            default:
                throw new AssertionError(type);
        }
    }

    /**
     * Returns the part of quantity that did not fit: with 300 free and 500 offered, the pool is
     * filled and 200 comes back. Gems always return 0. A null type or negative quantity throws,
     * and zero returns 0 with no event.
     */
    public int addResource(ResourceType type, int quantity) {
        if (type == null) {
            throw new NullPointerException();
        } else if (quantity < 0) {
            throw new IllegalArgumentException("quantity < 0, quantity: " + quantity);
        }

        if (quantity == 0) {
            return 0;
        } else if (type == ResourceType.Gem) {
            gemStorage.addAmount(quantity);
            notifyAmountChanged();
            return 0;
        } else {
            StoragePool pool = getStorage(type);
            int freeSpace = pool.getFreeSpace();
            // A full pool returns the whole quantity and fires no event.
            if (freeSpace == 0) {
                return quantity;
            }

            // fillAll takes the whole free space when the quantity exceeds it; otherwise addEvenly
            // adds exactly the quantity.
            if (quantity > freeSpace) {
                pool.fillAll();
                quantity -= freeSpace;
            } else {
                pool.addEvenly(quantity);
                quantity = 0;
            }
            notifyAmountChanged();
            return quantity;
        }
    }

    /**
     * All or nothing: returns false without change when the pool or gem slot holds less than
     * quantity, otherwise removes it and fires one event; zero succeeds with no event.
     */
    public boolean spend(ResourceType type, int quantity) {
        if (type == null) {
            throw new NullPointerException();
        } else if (quantity < 0) {
            throw new IllegalArgumentException("quantity < 0, quantity: " + quantity);
        }

        if (quantity == 0) {
            return true;
        }

        if (type == ResourceType.Gem) {
            // Max of the quantity is limited by the gems held.
            if (quantity > gemStorage.getAmount()) {
                return false;
            }

            gemStorage.removeAmount(quantity);
            notifyAmountChanged();
        } else {
            StoragePool pool = getStorage(type);
            if (quantity > pool.getTotalAmount()) {
                return false;
            } else {
                pool.removeEvenly(quantity);
                notifyAmountChanged();
            }
        }

        return true;
    }

    /**
     * Replaces the amount held: gems directly, gold and elixir spread evenly over the pool and cut
     * to its capacity.
     */
    public void setAmount(ResourceType type, int quantity) {
        // Gems are passed straight to the slot without the capacity clamp used below.
        if (type == ResourceType.Gem) {
            gemStorage.setAmount(quantity);
        } else {
            StoragePool pool = getStorage(type);
            // Existing gold or elixir is emptied first, so with capacity 1000 a request of 1500
            // leaves 1000, and a request of zero or less leaves the pool empty.
            pool.emptyAll();
            int fit = Math.min(quantity, pool.getTotalCapacity());
            if (fit > 0) {
                pool.addEvenly(fit);
            }
        }
        notifyAmountChanged();
    }

    /**
     * Goes through getAmount, so it fails with AssertionError for the same types.
     */
    public boolean canAfford(ResourceType type, int quantity) {
        return getAmount(type) >= quantity;
    }

    /**
     * Buys gold or elixir with gems: the full amount must fit in free space and the gem cost from
     * ResourceConversion.adjustForType must be covered, or nothing changes and false comes back.
     */
    public boolean buy(ResourceType type, int amount) {
        if (type == null) {
            throw new NullPointerException();
        } else if (amount < 0) {
            throw new IllegalArgumentException("quantity = " + amount);
        }

        // A zero amount is logged as an error but reported as bought; buying gems with gems is
        // logged and refused.
        if (amount == 0) {
            LogFacade.errorFor(this, "buy(" + type + ", " + amount + ")");
            return true;
        } else if (type == ResourceType.Gem) {
            LogFacade.errorFor(this, "buy(" + type + ", " + amount + ")");
            return false;
        }

        StoragePool storage = this.getStorage(type);
        if (amount > storage.getFreeSpace()) {
            LogFacade.debugFor(this, "No enough spare capacity");
            return false;
        }

        int totalCost = ResourceConversion.adjustForType(type, amount);
        if (gemStorage.getAmount() < totalCost) {
            LogFacade.debugFor(this, "No enough gems");
            return false;
        }

        // Both checks have passed, so the resource is added and the gems removed together,
        // followed by a single event.
        storage.addEvenly(amount);

        gemStorage.removeAmount(totalCost);

        this.notifyAmountChanged();

        return true;
    }

    /**
     * Moves what a registered producer has made into its pool, up to the pool's free space, and
     * returns the amount moved; with 700 in the producer and 500 free, 500 moves and 200 stays
     * behind. An unregistered producer throws IllegalArgumentException.
     */
    public int collectFromMine(ResourceProducer collector) {
        if (!collectors.contains(collector)) {
            throw new IllegalArgumentException();
        }

        StorageSlot storage = collector.getSlot();
        int amount = storage.getAmount();
        if (amount == 0) {
            return 0;
        }

        ResourceType type = storage.getType();
        StoragePool pool = getStorage(type);
        int freeSpace = pool.getFreeSpace();
        // Nothing moves and no event fires when the producer is empty or the pool is full.
        if (freeSpace == 0) {
            return 0;
        }

        int canCollected = amount <= freeSpace ? amount : freeSpace;
        storage.removeAmount(canCollected);
        pool.addEvenly(canCollected);

        addCollected(type, canCollected);

        notifyAmountChanged();
        notifyCollected();

        return canCollected;
    }

    /**
     * Gems are never collected from producers, so their total is 0.
     */
    public int getCollected(ResourceType type) {
        switch (type) {
            case Gold:
                return goldCollected;
            case Elixir:
                return elixirCollected;
            case Gem:
                return 0;
            default:
                throw new AssertionError(type);
        }
    }

    /**
     * Only gold and elixir may be counted; any other type fails with AssertionError.
     */
    private void addCollected(ResourceType type, int amount) {
        switch (type) {
            case Gold:
                goldCollected += amount;
                break;
            case Elixir:
                elixirCollected += amount;
                break;
            default:
                throw new AssertionError(type);
        }
    }

    /**
     * Only gold and elixir have pools; addResource, spend, setAmount and buy deal with gems before
     * calling it.
     */
    private StoragePool getStorage(ResourceType type) {
        switch (type) {
            case Gold:
                return goldStorage;
            case Elixir:
                return elixirStorage;
            default:
                throw new AssertionError(type);
        }
    }

    private void notifyAmountChanged() {
        village.notifyEvent(GameEvent.ResourceAmountChanged);
    }

    private void notifyCollected() {
        village.notifyEvent(GameEvent.ResourceCollected);
    }

    @Override
    public void reset() {
        gemStorage.reset();
        // Capacity is set again after the slot reset so gems keep the int maximum as their limit.
        gemStorage.setCapacity(Integer.MAX_VALUE);
        goldStorage.reset();
        elixirStorage.reset();
        // Registrations are dropped too, so buildings have to be registered again through onAdded.
        collectors.clear();
        resourceBuildings.clear();
        goldCollected = 0;
        elixirCollected = 0;
    }

    /**
     * Gems and collected totals are written directly. Each building entry is matched by id against
     * the village, so buildings must be loaded first. Stored entries are meant for town halls and
     * storages, and mine entries for mines and collectors.
     */
    public void restoreState(ResourceAmount node) {
        restoreGems(node);
        for (LootItem order : node.getGoldStoredList()) {
            restoreGoldBuilding(order);
        }
        for (LootItem order : node.getElixirStoredList()) {
            restoreElixirBuilding(order);
        }
        for (LootItem order : node.getGoldMineList()) {
            restoreGoldBuilding(order);
        }
        for (LootItem order : node.getElixirCollectorList()) {
            restoreElixirBuilding(order);
        }
        restoreCollected(node);
    }

    private void restoreGems(ResourceAmount node) {
        gemStorage.setAmount(node.getGems());
    }

    private void restoreCollected(ResourceAmount node) {
        goldCollected = node.getGoldCollected();
        elixirCollected = node.getElixirCollected();
    }

    /**
     * Dispatches on the building's real type rather than on the list the entry came from, so a
     * town hall id in a gold list restores its gold slot and ids of other types are ignored; the
     * elixir side works the same way.
     */
    private void restoreGoldBuilding(LootItem order) {

        Entity building = village.getObject(order.getId());
        if (building == null) {
            return;
        }

        switch (building.getType()) {
            case TownHall:
                restoreTownHallGold(order, (TownHall) building);
                break;
            case GoldStorage:
                restoreStorage(order, (ResourceStorage) building);
                break;
            case GoldMine:
                restoreMine(order, (ResourceProducer) building);
                break;
            default:
                break;
        }
    }

    private void restoreElixirBuilding(LootItem order) {
        Entity building = village.getObject(order.getId());
        if (building == null) {
            return;
        }

        switch (building.getType()) {
            case TownHall:
                restoreTownHallElixir(order, (TownHall) building);
                break;
            case ElixirStorage:
                restoreStorage(order, (ResourceStorage) building);
                break;
            case ElixirCollector:
                restoreMine(order, (ResourceProducer) building);
                break;
            default:
                break;
        }
    }

    private static void restoreTownHallGold(LootItem order, TownHall obj) {
        obj.getSlot(ResourceType.Gold).setAmount(order.getAmount());
    }

    private static void restoreTownHallElixir(LootItem order, TownHall obj) {
        obj.getSlot(ResourceType.Elixir).setAmount(order.getAmount());
    }

    private static void restoreStorage(LootItem order, ResourceStorage obj) {
        obj.getSlot().setAmount(order.getAmount());
    }

    /**
     * Unlike storages, a producer reads the whole entry through its own loadState rather than only
     * the amount.
     */
    private static void restoreMine(LootItem order, ResourceProducer obj) {
        obj.loadState(order);
    }

    /**
     * The loot section is always set, even when it holds no entries.
     */
    public void saveState(SnapshotSink xmlNode) {
        xmlNode.setLoot(createState());
    }

    /**
     * Gems and collected totals are added only in high-rank mode; building amounts are written in
     * every mode.
     */
    public ResourceAmount createState() {
        ResourceAmountBuilder builder = ResourceAmount.newBuilder();

        saveGems(builder);

        // Save all using resources or resource producers.
        for (Entity obj : resourceBuildings) {
            saveBuilding(builder, obj);
        }

        saveCollected(builder);

        return builder.build();
    }

    private void saveGems(ResourceAmountBuilder builder) {
        if (village.getGameMode().isHighRank()) {
            builder.setGems(gemStorage.getAmount());
        }
    }

    private void saveCollected(ResourceAmountBuilder builder) {
        if (village.getGameMode().isHighRank()) {
            builder.setGoldCollected(goldCollected);
            builder.setElixirCollected(elixirCollected);
        }
    }

    /**
     * An AssertionError here means resourceBuildings holds a type that onAdded never registers.
     */
    private static void saveBuilding(ResourceAmountBuilder builder, Entity object) {
        switch (object.getType()) {
            case TownHall:
                saveTownHall(builder, (TownHall) object);
                break;
            case GoldStorage:
                saveGoldStorage(builder, (ResourceStorage) object);
                break;
            case ElixirStorage:
                saveElixirStorage(builder, (ResourceStorage) object);
                break;
            case GoldMine:
                saveGoldMine(builder, (ResourceProducer) object);
                break;
            case ElixirCollector:
                saveElixirCollector(builder, (ResourceProducer) object);
                break;
            default:
                throw new AssertionError();
        }
    }

    /**
     * A town hall writes up to two entries with the same id, one in the gold stored list and one
     * in the elixir stored list, and restoreState tells them apart by list.
     */
    private static void saveTownHall(ResourceAmountBuilder builder, TownHall obj) {
        saveTownHallGold(builder, obj);
        saveTownHallElixir(builder, obj);
    }

    private static void saveTownHallGold(ResourceAmountBuilder builder, TownHall obj) {
        StorageSlot gold = obj.getSlot(ResourceType.Gold);
        int total = gold.getAmount();
        // Empty slots are not written, so on restore those slots are left untouched.
        if (total == 0) {
            return;
        }
        builder.addGoldStored(newResourceOrder(obj, total));
    }

    private static void saveTownHallElixir(ResourceAmountBuilder builder, TownHall obj) {
        StorageSlot elixir = obj.getSlot(ResourceType.Elixir);
        int total = elixir.getAmount();
        if (total == 0) {
            return;
        }
        builder.addElixirStored(newResourceOrder(obj, total));
    }

    private static void saveGoldStorage(ResourceAmountBuilder builder, ResourceStorage object) {
        int total = object.getSlot().getAmount();
        if (total == 0) {
            return;
        }
        builder.addGoldStored(newResourceOrder(object, total));
    }

    private static void saveElixirStorage(ResourceAmountBuilder builder, ResourceStorage object) {
        int total = object.getSlot().getAmount();
        if (total == 0) {
            return;
        }
        builder.addElixirStored(newResourceOrder(object, total));
    }

    private static void saveGoldMine(ResourceAmountBuilder builder, ResourceProducer object) {
        // Each producer builds its own entry; a null entry is left out.
        LootItem order = object.saveState();
        if (order == null) {
            return;
        }
        builder.addGoldMine(order);
    }

    private static void saveElixirCollector(ResourceAmountBuilder builder, ResourceProducer object) {
        LootItem order = object.saveState();
        if (order == null) {
            return;
        }
        builder.addElixirCollector(order);
    }

    /**
     * Builds the id and amount entry used for town halls and storages.
     */
    private static LootItem newResourceOrder(Entity building, int amount) {
        return LootItem.newBuilder().setId(building.getId()).setAmount(amount).build();
    }
}
