/*
 * Wraps one TCP socket to the game server: the socket is created with its options set but
 * unconnected, connected later by connect, and written with length-prefixed frames. Each frame
 * holds a length word (the body's i() plus 8), the message id and the message type as four-byte
 * ints, followed by the body, which matches what ReceiveThread reads. Received messages come back
 * through dispatchMessage, which passes them to the MessageListener and then returns them to their
 * pools. Connection failures become ConnectionError values for the same listener.
 */
package com.zenvonia.clashofclans.network;

import com.zenvonia.clashofclans.factory.ObjectFactory;
import com.zenvonia.clashofclans.pool.ByteArrayPool;
import com.zenvonia.clashofclans.pool.IncomingMessagePool;
import com.zenvonia.clashofclans.pool.OutgoingMessagePool;
import com.google.b.t;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketConnection
{
  private Socket socket;
  private InetSocketAddress address;
  private SocketConfig config;
  private DataOutputStream outputStream;
  private MessageListener messageListener;

  /**
   * Builds the socket at once but does not connect it; isClosed stays false from here until close.
   */
  public SocketConnection(InetSocketAddress address, SocketConfig config)
  {
    this.address = address;
    this.config = config;

    createSocket();
  }

  /**
   * Creates an unconnected socket and applies the config options; if one option fails, the failure
   * is printed and the remaining options are skipped.
   */
  public void createSocket()
  {
    this.socket = new Socket();

    if ((this.socket == null) || (this.config == null)) {
      return;
    }
    try
    {
      this.socket.setKeepAlive(this.config.keepAlive);
      this.socket.setTcpNoDelay(this.config.tcpNoDelay);
      this.socket.setReceiveBufferSize(this.config.receiveBufferSize);
      this.socket.setSendBufferSize(this.config.sendBufferSize);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true when already connected (a heartbeat could be written) or when the socket connects
   * within config.connectTimeout milliseconds. Before the first connect outputStream is null, so
   * the heartbeat returns false and the real connect runs. Java requires ConnectException and
   * SocketTimeoutException, both subclasses of IOException, to be caught before it, and each maps
   * to its own ConnectionError.
   */
  boolean connect(boolean notifyListener) {
    if (this.address == null) {
      throw new IllegalArgumentException("socketaddress can not be null");
    }
    try {
      // A successful heartbeat means the socket is already connected.
      if (sendHeartbeat()) {
        return true;
      }

      this.socket.connect(this.address, this.config.connectTimeout);
      // writeInt on this stream writes each int as four big-endian bytes.
      this.outputStream = new DataOutputStream(getOutputStream());
      return true;
    } catch (ConnectException e) {
      notifyError(notifyListener, ConnectionError.CONNECTION_ERROR);
      e.printStackTrace();
    }
    catch (SocketTimeoutException e) {
      notifyError(notifyListener, ConnectionError.CONNECTION_TIME_OUT_ERROR);
      e.printStackTrace();
    }
    catch (IOException e) {
      notifyError(notifyListener, ConnectionError.CONNECTION_ERROR);
      e.printStackTrace();
    }
    catch (Exception e) {
      notifyError(notifyListener, ConnectionError.CONNECTION_UNKNOWN_ERROR);
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Writes type 21, id 1 with a createProfile body; returns false when not yet connected or when
   * the write fails.
   */
  public boolean sendHeartbeat()
  {
    boolean result = false;
    try {
      result = writeMessage(21, 1, ObjectFactory.createProfile());
      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Always passes reconnect as true.
   */
  public void notifyError(boolean notifyListener, ConnectionError connectionError) {
    if ((this.messageListener != null) && (notifyListener))
      this.messageListener.onError(connectionError, true);
  }

  /**
   * Calls the listener, then recycles the body and the message, so a listener must copy anything
   * it needs from body before returning.
   */
  public void dispatchMessage(IncomingMessage message)
  {
    try
    {
      if (this.messageListener == null) {
        throw new Exception("receiveMessageListener can not be null");
      }
      this.messageListener.onMessage(message.messageType, message.messageId, message.body);
      ByteArrayPool.recycle(message.body);
      IncomingMessagePool.recycle(message);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns false without writing when no output stream exists yet, that is, before the first
   * connect.
   */
  private boolean writeMessage(int messageType, int messageId, t body) {
    boolean result = false;

    if (this.outputStream == null)
    {
      return result;
    }
    try {
      if (body != null) {
        // The length word counts the 8 bytes of id and type; ReceiveThread subtracts them again.
        this.outputStream.writeInt(body.i() + 8);
        this.outputStream.writeInt(messageId);
        this.outputStream.writeInt(messageType);

        body.a(this.outputStream);
      }
      else {
        this.outputStream.write(8);
      }
      this.outputStream.flush();
      result = true; } catch (Exception e) {
      e.printStackTrace();
    }return result;
  }

  /**
   * Writes one frame and returns the message to its pool only after a successful flush. A null
   * body still sends the id and type with length 8, an empty body. Any exception, including the
   * null outputStream before connect, yields false.
   */
  public boolean sendMessage(OutgoingMessage message)
  {
    boolean result = false;
    try
    {
      if (message.body != null) {
        this.outputStream.writeInt(message.body.i() + 8);
        this.outputStream.writeInt(message.messageId);
        this.outputStream.writeInt(message.messageType);
        message.body.a(this.outputStream);
      }
      else {
        this.outputStream.writeInt(8);
        this.outputStream.writeInt(message.messageId);
        this.outputStream.writeInt(message.messageType);
      }

      this.outputStream.flush();
      OutgoingMessagePool.recycle(message);
      result = true; } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Sets socket to null after closing so isClosed reports true; a close that throws leaves the
   * field set.
   */
  public void close()
  {
    if (this.socket != null)
      try {
        this.socket.close();
        this.socket = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  public void setMessageListener(MessageListener listener)
  {
    this.messageListener = listener;
  }

  /**
   * Returns null if the socket's stream cannot be obtained, for example when it is not connected.
   */
  public InputStream getInputStream() {
    InputStream inputStream = null;
    try {
      inputStream = this.socket.getInputStream();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return inputStream;
  }

  public OutputStream getOutputStream() {
    OutputStream outputStream = null;
    try {
      outputStream = this.socket.getOutputStream();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return outputStream;
  }

  /**
   * True after close or when socket is null; an unconnected socket is not closed.
   */
  public boolean isClosed()
  {
    return (this.socket == null) || (this.socket.isClosed());
  }
}
