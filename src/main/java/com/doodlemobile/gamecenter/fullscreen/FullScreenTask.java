/*
 * Background task that prepares one full-screen game for display. On the worker thread it asks
 * FullScreenLoader for an AppInfo and switches the image name to its landscape form when needed.
 * It then loads the bitmap from BitmapCache, or downloads and caches it, and stores two decoded
 * copies in FullScreenState. On the UI thread publishGame builds the full and small views and
 * reports through statusListener. The constructor reads GameCenter's activity, so that must
 * already be set.
 */
package com.doodlemobile.gamecenter.fullscreen;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.doodlemobile.gamecenter.GameCenter;
import com.doodlemobile.gamecenter.fullscreen.source.FullScreenLoader;
import com.doodlemobile.gamecenter.network.HttpUtil;
import com.doodlemobile.gamecenter.storage.BitmapCache;

import org.apache.http.NameValuePair;

public class FullScreenTask extends AsyncTask<NameValuePair, Integer, AppInfo> {

  // 是否终止
  private boolean cancelled = false;
  // 上下文Activity
  private Activity activity;
  // 数据提供者
  private FullScreenProvider provider;

  public FullScreenTask() {
    // May be null. loadGame then skips all work and the result is null.
    activity = GameCenter.getActivity();
    provider = new FullScreenLoader(activity);
  }

  @Override
  protected AppInfo doInBackground(NameValuePair... params) {
    return loadGame(params);
  }

  @Override
  protected void onPostExecute(AppInfo result) {
    publishGame(result);
  }

  @Override
  protected void onCancelled() {
    // After cancel, AsyncTask calls this instead of onPostExecute, so the half-loaded state is
    // cleared here. Only gameImage is recycled.
    FullScreenState.currentGame = null;
    if (FullScreenState.gameImage != null && !FullScreenState.gameImage.isRecycled()) {
      FullScreenState.gameImage.recycle();
    }
    FullScreenState.gameImage = null;
    super.onCancelled();
  }

  /**
   * 获取数据
   * 
   * @return 返回AppInfo对象
   */
  protected AppInfo loadGame(NameValuePair... params) {
    AppInfo game = null;
    if (activity != null) {
      try {
        Log.i("FullScreen", "get full screen game");
        // load performs network and preference I/O, which is why it runs in doInBackground.
        AppInfo loaded = provider.load();
        if (loaded == null) {
          return null;
        } else {
          Log.i("FullScreen", "get full screen image " + loaded.name);
          // 根据横竖屏调整图片尺寸
          adjustImageSize(loaded);
          // 加载图片
          BitmapCache bc = BitmapCache.getInstance(activity);
          // On a cache hit the file is decoded twice, giving two independent bitmaps.
          if (bc.exists(loaded.name)) {
            FullScreenState.gameImage = bc.loadBitmap(loaded.name);
            FullScreenState.gameImageCopy = bc.loadBitmap(loaded.name);
          } else {
            Log.d("imageURI", loaded.name + "");
            byte[] data = HttpUtil.downloadImage(loaded.name);
            if (data != null) {
              // The raw bytes are cached before decoding, so the next run takes the cache branch.
              bc.save(loaded.name, data);
              FullScreenState.gameImage = BitmapFactory.decodeByteArray(data, 0, data.length);
              FullScreenState.gameImageCopy = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
          }
          // Null here means the download failed or the bytes were not a decodable image, so no
          // game is published.
          if (FullScreenState.gameImage == null) {
            Log.w("FullScreen", "image can not be ready");
            return null;
          }
          game = loaded;
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
    }
    return game;
  }

  /**
   * 展示数据
   * 
   * @param game 展示前需保证数据及图片的有效性
   */
  protected void publishGame(AppInfo game) {
    String status = "FullScreenReady";
    // The code stays -1 for the cancelled case and becomes 0 only when views are built.
    int code = -1;
    if (cancelled) {
      status = "FullScreenTask has cancelled!";
    } else if (game == null) {
      // A null game wipes the cached JSON and returns without notifying statusListener.
      provider.clearCache();
      return;
    } else {
      code = 0;
      // Views are created here because onPostExecute runs on the UI thread.
      FullScreenState.currentGame = new FullScreenView(activity, game, FullScreenState.gameImage);
      FullScreenState.currentBanner = new SmallFullScreenView(activity, game, FullScreenState.gameImageCopy);
    }

    if (FullScreenState.statusListener != null) {
      FullScreenState.statusListener.onStatus(status, code);
    }
  }

  // 根据横竖屏调整图片尺寸
  private void adjustImageSize(AppInfo game) {
    // Only landscape changes the name. For example, "x/ad.jpg" becomes "x/ad_l.jpg". Portrait
    // keeps the name as it is.
    if (Configuration.ORIENTATION_LANDSCAPE == GameCenter.getOrientation()) {// 横屏
      if (game.name.endsWith(".jpg")) {
        game.name = game.name.replaceAll(".jpg", "_l.jpg");
      }
      if (game.name.endsWith(".png")) {
        game.name = game.name.replaceAll(".png", "_l.png");
      }
    }
  }

  /**
   * 取消异步操作
   */
  public void cancelTask() {
    // The flag is set even when the task already finished. cancel(false) lets a running
    // doInBackground complete without interrupting its thread.
    cancelled = true;
    if (getStatus() != Status.FINISHED) {
      cancel(false);
    }
  }
}
