/*
 * Runs a background loop that drains the NetworkManager's send queue. Each pass polls one message
 * and gives it to the manager's handleSendFailure under a lock on the manager, or sleeps 100 ms
 * when the queue is empty. Any exception in a pass is logged, a lost connection is reported when
 * the manager is enabled or the context is paused, and the loop is stopped. shutdown sets stopped,
 * which the loop checks before each pass.
 */
package com.zenvonia.clashofclans.network;

import com.badlogic.gdx.Gdx;
import com.zenvonia.clashofclans.GameContext;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageSendThread extends Thread
{
   private boolean stopped, running, paused;
   private GameContext connection;
   private NetworkManager client;
   private ConcurrentLinkedQueue<OutgoingMessage> messageQueue;

   public MessageSendThread(GameContext context, NetworkManager manager)
   {
      super();
      this.stopped = false;
      this.running = true;
      this.paused = false;
      this.connection = context;
      this.client = manager;
      // The queue instance comes from the manager, so messages added there are seen here, and
      // ConcurrentLinkedQueue allows polling from this thread without a lock.
      this.messageQueue = manager.getSendQueue();
   }

   @Override
   public void run()
   {
      while (!this.stopped)
         if (!this.paused && this.running)
            this.sendNextMessage();
      Gdx.app.error("shooter", "sending thread exit");
   }

   public void sendNextMessage()
   {
      try
      {
         OutgoingMessage message = this.messageQueue.poll();
         if (message == null)
            this.waitBriefly();
         else
            synchronized (this.client)
            {
               this.client.handleSendFailure(message);
               
            }
      }
      catch (Exception e)
      {
    	  Gdx.app.error("coc", "sending thread exception");
         try
         {
            synchronized (this.client)
            {
            	// The disconnect is reported only when the manager is enabled or the context is
            	// paused, but the thread shuts down in either case unless one of these calls
            	// throws.
            	if (client.isEnabled() || connection.isPaused())
            		client.notifyDisconnect(true, ConnectionError.CONNECTION_LOST);
            }
            this.shutdown();
         }
         catch (Exception e2)
         {
            e2.printStackTrace();
         }
         e.printStackTrace();
      }
   }

   public void resumeSending()
   {
      this.paused = false;
      this.running = true;
   }

   public void waitBriefly()
   {
      try
      {
         // An empty queue is polled about ten times a second.
         Thread.sleep(100L);
      }
      catch (Exception x)
      {
         x.printStackTrace();
      }
   }

   public void shutdown()
   {
      this.stopped = true;
   }

}
