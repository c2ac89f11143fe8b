/*
 * Base class for supplying one full-screen promo game, with subclasses deciding the order of
 * sources in load(). fetchFromNet posts the device details and a stored click flag to the feature
 * server and returns the server's "game" object as a JSON string, a fixed "all installed" message,
 * or null. loadFromCache reads the JSON kept under the "fullscreen" preference. parseGame turns
 * either string into an AppInfo. saveGame writes an AppInfo back under the same keys, so the
 * stored string parses again unchanged. The preferences "hasclicked" and "fullscreen" are the
 * state shared with callers.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.util.Log;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.network.HttpUtil;
import com.doodlemobile.gamecenter.storage.PrefsStore;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>全屏广告数据提供者</h1>
 */
public abstract class FullScreenProvider {
  /**
   * 需要上下文Activity
   */
  protected Activity activity;

  public FullScreenProvider(Activity activity) {
    super();
    this.activity = activity;
  }

  /**
   * 解析数据
   * 
   * @param gameJson JSON格式的数据
   */
  protected AppInfo parseGame(String gameJson) {
    // Null input or text that is not JSON gives null. A missing "package" or "image" key is caught
    // only after the AppInfo exists, so a partly filled object comes back.
    AppInfo info = null;
    if (gameJson != null) {
      Log.i("getFullScreenGame", gameJson);
      try {
        JSONObject jo = new JSONObject(gameJson);
        info = new AppInfo();
        info.packageName = jo.getString("package");
        // The "image" value is stored in name, which FullScreenTask later uses as both the image
        // URL and the cache key.
        info.name = jo.getString("image");
        // Optional keys fall back to defaults: adType 0, weight 1, order 0 and lastFetchTime set
        // to the current time. saveGame writes these same keys ("index", "times", "entiretimes",
        // "lastmodified").
        info.adType = jo.has("index") ? jo.getInt("index") : 0;
        info.weight = jo.has("times") ? jo.getInt("times") : 1;
        info.order  = jo.has("entiretimes") ? jo.getInt("entiretimes") : 0;
        info.lastFetchTime = jo.has("lastmodified") ? jo.getLong("lastmodified") : System.currentTimeMillis();
      } catch (JSONException e) {
        Log.e("getFullScreenGame", e.getMessage());
        e.printStackTrace();
      }
    }
    return info;
  }

  /**
   * 获取全屏广告数据
   */
  protected String fetchFromNet() {
    // 是否点击过
    PrefsStore ps = PrefsStore.getInstance(activity);
    // If the flag was never stored it counts as false and is sent as "0". The system property
    // "adserver.host" overrides the default server host in the request below.
    boolean hasClicked = false;
    if (ps.contains("hasclicked")) {
      hasClicked = ps.getBoolean("hasclicked");
    }
    // 设备信息
    String result = HttpUtil.post("http://" + System.getProperty("adserver.host", "f2.gameserver.example")
        + "/feature_server/fullScreen/get.php",
        new BasicNameValuePair("clicked", hasClicked ? "1" : "0"),
        new BasicNameValuePair("deviceId", DeviceInfo.getDeviceId()),
        new BasicNameValuePair("language", DeviceInfo.getLanguage()),
        new BasicNameValuePair("locale", DeviceInfo.getLocale()),
        new BasicNameValuePair("sysversion", DeviceInfo.getSysVersion()),
        new BasicNameValuePair("installedGames", DeviceInfo.getInstalledGames()));
    // result is null when HttpUtil hits any connection failure or a status other than 200.
    Log.i("FullScreen", "game json str: " + result);
    if (result == null) {
      return null;
    }
    try {
      JSONObject jo = new JSONObject(result);
      // A negative retcode means the server refused. The message is logged and null is returned,
      // so FullScreenLoader falls back to the cache.
      if (jo.getInt("retcode") < 0) {
        Log.e("FullScreen", jo.getString("message"));
        return null;
      } else {
        // The message text itself is returned as a sentinel string. FullScreenLoader compares
        // against it and stops without trying the cache.
        if (jo.getString("message").equals("you have installed all fs games.")) {
          return "you have installed all fs games.";
        } else {
          // Only the nested "game" object is returned, which is the shape parseGame reads.
          return jo.getJSONObject("game").toString();
        }
      }
    } catch (JSONException e) {
      // A body that is not JSON, or one missing "retcode", "message" or "game", also ends as null.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * 获取历史数据
   */
  protected String loadFromCache() {
    PrefsStore ps = PrefsStore.getInstance(activity);
    String result = null;
    // Returns null when nothing has been cached yet.
    if (ps.contains("fullscreen")) {
      result = ps.getString("fullscreen");
      Log.i("getFullScreenGame", "from SharedPreferences");
    }
    return result;
  }

  /**
   * 保存数据
   * 
   * @param game 保存的游戏信息
   */
  protected void saveGame(AppInfo game) {
    // These keys mirror parseGame. The original lastmodified is kept, so a cached entry keeps its
    // fetch time.
    JSONObject jo = new JSONObject();
    try {
      jo.put("package", game.packageName);
      jo.put("image", game.name);
      jo.put("index", game.adType);
      jo.put("entiretimes", game.order);
      jo.put("times", game.weight);
      jo.put("lastmodified", game.lastFetchTime);
      String content = jo.toString();
      if (content != null) {
        PrefsStore.getInstance(activity).putString("fullscreen", content);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      Log.e("Platform", "JSONException when saving full screen game:" + e.getMessage());
    }
  }

  /**
   * 清除历史数据
   */
  public void clearCache() {
    PrefsStore ps = PrefsStore.getInstance(activity);
    // FullScreenTask calls this when a load produced nothing usable, so the same entry is not read
    // again.
    ps.remove("fullscreen");
  }

  /**
   * 加载数据
   * 
   * @return 返回AppInfo对象
   */
  public abstract AppInfo load();
}
