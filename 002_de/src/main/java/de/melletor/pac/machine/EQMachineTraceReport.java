/*
 * Persists and drives one equipment trace report. Eight persistent references hold the trace id,
 * sample period, sample count, group size, report definition, last sample time, samples done and
 * started flag. Live collection is delegated to an EquipmentTraceReport that the equipment handler
 * creates. The value constructor fills every reference and then calls initialize. The stream
 * constructor restores only the references, so the transient equipment report and value list stay
 * unset until initialize runs. Start and stop flip the persisted flag and forward to the equipment
 * report, received reports go on to the device communication, and the definition can be exported
 * as ASCII or XML and imported from XML.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.XMLOutput;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.secs.DuplicateIdException;
import de.melletor.secs.EquipmentItemHandler;
import de.melletor.secs.EquipmentTraceReport;
import de.melletor.secs.TraceReportInfo;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.secs.events.EQTraceReportListener;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.TooManyListenersException;

import org.w3c.dom.Node;

public class EQMachineTraceReport 
  extends EQMachineItem 
  implements EQTraceReportListener, ZWriteableAscii, ZPersObjectInterface, ZWriteableXML, MachineConstants {

  public static final String VERSION = "";
	static final long serialVersionUID = 774698282437502425L;

	/**
	 * Keywords written by writeContentAscii; the sample period key carries its unit inside the
	 * text.
	 */
	static final String TRACEREPORT = "TraceReport";
	static final String SAMPLE_PERIOD = "Sample_Period_(s)";
	static final String NR_OF_SAMPLES = "Nr_of_Samples";
	static final String REPORTING_GROUP_SIZE = "Reporting_Group_Size";
	static final String REPORTDEFINITION = "ReportDefinition";
	
  /**
   * Localization key for the message of the exception that start throws when no equipment report
   * exists.
   */
  private static final String I18N_EQUIPMENT_NOT_INITIALIZED = "EQMachineTraceReport.EquipmentNotInitialized";

  /**
   * Each reference points to a stored model of the type named in its trailing comment, and the
   * getters cast the content to that type.
   */
  private ZPersObjectReference traceIdPers=null; // ZInteger
	private ZPersObjectReference samplePeriodPers=null; //ZInteger
	private ZPersObjectReference totalSampleNrPers=null; //ZInteger
  private ZPersObjectReference groupSizePers=null; //ZInteger
  private ZPersObjectReference reportDefinitionPers=null; //parameterValueSet
	private ZPersObjectReference lastSampleTimePers=null; //ZString
	private ZPersObjectReference samplesDonePers=null; //ZInteger;
  private ZPersObjectReference startedPers=null; //ZBoolean
  /**
   * Transient fields are not written by writeContent; initialize rebuilds both, and in this class
   * the value list is only created empty and handed out by the getters.
   */
  private transient ZList<ZModel> reportValues = null;
	private transient EquipmentTraceReport _eqTraceReport=null;

  
	/**
	 * Every reference is created before any setter runs, because each setter stores into its
	 * reference. Sample time starts empty, samples done at 0 and started at false, so initialize
	 * sets up the equipment report as not running.
	 */
	public EQMachineTraceReport(DeviceCommunication devComm, EquipmentItemHandler device, String name, int traceId, int samplePeriod, int totalSampleNr, int groupSize, ParameterValueSet reportDef) throws DuplicateIdException {
		super(name);
	  traceIdPers = getNewReference();
		samplePeriodPers = getNewReference();
		totalSampleNrPers = getNewReference();
	  groupSizePers = getNewReference();
	  reportDefinitionPers = getNewReference();
		lastSampleTimePers = getNewReference();
		samplesDonePers = getNewReference();
	  startedPers = getNewReference();
		
		setTraceId(new ZInteger(traceId));
		setSamplePeriod(new ZInteger(samplePeriod));
		setTotalSampleNr(new ZInteger(totalSampleNr));
		setGroupSize(new ZInteger(groupSize));
	  setReportDefinition(reportDef);		
		setLastSampleTime(new ZString(""));
		setSamplesDone(new ZInteger(0));
	  setStarted(new ZBoolean(false));
		
		initialize(devComm,device);
	}


	/**
	 * Reads a one-byte mask with one bit per reference, from 1 for group size up to 128 for trace
	 * id, then one stored reference for each set bit in that order, mirroring writeContent.
	 * readByte sign-extends, so a mask written as 255 reads back as -1, but -1 & 128 is still
	 * non-zero and no bit is lost.
	 */
	public EQMachineTraceReport(DataInput in) throws IOException {
	  super(in);
	  int refMask = in.readByte();

    if ((refMask & 1) != 0) {
	  	groupSizePers = getReferenceFromDB(in);
	  }
	  else {
	    groupSizePers = null;
	  }
	  if ((refMask & 2) != 0) {
	  	lastSampleTimePers = getReferenceFromDB(in);
	  }
	  else {
	    lastSampleTimePers = null;
	  }
	  if ((refMask & 4) != 0) {
	  	reportDefinitionPers = getReferenceFromDB(in);
	  }
	  else {
	    reportDefinitionPers = null;
	  }
	  if ((refMask & 8) != 0) {
	  	samplePeriodPers = getReferenceFromDB(in);
	  }
	  else {
	    samplePeriodPers = null;
	  }
	  if ((refMask & 16) != 0) {
	  	samplesDonePers = getReferenceFromDB(in);
	  }
	  else {
	    samplesDonePers = null;
	  }
	  if ((refMask & 32) != 0) {
	  	startedPers = getReferenceFromDB(in);
	  }
	  else {
	    startedPers = null;
	  }
	  if ((refMask & 64) != 0) {
	  	totalSampleNrPers = getReferenceFromDB(in);
	  }
	  else {
	    totalSampleNrPers = null;
	  }
	  if ((refMask & 128) != 0) {
	  	traceIdPers = getReferenceFromDB(in);
	  }
	  else {
	    traceIdPers = null;
	  }
	}


	public static ZPersObjectInterface getNewInstance(
	  DataInput in)
	  throws IOException {
	  return new EQMachineTraceReport(in);
	}


	/**
	 * Writes the superclass content, then the mask, then the present references in the same bit
	 * order that the stream constructor reads. For example, if only started and trace id are
	 * present, the mask is 32|128 = 160 and two references follow.
	 */
	public void writeContent(DataOutput out) throws IOException{
	  super.writeContent(out);
	  
	  int refMask=
			  (  (groupSizePers!=null) ?1:0)
		  |(  (lastSampleTimePers!=null) ?2:0)
		  |(  (reportDefinitionPers!=null) ?4:0)
		  |(  (samplePeriodPers!=null) ?8:0)
		  |(  (samplesDonePers!=null) ?16:0)
		  |(  (startedPers!=null) ?32:0)
		 	|(  (totalSampleNrPers!=null) ?64:0)
		 	|(  (traceIdPers!=null) ?128:0);
	
	  out.writeByte(refMask);
	  if (groupSizePers!=null) {
			groupSizePers.writeContent(out);
	  }
	  if (lastSampleTimePers!=null) {
			lastSampleTimePers.writeContent(out);
	  }
	  if (reportDefinitionPers!=null) {
			reportDefinitionPers.writeContent(out);
	  }
	  if (samplePeriodPers!=null) {
			samplePeriodPers.writeContent(out);
	  }
	  if (samplesDonePers!=null) {
			samplesDonePers.writeContent(out);
	  }
	  if (startedPers!=null) {
			startedPers.writeContent(out);
	  }
	  if (totalSampleNrPers!=null) {
			totalSampleNrPers.writeContent(out);
	  }
	  if (traceIdPers!=null) {
			traceIdPers.writeContent(out);
	  }
	}


  public void freeInstance() {}


  /**
   * Runs the superclass setup. When a device handler is given, it creates the equipment report
   * from the stored values, with the machine's configuration deciding whether the period is sent
   * in centiseconds. It registers this object as the listener and initializes the report with the
   * persisted started flag, so a restored running report keeps its state. A
   * TooManyListenersException is reported and setup continues. With a null device no equipment
   * report is made, so start throws and stop does nothing. The value list is replaced by a new
   * empty list every time.
   */
  public void initialize(DeviceCommunication devComm, EquipmentItemHandler device) throws DuplicateIdException{
    super.initialize(devComm, device);

    if(device!=null) {
      boolean useCentiSeconds = PacConfig.getSecsTraceReportCentiSeconds(devComm.getMachine().getName());
      _eqTraceReport = device.createEquipmentTraceReport(getTraceIdInt(), getName(), getSamplePeriod().getIntValue(), useCentiSeconds, getTotalSampleNr().getIntValue(), getGroupSize().getIntValue(), getReportDefinition(), false);
      try {
        _eqTraceReport.setTraceListener(this);
      }
      catch (TooManyListenersException e) {
        ErrorManager.handleError(e, this);
      }
      _eqTraceReport.initialize(isStarted()); 
    }
    
    reportValues = new ZList<ZModel>();
  }


	/**
	 * Writes the keyword and a parameter list of identifier and trace id, then an indented block
	 * of period, sample count and group size, one per line. The definition line is written only
	 * when the report definition is non-null.
	 */
	public void writeContentAscii(DataOutputAscii out) throws IOException{
		out.writeBytes(TRACEREPORT);
		out.writeChar(IOConstants.declParamStart);
		IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)(getZIdentifier()),out);
		out.writeChar(IOConstants.listSeparator);
		out.writeBytes("" + getTraceIdInt());
		out.writeChar(IOConstants.declParamEnd);
		out.writeChar(IOConstants.definedBy);
		out.writeChar(IOConstants.defStart);
		out.newLine();
		out.incrementIndentation();
		out.writeBytes(SAMPLE_PERIOD);
		out.writeChar(IOConstants.definedBy);
		out.writeBytes("" + getSamplePeriod().getIntValue());
		out.newLine();
		out.writeBytes(NR_OF_SAMPLES);
		out.writeChar(IOConstants.definedBy);
		out.writeBytes("" + getTotalSampleNr().getIntValue());
		out.newLine();
		out.writeBytes(REPORTING_GROUP_SIZE);
		out.writeChar(IOConstants.definedBy);
		out.writeBytes("" + getGroupSize().getIntValue());
		out.newLine();
		ParameterValueSet reportDef = getReportDefinition();
		if (reportDef!=null){
			out.writeBytes(REPORTDEFINITION);
			out.writeChar(IOConstants.definedBy);
			reportDef.writeContentAscii(out);
			out.newLine();
		}
		
		out.decrementIndentation();
		out.writeChar(IOConstants.defEnd);
	}
  
  
  /**
   * Writes the numeric settings and the definition's name as attributes, then the multi-language
   * identifier, then one traceReportValue element per definition entry. Each such element holds
   * the entry's fully qualified parameter name, which is the layout update reads back. Unlike the
   * ASCII writer, this requires a non-null report definition.
   */
  public void writeContentXML(DataOutputXML out) throws IOException {
    out.writeBytes("<EQMachineTraceReport");
    XMLOutput.setSchema(out);
    out.writeBytes(" traceId=\"" + getTraceIdInt() + "\"");
    out.writeBytes(" samplePeriod=\"" + getSamplePeriod().getIntValue() + "\"");
    out.writeBytes(" nrOfSamples=\"" + getTotalSampleNr().getIntValue() + "\"");
    out.writeBytes(" reportingGroupSize=\"" + getGroupSize().getIntValue() + "\"");
    out.writeBytes(" parameterSetCategoryName=\"" + getReportDefinition().getName() + "\"");   
    out.writeBytes(">");
    out.newLine();
    out.incrementIndentation();
    
    XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(), out);
    
    out.writeBytes("<traceReportValueList>");
    out.newLine();
    out.incrementIndentation();

    ParameterValueSet reportDef = getReportDefinition();
    
    for(int i=0; i<reportDef.getSize(); i++){
      ParameterDefinition pDef = reportDef.getParameterValue(i).getParameterDefinition();
      
      out.writeBytes("<traceReportValue>");
      out.writeBytes(pDef.nameQualifiedTo(null));
      out.writeBytes("</traceReportValue>");
      out.newLine();
    }
    
    out.decrementIndentation();
    out.writeBytes("</traceReportValueList>");
    out.newLine();
    
    out.decrementIndentation();
    out.writeBytes("</EQMachineTraceReport>");
    out.newLine();    
  }


  /**
   * Imports from an EQMachineTraceReport element. Translations and the four numeric attributes are
   * always applied, and are written into the existing ZInteger models in place. Report value names
   * are added only when mode has the structure bit set. A null node, or one with another name,
   * throws XMLException.
   */
  public void update(Node in, short mode) throws XMLException {
    if (in!=null) {
      logInfo("XMLImport : XMLNode[" + in.getNodeName()  +"|" + in.getNodeType() +"|" + in.getNodeValue() +"]");
    }
    if (in!=null && in.getNodeName().equals("EQMachineTraceReport")) {
      //Traverse children;
      XMLHelper.setTranslations(XMLHelper.getElementByTagName(in, "multiLangId"), this);
      // A missing or non-numeric attribute makes new Integer throw NumberFormatException, which is
      // not caught here.
      getTraceId().setIntValue(new Integer(XMLHelper.getAttributeValue(in, "traceId")));
      getSamplePeriod().setIntValue(new Integer(XMLHelper.getAttributeValue(in, "samplePeriod")));
      getTotalSampleNr().setIntValue(new Integer(XMLHelper.getAttributeValue(in, "nrOfSamples")));            
      getGroupSize().setIntValue(new Integer(XMLHelper.getAttributeValue(in, "reportingGroupSize")));                 
            
     if((mode & XMLConstants.mSTRUCTURE) != 0){
       Node traceReportValueListNode = XMLHelper.getElementByTagName(in, "traceReportValueList");
       
       if(traceReportValueListNode != null){
         Node traceReportValueList[] = XMLHelper.getElementsByTagName(traceReportValueListNode, "traceReportValue");
         
         if(traceReportValueList != null){
           for (int i = 0; i < traceReportValueList.length; i++) {
             // The first child node of each element is taken as its text. Names already in the
             // definition are skipped, so importing the same list twice adds no duplicates.
             String traceReportValueName = traceReportValueList[i].getChildNodes().item(0).getNodeValue();
             
             if(getReportDefinition().getParameterValue(traceReportValueName) == null){
               // Names are split at '@'. Two parts, as in "PS@Temp", are read as parameter set and
               // definition of the machine itself. Any other count, as in "R1@PS@Temp", is read as
               // resource, parameter set and definition.
               StringTokenizer st = new StringTokenizer(traceReportValueName, "@");
               
               if(st.countTokens() == 2){ //Equipment Parameter
                 String psName = st.nextToken();
                 String pdName = st.nextToken();
                 
                 // This branch has no catch, so any exception from the lookup or value creation
                 // leaves update.
                 ParameterDefinition pd = getMachine().getParameterSet(psName).getParameterDefinition(pdName);
                 getReportDefinition().insertParameterValue(pd.createValue());
               }
               else{
                 try{                 
                     String resourceName = st.nextToken();
                       
                     MachineResource resource = getMachine().getResource(resourceName);
                     String psName = st.nextToken();
                     ParameterSet ps = resource.getParameterSet(psName);
                     
                     String pdName = st.nextToken();
                     ParameterDefinition pd = ps.getParameterDefinition(pdName);
                         
                     getReportDefinition().insertParameterValue(pd.createValue());
                 }
                 catch(Throwable th){
                   ErrorManager.handleError(th, this);
                   logInfo("XMLImport : WARNING: " + getDeviceCommunication().getMachine().getName() + 
                           " EQMachineTraceReport " + getName() + ": value " + traceReportValueName +
                           " not valid!");
                 }
               }
             }             
           }
         }
       }
     }
    }
    else {
      throw new XMLException((short) 1, "Node with tag name <EQMachineTraceReport> not found!");
    }
  }
  
  
  private Machine getMachine() {
    return getDeviceCommunication().getMachine();
  }


  /**
   * Restarts the equipment report when the persisted flag says it was running. Unlike start, it
   * does not resend period, count or group size, and it assumes initialize has created the
   * equipment report.
   */
  public void synchronize() throws ServiceException {
    //if the tracereport was already started -> reanimate it
    if(isStarted()){
      _eqTraceReport.start();
    }
  }

	public int getTraceIdInt(){
		return getTraceId().getIntValue();
	}		
	
	/**
	 * These attribute accessors expose the stored models as plain ZModel; the list accessor
	 * returns the transient value list.
	 */
	public ZModel getAttrTraceId(){
		return getTraceId();
	}

	public ZModel getAttrSamplePeriod(){
		return getSamplePeriod();
	}
	
	public ZModel getAttrTotalSampleNr(){
		return getTotalSampleNr();
	}
	
	public ZModel getAttrGroupSize(){
		return getGroupSize();
	}
	
	public ZModel getAttrReportDefinition(){
		return getReportDefinition();
	}
	
	public ZModel getAttrLastSampleTime(){
		return getLastSampleTime();
	}
	
	public ZModel getAttrSamplesDone(){
		return getSamplesDone();
	}

  public ZList<ZModel> getAttrReportValues(){
    return getReportValues();
  }

  public ZModel getAttrStarted(){
    return getStarted();
  }

  
	public EquipmentTraceReport getEquipmentTraceReport() {
		return _eqTraceReport;
	}
	
  /**
   * @return Returns the traceId.
   */
  public ZInteger getTraceId() {
    return (ZInteger)getReferenceContent(traceIdPers);
  }
  /**
   * @param traceId The traceId to set.
   */
  private synchronized void setTraceId(ZInteger traceId) {
    // Every private setter follows this sequence of lock, store and unlock inside a synchronized
    // method.
    lockModel();
    setReferenceContent(traceIdPers, traceId);
    unlockModel();
  }
  /**
   * @return Returns the samplePeriod.
   */  
  public ZInteger getSamplePeriod() {
    return (ZInteger)getReferenceContent(samplePeriodPers);
  }
  /**
   * @param samplePeriod The samplePeriod to set.
   */
  private synchronized void setSamplePeriod(ZInteger samplePeriod) {
    lockModel();
    setReferenceContent(samplePeriodPers, samplePeriod);
    unlockModel();
  }
  /**
   * @return Returns the totalSampleNr.
   */
  public ZInteger getTotalSampleNr() {
    return (ZInteger)getReferenceContent(totalSampleNrPers);
  }
  /**
   * @param totalSampleNr The totalSampleNr to set.
   */
  private synchronized void setTotalSampleNr(ZInteger totalSampleNr) {
    lockModel();
    setReferenceContent(totalSampleNrPers, totalSampleNr);
    unlockModel();
  }
  /**
   * @return Returns the groupSize.
   */  
  public ZInteger getGroupSize() {
    return (ZInteger)getReferenceContent(groupSizePers);
  }
  /**
   * @param groupSize The groupSize to set.
   */
  private synchronized void setGroupSize(ZInteger groupSize) {
    lockModel();
    setReferenceContent(groupSizePers, groupSize);
    unlockModel();
  }

  /**
   * @return Returns the reportDefinition.
   */  
  public ParameterValueSet getReportDefinition() {
    return (ParameterValueSet)getReferenceContent(reportDefinitionPers);
  }
  
  /**
   * @param reportDefinition The reportDefinition to set.
   */
  private synchronized void setReportDefinition(ParameterValueSet reportDefinition) {
    lockModel();
    setReferenceContent(reportDefinitionPers, reportDefinition);
    unlockModel();
  }

  /**
   * @return Returns the lastSampleTime.
   */  
  public ZString getLastSampleTime() {
    return (ZString)getReferenceContent(lastSampleTimePers);
  }
  /**
   * @param lastSampleTime The lastSampleTime to set.
   */
  private synchronized void setLastSampleTime(ZString lastSampleTime) {
    lockModel();
    setReferenceContent(lastSampleTimePers, lastSampleTime);
    unlockModel();
  }
  /**
   * @return Returns the samplesDone.
   */  
  public ZInteger getSamplesDone() {
    return (ZInteger)getReferenceContent(samplesDonePers);
  }
  /**
   * @param samplesDone The samplesDone to set.
   */
  private synchronized void setSamplesDone(ZInteger samplesDone) {
    lockModel();
    setReferenceContent(samplesDonePers, samplesDone);
    unlockModel();
  }

  /**
   * @return Returns the reportValues list.
   */
  public ZList<ZModel> getReportValues() {
    // Null until initialize has run.
    return reportValues;
  }
     

  /**
   * @return Returns the started.
   */
  public ZBoolean getStarted() {
    return (ZBoolean)getReferenceContent(startedPers);
  }
  
  /**
   * @param started The started to set.
   */
  public void setStarted(boolean started) {
    // Changes the existing ZBoolean in place instead of replacing the reference. Unlike start and
    // stop, it does not touch the equipment report.
    getStarted().setBooleanValue(started);
  }
  
  /**
   * @param started The started to set.
   */
  private synchronized void setStarted(ZBoolean started) {
    lockModel();
    setReferenceContent(startedPers, started);
    unlockModel();
  }

  /**
   * The flag is set before the equipment report is checked, so it stays true even when the
   * SecsServiceException is thrown. Period, count and group size are pushed to the equipment
   * report before starting it, so values changed by update take effect here.
   */
  public void start() throws ServiceException{
    logInfo("EQMachineTraceReport: Start TraceReport");
    getStarted().setBooleanValue(true);
    
    if(_eqTraceReport != null){
      _eqTraceReport.setSamplePeriod(getSamplePeriod().getIntValue());
      _eqTraceReport.setTotalSampleNr(getTotalSampleNr().getIntValue());
      _eqTraceReport.setGroupSize(getGroupSize().getIntValue());

      _eqTraceReport.start();
    	}
    	else{
    		throw new SecsServiceException("EquipmentTraceReport not initialized", PacI18n.localize(I18N_EQUIPMENT_NOT_INITIALIZED));
    	}
  }
  
  public boolean isStarted(){
    return getStarted().getBooleanValue();
  }

  /**
   * Clears the flag and stops the equipment report when one exists; without one it returns
   * quietly, unlike start.
   */
  public void stop() throws ServiceException{
    logInfo("EQMachineTraceReport: Stop TraceReport");
    getStarted().setBooleanValue(false);

    if(_eqTraceReport != null){
      _eqTraceReport.stop();
	  }    	
  }

  
  // Implementation EQTraceReportListener ----------------------------
  public void traceReportReceived(EQTraceReportEvent e) {
    // Each received report is passed on unchanged to the owning device communication.
    devComm.traceReportReceived(e);
  }
  //-----------------------------------------------------------------

  
  public boolean addParameterValue(ParameterValue value) {
    if(isStarted()==true){
      logInfo("addParameterValue() don't add value: " + value.getParameterDefinition().nameQualifiedTo(null));
      return false;
    }
    
 	  logInfo("addParameterValue() add value: " + value.getParameterDefinition().nameQualifiedTo(null));    
    getReportDefinition().insertParameterValue(value);

    if(_eqTraceReport != null){
      try {
        _eqTraceReport.setValueSet(getReportDefinition());
       } 
      catch (ServiceException e) {
        ErrorManager.handleError(e, this);
      }
    }
    
    return true;
  }

  /**
   * Refused while started, like the single-value method, but without logging. Each entry of the
   * given set is inserted in order. An empty set still resends the definition and returns true.
   */
  public boolean addParameterValueSet(ParameterValueSet set){
    if(isStarted()==true){
      return false;
    }
    
    int anz = set.getSize();
		
    for(int i=0;i<anz;i++){
      getReportDefinition().insertParameterValue(set.getParameterValue(i));
    }
	  
    if(_eqTraceReport != null){
      try {
        _eqTraceReport.setValueSet(getReportDefinition());
    	 }
      catch (ServiceException e) {
        ErrorManager.handleError(e, this);
      }
    }
		
    return true;	
  }

  /**
   * Exactly one virtual model is registered, so index 0 is the only valid index for both lookup
   * methods below.
   */
  protected int getNrOfVirtualModels(){
    return 1;
  }
  
  protected Class<?> getVirtualModelClass(int index) throws ArrayIndexOutOfBoundsException{
    switch(index){
      case 0 : return VMEQMachineTraceReport.class;
      default : throw new ArrayIndexOutOfBoundsException();
    }
  }
  
  protected ZModelUsage getVirtualModelUsage(int index) throws ArrayIndexOutOfBoundsException{
    switch(index){
      case 0 : return new ZModelUsage("STANDARD");
      default : throw new ArrayIndexOutOfBoundsException();
    }
  }


  /**
   * Copies the equipment report's info and adds one value set cloned from its value definition, so
   * the event shares neither with the live report. This requires initialize to have created the
   * equipment report.
   */
  public EQTraceReportEvent createEQTraceReportEvent(){
    EquipmentTraceReport trace = getEquipmentTraceReport();
    TraceReportInfo info = trace.getInfo().getCopy();
    info.addValueSet((ParameterValueSet)info.getValueDef().getClone());

    return new EQTraceReportEvent(trace, info);
  }

  /**
   * After the superclass, passes the same flag to the report definition so its links are freed
   * too; a null definition is skipped.
   */
  public void freeLink(boolean freeLinked) {
    super.freeLink(freeLinked);
    logInfo("freeLink() on referenced machine trace report objects ....");
    ParameterValueSet reportDef = getReportDefinition();
    if(reportDef != null){
      reportDef.freeLink(freeLinked);
    }
  }
    
}
