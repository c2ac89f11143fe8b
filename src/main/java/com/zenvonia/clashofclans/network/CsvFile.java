/*
 * Pairs a data file's name with two paths; all three are public and can still be changed after
 * construction, and the constructor takes them in the order name, localPath, remotePath.
 */
package com.zenvonia.clashofclans.network;

/**
 * One data file CsvDownloader knows: its name, the bundled (internal) path and the path of the
 * downloaded (local) copy.
 */
public class CsvFile
{
  public String name;
  public String localPath;
  public String remotePath;

  public CsvFile(String name, String localPath, String remotePath)
  {
    this.name = name;
    this.localPath = localPath;
    this.remotePath = remotePath;
  }
}
