/*
 * Prepares one round of FPS assets on its own asset manager. loadAll clears the per-pack flags,
 * picks a random map type, hands the map, UI, particle and troop pack names to the manager's
 * a(...), and then calls the empty onFinished hook. Texture formats are chosen from graphics
 * quality and low-memory mode before any name is handed over. The flags keep each troop pack from
 * being requested more than once per round, even when troop types repeat. Callers then poll
 * isLoaded and read the chosen map through getMapType.
 */
package com.zenvonia.clashofclans.screen;

import com.badlogic.gdx.a.a.p;
import com.badlogic.gdx.math.MathUtils;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.GraphicsQuality;
import com.zenvonia.clashofclans.battle.sim.TroopType;
import com.zenvonia.clashofclans.battle.controller.MapType;

import java.util.List;

public class FpsAssetLoader {

  private com.badlogic.gdx.a.f assetManager;

  private MapType                mapType;

  private GameContext               context;

  /** barbarian loaded. */
  boolean                        barbarianLoaded = false;
  /** wall breaker loaded. */
  boolean                        wallBreakerLoaded = false;
  /** p.E.K.K.A loaded. */
  boolean                        pekkaLoaded = false;
  /** giant loaded. */
  boolean                        giantLoaded = false;

  /**
   * These two parameter objects are shared by the whole round: setTextureFormats rewrites their c
   * field each round, and every later a(...) call passes one of them.
   */
  private p uiParams = new p();
  private p particleParams = new p();

  /**
   *Ctor.
   */
  public FpsAssetLoader(GameContext gc) {

    this.context = gc;

    createAssetManager();
  }

  /**
   *Create new asset manager.
   */
  public void createAssetManager() {
    // A fresh manager replaces any earlier one, and f() is called on it; after the constructor
    // returns, the field is always set.
    assetManager = new com.badlogic.gdx.a.f();
    if (assetManager != null) {
      assetManager.f();
    }
  }

  /**
   * Loads all.
   */
  public void loadAll() {
    // The flags are cleared first so that a new round requests every pack again, and the map type
    // must be chosen before loadAssets reads it.
    resetPackFlags();

    chooseMapType();

    loadAssets();

    onFinished();
  }

  /**
   * Reset pack flags.
   */
  private void resetPackFlags() {
    barbarianLoaded = false;
    wallBreakerLoaded = false;
    pekkaLoaded = false;
    giantLoaded = false;
  }

  /**
   * Choose map type randomly.
   */
  public void chooseMapType() {
    // Splits [0, 1] into quarters with inclusive upper bounds: 0.25 gives CITY, 0.6 gives SNOW and
    // 0.9 gives DESERT.
    float mapTypeRandom = MathUtils.random(0.0F, 1.0F);

    if (mapTypeRandom >= 0.0F && mapTypeRandom <= 0.25F) {
      mapType = MapType.CITY;
    } else if (mapTypeRandom > 0.25F && mapTypeRandom <= 0.5F) {
      mapType = MapType.FACTORY;
    } else if (mapTypeRandom > 0.5F && mapTypeRandom <= 0.75F) {
      mapType = MapType.SNOW;
    } else if (mapTypeRandom > 0.75F && mapTypeRandom <= 1.0F) {
      mapType = MapType.DESERT;
    }
  }

  /**
   * Load asset tasks.
   */
  public void loadAssets() {
    // Any exception, such as the IllegalArgumentException for an unsupported troop type, is
    // printed and ends this round's requests early, and loadAll still reaches onFinished.
    try {
      if (assetManager != null) {
        setTextureFormats();
        loadMapAssets();
        loadArmyAssets();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void setTextureFormats() {
    // Low or middle quality, or low-memory mode, selects the 16-bit formats RGBA4444 and RGB565;
    // otherwise the formats are RGBA8888 and RGB888.
    GraphicsQuality g = context.getQuality();
    if (g == GraphicsQuality.LOW_QUALITY ||
        g == GraphicsQuality.MIDDLE_QUALITY || context.isLowMemoryMode()) {
      uiParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGBA4444;
      particleParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGB565;
    } else {
      uiParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888;
      particleParams.c = com.badlogic.gdx.graphics.Pixmap.Format.RGB888;
    }
  }

  private void loadMapAssets() {
    // Exactly one branch matches the chosen type and requests two names, each with particleParams
    // and therefore the format without alpha.
    if (mapType == MapType.DESERT) {
      assetManager.a(
          "fpsDesertMapName1",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
      assetManager.a(
          "fpsDesertMapName2",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
    } else if (mapType == MapType.FACTORY) {
      assetManager.a(
          "fpsFactoryMapName1",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
      assetManager.a(
          "fpsFactoryMapName2",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);}
      else if (mapType == MapType.SNOW) {
      assetManager.a(
          "fpsSnowMapName1",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
      assetManager.a(
          "fpsSnowMapName2",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
    } else if (mapType == MapType.CITY) {
      assetManager.a(
          "fpsCityMapName1",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
      assetManager.a(
          "fpsCityMapName2",
          com.badlogic.gdx.graphics.g2d.i.class, particleParams);
    }
  }

  private void loadArmyAssets() {
    List<TroopType> armyTypes =
        context.getGameState().getPlanner().getSpawner().getUnitTypes();

    // The UI and particle packs are requested every round, before any troop pack, and both use
    // uiParams.
    assetManager.a("fpsUI",
                   com.badlogic.gdx.graphics.g2d.i.class, uiParams);
    assetManager.a("fpsParticlePack",
                   com.badlogic.gdx.graphics.g2d.i.class, uiParams);

    int size = armyTypes.size();
    for (int i = 0; i < size; i++) {
      loadEnemyAssets(armyTypes.get(i));
    }
  }

  private void loadEnemyAssets(TroopType type) {
    // Archer and Barbarian share one pack; for example, [Archer, Barbarian, Giant] requests the
    // barbarian pack once and the giant pack once.
    if (type == TroopType.Archer
        || type == TroopType.Barbarian) {
      loadBarbarianPack();
    } else if (type == TroopType.WallBreaker) {
      loadWallBreakerPack();
    } else if (type == TroopType.PEKKA) {
      loadPekkaPack();

    } else if (type == TroopType.Giant) {
      loadGiantPack();
    } else {
      // Reached for any other type, including null, and loadAssets catches it.
      throw new IllegalArgumentException("invalid enemy type");
    }
  }

  private void loadBarbarianPack() {
    // Each pack method uses the same guard: its flag stops a second request for that pack within
    // one round.
    if (!barbarianLoaded) {
      assetManager.a("fpsBarbarianPack",
                     com.badlogic.gdx.graphics.g2d.i.class, uiParams);
      barbarianLoaded = true;
    }
  }

  private void loadWallBreakerPack() {
    if (!wallBreakerLoaded) {
      assetManager.a("fpsWallBreakerPack",
                     com.badlogic.gdx.graphics.g2d.i.class, uiParams);
      wallBreakerLoaded = true;
    }
  }

  private void loadPekkaPack() {
    if (!pekkaLoaded) {
      assetManager.a("fpsPekkaPack",
                     com.badlogic.gdx.graphics.g2d.i.class, uiParams);
      pekkaLoaded = true;
    }
  }

  private void loadGiantPack() {
    if (!giantLoaded) {
      assetManager.a("fpsGiantPack",
                     com.badlogic.gdx.graphics.g2d.i.class, uiParams);
      giantLoaded = true;
    }
  }

  /**
   * Tasks performed when related assets are loaded.
   */
  public void onFinished() {

  }

  /**
   *@return Gets mapType.
   */
  public MapType getMapType() {
    // Null until the first loadAll.
    return mapType;
  }

  /**
   * @param delta
   *          the time in seconds since the last render.
   * @return whether all assets has been loaded.
   */
  public boolean isLoaded(float delta) {
    // delta is ignored; the result is whatever the manager's a() reports.
    return assetManager != null && assetManager.a();
  }

  /**
   * 
   * @return asset manager
   */
  public com.badlogic.gdx.a.f getAssetManager() {
    return assetManager;
  }

}
