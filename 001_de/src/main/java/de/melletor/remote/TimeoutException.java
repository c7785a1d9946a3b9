package de.melletor.remote;

/**
 * Extends ForwardException, so callers catching ForwardException also receive timeouts.
 */
public class TimeoutException extends ForwardException {

  /** version identifier */
  private static final long serialVersionUID = 1L;

  /**
   * Exception denoting that there was a problem on forwarding because of a
   * timeout.
   * 
   * @param msg The message.
   */
  public TimeoutException(String msg) {
    super(msg);
  }
}
