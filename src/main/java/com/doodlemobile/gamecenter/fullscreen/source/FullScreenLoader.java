/*
 * Network-first loader. A game from the server clears the click flag and is saved as the new
 * cache. A server failure falls back to the cached JSON. The "all installed" answer returns null
 * without using the cache. An expired game from either source returns null.
 */
package com.doodlemobile.gamecenter.fullscreen.source;

import android.app.Activity;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.AppInfo;
import com.doodlemobile.gamecenter.fullscreen.FullScreenProvider;
import com.doodlemobile.gamecenter.storage.PrefsStore;

public class FullScreenLoader extends FullScreenProvider {

  public FullScreenLoader(Activity activity) {
    super(activity);
  }

  @Override
  public AppInfo load() {
    AppInfo game = null;
    FullScreenSource source = FullScreenSource.Nowhere;
    Log.i("FullScreen", "LOAD NET ELSE PREFERENCE");
    String gameJson = fetchFromNet();

    if (gameJson != null) {
      if(gameJson.equals("you have installed all fs games.")){
        return game;
      }
      Log.i("FullScreen", "get content from net");
      // The click has now been reported, so the next request sends "0" until another click is
      // stored.
      PrefsStore.getInstance(activity).remove("hasclicked");
      source = FullScreenSource.Net;
    } else {
      Log.i("FullScreen", "return null from net, try to get from preference");
      gameJson = loadFromCache();
      if (gameJson != null) {
        source = FullScreenSource.Cache;
        Log.i("FullScreen", "get content from cache");
      }
    }

    Log.i("FullScreen", "parse game json string");
    if (source != FullScreenSource.Nowhere) {
      game = parseGame(gameJson);
      // Expiry is checked before saving, so an expired network result never replaces the cache.
      if (game.isExpired()) {
        return null;
      }
      if (source == FullScreenSource.Net) {
          saveGame(game);
      }
    }
    return game;
  }
}
