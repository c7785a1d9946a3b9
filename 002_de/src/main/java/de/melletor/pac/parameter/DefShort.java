/*
 * Numeric definition for the SHORT kind: it passes that code to DefNumeric, so its default value
 * is a ValueShort. Instances come from the no-argument constructor with a null name (also used by
 * newInstance), from a named constructor, or from a DataInput stream through getNewInstance.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public final class DefShort extends DefNumeric implements ZPersObjectInterface, Serializable {
	public static final String VERSION = "";
	static final long serialVersionUID = 4543523332615839927L;
	/**
	 * Separate from the DefNumeric flag, so this class adds its own icon once on the first call.
	 */
	private static boolean classInfoInitialized = false;

	public DefShort() {
		super(null, DefNumeric.SHORT);
	}

	public DefShort(String identifier) {
		super(identifier, DefNumeric.SHORT);
	}

	public DefShort(DataInput in) throws IOException {
		super(in);
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new DefShort(in);
	}

	@Override
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	@Override
	public void freeInstance() {

	}

	@Override
	public NamedViewableCopyableEditable newInstance() {
		return new DefShort();
	}

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		if (classInfoInitialized == false) {
			ZKeyedList<ZModel> keyedList = super.getInitializedClassProperties();
			keyedList.put(PacConfig.getTreeIcon(ParameterDefinition.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}

}
