/*
 * Makes the table list selection listener interface available in this package, unchanged.
 */
package de.melletor.pac.util;

public interface TableSelectionListener extends de.melletor.ZStandardDialogs.tablelist.TableSelectionListener {
}
