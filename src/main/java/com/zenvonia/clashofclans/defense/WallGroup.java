/*
 * Gathers the walls inside a tile rectangle so they can be moved and rotated together while
 * editing the village. setup must run first: it takes the WallLinePlacer from the main scene,
 * collects the walls, picks the anchor whose tile is the rotation pivot, and sends the row and
 * column count to the editor and the container. refresh and previewMove then give each wall the
 * IsoCoordinates screen x and y of its tile after it is rotated around the anchor and shifted by
 * an offset. recalcBounds then updates the minimum corner used for placement. exitEditMode
 * releases every wall and restores the banner.
 */
package com.zenvonia.clashofclans.defense;

import com.badlogic.gdx.graphics.g2d.h;
import com.zenvonia.clashofclans.assets.GameResources;
import com.zenvonia.clashofclans.assets.TextManager;
import com.zenvonia.clashofclans.battle.VillageEditor;
import com.zenvonia.clashofclans.util.IsoCoordinates;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.icon.TextTemplate;
import com.zenvonia.clashofclans.i.cost.Price;
import com.zenvonia.clashofclans.i.b.village.WallLinePlacer;
import com.zenvonia.clashofclans.entity.BuildingType;
import com.zenvonia.clashofclans.building.Wall;
import com.zenvonia.clashofclans.tile.TileHolder;
import com.zenvonia.clashofclans.tile.TileQuery;
import com.zenvonia.clashofclans.tile.TileState;
import com.zenvonia.newbie.ui.FourRegionActor;
import com.zenvonia.newbie.ui.StatusBanner;

/**
 * for editing a group of walls at once
 */
public class WallGroup extends VillageObject {
  /**
   * The container receives this group as its overlay, the minimum corner as its offset and the row
   * and column count, swapped for rotations 1 and 3.
   */
  private FourRegionActor container;

  // selection size in tiles
  private int originX, originY;
  
  // modifiers to x, y of walls
  private int offsetX, offsetY;
  
  // tile of the anchor wall, the pivot for rotation
  private int anchorTileX, anchorTileY;
  
  // smallest position among the walls
  private float minX, minY;
  
  /**
   * The rotation formulas read this flag to decide which axis the row lies on.
   */
  private boolean mirrored;
  /**
   * The placer is assigned in setup. refresh checks it for null, but previewMove, updateUi,
   * updateContainer, computeX, computeY and the upgrade methods use it directly.
   */
  private WallLinePlacer layout;
  /**
   * Every element is cast to WallBuilding on use. recalcBounds sorts the list, which sets the
   * order in which drawBody draws the walls.
   */
  private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b_2> walls =
      new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b_2>();
  /**
   * The anchor is set by setAnchor and cleared by update, and its tile is the pivot for every
   * rotation.
   */
  private WallBuilding anchor = null;

  /**
   * The parameter names swap between calls. collectWalls scans x across gridWidth tiles and y
   * across gridHeight tiles, and mirrored ends up true when gridHeight > gridWidth. For example,
   * gridHeight 1 and gridWidth 5 scan five x tiles in one y row, leave mirrored false and set the
   * origin to (1, 5).
   */
  public void setup(int tileX, int tileY, int gridHeight, int gridWidth, Wall anchor,
      FourRegionActor container) {
    this.container = container;
    this.layout = game.getGameState().getMainScene().getWallPlacer();
    // Clearing first keeps walls from an earlier group out of this one.
    clearWalls();
    setOrigin(gridHeight, gridWidth);
    collectWalls(tileX, tileY, gridHeight, gridWidth);
    // The anchor is set after collecting because setAnchor highlights and flags every wall already
    // in the list.
    setAnchor(anchor);
    // The bounds must be computed before updateContainer, which passes minX and minY on as the
    // container offset.
    recalcBounds();
    updateUi();
    updateContainer();
    
    // reset offsets
    setOffset(0, 0);
    setSelected(true);
    setStatus(BuildingStatus.EDIT_STATUS);
    a(minX, minY);
    updateTint();
  }
  
  /**
   * for user interactions, update layout preview UI
   * @see WallLinePlacer
   *
   * @return true if tile selection is valid
   */
  public boolean refresh(int tileX, int tileY, int gridHeight, int gridWidth) {
    // With a null layout nothing is touched and the result is false.
    boolean isValid = false;
    if (layout != null) {
      if (layout.updatePreview()) {
        isValid = true;
        
        // get selection width and height
        gridWidth = layout.getSelectionHeight();
        gridHeight = layout.getSelectionWidth();
        
        idle = true;
        
        // Only a valid preview re-reads the anchor tile, recomputes mirrored and resets the
        // offset. An invalid preview keeps all three.
        updateAnchor();
        // Here mirrored becomes selection height > selection width. For example, a selection 1
        // wide and 4 high sets it to true.
        updateMirror(gridWidth, gridHeight);
        this.setOrigin(gridWidth, gridHeight);
        this.setOffset(0, 0);
      } else {
        gridWidth = layout.getSelectionHeight();
        gridHeight = layout.getSelectionWidth();
        idle = false;
        this.setOrigin(gridWidth, gridHeight);
        isValid = false;
      }
      
      // place walls for the current rotation
      rotateWalls(layout.getRotation());
      
      recalcBounds();
      updateUi();
      updateContainer();
      a(minX, minY);
      updateTint();
    }
    return isValid;
  }

  // get the list of building tiles
  public void collectWalls(int tileX, int tileY, int gridWidth, int gridHeight) {
    // These sentinels stay in place until recalcBounds runs, which setup calls after the walls are
    // collected.
    this.minX = 100000.0f;
    this.minY = 100000.0f;
    TileQuery query = game.getGameState().getMainScene().asGrid();
    for (int fx=tileX;fx<tileX+gridHeight;fx++) {
      for (int fy=tileY;fy<tileY+gridWidth;fy++) {
        TileHolder tile = query.findTile(fx, fy);
        // Only wall tiles are taken. Each one is told it belongs to this group, and exitEditMode
        // clears that link again.
        if (tile != null && tile.getType() == BuildingType.Wall) {
          WallBuilding wall = (WallBuilding) ((Wall) tile).getData();
          wall.setWallGroup(this);
          walls.a(wall);
        }
      }
    }
    updateMirror(gridWidth, gridHeight);
  }
  
  public void updateMirror(int gridWidth, int gridHeight) {
    // For example, a width of 5 and a height of 1 set mirrored to true, while equal sides leave it
    // false.
    mirrored = gridWidth > gridHeight;
  }

  // re-read the anchor wall's tile
  public void updateAnchor() {
    // The anchor is matched by identity. If it is null or not in the list, the stored anchor tile
    // keeps its old value.
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      if (wall == anchor) {
        anchor = wall;
        // The tile is read again from the building's current state, which may differ from the one
        // recorded in setup.
        TileState tileIndex = anchor.getBuilding().getState();
        anchorTileX = tileIndex.getTileX();
        anchorTileY = tileIndex.getTileY();
      }
    }
  }
  
  public void setOrigin(int originX, int originY) {
    this.originX = originX;
    this.originY = originY;
  }

  public void recalcBounds() {
    // With an empty list, minX and minY stay at 100000.
    minX = 100000.0f;
    minY = 100000.0f;
    // bottom left corner
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      float px = wall.j();
      float py = wall.k();
      if (px < minX) {
        minX = px;
      }
      if (py < minY) {
        minY = py;
      }
    }
    walls.a(ActorUtil.yComparator);
  }

  public void setAnchor(Wall anchor) {
    // A null anchor keeps both the previous anchor and its tile. Data that is not a WallBuilding
    // keeps the previous anchor object but still updates the pivot tile.
    if (anchor != null) {
      Object o = anchor.getData();
      if (o instanceof WallBuilding) {
        this.anchor = (WallBuilding) o;
        this.anchor.clearHighlight();
      }
      TileState tileIndex = anchor.getState();
      anchorTileX = tileIndex.getTileX();
      anchorTileY = tileIndex.getTileY();
    }
    
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      // The anchor's highlight is cleared above, but the anchor gets highlighted again here if it
      // is in the list. Every wall is flagged broken so that drawBody draws it.
      wall.applyHighlight();
      wall.setBroken(true);
    }
  }

  public void updateUi() {
    // update the number of rows/columns
    VillageEditor editor = game.getScreenManager().getVillageEditor();
    if (editor != null) {
      int originX = this.originX;
      int originY = this.originY;
      // Rotations 1 and 3 swap the row and column counts, while 0, 2 and any other value keep
      // them. For example, an origin of (1, 5) at rotation 1 is sent to the editor as (5, 1).
      switch (layout.getRotation()) {
      case 0:
        originX = this.originX;
        originY = this.originY;
        break;
      case 1:
        originX = this.originY;
        originY = this.originX;
        break;
      case 2:
        originX = this.originX;
        originY = this.originY;
        break;
      case 3:
        originX = this.originY;
        originY = this.originX;
        break;
      }
      editor.setGridSize(originX, originY);
    }
  }
  
  public void updateContainer() {
    // setup the container
    if (container != null) {
      container.setOverlay(this);
      container.setOffset(minX, minY);
      int originX = this.originX;
      int originY = this.originY;
      switch (layout.getRotation()) {
      case 0:
        originX = this.originX;
        originY = this.originY;
        break;
      case 1:
        originX = this.originY;
        originY = this.originX;
        break;
      case 2:
        originX = this.originX;
        originY = this.originY;
        break;
      case 3:
        originX = this.originY;
        originY = this.originX;
        break;
      }
      container.setSize(originX, originY);
    }
  }

  @Override
  public void exitEditMode(FourRegionActor selectionMarker, StatusBanner uiContainer) {
    // The group leaves edit mode before its walls do.
    status = BuildingStatus.NORMAL_STATUS;
    idle = true;
    setSelected(false);
    setOffset(0, 0);
    VillageEditor ui = game.getScreenManager().getVillageEditor();
    if (ui != null) {
      ui.setFocus((com.badlogic.gdx.f.a.b_2) null);
    }
    // refresh walls
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      wall.exitEditMode(selectionMarker, uiContainer);
      // Clearing the broken flag means drawBody no longer draws this wall.
      wall.setBroken(false);
      // detach the wall from this group
      wall.setWallGroup((WallGroup) null);
    }
    
    // reset marker
    if (uiContainer != null && anchor != null) {
      uiContainer.b(true);
      uiContainer.setBuilding(anchor);
      uiContainer.f(anchor.getRotation());
      uiContainer.updateIconLabel(47.305f, anchor.getLoot(), GameResources.LABEL_COLOR, 1);
      uiContainer.updateValueLabel(47.305f, anchor.getCostIcons(), 1);
      // The fade action is started and attached after the color is set fully opaque.
      com.badlogic.gdx.f.a.a.b_2 fadeIn = com.badlogic.gdx.f.a.a.a_2.b(0.2f);
      fadeIn.a();
      uiContainer.b(1f, 1f, 1f, 1f);
      uiContainer.e();
      uiContainer.a(fadeIn);
    }
    
    // reset marker
    if (selectionMarker != null) {
      selectionMarker.setOverlay(this);
      selectionMarker.setOffset(minX, minY);
      // Here the marker is given originX and originY as stored, with no rotation swap.
      selectionMarker.setSize(originX, originY);
      
      com.badlogic.gdx.f.a.a.b_2 fadeIn = com.badlogic.gdx.f.a.a.a_2.b(0.2f);
      fadeIn.a();
      selectionMarker.b(1f, 1f, 1f, 1f);
      selectionMarker.e();
      selectionMarker.a(fadeIn);
    }
  }

  @Override
  public void drawBody(h batch, float parentAlpha) {
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      // Only walls flagged by setAnchor are drawn, in the y order set by recalcBounds.
      if (wall.isBroken()) {
        wall.drawSprite(batch, parentAlpha);
      }
    }
  }

  // move every wall back onto its own tile and empty the group
  public void restoreWalls() {
    // Each wall is placed back at its own tile, ignoring offset and rotation. The list is then
    // emptied, but the walls' group links and broken flags are not reset.
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      TileHolder tile = wall.getBuilding();
      TileState tileIndex = tile.getState();
      int tileX = tileIndex.getTileX();
      int tileY = tileIndex.getTileY();
      
      wall.e(IsoCoordinates.screenXAt(tile, tileX, tileY));
      wall.f(IsoCoordinates.screenYAt(tile, tileX, tileY));
    }
    walls.c();
  }

  // preview the group moved by the given tile offset
  public void previewMove(int offsetX, int offsetY) {
    // The offset arguments hide the fields and are not stored. rotateWalls keeps using the stored
    // offset.
    int rotation = layout.getRotation();
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      TileHolder tile = wall.getBuilding();
      TileState tileIndex = tile.getState();
      int tileX = tileIndex.getTileX();
      int tileY = tileIndex.getTileY();
      
      // original anchor index
      int px = anchorTileX;
      int py = anchorTileY;
      int dx = px, dy = py;
      
      // rotate the coordinates
      switch (rotation) {
      case 0:
        dx = tileX;
        dy = tileY;
        break;
      case 1:
        if (mirrored) {
          dx = px - (py - tileY);
        } else {
          dx = px;
        }
        if (mirrored) {
          dy = py;
        } else {
          dy = py - (tileX - px);
        }
        break;
      case 2:
        if (!mirrored) {
          dx = px + (px - tileX);
        } else {
          dx = px;
        }
        if (mirrored) {
          dy = py + (py - tileY);
        } else {
          dy = py;
        }
        break;
      case 3:
        if (mirrored) {
          dx = px + (py - tileY);
        } else {
          dx = px;
        }
        if (!mirrored) {
          dy = py - (px - tileX);
        } else {
          dy = py;
        }
        break;
      default: throw new AssertionError("rotation = " + rotation);
      }
      
      // The offset is added after rotating. rotateWalls adds it to both the wall and the anchor
      // before rotating instead, which gives the same tiles because the offset cancels in each
      // difference.
      wall.e(IsoCoordinates.screenXAt(tile, offsetX + dx, offsetY + dy));
      wall.f(IsoCoordinates.screenYAt(tile, offsetX + dx, offsetY + dy));
    }
    recalcBounds();
    
    // This is the pixel shift caused by the tile offset, measured from tile (1, 1) so that both
    // terms share the same base.
    float dx = IsoCoordinates.tileToPixelX(1, offsetX + 1, offsetY + 1)
        - IsoCoordinates.tileToPixelX(1, 0 + 1, 0 + 1);
    float dy = IsoCoordinates.tileToPixelY(1, offsetX + 1, offsetY + 1)
        - IsoCoordinates.tileToPixelY(1, 0 + 1, 0 + 1);
    
    // push selection marker away by offset
    a(dx + minX, dy + minY);
    
    updateUi();
    updateContainer();
    a(minX, minY);
    updateTint();
  }

  // place the walls rotated around the anchor, including the current offset
  public void rotateWalls(int rotation) {
    // This does not update the bounds, so callers must run recalcBounds afterwards, as refresh
    // does. A rotation outside 0 to 3 throws AssertionError.
    int size = walls.size;
    for (int i=0;i<size;i++) {
      WallBuilding wall = (WallBuilding) walls.a(i);
      // starting tile
      TileHolder tile = wall.getBuilding();
      
      TileState tileIndex = tile.getState();
      int tileX = tileIndex.getTileX() + offsetX;
      int tileY = tileIndex.getTileY() + offsetY;
      
      // original anchor index
      int ax = anchorTileX + offsetX;
      int ay = anchorTileY + offsetY;
      int cx = ax, cy = ay;
      
      // rotate the coordinates
      switch (rotation) {
      case 0:
        cx = tileX;
        cy = tileY;
        break;
      case 1:
        if (mirrored) {
          cx = ax - (ay - tileY);
        } else {
          cx = ax;
        }
        if (mirrored) {
          cy = ay;
        } else {
          cy = ay - (tileX - ax);
        }
        break;
      case 2:
        if (!mirrored) {
          cx = ax + (ax - tileX);
        } else {
          cx = ax;
        }
        if (mirrored) {
          cy = ay + (ay - tileY);
        } else {
          cy = ay;
        }
        break;
      case 3:
        if (mirrored) {
          cx = ax + (ay - tileY);
        } else {
          cx = ax;
        }
        if (!mirrored) {
          cy = ay - (ax - tileX);
        } else {
          cy = ay;
        }
        break;
      default: throw new AssertionError("rotation = " + rotation);
      }
      // apply rotated coordinates to tile
      wall.e(IsoCoordinates.screenXAt(tile, cx, cy));
      wall.f(IsoCoordinates.screenYAt(tile, cx, cy));
    }
  }

  public int getRotation2() {
    return layout.getRotation();
  }

  public Price getLayoutInfo() {
    return layout.getUpgradeCost();
  }

  public boolean canUpgrade() {
    return layout.isUpgradePending();
  }

  @Override
  public void startUpgrade() {
    // Nothing is sent unless the placer accepts the row upgrade and builds its request.
    if (layout.upgradeWalls()) {
      game.addBuildingAction(layout.getPendingMessage());
    }
  }

  @Override
  public TileHolder getVillageObject() {
    return null;
  }

  @Override
  public BuildingType getType() {
    return null;
  }

  @Override
  public void onResetHook() {
  }
  
  public boolean isMirrored() {
    return mirrored;
  }
  
  // rotated tile x of the given tile around the anchor
  public int computeX(int originX, int originY) {
    int rotation = layout.getRotation();
    // original anchor index
    int px = anchorTileX;
    int py = anchorTileY;
    int cx = px;
    
    // rotate the coordinates
    switch (rotation) {
    case 0:
      cx = originX;
      break;
    case 1:
      if (mirrored) {
        cx = px - (py - originY);
      }
      break;
    case 2:
      if (!mirrored) {
        cx = px + (px - originX);
      }
      break;
    case 3:
      if (mirrored) {
        cx = px + (py - originY);
      }
      break;
    default: throw new AssertionError("rotation = " + rotation);
    }
    return cx;
  }
  
  // rotated tile y of the given tile around the anchor
  public int computeY(int originX, int originY) {
    int rotation = layout.getRotation();
    // original anchor index
    int px = anchorTileX;
    int py = anchorTileY;
    int cy = py;
    
    // rotate the coordinates
    switch (rotation) {
    case 0:
      cy = originY;
      break;
    case 1:
      if (!mirrored) {
        cy = py - (originX - px);
      }
      break;
    case 2:
      if (mirrored) {
        cy = py + (py - originY);
      }
      break;
    case 3:
      if (!mirrored) {
        cy = py - (px - originX);
      }
      break;
    default: throw new AssertionError("rotation = " + rotation);
    }
    return cy;
  }

  public void clearWalls() {
    // Walls removed here keep their group link and broken flag.
    walls.c();
  }

  // anchor name and level, levels below 1 show as 1
  @Override
  public com.badlogic.gdx.utils.ap createState() {
    sharedArray.b(0);
    if (anchor == null) {
      return sharedArray;
    } else {
      int level = anchor.getLevel();
      if (level <= 0) {
        level = 1;
      }
      sharedArray.a(anchor.getLoot());
      sharedArray.a(TextTemplate.fillCount(TextManager.levelButtonFormat, level));
      return sharedArray;
    }
  }

  @Override
  public void update() {
    super.update();
    z();
    // The walls are dropped without being detached. The stored offset and the mirrored flag are
    // kept, and minX and minY reset to 0 rather than the 100000 sentinel.
    walls.c();
    anchor = null;
    originX = 0;
    originY = 0;
    minX = 0.0f;
    minY = 0.0f;
  }

  public void setOffset(int offsetX, int offsetY) {
    // The stored offset is read by rotateWalls and reset to (0, 0) by setup, a valid refresh and
    // exitEditMode.
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  public int getOffsetX() {
    return offsetX;
  }

  public int getOffsetY() {
    return offsetY;
  }

  public com.badlogic.gdx.utils.a_2<com.badlogic.gdx.f.a.b_2> getWalls() {
    // This returns the live list, not a copy, so a caller's changes reach this group.
    return walls;
  }
}
