/*
 * Sends a request with code 401 and argument 1, whose payload ObjectFactory builds from four
 * strings. The same call also remembers two ints, and pickValue later returns one of them.
 */
package com.zenvonia.clashofclans.request;

import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.net.NetworkManager;

public class ServerRequest {

  private int   normalValue;
  private int   altValue;

  public void sendRequest(String recruitContainerLevel, String comment,
                          String clanLeaderNick, String requesterNick,

                          int requester, int clan) {
    // Both ints are stored before sending, so pickValue reflects this call even if send throws;
    // before any call both are 0.
    this.normalValue = requester;
    this.altValue = clan;
    NetworkManager.getInstance().send(
        401,
        1,
        ObjectFactory.createTutorial(recruitContainerLevel, comment, clanLeaderNick,
                                     requesterNick));

  }

  /**
   * Example: after sendRequest(..., 7, 12), pickValue(true) returns 12 and pickValue(false)
   * returns 7.
   */
  public int pickValue(boolean alt) {
    return alt ? altValue : normalValue;
  }
}
