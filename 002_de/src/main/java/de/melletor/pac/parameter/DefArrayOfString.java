package de.melletor.pac.parameter;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Implementation eines ParameterDefinition vonm Typ DefArrString.<BR>
 * <BR>
 */
public final class DefArrayOfString extends ParameterDefinition implements
		Serializable,ZPersObjectInterface {

	public static final String VERSION = "";

	/**
	 * SerialVersionUID<br>
	 */
	static final long serialVersionUID = -7938321888563303795L;

	/**
	 * Static, so shared by every instance of this class. It is set once the tree icon has been
	 * added.
	 */
	private static boolean classInfoInitialized = false;

	private static final transient String type = "ArrayOfString";

	/**
	 * Guards initialize(). It is set after the prototype is inserted, so a failure while inserting
	 * lets a later call retry.
	 */
	private static transient boolean initialized = false;

	/**
	 * Erzeugt eine neue DefArrayOfstring-Definition mit Namen <tt>null</tt>.
	 *
	 * @see #initialize()
	 */    
	public DefArrayOfString() {
		this((String) null);
	}
	/**
	 * Erzeugt eine neue DefArrayOfstring-Definition
	 *
	 * @param name Name der Definition
	 */
	public DefArrayOfString(final String name) {
		super(name);
		// Every definition built by name gets a fresh ArrayOfString default value bound to this
		// definition.
		setDefaultValue(new ArrayOfString(this));
	}

	/**
	 * Liest eine Definition aus dem Eingabestream.
	 *
	 * @param in Eingabestream
	 * @throws java.io.IOException bei Lesefehlern
	 */
	public DefArrayOfString(final DataInput in) throws IOException { super(in); }

	/**
	 * Versorgungsroutine fuer den Client
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new DefArrayOfString(in);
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
	 * Freigeben der Resourcen fuer den Client <br>
	 */
	public void freeInstance() { }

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
	 * {@inheritDoc}
	 */
	@Override
	public final String getType_2() {
		return getDefinitionType();
	}

	/**
	 * Initialisiert dieses Packet. Die Grunddatentypenprototypen werden neu
	 * erzeugt und ins PAC eingefuegt.
	 */
	public static void initialize() {
		if (!initialized) {
			DefArrayOfString p1 = new DefArrayOfString();
			// Unlike the numeric arrays, there is a single prototype whose ID is the bare type
			// name with no suffix.
			p1.initializeID(ZConstantString.getConstant(getDefinitionType()));
			ParameterSet.insertPrototype(p1);
			initialized = true;
		}
	}

	/**
	 * Erzeugt ein temporaeres Objekt, welches die Eigenschaften eines
	 * Parameterlimits fuer ArrayOfString besitzt. Dieses Objekt ist nicht in der 
	 * Hierarchie der Definition eingebunden.
	 */
	public ParameterLimit createTempTestLimit(final String name)throws InvalidNameException{
		return new LimitArrayOfString(name,this);
	}

	/**
	 * Erzeugen LimitArrayOfString  mit Namen <tt>name</tt> und Fuegt es der
	 * Limitliste hinzu. Der Name <tt>name</tt> der Definition muss eindeutig
	 * sein, ansonsten wird eine InvalidNameException geworfen.
	 *
	 * @param name Name des neuen Limit
	 */
	public ParameterLimit createLimit(final String name) throws InvalidNameException {
		// A name already present as a ZConstantString constant is rejected before any limit is
		// built.
		if (getParameterLimitList().contains(
				ZConstantString.getConstant(name)))
			throw new InvalidNameException("Limit mit diesem Namen existiert bereits !");
		final ParameterLimit d = new LimitArrayOfString(name,this);
		// The limit is put in the list before the base call. If that call returns null, no created
		// event is pushed and null is returned, and the entry put here stays in the list.
		getParameterLimitList().put(d);
		if(super.createLimit(name)!=null){
			super.pushEventLimitCreated(d);
			return d;
		}
		return null;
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
		return new DefArrayOfString();
	}

	/**
	 * {@inheritDoc}<br>
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefArrayOfString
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
	 * @see DefArrayOfString
	 */
	@Override
	protected Class<?> getVirtualModelClass(final int i) throws IndexOutOfBoundsException {
		// Index 0 pairs with "STANDARD" and index 1 with "NODE" in getVirtualModelUsage. Any other
		// index throws.
		switch (i) {
		case 0:
			return VMDefArrayOfString.class;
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
	 * @see DefArrayOfString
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
		// The icon is added only on the first call across all instances; later calls skip it.
		if (!classInfoInitialized) {
			final ZKeyedList<ZModel> pM_class = super.getInitializedClassProperties();
			// Object Icon definieren
			pM_class.put(PacConfig.getTreeIcon(DefArrayOfBinary.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
}
