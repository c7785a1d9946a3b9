package de.melletor.opint.oic;

/**
 * Implementations decide where the strings end up.
 */
public interface StringOutput
{
  /**
   * Virtually output the string (e.g. add it to a electronically element)
   */
  public void output(String s);
  public void clearOutput();
}
