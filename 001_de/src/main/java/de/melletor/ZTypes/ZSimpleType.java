package de.melletor.ZTypes;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZSimpleModel;
import de.melletor.ZTypes.VirtualModels.Standard.ZKeyValue;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualLine;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Ziel dieser Oberklasse f&uuml;r alle Zeus-Modelle, die nicht aus Zeus-Modellen bestehen,
 * ist die optische Hervorhebung alle einfachen Zeus-Modelle in der Entwicklungsumgebung.
 */
public abstract class ZSimpleType extends ZType implements ZSimpleModel {
    
    /**
     * Gibt an, mit welcher Version die Klasse serialisiert wurde
     */
    static final long serialVersionUID = 1L;
    
    /**
     * Parameterloser Konstruktor f&uuml;r ein ZSimpleType-Objekt.
     */
    public ZSimpleType() {
    }

    /**
     * Konstruktor f&uuml;r ein ZSimpleType-Objekt mit der &uuml;bergebenen ID.
     */
    public ZSimpleType(ZIdentifierModel id) {
        super(id);
    }
                
    /**
     * Erzeugt ein ZSimpleType-Objekt aus einem Datenstrom.
     */
    public ZSimpleType(DataInput in) throws IOException {
        super(in);
    }
    
    /**
     * Schreibt ein ZSimpleType-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeContent(DataOutput out) throws IOException {
        // ZSimpleType adds no fields of its own, so its stream format is identical to ZType's.
        super.writeContent(out);
    }
    
    /**
     * Liest ein ZSimpleType-Objekt vom Datenstrom in der transienten Parametern.
     */
    protected void readContent(DataInput in) throws IOException {
        super.readContent(in);
    }
    
    /**
     * Schreibt ein ZSimpleType-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

     /**
     * Liest ein ZSimpleType-Objekt vom Datenstrom in der transienten Parametern.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }
    
   /**
     * Anzahl der virtuellen Sichten
     */
    protected int getNrOfVirtualModels() {
        // Five views are appended after the superclass views. This count must match the branches
        // in getVirtualModelClass and getVirtualModelUsage.
        return super.getNrOfVirtualModels() + 5;
    }

    /**
     * Virtuelle Sichten
     */
    protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        // Indices below the superclass count belong to the superclass. The next five map in this
        // order: own class, ZVirtualLine, own class, own class, ZKeyValue. If the superclass has 2
        // views, this class uses indices 2 to 6, and 7 throws.
        if(index < super.getNrOfVirtualModels()) return super.getVirtualModelClass(index);
        if(index == super.getNrOfVirtualModels()) return getClass();
        if(index == super.getNrOfVirtualModels() + 1) return ZVirtualLine.class;
        if(index == super.getNrOfVirtualModels() + 2) return getClass();
        if(index == super.getNrOfVirtualModels() + 3) return getClass();
        if(index == super.getNrOfVirtualModels() + 4) return ZKeyValue.class;
        throw new ArrayIndexOutOfBoundsException();
    }

    /**
     * Virtuelle Sichten
     */
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        // Each index must pair with the class at the same index in getVirtualModelClass.
        if(index < super.getNrOfVirtualModels()) return super.getVirtualModelUsage(index);
        if(index == super.getNrOfVirtualModels()) return ZModelUsage.USAGE_ATOM;
        if(index == super.getNrOfVirtualModels() + 1) return ZModelUsage.USAGE_LINE;
        if(index == super.getNrOfVirtualModels() + 2) return ZModelUsage.USAGE_NODE;
        if(index == super.getNrOfVirtualModels() + 3) return ZModelUsage.USAGE_STANDARD;
        // A new ZModelUsage is created on every call, unlike the shared constants above.
        if(index == super.getNrOfVirtualModels() + 4) return new ZModelUsage("KEY_VALUE");
        throw new ArrayIndexOutOfBoundsException();
    }
                   
}
