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
 * Implementation eines ParameterDefinition vonm Typ long.<BR>
 * <BR>
 */
public final class DefLong extends DefNumeric implements ZPersObjectInterface,Serializable {
    
    public static final String VERSION = "";

    /** 
	 * SerialVersionUID<br>
	 */
	static final long serialVersionUID = 1020797397931383456L;

	/**
	 * Static, so shared by every DefLong. It is set once the icon has been added.
	 */
	private static boolean classInfoInitialized = false;

	/**
	 * Erzeugt eine neue DefLong-Definition mit Namen <tt>null</tt>.
	 */
	public DefLong() {
		// Type index 5 is the index DefArrayOfNumeric registers as LONG.
		super(null, 5);
	}

	/**
	 * Liest eine Definition aus dem Eingabestream.
	 *
	 * @param in Eingabestream
	 * @throws java.io.IOException bei Lesefehlern
	 */
	public DefLong(final DataInput in) throws IOException {
		super(in);
	}

	/**
	 * Erzeugt eine neue Parameterdefinition vom Typ <tt>this</tt>.
	 */
	public NamedViewableCopyableEditable newInstance() {

		// The copy always starts with a null name.
		return new DefLong();
	}

	
	
	/**
	 * Versorgungsroutine fuer den Client
	 * @throws IOException 
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new DefLong(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}
	
	/**
	 * Erzeugt eine neue DefLong-Definition mit Namen <tt>identifier</tt>.
	 *
	 * @param identifier Name der Definition
	 */
	public DefLong(final String identifier) {
		// Same type index as the no-argument constructor; only the name differs.
		super(identifier, 5);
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

	public void freeInstance() {
		//no resource yet
	}

}
