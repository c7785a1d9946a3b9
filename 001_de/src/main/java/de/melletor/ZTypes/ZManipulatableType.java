/*
 * Base for models that one invoker at a time can lock for manipulation: lockModel(invoker) records
 * the holder, manipulationRequestBy lets only that holder through, and unlockModel(invoker) clears
 * it again. It also adds one virtual model, an atom usage with no class, after those of ZType, and
 * forwards persistence to ZType unchanged.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Diese Klasse ist die Basis fuer Modelle, die sich zur Selectierung oder
 * Manipulation sperren lassen koennen
 */
public abstract class ZManipulatableType
extends ZType {

	// *************
	// * Konstruktoren
	// *************
	
	public ZManipulatableType() {
		super();
	}
	
	public ZManipulatableType(ZIdentifierModel id) {
		super(id);
	}
	
	// Persistenz-Konstruktor
	public ZManipulatableType(DataInput in)  throws IOException {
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
		// The extra model sits at the index equal to the ZType count; getVirtualModelClass and
		// getVirtualModelUsage both rely on this single slot.
		return super.getNrOfVirtualModels() + 1;
	}

	@Override
	protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
		if(index<super.getNrOfVirtualModels())
			return super.getVirtualModelClass(index);
		else
			if(index==super.getNrOfVirtualModels()) return null;
			else throw new ArrayIndexOutOfBoundsException();
	}
	
	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
		if(index<super.getNrOfVirtualModels())
			return super.getVirtualModelUsage(index);
		else
			if(index==super.getNrOfVirtualModels()) return ZModelUsage.USAGE_ATOM;
			else throw new ArrayIndexOutOfBoundsException();
	}
	
	
	// ***********************
	// * Abfragen und Aktionen
	// ***********************
	
	public boolean isConstant() {
		return false;
	}

	@Override
	public void lockModel(ZMethodInvoker invoker) throws ZLockingException {
		// Checking and recording the holder in one synchronized block keeps two invokers from both
		// seeing no holder and both taking the lock.
		synchronized(this) {
		if(_invoker != null) {
			throw new ZLockingException("Already locked by " + _invoker);
		}
		_invoker = invoker;
		}
		// If the plain model lock fails, the recorded holder is cleared again so a failed attempt
		// leaves no stale invoker behind.
		try {
			lockModel();
		} catch(ZLockingException e) {
			_invoker = null;
			throw e;
		}
	}

	@Override
	public void unlockModel(ZMethodInvoker invoker) throws ZLockingException {
		// Compared by reference, so only the very invoker object that locked can unlock; on an
		// unlocked model a null invoker passes.
		if(_invoker != invoker) {
			throw new ZLockingException("Locked by another invoker: " + _invoker);
		}
		_invoker = null;
	}

	protected void manipulationRequestBy(ZMethodInvoker invoker) throws ZLockingException {
		// With no holder recorded, only a null invoker passes this check.
		if(_invoker != invoker) {
			throw new ZLockingException("Already locked by " + _invoker);
		}
	}


	// ************
	// * Attribute *
	// ************

	/** Hier wird abgespeichert, wer das Manipulieren sperrte */
	private transient ZMethodInvoker _invoker = null;

    static final long serialVersionUID = 1L;
}
