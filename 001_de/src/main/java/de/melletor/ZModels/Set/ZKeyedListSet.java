/*
 * Combines the list setter contract with the keyed list model and adds nothing further.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;

public interface ZKeyedListSet<T extends ZModel> extends ZListSet<T>,
		ZKeyedListModel<T> {

}
