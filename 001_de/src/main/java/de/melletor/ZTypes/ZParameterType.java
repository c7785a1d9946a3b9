/*
 * Parameter model built on a reference: the name becomes a constant-string identifier, the given
 * value becomes the reference target and its runtime class the target type, and description and
 * unit are kept alongside. Description and unit are persisted after the reference content, in the
 * same order by writeContent, readContent and the DataInput constructor.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.WrongTargetTypeException;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZParameterModel;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ZParameterType
extends ZReference
implements ZParameterModel {

    public ZParameterType(String name, String unit, ZModel value) throws WrongTargetTypeException {
    	this(name, null, unit, value);
    }
    
    public ZParameterType(String name, String description, String unit, ZModel value) throws WrongTargetTypeException {
        // A null value fails on getClass before the superclass sees it.
        super(
        	ZConstantString.getConstant(name),
            value.getClass(),
            value,
            true
        );
        _description = description;
        _unit = unit;
    }

	// Persistenz-Konstruktor
	public ZParameterType(DataInput in) throws IOException  {
		super(in);	
		_description = readStringFromDataInput(in);
		_unit = readStringFromDataInput(in);
	}

    
	// *****************
    // * Externalizable *
    // *****************
	
	@Override
	public void writeContent(DataOutput out)  throws IOException {
		super.writeContent(out);
		writeStringToDataOutput(_description, out);
		writeStringToDataOutput(_unit, out);
	}

	@Override
	protected void readContent(DataInput in)   throws IOException {
		super.readContent(in);
		_description = readStringFromDataInput(in);
		_unit = readStringFromDataInput(in);
	}
	
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new ZParameterType(in);
	}
	
	// ************
	// * Modelle
	// ************
	
	
    public String getParameterName() {
        // The name is read back from the identifier, which was built from the name passed at
        // construction.
        return this.getZIdentifier().getZID();
    }

    public String getDescription() {
        return _description;
    }
        
    public void setDescription(String description) {
    	this.lockModel();
        _description = description;
    }

    public byte getType() {
        return getModelType();
    }

    public String getUnit() {
        return _unit;
    }
        
    public void setUnit(String unit) {
        this.lockModel();
        _unit = unit;
    }
    
	public ZModel getZValue() {
		// The parameter's value is the reference target set up in the constructor.
		return getAttrTarget();
	}


    private String _unit = null;
    private String _description = null;

}
