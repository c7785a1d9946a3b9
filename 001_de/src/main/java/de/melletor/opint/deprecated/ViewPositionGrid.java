package de.melletor.opint.deprecated;

/**
 * The <tt>ViewPositionGrid</tt> is used to add components to the container
 * using the layout of this container which has to be of type
 * <tt>GridBagLayout</tt>.
 */
public class ViewPositionGrid implements ViewPosition {
}
