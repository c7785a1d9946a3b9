package de.melletor.opint.oic.viewinterfaces;

import de.melletor.opint.oic.views.event.ChildViewListener;

/**
 * A MultipleView will be implemented by every View that can be populated with a series of other views.
 * This could be core views (of data access) as well as user data aquiring views or complete frames etc.
 */

public interface MultipleView extends View,ChildViewListener{

}
