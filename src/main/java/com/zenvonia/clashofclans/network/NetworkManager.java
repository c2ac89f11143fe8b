/*
 * Coordinates the client's single game-server socket: it opens the connection with retries, runs a
 * sender and a receiver thread, and exchanges messages with them through two concurrent queues.
 * Callers queue outgoing messages with sendMessage. The receiver thread fills receiveQueue, and
 * update, called repeatedly with elapsed seconds, queues a heartbeat every 30 seconds and
 * dispatches at most one received message per call. The same update tracks silence from the
 * server: after 40 seconds the build buttons are shown, and after 70 the connection is reported
 * lost. Nothing is sent or dispatched until a successful connectWithRetry sets enabled.
 */
package com.zenvonia.clashofclans.network;

import com.zenvonia.clashofclans.GameContext;
import com.zenvonia.clashofclans.battle.ActionController;
import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.pool.ByteArrayPool;
import com.zenvonia.clashofclans.pool.IncomingMessagePool;
import com.zenvonia.clashofclans.pool.OutgoingMessagePool;
import com.zenvonia.clashofclans.support.Log2;
import com.google.b.t;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkManager
{
  private SocketConnection connection = null;

  /**
   * Filled by sendMessage and exposed to the sender through getSendQueue.
   */
  private ConcurrentLinkedQueue<OutgoingMessage> sendQueue = new ConcurrentLinkedQueue<>();
  /**
   * Filled by ReceiveThread on its own thread and drained one message per update call on the
   * caller's thread.
   */
  private ConcurrentLinkedQueue<IncomingMessage> receiveQueue = new ConcurrentLinkedQueue<>();

  private GameContext gameClient;
  private ReceiveThread receiver = null;
  private MessageSendThread sender = null;
  /**
   * Seconds since the last heartbeat was queued.
   */
  private float sendTimer = 0.0F;
  /**
   * Seconds since a message was last dispatched; reset to 0 on every dispatched message and on
   * connect.
   */
  private float receiveTimer = 0.0F;
  private boolean enabled = true;
  /**
   * True until the 40-second silence threshold is crossed, so showBuildButtons runs once per
   * silent spell; it is set back to true when a message arrives.
   */
  private boolean serverDisconnectNotified = true;
  private static NetworkManager instance = null;

  /**
   * Lazily creates the shared instance and disables it; the null check takes no lock, so first use
   * has to come from one thread.
   */
  public static NetworkManager getInstance() {
    if (instance == null) {
      instance = new NetworkManager();
      instance.reset();
    }

    return instance;
  }

  public void reset() {
    this.sendQueue.clear();
    this.receiveQueue.clear();
    setEnabled(false);
  }

  /**
   * Closes any old connection and builds a new, unconnected SocketConnection with a default
   * SocketConfig, wired to the listener of the net package's NetworkManager. Any exception is
   * printed, which leaves connection null.
   */
  private void recreateConnection() {
    try {
      if (this.connection != null) {
        this.connection.close();
        this.connection = null;
      }

      com.zenvonia.clashofclans.net.NetworkManager manager = com.zenvonia.clashofclans.net.NetworkManager.getInstance();
      // The settings game.server.host and game.server.port (system properties) point the client
      // at another server; without them it is game.server.example:5678.
      InetSocketAddress address = new InetSocketAddress(
        System.getProperty("game.server.host", "game.server.example"),
        Integer.getInteger("game.server.port", 5678).intValue());

      SocketConfig socketConfig = new SocketConfig();

      this.connection = new SocketConnection(address, socketConfig);
      this.connection.setMessageListener(manager.getListener());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Starts a daemon sender thread if there is none, or replaces one that has died; a live thread
   * is kept. Daemon threads do not keep the JVM running at exit.
   */
  private void startSender() {
    try {
      if (this.sender == null) {
        this.sender = new MessageSendThread(this.gameClient, this);
        this.sender.setDaemon(true);
        this.sender.start();
      } else if (!this.sender.isAlive()) {
        this.sender.shutdown();
        this.sender = null;
        this.sender = new MessageSendThread(this.gameClient, this);
        this.sender.setDaemon(true);
        this.sender.start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Works like startSender for the receiver. ReceiveThread takes the connection's input stream in
   * its constructor, so it must be started after the connection it should read is in place.
   */
  private void startReceiver() {
    try {
      if (this.receiver == null) {
        this.receiver = new ReceiveThread(this.gameClient, this);
        this.receiver.setDaemon(true);
        this.receiver.start();
      } else if (!this.receiver.isAlive()) {
        this.receiver.terminate();
        this.receiver = null;
        this.receiver = new ReceiveThread(this.gameClient, this);
        this.receiver.setDaemon(true);
        this.receiver.start();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Passes the error to the connection, which calls the listener's onError only when
   * notifyListener is true; does nothing without a connection.
   */
  public void notifyDisconnect(boolean notifyListener, ConnectionError error)
  {
    if (this.connection != null)
      this.connection.notifyError(notifyListener, error);
  }

  public void disconnect() {
    setEnabled(false);
  }

  public void stopAll() {
    pauseThreads();
  }

  /**
   * Does nothing until a connection object exists; delta is summed against the 30, 40 and 70
   * second thresholds.
   */
  public void update(float delta) {
    if (this.connection != null) {
      updateSendTimer(delta);
      updateReceiveTimer(delta);
    }
  }

  public void updateSendTimer(float delta) {
    if (this.enabled) {
      this.sendTimer += delta;
      // Heartbeat every 30 seconds.
      if (this.sendTimer >= 30.0F)
      {
        // Message type 21, id 1 with a createProfile body, the same frame that
        // SocketConnection.sendHeartbeat writes directly.
        sendMessage(21, 1, ObjectFactory.createProfile());
        this.sendTimer = 0.0F;
      }
    }
  }

  /**
   * Tries up to connectCount times and stops at the first success. Each failed attempt is followed
   * by resetState, which closes the socket, stops both threads and clears the queues, so the next
   * attempt starts from scratch. Example: connectCount 3 runs attempts 0 and 1 silently and lets
   * attempt 2 report its error. A count of 0 or less throws.
   */
  public void connectWithRetry(int connectCount) {
    boolean success = false;
    if (connectCount <= 0) {
      throw new IllegalArgumentException("connect count can not be lower zero!");
    }

    for (int i = 0; i < connectCount; i++) {
      // Only the last attempt reports a failure to the listener.
      if (i == connectCount - 1) {
        success = tryConnect(true);
      }
      else {
        success = tryConnect(false);
      }

      if (success) {
        this.gameClient.onConnected();
        break;
      }
      resetState();
    }
    // Enables the update loop and zeroes both timers so the heartbeat and silence counts start
    // from the new connection, then syncs items while holding the game client's lock.
    if (success) {
      Log2.log("connect success!");
      setEnabled(true);
      this.receiveTimer = 0.0F;
      this.sendTimer = 0.0F;
      synchronized (this.gameClient) {
        this.gameClient.syncItems();
      }
    }
  }

  /**
   * Reuses an open connection when connect succeeds on it, keeping any live threads; otherwise it
   * builds a fresh connection and starts the threads. SocketConnection.connect first tries a
   * heartbeat, so on a reused socket a successful write counts as connected.
   */
  private boolean tryConnect(boolean notifyListener) {
    boolean result2 = false;
    boolean connected;
    if (isConnected()) {
      connected = this.connection.connect(notifyListener);
      if (connected) {
        result2 = true;
        ensureSender();
        ensureReceiver();
      } else {
        recreateConnection();
        if (this.connection.connect(notifyListener)) {
          result2 = true;
          startSender();
          startReceiver();
        } else {
          result2 = false;
        }
      }
    } else {
      recreateConnection();
      if (this.connection.connect(notifyListener)) {
        result2 = true;
        startSender();
        startReceiver();
      } else {
        result2 = false;
      }
    }

    return result2;
  }

  /**
   * True when a connection object exists and its socket has not been closed; a socket that was
   * never connected also counts, which is why tryConnect still calls connect on it.
   */
  public boolean isConnected() {
    return (this.connection != null) && (!this.connection.isClosed());
  }

  public void ensureSender() {
    if ((this.sender == null) || (!this.sender.isAlive()))
      startSender();
  }

  public void ensureReceiver()
  {
    if ((this.receiver == null) || (!this.receiver.isAlive()))
      startReceiver();
  }

  /**
   * Only queues a pooled message; no socket write happens on the calling thread.
   */
  public void sendMessage(int messageType, int messageId, t body)
  {
    OutgoingMessage outGoingMessage = OutgoingMessagePool.obtain();
    outGoingMessage.set(messageType, messageId, body);
    this.sendQueue.add(outGoingMessage);
  }

  /**
   * Writes the message directly on the connection and reports CONNECTION_LOST to the listener when
   * the write fails; does nothing without a connection.
   */
  void handleSendFailure(OutgoingMessage message) {
    if ((this.connection != null) && 
      (!this.connection.sendMessage(message)))
      notifyDisconnect(true, ConnectionError.CONNECTION_LOST);
  }

  /**
   * Runs only while enabled. Example: after 40.1 seconds with no message the build buttons are
   * shown once; past 70 seconds the timer is pinned at 71, so every later call reports
   * CONNECTION_LOST again until a message arrives or the manager is disabled. Each call dispatches
   * at most one queued message, so at 60 calls a second a backlog of 120 messages takes 2 seconds
   * to drain.
   */
  public void updateReceiveTimer(float delta)
  {
    try
    {
      IncomingMessage incomingMessage;
      ActionController controller;
      if (this.enabled) {
        this.receiveTimer += delta;
        if (this.receiveTimer > 40.0F) {
          if (this.serverDisconnectNotified) {
            controller = this.gameClient.getScreenManager()
              .getActionController();
            if (controller != null) {
              controller.showBuildButtons();
            }
          }
          this.serverDisconnectNotified = false;
        }
        if (this.receiveTimer > 70.0F) {
          this.receiveTimer = 71.0F;
          notifyDisconnect(true, ConnectionError.CONNECTION_LOST);
        }

        if (this.connection != null) {
          incomingMessage = this.receiveQueue.poll();
          if (incomingMessage != null) {
            this.connection.dispatchMessage(incomingMessage);
            this.receiveTimer = 0.0F;
            this.serverDisconnectNotified = true;
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns queued messages and their bodies to their pools before clearing, then disables the
   * manager and zeroes the timers; with shutdown it first closes the socket and stops both
   * threads.
   */
  public void clearMessages(boolean shutdown) {
    if (shutdown) {
      closeConnection();
      stopThreads();
    }
    OutgoingMessage outGoingMessage;
    while ((outGoingMessage = this.sendQueue.poll()) != null) {
      OutgoingMessagePool.recycle(outGoingMessage);
    }
    IncomingMessage inComingMessage;
    while ((inComingMessage = this.receiveQueue.poll()) != null) {
      ByteArrayPool.recycle(inComingMessage.body);
      IncomingMessagePool.recycle(inComingMessage);
    }
    this.sendQueue.clear();
    this.receiveQueue.clear();
    this.enabled = false;
    this.serverDisconnectNotified = true;
    this.receiveTimer = 0.0F;
    this.sendTimer = 0.0F;
  }

  /**
   * Signals both threads to stop and drops the references, so the next start creates new threads.
   */
  public void stopThreads() {
    if (this.receiver != null) {
      this.receiver.terminate();
      this.receiver = null;
    }
    if (this.sender != null) {
      this.sender.shutdown();
      this.sender = null;
    }
  }

  public void pauseThreads() {
    if (this.receiver != null)
      this.receiver.resumeReceiving();
    if (this.sender != null)
      this.sender.resumeSending();
  }

  private void closeConnection()
  {
    if (this.connection != null) {
      this.connection.close();
      this.connection = null;
    }
  }

  public void setGameClient(GameContext gameClient) {
    this.gameClient = gameClient;
  }

  public ConcurrentLinkedQueue<OutgoingMessage> getSendQueue() {
    return this.sendQueue;
  }

  public ConcurrentLinkedQueue<IncomingMessage> getReceiveQueue() {
    return this.receiveQueue;
  }

  public SocketConnection getConnection() {
    return this.connection;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Returns serverDisconnectNotified, which is true until the 40-second silence threshold is
   * crossed.
   */
  public boolean isFirstTick() {
    return this.serverDisconnectNotified;
  }

  /**
   * Like clearMessages(true), but clears the queues without returning their messages to the pools.
   */
  public void resetState() {
    closeConnection();
    stopThreads();
    this.sendQueue.clear();
    this.receiveQueue.clear();
    this.enabled = false;
    this.serverDisconnectNotified = true;
    this.sendTimer = 0.0F;
    this.receiveTimer = 0.0F;
  }
}
