/*
 * Reads length-prefixed frames from the game socket on its own thread and hands them to
 * NetworkManager's receive queue. A frame is a total length that counts the 8 id and type bytes,
 * then a message id, a message type and the body. A pooled Packet holds the body, and time
 * messages (type 26) are applied to the shared Clock here before queuing. A read error or end of
 * stream reports a lost connection when the client is in a state to care, and stops the thread;
 * running out of memory halts reading and posts a task to the application thread.
 */
package com.zenvonia.clashofclans.network;

import com.badlogic.gdx.Gdx;
import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.icon.ActorUtil;
import com.zenvonia.clashofclans.messages.searchMap;
import com.zenvonia.clashofclans.net.Packet;
import com.zenvonia.clashofclans.pool.ByteArrayPool;
import com.zenvonia.clashofclans.pool.IncomingMessagePool;
import com.zenvonia.clashofclans.session.ClientState;
import com.zenvonia.clashofclans.support.Log2;
import com.zenvonia.clashofclans.util.Clock;
import com.google.b.n;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReceiveThread extends Thread
{
  GameContext gameClient;
  private NetworkManager manager;
  private ConcurrentLinkedQueue<IncomingMessage> receiveQueue;
  private SocketConnection connection;
  private BufferedInputStream inputStream;
  private boolean stopped = false;
  private boolean enabled = true;
  private boolean paused = false;
  private int receiveDataLength = 0;
  private int receiveMessageType = 0;
  private boolean outOfMemory = false;
  /**
   * Reused four-byte scratch for each header int; terminate sets it to null, and the exception
   * handler reads that as already stopped.
   */
  private byte[] header = new byte[4];

  /**
   * While true, the next time message is applied unconditionally and clears the flag; after that
   * only times ahead of Clock.now() are applied. Shared by all receive threads.
   */
  public static volatile boolean serverTimeSynced = true;
  /**
   * Holds the last applied server time itself.
   */
  public static volatile long serverTimeOffset = 0L;

  public ReceiveThread(GameContext gameClient, NetworkManager manager) {
    this.gameClient = gameClient;
    this.manager = manager;
    this.receiveQueue = manager.getReceiveQueue();
    this.connection = manager.getConnection();
    this.inputStream = new BufferedInputStream(
      this.connection.getInputStream());
  }

  @Override
  public void run()
  {
    // Loops until terminate; while paused or disabled it spins without sleeping.
    while (!this.stopped)
      if ((!this.paused) && (this.enabled))
        receiveOnce();
    try
    {
      if (this.inputStream != null)
        this.inputStream.close();
      this.inputStream = null;
      this.header = null;
      Gdx.app.error("shooter", "receive thread exit");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads and queues one frame, or does nothing once the socket is closed or memory has run out;
   * blocks in read until data arrives.
   */
  public void receiveOnce() {
    try {
      if ((this.receiveQueue != null) && (!this.connection.isClosed()) && 
        (!this.outOfMemory))
      {
        // Frame header: total length including the 8 id/type bytes, then message id, then message type.
        clearBytes(this.header);

        // A return of -1 here means the server closed the stream; throwing EOFException sends that
        // down the disconnect path below.
        if (this.inputStream.read(this.header, 0, 4) < 0) {
          throw new EOFException();
        }
        // Example: a length word of 20 gives a 12-byte body; a word below 8 skips the frame
        // without reading further.
        int length = ActorUtil.bytesToInt(this.header) - 8;
        if (length < 0) {
          return;
        }

        this.receiveDataLength = length;

        clearBytes(this.header);
        this.inputStream.read(this.header, 0, 4);
        int messageId = ActorUtil.bytesToInt(this.header);

        clearBytes(this.header);
        this.inputStream.read(this.header, 0, 4);
        int messageType = ActorUtil.bytesToInt(this.header);

        this.receiveMessageType = messageType;

        int readCount = 0;
        int total = 0;

        Packet body = ByteArrayPool.obtain(length);
        // type carries the body length, which handleMessage uses as the parse length.
        body.type = length;

        // Reads until the body is complete, when the requested count reaches 0 and read returns 0,
        // or until end of stream.
        while (((readCount = this.inputStream.read(body.data, total, length - total)) > 0)) {
          total += readCount;
        }

        IncomingMessage message = IncomingMessagePool.obtain();
        message.set(messageType, messageId, body);
        // Handled before queuing, so the clock is set on this thread before the game loop
        // dispatches the message.
        handleMessage(messageType, body);
        this.receiveQueue.add(message);
      }
    } catch (OutOfMemoryError oom) {
      // Reported once; outOfMemory also blocks further reads in receiveOnce, and the game client
      // is told on the application thread through postRunnable.
      if (!this.outOfMemory) {
        this.outOfMemory = true;

        System.out.println("receive thread out of memory");
        System.out.println(
          "receiveDataLength = " + this.receiveDataLength + 
          ", receiveMessageType = " + this.receiveMessageType);

        Gdx.app.postRunnable(new ReceiveOutOfMemoryTask(this));
        oom.printStackTrace();
      }
    } catch (Exception e) {
      Gdx.app.error("shooter", "receive thread exception");
      try {
        // After terminate, header is null, so the exception that a closed socket raises in a
        // blocked read is not reported as a loss. Otherwise the loss is reported only if the
        // manager was enabled or the game paused, and ClientState is ready.
        synchronized (this.manager) {
          if ((this.header != null) && 
            ((this.manager.isEnabled()) || (this.gameClient
            .isPaused()))) {
            ClientState clientState = ClientState.getInstance();

            synchronized (clientState) {
              if (clientState.isReady()) {
                this.manager.notifyDisconnect(true, 
                  ConnectionError.CONNECTION_LOST);
              }
            }
          }
        }
        // The thread always stops after an exception, whether or not the loss was reported.
        terminate();
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      e.printStackTrace();
    }
  }

  public void clearBytes(byte[] bytes) {
    int count = bytes.length;
    for (int i = 0; i < count; i++)
      bytes[i] = 0;
  }

  /**
   * Only type 26 is acted on: its body is parsed into a searchMap and its time applied. Parse
   * failures are printed, and the message is still queued.
   */
  public void handleMessage(int msgType, Packet body)
  {
    if (msgType == 26) {
      try {
        searchMap serverTimeMsg = searchMap.PARSER.b(body.data, 0, 
          body.type);
        long serverTime = serverTimeMsg.getTime();
        if (serverTimeSynced) {
          applyServerTime(serverTime);
          serverTimeSynced = false;
        } else if (serverTime > Clock.now()) {
          applyServerTime(serverTime);
        }

        Log2.log("response get time success");
      } catch (n ex) {
        ex.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets the game clock and records the same value in serverTimeOffset.
   */
  public static void applyServerTime(long serverTime) {
    Clock.setTime(serverTime);
    serverTimeOffset = serverTime;
  }

  /**
   * Clears paused and sets enabled so run resumes reading.
   */
  public void resumeReceiving()
  {
    this.paused = false;
    this.enabled = true;
  }

  /**
   * Makes run exit once the current read returns; a blocked read is not interrupted, and closing
   * the socket is what unblocks it.
   */
  public void terminate() {
    this.stopped = true;
    this.header = null;
    this.inputStream = null;
  }
}
