/*
 * Binds a named equipment event, identified by a long event id, to a list of linked reports and an
 * enabled flag. All three are held as persisted references and are written to or restored from a
 * binary stream, with a bitmask that says which references follow. Calling initialize with an
 * EquipmentItemHandler creates the runtime EquipmentEvent, registers this object as its listener
 * and hands it the reports and the enabled state. Later changes made through linkReport,
 * unlinkReport and setEnabled reach that runtime event only when it exists, and synchronize pushes
 * the full report list and enabled state to it again. The same state can be written as ASCII or
 * XML, and update reads the XML form back.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZLong;
import de.melletor.ZTypes.ZType;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentEvent;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentReport;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQEventReceivedListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import org.w3c.dom.Node;

public class EQMachineEvent extends EQMachineItem implements EQEventReceivedListener, ZWriteableAscii, ZPersObjectInterface, ZWriteableXML, MachineConstants {
    static final long serialVersionUID = 2218583236223535329L;

    static final String EQMACHINEEVENT = "EQMachineEvent";
    static final String LINKED_REPORTS = "LinkedReports";

    static final String I18N_EQUIPMENT_NOT_INITIALIZED = "EQMachineEvent.EquipmentNotInitialized";

    /**
     * Persisted references; the binary constructor leaves each one null when its bit in the stored
     * mask is clear, so the getters that read them expect a stream that carried all three.
     */
    private ZPersObjectReference _eventIdPers = null;
    private ZPersObjectReference _linkedReportsPers = null;
    private ZPersObjectReference _enabledPers = null;

    /**
     * Runtime counterpart created in initialize; being transient it is not written by writeContent
     * and stays null after restoring until initialize is called with a non-null handler.
     */
    private transient EquipmentEvent _eqEvent = null;

    public EQMachineEvent(DeviceCommunication devComm, EquipmentItemHandler device, String name, long evtId) throws DuplicateIdException {
        super(name);
        // New objects get fresh references, so the event id, an empty report list and a false
        // enabled flag exist before initialize reads them to build the runtime event.
        _eventIdPers = getNewReference(new ZLong(evtId));
        _linkedReportsPers = getNewReference(new ZKeyedList());
        _enabledPers = getNewReference(new ZBoolean(false));

        // default disabled

        initialize(devComm, device);
    }

    /**
     * Creates a new EQMachineEvent by restoring the state from the data input.
     */
    public EQMachineEvent(DataInput in) throws IOException {
        super(in);
        // Bit 1 marks the enabled flag, bit 2 an event id stored as an integer, bit 8 one stored
        // as a long, and bit 4 the report list; references are read in the order enabled, event
        // id, reports, matching writeContent.
        int refMask = in.readByte();

        // restore state
        if ((refMask & 1) != 0) {
            _enabledPers = getReferenceFromDB(in);
        } else {
            _enabledPers = null;
        }

        // eventid
        // older format stores the event id as an integer; it is converted to a long
        if ((refMask & 2) != 0) {
            // An integer-form id is read and copied into a new ZLong reference, so the next
            // writeContent stores it under bit 8; a stored integer 42 becomes ZLong 42.
            ZPersObjectReference eventIdIntReference = getReferenceFromDB(in);
            int evtid = ((ZInteger) getReferenceContent(eventIdIntReference)).getIntValue();
            _eventIdPers = getNewReference(new ZLong(evtid));
        }
        else if ((refMask & 8) != 0) {
            _eventIdPers = getReferenceFromDB(in);
        }
        else {
            _eventIdPers = null;
        }

        if ((refMask & 4) != 0) { // bitmap for links is set -> read list of links
            _linkedReportsPers = getReferenceFromDB(in);
        } else {
            _linkedReportsPers = null;
        }

    }

    /**
     * Returns a new instance of an EQMachineEvent by restoring the state from the data input.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new EQMachineEvent(in);
    }

    @Override
    public void writeContent(DataOutput out) throws IOException {
        super.writeContent(out);

        // Bit 8 is the only id bit written here, never bit 2; with all three references set the
        // mask is 1 | 8 | 4 = 13.
        int refMask = ((_enabledPers != null) ? 1 : 0)
                | ((_eventIdPers != null) ? 8 : 0)
                | ((_linkedReportsPers != null) ? 4 : 0);

        out.writeByte(refMask);

        // save reference states
        if (_enabledPers != null) {
            _enabledPers.writeContent(out);
        }

        if (_eventIdPers != null) {
            _eventIdPers.writeContent(out);
        }

        if (_linkedReportsPers != null) {
            _linkedReportsPers.writeContent(out);
        }
    }

    @Override
    public void freeInstance() {
        // nothing to do
    }

    @Override
    public void freeLink(boolean deep) {
        super.freeLink(deep);
        // Each linked report is freed before the list that holds them is freed.
        ZKeyedList<EQMachineReport> linkedReports = getLinkedReports();
        if (linkedReports != null) {
            Enumeration<EQMachineReport> elements = linkedReports.elements();
            while (elements.hasMoreElements()) {
                elements.nextElement().freeLink(deep);
            }
            linkedReports.freeLink(deep);
        }
    }

    @Override
    public void initialize(DeviceCommunication devComm, EquipmentItemHandler device) throws DuplicateIdException {
        super.initialize(devComm, device);

        if (device != null) {
            // The runtime event is created with the stored id and name and a false third argument;
            // the stored enabled state is applied afterwards through initialize(isEnabled()).
            _eqEvent = device.createEquipmentEvent(getEventIdModel().getLongValue(), getName(), false);

            try {
                _eqEvent.setEventListener(this);
            } catch (TooManyListenersException e) {
                // An already registered listener is passed to ErrorManager instead of being
                // thrown, so initialization still links the reports and sets the enabled state.
                ErrorManager.handleError(e, this);
            }

            // Reports are handed over in list order as their runtime EquipmentReport objects.
            EquipmentReport[] reports = new EquipmentReport[getLinkedReports().getElementCount()];
            for (int i = 0; i < reports.length; i++) {
                reports[i] = ((EQMachineReport) getLinkedReports().getElementAt(i)).getEquipmentReport();
            }
            _eqEvent.setLinkedReports(reports); // link the stored reports to the event

            _eqEvent.initialize(isEnabled());
        } else {
            // Without a handler _eqEvent keeps its earlier value, so later changes stay in the
            // persisted models only.
            logWarn("No EquipmentItemHandler available for creating EquipmentEvent");
        }
    }

    @Override
    public void writeContentAscii(DataOutputAscii out) throws IOException {
        // Writes the type name, a parameter list with the identifier and the event id, then a
        // definition block that holds the LinkedReports entry only when at least one report is
        // linked; the enabled flag is not part of this form.
        out.writeBytes(EQMACHINEEVENT);
        out.writeChar(IOConstants.declParamStart);

        IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant) getZIdentifier(), out);
        out.writeChar(IOConstants.listSeparator);
        out.writeBytes("" + getEventId());
        out.writeChar(IOConstants.declParamEnd);
        out.writeChar(IOConstants.definedBy);
        out.writeChar(IOConstants.defStart);
        out.newLine();
        out.incrementIndentation();

        ZKeyedList linkedReportList = getLinkedReports();
        Enumeration reportElements = linkedReportList.elements();
        if (reportElements.hasMoreElements()) {
            writeReportListAscii(reportElements, out);
            out.newLine();
        }
        out.decrementIndentation();

        out.writeChar(IOConstants.defEnd);
    }

    @Override
    public void writeContentXML(DataOutputXML out) throws IOException {
        out.writeBytes("<" + EQMACHINEEVENT);
        XMLOutput.setSchema(out);
        out.writeBytes(" eventId=\"" + getEventId() + "\"");
        // The enabled flag is written as an attribute, and update reads it back under the same
        // name.
        out.writeBytes(" enabled=\"" + getEnabled().getBooleanValue() + "\"");
        out.writeBytes(">");
        out.newLine();
        out.incrementIndentation();

        XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant) getZIdentifier(), out);

        ZKeyedList linkedReportList = getLinkedReports();
        Enumeration reportElements = linkedReportList.elements();
        if (reportElements.hasMoreElements()) {
            // The report identifiers are written as one separated list, which update splits on
            // XMLConstants.listSeparator.
            out.writeBytes("<linkedReportList>");
            XMLHelper.writeListIdentifierXML(reportElements, out);
            out.writeBytes("</linkedReportList>");
            out.newLine();
        }
        out.decrementIndentation();
        out.writeBytes("</" + EQMACHINEEVENT + ">");
        out.newLine();

    }

    @Override
    public void update(Node in, short mode) throws XMLException {
        if (in != null) {
            logInfo("XMLImport : XMLNode[" + in.getNodeName() + "|" + in.getNodeType() + "|" + in.getNodeValue() + "]");
        }

        // Only a node named EQMachineEvent is accepted; any other node, or null, raises an
        // XMLException.
        if (in != null && (in.getNodeName().equals(EQMACHINEEVENT))) {
            XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);

            // The eventId attribute is parsed with new Long, so its text must be a decimal long.
            getEventIdModel().setLongValue(new Long(XMLHelper.getAttributeValue(in, "eventId")));

            try {
                getEnabled().setBooleanValue(new Boolean(XMLHelper.getAttributeValue(in, "enabled")));
            } catch (XMLException ex) {
                // if there is no such attribute, we set enabled to TRUE
                getEnabled().setBooleanValue(true);
            }

            Node linkedReportList = XMLHelper.getElementByTagName(in, "linkedReportList");
            // The list text is taken from the first child node; an absent element or one with no
            // children leaves the linked reports unchanged.
            if (linkedReportList != null && linkedReportList.getChildNodes().item(0) != null) {

                Vector linkedReports = XMLHelper.getArrayValue(linkedReportList.getChildNodes().item(0).getNodeValue(), String.valueOf(XMLConstants.listSeparator));

                Enumeration reportNames = linkedReports.elements();
                while (reportNames.hasMoreElements()) {
                    String nextReportName = (String) reportNames.nextElement();
                    // Each name is resolved through devComm, which only initialize sets, and
                    // linkReport adds it to the persisted list and, if present, to the runtime
                    // event; reports already linked are kept.
                    linkReport(devComm.getReport(nextReportName));
                }

            }
        } else {
            throw new XMLException((short) 1, "Node with tag name <EQMachineEvent> not found!");
        }

    }

    /**
     * Writes LinkedReports, the definedBy character and the report ZIDs between the list start and
     * end characters, with a separator only between entries, so reports A and B give A, separator,
     * B. The enumeration is used up, so each call needs a fresh one.
     */
    public void writeReportListAscii(Enumeration reportElements, DataOutputAscii out) throws IOException {
        out.writeBytes(LINKED_REPORTS);
        out.writeChar(IOConstants.definedBy);
        out.writeChar(IOConstants.listSeparatorStart);

        Enumeration elements = reportElements;

        while (reportElements.hasMoreElements()) {
            ZType report = (ZType) elements.nextElement();
            out.writeBytes(report.getZIdentifier().getZID());
            if (elements.hasMoreElements()) {
                out.writeChar(IOConstants.listSeparator);
            }
        }
        out.writeChar(IOConstants.listSeparatorEnd);
    }

    public EquipmentEvent getEquipmentEvent() {
        return _eqEvent;
    }

    public long getEventId() {
        return getEventIdModel().getLongValue();
    }

    public ZModel getAttrEventId() {
        return getEventIdModel();
    }

    public ZModel getAttrEnabled() {
        return getEnabled();
    }

    public ZModel getAttrLinkedReports() {
        return getLinkedReports();
    }

    public ZLong getEventIdModel() {
        return (ZLong) getReferenceContent(_eventIdPers);
    }

    /**
     * These private setters replace a reference's content between lockModel and unlockModel while
     * holding this object's monitor.
     */
    private synchronized void setEventId(ZLong eventId) {
        lockModel();

        setReferenceContent(_eventIdPers, eventId);

        unlockModel();
    }

    /**
     * Returns the linked reports
     *
     * @return list of linked reports
     */
    public ZKeyedList<EQMachineReport> getLinkedReports() {
        // The keyed list holds EQMachineReport elements, which getLinkedReport looks up by name.
        return (ZKeyedList) getReferenceContent(_linkedReportsPers);
    }

    public EQMachineReport getLinkedReport(String name) {
        return (EQMachineReport) getLinkedReports().getElement(name);
    }

    private synchronized void setLinkedReports(ZKeyedList<EQMachineReport> linkedReports) {
        lockModel();

        setReferenceContent(_linkedReportsPers, linkedReports);

        unlockModel();
    }

    public ZBoolean getEnabled() {
        return (ZBoolean) getReferenceContent(_enabledPers);
    }

    /**
     * Updates the persisted flag first, then passes it to the runtime event if initialize created
     * one; doMthdEnable and doMthdDisable go through here.
     */
    public void setEnabled(boolean enabled) {
        logDebug("Set enabled=" + enabled);
        getEnabled().setBooleanValue(enabled);
        if (_eqEvent != null) {
            _eqEvent.setEnabled(enabled);
        }
    }

    private synchronized void setEnabled(ZBoolean enabled) {
        lockModel();

        setReferenceContent(_enabledPers, enabled);

        unlockModel();
    }

    public boolean isEnabled() {
        return getEnabled().getBooleanValue();
    }

    public void doMthdEnable() {
        logInfo("EQMachineEvent: Enable Event");
        setEnabled(true);
    }

    public void doMthdDisable() {
        logInfo("EQMachineEvent: Disable Event");
        setEnabled(false);
    }

    @Override
    public void eventReceived(EQEventReceivedEvent e) {
        long eventId = e.getEventId();
        logInfo("EQMachineEvent: Event Received with Id " + eventId + " " + e.getEventName());

        // The runtime event calls back here because initialize registered this object as its
        // listener, and handling is passed on to the DeviceCommunication.
        devComm.eqMachineEventReceived(e);
    }

    @Override
    public void synchronize() throws ServiceException {
        // Synchronizing needs the runtime event that initialize creates when given a non-null
        // handler; without it a SecsServiceException with a localized message is thrown.
        if (_eqEvent == null) {
            throw new SecsServiceException("EquipmentEvent not initialized", PacI18n.localize(I18N_EQUIPMENT_NOT_INITIALIZED));
        }

        // Create a new reports array to provide synchronized linking of report with EQEvent
        int i = 0;
        EquipmentReport[] eqReports = new EquipmentReport[getLinkedReports().getElementCount()];
        for (i = 0; i < getLinkedReports().getElementCount(); i++) {
            EQMachineReport mr = (EQMachineReport) getLinkedReports().getElementAt(i);
            eqReports[i] = mr.getEquipmentReport();
        }
        // New report array will hold exact the same elements as _eqEvent object
        _eqEvent.linkReports(eqReports);
        // The reports are relinked first, then the enabled state is set, then synchronize is
        // called on the runtime event.
        _eqEvent.setEnabled(isEnabled());
        _eqEvent.synchronize();
    }

    public void linkReport(EQMachineReport mr) {
        logInfo(String.format("Link Report '%s' to Event '%s'", mr.getName(), getName()));
        // The persisted list is updated even before initialize, so a later initialize includes
        // this report when it builds the runtime link array.
        getLinkedReports().put(mr);
        if (_eqEvent != null) {
            _eqEvent.linkReport(mr.getEquipmentReport());
        }
    }

    public void unlinkReport(EQMachineReport mr) throws ServiceException {
        logInfo(String.format("Unlink Report '%s' from Event '%s'", mr.getName(), getName()));
        ZKeyedList<EQMachineReport> linkedReports = getLinkedReports();
        // The report is removed from the persisted list first; the runtime event is told only when
        // it exists.
        linkedReports.remove(mr);
        if (_eqEvent != null) {
            _eqEvent.unlinkReport(mr.getEquipmentReport());
        }
    }

    @Override
    protected int getNrOfVirtualModels() {
        // There are two virtual models: index 0 uses VMEQMachineEvent with STANDARD usage and
        // index 1 the list adapter with NODE usage; any other index throws
        // ArrayIndexOutOfBoundsException in both lookups.
        return 2;
    }

    @Override
    protected Class getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return VMEQMachineEvent.class;
            case 1:
                return VMEQMachineEventListAdapter.class;
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    @Override
    protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException {
        switch (index) {
            case 0:
                return new ZModelUsage("STANDARD");
            case 1:
                return new ZModelUsage("NODE");
            default:
                throw new ArrayIndexOutOfBoundsException();
        }
    }

    public EQEventReceivedEvent createEQEventReceivedEvent() {
        // Builds the event data from the current linked reports, adding getCopy() of each report's
        // ReportInfo in list order, together with this object's id and name.
        ZList<ReportInfo> infos = new ZList<ReportInfo>();
        Enumeration<EQMachineReport> e = this.getLinkedReports().elements();
        while (e.hasMoreElements()) {
            EQMachineReport report = e.nextElement();
            ReportInfo ri = report.getReportInfo();
            infos.addElement(ri.getCopy());
        }
        return new EQEventReceivedEvent(this, this.getEventId(), this.getName(), infos);
    }
}
