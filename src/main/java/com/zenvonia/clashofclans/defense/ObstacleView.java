/*
 * Shows one removable village obstacle (tree, stump, stone, boxes and so on) and ties it to its
 * Obstacle entity. bindTarget must run first: it sets the target that updatePosition and most
 * other methods dereference, and it subscribes this view to the obstacle's side operation and to
 * the entity. setupRegions then lays out the sprite for the obstacle's kind. While that operation
 * runs, the highlight flag is on and actNormal refreshes the glow's progress and remaining-time
 * label each frame. Finishing or stopping the operation restores the idle rotations, and removing
 * the entity may spawn a reward effect, message and sound.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.factory.BuildingButtonFactory;
import com.zenvonia.clashofclans.factory.CommandFactory;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.icon.TimeFormat;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.entity.Entity;
import com.zenvonia.clashofclans.entity.EntityListener;
import com.zenvonia.clashofclans.obstacle.Obstacle;
import com.zenvonia.clashofclans.obstacle.ObstacleFactory;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.timed2.Operation;
import com.zenvonia.clashofclans.timed2.OperationListener;
import com.zenvonia.clashofclans.timing.TimeProgress;
import com.zenvonia.clashofclans.screen.ScreenManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.ui.widget.ActionWidget;
import com.zenvonia.clashofclans.ui.widget.ListPanel;
import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

public class ObstacleView extends VillageObject implements Updatable, OperationListener<Operation<?>>, EntityListener {

    /**
     * Null until bindTarget assigns it. getVillageObject, updatePosition and the operation methods
     * all read it without a check.
     */
    private Obstacle target;
    /**
     * Per-kind base value from applyKind, passed to setRotation. startHighlight raises it by 37
     * and uses base plus 30 for the glow; stopHighlight and resetProgress go back to the base and
     * 120.
     */
    private int maxIndex;
    /**
     * Filled from the region size by setRegionSize. It stays zero if no region was ever given.
     */
    private float spriteWidth;
    private float spriteHeight;
    /**
     * The sprite offset and the bounds below come from setLayout, called once per kind in
     * applyKind.
     */
    private float spriteX;
    private float spriteY;
    private float boundsX;
    private float boundsY;
    private float boundsWidth;
    private float boundsHeight;
    private TextureImage image;
    private ActorGroup group;
    /**
     * applyKind picks these two from four candidate regions. setupRegions passes the bottom one to
     * setTextures ahead of the top one.
     */
    private com.badlogic.gdx.graphics.g2d.p topRegion;
    private com.badlogic.gdx.graphics.g2d.p bottomRegion;
    /**
     * True while the obstacle's operation is running. It gates the per-frame progress update and
     * both glow draw passes.
     */
    private boolean highlighted;
    /**
     * Stays Tree until applyKind runs, so getType reports Tree before setup.
     */
    private BuildingType kind;

    @Override
    public TileHolder getVillageObject() {
        return getTarget();
    }

    public ObstacleView() {
        // The category must be set before the GameResources lookup on the next line, because that
        // lookup reads it.
        super.unitCategory = com.badlogic.gdx.f.a.d.Obstacles;
        highlighted = false;
        super.o_3 = GameResources.forCategory(super.unitCategory);
        initOutline();
        initGlow(2);
        // image and group must exist before any act or draw call, since none of those methods
        // null-check them.
        initSprites();
        kind = BuildingType.Tree;
    }

    public void initSprites() {
        image = new TextureImage();
        group = new ActorGroup();
    }

    @Override
    public void actNormal(final float n) {
        // The group and image advance every frame, but the progress bar is only refreshed while
        // highlighted.
        group.act(n);
        if (highlighted) {
            updateProgressBar();
        }
        image.act(n);
    }

    @Override
    public void actIdle(final float n) {
        group.act(n);
        image.act(n);
    }

    @Override
    public void actBattle(final float n) {
        // In battle only the image animates; the group's actions are not advanced.
        image.act(n);
    }

    public void setupRegions(final com.badlogic.gdx.graphics.g2d.p region, final com.badlogic.gdx.graphics.g2d.p region2, final com.badlogic.gdx.graphics.g2d.p region3, final com.badlogic.gdx.graphics.g2d.p region4, final com.badlogic.gdx.graphics.g2d.k frame, final com.badlogic.gdx.graphics.g2d.p region5, final com.badlogic.gdx.graphics.g2d.p region6, final BuildingType kind) {
        // Arguments are reordered here. Tree, Stump, Flower, Mushroom and AppleBasket end up with
        // region4 on top and region on the bottom. Stone, Boxes, Buckets and AppleCart get region3
        // on top and region2 on the bottom.
        applyKind(kind, region3, region4, region, region2);
        setRegionSize(frame);
        // The bounds fields used here are only valid after applyKind has called setLayout for this
        // kind.
        setBounds(boundsX, boundsY, boundsWidth, boundsHeight);
        setTextures(bottomRegion, topRegion, region5, region6, null, null, null, null, null);
        updateSprite(frame);
        // Reads target state, so setupRegions throws if bindTarget has not run yet.
        updatePosition();
        pulseIndicator();
        resetProgress();
    }

    public void pulseIndicator() {
        // The glow is null-checked throughout this class, so each glow call is skipped when there
        // is no glow.
        if (glow != null) {
            glow.setScale(1.5f);
        }
    }

    public void applyKind(final BuildingType kind, final com.badlogic.gdx.graphics.g2d.p region, final com.badlogic.gdx.graphics.g2d.p region2, final com.badlogic.gdx.graphics.g2d.p region3, final com.badlogic.gdx.graphics.g2d.p region4) {
        this.kind = kind;
        // Each case sets the name text, layout, texture pair and maxIndex. A BuildingType outside
        // these nine cases hits the default and throws an AssertionError.
        switch (kind) {

            case Tree: {
                attachEffect(TextManager.treeName);
                setLoot(TextManager.treeName);
                // For a tree, the sprite is drawn at offset (36, 27) and the bounds are 60 by 42
                // starting at (18, 15).
                setLayout(36.0f, 27.0f, 18.0f, 15.0f, 60.0f, 42.0f);
                setTopRegion(region2);
                setBottomRegion(region3);
                maxIndex = 50;
                break;
            }

            case Stump: {
                attachEffect(TextManager.stumpName);
                setLoot(TextManager.stumpName);
                setLayout(17.0f, 20.0f, 23.0f, 20.0f, 40.0f, 28.0f);
                setTopRegion(region2);
                setBottomRegion(region3);
                maxIndex = 46;
                break;
            }

            case Flower: {
                attachEffect(TextManager.flowerName);
                setLoot(TextManager.flowerName);
                setLayout(23.0f, 21.0f, 25.0f, 17.0f, 50.0f, 35.0f);
                setTopRegion(region2);
                setBottomRegion(region3);
                maxIndex = 50;
                break;
            }

            case Mushroom: {
                attachEffect(TextManager.mushroomName);
                setLoot(TextManager.mushroomName);
                setLayout(22.0f, 18.0f, 28.0f, 20.0f, 40.0f, 28.0f);
                setTopRegion(region2);
                setBottomRegion(region3);
                maxIndex = 45;
                break;
            }

            case Stone: {
                attachEffect(TextManager.stoneName);
                setLoot(TextManager.stoneName);
                setLayout(15.0f, 15.0f, 17.0f, 16.0f, 85.0f, 60.0f);
                // This case and the next three take the other region pair from setupRegions; see
                // the argument order there.
                setTopRegion(region);
                setBottomRegion(region4);
                maxIndex = 80;
                break;
            }

            case Boxes: {
                attachEffect(TextManager.boxesName);
                setLoot(TextManager.boxesName);
                setLayout(24.0f, 23.0f, 30.0f, 19.0f, 80.0f, 56.0f);
                setTopRegion(region);
                setBottomRegion(region4);
                maxIndex = 80;
                break;
            }

            case Buckets: {
                attachEffect(TextManager.bucketsName);
                setLoot(TextManager.bucketsName);
                setLayout(31.0f, 30.0f, 27.0f, 20.0f, 75.0f, 54.0f);
                setTopRegion(region);
                setBottomRegion(region4);
                maxIndex = 70;
                break;
            }

            case AppleCart: {
                attachEffect(TextManager.appleCartName);
                setLoot(TextManager.appleCartName);
                setLayout(19.0f, 18.0f, 28.0f, 22.0f, 70.0f, 49.0f);
                setTopRegion(region);
                setBottomRegion(region4);
                maxIndex = 60;
                break;
            }

            case AppleBasket: {
                attachEffect(TextManager.appleBasketName);
                setLoot(TextManager.appleBasketName);
                setLayout(23.0f, 20.0f, 23.0f, 18.0f, 45.0f, 32.0f);
                setTopRegion(region2);
                setBottomRegion(region3);
                maxIndex = 40;
                break;
            }

            default: {
                throw new AssertionError(kind);
            }
        }
    }

    public void setLayout(final float spriteX, final float spriteY, final float boundsX, final float boundsY, final float boundsWidth, final float boundsHeight) {
        this.spriteX = spriteX;
        this.spriteY = spriteY;
        this.boundsX = boundsX;
        this.boundsY = boundsY;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }

    public void attachEffect(final com.badlogic.gdx.utils.ap desc) {
        // Works on the same loot object that createState returns and that onRemoved puts into the
        // reward message.
        loot.b(0);
        loot.a(desc);
    }

    @Override
    public com.badlogic.gdx.utils.ap createState() {
        return loot;
    }

    public void setTopRegion(final com.badlogic.gdx.graphics.g2d.p region) {
        topRegion = region;
    }

    public void setBottomRegion(final com.badlogic.gdx.graphics.g2d.p region) {
        bottomRegion = region;
    }

    public void bindTarget(final BuildingType type, final AddMenuType addMenuType, final TileHolder holder) {
        // Server-sourced obstacles reuse the given holder. Shop placements instead build a new
        // obstacle for the type and mark the view with ADD_STATUS.
        if (addMenuType == AddMenuType.ADD_SERVER) {
            target = (Obstacle) holder;
        } else if (addMenuType == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;
            target = ObstacleFactory.createFromUnitType(type);
        }
        // Links the entity back to this view. register subscribes to both listener lists, and
        // onResetHook removes both subscriptions again.
        target.setData(this);
        register();
    }

    public void setRegionSize(final com.badlogic.gdx.graphics.g2d.p textureRegion) {
        // A null region leaves the previous size in place.
        if (textureRegion != null) {
            spriteWidth = textureRegion.s();
            spriteHeight = textureRegion.t();
        }
    }

    public void updateSprite(final com.badlogic.gdx.graphics.g2d.k frame) {
        if (frame != null) {
            drawFrame(image, frame, 0.0f, 0.0f, 0.5f, 0.5f);
            image.setBounds(spriteX, spriteY, spriteWidth, spriteHeight);
            // The origin is set at the centre, so rotation and scaling act around the middle of
            // the sprite.
            image.setOrigin(spriteWidth / 2.0f, spriteHeight / 2.0f);
        }
    }

    public void updatePosition() {
        // Takes the larger of a footprint-based extent and the sprite's extent. A width-2 tree
        // with a 40-unit-wide sprite gives max(94.61, 76) = 94.61 on x. On y it gives 33.468
        // unless spriteHeight + 27 is larger.
        final float max = Math.max(target.getState().getWidth() * 47.305f, spriteWidth + spriteX);
        final float max2 = Math.max(target.getState().getWidth() * 16.734f, spriteHeight + spriteY);
        setPosition(max, max2);
    }

    public void resetProgress() {
        setRotation(maxIndex);
        setGlowRotation(120.0f);
    }

    public void sendRemoveCommand() {
        // The side operation is started locally before the command for this holder's id is queued
        // against the main scene.
        target.getSide().start();
        final TileHolder holder = getVillageObject();
        game.addBuildingAction(CommandFactory.startTraining(game.getGameState().getMainScene(), holder.getId()));
    }

    @Override
    public void refreshButtons() {
        // prepareButtons may return null or a non-ListPanel group. In either case nothing is
        // restyled.
        final ActorGroup buttons = BuildingButtonFactory.getInstance().prepareButtons(game, game.getViewRoot(), this, village, true);
        if (buttons != null && buttons instanceof ListPanel) {
            final ListPanel panel = (ListPanel) buttons;
            // Restyle the action widgets of the panel shown for this obstacle
            for (int i = 0; i < panel.A().b; i++) {
                final com.badlogic.gdx.f.a.b_2 actor = (com.badlogic.gdx.f.a.b_2) panel.A().a(i);
                // Only ActionWidget children are restyled; other children in the panel are left as
                // built.
                if (actor instanceof ActionWidget) {
                    final ActionWidget widget = (ActionWidget) actor;
                    actor.f(5.0f);
                    actor.b(1.0f, 1.0f, 1.0f, 1.0f);
                    actor.f(0.9f, 0.9f);
                    actor.a(com.badlogic.gdx.f.a.n.enabled);
                    widget.e();
                }
            }
        }
    }

    /**
     * The finish command is sent only when the operation could be sped up. The
     * highlight is stopped first, so the glow no longer tracks progress.
     */
    public void tryCollect2() {
        if (target.getSide().speedUp()) {
            stopHighlight();
            game.addBuildingAction(CommandFactory.finishTraining(game.getGameState().getMainScene(), target.getId()));
        }
    }

    public void startHighlight() {
        // The flag is set before the rotations change, so the next actNormal already updates the
        // progress bar.
        highlighted = true;
        if (glow != null) {
            glow.b(true);
        }
        if (glow != null) {
            glow.setVisible(true);
        }
        // With a tree (maxIndex 50), this gives rotation 87 and glow rotation 80.
        setRotation(maxIndex + 37.0f);
        setGlowRotation(maxIndex + 30.0f);
    }

    public void stopHighlight() {
        if (glow != null) {
            glow.b(false);
        }
        highlighted = false;
        // Restores the same values as resetProgress, so a stopped obstacle looks like a freshly
        // set-up one.
        setRotation(maxIndex);
        setGlowRotation(120.0f);
    }

    public boolean hasItems() {
        // True when the group currently has at least one child.
        return group.A().b > 0;
    }

    public void onUpgradeCancelled(final com.badlogic.gdx.f.a.a_2 action) {
        if (group != null) {
            // Existing group actions are cleared first, so only the given action runs afterwards.
            group.clearActions();
            group.addAction(action);
        }
    }

    @Override
    public void a(final com.badlogic.gdx.graphics.g2d.h batch, final float n) {
        // Both passes are scaled by the group's horizontal scale. The outline is drawn before the
        // body so the body covers it.
        final float n2 = group.getScaleX() * n;
        drawOutline(batch, n2);
        drawBody(batch, n2);
    }

    @Override
    public void drawBody(final com.badlogic.gdx.graphics.g2d.h batch, final float n) {
        drawActorAt(batch, n, image, j(), k());
    }

    @Override
    public void drawSelectionGlow(final com.badlogic.gdx.graphics.g2d.h batch, final float n) {
        // A non-positive value skips drawing. The glow is positioned and drawn only while
        // highlighted.
        if (n <= 0.0f) {
            return;
        }
        final float centerX = j();
        final float centerY = k();
        if (highlighted && glow != null) {
            glow.setPosition(centerX, centerY);
            glow.b(batch, n);
        }
    }

    @Override
    public void drawGlow(final com.badlogic.gdx.graphics.g2d.h batch, final float n) {
        if (n <= 0.0f) {
            return;
        }
        final float centerX = j();
        final float centerY = k();
        if (highlighted && glow != null) {
            glow.setPosition(centerX, centerY);
            glow.c(batch, n);
        }
    }

    public void updateProgressBar() {
        if (glow != null) {
            final TimeProgress progress = target.getSide().getProgress();
            // The fraction is elapsed over total duration; 30 elapsed of 120 gives 0.25.
            final float n = (float) progress.getElapsed() / progress.getDuration();
            // The label shows the remaining time, not the elapsed time.
            final com.badlogic.gdx.utils.ap remainingText = TimeFormat.formatDuration(progress.getRemaining(), true);
            glow.setLabelFont(remainingText);
            glow.setProgress(n);
        }
    }

    @Override
    public com.badlogic.gdx.f.a.a.i createHighlightAction() {
        // Colour steps use gray and white with 0.65, move steps use ±6 on y with 0.1, and scale
        // steps go to 1.2 and back to 1.0 with 0.1. enterEditMode attaches the combined action to
        // the image.
        final com.badlogic.gdx.f.a.a.c colorIn = com.badlogic.gdx.f.a.a.a_2.a(GameResources.colorGray, 0.65f);
        final com.badlogic.gdx.f.a.a.c colorOut = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.WHITE, 0.65f);
        final com.badlogic.gdx.f.a.a.f moveUp = com.badlogic.gdx.f.a.a.a_2.b(0.0f, 6.0f, 0.1f);
        final com.badlogic.gdx.f.a.a.f moveDown = com.badlogic.gdx.f.a.a.a_2.b(0.0f, -6.0f, 0.1f);
        final com.badlogic.gdx.f.a.a.n scaleUp = com.badlogic.gdx.f.a.a.a_2.c(1.2f, 1.2f, 0.1f);
        final com.badlogic.gdx.f.a.a.n scaleDown = com.badlogic.gdx.f.a.a.a_2.c(1.0f, 1.0f, 0.1f);
        final com.badlogic.gdx.f.a.a.i action = com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(colorIn, colorOut)), com.badlogic.gdx.f.a.a.a_2.a(scaleUp, scaleDown), com.badlogic.gdx.f.a.a.a_2.a(moveUp, moveDown));
        action.a();
        return action;
    }

    @Override
    public void refreshActive() {
        super.refreshActive();
        // Rebuilds the highlight and buttons from the operation's current state rather than from
        // the flag, which may be stale.
        if (target.getSide().isStarted()) {
            highlighted = true;
            startHighlight();
            refreshButtons();
        }
        else {
            highlighted = false;
        }
    }

    @Override
    public void onStarted(final Operation<?> operation) {
        // Runs when the subscribed side operation reports a start. The buttons are rebuilt after
        // the highlight is on.
        startHighlight();
        refreshButtons();
    }

    @Override
    public void onFinished(final Operation<?> operation) {
        // Finishing and stopping both fall back to the idle look through stopHighlight.
        stopHighlight();
    }

    @Override
    public void onStopped(final Operation<?> operation) {
        stopHighlight();
    }

    public void register() {
        target.getSide().addListener(this);
        target.addListener((EntityListener)this);
    }

    @Override
    public void onResetHook() {
        target.getSide().removeListener(this);
        target.removeListener((EntityListener)this);
    }

    @Override
    public void onAdded(final Entity entity) {
    }

    @Override
    public void onRemoved(final Entity entity) {
        // 23.6525 is half of 47.305, so n is the horizontal centre of the footprint. For size 2 it
        // is screen x + 47.305, with n2 = screen y + 33.468 and n3 = 94.61.
        game.getScreenManager().getVillageEditor().setListener(this);
        final int size = target.getState().getWidth();
        final float n = IsoCoordinates.screenXOf(target) + size * 23.6525f;
        final float n2 = 16.734f * size + IsoCoordinates.screenYOf(target);
        final float n3 = 47.305f * size;

        // The reward burst, message and sound happen only when persist returns a positive count.
        // Zero or a negative value shows nothing.
        final int persist = this.target.persist();
        if (persist > 0) {
            // Show the reward effect and message for the cleared obstacle
            EffectSpawner.getInstance().spawnGemBurst(n3, n, n2, n - 0.5f * n3, 40.0f + n2, persist);
            final com.badlogic.gdx.utils.ap message = TextTemplate.fillNameCount(TextManager.rewardText, loot, persist);
            game.getScreenManager().getActionController().showText(message);
            SoundEffects.playSound1(config.rewardSound);
        }
    }

    @Override
    public void spawnSparkles() {
    }

    @Override
    public void spawnDebris() {
    }

    @Override
    public void enterEditMode(final FourRegionActor fourRegionActor, final StatusBanner statusBanner) {
        super.enterEditMode(fourRegionActor, statusBanner);
        // The status banner is hidden on entering edit mode; exitEditMode hides it too.
        statusBanner.setVisible(false);
        if (image != null) {
            // Old actions are cleared and position and colour restored before the new highlight
            // action is added, so repeated entries do not stack animations.
            image.clearActions();
            image.setPosition(spriteX, spriteY);
            image.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            image.addAction(createHighlightAction());
        }

        // Each of the nine kinds handled in applyKind has its own sound here.
        if (this.kind == BuildingType.Tree) {
            SoundEffects.playSound1(config.treeSound);
        } else if (this.kind == BuildingType.Boxes) {
            SoundEffects.playSound1(config.boxesSound);
        } else if (this.kind == BuildingType.Stone) {
            SoundEffects.playSound1(config.stoneSound);
        } else if (this.kind == BuildingType.Mushroom) {
            SoundEffects.playSound1(config.mushroomSound);
        } else if (this.kind == BuildingType.Flower) {
            SoundEffects.playSound1(config.flowerSound);
        } else if (this.kind == BuildingType.AppleBasket) {
            SoundEffects.playSound1(config.appleBasketSound);
        } else if (this.kind == BuildingType.AppleCart) {
            SoundEffects.playSound1(config.appleCartSound);
        } else if (this.kind == BuildingType.Buckets) {
            SoundEffects.playSound1(config.bucketsSound);
        } else if (this.kind == BuildingType.Stump) {
            SoundEffects.playSound1(config.stumpSound);
        }
    }

    @Override
    public void exitEditMode(final FourRegionActor fourRegionActor, final StatusBanner statusBanner) {
        super.exitEditMode(fourRegionActor, statusBanner);
        statusBanner.setVisible(false);
        // Undoes the highlight action started in enterEditMode.
        resetSprite();
    }

    @Override
    public void update() {
        super.update();
        // The flag is cleared before resetSprite, so later frames stop updating the progress bar.
        clearHighlight();
        resetSprite();
    }

    public void clearHighlight() {
        highlighted = false;
    }

    @Override
    public void clearAnimations() {
        if (game != null) {
            final ScreenManager screenManager = game.getScreenManager();
            if (screenManager != null) {
                final VillageEditor villageEditor = screenManager.getVillageEditor();
                // The base animation cleanup runs only when this view is the editor's current
                // selection. Each step of the chain is null-checked.
                if (villageEditor != null && villageEditor.getSelected() == this) {
                    super.clearAnimations();
                }
            }
        }
    }

    public void resetSprite() {
        if (image != null) {
            // Restores the colour, position and unit scale that the highlight action may have
            // changed, and clears the group's actions as well.
            image.clearActions();
            image.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            image.setPosition(spriteX, spriteY);
            image.setScale(1.0f, 1.0f);
        }
        if (group != null) {
            group.clearActions();
        }
    }

    public Obstacle getTarget() {
        return target;
    }

    @Override
    public BuildingType getType() {
        return kind;
    }
}
