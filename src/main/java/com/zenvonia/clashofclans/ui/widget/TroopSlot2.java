/*
 * Shows one trainable troop in a TrainingDialog: its frame and icon, an info button, level pips,
 * the cost with its resource icon, a count label and a locked-state message. bind attaches the
 * slot to a building and a troop type, picks the resource icon from the level-1 cost, and clears
 * the cached values so the next refresh redraws pips and cost. refresh then runs in a fixed order:
 * lock check against the barracks level, level pips, queued count, housing check, and the cost
 * with its colour against the village's stored resource. trainUnits starts training units of the
 * type in a session and queues one train command for each unit it accepts.
 */
package com.zenvonia.clashofclans.ui.widget;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.defense.VillageObject;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.text.layout.TextLayout;
import com.zenvonia.clashofclans.ui.panel.TrainingDialog;
import com.zenvonia.clashofclans.village.Village;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Barracks;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.List;

public class TroopSlot2 extends TroopHolder {
    private GameContext game;
    private GameResources theme;

    public ActorGroup rootGroup;
    public SpriteActor underlay;
    public SpriteActor[] pips;
    public SpriteActor resourceIcon;
    public LabelActor costLabel;
    public ActorGroup pipGroup;

    public SpriteActor frame;
    public SpriteActor troopIcon;
    public LabelActor nameLabel;
    public LabelActor statusLabel;

    public IconSlot progressBar;


    /**
     * Despite the name, this holds unitType.getBarracksLevel(), which updateAffordability compares
     * with the barracks level.
     */
    private int capacity;
    /**
     * Set by updateAffordability when capacity exceeds the barracks level; while it is true,
     * updateCapacity and updateCostColor leave the slot untouched.
     */
    private boolean insufficient;
    /**
     * True when the troop's housing exceeds the session's spare capacity; only the non-guide
     * branch of updateCapacity sets it.
     */
    private boolean ready;
    private TroopType unitType;

    /**
     * The lock state for which the locked texture and message were last applied; resetState3
     * resets it to false.
     */
    private boolean lastInsufficient;

    /**
     * Troop level read from the village; it is used both to set pips and as the level passed to
     * costAt.
     */
    private int availableCount;
    private int neededCount;
    /**
     * lastAvailableCount and lastNeededCount hold the values last drawn, so pips and cost text are
     * only rewritten when they change; the -1 set after bind forces the first write.
     */
    private int lastAvailableCount;
    private int lastNeededCount;

    /**
     * Only reset by resetState3; no other code here reads it.
     */
    private int lastIndex;
    private int count;
    private ResourceType resourceType;

    /**
     * Reused buffer, refilled with neededCount before it is handed to costLabel.
     */
    private ap pendingValues = new ap();

    /**
     * Used by createIcons to centre the troop icon in a 125 by 190 area.
     */
    private float slotWidth = 125f;
    private float slotHeight = 190f;

    /**
     * unitType is still null here, so createIcons asks for getTroopIcon(null); bind later replaces
     * the texture when the real type has one.
     */
    public TroopSlot2(GameContext game, TrainingDialog overlay, int maxCount, int index) {
        setTroop(overlay);
        this.game = game;
        this.theme = overlay.resources;

        createIcons();
        initLayout(maxCount);

        initStatusLabel();
        initNameLabel();
        initProgressBar();

        // The rootGroup holding cost, pips and resource icon is added after the progress bar, and
        // the two labels are added last.
        b(frame);
        b(troopIcon);
        b(progressBar);
        b(rootGroup);
        b(statusLabel);
        b(nameLabel);
    }

    public void createIcons() {
        frame = new SpriteActor(theme.troopSlotFrame);
        frame.a(n.disabled);

        p troopTex = theme.getTroopIcon(unitType);
        troopIcon = new SpriteActor(troopTex);
        if (troopTex != null) {
            // Centres the region: an 85 wide, 100 tall texture lands at (20, 45).
            troopIcon.a((slotWidth - troopTex.s()) * 0.5f, (slotHeight - troopTex.t()) * 0.5f);
        }
        troopIcon.a(n.disabled);
    }

    public void initStatusLabel() {
        statusLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0f, 0f, 105f, 50f, 0.2777778f, 0.2777778f);
        statusLabel.b(1);
        statusLabel.a(GameResources.labelStyle);
        statusLabel.r(4f);
    }

    public void initNameLabel() {
        nameLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0f, 64f, 93f, 50f, 0.44444445f, 0.44444445f);
        nameLabel.a(GameResources.labelStyle);
        nameLabel.b(16);
    }

    public void initProgressBar() {
        p resourceIconTex = theme.information;
        progressBar = new IconSlot(resourceIconTex, 10f, 10f);
        if (resourceIconTex != null) {
            float w = resourceIconTex.s();
            float h = resourceIconTex.t();
            // Adds 20 on each axis, so a 30 by 30 region gives 50 by 50 and e() receives its
            // midpoint (25, 25).
            progressBar.c(w + 20f, h + 20f);
            progressBar.e((w + 20f) * 0.5f, (h + 20f) * 0.5f);
            progressBar.a(-12f, 57f);
        }
    }

    public void initLayout(int maxCount) {
        rootGroup = new ActorGroup();
        underlay = new SpriteActor(theme.troopSlotUnderlay);
        // One pip per possible level, sized from maxCount.
        pips = new SpriteActor[maxCount];
        costLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0f, -7f, 75f, 50f, 0.3888889f, 0.3888889f);
        costLabel.b(16);

        resourceIcon = new SpriteActor();
        resourceIcon.a(77f, 8f);
        float ww = 18f;
        float hh = 18f;
        resourceIcon.c(ww, hh);
        resourceIcon.setSize(ww, hh);

        underlay.a(0f, -1f);
        underlay.a(n.disabled);
        resourceIcon.a(n.disabled);

        // The slot's own size comes from the frame region, not from slotWidth and slotHeight.
        setSizeFromRegion(theme.troopSlotFrame);
        setHalfSizeFromRegion(theme.troopSlotFrame);

        pipGroup = new ActorGroup();
        for (int i = 0; i < pips.length; i++) {
            pips[i] = new SpriteActor(theme.troopLevelPip);
            // Pips step left by 14 from x 78.5: 78.5, 64.5, 50.5 and so on.
            pips[i].a(78.5f - i * 14, 30f);
            pips[i].a(n.disabled);
            // Every pip starts with a(false); updateAvailablePips later sets a(true) on the first
            // ones.
            pips[i].a(false);
            pips[i].setSize(15f, 15f);
            pipGroup.b(pips[i]);
        }

        rootGroup.b(underlay);
        rootGroup.b(resourceIcon);
        rootGroup.b(pipGroup);
        rootGroup.b(costLabel);
    }

    public void refresh(GameContext game, TrainingDialog overlay, Barracks building, com.zenvonia.clashofclans.game.training.Barracks session, int remainingCount, int maxCount) {
        if (unitType == null) return;

        // count feeds updateCountLabel and capacity feeds updateAffordability, so both must be
        // stored before those calls.
        this.count = remainingCount;
        this.capacity = unitType.getBarracksLevel();

        // updateAffordability must run first because it sets insufficient, which updateCapacity
        // and updateCostColor check; when the troop is unlocked, updateCapacity's updateIcon
        // overwrites the locked textures it may set.
        updateAffordability(overlay, building, maxCount);

        updateAvailablePips(game);

        updateCountLabel();

        updateCapacity(game, overlay, session, maxCount);

        // Example: troop level 3 asks for costAt(3); if that returns null, the cost label and its
        // colour stay as they were.
        this.availableCount = game.getGameState().getMainScene().getTroopLevel(unitType);
        Price cost = unitType.costAt(availableCount);

        if (cost != null) {
            this.neededCount = cost.getAmount();
            updateNeededCount();
            updateCostColor(game, overlay, maxCount);
        }
    }

    /**
     * Example: a requirement of 5 with barracks level 4 takes the locked branch, and level 5 or
     * more takes the unlocked one. Only a change from lastInsufficient rebuilds the message and
     * swaps textures.
     */
    public void updateAffordability(TrainingDialog overlay, Barracks building, int maxCount) {
        // The troop is locked while the barracks level is below its requirement
        if (capacity > building.getTracker().getLevel()) {
            rootGroup.a(false);
            statusLabel.a(true);
            nameLabel.a(false);
            insufficient = true;
            frame.b(1f, 1f, 1f, 0.5f);
            troopIcon.b(1f, 1f, 1f, 0.5f);
        } else {
            rootGroup.a(true);
            statusLabel.a(false);
            nameLabel.a(true);
            insufficient = false;
            frame.b(1f, 1f, 1f, 1f);
            troopIcon.b(1f, 1f, 1f, 1f);
        }

        // Runs only when the lock state changes: the message is built from the target's getLoot
        // values and capacity, wrapped with statusLabel.l(), and the frame and icon take the
        // locked textures. Because lastInsufficient starts false, a slot that is unlocked on its
        // first refresh skips this block.
        if (insufficient != lastInsufficient) {
            if (target instanceof VillageObject) {
                ap needs = ((VillageObject) target).getLoot();
                ap args = TextTemplate.fillNameCount(TextManager.requiredLevelText, needs, capacity);
                com.badlogic.gdx.utils.ap comparator = TextLayout.wrapText(args, statusLabel.l(), statusLabel);
                statusLabel.a(comparator);
            }
            frame.setTexture(overlay.resources.troopSlotFrameLocked);
            troopIcon.setTexture(overlay.resources.getTroopIconDisabled(unitType));
            lastInsufficient = insufficient;
        }
    }

    public void updateAvailablePips(GameContext game) {
        Village village = game.getGameState().getMainScene();
        if (village != null && pipGroup != null) {
            this.availableCount = village.getTroopLevel(unitType);

            // Only sets a(true) on the first availableCount pips, capped at the group's child
            // count; for example, level 3 with 5 pips touches indexes 0 to 2. Nothing here sets
            // pips back, so a falling level relies on hideAllPips from bind.
            if (availableCount != lastAvailableCount) {
                for (int i = 0; i < availableCount; i++) {
                    if (i < pipGroup.A().b) {
                        ((b_2) pipGroup.A().a(i)).a(true);
                    }
                }
                lastAvailableCount = availableCount;
            }
        }
    }

    public void updateNeededCount() {
        if (neededCount != lastNeededCount) {
            pendingValues.b(0);
            pendingValues.c(neededCount);
            costLabel.a(pendingValues);
            lastNeededCount = neededCount;
        }
    }

    public void updateCostColor(GameContext game, TrainingDialog overlay, int maxCount) {
        if (!insufficient) {
            Village village = game.getGameState().getMainScene();
            int score = village.getResourceAmount(resourceType);
            // Example: 250 needed with 200 stored gives (1, 0, 0, 1), while 200 needed with 200
            // stored keeps all ones. resourceType comes from updateResourceIcon, so bind must have
            // run first.
            if (neededCount > score) {
                costLabel.b(1f, 0f, 0f, 1f);
            } else {
                costLabel.b(1f, 1f, 1f, 1f);
            }
        }
    }

    public void updateCapacity(GameContext game, TrainingDialog overlay, com.zenvonia.clashofclans.game.training.Barracks session, int maxCount) {
        if (!insufficient) {
            Village village = game.getGameState().getMainScene();

            // Guide mode compares total used space with the village's housing count; otherwise
            // only this session's spare capacity is checked against one unit of this troop.
            if (game.isGuideMode()) {
                // Add the housing queued in every barracks to the used housing space
                int used = village.getTroopCapacity().getUsedSpace();
                int max = village.getTroopCapacity().getCount();
                List<Barracks> barracks = village.getObjectsOfType(BuildingType.Barracks, Barracks.class);
                for (int i = 0; i < barracks.size(); i++) {
                    Barracks b = barracks.get(i);
                    // Barracks being upgraded add nothing. Example: 20 used, two other barracks
                    // with 5 queued each, max 30: used reaches 30, which is not below 30, so the
                    // icon is disabled.
                    if (!b.getUpgrade().isUpgrading()) {
                        used += b.getBarracks().getUsedCapacity();
                    }
                }
                if (used < max) {
                    updateIcon(false);
                } else {
                    updateIcon(true);
                }
            } else {
                int housing = session.getSpareCapacity();
                // Example: housing 5 with 4 spare disables the icon and sets ready, while 5 spare
                // keeps it enabled. The guide branch never changes ready.
                if (unitType.getHousing() > housing) {
                    updateIcon(true);
                    ready = true;
                } else {
                    updateIcon(false);
                    ready = false;
                }
            }
        }
    }

    public void updateIcon(boolean disabled) {
        if (disabled) {
            frame.setTexture(theme.troopSlotFrameLocked);
            troopIcon.setTexture(theme.getTroopIconDisabled(unitType));
        } else {
            frame.setTexture(theme.troopSlotFrame);
            troopIcon.setTexture(theme.getTroopIcon(unitType));
        }
    }

    public void updateCountLabel() {
        // A zero or negative count calls a(false) on nameLabel, overriding the a(true) that
        // updateAffordability gave it when unlocked.
        if (count <= 0) {
            nameLabel.a(false);
        } else {
            nameLabel.a(true);
            ap literal = TextTemplate.fillCount(TextManager.countText, count);
            nameLabel.a(literal);
        }
    }

    /**
     * The unit type is set before the progress bar data, resource icon and icon texture read it,
     * and resetState3 clears the caches so the next refresh redraws pips and cost.
     */
    public void bind(GameContext game, VillageObject building, TroopType unitType) {
        setTarget(building);
        setUnitType(unitType);
        bindProgress(unitType);
        attachProgress(building);
        updateResourceIcon();
        hideAllPips();
        updateIconTexture();
        resetState3();
        updateProgressVisibility(game);
    }

    public void updateProgressVisibility(GameContext game) {
        boolean guideMode = game.isGuideMode();
        if (guideMode) {
            progressBar.a(false);
        } else {
            progressBar.a(true);
        }
    }

    public void updateResourceIcon() {
        if (unitType != null) {
            // Reads the level-1 cost, which must be non-null for any bound type. Gold gets an 18
            // by 18 icon at y 8; Elixir and every other resource get 15 by 20 at y 6.
            this.resourceType = unitType.costAt(1).getResource();
            if (resourceType == ResourceType.Gold) {
                resourceIcon.setTexture(theme.goldIcon);
                resourceIcon.a(77f, 8f);
                resourceIcon.c(18f, 18f);
                resourceIcon.setSize(18f, 18f);
            } else if (resourceType == ResourceType.Elixir) {
                resourceIcon.setTexture(theme.elixirIcon);
                resourceIcon.a(77f, 6f);
                resourceIcon.c(15f, 20f);
                resourceIcon.setSize(15f, 20f);
            } else {
                resourceIcon.setTexture(theme.otherResourceIcon);
                resourceIcon.a(77f, 6f);
                resourceIcon.c(15f, 20f);
                resourceIcon.setSize(15f, 20f);
            }
        }
    }

    public void hideAllPips() {
        // Walks the group's children rather than the pips array and gives each one a(false).
        int n = pipGroup.A().b;
        for (int i = 0; i < n; i++) {
            ((b_2) pipGroup.A().a(i)).a(false);
        }
    }

    public void updateIconTexture() {
        p troopTex = theme.getTroopIcon(unitType);
        // A null region leaves the previous texture in place.
        if (troopTex != null) {
            troopIcon.setTexture(troopTex);
        }
    }

    public void resetState3() {
        lastAvailableCount = -1;
        lastNeededCount = -1;
        lastIndex = -1;
        lastInsufficient = false;
    }

    public void trainUnits(com.zenvonia.clashofclans.game.training.Barracks session, int count) {
        if (session != null) {
            // Each startTraining that succeeds queues a train command with the building id and
            // type id, and the first refusal ends the loop, so asking for 10 with room for 3 sends
            // 3.
            for (int i = 0; i < count; i++) {
                if (session.startTraining(unitType)) {
                    // When this unit is the only one in the queue, the target is registered with
                    // the village editor controller as a BarracksView; target must be of that type
                    // or the cast throws.
                    if (session.getQueueSize() == 1 && session.getTypeCount(unitType) == 1) game.getScreenManager().getVillageEditor().getController().addBarracks((com.zenvonia.clashofclans.defense.BarracksView) target);
                    game.addBuildingAction(CommandFactory.createTrainCommand(game.getGameState().getMainScene(), session.getBuilding().getId(), unitType.getIdValue()));
                } else {
                    break;
                }
            }
        }
    }

    public void setUnitType(TroopType type) {
        this.unitType = type;
    }

    /**
     * The progress bar gets the troop type as its data here, and the bound building as its button
     * through attachProgress.
     */
    public void bindProgress(TroopType type) {
        progressBar.setData(type);
    }

    public void attachProgress(b_2 click) {
        progressBar.setButton(click);
    }

    public TroopType getUnitType() {
        return unitType;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean isInsufficient() {
        return insufficient;
    }

    /**
     * True means the troop did not fit in the spare housing at the last non-guide refresh.
     */
    public boolean isReady() {
        return ready;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
