package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.viewcontainer.ViewContainer;

/**
 * A HomogeneousListCursor may be used by controllers or representors
 * to display homogeneous items serverside.
 * A specific display format is determined by the controller implementing
 * the list view logic.
 *
 * This interface is intended to be pretty generic.
 */

public interface HomogeneousListCursor extends View {

  /**
   * Moves at the given index to allow editing a particular element
   */
  public void moveTo(int index) throws IndexOutOfBoundsException;

  /**
   * Shifts x elements up
   */
  public void shiftUp(int x);

  /**
   * Shifts x elements down
   */
  public void shiftDown(int x);

  /**
   * Confirms the current element
   * <p>
   * remSemantics: What happens when a parentView object changes?
   *               when the user clicks on another element?
   *               Refer to specific implementation!
   */
  public void confirmElement();

  /**
   * Gets the element at the given index
   */
  public ViewContainer getViewContainerAt( int index );
}
