/*
 * Callback interface with one no-argument event, fired on a click.
 */
package com.doodlemobile.gamecenter.fullscreen;

public interface FullScreenClickListener {
  void onEvent();
}
