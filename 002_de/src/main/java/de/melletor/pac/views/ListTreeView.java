/*
 * Presents a ZKeyedList as a read-only tree. Each read of the tree attribute copies the list
 * recursively: nested lists and keyed lists stay nodes, and primitive values, strings and arrays
 * become "identifier: value" constant strings. The copy is wrapped in a ZVirtualTree. Calling
 * refresh tells listeners that an attribute changed, so they read it again. The view takes the
 * list's identifier and offers a single STANDARD virtual model.
 */
package de.melletor.pac.views;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.Get.ZArrayGet;
import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZChar;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZShort;
import de.melletor.ZTypes.ZString;

public class ListTreeView extends ZComposite {
	
	/**
	 * The view reuses the list's identifier. The headline is built once from that identifier's
	 * text, so it does not follow later changes to it.
	 */
	public ListTreeView(ZKeyedList zkList) {
		super(zkList.getZIdentifier());
		this._listRef = zkList;
		String zid = zkList.getZIdentifier().toString();
		this._headLine = ZConstantString.getConstant("TreeStructure of " + zid + " :");
	}
	
	/**
	 * Held by reference, so each tree build sees the list's current contents.
	 */
	ZKeyedList _listRef = null;
	ZConstantString _headLine = null;
	
	// Model types: 11 = list, 12 = keyed list; all other types are rendered as constant strings
	private ZModel convert(ZModel data){
		ZModel newList = null;
		int counter = 0;
		if (data.getModelType() == ZModelTypes.zList) {
			newList = new ZList(data.getZIdentifier());
			counter = ((ZList) data).getElementCount();
		} else {
			newList = new ZKeyedList(data.getZIdentifier());
			counter = ((ZKeyedList)data).getElementCount();
		}
		ZModel elem = null;
		ZModel newElem = null;
		for (int i = 0; i < counter; i++) {
			newElem = null;
			if (data.getModelType() == ZModelTypes.zList) {
				elem = ((ZList) data).getElementAt(i);
			} else {
				elem = ((ZKeyedList)data).getElementAt(i);
			}
			// Nested containers recurse, so the copy has the same depth as the source.
			if (elem.getModelType() == ZModelTypes.zList ||
				elem.getModelType() == ZModelTypes.zKeyedList) {
				newElem = convert(elem);
			} else {
				// Constant strings are reused as they are, so the copy shares them with the
				// source.
				if (elem instanceof ZConstantString) {
					newElem = elem;
				} else {
					// str starts with one space, and each array item adds its value and a space.
					// An int array {1, 2} with identifier a gives " 1 ", then " 1 2 ", and finally
					// "a: [ 1 2 ]"; an empty array gives "a: [ ]".
					String str = " ";
					switch (elem.getModelType()) {
					// Scalars and strings become "identifier: value"; for example, an integer x
					// holding 5 becomes "x: 5".
					case ZModelTypes.zBoolean: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() +
								": " + ((ZBoolean) elem).getBooleanValue());
						break;
					}
					case ZModelTypes.zChar: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZChar) elem).getCharValue());
						break;
					}
					case ZModelTypes.zShort: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() +
								": " + ((ZShort) elem).getShortValue());
						break;
					}
					case ZModelTypes.zInteger: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZInteger) elem).getIntValue());
						break;
					}
					case ZModelTypes.zFloat: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZFloat) elem).getFloatValue());
						break;
					}
					case ZModelTypes.zLong: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZLong) elem).getLongValue()); 
						break;
					}
					case ZModelTypes.zDouble: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZDouble) elem).getDoubleValue()); 
						break;
					}
					case ZModelTypes.zByteArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZByteArrayGet) elem ).getByteValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zString: {
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + 
								": " + ((ZString) elem).getStringValue()); 
						break;
					}
					case ZModelTypes.zBooleanArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZBooleanArrayGet) elem ).getBooleanValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zCharArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZCharArrayGet) elem ).getCharValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zShortArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZShortArrayGet) elem ).getShortValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zIntegerArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZIntegerArrayGet) elem ).getIntValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zFloatArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZFloatArrayGet) elem ).getFloatValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zLongArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZLongArrayGet) elem ).getLongValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zDoubleArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZDoubleArrayGet) elem ).getDoubleValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					case ZModelTypes.zStringArray: {
						for (int k = 0; k < ((ZArrayGet)elem).getArrayLength(); k++) {
							str+=  ((ZStringArrayGet) elem ).getStringValue(k)  +" "; 
						}
						newElem = ZConstantString.getConstant(elem.getZIdentifier() + ": ["  + str + "]"); 
						break;
					}
					}
				}
			}
			
			// A type with no case above leaves newElem null, and that element is left out of the
			// copy rather than added.
			if (data.getModelType() == ZModelTypes.zList) {
				if (newElem != null) {
					((ZList) newList).addElement(newElem);
				}
			} else {
				if (newElem != null) {
					((ZKeyedList) newList).put(newElem);
				}
			}
			
		}
		return newList;
	}
	
	
	/**
	 * Each call converts the list afresh, so the result is a new tree holding a snapshot of
	 * _listRef at that moment.
	 */
	public ZModel getAttrAdeListTree() {
		return new ZVirtualTree(convert(_listRef));
	}
	
	public ZModel getAttrHeadLine() {
		return _headLine;
	}
	
	/**
	 * Fires an attribute-changed event naming attr, so listeners re-read that attribute, for
	 * example the tree after _listRef changed.
	 */
	public void refresh(String attr) {
		fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, attr));
	}
	
	
	public String getViewDesign() {
		return this.getClass().getName();
	}
	
	/**
	 * Only the STANDARD context returns the view itself; every other context is handled by
	 * ZComposite.
	 */
	public ZModel getVirtualModel(ZModelContext context) {
		if (context.getContext().equals("STANDARD")) {
			return this;
		} else {
			return super.getVirtualModel(context);
		}
	}
	
	/**
	 * Must match getVirtualModelUsage, which defines one usage at index 0.
	 */
	protected int getNrOfVirtualModels() {
		return 1;
	}
	
	/**
	 * Any index other than 0 throws, so callers must stay below getNrOfVirtualModels.
	 */
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		switch (index) {
		case 0 : return new ZModelUsage("STANDARD");
		default : throw new ArrayIndexOutOfBoundsException();
		}
	}
}
