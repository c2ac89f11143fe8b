/*
 * Runs the in-battle heads-up display: an end button, a title and timer, a destruction bar with
 * three reveal stars, and two loot panels, all children of one root group. Each frame, a(float)
 * calls updateState, which reads the current Battle's trackers to refresh the timer, the four
 * resource labels, the destruction percent and the star reveal. AttackListener callbacks from that
 * battle move the shared state field from WAITING to ATTACKING to ATTACK_END, and
 * updateReturnTimer then hands off to the action controller's result screen. Touch handlers record
 * per pointer which HUD widget was pressed and forward presses that hit nothing to the village
 * editor's map handlers. startBattle or setBattle must run before the first frame, because every
 * active state branch dereferences battle.
 */
package com.zenvonia.clashofclans.battle;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.d;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.n;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.math.ag;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.factory.WidgetFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.messages.Replays;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.touch.ClickKind;
import com.zenvonia.clashofclans.touch.DragState;
import com.zenvonia.clashofclans.ui.panel.BattleMode;
import com.zenvonia.clashofclans.ui.widget.ActionType;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ImageButton;
import com.zenvonia.clashofclans.ui.widget.TouchSprite;
import com.zenvonia.clashofclans.ui.widget.PressableImage;
import com.zenvonia.clashofclans.ui.widget.ToggleImage;
import com.zenvonia.clashofclans.pool.PoolWarmer;
import com.zenvonia.clashofclans.village.SessionKind;
import com.zenvonia.clashofclans.battle.state.AttackListener;
import com.zenvonia.clashofclans.battle.state.Battle;
import com.zenvonia.clashofclans.battle.state.BuildingData;
import com.zenvonia.clashofclans.battle.state.LootManager;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.storage.ResourceType;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FontCache;
import com.zenvonia.newbie.ui.LabelActor;
import com.zenvonia.newbie.ui.SpriteActor;

/**
 * Receives battle callbacks only while registered through setBattle; onBattleDisposed unregisters
 * it again.
 */
public class BattleHud extends SizedActor implements AttackListener
{
    /**
     * The four caches start at -1, so the first setter call with any non-negative amount differs
     * from the cache and animates; startBattle overwrites them with real values.
     */
    public BattleHud(GameContext game, GameResources assets, float width, float height, boolean scaled, h batch) {
        super(width, height, scaled, batch);
        this.state = AttackState.WAITING;
        this.deployedCount = 0;
        this.troopCount = 0;
        this.initialSlot = 1;
        this.goldLootCache = -1;
        this.elixirLootCache = -1;
        this.goldStorageCache = -1;
        this.elixirStorageCache = -1;
        this.attackEnded = false;
        this.canGoHome = true;
        this.elapsed = 0.0f;
        // One slot per pointer index, so touch handlers ignore pointers below 0 or at 20 and
        // above.
        this.deployed = new b_2[20];
        this.touchPoint = new ag();
        this.game = game;
        this.assets = assets;
        // Runs last, because the builders read assets, which is assigned on the line above.
        this.build();
    }
    
    public void build() {
        // Created before the builders, since each of them appends its widgets to root.
        this.root = new ActorGroup();
        this.buildEndButton();
        this.buildTitle();
        this.buildTroopPanel();
        this.buildLeftPanel();
        this.buildRightPanel();
        // root is attached only after all five builders have filled it.
        this.a(this.root);
    }
    
    public void buildEndButton() {
        p buttonFrames = this.assets.uiEndBattleBackground;
        FontCache buttonFont = GameResources.commonFontCache;
        final float buttonStateTime = 0.0f;
        final float buttonElapsedTime = 27.0f;
        final float buttonFontScale = 0.41666666f;
        final float buttonTextScale = 0.44444445f;
        final int alignment = 1;
        this.endButton = new ImageButton(buttonFrames, TextManager.battleEndLabel, buttonFont, buttonStateTime, buttonElapsedTime, buttonFontScale, buttonTextScale, alignment);
        // This action type is what onEndButton matches to call endAttack when the button is
        // clicked.
        this.endButton.setActionType(ActionType.BATTLE_END);
        this.endButton.setState(n.disabled);
        // Coordinates are written as a base minus an offset: here 435 - 100 = 335 and 500 - 68 =
        // 432.
        this.endButton.a(435.0f - 100.0f, 500.0f - 68.0f);
        this.endButton.scaleLabelToRegion(buttonFrames);
        this.endButton.growBy(12.0f, 15.0f);
        this.root.b(this.endButton);
    }
    
    public void buildTitle() {
        this.titleLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.titleText, GameResources.commonFontCache, 0.0f, 500.0f - 98.0f, 800.0f, 50.0f, 0.3888889f, 0.3888889f);
        this.titleLabel.b(1);
        // Starts with empty text; updateTimer fills it on every frame of the WAITING, ATTACKING
        // and ATTACK_END states.
        this.timerLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 500.0f - 118.0f, 800.0f, 50.0f, 0.5f, 0.5f);
        this.timerLabel.b(1);
        this.root.b(this.titleLabel);
        this.root.b(this.timerLabel);
    }
    
    public void buildTroopPanel() {
        final float barX = 10.0f;
        final float barY = 10.0f;
        final float barWidth = 130.0f;
        final float barHeight = 70.0f;
        this.troopBar = new ActorGroup();
        // The four integers are passed to TouchSprite as given.
        final TouchSprite barSprite = new TouchSprite(this.assets.troopBarRegion, 20, 19, 17, 17);
        barSprite.c(barWidth, barHeight);
        barSprite.a(n.disabled);
        this.troopBar.b(barSprite);
        final LabelActor countLabel = WidgetFactory.createStyledTextLabelFromAsset(TextManager.troopBarText, GameResources.commonFontCache, 0.0f, barHeight * 0.5f, barWidth, 50.0f, 0.33333334f, 0.33333334f);
        countLabel.b(1);
        countLabel.a(n.disabled);
        final float pw = 30.0f;
        final float ps = 6.0f;
        // The stars are not added to troopBar here; deployTroop adds each one to root when it is
        // earned, and hideStars undoes that.
        this.stars = new ToggleImage[3];
        for (int iStar = 0; iStar < this.stars.length; ++iStar) {
            this.stars[iStar] = new ToggleImage(this.assets.starToggleRegion);
            this.stars[iStar].c(pw, pw);
            this.stars[iStar].g(pw, pw);
            this.stars[iStar].e(pw * 0.5f, pw * 0.5f);
            this.stars[iStar].a(n.disabled);
        }
        final float ix = 13.0f;
        final float iy = 20.0f;
        this.starIcons = new SpriteActor[3];
        for (int iStarIcon = 0; iStarIcon < this.starIcons.length; ++iStarIcon) {
            this.starIcons[iStarIcon] = new SpriteActor(this.assets.starIconRegion);
            // Icons sit in a row spaced pw + ps = 36 apart, giving x = 13, 49 and 85 at y = 20
            // inside the bar; deployTroop flies each star to the icon with the same index.
            this.starIcons[iStarIcon].a(ix + iStarIcon * (pw + ps), iy);
            this.starIcons[iStarIcon].c(pw, pw);
            this.starIcons[iStarIcon].g(pw, pw);
            this.starIcons[iStarIcon].a(n.disabled);
            this.troopBar.b(this.starIcons[iStarIcon]);
        }
        // Filled by updateTroops with the destruction tracker's percent through
        // TextManager.capacityFormat.
        this.capacityLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, -11.0f, barWidth + 4.0f, 50.0f, 0.5f, 0.5f);
        this.capacityLabel.b(1);
        this.capacityLabel.a(n.disabled);
        this.troopBar.b(this.capacityLabel);
        this.troopBar.b(countLabel);
        this.troopBar.a(barX, barY, barWidth, barHeight);
        this.troopBar.a(n.disabled);
        this.root.b(this.troopBar);
    }
    
    public void buildLeftPanel() {
        // Evaluates to 8; labels beside the icons start at 8 + 28 + 6 = 42.
        final float iconX = 20.0f - 12.0f;
        final float iconSize = 28.0f;
        final LabelActor goldTitle = WidgetFactory.createStyledTextLabelFromAsset(TextManager.goldTitleText, GameResources.commonFontCache, 0.0f, 500.0f - 58.0f, 0.0f, 50.0f, 0.5f, 0.5f);
        goldTitle.a(iconX, 500.0f - 58.0f);
        goldTitle.a(com.badlogic.gdx.graphics.b_2.RED);
        // Receives the village name from setVillageInfo.
        this.subtitleLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 500.0f - 80.0f, 0.0f, 50.0f, 0.5555556f, 0.5555556f);
        this.subtitleLabel.e(20.0f - 12.0f);
        final LabelActor goldSubtitle = WidgetFactory.createStyledTextLabelFromAsset(TextManager.goldSubtitleText, GameResources.commonFontCache, 0.0f, 500.0f - 106.0f, 0.0f, 50.0f, 0.5f, 0.5f);
        goldSubtitle.a(iconX, 500.0f - 106.0f);
        goldSubtitle.a(com.badlogic.gdx.graphics.b_2.RED);
        final SpriteActor goldIcon = new SpriteActor(this.assets.goldIconRegion);
        goldIcon.g(iconSize, iconSize);
        goldIcon.a(iconX, 500.0f - 125.0f, iconSize, iconSize);
        // Left-panel gold label, driven by setGoldLoot with the pooled limit.
        this.goldLootLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 500.0f - 134.0f, 753.0f, 50.0f, 0.44444445f, 0.44444445f);
        this.goldLootLabel.e(iconX + iconSize + 6.0f);
        final SpriteActor elixirIcon = new SpriteActor(this.assets.elixirIconRegion);
        elixirIcon.c(iconSize - 2.0f, iconSize + 2.0f);
        elixirIcon.g(iconSize - 2.0f, iconSize + 2.0f);
        elixirIcon.a(iconX, 500.0f - 158.0f);
        // Despite its name, this left-panel label shows the elixir pooled limit through
        // setElixirLoot; the right-panel elixir amount goes to elixirStorageLabelBox.
        this.elixirStorageLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, 500.0f - 166.0f, 753.0f, 50.0f, 0.44444445f, 0.44444445f);
        this.elixirStorageLabel.e(iconX + iconSize + 6.0f);
        (this.leftPanel = new ActorGroup()).b(goldTitle);
        this.leftPanel.b(this.subtitleLabel);
        this.leftPanel.b(goldSubtitle);
        this.leftPanel.b(goldIcon);
        this.leftPanel.b(elixirIcon);
        this.leftPanel.b(this.goldLootLabel);
        this.leftPanel.b(this.elixirStorageLabel);
        goldIcon.a(n.disabled);
        elixirIcon.a(n.disabled);
        this.root.b(this.leftPanel);
    }
    
    public void buildRightPanel() {
        final float panelH = 8.0f;
        // Evaluates to 492; the right-panel rows are placed at fixed offsets below it.
        final float panelHY = 500.0f - panelH;
        final float bw = 800.0f;
        final float bh = 50.0f;
        final int align = 16;
        final LabelActor userTitle = WidgetFactory.createStyledTextLabelFromAsset(TextManager.userTitleText, GameResources.commonFontCache, 0.0f, panelHY - bh, bw - 17.0f, bh, 0.5f, 0.5f);
        userTitle.b(align);
        userTitle.a(com.badlogic.gdx.graphics.b_2.RED);
        // "UserName" is only initial text; setVillageInfo replaces it with the data key.
        this.userNameLabel = WidgetFactory.createStyledLabel("UserName", GameResources.commonFontCache, 0.0f, panelHY - bh - 22.0f, bw - 17.0f, bh, 0.5555556f, 0.5555556f);
        this.userNameLabel.b(align);
        final LabelActor userSubtitle = WidgetFactory.createStyledTextLabelFromAsset(TextManager.userSubtitleText, GameResources.commonFontCache, 0.0f, panelHY - bh - 48.0f, bw - 17.0f, bh, 0.5f, 0.5f);
        userSubtitle.b(align);
        userSubtitle.a(com.badlogic.gdx.graphics.b_2.RED);
        // Evaluates to 760, so the right-panel icons sit near the right edge while their labels
        // end 17 + 30 short of 800.
        final float iconX = 800.0f - 20.0f - 20.0f;
        final float iconSize = 28.0f;
        final SpriteActor goldIcon = new SpriteActor(this.assets.goldIconRegion);
        goldIcon.g(iconSize, iconSize);
        goldIcon.a(iconX, panelHY - bh - 67.0f, iconSize, iconSize);
        // Shows the gold pooled amount through setGoldStorage.
        this.goldStorageLabel = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, panelHY - bh - 76.0f, bw - 17.0f - 30.0f, bh, 0.44444445f, 0.44444445f);
        this.goldStorageLabel.b(align);
        final SpriteActor elixirIcon = new SpriteActor(this.assets.elixirIconRegion);
        elixirIcon.c(iconSize - 2.0f, iconSize + 2.0f);
        elixirIcon.g(iconSize - 2.0f, iconSize + 2.0f);
        elixirIcon.a(iconX, panelHY - bh - 100.0f);
        // Shows the elixir pooled amount through setElixirStorage.
        this.elixirStorageLabelBox = WidgetFactory.createStyledLabel("", GameResources.commonFontCache, 0.0f, panelHY - bh - 108.0f, bw - 17.0f - 30.0f, bh, 0.44444445f, 0.44444445f);
        this.elixirStorageLabelBox.b(align);
        (this.rightPanel = new ActorGroup()).b(userTitle);
        this.rightPanel.b(this.userNameLabel);
        this.rightPanel.b(userSubtitle);
        this.rightPanel.b(goldIcon);
        this.rightPanel.b(elixirIcon);
        this.rightPanel.b(this.goldStorageLabel);
        this.rightPanel.b(this.elixirStorageLabelBox);
        goldIcon.a(n.disabled);
        elixirIcon.a(n.disabled);
        this.root.b(this.rightPanel);
    }
    
    /**
     * Only ActorGroup instances are changed. A null argument falls through, because instanceof is
     * false for null, and touch-up relies on that for pointers that pressed nothing.
     */
    public void setPanelEnabled(final b_2 actor, final boolean en) {
        if (actor instanceof ActorGroup) {
            final ActorGroup group = (ActorGroup)actor;
            group.keepVisible = en;
            group.b(true);
        }
    }
    
    @Override
    public boolean a(final int screenX, final int screenY, final int pointer, final int button) {
        if (!this.game.isInputEnabled()) {
            return true;
        }
        // A press is dropped when the attack is over, but drags and releases of a widget already
        // held still go through their own handlers.
        if (pointer < 0 || pointer >= this.deployed.length || this.isAttackOver()) {
            return true;
        }
        // touchPoint is converted in place to stage coordinates
        this.a(this.touchPoint.a((float)screenX, (float)screenY));
        final b_2 target = this.b(this.touchPoint.g, this.touchPoint.h, true);
        if (target != null) {
            // Only one pointer at a time may hold a HUD widget; a second finger that lands on a
            // widget meanwhile is neither recorded nor forwarded to the map.
            if (!this.hasDeployedTroop()) {
                this.setPanelEnabled(target, true);
                this.deployed[pointer] = target;
                super.a(screenX, screenY, pointer, button);
            }
        }
        else {
            final ScreenManager screenManager = this.game.getScreenManager();
            if (screenManager.getVillageEditor().isInputEnabled()) {
                // Receives raw screen coordinates, not the converted touchPoint.
                this.forwardPress(screenX, screenY, pointer);
            }
        }
        return true;
    }
    
    @Override
    public boolean a(final int screenX, final int screenY, final int pointer) {
        if (pointer < 0 || pointer >= this.deployed.length) {
            return true;
        }
        this.a(this.touchPoint.a((float)screenX, (float)screenY));
        final b_2 target = this.b(this.touchPoint.g, this.touchPoint.h, true);
        if (this.deployed[pointer] != null) {
            final b_2 oldTarget = this.deployed[pointer];
            // Leaving the pressed widget plays its release effect but keeps the slot filled, so
            // the later touch-up fires no click, because the target no longer matches.
            if (oldTarget != target) {
                this.releaseTroop(oldTarget, pointer);
            }
            super.a(screenX, screenY, pointer);
        }
        else {
            final ScreenManager screenManager = this.game.getScreenManager();
            if (screenManager.getVillageEditor().isInputEnabled()) {
                this.forwardDrag(screenX, screenY, pointer);
            }
        }
        return true;
    }
    
    @Override
    public boolean b(final int screenX, final int screenY, final int pointer, final int button) {
        if (pointer < 0 || pointer >= this.deployed.length || this.isAttackOver()) {
            return true;
        }
        this.a(this.touchPoint.a((float)screenX, (float)screenY));
        final b_2 target = this.b(this.touchPoint.g, this.touchPoint.h, true);
        // The group this pointer pressed is switched off; a pointer that pressed nothing changes
        // nothing.
        this.setPanelEnabled(this.deployed[pointer], false);
        if (this.deployed[pointer] != null) {
            if (this.deployed[pointer] == target) {
                this.fireActionEvent(target, ClickKind.CLICKED);
            }
            // The slot is cleared before the parent handler runs, so hasDeployedTroop already
            // reports this pointer as free.
            this.deployed[pointer] = null;
            super.b(screenX, screenY, pointer, button);
        }
        else {
            final ScreenManager screenManager = this.game.getScreenManager();
            if (screenManager.getVillageEditor().isInputEnabled()) {
                this.forwardRelease(screenX, screenY, pointer);
            }
        }
        return true;
    }
    
    /**
     * PressableImage is tested first; an ActionWidget is also made not to stay visible before its
     * release animation plays.
     */
    public void releaseTroop(final b_2 actor, final int pointer) {
        if (actor instanceof PressableImage) {
            final PressableImage image = (PressableImage)actor;
            image.playReleaseEffect();
        }
        else if (actor instanceof ActionWidget) {
            final ActionWidget action = (ActionWidget)actor;
            action.keepVisible = false;
            action.playReleaseAnimation();
        }
    }
    
    /**
     * Scans all 20 slots and stops at the first filled one; true means some pointer is holding a
     * HUD widget.
     */
    public boolean hasDeployedTroop() {
        boolean hasDeployed = false;
        for (int iDeployed = 0; iDeployed < this.deployed.length; ++iDeployed) {
            if (this.deployed[iDeployed] != null) {
                hasDeployed = true;
                break;
            }
        }
        return hasDeployed;
    }
    
    public void forwardPress(final int screenX, final int screenY, final int pointer) {
        final ScreenManager screenManager = this.game.getScreenManager();
        screenManager.getVillageEditor().touchDownOnMap(screenX, screenY, pointer);
    }
    
    public void forwardDrag(final int screenX, final int screenY, final int pointer) {
        final ScreenManager screenManager = this.game.getScreenManager();
        screenManager.getVillageEditor().touchDraggedOnMap(screenX, screenY, pointer);
    }
    
    public void forwardRelease(final int screenX, final int screenY, final int pointer) {
        final ScreenManager screenManager = this.game.getScreenManager();
        screenManager.getVillageEditor().touchUpOnMap(screenX, screenY, pointer);
    }
    
    /**
     * Only ATTACK_END counts as over; in RETURN_HOME, presses are still processed.
     */
    public boolean isAttackOver() {
        return this.state == AttackState.ATTACK_END;
    }
    
    /**
     * The DragState is taken from PoolWarmer and handed back with releaseInstance right after
     * update, so handlers must not keep a reference to it past handleEvent.
     */
    public void fireActionEvent(final b_2 actor, final ClickKind kind) {
        final DragState state = PoolWarmer.createInstance(DragState.class);
        state.setActor(actor);
        state.setKind(kind);
        this.handleEvent(state);
        state.update();
        PoolWarmer.releaseInstance(state);
    }
    
    /**
     * Only CLICKED is acted on; every other kind is ignored.
     */
    public void handleEvent(final DragState state) {
        final ClickKind kind = state.getKind();
        switch (kind) {
            case CLICKED: {
                this.onClick(state);
                break;
            }
            default: {}
        }
    }
    
    /**
     * Only ImageButton actors react, and the click sound plays after the button's action has run.
     */
    public void onClick(final DragState evt) {
        final b_2 actor = evt.getActor();
        if (actor instanceof ImageButton) {
            this.onEndButton((ImageButton)actor);
            SoundEffects.playSound2(this.assets.buttonClickSound);
        }
    }
    
    public void onEndButton(final ImageButton button) {
        switch (button.getActionType()) {
            case BATTLE_END: {
                this.endAttack();
                break;
            }
            default: {}
        }
    }
    
    /**
     * Pending actions are removed before HOME mode starts with a null target and -1, and the
     * editor scene is exited last.
     */
    public void returnHome() {
        final ScreenManager screenManager = this.game.getScreenManager();
        final ActionController controller = screenManager.getActionController();
        controller.removePending();
        controller.startBattle(BattleMode.HOME, null, -1, false, false);
        screenManager.getVillageEditor().exitScene();
    }
    
    /**
     * Runs once per battle: both ATTACK_END and RETURN_HOME block a second call. The battle is
     * disposed only if it reports finished, and state is set before returnHome so a repeat click
     * during the switch is a no-op.
     */
    public void endAttack() {
        if (this.state != AttackState.ATTACK_END && this.state != AttackState.RETURN_HOME) {
            if (this.battle.isFinished()) {
                this.battle.dispose();
            }
            this.state = AttackState.RETURN_HOME;
            this.returnHome();
        }
    }
    
    @Override
    public void a(final float dt) {
        super.a(dt);
        this.updateState(dt);
    }
    
    /**
     * RETURN_HOME has no branch, so labels stop refreshing once the hand-off has begun; updateEnd
     * still runs on every frame.
     */
    public void updateState(final float dt) {
        switch (this.state) {
            case WAITING: {
                this.updateWaiting(dt);
                break;
            }
            case ATTACKING: {
                this.updateAttacking(dt);
                break;
            }
            case ATTACK_END: {
                this.updateAttackEnd(dt);
                break;
            }
            default: {}
        }
        this.updateEnd(dt);
    }
    
    /**
     * WAITING, ATTACKING and ATTACK_END make the same four refresh calls; ATTACK_END only orders
     * them differently, and each call reads its own tracker.
     */
    public void updateWaiting(final float dt) {
        this.updateTimer();
        this.updateStorageLabels();
        this.updateLootLabels();
        this.updateTroops();
    }
    
    public void updateAttacking(final float dt) {
        this.updateTimer();
        this.updateStorageLabels();
        this.updateLootLabels();
        this.updateTroops();
    }
    
    public void updateAttackEnd(final float dt) {
        this.updateStorageLabels();
        this.updateTimer();
        this.updateLootLabels();
        this.updateTroops();
    }
    
    /**
     * The ATTACK_END case has no break and falls into an empty default, so the fall-through does
     * nothing.
     */
    public void updateEnd(final float dt) {
        switch (this.state) {
            case ATTACK_END: {
                this.updateReturnTimer(dt);
            }
            default: {
            }
        }
    }
    
    /**
     * elapsed is cleared only by startBattle. With canGoHome true, the hand-off waits until more
     * than 1.2 seconds have passed, about 72 frames at dt = 1/60; with it false, it happens on the
     * first ATTACK_END frame.
     */
    public void updateReturnTimer(final float dt) {
        this.elapsed += dt;
        if (this.elapsed <= 1.2f && this.canGoHome) {
            return;
        }
        // Switching to RETURN_HOME first makes this block run exactly once, since updateEnd only
        // calls here in ATTACK_END.
        this.state = AttackState.RETURN_HOME;
        this.fadeOutRoot();
        final ScreenManager screenManager = this.game.getScreenManager();
        // attackInfo is the BuildingData passed to startBattle.
        screenManager.getActionController().showResult(this.battle, this.attackInfo);
        screenManager.getVillageEditor().pauseAnimation();
    }
    
    /**
     * Only a transition out of WAITING gets past the guards; ATTACKING, ATTACK_END and RETURN_HOME
     * all return early.
     */
    public void beginAttack() {
        if (this.state == AttackState.ATTACK_END || this.state == AttackState.RETURN_HOME) {
            return;
        }
        if (this.state == AttackState.ATTACKING) {
            return;
        }
        this.state = AttackState.ATTACKING;
        // The troop bar pulses only when the battle owner's type is SessionKind.Player.
        if (this.battle.getOwner().getOwnerType() == SessionKind.Player) {
            this.pulseTroopBar();
        }
    }
    
    public void pulseTroopBar() {
        this.troopBar.e();
        this.troopBar.a(this.pulseAction());
    }
    
    public com.badlogic.gdx.f.a.a.b_2 pulseAction() {
        return a_2.c(0.4f);
    }
    
    /**
     * Rewrites the label on every call: any remaining value of zero or less shows a formatted 0,
     * and otherwise the remaining value goes through TimeFormat.formatDuration.
     */
    public void updateTimer() {
        long remaining = this.battle.getSpellTracker().getRemaining();
        if (remaining <= 0L) {
            this.timerLabel.a((CharSequence)TextTemplate.formatInt(0));
        }
        else {
            ap currentTime = TimeFormat.formatDuration(remaining, true);
            this.timerLabel.a((CharSequence)currentTime);
        }
    }
    
    /**
     * Pooled amounts feed the right-panel labels.
     */
    public void updateStorageLabels() {
        final LootManager tracker = this.battle.getWallTracker();
        final int gold = tracker.getPooledAmount(ResourceType.Gold);
        final int elixir = tracker.getPooledAmount(ResourceType.Elixir);
        this.setGoldStorage(gold);
        this.setElixirStorage(elixir);
    }
    
    /**
     * Pooled limits feed the left-panel labels.
     */
    public void updateLootLabels() {
        final LootManager tracker = this.battle.getWallTracker();
        final int gold = tracker.getPooledLimit(ResourceType.Gold);
        final int elixir = tracker.getPooledLimit(ResourceType.Elixir);
        this.setGoldLoot(gold);
        this.setElixirLoot(elixir);
    }
    
    /**
     * Animates only on change, from the cached old value to the new one, then stores the new
     * value. For example, a cache of 1000 and an amount of 750 build createMoveAction(1000, 750)
     * and leave 750 in the cache, while a repeat of 750 does nothing.
     */
    public void setGoldStorage(final int value) {
        if (this.goldStorageCache != value) {
            this.goldStorageLabel.e();
            this.goldStorageLabel.a(this.createMoveAction(this.goldStorageCache, value));
            this.goldStorageCache = value;
        }
    }
    
    /**
     * Same change check as setGoldStorage, applied to the left-panel gold label.
     */
    public void setGoldLoot(final int value) {
        if (this.goldLootCache != value) {
            this.goldLootLabel.e();
            this.goldLootLabel.a(this.createMoveAction(this.goldLootCache, value));
            this.goldLootCache = value;
        }
    }
    
    /**
     * Same change check, applied to the right-panel elixir label.
     */
    public void setElixirStorage(final int value) {
        if (this.elixirStorageCache != value) {
            this.elixirStorageLabelBox.e();
            this.elixirStorageLabelBox.a(this.createMoveAction(this.elixirStorageCache, value));
            this.elixirStorageCache = value;
        }
    }
    
    /**
     * Same change check, applied to the left-panel elixir label.
     */
    public void setElixirLoot(final int value) {
        if (this.elixirLootCache != value) {
            this.elixirStorageLabel.e();
            this.elixirStorageLabel.a(this.createMoveAction(this.elixirLootCache, value));
            this.elixirLootCache = value;
        }
    }
    
    public void updateTroops() {
        this.capacityLabel.a(TextTemplate.fillCount(TextManager.capacityFormat, this.battle.getDestructionTracker().getPercent()));
        // A star count of 0 skips the reveal block entirely.
        final int totalLevel = this.battle.getDestructionTracker().getStars();
        if (1 <= totalLevel && totalLevel <= this.stars.length + 1) {
            this.troopCount = totalLevel;
            // one new star per frame, only after the previous one is done
            if (this.deployedCount < this.troopCount) {
                // Worked example: if getStars() is 2 and deployedCount is 0, one frame reveals
                // star 0 and sets the count to 1; the next frame sees star 0 active, reveals star
                // 1 and sets 2; after that deployedCount equals troopCount and nothing more
                // happens.
                if (this.deployedCount == 0 || this.stars[this.deployedCount - 1].isActive()) {
                    this.stars[this.deployedCount].setActive(true);
                    this.deployTroop(this.deployedCount);
                    ++this.deployedCount;
                }
            }
        }
    }
    
    /**
     * Each star starts at 385, 225 and ends over the slot icon with the same index.
     */
    public void deployTroop(final int index) {
        final b_2 star = this.stars[index];
        // The target adds the bar's values to the icon's values from the same two getters, because
        // the star becomes a child of root, not of troopBar.
        final float targetX = this.troopBar.j() + this.starIcons[index].j();
        final float targetY = this.troopBar.k() + this.starIcons[index].k();
        star.a(435.0f - 50.0f, 500.0f - 275.0f);
        star.m(0.1f);
        final float ds = 2.3f;
        final com.badlogic.gdx.f.a.a.n scale1 = a_2.c(ds, ds, 0.2f);
        final d delay = a_2.d(0.1f);
        final com.badlogic.gdx.f.a.a.n scale2 = a_2.c(1.0f, 1.0f, 0.5f);
        final g move2 = a_2.a(targetX, targetY, 0.8f);
        // pow2Out eases the move so it starts fast and slows down near the slot.
        move2.a(com.badlogic.gdx.math.Interpolation.pow2Out);
        // The parallel scale-and-move step runs only after the first scale step and the 0.1 step
        // have finished.
        star.a(a_2.a(scale1, delay, a_2.b(scale2, move2)));
        // The star is added to root only after its action is set; hideStars later hands it back to
        // root.c.
        this.root.b(star);
    }
    
    
    @Override
    public void a() {
        final h batch = this.j();
        super.e(batch);
        final ActorGroup rootGroup = getRootGroup();
        rootGroup.b(batch, 1.0f);
        rootGroup.c(batch, 1.0f);
    }
    
    /**
     * Order matters here. setBattle must come before resetResources and the first frame, which
     * read the new battle's trackers. setVillageInfo dereferences buildingInfo, so a null one
     * throws. hideStars and setDeployedCount(0) together let updateTroops reveal stars again from
     * index 0.
     */
    public void startBattle(final Battle battle, final BuildingData buildingInfo) {
        this.reset();
        this.setBattle(battle);
        this.setAttackInfo(buildingInfo);
        this.setWaiting();
        this.setVillageInfo(buildingInfo);
        this.showRoot();
        this.setDeployedCount(0);
        this.setTroopCount(0);
        this.hideStars();
        this.showPanel();
        this.resetResources();
        // Cleared after setup, because onBattleDisposed from an earlier battle may have set it.
        this.attackEnded = false;
        this.elapsed = 0.0f;
        this.resetEndButton();
    }
    
    /**
     * Labels get their text set directly and the caches are set to the same values, so the setters
     * animate only later changes, not the jump from the previous battle's numbers.
     */
    public void resetResources() {
        final LootManager tracker = this.battle.getWallTracker();
        this.goldLootCache = tracker.getPooledLimit(ResourceType.Gold);
        this.elixirLootCache = tracker.getPooledLimit(ResourceType.Elixir);
        this.goldLootLabel.e();
        this.goldLootLabel.a((CharSequence)TextTemplate.formatInt(this.goldLootCache));
        this.goldLootLabel.a(this.goldLootCache);
        this.elixirStorageLabel.e();
        this.elixirStorageLabel.a((CharSequence)TextTemplate.formatInt(this.elixirLootCache));
        this.elixirStorageLabel.a(this.elixirLootCache);
        this.goldStorageCache = tracker.getPooledAmount(ResourceType.Gold);
        this.elixirStorageCache = tracker.getPooledAmount(ResourceType.Elixir);
        this.goldStorageLabel.e();
        this.goldStorageLabel.a((CharSequence)TextTemplate.formatInt(this.goldStorageCache));
        this.goldStorageLabel.a(this.goldStorageCache);
        this.elixirStorageLabelBox.e();
        this.elixirStorageLabelBox.a((CharSequence)TextTemplate.formatInt(this.elixirStorageCache));
        this.elixirStorageLabelBox.a(this.elixirStorageCache);
        // Title and timer start with 0 alpha. onBattleFinished animates them in with a 0.2
        // duration.
        this.titleLabel.b(1.0f, 1.0f, 1.0f, 0.0f);
        this.timerLabel.b(1.0f, 1.0f, 1.0f, 0.0f);
        this.canGoHome = true;
    }
    
    public void resetEndButton() {
        this.endButton.setLabelText(TextManager.battleEndLabel);
    }
    
    /**
     * The troop bar gets the same four-value call as the title and timer in resetResources;
     * showPanel repeats it.
     */
    public void setWaiting() {
        this.state = AttackState.WAITING;
        this.troopBar.b(1.0f, 1.0f, 1.0f, 0.0f);
    }
    
    public void showPanel() {
        this.troopBar.a(true);
        this.troopBar.b(1.0f, 1.0f, 1.0f, 0.0f);
    }
    
    /**
     * Deactivates every star, so the isActive gate in updateTroops starts over, and hands each one
     * to root.c.
     */
    public void hideStars() {
        for (int index = 0; index < this.stars.length; ++index) {
            this.stars[index].setActive(false);
            this.root.c(this.stars[index]);
        }
    }
    
    /**
     * True from onBattleDisposed until the next startBattle clears it.
     */
    public boolean isEnded() {
        return this.attackEnded;
    }
    
    public void setAttackInfo(final BuildingData buildingInfo) {
        this.attackInfo = buildingInfo;
    }
    
    /**
     * The data key goes to the right-panel name and the data name to the left-panel subtitle.
     */
    public void setVillageInfo(final BuildingData buildingInfo) {
        this.userNameLabel.a((CharSequence)buildingInfo.getDataKey());
        this.subtitleLabel.a((CharSequence)buildingInfo.getDataName());
    }
    
    public void showRoot() {
        this.root.b(1.0f, 1.0f, 1.0f, 1.0f);
        this.root.a(true);
    }
    
    /**
     * Called only from updateReturnTimer, once per battle.
     */
    public void fadeOutRoot() {
        this.root.b(1.0f, 1.0f, 1.0f, 1.0f);
        this.root.e();
        this.root.a(a_2.b(0.3f));
    }
    
    /**
     * Switching battles detaches this HUD from the old battle first, so its callbacks stop
     * arriving here.
     */
    public void setBattle(final Battle battle) {
        if (this.battle != null && this.battle != battle) {
            this.battle.removeListener(this);
        }
        this.battle = battle;
        this.battle.addListener(this);
    }
    
    public void setDeployedCount(final int appeared) {
        this.deployedCount = appeared;
    }
    
    public void setTroopCount(final int count) {
        this.troopCount = count;
    }
    
    /**
     * Called both by startBattle and by e(); it applies e() to the root, every label, the troop
     * bar and each star.
     */
    public void reset() {
        this.titleLabel.e();
        this.timerLabel.e();
        this.root.e();
        this.goldLootLabel.e();
        this.elixirStorageLabel.e();
        this.goldStorageLabel.e();
        this.elixirStorageLabelBox.e();
        this.troopBar.e();
        for (int index = 0; index < this.stars.length; ++index) {
            this.stars[index].e();
        }
    }
    
    @Override
    public void onHeroDeployed(final Battle battle) {
    }
    
    /**
     * The only shown caller of beginAttack, so this callback is what moves the HUD from WAITING to
     * ATTACKING.
     */
    @Override
    public void onBattleFinished(final Battle battle) {
        this.titleLabel.a(a_2.c(0.2f));
        this.timerLabel.a(a_2.c(0.2f));
        this.beginAttack();
    }
    
    @Override
    public void onBattleCompleted(final Battle battle) {
    }
    
    /**
     * Entering ATTACK_END starts the return timer on the next frame and makes isAttackOver true,
     * so new presses are ignored; the listener is removed from the battle passed in.
     */
    @Override
    public void onBattleDisposed(final Battle battle) {
        this.attackEnded = true;
        this.state = AttackState.ATTACK_END;
        battle.removeListener(this);
    }
    
    @Override
    public void onReplayAction(final Battle battle, final Replays action) {
    }
    
    @Override
    public void onHeroRemoved(final Battle battle) {
    }
    
    /**
     * Forwards each hit to the village editor's controller together with the current attackInfo.
     */
    @Override
    public void onBuildingHit(final BuildingType buildingType, final float percentage, final float tiled) {
        final ScreenManager screenManager = this.game.getScreenManager();
        screenManager.getVillageEditor().getController().onUnitPlaced(this.attackInfo, buildingType, percentage, tiled);
    }
    
    @Override
    public void e() {
        super.e();
        this.reset();
    }
    
    private GameContext game;
    private GameResources assets;
    public ActorGroup root;
    public ImageButton endButton;
    public ActorGroup leftPanel;
    public ActorGroup rightPanel;
    public ActorGroup troopBar;
    private Battle battle;
    private BuildingData attackInfo;
    public LabelActor titleLabel;
    public LabelActor timerLabel;
    public LabelActor capacityLabel;
    public LabelActor subtitleLabel;
    public LabelActor userNameLabel;
    public LabelActor goldLootLabel;
    public LabelActor goldStorageLabel;
    public LabelActor elixirStorageLabel;
    public LabelActor elixirStorageLabelBox;
    /**
     * Index i matches starIcons[i]; deployTroop and updateTroops index stars by deployedCount.
     */
    public ToggleImage[] stars;
    public SpriteActor[] starIcons;
    /**
     * Moves WAITING to ATTACKING in beginAttack, to ATTACK_END in onBattleDisposed, and to
     * RETURN_HOME in endAttack or updateReturnTimer; setWaiting returns it to WAITING.
     */
    private AttackState state;
    /**
     * Number of stars revealed so far; always at most troopCount, and the next star index to
     * reveal.
     */
    private int deployedCount;
    /**
     * Last star count taken from the destruction tracker while it was within range.
     */
    private int troopCount;
    private int initialSlot;
    /**
     * Last value shown by each resource label, compared by the setters to skip unchanged frames.
     */
    private int goldLootCache;
    private int elixirLootCache;
    private int goldStorageCache;
    private int elixirStorageCache;
    /**
     * Set by onBattleDisposed and read through isEnded.
     */
    private boolean attackEnded;
    /**
     * When false, updateReturnTimer hands off without waiting for its 1.2 second delay.
     */
    private boolean canGoHome;
    /**
     * Seconds spent in ATTACK_END, summed by updateReturnTimer.
     */
    private float elapsed;
    /**
     * Widget pressed by each pointer index, or null; it is filled on touch-down and cleared on
     * touch-up.
     */
    private b_2[] deployed;
    /**
     * Reused for every touch event and overwritten by each conversion, so its values are valid
     * only within one handler call.
     */
    private ag touchPoint;
}
