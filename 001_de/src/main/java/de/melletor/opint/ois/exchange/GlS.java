/*
 * Holds one shared integer constant, RECCAP_SC_STRING, equal to 500.
 */
package de.melletor.opint.ois.exchange;

public class GlS
  {
  
  
  public static final int RECCAP_SC_STRING = 500;
  
  }
