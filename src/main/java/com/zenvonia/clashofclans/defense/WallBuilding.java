/*
 * Renders one wall tile of the village and picks its sprite frame from which neighbouring tiles
 * hold walls. Frames are kept four per level. refreshConnections, selectFrameForConnection and
 * layoutSprite each turn a level and a connection into an index, copy that frame into
 * currentFrame, and size the actor through setLoot. setBuilding must run before init, since
 * layoutSprite and the level lookups read the Wall data. setBuilding also registers this object
 * with the wall's upgrade and storage, so a finished upgrade refreshes the frame and a storage
 * removal clears the sprite. Grouping state (broken2 and wallGroup) is set from outside and
 * cleared again by update.
 */
package com.zenvonia.clashofclans.defense;

import com.zenvonia.clashofclans.troop.Updatable;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.SpriteNames;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.sound.SoundEffects;
import com.zenvonia.clashofclans.battle.AddMenuType;
import com.zenvonia.clashofclans.config.ScreenScale;
import com.zenvonia.clashofclans.effects.EffectSpawner;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.BuildingFactory;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.i.storage.ResourceStorage;
import com.zenvonia.clashofclans.i.storage.StorageListener;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.clashofclans.i.upgrade.BuildingUpgrade;
import com.zenvonia.clashofclans.i.upgrade.UpgradeListener;
import com.zenvonia.newbie.ui.ActorGroup;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;
import com.zenvonia.newbie.ui.TextureImage;

/**
 * The frames array is indexed as (level - 1) * 4 + offset, where the offset is 0 for ALONE, 1 for
 * LEFT, 2 for RIGHT and 3 for BOTH. currentFrame is created once and never reassigned; each frame
 * picker passes the chosen element to currentFrame.a(...).
 */
public class WallBuilding extends VillageObject implements Updatable, UpgradeListener, StorageListener {

    /** Default anchor corner. */
    public static AnchorCorner defaultAnchor = AnchorCorner.RIGHT_BOTTOM;

    /** Current connection state (which neighbor walls are linked). */
    private WallConnection connection;
    /** The wall sprite rendered for this tile. */
    private TextureImage wallSprite;
    /** All wall frames for all levels (4 per level: alone/left/right/both). */
    private com.badlogic.gdx.graphics.g2d.k[] frames;
    /** The wall data object associated with this sprite. */
    private Wall building;
    /** Whether this wall is broken. */
    private boolean broken2 = false;
    /** Current displayed frame. */
    private com.badlogic.gdx.graphics.g2d.k currentFrame = new com.badlogic.gdx.graphics.g2d.k();
    /** Parent group of this wall, if any. */
    private WallGroup wallGroup;

    @Override
    public TileHolder getVillageObject() {
        // Returns the Wall data, so isConnectedWall can compare a selected object against a grid
        // holder by identity.
        return this.getBuilding();
    }

    public WallBuilding() {
        unitCategory = com.badlogic.gdx.f.a.d.Wall;
        this.o_3 = GameResources.forCategory(this.unitCategory);
        // The same BuildingType.Wall width feeds both the shadow and the status sprite set-up
        // below.
        int width = BuildingType.Wall.getWidth();
        // createSprite runs here so wallSprite exists from construction on; actNormal, actIdle and
        // drawBody use it without a null check.
        createSprite();
        this.initShadow(width, -2.0F, 80.0F - 20.0F);
        this.initStatusSprite(width);
        info = TrapType.WALL;
        // flagged starts true, the same state markDirty restores after each update.
        flagged = true;
    }

    public void createSprite() {
        wallSprite = new TextureImage();
        wallSprite.a(-2.0F, 3.0F);
    }

    @Override
    public void actNormal(float delta) {
        wallSprite.a(delta);
    }

    @Override
    public void actIdle(float delta) {
        wallSprite.a(delta);
    }

    @Override
    public void actBattle(float delta) {
        // Only the battle tick also advances the base actor through super.a and the shadow; normal
        // and idle ticks advance just wallSprite.
        super.a(delta);
        shadow.a(delta);
        wallSprite.a(delta);
    }

    /**
     * Sets up the wall textures, frames and size.
     */
    public void init(com.badlogic.gdx.graphics.g2d.p buildingRegion, com.badlogic.gdx.graphics.g2d.k[] frames,
                     com.badlogic.gdx.graphics.g2d.p badge, com.badlogic.gdx.graphics.g2d.p shadowSprite,
                     com.badlogic.gdx.graphics.g2d.p groundDecal, com.badlogic.gdx.graphics.g2d.p statusSprite) {
        setLoot(TextManager.wallName);

        // frames must be stored before layoutSprite and setLoot(ALONE), because setLoot reads
        // this.frames for its sizes.
        setFrames(frames);

        setTextures(null, null, null, null, null, badge, shadowSprite, groundDecal,
                statusSprite);

        setGlowState(false);
        // Precondition: setBuilding must already have run, because layoutSprite reads
        // this.building's tracker level and throws NullPointerException on a null building.
        layoutSprite(frames);
        // Sizing to ALONE matches the connection layoutSprite just set; refreshConnections later
        // replaces both once neighbours are known.
        setLoot(WallConnection.ALONE);

        resetSize();
        updateTint();
    }

    /** Stores the multi-frame texture array for all wall levels. */
    public void setFrames(com.badlogic.gdx.graphics.g2d.k[] frames) {
        this.frames = frames;
    }

    /** Places the wall sprite using the frame at the current level index and resets the connection to ALONE. */
    public void layoutSprite(com.badlogic.gdx.graphics.g2d.k[] frames) {
        // The raw tracker level is the index here, not (level - 1) * 4: at level 2 this copies
        // frames[2]. If the level is past the array or that slot is null, nothing changes, the
        // connection included.
        int currentLevel2 = this.building.getTracker().getLevel();
        float width1 = 0.0F, height1 = 0.0F;

        // width1 and height1 come from frame 0 whatever the level, and stay 0 when there is no
        // frame 0.
        if (frames != null && frames.length > 0 && frames[0] != null) {
            width1 = frames[0].s();
            height1 = frames[0].t();
        }

        if (frames != null && frames.length > currentLevel2 && frames[currentLevel2] != null) {
            currentFrame.a(frames[currentLevel2]);

            drawFrame(wallSprite, frames[currentLevel2], 0.0F, 0.0F, 0.5F, 0.5F);

            wallSprite.a(-2.0F, 3.0F);

            wallSprite.c(currentFrame.s(), currentFrame.t());

            wallSprite.e(width1 / 2.0F, height1 / 2.0F);

            connection = WallConnection.ALONE;
        }
    }

    /** Sizes the actor to the frame of the given wall connection. */
    public void setLoot(WallConnection wallType) {
        float width1 = 0.0F, height1 = 0.0F;
        float width2 = 0.0F, height2 = 0.0F;
        float width3 = 0.0F, height3 = 0.0F;
        float width4 = 0.0F, height4 = 0.0F;

        // Each connection reads its sizes from frames 0 to 3 only, with 0 for any missing slot.
        if (frames != null && frames.length > 0 && frames[0] != null) {
            width1 = frames[0].s();
            height1 = frames[0].t();
        }
        if (frames != null && frames.length > 1 && frames[1] != null) {
            width2 = frames[1].s();
            height2 = frames[1].t();
        }
        if (frames != null && frames.length > 2 && frames[2] != null) {
            width3 = frames[2].s();
            height3 = frames[2].t();
        }
        if (frames != null && frames.length > 3 && frames[3] != null) {
            width4 = frames[3].s();
            height4 = frames[3].t();
        }

        // Each dimension is max(floor, frame size + offset) + 15, so the floors 47.305 and 33.468
        // win for small frames. A 40 x 30 frame gives 62.305 x 48.468, while a 60-wide frame gives
        // 58 + 15 = 73 across.
        if (wallType == WallConnection.ALONE) {
            c(Math.max(47.305F,
                    width1 + (-2.0F)) + 15.0F,
                    Math.max(33.468F,
                            height1 +
                                    (3.0F)) + 15.0F);
        } else if (wallType == WallConnection.LEFT) {
            c(Math.max(47.305F,
                    width2 + (-2.0F)) + 15.0F,
                    Math.max(33.468F,
                            height2 +
                                    (3.0F)) + 15.0F);
        } else if (wallType == WallConnection.RIGHT) {
            c(Math.max(47.305F,
                    width3 + (-2.0F)) + 15.0F,
                    Math.max(33.468F,
                            height3 +
                                    (3.0F)) + 15.0F);
        } else {
            // Any value other than the three above, BOTH or null included, takes its size from
            // frame 3.
            c(Math.max(47.305F,
                    width4 + (-2.0F)) + 15.0F,
                    Math.max(33.468F,
                            height4 +
                                    (3.0F)) + 15.0F);
        }
    }

    public void resetSize() {
        // The rotation is fixed at 40 whatever the connection or level.
        this.setRotation(40.0F);
    }

    public void setBuilding(AddMenuType menu, TileHolder building) {

        // ADD_SERVER adopts the given holder, which must be a Wall or the cast throws
        // ClassCastException. ADD_SHOP ignores the argument, builds a new wall and marks the
        // status ADD_STATUS.
        if (menu == AddMenuType.ADD_SERVER) {
            this.building = (Wall) building;
        } else if (menu == AddMenuType.ADD_SHOP) {
            status = BuildingStatus.ADD_STATUS;

            this.building = BuildingFactory.createWall();
        }

        // Any other menu type keeps the previous building, and if none was set this call throws
        // NullPointerException. setData links the data back to this actor, which isConnectedWall
        // and isLinkedWallAt rely on when they cast getData() to WallBuilding.
        this.building.setData(this);

        // Each setBuilding call registers again; onResetHook removes the two listeners added here.
        this.registerListeners();
    }

    /** Creates a visual highlight effect (tint, scale and bounce). */
    @Override
    public com.badlogic.gdx.f.a.a.i createHighlightAction() {
        // The tint pair takes 0.65 as its second argument. The scale pair (1.4 then 1.0) and the
        // move pair (+4 then -4) take 0.1 as their last argument.
        com.badlogic.gdx.f.a.a.c highlightTint = com.badlogic.gdx.f.a.a.a_2.a(GameResources.highlightColor, 0.65F);
        com.badlogic.gdx.f.a.a.c unhighlightTint = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.WHITE, 0.65F);

        com.badlogic.gdx.f.a.a.f moveUp = com.badlogic.gdx.f.a.a.a_2.b(0.0F, 4.0F, 0.1F);
        com.badlogic.gdx.f.a.a.f moveDown = com.badlogic.gdx.f.a.a.a_2.b(0.0F, 0.0F - 4.0F, 0.1F);

        com.badlogic.gdx.f.a.a.n scaleUp = com.badlogic.gdx.f.a.a.a_2.c(1.4F, 1.4F, 0.1F);
        com.badlogic.gdx.f.a.a.n scaleDown = com.badlogic.gdx.f.a.a.a_2.c(1.0F, 1.0F, 0.1F);

        // The tint, scale and move pairs are combined into one action, which is returned after
        // action.a() is called on it.
        com.badlogic.gdx.f.a.a.i action = com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.a(highlightTint, unhighlightTint)),
                com.badlogic.gdx.f.a.a.a_2.a(scaleUp, scaleDown),
                com.badlogic.gdx.f.a.a.a_2.a(moveUp, moveDown));
        action.a();

        return action;
    }

    public void resetSpriteOffset() {
        // Every connection passes the same (-2, 3) used by createSprite and layoutSprite, so
        // enterEditMode, exitEditMode and refreshSprite all bring the sprite back to that value.
        if (connection == WallConnection.ALONE) {
            wallSprite.a(-2.0F, 3.0F);
        } else if (connection == WallConnection.LEFT) {
            wallSprite.a(-2.0F, 3.0F);
        } else if (connection == WallConnection.RIGHT) {
            wallSprite.a(-2.0F, 3.0F);
        } else {
            wallSprite.a(-2.0F, 3.0F);
        }
    }

    /** Returns true when none of the four neighboring tiles holds a wall. */
    public boolean isSurrounded() {
        // Checks x - 1, x + 1, y - 1 and y + 1. A wall on any one of them makes the result false.
        TileState state = building.getState();
        int tileX1 = state.getTileX();
        int tileY1 = state.getTileY();

        boolean hasLeftWall = this.isWallAt(tileX1 - 1, tileY1);
        boolean hasTopWall = this.isWallAt(tileX1, tileY1 + 1);
        boolean hasBottomWall = this.isWallAt(tileX1, tileY1 - 1);
        boolean hasRightWall = this.isWallAt(tileX1 + 1, tileY1);

        return !hasLeftWall && !hasTopWall && !hasBottomWall && !hasRightWall;
    }

    private boolean isWallAt(int tileX, int tileY) {
        boolean wallAt = false;
        // Coordinates outside -22 to 21 on either axis count as no wall and skip the grid lookup,
        // so x = 22 returns false at once.
        if (tileX >= -22 &&
                tileX < 22 && tileY >= -22 && tileY < 22) {
            TileHolder holder = village.asGrid().findTile(tileX, tileY);
            if (holder != null && holder.getType() == BuildingType.Wall) {
                wallAt = true;
            }
        }
        return wallAt;
    }

    private boolean isConnectedWall(int tileX, int tileY) {
        boolean connected = false;
        if (tileX >= -22 &&
                tileX < 22 && tileY >= -22 && tileY < 22) {
            TileHolder holder = village.asGrid().findTile(tileX, tileY);
            if (holder != null && holder.getType() == BuildingType.Wall) {
                // A neighbour counts as connected only while the editor has something selected.
                // With a WallGroup selected, it counts when the neighbour's isBroken flag is set.
                // With a single VillageObject selected, it counts when that object is the
                // neighbour and is selected. Any other selection leaves it false.
                com.badlogic.gdx.f.a.b_2 selectedActor = game.getScreenManager().getVillageEditor().getSelected();
                if (selectedActor instanceof WallGroup) {
                    // The cast assumes every Wall holder's getData() is a WallBuilding, as
                    // setBuilding arranges.
                    connected = ((WallBuilding) ((Wall) holder).getData()).isBroken();
                } else if (selectedActor instanceof VillageObject) {
                    VillageObject villageObj = (VillageObject) selectedActor;
                    connected = villageObj.getVillageObject() == holder && villageObj.isSelected();
                }
            }
        }
        return connected;
    }

    private boolean isLinkedWallAt(int tileX, int tileY) {
        boolean linked;
        if (tileX >= -22 &&
                tileX < 22 && tileY >= -22 && tileY < 22) {
            // Unlike isWallAt, a neighbouring wall counts only if its own isBroken flag is set, so
            // flagged walls link only to other flagged walls.
            TileHolder holder = village.asGrid().findTile(tileX, tileY);
            if (holder == null) {
                linked = false;
            } else if (holder.getType() != BuildingType.Wall) {
                linked = false;
            } else {
                WallBuilding wallData =
                        (WallBuilding) ((Wall) holder).getData();
                linked = wallData.isBroken();
            }
        } else {
            linked = false;
        }

        return linked;
    }

    /**
     * Refreshes the sprite based on neighboring walls.
     * @param selecting when true, neighbors are linked without the selection and group checks
     */
    public void refreshConnections(boolean selecting) {
        // Without a village nothing changes, neither connection nor frame.
        if (village != null) {
            float width1 = 0.0F, height1 = 0.0F;
            float width2 = 0.0F, height2 = 0.0F;
            float width3 = 0.0F, height3 = 0.0F;
            float width4 = 0.0F, height4 = 0.0F;

            // Sizes come from frames 0 to 3 whatever the level, so each connection's size and
            // centre follow those four frames.
            if (frames != null && frames.length > 0 && frames[0] != null) {
                width1 = frames[0].s();
                height1 = frames[0].t();
            }
            if (frames != null && frames.length > 1 && frames[1] != null) {
                width2 = frames[1].s();
                height2 = frames[1].t();
            }
            if (frames != null && frames.length > 2 && frames[2] != null) {
                width3 = frames[2].s();
                height3 = frames[2].t();
            }
            if (frames != null && frames.length > 3 && frames[3] != null) {
                width4 = frames[3].s();
                height4 = frames[3].t();
            }

            // Only the x - 1 neighbour and the y + 1 neighbour decide the frame. A selected wall
            // skips every check and ends as ALONE.
            boolean leftConnected = false;
            boolean bottomConnected = false;

            if (!selected) {
                TileState state = this.building.getState();
                int tileX1 = state.getTileX();
                int tileY1 = state.getTileY();

                leftConnected = this.isWallAt(tileX1 - 1, tileY1);
                bottomConnected = this.isWallAt(tileX1, tileY1 + 1);

                // With selecting true, any wall on those two tiles links, with no group or
                // selection check.
                if (!selecting) {
                    if (!broken2) {
                        // A neighbour the editor is currently moving, as isConnectedWall reports,
                        // is dropped so this wall does not link to it.
                        if (this.isConnectedWall(tileX1 - 1, tileY1)) {
                            leftConnected = false;
                        }
                        // tileY1 is advanced in place, so the second check reads the same y + 1
                        // tile used for bottomConnected above.
                        tileY1++;
                        if (this.isConnectedWall(tileX1, tileY1)) {
                            bottomConnected = false;
                        }
                    } else {
                        leftConnected = false;
                        bottomConnected = false;
                        // A flagged wall with no group returns here before any frame change,
                        // keeping its previous frame and connection.
                        if (wallGroup == null) {
                            return;
                        }

                        // Inside a group, the neighbors checked depend on the group's rotation
                        int wallRotation = wallGroup.getRotation2();
                        boolean isVertical = wallGroup.isMirrored();
                        // Rotation 0 keeps the plain neighbours. Rotations 1 to 3 test one rotated
                        // neighbour, chosen by isMirrored, and assign a match to either left or
                        // bottom. For example, rotation 2 unmirrored checks only x + 1 and can
                        // give LEFT at most. Any value outside 0 to 3 leaves both false, giving
                        // ALONE.
                        switch (wallRotation) {
                            case 0:
                                leftConnected = this.isLinkedWallAt(tileX1
                                        - 1, tileY1);
                                bottomConnected = this.isLinkedWallAt(
                                        tileX1, tileY1 + 1);
                                break;
                            case 1:
                                if (isVertical) {
                                    leftConnected = this
                                            .isLinkedWallAt(tileX1,
                                                    tileY1 - 1);
                                } else {
                                    leftConnected = false;
                                }
                                if (isVertical) {
                                    bottomConnected = false;
                                } else {
                                    bottomConnected = this
                                            .isLinkedWallAt(tileX1 - 1,
                                                    tileY1);
                                }
                                break;
                            case 2:
                                if (isVertical) {
                                    leftConnected = false;
                                } else {
                                    leftConnected = this
                                            .isLinkedWallAt(tileX1 + 1,
                                                    tileY1);
                                }
                                if (isVertical) {
                                    bottomConnected = this
                                            .isLinkedWallAt(tileX1,
                                                    tileY1 - 1);
                                } else {
                                    bottomConnected = false;
                                }
                                break;
                            case 3:
                                if (isVertical) {
                                    leftConnected = this
                                            .isLinkedWallAt(tileX1,
                                                    tileY1 + 1);
                                } else {
                                    leftConnected = false;
                                }
                                if (isVertical) {
                                    bottomConnected = false;
                                } else {
                                    bottomConnected = this
                                            .isLinkedWallAt(tileX1 + 1,
                                                    tileY1);
                                }
                                break;
                        }
                    }
                }
            }
            // level3 is the zero-based level, so level 3 with both links gives index 2 * 4 + 3 =
            // 11. At level 0 the index goes negative and setFrameIndex leaves currentFrame
            // unchanged.
            int level3 = this.getLevel() - 1;
            if (leftConnected && bottomConnected) {
                this.setFrameIndex(level3 * 4
                        + 3);
                wallSprite.a(
                        -2.0F,
                        3.0F,
                        width4,
                        height4);
                wallSprite.c(width4,
                        height4);
                wallSprite.e(width4 / 2.0F, height4 / 2.0F);
                connection = WallConnection.BOTH;
                // connection must match the frame chosen, because selectFrameForConnection
                // rebuilds the index from it after an upgrade.
                setLoot(WallConnection.BOTH);
            } else if (leftConnected) {
                this.setFrameIndex(level3 * 4
                        + 1);
                wallSprite.a(
                        -2.0F,
                        3.0F,
                        width2,
                        height2);
                wallSprite.c(width2,
                        height2);
                wallSprite.e(width2 / 2.0F, height2 / 2.0F);
                connection = WallConnection.LEFT;
                setLoot(WallConnection.LEFT);
            } else if (bottomConnected) {
                // A link only on the y + 1 side is stored as RIGHT, offset 2.
                this.setFrameIndex(level3 * 4
                        + 2);
                wallSprite.a(
                        -2.0F,
                        3.0F,
                        width3,
                        height3);
                wallSprite.c(width3,
                        height3);
                wallSprite.e(width3 / 2.0F, height3 / 2.0F); connection = WallConnection.RIGHT;
                setLoot(WallConnection.RIGHT);
            } else {
                this.setFrameIndex(level3 * 4
                        + 0);
                wallSprite.a(
                        -2.0F,
                        3.0F,
                        width1,
                        height1);
                wallSprite.c(width1,
                        height1);
                wallSprite.e(width1 / 2.0F, height1 / 2.0F); connection = WallConnection.ALONE;
                setLoot(WallConnection.ALONE);
            }

            // The region is set after the branches, so it reflects currentFrame whether or not
            // setFrameIndex changed it.
            wallSprite.setRegion(currentFrame);
            wallSprite.b(true);
        }
    }

    public void setFrameIndex(int frame) {
        // Out-of-range or null slots are ignored, so currentFrame keeps its previous contents.
        if (frames != null &&
                frame >= 0 && frame < frames.length && frames[frame] != null) {
            currentFrame.a(frames[frame]);
        }
    }

    @Override
    public void startUpgrade() {
        // Completion comes back through onUpgradeCompleted, since registerListeners added this
        // object as an upgrade listener.
        this.building.getUpgrade().start();
        this.openDetails();
    }

    /** Refreshes the frame and size when the current level has wall frames. */
    public void refreshFrame() {
        int currentLevel = this.building.getTracker().getLevel();
        // Levels outside 1 to wallLevelFrames.length / 4 skip the update; with 48 entries, levels
        // 1 to 12 pass.
        if (currentLevel > 0 &&
                currentLevel <= SpriteNames.wallLevelFrames.length / 4) {
            this.updateFrame();
        }
    }

    public void updateFrame() {
        if (wallSprite != null) {
            // The chosen frame is copied into currentFrame first, then its s() and t() values go
            // to wallSprite.
            selectFrameForConnection();
            float width = currentFrame.s();
            float height = currentFrame.t();
            wallSprite.setRegion(currentFrame);
            wallSprite.c(width, height);
            wallSprite.c(width, height);
        }
    }

    public void selectFrameForConnection() {
        // Uses the stored connection rather than re-reading neighbours. A null connection,
        // possible before layoutSprite or refreshConnections sets one, falls through to offset 3,
        // the BOTH frame.
        int level = this.building.getTracker().getLevel() - 1;
        int frameIndex;

        if (connection == WallConnection.ALONE) {
            frameIndex = level * 4;
        } else if (connection == WallConnection.LEFT) {
            frameIndex = level * 4 + 1;
        } else {
            if (connection == WallConnection.RIGHT) {
                frameIndex = level * 4 + 2;
            } else {
                frameIndex = level * 4 + 3;
            }
        }

        // For example, level 2 with LEFT gives 1 * 4 + 1 = 5; if slot 5 is missing or null,
        // currentFrame stays as it was.
        if (frames != null && frameIndex >= 0 &&
                frameIndex < frames.length && frames[frameIndex] != null) {
            currentFrame.a(frames[frameIndex]);
        }
    }

    /** Returns the wall sprite frame for a specific building level. */
    public com.badlogic.gdx.graphics.g2d.k getFrameForLevel(int level) {
        // Picks a level's ALONE frame: level 1 gives index 0 and level 3 gives 8. Level 0, or a
        // level past the array, gives null.
        int index = (level - 1) * 4;
        com.badlogic.gdx.graphics.g2d.k frame = null;
        if (frames != null && index >= 0 &&
                index < frames.length && frames[index] != null) {
            frame = frames[index];
        }
        return frame;
    }

    @Override
    public void onAttach(ActorGroup timer, TextureImage timerSprite, TextureImage cross) {
        // onAttach shows the current level's frame and onDetach the next level's; both clear the
        // cross region.
        com.badlogic.gdx.graphics.g2d.k overlay = this.getFrameForLevel(this.building.getTracker().getLevel());
        drawFrame(timerSprite, overlay, 0.0F, 70.0F, 0.5F, 0.5F);
        cross.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        if (overlay != null) {
            // The timer gets the frame's s() plus 28 and its t(), and only when a frame exists.
            timer.c(overlay.s() + 28.0F, overlay.t());
        }
    }

    @Override
    public void onDetach(ActorGroup timer, TextureImage timerSprite, TextureImage cross) {
        // Level + 1 selects the next level's ALONE frame. At the last level this is null, so
        // drawFrame gets null and the timer is left as it was.
        com.badlogic.gdx.graphics.g2d.k overlay = this.getFrameForLevel(this.building.getTracker().getLevel() + 1);
        drawFrame(timerSprite, overlay, 0.0F, 70.0F, 0.5F, 0.5F);
        cross.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
        if (overlay != null) {
            timer.c(overlay.s() + 28.0F, overlay.t());
        }
    }

    public void setWallGroup(WallGroup parent) {
        this.wallGroup = parent;
    }

    @Override
    public void drawBody(com.badlogic.gdx.graphics.g2d.h batch, float alpha) {
        // The wall is hidden in BROKEN_STATUS or while broken2 is set; drawSprite below draws with
        // neither check.
        if (status != BuildingStatus.BROKEN_STATUS && !this.broken2) {
            this.drawActorAt(batch, alpha, wallSprite,
                    this.j(), this.k());
        }
    }

    public void drawSprite(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        this.drawActorAt(batch, parentAlpha, wallSprite,
                this.j(), this.k());
    }

    @Override
    public void drawActorAt(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha, com.badlogic.gdx.f.a.b_2 sprite,
                           float offsetX, float offsetY) {
        // Both this.i() and sprite.i() must be true before anything is drawn.
        if (this.i() && sprite.i()) {
            float spriteX = sprite.j();
            float spriteY = sprite.k();
            float drawX = spriteX + offsetX;
            float drawY = spriteY + offsetY;
            // The accepted box runs from offsetX - 60 to designWidth + 10 across, and from offsetY
            // - 80 to designHeight + 10 up. With offsets 0 and an 800 x 480 design, drawX must lie
            // in -60..810 and drawY in -80..490.
            float screenLeft = ScreenScale.offsetX + (-60.0F);
            float screenRight = ScreenScale.designWidth + 10.0F;
            float screenBottom = ScreenScale.offsetY + (-80.0F);
            float screenTop = ScreenScale.designHeight + 10.0F;
            // Only draw when the sprite lies within the visible area
            if (drawX >= screenLeft && drawX <= screenRight && drawY >= screenBottom && drawY <= screenTop) {
                // spriteX and spriteY, read before the draw, are passed back to a(...) right after
                // it, so only this call uses the offset sum.
                sprite.a(drawX, drawY);
                sprite.a(batch, parentAlpha);
                sprite.a(spriteX, spriteY);
            }
        }
    }

    @Override
    public void onUpgradeStarted(BuildingUpgrade upgrade) {
    }

    @Override
    public void onUpgradeCompleted(BuildingUpgrade upgrade) {
        // Reaching level 1 calls onUpgradeComplete with both flags false; any higher level passes
        // both true. refreshFrame then moves to the new level's frame and keeps the current
        // connection.
        if (building.getTracker().getLevel() == 1) {
            super.onUpgradeComplete(upgrade, false, false);
        } else {
            super.onUpgradeComplete(upgrade, true, true);
        }

        this.refreshFrame();
    }

    @Override
    public void onUpgradeCancelled(BuildingUpgrade upgrade) {
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.h batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    @Override
    public BuildingType getType() {
        return BuildingType.Wall;
    }

    public Wall getBuilding() {
        return building;
    }

    @Override
    public int getLevel() {
        return building.getTracker().getLevel();
    }

    @Override
    public void onStorageChanged(ResourceStorage resourceStorage) {
        // The storage bar is updated before the alarm is triggered.
        updateStorageBar(resourceStorage);
        triggerAlarm();
    }

    @Override
    public void onStorageRemoved(ResourceStorage resourceStorage) {
        // After destroy, the sprite's region is set to null.
        super.destroy(true);
        wallSprite.setRegion((com.badlogic.gdx.graphics.g2d.k) null);
    }

    public void registerListeners() {
        // onHookReset must undo both registrations; onResetHook removes exactly these two
        // listeners.
        this.building.getUpgrade().addListener(this);
        this.building.getStorage().addListener(this);
    }

    @Override
    public void onResetHook() {
        this.building.getUpgrade().removeListener(this);
        this.building.getStorage().removeListener(this);
    }

    @Override
    public void spawnSparkles() {
    }

    @Override
    public void spawnUpgradeSmoke() {
    }

    @Override
    public void enterEditMode(FourRegionActor buildingHolder, StatusBanner statusBanner) {
        // The highlight starts on wallSprite after the base edit-mode set-up. The offset is then
        // reset to (-2, 3) and the place sound plays.
        super.enterEditMode(buildingHolder, statusBanner);
        super.startHighlight(this.wallSprite);
        this.resetSpriteOffset();
        SoundEffects.playSound1(config.placeSound);
    }

    @Override
    public void exitEditMode(FourRegionActor buildingHolder, StatusBanner statusBanner) {
        super.exitEditMode(buildingHolder, statusBanner);
        // Stops the highlight started in enterEditMode and restores the same offset.
        super.stopHighlight(this.wallSprite);
        this.resetSpriteOffset();
    }

    public void clearHighlight() {
        if (wallSprite != null) {
            // Pairs with applyHighlight: the stored action goes to b(...), colour and f(...)
            // return to 1, and the field is nulled, so a second call passes null.
            wallSprite.b(this.highlightEffect);
            wallSprite.b(1.0F, 1.0F, 1.0F, 1.0F);
            wallSprite.f(1.0F, 1.0F);
            this.highlightEffect = null;
        }
    }

    public void applyHighlight() {
        // Builds a tint pulse between the highlight colour and white, both with 0.65, and keeps it
        // in highlightEffect so clearHighlight can hand the same action back.
        com.badlogic.gdx.f.a.a.k action = com.badlogic.gdx.f.a.a.a_2.b(
                com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.a(GameResources.highlightColor, 0.65F),
                        com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.WHITE,
                                0.65F)));
        action.a();
        this.highlightEffect = action;
        // The sprite gets e(), colour 1,1,1,1 and f(1, 1) before the action is attached.
        wallSprite.e();
        wallSprite.b(1.0F, 1.0F, 1.0F, 1.0F);
        wallSprite.f(1.0F, 1.0F);
        wallSprite.a(action);
    }

    @Override
    public void spawnDust(com.badlogic.gdx.graphics.g2d.p particle) {
        TileHolder gridRef = this.getBuilding();
        if (gridRef != null) {
            float east;
            float north;
            // A flagged wall spreads 5 bursts in pixel space around j() and k(). Otherwise 10
            // bursts are sampled over the tile footprint in grid units and converted with
            // IsoCoordinates.
            if (broken2) {
                for (int i = 0; i < 5; ++i) {
                    float originX = this.j();
                    float originY = this.k();
                    float halfSpreadX = 0.5F * 47.305F;
                    float halfSpreadY = 0.5F * 33.468F;
                    // Math.random() in [0, 1) times 2 * 47.305, plus originX - 23.6525, spans
                    // originX - 23.65 up to originX + 70.96; y spans originY - 16.73 up to originY
                    // + 50.20. The seventh argument grows by 0.08 per burst: 0, 0.08 up to 0.32.
                    east = (float) Math.random()
                            * (2.0F * 47.305F) + (originX - halfSpreadX);
                    north = (originY - halfSpreadY)
                            + (float) Math.random() * (2.0F * 33.468F);
                    EffectSpawner.getInstance().spawnSpriteBurst(particle,
                            east, north,
                            0.2F, 0.4F,
                            2.0F, 1.2F,
                            0.08F * (float) i,
                            0.3F);
                }
            } else {
                // For example, tile (3, 4) with width and height 1 has centre (3.5, 4.5). The
                // minimum corner is one unit less, (2.5, 3.5), and samples cover two units each
                // way: [2.5, 4.5) by [3.5, 5.5).
                float east1 = gridRef.getState().getTileX() + gridRef.getState().getWidth() * 0.5F;
                float north1 = gridRef.getState().getTileY() + gridRef.getState().getHeight() * 0.5F;
                float gridMinEast = east1 - 2.0F
                        * 0.5F;
                float gridMinNorth = north1 - 2.0F
                        * 0.5F;

                for (int i = 0; i < 10; ++i) {
                    float sampleEast = gridMinEast + (float) Math.random()
                            * (float) 2;
                    float sampleNorth = gridMinNorth + (float) Math.random()
                            * (float) 2;

                    // Each grid sample becomes a pixel position before spawning. The seventh
                    // argument steps by 0.05, from 0 to 0.45 across the 10 bursts.
                    east = IsoCoordinates.gridToPixelX(sampleEast, sampleNorth);
                    north = IsoCoordinates.gridToPixelY(sampleEast, sampleNorth);

                    EffectSpawner.getInstance().spawnSpriteBurst(particle,
                            east, north,
                            0.2F, 0.4F,
                            2.0F, 1.2F,
                            0.05F * (float) i,
                            0.3F);
                }
            }
        }
    }

    @Override
    public void update() {
        // super.update runs first, then the dirty flag and the sprite reset. broken2 and wallGroup
        // are cleared last, so setBroken and setWallGroup must be called again after each update
        // for refreshConnections to use group rotation.
        super.update();
        this.markDirty();
        this.refreshSprite();

        this.broken2 = false;
        wallGroup = null;
    }

    public void markDirty() {
        this.flagged = true;
    }

    public void refreshSprite() {
        // Unlike exitEditMode, this skips the base edit-mode code and undoes only the sprite-side
        // state.
        super.stopHighlight(wallSprite);

        if (this.wallSprite != null) {
            wallSprite.e();
        }

        this.resetSpriteOffset();
    }

    public void setBroken(boolean broken) {
        // broken2 decides whether refreshConnections applies the group rotation rules, whether
        // drawBody hides the wall, and which spread spawnDust uses. Other walls read it through
        // isBroken in isConnectedWall and isLinkedWallAt.
        this.broken2 = broken;
    }

    public boolean isBroken() {
        return broken2;
    }
}
