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
 * Implementation eines ParameterDefinition vonm Typ DefDate.<BR>
 * <BR>
 */
public final class DefDate extends ParameterDefinition implements Serializable, ZPersObjectInterface {

    private static final long serialVersionUID = -301102271382749326L;
    /**
     * Static, so shared by every DefDate. It is set once the icon has been added.
     */
    private static boolean classInfoInitialized = false;
    private static final transient String type = "Date";
    /**
     * Guards initialize(). It is set only after the prototype is inserted, so a failure there lets
     * a later call retry.
     */
    private static transient boolean initialized = false;

    /**
     * Erzeugt eine neue DefDate-Definition mit Namen <tt>null</tt>.
     *
     * @see #initialize
     */
    public DefDate() {
        this((String) null);
    }

    /**
     * Erzeugt eine neue DefDate-Definition
     *
     * @param name Name der Definition
     */
    public DefDate(final String name) {
        super(name);
        // Every definition built by name gets a fresh ValueDate default bound to this definition.
        setDefaultValue(new ValueDate(this));
    }

    /**
     * Liest eine Definition aus dem Eingabestream.
     *
     * @param in Eingabestream
     * @throws java.io.IOException bei Lesefehlern
     */
    public DefDate(final DataInput in) throws IOException {
        super(in);
    }

    /**
     * Versorgungsroutine fuer den Client
     */
    public static ZPersObjectInterface getNewInstance(final DataInput in) throws IOException {
        return new DefDate(in);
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
    public void freeInstance() {
        // no resources yet
    }

    /**
     * Initialisiert dieses Packet. Die Grunddatentypenprototypen werden neu
     * erzeugt und ins PAC eingefuegt.
     */
    public static void initialize() {
        if (!initialized) {
            final DefDate p = new DefDate();
            // The prototype ID is the bare type name "Date".
            p.initializeID(ZConstantString.getConstant(getDefinitionType()));
            ParameterSet.insertPrototype(p);
            initialized = true;
        }
    }

    /**
     * Liefert null, da fuer diesen Typ keine Limits vorhanden sind.
     *
     * @param name Name (unerheblich)
     * @return null
     */
    public ParameterLimit createTempTestLimit(final String name) {
        // Dates have no limits, so null is returned instead of an exception, and callers must
        // handle null.
        return null;
    }

    /**
     * Liefert null, da fuer diesen Typ keine Limits vorhanden sind.
     *
     * @param name Name (unerheblich)
     * @return null
     */
    public ParameterLimit createLimit(final String name) {
        // createLimit also returns null, so no created event is ever pushed for this type.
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
        return new DefDate();
    }

    /* (non-Javadoc)
	 * @see de.melletor.pac.parameter.ParameterDefinition#getAttrDefaultValueLine()
     */
    @Override
    public ZModel getAttrDefaultValueLine() {
        // The default value's own ZModel is shown directly as the attribute line.
        final ZModel zPropValue = getDefaultValue().getZValue();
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
     * {@inheritDoc} <br>
     * <b>Anmerkung:</b><br>
     * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
     * Implementation der Virtuellen Modelle vorgenommen.<br>
     *
     * @see DefDate
     */
    @Override
    protected int getNrOfVirtualModels() {
        // There is only one virtual model, with no list adapter entry as the other definitions
        // have. Both switches below accept only index 0.
        return 1;
    }

    /**
     * {@inheritDoc} <br>
     * <b>Anmerkung:</b><br>
     * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
     * Implementation der Virtuellen Modelle vorgenommen.<br>
     *
     * @see #getNrOfVirtualModels
     */
    @Override
    protected Class<?> getVirtualModelClass(final int i) throws IndexOutOfBoundsException {
        // Any index other than 0 throws IndexOutOfBoundsException.
        switch (i) {
            case 0:
                return VMDefDate.class;
            default:
                throw new IndexOutOfBoundsException();
        }

    }

    /**
     * {@inheritDoc} <br>
     * <b>Anmerkung:</b><br>
     * Ueberlagerungsschnittstelle: Hier wird vom JagSwing-Framework die
     * Implementation der Virtuellen Modelle vorgenommen.<br>
     *
     * @see DefDate
     */
    @Override
    protected ZModelUsage getVirtualModelUsage(final int i)
            throws IndexOutOfBoundsException {
        // Index 0 is the only valid index and pairs with "STANDARD".
        switch (i) {
            case 0:
                return new ZModelUsage("STANDARD");
            default:
                throw new IndexOutOfBoundsException();
        }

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
