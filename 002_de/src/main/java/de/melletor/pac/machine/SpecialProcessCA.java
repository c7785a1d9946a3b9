/*
 * Control-algorithm variant of the special process: adds a control algorithm name to the machine
 * tree and machine names the parent keeps, and exports and imports them as a specialProcessCA
 * element. Its binary form is the parent's content followed by a second one-byte mask whose bit 0
 * marks the caName reference, so the stream constructor must read that byte after super(in) has
 * consumed the parent's part.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import org.w3c.dom.Node;

public final class SpecialProcessCA extends SpecialProcess implements ZPersObjectInterface {
	/**
	 * Version number.
	 */
	public static final String VERSION = "";

	static final long serialVersionUID = 1L;
	private static boolean classInfoInitialized = false;
	/**
	 * Persisted under bit 0 of this class's own mask byte, not the parent's.
	 */
	private ZPersObjectReference caName;

	/** sp constructor */
	public SpecialProcessCA(String name, String caName, String machineTreeName, String machineName) {
		// The three-argument parent constructor sets the type to CA_TYP, which drives toString and
		// the virtual model choice.
		super(name, machineTreeName, machineName);
		// The stored ZString pairs the constant that ZConstantString.getConstant returns for the
		// name with the name itself.
		this.caName = getNewReference(new ZString(ZConstantString.getConstant(caName), caName));
	}

	public SpecialProcessCA(DataInput in) throws IOException {
		super(in);
		// This mask byte comes after everything the parent read, mirroring writeContent.
		byte refMask = in.readByte();
		if ((refMask & (1 << 0)) != 0)
			this.caName = getReferenceFromDB(in);
		else
			this.caName = null;
	}

	public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
		return new SpecialProcessCA(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		int refMask = (this.caName != null ? 1 << 0 : 0);
		out.writeByte(refMask);
		if (this.caName != null)
			this.caName.writeContent(out);
	}

	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<specialProcessCA"); 
		XMLOutput.setSchema(out);
		out.writeBytes(" machineTreeName=\""+XMLHelper.escape(this.getMachineTreeName())+"\""); 
		out.writeBytes(" machineName=\""+XMLHelper.escape(this.getMachineName())+"\""); 
		// update reads this value back from the attribute of the same name, controlAlgorithm.
		out.writeBytes(" controlAlgorithm=\""+this.getCAName()+"\""); 
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);
		out.decrementIndentation();
		out.writeBytes("</specialProcessCA>");
		out.newLine();

	}

	public void update(Node in, short mode) throws XMLException {
		if (in != null) {
			logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
		}
		if (in != null && in.getNodeName().equals("specialProcessCA")) {
			XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
			
			String caName = XMLHelper.getAttributeValue(in, "controlAlgorithm");
			String machineTreeName = XMLHelper.getAttributeValue(in, "machineTreeName");
			String machineName = XMLHelper.getAttributeValue(in, "machineName");
			
			// Requires caName to be set; the three imported values overwrite the current ones in
			// place.
			this.getZCAName().setStringValue(caName);
			this.setMachineTreeName(machineTreeName);
			this.setMachineName(machineName);
			
		} else
			throw new XMLException((short) 1, "Node with tag name <specialProcess> not found!");

	}

	public ZString getZCAName() {
		return (ZString) getReferenceContent(this.caName);
	}
	
	public String getCAName() {
		return  getZCAName().getStringValue();
	}

	public ZModel getAttrCAName() {
		return getZCAName();
	}

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties() {
		// Calls the parent's version, which on its own first call also adds the SpecialProcess
		// icon under its separate static flag.
		if (!classInfoInitialized) {
			super.getInitializedClassProperties().put(PacConfig.getTreeIcon(SpecialProcessCA.class));
			classInfoInitialized = true;
		}
		return super.getInitializedClassProperties();
	}
}
