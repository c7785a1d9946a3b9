/*
 * Base for models holding one non-null Number: the constructors and both setters reject null, and
 * the setters fire a change event after assigning. The invoker variant takes the invoker lock,
 * checks it, assigns, and releases it in a finally block before firing the event.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZNumberGet;
import de.melletor.ZModels.Set.ZSet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;

import java.io.DataInput;
import java.io.IOException;

public abstract class ZNumber
	extends ZChangeable
	implements ZNumberGet, ZSet {

    static final long serialVersionUID = 1L;
	
	protected ZNumber(Number value) {
		if(value == null)
			throw new NullPointerException("value null not allowed");
		_value = value;
	}

    protected ZNumber(ZIdentifierModel id, Number value) {
    	super(id);
    	if(value == null)
			throw new NullPointerException("value null not allowed");
		_value = value;
    }
    
 // Persistenz-Konstruktor
	protected ZNumber(DataInput in, Number defaultValue)  throws IOException {
		super(in);
		if(defaultValue == null)
			throw new NullPointerException("defaultValue null not allowed");
		// The value is set from defaultValue here, not read from the input.
		_value = defaultValue;
	}

    public final Number getValue() {
        return _value;
    }
    
    protected final void setValue(Number value) {
		if(value == null)
			throw new NullPointerException("value null not allowed");
		lockModel();
		_value = value;
		fireModelChangedEvent();
    }

   protected final void setValue(ZMethodInvoker invoker, Number value) throws ZLockingException, ValueNotAllowedException {
		if(value == null)
			throw new NullPointerException("value null not allowed");
		// Placed before try so that when another invoker holds the lock, the exception leaves that
		// lock alone instead of unlocking it.
		lockModel(invoker);
		try {
			manipulationRequestBy(invoker);
			_value = value;
		} finally {
			unlockModel(invoker);
		}
		// Fired only after a successful assignment and after the lock is released.
		fireModelChangedEvent();
    }
    
    private Number _value;

    public boolean contentEquals(ZModel obj) {
        // Identitaet (evtl. auch null)
       if(this==obj) return true;
       // null nicht erlaubt -->> false
       if(obj==null) return false;
       // falsche Klasse fuehrt zu false
        if(obj instanceof ZNumberGet) {
            try{
                // Uses Number.equals, so Integer 5 and Long 5 are not equal, as their classes
                // differ.
                return this.getValue().equals(((ZNumberGet)obj).getValue());
            }catch (NullPointerException e) {
                return false;
            }
        }
        else return false;
    }
   
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        Number value = this.getValue();
        if(value != null) {
        String type = value.getClass().getName();
        // Strips the package: java.lang.Integer becomes Integer, then INTEGER, giving text such as
        // INTEGER "id" 5.
        type = type.substring(type.lastIndexOf('.') + 1);
        buffer.append(type.toUpperCase());
        }
        else {
        	buffer.append("NUMBER");
        }
        buffer.append(" \"");
        ZIdentifierModel identifier = this.getZIdentifier();
        if(identifier!=null) {
            buffer.append(identifier);
        }
        buffer.append("\" ");
        buffer.append(value);
        return buffer.toString();
    }
}
