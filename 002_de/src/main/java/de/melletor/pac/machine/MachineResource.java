/*
 * An abstract machine item that holds a persistent reference to its Machine and saves itself in
 * three forms: binary through writeContent and the DataInput constructor, an ASCII definition
 * block, and an XML element. Subclasses supply the type tag, the port and the nested resource
 * list, and the base class writes the shared frame around them. Import from XML through update
 * checks the element name against getResourceTypeXML. It then merges translations, description,
 * port, parameter sets and child process resources, creating missing children only when the mode
 * has the structure bit set.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.w3c.dom.Node;

public abstract class MachineResource extends MachineItem implements ZWriteableAscii, ZWriteableXML {

    static final long serialVersionUID = 6190835952234617629L;
    public static final String VERSION = "";

    /**
     * Heading keyword emitted by writeResourceAscii.
     */
    static final String PROCESSRESOURCES = "ProcessResources";
    public static final String S_MACHINE = "Machine";

    /**
     * Reference to the owning machine; it is null after reading a record whose presence flag was
     * false.
     */
    private ZPersObjectReference machine;

    /**
     * The constructors chain down to MachineResource(name, machine), passing null for whatever is
     * omitted.
     */
    MachineResource() {
        this((String) null);
    }

    MachineResource(String name) {
        this(name, null);
    }

    MachineResource(String name, Machine machine) {
        super(name);
        this.machine = getNewReference(machine);
    }

    /**
     * Reads in the same order writeContent writes: superclass data, then a boolean flag, then the
     * machine reference only when the flag is true.
     */
    public MachineResource(DataInput in) throws IOException {
        super(in);
        if (in.readBoolean()) {
            machine = getReferenceFromDB(in);
        } else {
            machine = null;
        }
    }

    abstract void reset();

    /**
     * Casts whatever the reference holds to Machine; getAttrMachine returns the same content
     * untyped.
     */
    public Machine getMachine() {
        return (Machine) getAttrMachine();
    }

    /**
     * Holds both this object's monitor and the model lock while the reference content is replaced.
     */
    synchronized void setMachine(Machine machine) {
        lockModel();
        setReferenceContent(this.machine, machine);
        unlockModel();
    }

    public ZModel getAttrMachine() {
        return getReferenceContent(machine);
    }

    /**
     * Order: type, start char, port, then parameter sets on an indented new line only if any
     * exist, then the new-resource part, a new line and the end char. Indentation is decremented
     * under the same count check that incremented it, so the two stay balanced as long as the
     * count does not change in between.
     */
    public void writeContentAscii(DataOutputAscii out) throws IOException {
        writeResourceType(out);
        out.writeChar(IOConstants.defStart);
        writePort(out);
        if (getParameterSetCount() > 0) {
            out.newLine();
            out.incrementIndentation();
            writeParameterSetAscii(out);
        }
        writeNewResource(out);
        out.newLine();
        if (getParameterSetCount() > 0) {
            out.decrementIndentation();
        }
        out.writeChar(IOConstants.defEnd);
    }

    /**
     * Write the content of this Machine Resource as xml
     *
     * @param out DataOutput
     * @throws IOException
     */
    public void writeContentXML(DataOutputXML out) throws IOException {
        // The opening tag is built in pieces: "<", the subclass type name, the schema attribute,
        // any port attributes, then ">".
        out.writeBytes("<");
        writeResourceType(out);
        XMLOutput.setSchema(out);
        writePort(out);
        out.writeBytes(">");
        out.newLine();
        // Children are written one level deeper: multi-language id, description, parameter sets if
        // present, then the subclass's resource list. The closing tag repeats the type name.
        out.incrementIndentation();
        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
        writeDescriptionXML(out);
        if (getParameterSetCount() > 0) {
            writeParameterSetXML(out);
        }
        writeMachineResourceListXML(out);
        out.decrementIndentation();
        out.writeBytes("</");
        writeResourceType(out);
        out.writeBytes(">");
        out.newLine();
    }

    public void update(Node in, short mode) throws XMLException {
        if (in != null) {
            // Every incoming node is logged before it is checked.
            logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
        }
        // Only a node whose name equals getResourceTypeXML is accepted; a null or mismatched node
        // raises XMLException with code 1.
        if (in != null && in.getNodeName().equals(getResourceTypeXML())) {
            // identifier
            XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
            // description
            updateDescriptionXML(in, mode);
            // port
            readPort(in, mode);
            // parameterSet
            Node paramSetListNode = XMLHelper.getElementByTagName(in, "parameterSetList");
            if (paramSetListNode != null) {
                Node[] paramSetList = XMLHelper.getElementsByTagName(paramSetListNode, "parameterSet");
                for (int i = 0; i < paramSetList.length; i++) {
                    // Each parameter set is matched by the id taken from its multiLangId child.
                    String paramSetName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(paramSetList[i], "multiLangId"));
                    ParameterSet ps = getParameterSet(paramSetName);
                    // A missing set is created and added only when mode has the mSTRUCTURE bit.
                    // Otherwise the unknown entry is skipped and only existing sets are updated;
                    // with the bit clear, a file naming a set this resource lacks changes nothing
                    // for that entry.
                    if (ps == null && (mode & XMLConstants.mSTRUCTURE) != 0) {
                        ps = new ParameterSet(paramSetName, this);
                        addParameterSet(ps);
                        logInfo("XMLImport : MRes: " + getName() + " addPSet: " + paramSetName);
                    }
                    if (ps != null) {
                        ps.update(paramSetList[i], mode);
                    }
                }
            }
            // processResource
            Node processRscListNode = XMLHelper.getElementByTagName(in, "processResourceList");
            if (processRscListNode != null) {
                Node pRscList[] = XMLHelper.getElementsByTagName(processRscListNode, "processResource");
                if (pRscList != null) {
                    for (int i = 0; i < pRscList.length; i++) {
                        String cpRscName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(pRscList[i], "multiLangId"));
                        // A processResourceList element requires this resource to be a
                        // CompositeProcessResource; on any other subclass the cast throws
                        // ClassCastException.
                        ProcessResource pRes = ((CompositeProcessResource) this).getProcessResource(cpRscName);
                        if (pRes == null && (mode & XMLConstants.mSTRUCTURE) != 0) {
                            // The new child is given this resource as its parent before it is
                            // added and updated.
                            pRes = new ProcessResource(cpRscName, (ProcessResource) this);
                            ((CompositeProcessResource) this).addProcessResource(pRes);
                            logInfo("XMLImport : MRes: " + getName() + " addProcRes: " + cpRscName);
                        }
                        if (pRes != null) {
                            pRes.update(pRscList[i], mode);
                        }
                    }
                }
                // compositeProcessResource
                Node cpRscList[] = XMLHelper.getElementsByTagName(processRscListNode, "compositeProcessResource");
                if (cpRscList != null) {
                    for (int i = 0; i < cpRscList.length; i++) {
                        String cpRscName = XMLHelper.getIdFromMLC(XMLHelper.getElementByTagName(cpRscList[i], "multiLangId"));
                        // Composite children are looked up among the same process resources and
                        // cast to CompositeProcessResource. They then follow the same
                        // structure-bit rule as plain children.
                        CompositeProcessResource pRes = (CompositeProcessResource) ((CompositeProcessResource) this).getProcessResource(cpRscName);
                        if (pRes == null && (mode & XMLConstants.mSTRUCTURE) != 0) {
                            pRes = new CompositeProcessResource(cpRscName, (ProcessResource) this);
                            ((CompositeProcessResource) this).addProcessResource(pRes);
                            logInfo("XMLImport : MRes: " + getName() + " addCProcRes: " + cpRscName);
                        }
                        if (pRes != null) {
                            pRes.update(cpRscList[i], mode);
                        }
                    }
                }
            }
        } else {
            // Reached for a null node as well as for a wrong tag name.
            throw new XMLException((short) 1, "Node with tag name <" + getResourceTypeXML() + "> not found!");
        }
    }

    protected abstract void writeMachineResourceListXML(DataOutputXML out) throws IOException;

    public static void writeResourceAscii(DataOutputAscii out) throws IOException {
        out.writeBytes(PROCESSRESOURCES);
        // Writes the keyword followed by the definedBy char; it writes no resource content itself.
        out.writeChar(IOConstants.definedBy);
    }

    public abstract void writeResourceType(DataOutputAscii out) throws IOException;

    public abstract void writeResourceType(DataOutputXML out) throws IOException;

    public abstract String getResourceTypeXML();
    
    public abstract void writePort(DataOutputAscii out) throws IOException;

    /**
     * Empty by default, so the XML tag carries no port attributes and import reads none unless a
     * subclass overrides these methods.
     */
    public void writePort(DataOutputXML out) throws IOException {
    }

    public void readPort(Node in, short mode) throws XMLException {
    }

    public abstract void writeNewResource(DataOutputAscii out) throws IOException;

    /**
     * Mirror of the DataInput constructor: false when there is no reference, otherwise true
     * followed by the reference's own content.
     */
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);
        if (machine == null) {
            out.writeBoolean(false);
        } else {
            out.writeBoolean(true);
            machine.writeContent(out);
        }
    }

    public void freeInstance() {
    }

}
