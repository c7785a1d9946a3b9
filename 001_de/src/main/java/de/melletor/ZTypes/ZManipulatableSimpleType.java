/*
 * Adds seven virtual models to those of ZManipulatableType for simple, still manipulatable models,
 * and passes every persistence call straight through to the superclass. The three virtual-model
 * methods share one index scheme: indices below the superclass count are delegated, the next seven
 * map to fixed cases, and anything beyond throws ArrayIndexOutOfBoundsException.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZSimpleModel;
import de.melletor.ZTypes.VirtualModels.Standard.ZKeyValue;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualLine;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Die Basis fuer einfache Modelle, die noch manipuliert werden
 * koennen ({@link ZSimpleModel})
 */
public abstract class ZManipulatableSimpleType
extends ZManipulatableType
implements ZSimpleModel {

	// *************
	// * Konstruktoren
	// *************
	
	public ZManipulatableSimpleType() {
		super();
	}
	
	public ZManipulatableSimpleType(ZIdentifierModel id) {
		super(id);
	}


	// Persistenz-Konstruktor
	public ZManipulatableSimpleType(DataInput in)  throws IOException {
		super(in);
	}

	
	// *****************
	// * Externalizable *
	// *****************
	
	@Override
	public void writeContent(DataOutput out)  throws IOException {
		super.writeContent(out);
	}

	@Override
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}


	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}


	// *********************
	// * zusaetzliche "virtuelle" Modelle *
	// *********************
	
	@Override
	protected int getNrOfVirtualModels() {
		// The count and both lookups must stay in step: adding a case below means raising this
		// seven as well.
		return super.getNrOfVirtualModels() + 7;
	}


	@Override
	protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		if(index<super.getNrOfVirtualModels())
			return super.getVirtualModelClass(index);
		else
			switch(index-super.getNrOfVirtualModels()) {
				case 0: return null;	// ZTreeElement
				// Cases 1 to 3 give the model's own runtime class, so a subclass appears as itself
				// in the atom, node and standard slots; case 0 has no class.
				case 1: return this.getClass();	// ZAtom
				case 2: return this.getClass();	// ZNode
				case 3: return this.getClass();	// ZStandard
				case 4: return ZVirtualLine.class;
				case 5: return ZVirtualTree.class;
				case 6: return ZKeyValue.class;
				default: throw new ArrayIndexOutOfBoundsException();
			}
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		if(index<super.getNrOfVirtualModels())
			return super.getVirtualModelUsage(index);
		else
			switch(index-super.getNrOfVirtualModels()) {
				case 0: return ZModelUsage.USAGE_TREEELEMENT;
				case 1: return ZModelUsage.USAGE_ATOM;
				case 2: return ZModelUsage.USAGE_NODE;
				case 3: return ZModelUsage.USAGE_STANDARD;
				case 4: return ZModelUsage.USAGE_LINE;
				case 5: return ZModelUsage.USAGE_TREE;
				// Unlike the other cases, this builds a fresh usage object on each call instead of
				// returning a shared constant.
				case 6: return new ZModelUsage("KEY_VALUE");
				default: throw new ArrayIndexOutOfBoundsException();
			}
	}
	
    static final long serialVersionUID = 1L;
}
