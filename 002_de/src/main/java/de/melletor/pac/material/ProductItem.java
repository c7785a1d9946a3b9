package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * ProductItem<br>
 * 
 * general Material that has a Lot<br>
 * <br>
 * <br>
 * 
 * 
 */
// ////////////////////////////////////////

public abstract class ProductItem extends Material implements Serializable, ZPersObjectInterface {
	/**
	 * Changing this value makes instances serialized before the change unreadable by Java
	 * serialization.
	 */
	static final long serialVersionUID = -6688260006728130013L;

	// ////////////////////////////////////////
	// Fields
	// ////////////////////////////////////////
	// base
	private ZPersObjectReference lot;

	// ////////////////////////////////////////
	// base
	// ////////////////////////////////////////
	ProductItem(DataInput input)
		throws IOException
	{
		super(input);
		// The lot reference is read right after the superclass fields, in the same order
		// writeContent writes them.
		lot = getReferenceFromDB(input);
	}

	public void freeInstance() {
	}

	ProductItem(ZConstantString id) {
		super(id);
		// New items get a fresh reference object, so getLot, setLot and writeContent have a
		// reference to work with.
		lot = getNewReference();
	}

	// ----------------------------------------
	// getter/setter
	// ----------------------------------------
	// LOT
	// ----------------------------------------
	/**
	 * returns the lot, the item is part of
	 */
	public Lot getLot() {
		return (Lot)getReferenceContent(lot);
	}

	/**
	 * sets the lot, the item is part of
	 */
	public synchronized void setLot(Lot p) {
		// The model lock is held around the change, in addition to this item's monitor.
		lockModel();
		setReferenceContent(lot, p);
		unlockModel();
	}

	// ----------------------------------------
	// FREE LINK
	// ----------------------------------------
	/** free all links **/
	protected void freeLinks()
		throws Exception
	{
		super.freeLinks();
		// Errors while releasing the lot link go to the ErrorManager instead of the caller; the
		// superclass links are already freed by then.
		try {
			// free other links (this is an 1:n link, so delete = only
			// deregister)
			if (lot != null) {
				lot.freeLink(false);
			}
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
	}

	// ////////////////////////////////////////
	// ZPersObjectInterface
	// ////////////////////////////////////////

	public void writeContent(DataOutput stream)
		throws IOException
	{
		super.writeContent(stream);
		// Must follow the superclass content to match the read order of the DataInput constructor.
		lot.writeContent(stream);
	}

	// ---------------------------------------------------------
	// for the tester
	// ---------------------------------------------------------
	/** return the lot **/
	public ZModel getAttrLot() {
		return getLot();
	}

}
