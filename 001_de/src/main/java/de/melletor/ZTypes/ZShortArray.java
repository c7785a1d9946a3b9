package de.melletor.ZTypes;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Set.ZShortArraySet;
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
 * Diese Klasse dient der Kapselung eines <CODE>short</CODE>-Arrays incl. der erweiterten Möglichkeiten von
 * Zeus Modellen.
 */
public class ZShortArray extends ZChangeable implements ZShortArrayGet, ZShortArraySet, ZPersObjectInterface, Externalizable {
    
    /**
     * Gibt an, mit welcher Version die Klasse serialisiert wurde
     */
    static final long serialVersionUID = 1L;


    /**
     * Konstruktor für ein <CODE>ZShortArray</CODE>-Objekt ohne Array.
     * Der gewrapte Wert ist <CODE>null</CODE>.
     */
    public ZShortArray() {
        shortArray = null;
    }

    /**
     * Konstruktor für ein <CODE>ZShortArray</CODE>-Objekt mit dem gewrapten Wert
     * <CODE>value</CODE>.
     */
    public ZShortArray(short[] value) {
        // The caller's array is kept as is, not copied. Later changes to it show through this
        // model.
        this.shortArray = value;
    }

    /**
     * Konstruktor für ein <CODE>ZShortArray</CODE>-Objekt aus einem Datenstrom.
     * Das Array wird aus dem <CODE>DataInput</CODE>-Objekt gelesen.
     */
    public ZShortArray(DataInput in) throws IOException {
        super(in);
        // Objektinhalt
        int length = in.readInt();
        // Any negative length is read as null, not only -1.
        if(length >=0 ) {
            // Array instanziieren
            shortArray = new short[length];
            for(int i = 0; i < length; i++)
                shortArray[i] = in.readShort();
        } else {
            shortArray = null;
        }
    }

    /**
     * Gibt eine Instanz eines <CODE>ZShortArray</CODE>-Objektes zurück, das mit Hilfe des übergebenen
     * <CODE>DataInput</CODE>-Objektes erzeugt wurde.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZShortArray(in);
    }

    /**
     * Gibt alle Ressourcen des Modells frei.
     */
    public void freeInstance() {}

    /**
     * Schreibt das <CODE>ZShortArray</CODE>-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        if(shortArray != null) {
            out.writeInt(shortArray.length);
            for(int i = 0; i < shortArray.length; i++)
                out.writeShort(shortArray[i]);
        } else {
            // The length -1 marks a null array. An empty array writes 0 and reads back as empty,
            // not null. For example, {3, -2} adds an int 2 plus two shorts, 8 bytes after the base
            // content, while null adds just the 4 bytes of -1.
            out.writeInt(-1);
        }
    }

    /**
     * Liest das Objekt vom Datenstrom in der transienten Parametern.
     */
    protected void readContent(DataInput in) throws IOException {
        // This must stay in step with writeContent: base content, then the int length, then the
        // elements.
        super.readContent(in);
        // laenge des Arrays
        int length = in.readInt();
        if(length >=0 ) {
            // Array instanziieren
            shortArray = new short[length];
            for(int i = 0; i < length; i++)
                shortArray[i] = in.readShort();
        } else {
            shortArray = null;
        }
    }

    /**
     * Schreibt das <CODE>ZShortArray</CODE>-Objekt in den Datenstrom <CODE>out</CODE>.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        // The field is read several times while writing, and all of those reads happen inside this
        // one monitor block.
        synchronized(this) {
            if(shortArray != null) {
                out.writeInt(shortArray.length);
                for(int i = 0; i < shortArray.length; i++)
                    out.writeShort(shortArray[i]);
            } else {
                out.writeInt(-1);
            }
        }
    }

    /**
     * Liest das Objekt vom Datenstrom in der transienten Parametern.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // This reads the same layout that writeExternal produces.
        super.readExternal(in);
        // Objektinhalt
        // laenge des Arrays
        int length = in.readInt();
        if(length >=0 ) {
            // Array instanziieren
            shortArray = new short[length];
            for(int i = 0; i < length; i++)
                shortArray[i] = in.readShort();
        } else {
            shortArray = null;
        }
    }

    /**
     * Liefert die Länge des Arrays, welches hinter diesem Modell steht.
     */
    public int getArrayLength() {
        try {
            // The result is 0 both for a null array and for an empty one.
            return getShortArray().length;
        } catch(NullPointerException e) {
            // Array ist null
            return 0;
        }
    }

    /**
     * Liefert den <CODE>short</CODE>-Wert, welche sich an der Position <CODE>index</CODE> im Array befindet.
     * Eine <CODE>ArrayIndexOutOfBoundsException</CODE> wird geworfen, falls <CODE>index < 0</CODE>
     * oder <CODE>index >= getArrayLength()</CODE> ist.
     */
    public short getShortValue(int index) throws ArrayIndexOutOfBoundsException {
        try {
            return getShortArray()[index];
        } catch(NullPointerException e) {
            // A null array is reported as an out-of-range index rather than as a null.
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }

    /**
     * Setzt den Wert, der sich an der Position <CODE>index</CODE> im Array befindet, auf <CODE>value</CODE>.
     * Eine <CODE>ArrayIndexOutOfBoundsException</CODE> wird geworfen, falls <CODE>index < 0</CODE> oder
     * <CODE>index >= getArrayLength()</CODE> ist.
     * Anschließend wird ein <CODE>ModelChangedEvent<CODE> ausgelöst.
     */
    public void setShortValue(short value, int index) throws ArrayIndexOutOfBoundsException {
        lockModel();
        try {
            // The caller's array itself is changed, since the reference is shared.
            getShortArray()[index] = value;
        } catch(ArrayIndexOutOfBoundsException e) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        fireModelChangedEvent();
    }
    
    /**
     * Konstruktor für ein <CODE>ZShortArray</CODE>-Objekt mit der übergebenen ID und dem gewrapten
     * Wert <CODE>value</CODE>.
     */
    public ZShortArray(ZIdentifierModel id, short[] value) {
        // Unlike the id-less constructors, this goes through setShortArray, so it locks the model
        // and fires a change event.
        super(id);
        setShortArray(value);
    }

    /**
     * Ändert den Inhalt des Modells auf den Wert <CODE>value</CODE>.
     */
    public void setShortArray(short[] value) {
        lockModel();
        this.shortArray = value;
        fireModelChangedEvent();
    }

    /**
     * Liefert den gewrappten Wert zurück.
     */
    public final short[] getShortArray() {
        // This returns the internal array itself. Writes to it bypass the change events.
        return (this.shortArray);
    }

    /**
     * Wird von einem Method-Invoker-Objekt aufgerufen, um den Wert zu ändern.
     */
    public void setNewValue(ZMethodInvoker invoker, short[] newValue) throws ZLockingException, ValueNotAllowedException {
        //beenden, falls der Aufrufer keine Manipulationserlaubnis besitzt
        manipulationRequestBy(invoker);

        //Grenzprüfung
        proofManipulation(new ZShortArray(newValue));

        //Wert setzen
        shortArray = newValue;

        //Observer über Modelländerung informieren
        fireModelChangedEvent();
    }

    /**
     * Wird von einem Method-Invoker-Objekt aufgerufen, um den Wert zu ändern.
     */
    public void setShortValue(ZMethodInvoker invoker, short newValue, int index) throws ZLockingException, ValueNotAllowedException, ArrayIndexOutOfBoundsException {
        //beenden, falls der Aufrufer keine Manipulationserlaubnis besitzt
        manipulationRequestBy(invoker);

        //Grenzprüfung
        short[] proofArray = (short[]) getShortArray().clone();
        proofArray[index] = newValue;
        proofManipulation(new ZShortArray(proofArray));

        //Wert setzen
        getShortArray()[index] = newValue;

        //Observer über Modelländerung informieren
        fireModelChangedEvent();
    }

    /**
     * Wird von einem Method-Invoker-Objekt aufgerufen, um das Array zu ändern.
     */
    public void setShortArray(ZMethodInvoker invoker, short[] newValue) throws ZLockingException, ValueNotAllowedException {
        //beenden, falls der Aufrufer keine Manipulationserlaubnis besitzt
        manipulationRequestBy(invoker);

        //Grenzprüfung
        proofManipulation(new ZShortArray(newValue));

        //Wert setzen
        shortArray = newValue;

        //Observer über Modelländerung informieren
        fireModelChangedEvent();
    }

    /**
     * Wandelt das <CODE>ZShortArray</CODE>-Objekt in ein <CODE>String</CODE>-Objekt.
     * Jede Element des <CODE>short</CODE>-Arrays wird dabei, beginnend mit Element 0, bis zum lezten 
     * Element getrennt von Leerzeichen in das <CODE>String</CODE>-Objekt eingetragen.
     */
    public String toString() {
        // Elements are joined by single spaces with no leading space. For example, {1, -2, 3}
        // gives "...: 1 -2 3", and a null or empty array gives "...: ".
        short[] shorts = this.getShortArray();
        StringBuffer shortString = new StringBuffer();

        if(shorts != null) {
            for(int i = 0; i < shorts.length; i++) {
                if(i > 0) {
                    shortString.append(' ');
                }

                shortString.append(shorts[i]);
            }
        }

        return super.toString() + ": " + shortString.toString();
    }

    /**
     * Vergleicht den Aufbau von diesem Modell mit <CODE>obj</CODE>.
     * Liefert <CODE>true</CODE> zurück, falls die short-Arrays gleich sind.
     *
     * @param obj Dieses Objekt wird mit dem aktuellen verglichen.
     * @return <CODE>true</CODE> falls die Inhalte der Objekte übereinstimmen, ansonsten <CODE>false</CODE>.
     */
    public boolean contentEquals(ZModel obj) {
        if(this == obj)
            return true;
        // Unlike ZShort, a foreign type gives false here instead of deferring to the superclass.
        if((obj == null) || !(obj instanceof ZShortArrayGet))
            return false;

        try {
            short[] array1 = getShortArray();
            short[] array2 = ((ZShortArrayGet)obj).getShortArray();
            
            // Objektinhalte untersuchen
            if((array1 == null) && (array2 == null)) {
                // beide Arrays sind null
                return true;
            }
            
            // If only one array is null, this dereference throws and the catch below returns
            // false.
            if(array1.length != array2.length) {
                // Arrays sind von unterschiedlicher Größe
                return false;
            }

            for(int i = 0; i < array1.length; i++) {
                if(array1[i] != array2[i]) {
                    // beide Objekte unterscheiden sich in einem Arrayobjekt
                    return false;
                }
            }
            return true;
        } catch(NullPointerException e) {
            // nur eines der Arrays ist null
            return false;
        }
    }

    /**
     * Liefert den Typ des Zeus-Objektes.
     */
    public byte getModelType() {
        return ZModelTypes.zShortArray;
    }

    /**
     * Gespeichertes Array
     */
    private short[] shortArray = null;

}
