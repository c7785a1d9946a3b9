/*
 * Marks a value view as an Observer so it can be notified of value changes.
 */
package de.melletor.util.scope.scopeView;

import java.util.Observer;

public interface ViewInterface extends Observer{

}
