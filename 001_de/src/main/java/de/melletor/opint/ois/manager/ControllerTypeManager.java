/*
 * Maps a model object to the TypesSh controller type code that ControllerFactory.create turns into
 * a controller. getControllerType is the entry point. ZModel instances go to getContrType, which
 * checks for composites first and then switches on the model type code. All other objects go to
 * getContrTypeForGuiModel, which tests the gui class. A Tab is resolved by its content, which goes
 * back through getControllerType. A result of 0 means no type was found.
 */
package de.melletor.opint.ois.manager;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZModels.ZTableModel;
import de.melletor.opint.models.M_StringTable;
import de.melletor.opint.shadows.TypesSh;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.Label;
import de.melletor.uiControl.MenuBar;
import de.melletor.uiControl.Tab;
import de.melletor.uiControl.TabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Determines the controller type for ZModels and gui models.
 * 
 */
public class ControllerTypeManager {

	private static final Log _logger = LogFactory.getLog(ControllerTypeManager.class);

	public static Log getLogger() {
		return _logger;
	}

	/**
	 * zentrale Stelle in einem Manager, um fuer ein ZModel den Controller-Typ
	 * zu ermitteln.
	 */
	public static byte getContrType(ZModel model) {
		// The composite check comes before the type switch, so a ZCompositeModel is always
		// COMPOSITE whatever its type code; a null model fails this test and then throws on
		// getModelType.
		if (model instanceof ZCompositeModel)
			return TypesSh.COMPOSITE;
		// Abbildung des Modelltyps auf den Controllertyp
		byte type = model.getModelType();
		switch (type) {
		case ZModelTypes.zBoolean:
			return TypesSh.BOOLEAN;
		case ZModelTypes.zByte:
			return TypesSh.BYTE;
		case ZModelTypes.zShort:
			return TypesSh.SHORT;
		case ZModelTypes.zInteger:
			return TypesSh.INTEGER;
		case ZModelTypes.zFloat:
			return TypesSh.FLOAT;
		case ZModelTypes.zLong:
			return TypesSh.LONG;
		case ZModelTypes.zDouble:
			return TypesSh.DOUBLE;
		case ZModelTypes.zByteArray:
			return TypesSh.BYTEARRAY;
		// Strings, all seven primitive array types and zPath collapse to STRING, so a
		// zIntegerArray model ends up in the same StringController as a plain string.
		case ZModelTypes.zString:
		case ZModelTypes.zBooleanArray:
		case ZModelTypes.zShortArray:
		case ZModelTypes.zIntegerArray:
		case ZModelTypes.zFloatArray:
		case ZModelTypes.zLongArray:
		case ZModelTypes.zDoubleArray:
		case ZModelTypes.zStringArray:
			return TypesSh.STRING;
		case ZModelTypes.zList:
			return TypesSh.LIST;
		case ZModelTypes.zKeyedList:
			return TypesSh.KEYEDLIST;
		case ZModelTypes.zTree:
			return TypesSh.TREE;
		case ZModelTypes.zTable:
			// Within zTable, the M_StringTable subclass is checked first and gets STRINGTABLE; any
			// other table gets TABLE.
			if (model instanceof M_StringTable) {
				if (getLogger().isTraceEnabled()) {
					getLogger().trace("ControllerTypeManager: found table and M_StringTable in :" + model);
				}
				return TypesSh.STRINGTABLE;
			}
			return TypesSh.TABLE;
		case ZModelTypes.zDate:
			return TypesSh.DATE;
		case ZModelTypes.zPath:
			return TypesSh.STRING;
		case ZModelTypes.zML:
			return TypesSh.ZML;
		case ZModelTypes.zHomogeneousList:
			return TypesSh.HOMOGENEOUS_LIST;
		default:
			// For type codes not listed above, the model's class decides: M_StringTable gives
			// STRINGTABLE, then ZTableModel gives TABLE, and only after those, zNull gives NAT.
			if (model instanceof M_StringTable) {
				if (getLogger().isTraceEnabled()) {
					getLogger().trace("ControllerTypeManager: found no table but M_StringTable in:" + model);
				}
				return TypesSh.STRINGTABLE;
			}
			if (model instanceof ZTableModel)
				return TypesSh.TABLE;
			if (type == ZModelTypes.zNull)
				return TypesSh.NAT;
			// 0 signals that no controller type applies to this model.
			return 0; /* keinen contr fuer model */
		}
	}

	/**
	 * Liefert den Controller-Typ fuer ein gui model.
	 */
	public static byte getContrTypeForGuiModel(Object model) {
		// Stays 0 for null or any class not tested below.
		byte result = 0;
		if (model instanceof Button) {
			result = TypesSh.GUIMODEL_BUTTON;
		} else if (model instanceof TabbedPane) {
			// A TabbedPane is handled as a LIST rather than as a dedicated gui model type.
			result = TypesSh.LIST;
		} else if (model instanceof Label) {
			result = TypesSh.GUIMODEL_LABEL;
		} else if (model instanceof Tab)
		{
			// Test the content of the tab:
			Object content = ((Tab) model).getContent();
			// Recurses on the tab's content, so a Tab holding a ZModel gets that model's type and
			// a Tab holding a Button gets GUIMODEL_BUTTON.
			result = getControllerType(content);
		} else if (model instanceof MenuBar) {
			result = TypesSh.GUIMODEL_MENU_BAR;
		}
		return result;
	}

	/**
	 * Depending on the ZModel or GuiModel we have to return the controller type
	 */
	public static byte getControllerType(Object modelObject) {
		byte erg = 0;
		// A ZModel that is also one of the gui classes is always typed as a ZModel here.
		if (modelObject instanceof ZModel) {
			erg = getContrType((ZModel) modelObject);
		} else {
			erg = getContrTypeForGuiModel(modelObject);
		}
		return erg;
	}

}
