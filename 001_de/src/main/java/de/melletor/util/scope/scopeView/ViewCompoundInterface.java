/*
 * A view that holds child views and supplies them their view control and their values by name.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

public interface ViewCompoundInterface extends ViewInterface {

	public ViewControl getViewControl();

	public Value getValue(String Name);
	
}
