/*
 * Holds one string value as a manipulatable simple model. Plain setters take the model lock and
 * fire a change event, while setNewValue first passes the invoker lock check and a validity check
 * before assigning. The string is persisted after the superclass content, in the same order by
 * writeContent, readContent, writeExternal and the DataInput constructor, so all four must stay in
 * step. contentEquals compares against any ZMLModel by its string value.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMLModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ZML
extends ZManipulatableSimpleType
implements ZMLModel, ZPersObjectInterface, Externalizable{

	// **************
	// * Konstruktoren
	// **************

	public ZML(){
		// The no-arg constructor starts with an empty string rather than null, so getZMLValue and
		// toString have a real value to work with.
		_value = "";
	}

	public ZML(String value) {
		_value = value;
	}

	public ZML(ZIdentifierModel id) {
		super(id);
	}

	public ZML(ZIdentifierModel id, String value) {
		super(id);
		_value = value;
	}

	// Persistenz-Konstruktor
	public ZML(DataInput in) throws IOException {
		super(in);
		_value = readStringFromDataInput(in);
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ZML(in);
	}

	public void freeInstance() { }


	// *****************
	// * Externalizable *
	// *****************

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		writeStringToDataOutput(_value, out);
	}

	@Override
	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		_value = readStringFromDataInput(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		writeStringToDataOutput(_value, out);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		_value = readStringFromDataInput(in);
	}


	// ************
	// * Zugriffe *
	// ************

	public void setZMLValue(String value) {
		// lockModel is called before the assignment and the change event only after it, so
		// listeners see the new value.
		lockModel();
		_value = value;
		fireModelChangedEvent();
	}

	@Override
	public String getZMLValue() {
		return _value;
	}

	@Override
	public String toString() {
		return super.toString() + ": " + getZMLValue();
	}

	@Override
	public boolean contentEquals(ZModel obj) {
		// Identitaet (evtl. auch null)
		if(this==obj) return true;
		// null nicht erlaubt -->> false
		if(obj==null) return false;
		// falsche Klasse fuehrt zu false
		if(obj instanceof ZMLModel) {
			try{
				// A null own value throws here and is mapped to false; a null value on the other
				// side makes equals return false.
				return this.getZMLValue().equals(((ZMLModel)obj).getZMLValue());
			}catch (NullPointerException e) {
				return false;
			}
		}
		else{
			return false;
		}
	}

	public void setNewValue(ZMethodInvoker invoker, String newValue) throws ZLockingException, ValueNotAllowedException {
		// Passes only if the invoker matches the one recorded by lockModel(invoker); otherwise
		// ZLockingException leaves the value untouched.
		super.manipulationRequestBy(invoker);
		// A throwaway ZML carrying the candidate value is handed to the superclass check, which
		// can reject it with ValueNotAllowedException before anything is assigned.
		super.proofManipulation(new ZML(newValue));
		// INFO: Da das Model fuer den Methoden-Aufruf geschuetzt ist und
		// der Zugriff auf das Model eigentlich nicht nebenlaeufig
		// ist, ist es nicht noetig, das Model fuer den Methoden-Aufruf (hier)
		// zu lock'en
		_value = newValue;
		super.fireModelChangedEvent();
	}


	// *************
	// * Attribute *
	// *************

	private String _value = null;

    static final long serialVersionUID = 1L;
    
    @Override
    public byte getModelType() {
    	return ZModelTypes.zML;
    }
}
