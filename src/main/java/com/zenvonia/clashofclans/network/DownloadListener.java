/*
 * Callback told once per download run whether every file verified or the first one failed.
 */
package com.zenvonia.clashofclans.network;

public abstract interface DownloadListener
{
  public abstract void onDownloadSuccess();

  public abstract void onDownloadFailed();
}
