/*
 * Keeps the game's CSV data files in step with a server by fingerprinting them. loadLocalFiles
 * hashes each known CSV, preferring a downloaded copy in local storage over the bundled asset, and
 * fills a list of name/hash settings. download fetches each listed file over HTTP, overwrites the
 * local copy and checks its fingerprint against the expected hash, then reports one overall
 * success or the first failure to a DownloadListener. The byte buffer and hash holders are static
 * and shared by every instance, so calls on any instances must not overlap across threads.
 * clearCache removes the downloaded copies, so later loads fall back to the bundled assets.
 */
package com.zenvonia.clashofclans.network;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ap;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.messages.FileSettings;
import com.zenvonia.clashofclans.util.StreamDigest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class CsvDownloader
{
  /**
   * Chunk buffer of 2048 bytes, used both to copy the HTTP body to disk and to feed StreamDigest.
   */
  private static byte[] buffer = new byte[2048];
  /**
   * Receives the text form of each digest; parseCsvStream empties it before every use, so its
   * contents are replaced on each call.
   */
  private static ap decodeBuffer = new ap(32);

  /**
   * Refilled from the expected hash string before each comparison in verifyRemoteFile.
   */
  private static ap expectedHash = new ap(32);
  /**
   * Progress counters read through the getters; download sets totalCount to the list size, and
   * after a failure completedCount stays at the number of files verified before it.
   */
  private int totalCount = 1;
  private int completedCount = 0;

  /**
   * Known CSV files as display name, bundled internal asset path, and local-storage path of a
   * downloaded copy; both paths are equal, so the same relative path is looked up first in local
   * storage, then among the internal assets.
   */
  private CsvFile[] csvFiles = {
    new CsvFile("armies.csv", "csv/armies.csv", "csv/armies.csv"), 
    new CsvFile("buildings.csv", "csv/buildings.csv", "csv/buildings.csv"), 
    new CsvFile("decorations.csv", "csv/decorations.csv", "csv/decorations.csv"), 
    new CsvFile("fps_enemies.csv", "csv/fps_enemies.csv", "csv/fps_enemies.csv"), 
    new CsvFile("fps_globals.csv", "csv/fps_globals.csv", "csv/fps_globals.csv"), 
    new CsvFile("fps_gun.csv", "csv/fps_gun.csv", "csv/fps_gun.csv"), 
    new CsvFile("fps_spells.csv", "csv/fps_spells.csv", "csv/fps_spells.csv"), 
    new CsvFile("fps_waves2.csv", "csv/fps_waves2.csv", "csv/fps_waves2.csv"), 
    new CsvFile("globals.csv", "csv/globals.csv", "csv/globals.csv"), 
    new CsvFile("heroes.csv", "csv/heroes.csv", "csv/heroes.csv"), 
    new CsvFile("loading_string.csv", "csv/loading_string.csv", "csv/loading_string.csv"), 
    new CsvFile("message_push_string.csv", "csv/message_push_string.csv", "csv/message_push_string.csv"), 
    new CsvFile("missions.csv", "csv/missions.csv", "csv/missions.csv"), 
    new CsvFile("obstacles.csv", "csv/obstacles.csv", "csv/obstacles.csv"), 
    new CsvFile("sensitive_word_string.csv", "csv/sensitive_word_string.csv", "csv/sensitive_word_string.csv"), 
    new CsvFile("spells.csv", "csv/spells.csv", "csv/spells.csv"), 
    new CsvFile("string.csv", "csv/string.csv", "csv/string.csv"), 
    new CsvFile("task_dialog_string.csv", "csv/task_dialog_string.csv", "csv/task_dialog_string.csv"), 
    new CsvFile("task_single_string.csv", "csv/task_single_string.csv", "csv/task_single_string.csv"), 
    new CsvFile("task_string.csv", "csv/task_string.csv", "csv/task_string.csv"), 
    new CsvFile("tasks.csv", "csv/tasks.csv", "csv/tasks.csv"), 
    new CsvFile("town_hall_level.csv", "csv/town_hall_level.csv", "csv/town_hall_level.csv"), 
    new CsvFile("traps.csv", "csv/traps.csv", "csv/traps.csv"), 
    new CsvFile("units.csv", "csv/units.csv", "csv/units.csv") };

  /**
   * Verifies the listed files in order and stops at the first failure, so the listener hears
   * exactly one of onDownloadSuccess or onDownloadFailed. A null list returns without notifying
   * anyone, and an empty list reports success at once with totalCount 0. A null url in the list
   * escapes as IllegalArgumentException. Example: three files where the second fails gives
   * totalCount 3, completedCount 1 and onDownloadFailed.
   */
  public void download(DownloadListener listener, List<FileSettings> list)
  {
    if (list == null) {
      return;
    }

    if (listener == null) {
      throw new IllegalArgumentException("down load listener can not be null");
    }

    this.totalCount = list.size();
    this.completedCount = 0;
    int itemCount = list.size();
    for (int num = 0; num < itemCount; ++ num) {
      FileSettings fileSettings = list.get(num);

      if (verifyRemoteFile(fileSettings.getName(), fileSettings.getUrl(), fileSettings.getHash()))
        this.completedCount += 1;
      else {
        listener.onDownloadFailed();
        return;
      }
    }

    listener.onDownloadSuccess();
  }

  /**
   * Downloads url into local csv/fileName and returns true only when the saved bytes hash to the
   * given value. Any status other than HTTP 200, an unknown content length (reported as -1) or any
   * exception yields false, and a partly written file may be left on disk.
   */
  private boolean verifyRemoteFile(String fileName, String url, String hash)
  {
    if (url == null) {
      throw new IllegalArgumentException("url can not be null");
    }
    boolean result = false;
    try
    {
      HttpURLConnection connection = (HttpURLConnection)new URL(url)
        .openConnection();
      connection.connect();
      if (connection.getResponseCode() == 200) {
        if (connection.getContentLength() >= 0) {
          FileHandle localHandle = Gdx.files.local("csv/" + fileName);
          // Starts from an empty file: if an old copy cannot be deleted it is truncated instead,
          // because the body is written below in append mode and would otherwise follow the old
          // contents.
          if ((localHandle.exists()) && (!localHandle.delete())) {
            localHandle.writeString("", false);
          }
          FileHandle tempHandle = Gdx.files.local("csv/" + fileName);
          InputStream inputStream = connection.getInputStream();
          int readCount = 0;
          // Copies the response in chunks of up to 2048 bytes, appending each chunk to the file.
          while ((readCount = inputStream.read(buffer)) != -1)
            tempHandle.writeBytes(buffer, 0, readCount, true);

          expectedHash.b(0);
          expectedHash.c(hash);

          // Re-reads the saved file and hashes it, so the check covers what is actually stored.
          ap actualHash = parseCsvStream(tempHandle.read());
          result = actualHash.equals(expectedHash);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Replaces the contents of list with one name/hash entry per known CSV, in csvFiles order. A
   * file that cannot be opened is recorded with hash "0", and a file whose digest fails is left
   * out of the list.
   */
  public void loadLocalFiles(ArrayList<FileSettings> list)
  {
    if (list == null) {
      return;
    }

    list.clear();
    int count = this.csvFiles.length;
    for (int num = 0; num < count; ++num) {
      InputStream inputStream = openCsvStream(this.csvFiles[num].localPath, 
        this.csvFiles[num].remotePath);
      if (inputStream == null) {
        list.add(
          ObjectFactory.createSettings(this.csvFiles[num].name, "0"));
      } else {
        ap stringBuffer = parseCsvStream(inputStream);
        if (stringBuffer != null)
          list.add(
            ObjectFactory.createSettings(this.csvFiles[num].name, 
            stringBuffer.toString()));
      }
    }
  }

  /**
   * Digests the whole stream through the shared 2048-byte buffer and renders the digest bytes with
   * ActorUtil.appendHex into decodeBuffer, after emptying it. Returns null when reading fails.
   */
  private ap parseCsvStream(InputStream inputStream) { ap stringBuffer = null;
    try {
      decodeBuffer.b(0);
      byte[] originalHash = StreamDigest.digest(inputStream, buffer);

      return ActorUtil.appendHex(originalHash, decodeBuffer);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return stringBuffer;
  }

  /**
   * Opens the downloaded copy in local storage if there is one, otherwise the bundled internal
   * asset. Returns null if opening fails, which loadLocalFiles records as hash "0".
   */
  private InputStream openCsvStream(String localPath, String remotePath) {
    InputStream inputStream = null;
    try {
      FileHandle localFileHandle = Gdx.files.local(remotePath);
      if (localFileHandle.exists())
        inputStream = localFileHandle.read();
      else {
        inputStream = Gdx.files.internal(localPath).read();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return inputStream;
  }

  /**
   * Deletes every downloaded copy, so the next loadLocalFiles hashes the bundled assets again.
   */
  public void clearCache() {
    int count = this.csvFiles.length;
    for (int num = 0; num < count; ++num) {
      String path = this.csvFiles[num].remotePath;
      FileHandle localFileHandle = Gdx.files.local(path);
      if (localFileHandle != null)
        localFileHandle.delete();
    }
  }

  public int getTotalCount()
  {
    return this.totalCount;
  }

  public int getCompletedCount() {
    return this.completedCount;
  }
}
