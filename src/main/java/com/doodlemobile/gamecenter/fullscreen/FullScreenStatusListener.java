/*
 * Reports task outcome: status text plus numeric code.
 */
package com.doodlemobile.gamecenter.fullscreen;

public interface FullScreenStatusListener {
  void onStatus(String status, int code);

  void onError(String message, int code);
}
