/*
 * Defines a positional container whose newly created instances start in state "INIT", while
 * instances read from a data input get their state from the superclass's reading. The carrier tree
 * icon is added to its class properties once, and its material type text comes from the material
 * manager.
 */
package de.melletor.pac.material;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

public class Carrier extends PositionalContainer {
    static final long serialVersionUID = 1;
    public static final String VERSION = "";
    
	/**
	 * Static and shared by all carriers, so the icon is put into the class properties only on the
	 * first call.
	 */
	private static boolean classInfoInitialized=false;

    public Carrier(ZConstantString id) {
        super(id);
        setState("INIT");
    }

    public Carrier(DataInput in) throws IOException {
        super(in);
    }
    
	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new Carrier(in);
	}

	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(Carrier.class));
			classInfoInitialized=true;
		}
		
		return super.getInitializedClassProperties();
	}
	
    @Override
    public String getMaterialType() {
        return MaterialManager.getMaterialManager().getMaterialTypeString(5);
    }
}
