/*
 * Presents a container of process run records to views, wrapping its record list once at
 * construction for single selection and taking its displayed name from its identifier instead of a
 * name attribute.
 */
package de.melletor.pac.processing;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.VMNamedViewableCopyableEditable;

public class VMProcessRunInformationContainer extends VMNamedViewableCopyableEditable implements ZCompositeModel {
	public static final String VERSION = "";
	private transient ProcessRunInformationContainer processRunInformationContainer;
	private transient ZSingleSelectionListWrapper processRunInformations;

	public VMProcessRunInformationContainer(ProcessRunInformationContainer model) {
		super(model);
		setProcessRunInformationContainer(model);
		// The cast throws ClassCastException if the attribute is not a list model.
		ZListModel l = (ZListModel) getProcessRunInformationContainer().getAttrProcessRunInformations();
		processRunInformations = new ZSingleSelectionListWrapper(l);
	}

	private void setProcessRunInformationContainer(ProcessRunInformationContainer model) {
		processRunInformationContainer = model;
	}

	private ProcessRunInformationContainer getProcessRunInformationContainer() {
		return processRunInformationContainer;
	}

	public ZModel getAttrProcessRunInformations() {
		return processRunInformations;
	}

	@Override
	public ZModel getAttrName() {
		// Replaces the inherited name: the identifier's own identifier model is what views show as
		// the name.
		return getZIdentifier().getZIdentifier();
	}
}
