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

/**
 * Implementation eines ParameterDefinition vom Typ float.<BR>
 * <BR>
 */
public final class DefFloat extends DefNumeric implements ZPersObjectInterface,Serializable {
    
    public static final String VERSION = "";

    /** 
	 * SerialVersionUID<br>
	 */
	static final long serialVersionUID = -3385076447318504862L;

	/**
	 * Static, so shared by every DefFloat. It is set once the icon has been added.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Erzeugt eine neue DefFloat-Definition mit Namen <tt>null</tt>.
	 */
	public DefFloat() {
		// Type index 2 is the index DefArrayOfNumeric registers as FLOAT.
		super(null, 2);
	}

	/**
	 * Liest eine Definition aus dem Eingabestream.
	 *
	 * @param in Eingabestream
	 * @throws java.io.IOException bei Lesefehlern
	 */
	public DefFloat(final DataInput in) throws IOException {
		super(in);
	}

	/**
	 * Erzeugt eine neue Parameterdefinition vom Typ <tt>this</tt>.
	 */
	public NamedViewableCopyableEditable newInstance() {

		// The copy always starts with a null name.
		return new DefFloat();
	}

	
	
	/**
	 * Versorgungsroutine fuer den Client
	 * @throws IOException 
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new DefFloat(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	public void freeInstance() {
		//no Resourcen yet
	}

	/**
	 * Erzeugt eine neue DefFloat-Definition mit Namen <tt>identifier</tt>.
	 *
	 * @param identifier Name der Definition
	 */
	public DefFloat(final String identifier) {
		// Same type index as the no-argument constructor; only the name differs.
		super(identifier, 2);
	}

	/**
	 * Initialisiert und liefert die Klassenreprensentaionen fuer die Anzeige in
	 * der GUI.
	 */
    @Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The icon is added only on the first call across all instances.
		if (!classInfoInitialized) {
			final ZKeyedList<ZModel> pM_class = super.getInitializedClassProperties();
			// Object Icon definieren
			pM_class.put(PacConfig.getTreeIcon(ParameterDefinition.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
}
