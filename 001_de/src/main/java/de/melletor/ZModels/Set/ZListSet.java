/*
 * Joins the setter root with the list model over ZModel elements and declares no members of its
 * own.
 */
package de.melletor.ZModels.Set;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;

public interface ZListSet<T extends ZModel> extends ZSet, ZListModel<T> {

}
