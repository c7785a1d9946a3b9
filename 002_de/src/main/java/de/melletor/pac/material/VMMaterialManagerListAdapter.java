/*
 * Presents one flat list holding every entry of the manager's material list container, followed by
 * the shared specification sets map as a single extra element.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZList;
import de.melletor.pac.util.VMListListAdapter;

public class VMMaterialManagerListAdapter extends VMListListAdapter implements
		ZListModel {
	private static final long serialVersionUID = 1L;

	public VMMaterialManagerListAdapter(MaterialManager materialManager) {
		super(materialManager, new ZList(), true);
		((ZList) getListModel()).addContentsOf(materialManager
				.getMatListContainer());
		((ZList) getListModel()).addElement(MaterialComponent
				.getSpecificationSetsMap());
	}
}
