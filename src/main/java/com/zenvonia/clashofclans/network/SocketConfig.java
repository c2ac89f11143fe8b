/*
 * Socket options applied by SocketConnection: keep-alive and no-delay on, 4096-byte buffers and a
 * 5000 ms connect timeout.
 */
package com.zenvonia.clashofclans.network;

public class SocketConfig
{
  public boolean keepAlive = true;
  public boolean tcpNoDelay = true;
  public int sendBufferSize = 4096;
  public int receiveBufferSize = 4096;
  public int connectTimeout = 5000;
}
