/*
 * Builds a small dialog for editing the column sizes of a value sequence. The constructor wraps
 * the sequence in a VMColumnSizesHomogeneous model, which getAttrHomogeneousList exposes, and then
 * registers a view setting with the shared ViewLibraryImpl. The setting is stored under the class
 * name, the same string getViewDesign returns, so the design name and the registered layout match.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

public class VMShowColumnSizes extends ZComposite {

	/**
	 * Column sizes model for the sequence given to the constructor; it is set once and returned as
	 * is.
	 */
	private ZModel attr;
	/**
	 * Column sizes editor for a value sequence.
	 */
	public VMShowColumnSizes(ValueSequence sequence) {
		super();
		// Built before initialize runs, though initialize only describes the layout and never
		// reads this field.
		attr = new VMColumnSizesHomogeneous(sequence);
		initialize();
	}
	/**
	 * returns the attribute view of the column sizes list.
	 *
	 * @return the column sizes list
	 */
	public ZModel getAttrHomogeneousList() {
		return attr;
	}
	/**
	 * @see de.melletor.ZTypes.ZComposite#getViewDesign()
	 */
	@Override
	public String getViewDesign() {
		return getClass().getName();
	}

	/**
	 * Runs on every construction, so each new instance registers its setting again under the same
	 * key.
	 */
	private void initialize() {
		ViewLibraryImpl lib = ViewLibraryImpl.getInstance();
		// property edit dialog
		ViewSetting vs = new ViewSetting();
		ZKeyedList viewData = new ZKeyedList(ZConstantString.getConstant("Viewsetting"));
		vs.setProperties(viewData);
		viewData.put(new ZString(ZConstantString.getConstant("Framename"), "Set Column Sizes"));
		viewData.put(new ZBoolean(ZConstantString.getConstant("Resizable"), false));
		ZKeyedList bounds = new ZKeyedList(ZConstantString.getConstant("Bounds"));
		viewData.put(bounds);
		// The frame is 450 wide and 75 high, and the list below takes 450 by 45 at position 0,0,
		// which leaves 30 units of height under it.
		ZKeyedList size = new ZKeyedList(ZConstantString.getConstant("Size"));
		bounds.put(size);
		size.put(new ZInteger(ZConstantString.getConstant("X"), 450));
		size.put(new ZInteger(ZConstantString.getConstant("Y"), 75));
		ZKeyedList composite = new ZKeyedList(ZConstantString.getConstant("Composite"));
		composite.put(new ZInteger(ZConstantString.getConstant("Shaping"), 1));
		composite.put(new ZString(ZConstantString.getConstant("Layout"), "XYLayout"));
		ZKeyedList dummies = new ZKeyedList(ZConstantString.getConstant("Dummies"));
		composite.put(dummies);
		viewData.put(composite);
		// The list placeholder is named HomogeneousList, the same name that follows getAttr in
		// getAttrHomogeneousList.
		ZKeyedList dummy = new ZKeyedList(ZConstantString.getConstant("HomogeneousList"));
		dummies.put(dummy);
		dummy.put(new ZString(ZConstantString.getConstant("Name"), "HomogeneousList"));
		ZKeyedList bounds1 = new ZKeyedList(ZConstantString.getConstant("Bounds"));
		ZKeyedList size1 = new ZKeyedList(ZConstantString.getConstant("Size"));
		size1.put(new ZInteger(ZConstantString.getConstant("X"), 450));
		size1.put(new ZInteger(ZConstantString.getConstant("Y"), 45));
		ZKeyedList pos1 = new ZKeyedList(ZConstantString.getConstant("Pos"));
		pos1.put(new ZInteger(ZConstantString.getConstant("X"), 0));
		pos1.put(new ZInteger(ZConstantString.getConstant("Y"), 0));
		bounds1.put(pos1);
		bounds1.put(size1);
		dummy.put(bounds1);
		lib.registerViewSetting(getClass().getName(), vs);
	}
}
