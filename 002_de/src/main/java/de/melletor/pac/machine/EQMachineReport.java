/*
 * Models one equipment report whose report id, value set, store flag and calculate flag each live
 * behind a persistent object reference, and ties it to an EquipmentReport built by an
 * EquipmentItemHandler. One constructor creates fresh references, fills them and calls initialize;
 * the other rebuilds only the references from a DataInput, using the bit mask that writeContent
 * writes, so initialize must run again before synchronize, define or delete, which throw while
 * _eqReport is null. Value-set changes from XML import or the add methods are passed on to the
 * EquipmentReport when one exists. The class also writes itself as ASCII and XML, and update reads
 * the XML form back.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.ReportInfo;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

import org.w3c.dom.Node;

/**
 * This class is the implementation of an EquipmentReport
 *
 *
 */
public class EQMachineReport extends EQMachineItem implements ZWriteableAscii,
		ZPersObjectInterface, ZWriteableXML, MachineConstants {

	/**
	 * Key of the localized message used whenever an operation needs _eqReport and it is null.
	 */
	private static final String I18N_EQUIPMENT_NOT_INITIALIZED = "EQMachineReport.EquipmentNotInitialized";

	static final long serialVersionUID = 2648237691795549103L;

	static final String EQMACHINEREPORT = "EQMachineReport";

	static final String REPORTID = "ReportId";

	private ZPersObjectReference _reportIdPers = null;

	private ZPersObjectReference _valueSetPers = null;

	private ZPersObjectReference _storePers = null;

	private ZPersObjectReference _calculatePers = null;

	/**
	 * Transient and not part of writeContent, so after restoring from a DataInput it stays null
	 * until initialize creates it again.
	 */
	private transient EquipmentReport _eqReport = null;

	/**
	 *
	 * @param devComm
	 *            Device communication
	 * @param device
	 *            equipmentHandler
	 * @param name
	 *            Name of the Report
	 * @param rptId
	 *            ReportID
	 * @param valueSet
	 *            ParamaterValueSet for the report
	 */
	public EQMachineReport(DeviceCommunication devComm,
			EquipmentItemHandler device, String name, int rptId,
			ParameterValueSet valueSet) throws DuplicateIdException {
		super(name);

		// The references must exist before the setters below run, because each setter stores its
		// value into one of them.
		this._reportIdPers = getNewReference();
		this._valueSetPers = getNewReference();
		this._storePers = getNewReference();
		this._calculatePers = getNewReference();
		this.setReportId(new ZInteger(rptId));
		this.setStore(new ZBoolean(false));
		this.setCalculate(new ZBoolean(false));
		this.setValueSet(valueSet);
		// Runs last so that the report id, name and value set just stored are the ones handed to
		// createEquipmentReport.
		initialize(devComm, device);
	}

	/**
	 * Restores the report from its persisted form
	 */
	public EQMachineReport(DataInput in) throws IOException {
		super(in);

		// Bits: 1 calculate, 2 skipped slot, 4 report id, 8 store, 0x10 value set; references are
		// read in this order, which must match the write order in writeContent. A clear bit leaves
		// that field null.
		short refMask = (short) in.readByte();
		if ((refMask & 1) != 0) {
			this._calculatePers = getReferenceFromDB(in);
		} else
			this._calculatePers = null;

		// slot 2 is read but no longer used
		if ((refMask & 2) != 0)
			getReferenceFromDB(in);
		if ((refMask & 4) != 0) {
			this._reportIdPers = getReferenceFromDB(in);
		} else
			this._reportIdPers = null;

		if ((refMask & 8) != 0) {
			this._storePers = getReferenceFromDB(in);
		} else
			this._storePers = null;

		if ((refMask & 0x10) != 0) {
			this._valueSetPers = getReferenceFromDB(in);
		} else
			this._valueSetPers = null;
	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new EQMachineReport(in);
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		// With all four references present the mask is 1|4|8|16 = 29 (0x1D); bit 2 is never set
		// here, so the reader never consumes that slot for data written by this method.
		short refMask = (short) ((this._calculatePers != null ? 1
				: 0)
				| (this._reportIdPers != null ? 4 : 0)
				| (this._storePers != null ? 8 : 0) | (this._valueSetPers != null ? 16
				: 0));
		// writeByte keeps the low 8 bits, and the largest mask, 29, fits in them.
		out.writeByte(refMask);

		// Order calculate, report id, store, value set must stay in step with the DataInput
		// constructor.
		if (this._calculatePers != null) {
			this._calculatePers.writeContent(out);
		}

		if (this._reportIdPers != null) {
			this._reportIdPers.writeContent(out);
		}

		if (this._storePers != null) {
			this._storePers.writeContent(out);
		}

		if (this._valueSetPers != null) {
			this._valueSetPers.writeContent(out);
		}
	}

	public void freeInstance() {
	}

	/**
	 * Calls the superclass first, then asks the handler for the EquipmentReport; with a null
	 * handler only a warning is logged and _eqReport keeps its previous value.
	 */
	public void initialize(DeviceCommunication devComm,
			EquipmentItemHandler device) throws DuplicateIdException {
		super.initialize(devComm, device);
		this
				.logInfo("initialize(" + this.getName() + ") ...");
		if (device != null) {
			_eqReport = device.createEquipmentReport(this.getReportIdInt(),
					this.getName(), this.getValueSet());
		} else
			this.logWarn("No EquipmentItemHandler available for creating EquipmentReport");
		return;
	}

	public void synchronize() throws ServiceException {
		if (_eqReport == null) {
			throw new SecsServiceException("EquipmentReport not initialized",
					PacI18n.localize(I18N_EQUIPMENT_NOT_INITIALIZED));
		}
		_eqReport.synchronize();
	}

	/**
	 * ASCII form is the type name, then the identifier and report id as declaration parameters,
	 * then the value set indented inside the definition block; store and calculate are not part of
	 * this form, unlike the XML form.
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException {
		out.writeBytes(EQMachineReport.EQMACHINEREPORT);
		out.writeChar(IOConstants.declParamStart);
		// The cast throws ClassCastException if the identifier is not a ZMultiLanguageConstant.
		IOHelper.writeMultiLanguageConstantAscii(
				(ZMultiLanguageConstant) this.getZIdentifier(), out);
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes("" + this.getReportIdInt());
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
		ParameterValueSet parameterValueSet = this.getValueSet();
		if (parameterValueSet != null) {
			parameterValueSet.writeContentAscii(out);
		}
		out.newLine();
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);
	}

	/**
	 * Report id, store and calculate go into attributes, and the identifier and value names into
	 * child elements, which is the layout update expects.
	 */
	public void writeContentXML(DataOutputXML out) throws IOException {
		out.writeBytes("<EQMachineReport");
		XMLOutput.setSchema(out);
		out.writeBytes(" reportId=\"" + this.getReportIdInt() + "\"");
		out.writeBytes(" store=\"" + this.getStore().getBooleanValue() + "\"");
		out.writeBytes(" calculate=\"" + this.getCalculate().getBooleanValue()
				+ "\"");
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		XMLHelper.writeMultiLanguageConstantXML(
				(ZMultiLanguageConstant) this.getZIdentifier(), out);
		writeReportQNameListXML(this.getValueSet(), out);
		out.decrementIndentation();
		out.writeBytes("</EQMachineReport>");
		out.newLine();
	}

	/**
	 * Accepts only a node named EQMachineReport and throws XMLException with code 1 for any other
	 * node or null.
	 */
	public void update(Node in, short mode) throws XMLException {

		if (in != null)
			logInfo("XMLImport : XMLNode[" + in.getNodeName()
					+ "|" + in.getNodeType() + "|" + in.getNodeValue()
					+ "]");
		if (in != null && in.getNodeName().equals("EQMachineReport")) {
			XMLHelper
					.setTranslations(XMLHelper
							.getElementByTagName(in, "multiLangId"),
							this);
			// new Integer throws NumberFormatException when the reportId attribute is not a
			// decimal integer.
			this.getReportId().setIntValue(
					new Integer(XMLHelper.getAttributeValue(in, "reportId")));
			// new Boolean yields true only for the text "true" in any letter case; any other text,
			// or null, gives false.
			this
					.getStore()
					.setBooleanValue(
							new Boolean(XMLHelper.getAttributeValue(in, "store")));
			this.getCalculate().setBooleanValue(
					new Boolean(XMLHelper.getAttributeValue(in, "calculate")));
			// Builds a new value set from the reportValueList element and replaces the current one
			// rather than merging into it.
			ParameterValueSet reportDef = this.devComm
					.createReportDefinitionFromXML(XMLHelper
							.getElementByTagName(in, "reportValueList"),
							this.getName());
			this.setValueSet(reportDef);
			// Keeps an existing EquipmentReport on the same value set as this item.
			if (this._eqReport != null) {
				this._eqReport.setValueSet(this.getValueSet());
			}
		} else
			throw new XMLException((short) 1,
					"Node with tag name <EQMachineReport> not found!");
	}

	/**
	 * Writes one reportValue element per parameter, containing the name returned by
	 * nameQualifiedTo(null).
	 */
	private void writeReportQNameListXML(ParameterValueSet pvs,
			DataOutputXML out) throws IOException {
		out.writeBytes("<reportValueList");
		XMLOutput.setSchema(out);
		out.writeBytes(">");
		out.newLine();
		out.incrementIndentation();
		Enumeration<ParameterValue> parameterValues = pvs.elements();
		while (parameterValues.hasMoreElements()) {
			out.writeBytes("<reportValue>");
			ParameterValue param = parameterValues.nextElement();
			out.writeBytes(param.nameQualifiedTo(null));
			out.writeBytes("</reportValue>");
			out.newLine();
		}
		out.decrementIndentation();
		out.writeBytes("</reportValueList>");

		out.newLine();
	}

	/**
	 * Inserts into the stored set, then hands the whole set to the EquipmentReport; returns true
	 * in every case.
	 */
	public boolean addParameterValue(ParameterValue value) {
		this.getValueSet().insertParameterValue(value);
		if (_eqReport != null)
			_eqReport.setValueSet(this.getValueSet());
		return true;
	}

	/**
	 * Copies entries by index 0 to size-1; an empty set inserts nothing but still passes the
	 * current set on.
	 */
	public boolean addParameterValueSet(ParameterValueSet set) {
		int anz = set.getSize();
		for (int i = 0; i < anz; i++) {
			this.getValueSet().insertParameterValue(set.getParameterValue(i));
		}
		if (_eqReport != null)
			_eqReport.setValueSet(this.getValueSet());
		return true;
	}

	public int getReportIdInt() {
		return getReportId().getIntValue();
	}

	public ZModel getAttrReportId() {
		return getReportId();
	}

	public ZModel getAttrValueSet() {
		return getValueSet();
	}

	public ZModel getAttrStore() {
		return getStore();
	}

	public ZModel getAttrCalculate() {
		return getCalculate();
	}

	/**
	 * The content is cast, so the report-id reference must hold a ZInteger.
	 */
	public ZInteger getReportId() {
		return (ZInteger) this.getReferenceContent(this._reportIdPers);
	}

	/**
	 * Setters are synchronized on this object and also hold the model lock while the reference
	 * content changes.
	 */
	private synchronized void setReportId(ZInteger reportId) {
		lockModel();
		this.setReferenceContent(this._reportIdPers, reportId);
		unlockModel();
	}

	public ParameterValueSet getValueSet() {
		return (ParameterValueSet) this
				.getReferenceContent(this._valueSetPers);

	}

	private synchronized void setValueSet(ParameterValueSet valueSet) {
		lockModel();
		this.setReferenceContent(this._valueSetPers, valueSet);
		unlockModel();
	}

	public ZBoolean getStore() {
		return (ZBoolean) this
				.getReferenceContent(this._storePers);
	}

	private synchronized void setStore(ZBoolean store) {
		lockModel();
		this.setReferenceContent(this._storePers, store);
		unlockModel();
	}

	public ZBoolean getCalculate() {
		return (ZBoolean) this
				.getReferenceContent(this._calculatePers);
	}

	private synchronized void setCalculate(ZBoolean calculate) {
		this.lockModel();
		this.setReferenceContent(this._calculatePers, calculate);
		this.unlockModel();
	}

	public EquipmentReport getEquipmentReport() {
		return _eqReport;
	}

	/**
	 * Builds a new ReportInfo on each call from the current id, name and value set.
	 */
	public ReportInfo getReportInfo() {
		ReportInfo reportInfo = new ReportInfo(this.getReportIdInt(), this
				.getName(), this.getValueSet());
		return reportInfo;
	}

	public void delete() throws ServiceException {
		this
				.logInfo("EQMachineReport: Delete Report");
		if (_eqReport == null) {
			throw new SecsServiceException("EquipmentReport not initialized",
					PacI18n.localize(I18N_EQUIPMENT_NOT_INITIALIZED));
		}
		_eqReport.delete();
	}

	/**
	 * Performs the same check and synchronize call as synchronize().
	 */
	public void define() throws ServiceException {
		logInfo("EQMachineReport: Define Report");
		if (_eqReport == null) {
			throw new SecsServiceException("EquipmentReport not initialized",
					PacI18n.localize(I18N_EQUIPMENT_NOT_INITIALIZED));
		}
		_eqReport.synchronize();
	}

	/**
	 * Only id 0 is valid for the two virtual-model lookups below; any other id throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int getNrOfVirtualModels() {
		return 1;
	}

	/**
	 * Show how the different virtual models are realized
	 */
	protected Class<?> getVirtualModelClass(int id)
			throws ArrayIndexOutOfBoundsException {
		switch (id) {
		case 0:
			return VMEQMachineReport.class;
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}
	
	/**
	 * Read the current flag values through their references; the constructor sets both to false.
	 */
	boolean isToStore() {
		return this.getStore().getBooleanValue();
	}

	boolean isToCalculate() {
		return this.getCalculate().getBooleanValue();
	}

	/**
	 * Return a description of the different virtual models
	 */
	protected ZModelUsage getVirtualModelUsage(int id)
			throws ArrayIndexOutOfBoundsException {
		switch (id) {
		case 0:
			return new ZModelUsage("STANDARD");
		default:
			throw new ArrayIndexOutOfBoundsException();
		}
	}

	/**
	 * Frees this item's links and then the value set's, passing the same deep flag; a missing
	 * value set is skipped.
	 */
	public void freeLink(boolean deep) {
		super.freeLink(deep);
		ParameterValueSet valueSet = this.getValueSet();
		if (valueSet != null)
			valueSet.freeLink(deep);
	}

}
