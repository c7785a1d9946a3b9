package de.melletor.pac.parameter;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.InvalidNameException;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

/**
 * Implementation eines ParameterDefinition vonm Typ ArrayOfNumeric.<BR>
 * <BR>
 */
public final class DefArrayOfNumeric extends ParameterDefinition implements Serializable,ZPersObjectInterface {
	/**
	 * SerialVersionUID<br>
	 */
	static final long serialVersionUID = -8015648144311008151L;

	/**
	 * Static, so shared by every instance of this class. It is set once the tree icon has been
	 * added to the class properties.
	 */
	private static boolean classInfoInitialized = false;

	private static final transient String type = "ArrayOfNumeric";

	/**
	 * Guards initialize(). It is set only after all six prototypes are inserted, so an exception
	 * while inserting leaves it false and a later call starts over.
	 */
	private static transient boolean initialized = false;

	/**
	 * Erzeugt eine neue DefArrayOfNumeric-Definition mit Namen <tt>null</tt>
	 * und dem numerischen Typ 1.
	 *
	 * @see #initialize()
	 */
	public DefArrayOfNumeric() {
		// Numeric type 1 is the index that initialize() registers under the ".DOUBLE" suffix.
		this(null, 1);
	}

	/**
	 * Erzeugt eine neue DefArrayOfNumeric-Definition
	 *
	 * @param name Name der Definition
	 * @param numTyp
	 * 		Byte,Int ...
	 */
	public DefArrayOfNumeric(final String name, final int numTyp) {
		super(name);
		// The numeric type lives only in the default value, and writeType reads it back from
		// there. numTyp is not range-checked, so an index outside DefNumeric.numericName makes
		// writeType throw ArrayIndexOutOfBoundsException.
		setDefaultValue(new ArrayOfNumeric(this, numTyp));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void writeType(final DataOutputAscii out) throws IOException {
		// The ASCII form starts with the list separator, then "ArrayOfNumeric", '.', and
		// numericName[type], for example numericName[1] for the default type. The XML form below
		// writes the same without the separator.
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes(getType_2());
		out.writeChar('.');
		final ArrayOfNumeric valNumeric = (ArrayOfNumeric) getDefaultValue();
		out.writeBytes(DefNumeric.numericName[valNumeric.getNumericType()]);

	}
	@Override
	public void writeType(final DataOutputXML out) throws IOException {
		out.writeBytes(getType_2());
		out.writeChar('.');
		final ArrayOfNumeric valNumeric = (ArrayOfNumeric) getDefaultValue();
		out.writeBytes(DefNumeric.numericName[valNumeric.getNumericType()]);

	}

	/**
	 * Liest eine Definition aus dem Eingabestream.
	 *
	 * @param in Eingabestream
	 * @throws java.io.IOException bei Lesefehlern
	 */
	public DefArrayOfNumeric(final DataInput in) throws IOException { super(in); }

	/**
	 * Versorgungsroutine fuer den Client
	 */
	public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
		return new DefArrayOfNumeric(in);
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
		// Only the first call inserts prototypes; later calls do nothing.
		if (!initialized) {
			DefArrayOfNumeric p1 = new DefArrayOfNumeric(null, 0);
			DefArrayOfNumeric p2 = new DefArrayOfNumeric(null, 1);
			DefArrayOfNumeric p3 = new DefArrayOfNumeric(null, 2);
			DefArrayOfNumeric p4 = new DefArrayOfNumeric(null, 3);
			DefArrayOfNumeric p5 = new DefArrayOfNumeric(null, 4);
			DefArrayOfNumeric p6 = new DefArrayOfNumeric(null, 5);
			// The suffix order pairs each numeric type index with its ID: 0 BYTE, 1 DOUBLE, 2
			// FLOAT, 3 INT, 4 SHORT, 5 LONG. DefByte, DefDouble, DefFloat, DefInteger and DefLong
			// pass the same indexes to DefNumeric.
			p1.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".BYTE"));
			p2.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".DOUBLE"));
			p3.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".FLOAT"));
			p4.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".INT"));
			p5.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".SHORT"));
			p6.initializeID(ZConstantString.getConstant(getDefinitionType()+ ".LONG"));
			ParameterSet.insertPrototype(p1);
			ParameterSet.insertPrototype(p2);
			ParameterSet.insertPrototype(p3);
			ParameterSet.insertPrototype(p4);
			ParameterSet.insertPrototype(p5);
			ParameterSet.insertPrototype(p6);
			initialized = true;
		}
	}

	/**
	 * Erzeugt ein temporaeres Objekt, welches die Eigenschaften eines
	 * Parameterlimits fuer ArrayOfNumeric besitzt. Dieses Objekt ist nicht in der 
	 * Hierarchie der Definition eingebunden.
	 */
	public ParameterLimit createTempTestLimit(final String name)throws InvalidNameException{
		return new LimitArrayOfNumeric(name,this);
	}

	/**
	 * Erzeugen LimitArrayOfNumeric mit Namen <tt>name</tt> und Fuegt es der
	 * Limitliste hinzu. Der Name <tt>name</tt> der Definition muss eindeutig
	 * sein, ansonsten wird eine InvalidNameException geworfen.
	 *
	 * @param name Name des neuen Limit
	 */
	public ParameterLimit createLimit(final String name) throws InvalidNameException {
		// Names are compared as ZConstantString constants, so a duplicate name is rejected before
		// any limit is built.
		if (getParameterLimitList().contains(
				ZConstantString.getConstant(name)))
			throw new InvalidNameException("Limit mit diesem Namen existiert bereits !");
		final LimitArrayOfNumeric d;
		d = new LimitArrayOfNumeric(name,this);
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
		// The new instance always gets numeric type 1, not the type of this definition.
		return new DefArrayOfNumeric();
	}

	/**
	 * {@inheritDoc}<br>
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefArrayOfNumeric
	 */
	protected int getNrOfVirtualModels() {
		// Must equal the number of cases in getVirtualModelClass and getVirtualModelUsage.
		return 2;
	}

	/**
	 * {@inheritDoc}
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefArrayOfNumeric
	 */
	protected Class<?> getVirtualModelClass(final int i) throws IndexOutOfBoundsException {
		// Index 0 pairs with the "STANDARD" usage and index 1 with "NODE" in getVirtualModelUsage.
		// Any other index throws.
		switch (i) {
		case 0: return VMDefArrayOfNumeric.class;
		case 1: return VMParameterDefinitionListAdapter.class;
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * <b>Anmerkung:</b><br>
	 * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
	 * Implementation der Virtuellen Modelle vorgenommen.<br>
	 *
	 * @see DefArrayOfNumeric
	 */
	protected ZModelUsage getVirtualModelUsage(final int i)
			throws IndexOutOfBoundsException {
		switch (i) {
		case 0: return new ZModelUsage("STANDARD");
		case 1: return new ZModelUsage("NODE");
		}
		throw new IndexOutOfBoundsException();
	}

	/**
	 * Initialisiert und liefert die Klassenreprensentaionen fuer die Anzeige
	 * in der GUI.
	 */
	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// The icon is added only on the first call across all instances; later calls return the
		// base properties without adding it again.
		if (!classInfoInitialized) {
			ZKeyedList<ZModel> pM_class = super.getInitializedClassProperties();
			// Object Icon definieren
			pM_class.put(PacConfig.getTreeIcon(DefArrayOfBinary.class));
			classInfoInitialized = true;

		}
		return super.getInitializedClassProperties();
	}
}
