/*
 * Shows ten troop buttons, counts the troops in a ClanMailRow's member queue and removes itself
 * once five are ready. setBuilding supplies the row. init, run by enter and by onBuildingUpdate
 * while animating, zeroes every button counter and bumps a button for each queued entry whose
 * experience equals the main scene id. It then sums the counters into readyCount and updates each
 * button against the scene's ArmyContainer. Alongside that, the dialog keeps per-type counts in
 * trainedCounts and a selection count clamped to 0..5, which isFull adds to readyCount.
 */
package com.zenvonia.clashofclans.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.entity.troop.TroopType;
import com.zenvonia.clashofclans.army.ArmyContainer;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.messages.PlayerState;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ClanMailRow;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.TroopHolder;
import com.zenvonia.clashofclans.ui.widget.TroopStatsPanel;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

import java.util.EnumMap;
import java.util.List;

public class TroopTrainingDialog extends AbstractPanel {

    private TouchSprite frame;
    private TroopHolder closeButton;
    private TroopStatsPanel[] troopButtons;
    private LabelActor timerLabel;
    private LabelActor statusLabel;
    private LabelActor countLabel;
    private SpriteActor portrait;
    private SpriteActor bannerImage;

    private float portraitWidth;
    private float portraitHeight;

    private ClanMailRow building;

    /**
     * Kept within 0 to 5 by incrementSelected and decrementSelected.
     */
    private int selectedCount = 0;

    private int readyCount = 0;

    /**
     * Seeded with 0 for every type in SpriteNames.troopTypes, so get returns a number for those
     * types.
     */
    private EnumMap<TroopType, Integer> trainedCounts = new EnumMap<TroopType, Integer>(
            TroopType.class);
    /**
     * Maps each troop type to its index in troopButtons; filled by mapSlotIndexes.
     */
    private EnumMap<TroopType, Integer> slotIndexes = new EnumMap<TroopType, Integer>(
            TroopType.class);

    private long startTime;

    public TroopTrainingDialog(GameContext gameContext, GameResources resources) {
        super(gameContext, resources);
        // addActors adds the widgets that initWidgets creates, so this order is required.
        initWidgets();
        addActors();
    }

    public void initWidgets() {
        initFrame();
        initTroopButtons();
        initCloseButton();
        initTimerLabel();
        initTroopCounts();
        initCountLabel();
    }

    public void initFrame() {
        final int index = 0;

        frame = new TouchSprite(resources.trainingDialogBackground, LAYOUT_OFFSETS_D[index],
                LAYOUT_OFFSETS_D[index + 1], LAYOUT_OFFSETS_D[index + 2],
                LAYOUT_OFFSETS_D[index + 3]);
        frame.c(390, 245);
        frame.e(-14);

        portrait = new SpriteActor(resources.trainingPortrait);
        // With no trainingPortrait both sizes keep their default 0, so the sums below fall back to
        // 390 - 21 = 369.
        if (resources.trainingPortrait != null) {
            portraitWidth = resources.trainingPortrait.s();
            portraitHeight = resources.trainingPortrait.t();
        }
        // The second value splits the leftover height in two: a 145-tall portrait gives 0.5 * (245
        // - 145) = 50.
        portrait.a(369, 0.5f * (245 - portraitHeight));

        bannerImage = new SpriteActor();
        bannerImage.a(portrait.j(), 0, portraitWidth, 245);

        // Both calls start from portraitWidth + 369, so a 120-wide portrait gives 489; the first
        // call pairs it with 0.5 * 245 = 122.5.
        e(portraitWidth + 390 - 21, 0.5f * 245);
        c(portraitWidth + 390 - 21, 245);
    }

    public void initTroopButtons() {
        troopButtons = new TroopStatsPanel[10];
        // Needs at least ten entries in troopIcons, troopGrayIcons and SpriteNames.troopTypes, one
        // per button index.
        for (int i = 0, len = troopButtons.length; i < len; ++i) {
            troopButtons[i] = new TroopStatsPanel(this, resources.troopButtonBackground,
                resources.troopButtonPressed, resources.troopIcons[i], resources.troopGrayIcons[i],
                SpriteNames.troopTypes[i]);
            // Each call rebuilds the whole type-to-index map, so after the loop troopTypes[i] maps
            // to i.
            mapSlotIndexes(SpriteNames.troopTypes[i]);
            // Buttons 0 to 4 get x = -14 + 20 + i * 70 (6, 76, 146, 216, 286) with 110; buttons 5
            // to 9 reuse those x values with 22.
            if (i < 5) { // first five
                troopButtons[i].a(-14 + 20 + i * 70, 110);
            } else {
                troopButtons[i].a(-14 + 20 + (i - 5) * 70, 22);
            }
        }
    }

    public void initTroopCounts() {
        for (int i = 0, len = SpriteNames.troopTypes.length; i < len; ++i) {
            trainedCounts.put(SpriteNames.troopTypes[i], 0);
        }
    }

    public void initCloseButton() {
        closeButton = new TroopHolder();
        closeButton.setTroop(this);
        closeButton.setActionType(ActionType.DIALOG_CLOSE);
        closeButton.a(306, 175);
        // Sizes come from trainingCloseIcon; the first pair passed is half the second, so a 40 by
        // 40 icon gives 70, 70 and 35, 35.
        if (resources.trainingCloseIcon != null) {
            float iw = resources.trainingCloseIcon.s();
            float ih = resources.trainingCloseIcon.t();

            SpriteActor iconActor = new SpriteActor(resources.closeCrossIcon);
            iconActor.g(42, 42);

            closeButton.b(iconActor);
            closeButton.c(iw + 30, ih + 30);

            closeButton.e(iw * 0.5f + 15, ih * 0.5f + 15);
            iconActor.a(15, 15);
            iconActor.a(Touchable.disabled);
        }
    }

    public void initTimerLabel() {
        timerLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.trainingTitle, GameResources.commonFontCache,
            6, 200, 364, 50, 0.44444444f, 0.44444444f);
        timerLabel.b(12);
        timerLabel.a(GameResources.hintColor);
    }

    public void initCountLabel() {
        countLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache,
            298, 200, 0, 50, 0.44444444f, 0.44444444f);
        countLabel.b(4);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void addActors() {
        b(frame);
        b(portrait);
        b(bannerImage);
        b(closeButton);
        for (int i = 0, len = troopButtons.length; i < len; ++i) {
            b(troopButtons[i]);
        }
        b(timerLabel);
        b(countLabel);
    }

    public void setPositionCentered(float x, float y) {
        a(x - l(), y - 0.5f * m());
    }

    @Override
    public void init() {
        super.init();
        // Counters are zeroed before the null checks. With no building or queue all buttons read
        // 0, and readyCount keeps its value from the previous init.
        for (int i = 0, len = troopButtons.length; i < len; ++i) {
            troopButtons[i].setCounter(0);
        }
        if (building == null) { return; }
        List<PlayerState> queue = building.getMembers();
        if (queue == null) { return; }
        int n = queue.size();
        for (int i = 0; i < n; ++i) {
            PlayerState qi = queue.get(i);
            // Only entries whose experience equals the main scene id count; each one's level
            // becomes a TroopType that picks the button to bump.
            if (qi.getExperience() == gameContext.getGameState().getMainScene().getId()) {
                TroopType troopType = TroopType.fromIdValue(qi.getLevel());
                // The type must be a key of slotIndexes: a missing key gives null, and unboxing it
                // to int throws NullPointerException.
                int pos = slotIndexes.get(troopType);
                if (pos >= 0 && pos < troopButtons.length) {
                    troopButtons[pos].increment();
                }
            }
        }

        readyCount = 0;
        ArmyContainer armyContainer = gameContext.getGameState()
            .getMainScene().getTroopCapacity();

        // readyCount is a running total, so button i's flag covers buttons 0 through i only.
        // Counters 2, 3, 0 and so on give false to button 0 and true from button 1 on.
        for (int i = 0, len = troopButtons.length; i < len; ++i) {
            readyCount += troopButtons[i].getCounter();
            troopButtons[i].refreshLevelLabel();
            troopButtons[i].update(armyContainer, building, readyCount >= 5);
        }

        // For example, readyCount 3 fills the format with 3 and 5.
        countLabel.a(TextTemplate.fillTwoCounts(
            TextManager.troopCountFormat, readyCount, 5));

        building.updateMemberCounts();
        // The dialog closes once the donations reach the limit of 5.
        if (readyCount >= 5) {
            gameContext.getScreenManager().getActionController().removeUnit(this);
        }
    }

    public void onBuildingUpdate(ClanMailRow building) {
        // While not animating, only the passed row's counts are refreshed and the dialog keeps its
        // state; otherwise init reruns against the stored building, not the argument.
        if (!this.animating) {
            if (building != null) {
                building.updateMemberCounts();
            }
            return;
        }
        init();
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setBuilding(ClanMailRow building) {
        this.building = building;
    }

    public ClanMailRow getBuilding() {
        return building;
    }

    public void resetSelected() {
        selectedCount = 0;
    }

    /**
     * Clamped at 0, so extra decrements leave it at 0.
     */
    public void decrementSelected() {
        --selectedCount;
        if (selectedCount < 0) { selectedCount = 0; }
    }

    public void incrementSelected() {
        ++selectedCount;
        if (selectedCount > 5) { selectedCount = 5; }
    }

    /**
     * Floors at 0, so a type already at 0 stays there. A type never seeded by initTroopCounts
     * gives null, which throws when unboxed.
     */
    public void decrementCount(TroopType troopType) {
        int current = trainedCounts.get(troopType);
        if (current <= 0) {
            trainedCounts.put(troopType, 0);
        } else {
            trainedCounts.put(troopType, current - 1);
        }
    }

    /**
     * Has no upper bound, unlike selectedCount.
     */
    public void incrementCount(TroopType troopType) {
        int current = trainedCounts.get(troopType);
        trainedCounts.put(troopType, current + 1);
    }

    public int getCount(TroopType troopType) {
        return trainedCounts.get(troopType);
    }

    /**
     * 3 ready plus 2 selected reaches 5, so this reports full.
     */
    public boolean isFull() {
        return (readyCount + selectedCount) >= 5;
    }

    private void mapSlotIndexes(TroopType troopType) {
        for (int i = 0, len = SpriteNames.troopTypes.length; i < len; ++i) {
            slotIndexes.put(SpriteNames.troopTypes[i], i);
        }
    }

    @Override
    public void enter() {
        // init runs first, so the counts are in place before the entry effect; if it already finds
        // five, removeUnit is called before playEntryEffect and showContent.
        init();
        playEntryEffect();
        showContent();
    }

    @Override
    public void release() {
        super.release();
    }
}
