package de.melletor.remote;

import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Sends and receives byte-arrays <br>
 * Each message consists of <br>
 * - an identifier byte for the message-type<br>
 * - an integer for the size of data<br>
 * - the data<br>
 * The {@link #forward(byte[])} and {@link #close()} methods block until they
 * are actually sent.
 */
public class StreamConnector implements RemoteForwarder {

  /**
   * The category is the RemoteForwarder interface, so every connector logs under that one name;
   * the connector's own name goes into each message instead.
   */
  private static final Log _logger = LogFactory.getLog(RemoteForwarder.class);

  /** strict forward, no reply expected */
  private static final byte FORWARD = 1;

  /** forward and return reply */
  private static final byte FORWARD_RETURN = 2;

  /** reply send as an answer to a FORWARD_RETURN */
  private static final byte REPLY = 3;

  /** close the connection */
  private static final byte CLOSE = 4;

  /** initial buffer size for incoming message data, grown as data arrives */
  private static final int INITIAL_BUFFER_SIZE = 8192;

  /**
   * Indexed directly by the message-type byte, so the order must match the constants 1 to 4, with
   * slot 0 unused by any constant.
   */
  private static final String MESSAGE_TYPES[] = {
      "UNKNOWN",
      "FORWARD",
      "FORWARD_RETURN",
      "REPLY",
      "CLOSE"
  };

  private String _name;

  private DataInputStream _in;

  private DataOutputStream _out;

  private RemoteReceiver _receiver;

  /**
   * Set by the reader thread under _replyMonitor; null means no reply has arrived for the pending
   * forwardReturn.
   */
  private byte _replyData[];

  private Object _replyMonitor = new Object();

  /** Lets only one forwardReturn at a time use the single reply slot. */
  private Object _forwardReturnMonitor = new Object();

  /**
   * Single-slot hand-off from the reader thread to the Handler; non-null means a FORWARD_RETURN
   * request is waiting to be handled.
   */
  private byte _handlerData[];

  /**
   * Null while no Handler thread runs. The Handler sets it back to null itself, under
   * _handlerMonitor, when it finds the slot empty.
   */
  private Handler _handler;

  private Object _handlerMonitor = new Object();

  private long _sentBytes;

  private long _receivedBytes;

  private long _lastReceiveTime;

  /**
   * Zero means no send is in progress; checkForTimeout only checks the send interval when this is
   * non-zero.
   */
  private long _lastSendTime;

  /**
   * Zero or negative disables both the receive and the send timeout checks.
   */
  private long _connectionTimeout;

  private Object _timeoutMonitor = new Object();

  private boolean _timeoutOccured = false;

  public StreamConnector(InputStream in, OutputStream out) {
    this(null, in, out);
  }

  /**
   * Constructs a conector for a stream which receives/sends a byte array<br>
   * 
   * @param name name to identify stream in log-output
   * @param in stream to receive requests from the peer process
   * @param out stream to send reply to the peer process
   */
  public StreamConnector(String name, InputStream in, OutputStream out) {
    setName(name);
    // Existing Data streams are used as they are rather than being wrapped a second time.
    if (in instanceof DataInputStream) {
      _in = (DataInputStream) in;
    } else {
      _in = new DataInputStream(in);
    }
    if (out instanceof DataOutputStream) {
      _out = (DataOutputStream) out;
    } else {
      _out = new DataOutputStream(out);
    }
  }

  /**
   * Identifies the connector in log-messages
   * 
   * @param name name of the connector. Null means not set
   */
  public void setName(String name) {
    if (name == null) {
      name = "StreamConnector_" + System.identityHashCode(this);
    }
    _name = name;
  }

  /**
   * Returns the name of the connector.
   * 
   * @return name of the forwarder
   */
  public String getName() {
    return _name;
  }

  /**
   * Starts a receiver-thread which handles the incoming messages. Closes the
   * forwarder if there is no activity for the given timeout
   * 
   * @param receiver receives incoming request
   * @param connectionTimeout millisecond to wait without receiving connection
   *        byte-messages
   * @throws ForwardException On any transmission error.
   */
  public void startListening(RemoteReceiver receiver, long connectionTimeout) throws ForwardException {
    // This must come before the timeout is set. With _lastReceiveTime still 0, the first check
    // would measure from the epoch and time out at once.
    updateLastReceiveTime();
    synchronized (_timeoutMonitor) {
      _connectionTimeout = connectionTimeout;
    }
    startListening(receiver);
  }

  /**
   * Starts a receiver-thread which handles the incoming messages
   * 
   * @param receiver receives incoming request
   * @throws ForwardException On any transmission error.
   */
  public void startListening(RemoteReceiver receiver) throws ForwardException {
    // Only one reader thread per connector. Setting _receiver is also what makes isConnected()
    // true.
    if (_receiver != null) {
      throw new ForwardException("Already started");
    }
    if (receiver == null) {
      throw new ForwardException("Can not start without receiver");
    }
    _receiver = receiver;
    new ReaderThread(getName() + "_Receiver").start();
  }

  /**
   * Forwards data and does not wait for a return.<br>
   * Can throw ForwardException. This prevent the lock of threads if the server
   * is dead and there are problems with the socket connection.
   * 
   * @param data The data to forward.
   * @throws TimeoutException On timeout problems.
   * @throws ConnectionClosedException If the connection is i.e. closed.
   * @throws ForwardException On any transmission error.
   * @see de.melletor.remote.RemoteForwarder#forward(byte[])
   */
  public void forward(byte[] data) throws TimeoutException, ConnectionClosedException, ForwardException {
    try {
      sendData(FORWARD, data);
    } catch (IOException e) {
      throw new ForwardException("Could not forward data", e);
    }
  }

  /**
   * Forwards data and waits for a return. Blocks until the return was
   * successful or an network error occurred. This prevent the lock of threads
   * if the server is dead and there are problems with the socket connection.<br>
   * Can throw ForwardException.
   * 
   * @param data The data to forward.
   * @return The returned data, could be empty.
   * @throws TimeoutException On timeout problems.
   * @throws ConnectionClosedException When the connection was closed prior
   *         sending or pending on an answer.
   * @throws ForwardException On any transmission error.
   * @see de.melletor.remote.RemoteForwarder#forwardReturn(byte[])
   */
  public byte[] forwardReturn(byte[] data) throws TimeoutException, ConnectionClosedException, ForwardException {
    return forwardReturn(data, 0);
  }

  /**
   * See {@link de.melletor.remote.RemoteForwarder#forwardReturn(byte[], long)}
   * 
   * @param data to be forwarded
   * @param timeout maximum time in msec to wait for the reply. 0 means wait
   *        forever.
   * @return The returned data.
   * @throws TimeoutException if the timeout was reached
   * @throws ConnectionClosedException On connection closed.
   * @throws ForwardException On any transmission error.
   */
  public byte[] forwardReturn(byte[] data, long timeout) throws TimeoutException, ConnectionClosedException,
      ForwardException {

    // The send and the wait both happen under _replyMonitor. The reader must take this monitor to
    // store a REPLY, which it can only do once wait() releases it, so the notify cannot come
    // before the wait.
    synchronized (_forwardReturnMonitor) {
    synchronized (_replyMonitor) {
      try {
        // Drops any reply left over from an earlier call before the new request goes out.
        _replyData = null;
        sendData(FORWARD_RETURN, data);

        if (timeout == 0) {
          // wait forever
          while ((_replyData == null) && isConnected()) {
            try {
              _replyMonitor.wait();
            } catch (InterruptedException e) {
              if (isConnected()) {
                _logger.warn("Interrupted while waiting on reply", e);
                _logger.warn("Start again waiting for a reply");
              }
            }
          }
        } else {
          // wait at most timeout msec
          long startTime = System.currentTimeMillis();
          long restTime = timeout;
          while ((restTime > 0) && isConnected()) {
            try {
              _replyMonitor.wait(restTime);
              // Any wakeup ends the timed wait, whether from a reply, from doClose or a spurious
              // one. Whether a reply arrived is decided afterwards from _replyData.
              restTime = 0;
            } catch (InterruptedException e) {
              // The remaining time is measured from the start, e.g. timeout 5000 interrupted after
              // 1200 ms leaves 3800 ms.
              restTime = timeout - (System.currentTimeMillis() - startTime);
              if ((restTime > 0) && isConnected()) {
                _logger.warn("Interrupted while waiting on reply", e);
                _logger.warn("Start again waiting for a reply for at most " + restTime + " ms");
              }
            }
          }
        }

        if (_logger.isTraceEnabled()) {
          if (_replyData == null) {
            _logger.trace(getName() + ": received no " + MESSAGE_TYPES[REPLY] + " message");
          } else {
            _logger.trace(getName() + ": received " + MESSAGE_TYPES[REPLY] + " message with " + _replyData.length
                + " bytes");
          }
        }

        // A missing reply is reported as a timeout while still connected, and as a closed
        // connection otherwise.
        if (_replyData == null) {
          // timeout or connection was closed while waiting on reply
          if (isConnected()) {
            throw new TimeoutException("Did not receive reply within timeout");
          } else {
            throw new ConnectionClosedException("Connection is closed");
          }
        }
        return _replyData;

      } catch (IOException e) {
        throw new ForwardException("Could not forward data", e);
      } finally {
        _replyData = null;
      }
    }
    }
  }

  /**
   * Synchronized on the connector, so frames from forward, forwardReturn, Handler replies and
   * close never interleave. Each frame is a type byte, a 4-byte length, then the data.
   */
  private synchronized void sendData(byte messageType, byte data[]) throws IOException, TimeoutException,
      ConnectionClosedException {
    try {
      setTimeoutOccured(false);
      if (_logger.isTraceEnabled()) {
        _logger.trace(getName() + ": send " + MESSAGE_TYPES[messageType] + " message with " + data.length + " bytes");
      }
      // The send time is stamped before writing and reset to 0 after the flush. A timer check
      // during a blocked write therefore sees how long the write has taken.
      updateLastSendTime();
      _out.writeByte(messageType);
      _out.writeInt(data.length);
      _out.write(data);
      _out.flush();
      resetLastSendTime();
      _sentBytes += data.length;

      // This also checks receive inactivity, so TimeoutException can be thrown even though the
      // data was written.
      checkForTimeout();
    } catch (NullPointerException e) {
      // A NullPointerException with non-null data means doClose nulled _out while this send was
      // running.
      if (data == null) {
        throw e; // someone forget to check the data
      } else {
        _logger.debug(getName() + ": Connection is already closed");
        throw new ConnectionClosedException("Connection is closed", e);
      }
    }
  }

  private void updateLastSendTime() {
    synchronized (_timeoutMonitor) {
      _lastSendTime = System.currentTimeMillis();
    }
  }

  private void resetLastSendTime() {
    synchronized (_timeoutMonitor) {
      _lastSendTime = 0;
    }
  }

  private void updateLastReceiveTime() {
    synchronized (_timeoutMonitor) {
      _lastReceiveTime = System.currentTimeMillis();
    }
  }

  private void checkForTimeout() throws TimeoutException {
    synchronized (_timeoutMonitor) {
      setTimeoutOccured(false);
      if (_connectionTimeout > 0) {
        // Example: timeout 30000, last receive 31000 ms ago gives interval 31000 and a
        // TimeoutException.
        long interval = System.currentTimeMillis() - _lastReceiveTime;
        if (interval > _connectionTimeout) {
          setTimeoutOccured(true);
          throw new TimeoutException("Timeout: Did not receive data since " + interval + " ms");
        }
        // A send time stamp other than 0 means a send is still in progress.
        if (_lastSendTime != 0) {
          interval = System.currentTimeMillis() - _lastSendTime;
          if (interval > _connectionTimeout) {
            setTimeoutOccured(true);
            throw new TimeoutException("Timeout: Could not send data within " + interval + " ms");
          }
        }
      }
    }
  }

  /**
   * Closes the connection to the peer (i.e. stops the receiving thread) Also
   * sends a message to the peer to close.
   */
  public void close() {

    // CLOSE is only sent while connected. Failures are logged only if the connection has not been
    // closed meanwhile.
    if (isConnected()) {
      try {
        sendData(CLOSE, new byte[0]);
      } catch (Exception e) {
        if (isConnected()) {
          _logger.warn(getName() + ": Can not send " + MESSAGE_TYPES[CLOSE], e);
        }
      }
    }

    doClose();
  }

  /**
   * Can run from the reader, the Handler, the timer and close(). Each field is read into a local
   * before use and set to null afterwards.
   */
  private void doClose() {

    RemoteReceiver receiver = _receiver;
    if (receiver != null) {
      receiver.receiveClosed();
      _logger.info(getName() + ": close after sending " + _sentBytes + " bytes and receiving " + _receivedBytes
          + " bytes");
    }
    // Clearing the receiver makes isConnected() false. This ends forwardReturn waits and silences
    // error logging on later read failures.
    _receiver = null;

    InputStream in = _in;
    if (in != null) {
      _logger.debug(getName() + ": close InputStream");
      try {
        in.close();
      } catch (IOException e) {
        _logger.warn(getName() + ": Can not close InputStream", e);
      } catch (NullPointerException e) {
        // could happen if it was closed the same time by the upper layer
      }
    }
    _in = null;

    OutputStream out = _out;
    if (out != null) {
      _logger.debug(getName() + ": close OutputStream");
      try {
        out.close();
      } catch (IOException e) {
        _logger.warn(getName() + ": Can not close OutputStream", e);
      } catch (NullPointerException e) {
        // could happen if it was closed the same time by the upper layer
      }
    }
    _out = null;

    synchronized (_replyMonitor) {
      // Wakes a forwardReturn caller so that it sees isConnected() false and throws
      // ConnectionClosedException.
      _replyMonitor.notifyAll(); // threads still blocked on answer
    }
  }

  private boolean isConnected() {
    return _receiver != null;
  }

  private byte[] readData(int dataSize) throws IOException {
    // The buffer starts at no more than 8192 bytes and doubles up to dataSize, so memory follows
    // the data actually read. Example: 20000 grows 8192, 16384, 20000.
    byte data[] = new byte[Math.min(dataSize, INITIAL_BUFFER_SIZE)];
    int readCount = 0;
    while (readCount < dataSize) {
      if (readCount == data.length) {
        // Doubling is done in long so that it cannot overflow int before being capped at dataSize.
        byte grown[] = new byte[(int) Math.min((long) dataSize, 2L * data.length)];
        System.arraycopy(data, 0, grown, 0, readCount);
        data = grown;
      }
      int count = _in.read(data, readCount, data.length - readCount);
      if (count >= 0) {
        readCount += count;
        // Each chunk counts as activity, so a slow but progressing large message does not trip the
        // receive timeout.
        updateLastReceiveTime();
      } else {
        throw new EOFException();
      }
    }
    return data;
  }

  public String toString() {
    return getName();
  }

  /**
   * Handles FORWARD_RETURN requests one at a time from the single slot, and exits as soon as the
   * slot is empty.
   */
  private class Handler extends Thread {

    public Handler(String name) {
      super(name);
      setDaemon(true);
    }

    public void run() {

      while (true) {

        byte[] data = null;

        synchronized (_handlerMonitor) {
          // The empty check and clearing _handler share the monitor the reader enqueues under. The
          // reader either sees this handler still set and leaves the data for its loop, or sees
          // null and starts a new one.
          if (_handlerData == null) {
            _handler = null;
            return;
          }
          data = _handlerData;
          _handlerData = null;
          // Wakes the reader if it is blocked waiting for the slot to free.
          _handlerMonitor.notify();
        }

        try {
          if (_logger.isTraceEnabled()) {
            _logger.trace(getName() + ": handle " + MESSAGE_TYPES[FORWARD_RETURN]);
          }
          sendData(REPLY, _receiver.receiveReturn(data));

        } catch (ConnectionClosedException e) {
          _logger.debug(getName() + ": Reply could not be sent because connection is already closed");

        } catch (EOFException e) {
          doClose();

        } catch (Throwable e) {
          _logger.error(getName(), e);
          doClose();
        }
      }
    }
  }

  /**
   * The only thread reading _in. It dispatches each frame by type and closes the connection on any
   * read failure.
   */
  private class ReaderThread extends Thread implements TimeEventListener {

    private ReaderThread(String name) {
      super(name);
      setDaemon(true);
    }

    public void run() {

      _logger.info(getName() + ": start listening");

      synchronized (_timeoutMonitor) {
        if (_connectionTimeout > 0) {
          // The timeout is divided by 1000 with a minimum of 1, e.g. 2500 gives 2 and 500 gives 1.
          Timer.getDefaultTimer().addListener(getName(),
              Math.max(1, (int) (_connectionTimeout / 1000)), this);
        }
      }

      try {
        while (true) {

          byte messageType = _in.readByte();
          int dataSize = _in.readInt();
          // A negative size is rejected before anything is allocated.
          if (dataSize < 0) {
            throw new IOException("Invalid message size: " + dataSize);
          }
          byte data[];
          if (dataSize > 0) {
            data = readData(dataSize);
          } else {
            data = new byte[0];
            // An empty message still counts as activity, because readData is not called for size
            // 0.
            updateLastReceiveTime();
          }

          if (_logger.isTraceEnabled()) {
            _logger.trace(getName() + ": received "
                + ((messageType >= 0 && messageType < MESSAGE_TYPES.length) ? MESSAGE_TYPES[messageType] : "UNKNOWN")
                + " message with " + dataSize
                + " bytes");
          }
          _receivedBytes += dataSize;

          switch (messageType) {

            case FORWARD:
              _receiver.receive(data);
              break;

            case FORWARD_RETURN:
              // The handler must run in a separate thread
              // in order to let the receiving thread be only responsible
              // on reading incoming data
              // Otherwise we could get deadlocks when both channel
              // sends FORWARD_RETURN at the same time
              // and the reply is never read.
              // Because the RemoteReceiver of the remote partner waits
              // that the reply is read !

              synchronized (_handlerMonitor) {

                // Waits while the previous request is still unhandled. Reading stalls meanwhile,
                // so at most one request waits besides the one being handled.
                while (_handlerData != null) {
                  try {
                    _handlerMonitor.wait();
                  } catch (InterruptedException e) {
                    _logger.warn(getName() + ": Interrupted while waiting to enqueue " + MESSAGE_TYPES[messageType], e);
                  }
                }

                _handlerData = data;

                if (_handler == null) {
                  _handler = new Handler(getName() + "_Handler");
                  _handler.start();
                }
              }
              break;

            case REPLY:
              // pass the return data to the thread waiting in forwardReturn
              synchronized (_replyMonitor) {
                // If no forwardReturn is waiting, the reply stays here until the next
                // forwardReturn clears it.
                _replyData = data;
                _replyMonitor.notify();
                if (_logger.isTraceEnabled()) {
                  _logger.trace(getName() + ": notified waiting thread ");
                }
              }
              break;

            case CLOSE:
              doClose();
              // Returns without an exception; the finally block still removes the timer listener.
              return;

            default:
              throw new IOException("Message type unknown: " + messageType);
          }
        }
      } catch (EOFException e) {
        doClose();

      } catch (IOException e) {
        // An IOException after the connection has been closed is expected, because the stream was
        // closed under the reader, so it is ignored.
        if (isConnected()) {
          _logger.debug(getName(), e);
          doClose();
        }

      } catch (NullPointerException e) {
        // The connection may have been closed concurrently while this
        // thread was still reading, which leaves the streams or the
        // receiver set to null.
        if (isConnected()) {
          _logger.error(getName(), e);
          doClose();
        }

      } catch (Throwable e) {
        _logger.error(getName(), e);
        doClose();
      } finally {
        Timer.getDefaultTimer().removeListener(getName(), this);
      }
    }

    public void timeEventOccured(TimeEvent event) {
      try {
        checkForTimeout();
      } catch (ForwardException e) {
        if (isConnected()) {
          _logger.warn(getName(), e);
          doClose();
        }
      }
    }
  }

  private void setTimeoutOccured(boolean timeoutOccurred) {
    synchronized (_timeoutMonitor) {
      _timeoutOccured = timeoutOccurred;
    }
  }

  boolean isTimeoutOccurred() {
    synchronized (_timeoutMonitor) {
      return _timeoutOccured;
    }
  }
}
