package de.melletor.pac.controlalgorithm;

/**
 * Simple interface for controlling algorithm parameter changes.
 *
 */
public interface ValueChangedListener
{
  /**
   * Called by views or user interface components if the user changes a value.
   */
  public void modifiedInteractive();

  /**
   * Called if a value changes without user interaction.
   */
  public void modifiedNonInteractive();
}
