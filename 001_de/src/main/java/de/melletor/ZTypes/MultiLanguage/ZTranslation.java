/*
 * Pairs a language identifier, passed to the parent composite, with a meaning model held through a
 * persistent reference. Meaning reads and writes are synchronized on the instance. The class adds
 * one line-usage virtual model after those of its parent.
 */
package de.melletor.ZTypes.MultiLanguage;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.MultiLanguage.LineTranslation;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ZTranslation extends ZComposite 
implements ZPersObjectInterface, Externalizable{

	/**
	 * Leaves the meaning reference null until readExternal or readContent assigns it.
	 */
	public ZTranslation(){}
	/**
	 * Starts with an empty meaning reference that setMeaning can fill later.
	 */
	public ZTranslation(ZIdentifierModel language) throws NullPointerException{
		super(language);
		meaningPers =  getNewReference(null);
	}
	public ZTranslation(ZIdentifierModel language,ZModel meaning) throws NullPointerException {
		super(language);
		meaningPers = getNewReference(meaning);
	}
	public ZTranslation(DataInput in) throws IOException {
		super(in);
		meaningPers = getReferenceFromDB(in);
	}
	static final long serialVersionUID = 1L;
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ZTranslation(in);
	}

	public void freeInstance() {}

	/**
	 * Writes the parent state first and then the meaning reference; readContent and the DataInput
	 * constructor read them back in that order.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		meaningPers.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		meaningPers = getReferenceFromDB(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(meaningPers);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		meaningPers = (ZPersObjectReference) in.readObject();
	}

	/**
	 * The lock and the reference update happen under the instance monitor, while the change event
	 * fires after the monitor is released, so listeners run without this object's lock. If
	 * lockModel throws, the meaning is unchanged and no event is fired.
	 */
	public void setMeaning(ZModel meaning) throws ZLockingException {
		synchronized(this){
			lockModel();
			setReferenceContent(meaningPers, meaning);
		}
		fireModelChangedEvent();
	}

	public synchronized ZModel getMeaning(){
		return getReferenceContent(meaningPers);
	}
	private ZPersObjectReference meaningPers = null;

	public ZModel getAttrMeaning() {
		return getMeaning();
	}

	/**
	 * With N parent slots, index N is the LineTranslation view with line usage, and index N+1 and
	 * above throw.
	 */
	@Override
	protected int getNrOfVirtualModels() {
		return super.getNrOfVirtualModels() + 1;//LineTranslation
	}

	@Override
	protected Class<?> getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()){
			return super.getVirtualModelClass(index);
		}
		if(index == super.getNrOfVirtualModels()){
			return LineTranslation.class;
		}

		throw new ArrayIndexOutOfBoundsException();
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException {
		if(index < super.getNrOfVirtualModels()){
			return super.getVirtualModelUsage(index);
		}
		if(index == super.getNrOfVirtualModels()){
			return ZModelUsage.USAGE_LINE;
		}
		throw new ArrayIndexOutOfBoundsException();
	}
	
}
