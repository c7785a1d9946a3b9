/*
 * Presents a ValueSequence as one display line: its qualified name, a fixed type label and the
 * sequence's attribute value, each returned as a ZModel.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZString;

/**
 * VM for a single line of a valueSequence
 *
 */
public class VMValueSequenceLine extends VMParameterValueLine {

    public static final String VERSION = ""; 
    public VMValueSequenceLine(ValueSequence model) {
        super(model);
    }
    /**
     * Relies on the model being the ValueSequence passed to the constructor.
     */
    private ValueSequence getValueSequence(){
        return (ValueSequence)getModel();
    }
    
    public ZModel getAttrNameQualifiedTo(){
        return new ZString(getValueSequence().nameQualifiedTo(VERSION)); 
    }
    
    public ZModel getAttrType(){
        return new ZString(" (ValueSequence): ");
    }
    public ZModel getAttrValue(){
        return getValueSequence().getAttributeValue();
    }

}
