/*
 * List model over a material group's components, built by passing the group and its component list
 * to the generic list adapter.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.pac.util.VMListListAdapter;

/**
 * VMMaterialGroupListAdapter
 * 
 *
 */
// ////////////////////////////////////////

public class VMMaterialGroupListAdapter extends VMListListAdapter implements ZListModel {
	private static final long serialVersionUID = 1L;

	// ///////////////////////////////////
	// base
	// ///////////////////////////////////
	public VMMaterialGroupListAdapter(MaterialGroup materialGroup) {
		// The group is passed both as owner and as the source of the list, so the adapter always
		// reflects that same group.
		super(materialGroup, materialGroup.getMaterialComponentList(), true);
	}

}
