/*
 * Runs the material manager screen. It keeps a single-selection list of material types and, for
 * the selected type, single-selection lists of its specification sets and material components. A
 * change on the type list, or the ShowMaterial action, calls selectMaterial, which replaces the
 * two dependent wrappers and fires one composite event naming both attributes. The doMthd actions
 * read the current selections, ask for input or confirmation through dialogs, validate it, and
 * then call MaterialManager or the static MaterialComponent specification-set methods. Failures
 * are shown as modal messages or passed to ErrorManager.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacConfig;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.pac.machine.MachineHelper;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.util.PacAreYouSureDialog;
import de.melletor.pac.util.PacInputDialog;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMMaterialManager extends VMNamedViewableCopyableEditable implements ModelChangedListener, MaterialDataConstants {
	private static final long serialVersionUID = 1L;

	/**
	 * Translation keys, each passed through trans to get the text of a dialog or message.
	 */
	private static final String DELETE = "DELETE";
	private static final String NOT_VALID_SELECT = "NOT_VALID_SELECT";
	private static final String MAT_MAN_INPUT_NAME_FOR_SPEC = "MAT_MAN_INPUT_NAME_FOR_SPEC";
	private static final String MAT_MAN_INVALID_NAME = "MAT_MAN_INVALID_NAME";
	private static final String MAT_MAN_THIS_SPECNAME_EXISTS = "MAT_MAN_THIS_SPECNAME_EXISTS";
	private static final String MAT_MAN_INPUT_NAME = "MAT_MAN_INPUT_NAME";
	private static final String MAT_MAN_INVALIT_IDENTITY = "MAT_MAN_INVALIT_IDENTITY";
	private static final String MAT_MAN_INVALIT_PAD_PREFIX = "MAT_MAN_INVALIT_PAD_PREFIX";
	private static final String MAT_MAN_NO_SPEC_SELECTED = "MAT_MAN_NO_SPEC_SELECTED";
	private static final String MAT_MAN_MAPCOMP_WITH_ID_EXIST = "MAT_MAN_MAPCOMP_WITH_ID_EXIST";

	/**
	 * The type list wrapper lasts as long as this object, but selectMaterial replaces the other
	 * two, so views must refetch them through the getters after the composite event.
	 */
	private ZSingleSelectionListWrapper _selectableMaterialTypeList,
			_selectableSpecificationSetList, _selectableMaterialComponentList;
	/**
	 * Name of the selected type; it keys the static specification-set calls and is turned into a
	 * type number for manager calls.
	 */
	private String _selectedMaterialType;

	public VMMaterialManager(MaterialManager materialManager) {
		super(materialManager);
		_selectableMaterialTypeList = new ZSingleSelectionListWrapper(
				materialManager.getMaterialTypeList());
		// Until a type is picked, the first type is assumed, and both dependent lists below are
		// built for that same index 0.
		_selectedMaterialType = materialManager.getMaterialTypeString(0);

		_selectableSpecificationSetList = new ZSingleSelectionListWrapper(
				MaterialComponent.getSpecificationSetList(_selectedMaterialType));
		_selectableMaterialComponentList = new ZSingleSelectionListWrapper(
				(ZListModel)materialManager.getAttrAllMaterialComponents(0));

		// Lets a selection in the type list reach modelChanged and rebuild the dependent lists.
		_selectableMaterialTypeList.addModelChangedListener(this);
	}

	public static String trans(String id) {
		return PacConfig.getTranslationString(id);
	}

	MaterialManager getMaterialManager() {
		// The inherited model field holds the MaterialManager given to the constructor, so this
		// cast holds for every instance.
		return (MaterialManager) model;
	}

	public ZModel getAttrSelectedMaterialType() {
		// Built anew on each call, so for a type named X it reads "MaterialType: X" as of that
		// moment.
		return new ZString("MaterialType: " + _selectedMaterialType);
	}

	public ZModel getAttrMaterialTypeList() {
		return _selectableMaterialTypeList;
	}

	public ZModel getAttrSpecificationList() {
		return _selectableSpecificationSetList;
	}

	public ZModel getAttrMaterialComponentList() {
		return _selectableMaterialComponentList;
	}

	public void modelChanged(ModelChangedEvent event) {
		// Every event from the type list is treated as a possible selection change.
		selectMaterial();
	}

	public void doMthdShowMaterial(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"ShowMaterial")) {
			return;
		}
		selectMaterial();
	}

	private void selectMaterial() {
		ZStringModel matTypeStr = (ZStringModel) _selectableMaterialTypeList
				.getSelectedElement();
		// With a missing or empty selection, the previous type and lists stay as they are and no
		// event is fired.
		if (matTypeStr == null || matTypeStr.getStringValue().equals(""))
			return;

		_selectedMaterialType = matTypeStr.getStringValue();
		MaterialManager mm = getMaterialManager();
		int matTypeInt = mm.getMaterialTypeNumber(_selectedMaterialType);

		ZListModel specificationList = MaterialComponent
				.getSpecificationSetList(_selectedMaterialType);

		ZListModel materialComponentList = (ZListModel)mm.getAttrAllMaterialComponents(matTypeInt);

		// Fresh wrappers replace the old ones, so a selection held by the old wrappers does not
		// carry over to the new type.
		_selectableSpecificationSetList = new ZSingleSelectionListWrapper(
				specificationList);
		_selectableMaterialComponentList = new ZSingleSelectionListWrapper(
				materialComponentList);

		// These names are the getAttr getters without their prefix, so listeners refetch exactly
		// these two attributes.
		String[] attr = { "SpecificationList",
				"MaterialComponentList" };
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this,
				1, attr));
	}

	public void doMthdCreateSpecification(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"CreateSpecification")) {
			return;
		}
		if (_selectableSpecificationSetList == null)
			return;
		ZString zName = new ZString();
		PacInputDialog dialog = new PacInputDialog(invoker,
				trans("REQUEST"), ZConstantString
						.getConstant(trans(MAT_MAN_INPUT_NAME_FOR_SPEC)),
				zName, 1);
		if (!dialog.isInputValid())
			return;
		// Trimming comes before the empty check, so an input made only of spaces is rejected as an
		// invalid name.
		String name = zName.getStringValue().trim();
		if (name.equals("")) {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(MAT_MAN_INVALID_NAME)));
			return;
		}
		try {
			// The set is registered under the selected type name. A name already used there raises
			// DuplicateItemException, which becomes a user message instead of going to
			// ErrorManager.
			ParameterSet specSet = new ParameterSet(name, getMaterialManager());
			MaterialComponent.addSpecificationSet(_selectedMaterialType,
					specSet);
		} catch (DuplicateItemException e) {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(MAT_MAN_THIS_SPECNAME_EXISTS)));
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
	}

	public void doMthdRemoveSpecification(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveSpecification")) {
			return;
		}
		if (_selectableSpecificationSetList == null)
			return;
		ParameterSet specSet = (ParameterSet) _selectableSpecificationSetList
				.getSelectedElement();
		if (specSet != null) {
			String specSetName = specSet.getZIdentifier().getZID();
			PacAreYouSureDialog areYouSureDialog = new PacAreYouSureDialog(
					invoker, new ZString(trans(DELETE) + specSetName
							+ " ?"));
			if (!areYouSureDialog.isInputValid())
				return;
			try {
				MaterialComponent.removeSpecificationSet(_selectedMaterialType,
						specSet);
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			}
		} else {
			new PacModalMessage(invoker, new ZString(
					trans(NOT_VALID_SELECT)));
		}

	}

	public void doMthdCreateMaterialComponent(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"CreateMaterialComponent")) {
			return;
		}
		if (_selectableMaterialComponentList == null)
			return;
		ParameterSet specSet = null;
		ZString zId = new ZString();
		PacInputDialog dialog = new PacInputDialog(invoker,
				trans("REQUEST"), ZConstantString
						.getConstant(trans(MAT_MAN_INPUT_NAME)),
				zId, 1);
		if (!dialog.isInputValid())
			return;
		String id = zId.getStringValue().trim();
		if (id.equals("")) {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(MAT_MAN_INVALIT_IDENTITY)));
			return;
		}
		int matTypeInt = getMaterialManager().getMaterialTypeNumber(
				_selectedMaterialType);
		// material type 3 requires a valid pad name
		if (matTypeInt==3 && !MachineHelper.isPadNameOk(id)) {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(MAT_MAN_INVALIT_PAD_PREFIX)));
			return;
		}
		// A null list ends the action without any message.
		ZKeyedList specList = MaterialComponent
				.getSpecificationSetList(_selectedMaterialType);
		// Stays empty when the type has no specification sets, so the component is then created
		// with an empty specification name.
		String specSetName="";
		if (specList == null)
			return;
		// With exactly one set, that set is used whatever the selection. With two or more, the
		// selection decides: for example, sets A and B with nothing selected stop here with
		// MAT_MAN_NO_SPEC_SELECTED.
		if (specList.getElementCount() != 0) {
			if (specList.getElementCount() == 1) {
				specSet = (ParameterSet) specList.getElementAt(0);
			} else if (_selectableSpecificationSetList != null) {
				specSet = (ParameterSet) _selectableSpecificationSetList
						.getSelectedElement();
			}
			if (specSet == null) {
				new PacModalMessage(invoker, ZConstantString
						.getConstant(trans(MAT_MAN_NO_SPEC_SELECTED)));
				return;
			}
			specSetName=specSet.getName();
		}
		try {
			// A DuplicateItemException from these calls, for an identifier already in use, becomes
			// a modal message.
			MaterialComponent newMatComp = getMaterialManager().createMaterialComponent(matTypeInt, id, "", specSetName);
			getMaterialManager()
					.addMaterialComponent(newMatComp);
		} catch (DuplicateItemException e) {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(MAT_MAN_MAPCOMP_WITH_ID_EXIST)));
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}
	}

	/**
	 * For each material type, drops from that type's list every component whose own type string
	 * differs from the list's type, logging each removal. It then reports success, or the
	 * exception message, in a modal message.
	 */
	@Deprecated
	public void doMthdCleanupWrongMaterialTypesInMaterialContainers(ZMethodInvoker invoker) {
		try {
			MaterialManager materialManager = getMaterialManager();
			ZList<ZIdentifierModel> materialTypeList = materialManager.getMaterialTypeList();

			for (int matTypeIndex = 0; matTypeIndex < materialTypeList.getElementCount(); matTypeIndex++) {
				String materialTypeString = materialTypeList.getElementAt(matTypeIndex).getZID();
				int materialTypeNumber = materialManager.getMaterialTypeNumber(materialTypeString);
				ZKeyedList materialList = materialManager.getMaterialList(materialTypeNumber);
				// Runs backwards so that removeElementAt does not shift the indices still to be
				// visited; running forwards would skip the element after each removed one.
				for (int matIndex = materialList.getElementCount() - 1; matIndex >= 0; matIndex--) {
					MaterialComponent matComp = (MaterialComponent) materialList.getElementAt(matIndex);
					if (!matComp.getMaterialType().equals(materialTypeString)) {
						this.getLogger().warn("Removing " + matComp.getId() + " with type " + matComp.getMaterialType() + " from list " + materialTypeString);
						materialList.removeElementAt(matIndex);
					}
				}
			}
			new PacModalMessage(invoker, ZConstantString.getConstant("Finished successfully."));
		}
		catch(Exception e){
			e.printStackTrace();
			new PacModalMessage(invoker, ZConstantString.getConstant("Error: " + e.getMessage()));
		}
	}

	public void doMthdRemoveMaterialComponent(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RemoveMaterialComponent")) {
			return;
		}
		MaterialComponent matComp;
		if (_selectableMaterialComponentList != null) {
			matComp = (MaterialComponent)_selectableMaterialComponentList.getSelectedElement();
			if (matComp == null) {
				new PacModalMessage(invoker, ZConstantString
						.getConstant(trans(NOT_VALID_SELECT)));
				return;
			}
			String matCompName = matComp.getZIdentifier().getZID();
			PacAreYouSureDialog inputDialog = new PacAreYouSureDialog(
					invoker, ZConstantString.getConstant(trans(DELETE)
							+ matCompName));
			if (!inputDialog.isInputValid())
				return;
			try {
				getMaterialManager().recursiveRemoveMaterialComponent(false,matComp);
			} catch (Throwable t) {
				ErrorManager.handleError(t, this);
			}
		} else {
			new PacModalMessage(invoker, ZConstantString
					.getConstant(trans(NOT_VALID_SELECT)));
		}
	}
	/**
	 * Unlike doMthdRemoveMaterialComponent, it asks for no confirmation and hands the current
	 * selection straight to removeMaterialComponent. Its rights check uses the name
	 * RecursiveRemoveMC.
	 */
	public void doMthdRemoveMaterialComponentNonRecursive(ZMethodInvoker invoker) {
		if (!ProcessAutomationController.checkRights(invoker, this.getClass(),
				"RecursiveRemoveMC")) {
			return;
		}
		MaterialComponent matComp;
		if(_selectableMaterialComponentList == null) return;
		matComp = (MaterialComponent)_selectableMaterialComponentList.getSelectedElement();
		try {
			getMaterialManager().removeMaterialComponent(	matComp);
		} catch (Throwable t) {
			ErrorManager.handleError(t, this);
		}

	}

	/**
	 * When the first outside listener arrives, this object makes sure it listens to the type list.
	 * Removing before adding keeps it from being registered twice, since the constructor already
	 * added it.
	 */
	@Override
	public synchronized void addModelChangedListener(
			ModelChangedListener listener) {
		if (!areModelChangedListenersRegistered()) {
			_selectableMaterialTypeList.removeModelChangedListener(this);
			_selectableMaterialTypeList.addModelChangedListener(this);
		}
		super.addModelChangedListener(listener);
	}

	/**
	 * Once the last outside listener is gone, type selections stop rebuilding the dependent lists
	 * until a listener is added again.
	 */
	@Override
	public synchronized void removeModelChangedListener(
			ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		if (!areModelChangedListenersRegistered()) {
			_selectableMaterialTypeList.removeModelChangedListener(this);
		}
	}

}
