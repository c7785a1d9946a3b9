/*
 * Stores a key identifier together with a reference to a value model, and can write itself to a
 * binary stream and rebuild itself from one. The key goes to the superclass. The value is kept as
 * a persistence reference and is resolved each time the value is asked for.
 */
package de.melletor.structures;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class KeyDataPair extends ZComposite implements Serializable, ZPersObjectInterface {
    
    static final long serialVersionUID = 1269789260259260110L;
    private static boolean classInfoInitialized = false;

    private ZPersObjectReference data;

    public KeyDataPair(DataInput in) throws IOException {
        super(in);
        // Read order must mirror writeContent: superclass content first, then a presence flag,
        // then the reference only when the flag is true.
        if (in.readBoolean())
            data = getReferenceFromDB(in);
        else
            data = null;
    }
    
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new KeyDataPair(in);
    }
    
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        // A null reference is written as a single false flag, so the reading constructor leaves
        // data null.
        if (data == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            data.writeContent(out);
        }
    }
    
    public void freeInstance() {
        
    }
    
    public KeyDataPair(ZIdentifierModel key,ZModel value) {
        super(key);
        data = getNewReference(value);
    }
    
    public ZModel getKey() {
        return getZIdentifier();
    }
    
    public ZModel getValue() {
        return getAttrData();
    }
    
    public ZModel getAttrData() {
        return getReferenceContent(data);
    }
    
    @Override
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        // The static flag means the tree icon is added once per class load, not on every call.
        if (!classInfoInitialized) {
            super.getInitializedClassProperties().put(PacConfig.getTreeIcon(KeyDataPair.class));
            classInfoInitialized =true;
        }
        return super.getInitializedClassProperties();
    }    
}
