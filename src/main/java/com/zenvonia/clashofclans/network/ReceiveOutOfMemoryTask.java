/*
 * Posted to the application thread when the receive thread runs out of memory; marks the game
 * client as out of memory, then lets it handle the condition.
 */
package com.zenvonia.clashofclans.network;

class ReceiveOutOfMemoryTask
  implements Runnable
{
  final ReceiveThread thread;

  ReceiveOutOfMemoryTask(ReceiveThread receiveThread)
  {
    this.thread = receiveThread;
  }

  @Override
  public void run()
  {
    this.thread.gameClient.setOutOfMemory(true);
    this.thread.gameClient.handleOutOfMemory();
  }
}
