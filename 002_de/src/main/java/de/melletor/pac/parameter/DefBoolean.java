package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Implementation eines ParameterDefinition vonm Typ DefBoolean.<BR>
 * <BR>
 */
public final class DefBoolean extends ParameterDefinition implements
		Serializable,ZPersObjectInterface {

	/**
	 * SerialVersionUID<br>
	 */
	static final long serialVersionUID = -7639634108204799453L;

	/**
	 * Static, so shared by every instance. It is set once the tree icon has been added.
	 */
	private static boolean classInfoInitialized = false;

	private static final transient String type = "Boolean";

	/**
	 * Guards initialize(). It is set only after the prototype is inserted.
	 */
	private static transient boolean initialized = false;

	/**
	 * Erzeugt eine neue DefBoolean-Definition mit Namen <tt>null</tt>.
	 *
	 * @see #initialize()
	 */
	public DefBoolean() {
		this((String) null);
	}

	/**
	 * Erzeugt eine neue DefBoolean-Definition
	 *
	 * @param name Name der Definition
	 */
	public DefBoolean(final String name) {
		super(name);
		// Every definition built by name gets a fresh ValueBoolean default bound to this
		// definition.
		setDefaultValue(new ValueBoolean(this));
	}

	/**
	 * Liest eine Definition aus dem Eingabestream.
	 *
	 * @param in Eingabestream
	 * @throws java.io.IOException bei Lesefehlern
	 */
	public DefBoolean(final DataInput in) throws IOException { super(in); }

	/**
	 * Versorgungsroutine fuer den Client
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new DefBoolean(in);
	}

	/**
	 * Ueberlagerung der Methode. Siehe auch
	 *
	 * @see ParameterDefinition#writeContent(java.io.DataOutput)
	 */
	public void writeContent(final DataOutput out) throws IOException {
		super.writeContent(out);
	}

	/**
	 * Freigeben der Resourcen fuer den Client 
	 */
	public void freeInstance() { }

	/**
	 * Initialisiert dieses Packet. Die Grunddatentypenprototypen werden neu
	 * erzeugt und ins PAC eingefuegt.
	 */
	public static void initialize() {
		if (!initialized) {
			DefBoolean p1 = new DefBoolean();
			// The prototype ID is the bare type name "Boolean".
			p1.initializeID(ZConstantString.getConstant(getDefinitionType()));
			ParameterSet.insertPrototype(p1);
			initialized = true;
		}
	}
	/**
	 * Liefert null, da fuer diesen Typ keine Limits vorhanden sind.
	 */
	public ParameterLimit createTempTestLimit(final String name){
		// This type has no limits, so both limit factories return null instead of throwing.
		// Callers must handle null.
		return null;
	}

	public ParameterLimit createLimit(final String name) {
		return null;
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String getType_2() {
		return getDefinitionType();
	}

	/**
	 * Liefert den Namen des Basistyps aller von dieser Klasse ableitbaren
	 * Definitionen.
	 *
	 * @return Basistyp aller ableitbaren Definitionen
	 */
	public static final String getDefinitionType() {
		return type;
	}

	/**
	 * Kopiert die verwertbaren Eigenschaften dieser Parameterdefinition in eine
	 * andere Definition. <br>
	 *
	 * @param dest Zieldefinition
	 */
	public void copy(final Object dest) {
		super.copy(dest);
	}

	/**
	 * Erzeugt eine neue Parameterdefinition vom Typ <tt>this</tt>.
	 */
	public NamedViewableCopyableEditable newInstance() {
		return new DefBoolean();
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.parameter.ParameterDefinition#getAttrDefaultValueLine()
	 */
	@Override
	public ZModel getAttrDefaultValueLine() {
		// The default value's own ZModel is returned, so the attribute line shows that value
		// directly.
		final ZModel zPropValue  = getDefaultValue().getZValue();
		return zPropValue;
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.parameter.ParameterDefinition#getAttrCurrentValueLine()
	 */
	@Override
	public ZModel getAttrCurrentValueLine() {
		// Same as the default value line, but for the current value.
		return getCurrentValue().getZValue();
	}
	
	/**
	 * {@inheritDoc}<br>
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefBoolean
	 */
	@Override
	protected int getNrOfVirtualModels() {
		// Must equal the number of cases in both virtual model switches below.
		return 2;
	}

	/**
	 * {@inheritDoc} <br>
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefBoolean
	 */
	@Override
	protected Class<?> getVirtualModelClass(final int i) throws IndexOutOfBoundsException {
		// Index 0 pairs with "STANDARD" and index 1 with "NODE". Any other index throws.
		switch (i) {
		case 0:
			return VMDefBoolean.class;
		case 1:
			return VMParameterDefinitionListAdapter.class;
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * {@inheritDoc}<br>
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefBoolean
	 */
	@Override
	protected ZModelUsage getVirtualModelUsage(final int i)
			throws IndexOutOfBoundsException {
		switch (i) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1: return new ZModelUsage("NODE");
		}
		throw new IndexOutOfBoundsException();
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
