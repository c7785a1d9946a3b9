/*
 * Reads and writes the position and size stored in a view's keyed-list setting. The layout is
 * Bounds holding Pos and Size, and each of those holds X and Y. For Size, X is the width and Y is
 * the height. Each getter walks down this tree and returns null as soon as the setting or any
 * level is missing. setPos and center create a Pos list at 0,0 when Bounds exists but Pos does
 * not, and then write the coordinates. center places the view in the middle of a given area and
 * clamps negative coordinates to zero.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.projections.ZTreeReference;
import de.melletor.ZTypes.zLibrary.StructuredName;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;

/**
 *     Arbeitsgebiet: PAC,EDVG
 *     Beschreibung : Layouteigenschaften fuer VIEW
 *     Grundwerte   : setting
 */
@SuppressWarnings("javadoc")
public class PacViewSetting
{

	public final static ZConstantString ZC_BOUNDS = ZConstantString.getConstant("Bounds");
	public final static ZConstantString ZC_POS    = ZConstantString.getConstant("Pos");
	public final static ZConstantString ZC_SIZE   = ZConstantString.getConstant("Size");
	public final static ZConstantString ZC_X      = ZConstantString.getConstant("X");
	public final static ZConstantString ZC_Y      = ZConstantString.getConstant("Y");
	
	private ZKeyedList _setting;

// =================
//    Konstruktoren
// =================
	public PacViewSetting(ZKeyedList setting){ 
		// May be null; every getter then returns null.
		_setting=setting;	
	}

	public ZKeyedList getBounds(){ 
		if (_setting==null)
			return null;
		// The element under Bounds is cast to a keyed list, so a differently typed entry raises
		// ClassCastException.
		ZKeyedList boundsList =(ZKeyedList)_setting.getElement(ZC_BOUNDS);
		return boundsList;
	}
	
	public ZKeyedList getPos(){
		return getPos(false);
	}
	
	public ZKeyedList getPos(boolean create){
		ZKeyedList setting = getBounds();
		if(setting==null) {
			return null;
		}
		ZKeyedList posList = (ZKeyedList)setting.getElement(ZC_POS);
		if(posList==null && create){
			// A missing Pos is created only on request, starts at X 0, Y 0, and is stored inside
			// the existing Bounds list.
			posList = new ZKeyedList(ZConstantString.getConstant("Pos"));
			posList.put(new ZInteger(ZConstantString.getConstant("X"),0));
			posList.put(new ZInteger(ZConstantString.getConstant("Y"),0));
			setting.put(posList);
		}
		return posList;
	}

	public void setPos(int x, int y) {
		// Requires an existing Bounds list; the Pos list is created first so the X and Y lookups
		// below find an element.
		getPos(true);
		getXPos().setIntValue(x);
		getYPos().setIntValue(y);
	}

	public ZKeyedList getSize(){ 
		ZKeyedList setting = getBounds();
		if(setting==null) {
			return null;
		} else {
			return (ZKeyedList)setting.getElement(ZC_SIZE);
		}
	}


	public ZInteger getXPos(){ 
		ZKeyedList setting = getPos();
		if(setting==null) {
			return null;
		} else {
			return (ZInteger)setting.getElement(ZC_X);
		}
	}
	
	public ZInteger getYPos(){ 
		ZKeyedList setting = getPos();
		if(setting==null) {
			return null;
		} else {
			return (ZInteger)setting.getElement(ZC_Y);
		}
	}
	
	public ZInteger getWidth(){ 
		ZKeyedList setting = getSize();
		if(setting==null) {
			return null;
		} else {
			// Size reuses the X key for the width and the Y key for the height.
			return (ZInteger)setting.getElement(ZC_X);
		}
	}
	
	public ZInteger getHeight(){ 
		ZKeyedList setting = getSize();
		if(setting==null) {
			return null;
		} else {
			return (ZInteger)setting.getElement(ZC_Y);
		}
	}

	public void center(int maxX, int maxY) {
	    // read the size and extent of the panel
	    ZInteger sizeX = getWidth();
	    ZInteger sizeY = getHeight();
	    if (sizeX == null || sizeY == null) return;
	    // Integer division. Example: a maxX of 1024 and a width of 300 give 512-150=362; a maxY of
	    // 400 and a height of 500 give 200-250=-50, which becomes 0 below.
	    int xpos = maxX / 2 - sizeX.getIntValue() / 2;
	    int ypos = maxY / 2 - sizeY.getIntValue() / 2;
	    
	    // store the calculated position
	    getPos(true); // erzeugt im Bedarfsfall
	    setPos(xpos>0?xpos:0, ypos>0?ypos:0);
	}

	// model type 5 denotes an integer model
	private void   setItem (String path,float newValue)
	{
		// The path is resolved relative to _setting; only integer models are changed, and the
		// float is truncated toward zero by the cast, so 2.7 becomes 2.
		StructuredName structpath = new StructuredNameImpl(path);
		ZModel elem            = ZTreeReference.select(_setting,structpath);
		if (elem.getModelType()==ZModelTypes.zInteger)
					((ZInteger)elem).setIntValue((int)newValue);
	}
	
	private void   setItem (String path,int newValue)
	{
		StructuredName structpath = new StructuredNameImpl(path);
		ZModel elem            = ZTreeReference.select(_setting,structpath);
		// Values at non-integer elements are left unchanged.
		if (elem.getModelType()==ZModelTypes.zInteger)
					((ZInteger)elem).setIntValue(newValue);
	}
	
	private int    getItem (String path)
	{
		int item=0;
		StructuredName structpath = new StructuredNameImpl(path);
		ZModel elem            = ZTreeReference.select(_setting,structpath);
		// Returns 0 when the element at the path is not an integer model.
		if (elem.getModelType()==ZModelTypes.zInteger)
					item=((ZInteger)elem).getIntValue();
		return item;
	}

}
