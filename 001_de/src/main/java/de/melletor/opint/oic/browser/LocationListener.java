package de.melletor.opint.oic.browser;

/**
 * (direct) callback interface to notify assigned Browser of Location state multiplex as a side-effect.
 * Along with the other Browser methods the callback to the Browser from within one Channel
 * should be executed in the same thread as the one received the corresponding Instruction(s).
 */
public interface LocationListener
{
  
  /**
   * This Location has been closed (according to it's semantics).
   * (Transient Location: while Shell closes.)
   */
  void componentClosing();
  
  /**
   * For debugging purposes.
   */
  void debug_signal(int nr);
}
