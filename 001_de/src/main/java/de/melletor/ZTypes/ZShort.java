package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Set.ZShortSet;
import de.melletor.ZModels.ZIdentifierModel;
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

/**
 * Diese Klasse dient der Kapselung des Wertes eines <CODE>Short</CODE>-Objektes incl. der erweiterten Möglichkeiten von Zeus Modellen.
 */
public final class ZShort extends ZNumber implements ZShortGet, ZShortSet, ZPersObjectInterface, Externalizable {
    /**
     * Gibt an, mit welcher Version die Klasse serialisiert wurde
     */
    static final long serialVersionUID = 1L;

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit dem Wert 0.
     */
    public ZShort() {
        // DEFAULT_VALUE is declared at the end of the class, but it is static and is initialised
        // when the class loads. So it already holds 0 when any constructor runs.
        this(DEFAULT_VALUE);
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit der übergebenen <CODE>short</CODE>-Wert.
     */
    public ZShort(short value) {
        this(new Short(value));
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit dem übergebenen <CODE>Short</CODE>-Wert.
     */
    public ZShort(Short value) {
        super(value);
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit der übergebenen ID und dem Wert 0.
     */
    public ZShort(ZIdentifierModel id) {
        this(id, DEFAULT_VALUE);
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit der übergebenen ID und dem übergebenen 
     * <CODE>short</CODE>-Wert.
     */
    public ZShort(ZIdentifierModel id, short value) {
        this(id, new Short(value));
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt mit der übergebenen ID und dem übergebenen 
     * <CODE>Short</CODE>-Wert.
     */
    public ZShort(ZIdentifierModel id, Short value) {
        super(id, value);
    }

    /**
     * Konstruktor für ein <CODE>ZShort</CODE>-Objekt aus einem Datenstrom.
     * Der Wert wird aus dem <CODE>DataInput</CODE>-Objekt gelesen.
     */
    public ZShort(DataInput in) throws IOException {
        // The base fields come first in the stream and the short follows them. This order must
        // match writeContent exactly.
        super(in, DEFAULT_VALUE);
        initValue(in.readShort());
    }

    /**
     * Gibt eine Instanz eines <CODE>ZShort</CODE>-Objektes zurück, das mit Hilfe des übergebenen
     * <CODE>DataInput</CODE>-Objektes erzeugt wurde.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZShort(in);
    }
    
    /**
     * Gibt alle Ressourcen des Modells frei.
     */
    public void freeInstance() {}
    
    /**
     * Schreibt das <CODE>ZShort</CODE>-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeContent(DataOutput out) throws IOException {
        // Stream layout is the base content followed by one 2-byte short. readContent and the
        // DataInput constructor read back in this same order.
        super.writeContent(out);
        out.writeShort(getShortValue());
    }

    /**
     * Liest das Objekt vom Datenstrom in der transienten Parametern.
     */
    protected void readContent(DataInput in) throws IOException {
        super.readContent(in);
        initValue(in.readShort());
    }

    /**
     * Schreibt das <CODE>ZShort</CODE>-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // This uses the same layout as writeContent: superclass data first, then the short.
        super.writeExternal(out);
        out.writeShort(getShortValue());
    }

    /**
     * Liest das Objekt vom Datenstrom in der transienten Parametern.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        initValue(in.readShort());
    }

    /**
     * Initiallisiert den Wert mit <CODE>value</CODE>.
     */
    private void initValue(short value) {
        setValue(new Short(value));
    }

    /**
     * Vergleicht den Aufbau von diesem Modell mit <CODE>obj</CODE>.
     * Liefert <CODE>true</CODE> zurück, falls die Klasse von <CODE>obj</CODE> <CODE>ZShortGet</CODE> ist,
     * und dieses Objekt den selben Wert wie <CODE>this.getShortValue()</CODE> enthält.
     * Wenn <CODE>obj</CODE> einen <CODE>null</CODE>-Wert enthält oder nicht vom Typ <CODE>ZShortGet<CODE> 
     * ist, wird das Ergebnis <CODE>super.contentEquals(obj)</CODE> zurückgegeben.
     */
    public boolean contentEquals(ZModel obj) {
        if(this == obj)
            return true;
        // Objects that are not ZShortGet are not simply rejected. The comparison is left to the
        // superclass.
        if((obj == null) || !(obj instanceof ZShortGet))
            return super.contentEquals(obj);

        try {
            
            // getShortValue unboxes the stored Short. A missing value on either side ends in the
            // NullPointerException caught below, so the result is false.
            return getShortValue() == ((ZShortGet)obj).getShortValue();
        } catch(NullPointerException e) {
            // Einer der Werte ist nicht verfügbar
            return false;
        }
    }

    /**
     * Ändert den Inhalt des Modells auf den Wert <CODE>value</CODE>.
     */
    public void setValue(short value) {
        // The primitive overload goes through setShortValue to the boxed setValue(Short). The
        // argument types differ, so the calls do not loop.
        setShortValue(value);
    }

    /**
     * Ändert den Inhalt des Modells auf den Wert <CODE>value</CODE>.
     */
    public void setShortValue(short value) {
        setValue(new Short(value));
    }

    /**
     * Wird von einem Method-Invoker-Objekt aufgerufen, um den Wert zu ändern.
     */
    public void setShortValue(ZMethodInvoker invoker, short value) throws ZLockingException, ValueNotAllowedException {
        Short numberValue = new Short(value);
        // The candidate is checked on a throwaway ZShort before anything is stored. If
        // proofManipulation throws, the current value stays untouched.
        proofManipulation(new ZShort(numberValue));
        setValue(invoker, numberValue);
    }

    /**
     * Wird von einem Method-Invoker-Objekt aufgerufen, um den Wert zu ändern.
     */
    public void setNewValue(de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker invoker, short value) throws ZLockingException, ValueNotAllowedException {
        setShortValue(invoker, value);
    }

    /**
     * Gibt den Wert des Objektes zurück.
     */
    public short getShortValue() {
        // This throws NullPointerException if no value is set.
        return getValue().shortValue();
    }

    /**
     * Liefert den Typ des Zeus-Objektes.
     */
    public byte getModelType() {
        return ZModelTypes.zShort;
    }
    
    /**
     * Standardwert beim Erzeugen des Modells
     */
    private static final Short DEFAULT_VALUE = new Short((short)0);

}
