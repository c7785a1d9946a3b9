package de.melletor.pac.material;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.SimpleTableModel;
import de.melletor.ZTypes.ZSingleSelectionTableWrapper;
import de.melletor.ZTypes.ZTableAdapter;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.VMParameterValueSet;
import de.melletor.pac.users.UserRequestUtil;
import de.melletor.pac.views.PacViewBase;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.io.File;

/**
 * VMMaterialComponent<br>
 * 
 * view for Materials<br>
 * <br>
 * <br>
 * 
 * 
 */
// ////////////////////////////////////////

public abstract class VMMaterialComponent extends PacViewBase {
	private static final long serialVersionUID = 1L;
	public static final String VERSION = ""; //$NON-NLS-1$

	// ///////////////////////////////////
	// base
	// ///////////////////////////////////
	protected MaterialComponent model;

	/** table model for selectable Parameter values - if we have a specificationValueSet**/
	protected ZSingleSelectionTableWrapper selectableParameterValueList = null;

	/** VmParameterValueSet if we have a specificationValueSet - else we have a simpleTableModel for properties **/
	private VMParameterValueSet _vmParameterValueSet;

	/** if we have no spec value set - show the properties container of this material component **/
	private SimpleTableModel _simplePropertyTableModel;

	public VMMaterialComponent(MaterialComponent model) {
		this.model = model;
		// At most one display model is built: the specification set if there is one, otherwise a
		// property table.
		ParameterValueSet parameterValueSet = getMaterialComponent().getSpecificationValueSet();
		if (parameterValueSet != null) {
			// if we have a spec value!! then show only the spec value set!
			// table model
			selectableParameterValueList = new ZSingleSelectionTableWrapper(new ZTableAdapter(parameterValueSet.getAttrParameterValueList(),
					VMParameterValueSet.header));
			// A non-null _vmParameterValueSet is what getAttrParameterValueSet and doMthdShow
			// check to choose the specification view.
			_vmParameterValueSet = new VMParameterValueSet(parameterValueSet);
		} else {
			// no spec value -> show the properties
			PropertyContainer propertyContainer = getMaterialComponent().getPropertyContainer();
			// Only a PropertyContainerImpl provides a list model. With other containers, and no
			// specification set, both display models stay null.
			if (propertyContainer instanceof PropertyContainerImpl) {
				// TODO refactor this to simplePropertyModel .. or PropertyContainer
				_simplePropertyTableModel = new SimpleTableModel(((PropertyContainerImpl)propertyContainer).getListModel());
			}
		}
	}

	public static String trans(String id) {
		return PacConfig.getTranslationString(id);
	}

	// ///////////////////////////////////
	// get
	// ///////////////////////////////////
	MaterialComponent getMaterialComponent() {
		return model;
	}

	// ///////////////////////////////////
	// attrs
	// ///////////////////////////////////
	/** return the id **/
	public ZModel getAttrId() {
		return model.getAttrId();
	}

	/** returns the type of the item **/
	public ZModel getAttrType() {
		return model.getAttrType();
	}

	/** returns the state of the item **/
	public ZModel getAttrState() {
		return model.getAttrState();
	}

	/** returns the material group of the material component - null if it is at the top level **/
	public ZModel getAttrMaterialGroup() {
		return model.getMaterialGroup();
	}

	/**
	 * models for properties By default show the specification values! NOTE: if we have no specification values -> show the properties. More
	 * or less we configure here what has to be shown in the table view
	 */
	public ZModel getAttrParameterValueSet() {
		// Returns null when neither the specification view nor the property table was built.
		if (_vmParameterValueSet == null) {
			return _simplePropertyTableModel;
		}
		return _vmParameterValueSet.getAttrParameterValueList();
	}

	/**
	 * show the ParameterValueSet detailed (Including Parameters and Values). This show only works, if the materialComponent provide a
	 * ParameterSpecificationValueSet. If not, nothing is shown.
	 * 
	 * If you want to see the materialComponents properties use {@link #getAttrParameterValueSet()}
	 */
	public void doMthdShow(ZMethodInvoker invoker) {
		// Without a specification set this does nothing.
		if (_vmParameterValueSet != null) {
			_vmParameterValueSet.doMthdShow(invoker);
		}
	}

	/**
	 * export material component
	 * 
	 * @param mi
	 *            method invoker from where the method was invoked
	 */
	public void doMthdExportMaterialComponent(ZMethodInvoker mi)
			throws Exception {
		UserRequestUtil requestUtil = new UserRequestUtil();
		// The suggested file name is the ZID plus ".xml"; for example, ZID "L01" suggests
		// "L01.xml".
		File f = requestUtil.requestOutputFile(mi, model.getZIdentifier().getZID() + ".xml"); //$NON-NLS-1$
		logInfo("Start with export material:" + model); //$NON-NLS-1$
		// export the model itself
		XMLHelper.writeXML(model, f.getPath());
		logInfo("Finish with export material:" + model); //$NON-NLS-1$
	}

	/**
	 * export the parameter value set of the model
	 * 
	 * @param mi
	 */
	public void doMthdExportMaterialSpec(ZMethodInvoker mi)
			throws Exception {
		UserRequestUtil requestUtil = new UserRequestUtil();
		// The suggested name is the ZID plus "_spec.xml"; for example, "L01_spec.xml".
		File f = requestUtil.requestOutputFile(mi, model.getZIdentifier().getZID() + "_spec.xml"); //$NON-NLS-1$
		logInfo("Start with export spec: " + model.getSpecificationValueSet());
		XMLHelper.writeXML(model.getSpecificationValueSet(), f.getPath());
		logInfo("Finish with export spec: " + model.getSpecificationValueSet());
	}

}
