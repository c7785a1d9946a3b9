package de.melletor.pac.material;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.util.error.ErrorManager;

/**
 * VMMaterialGroup
 * 
 *
 */
// ////////////////////////////////////////

public abstract class VMMaterialGroup extends VMMaterialComponent {

	public static final String VERSION = ""; //$NON-NLS-1$

	/** list for selectable materialComponents - contained in materialGroup **/
	protected ZSingleSelectionListWrapper selectableMaterialComponentList;

	// ///////////////////////////////////
	// base
	// ///////////////////////////////////
	public VMMaterialGroup(MaterialGroup materialGroup) {
		super(materialGroup);
		// The group's component list attribute must be a ZListModel. The wrapper is built once, so
		// the view and the delete method share one selection.
		selectableMaterialComponentList = new ZSingleSelectionListWrapper((ZListModel)materialGroup.getAttrMaterialComponentList());
	}

	// ///////////////////////////////////
	// get
	// ///////////////////////////////////
	MaterialGroup getMaterialGroup() {
		return (MaterialGroup)model;
	}

	// ---------------------------------------------------------
	// Attrs
	// ---------------------------------------------------------
	/** returns the list of material components of this group */
	public ZModel getAttrMaterialComponentList() {
		// Returns the wrapper rather than the raw list, so the selection made in the view is the
		// one used for deletion.
		return selectableMaterialComponentList;
	}

	/**
	 * Return the elementsType of the group, or null, if the group should contain any kind of elements.
	 * 
	 * @return the elements type.
	 */
	public ZModel getAttrElementsType() {
		// The constructor only takes a MaterialGroup, so this cast holds unless model is
		// reassigned.
		return ((MaterialGroup)model).getAttrElementsType();
	}

	/**
	 * returns the count of elements of this component
	 */
	public ZModel getAttrSize() {
		return getMaterialGroup().getAttrSize();

	}

	// --------------------------------------------------------
	// Methods
	// --------------------------------------------------------

	/** delete the selected materialcomponent **/
	public void doMthdDeleteSelectedMaterialComponent() {
		// Any failure while reading the selection or removing the component goes to the
		// ErrorManager, so this method never throws.
		try {
			// get the selectedMaterialComponent
			MaterialComponent matComp = (MaterialComponent)selectableMaterialComponentList.getSelectedElement();
			// now remove it from the group
			getMaterialGroup().removeMaterialComponent(matComp);
		} catch (Throwable th) {
			ErrorManager.handleError(th, this);
		}
	}
}
