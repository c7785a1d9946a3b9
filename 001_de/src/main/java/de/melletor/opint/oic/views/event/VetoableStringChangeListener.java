/*
 * Callback that decides, from a KeyEvent, whether a pending change is allowed.
 */
package de.melletor.opint.oic.views.event;

import java.awt.event.KeyEvent;

public interface VetoableStringChangeListener{

public boolean allowChange(KeyEvent e);

}
