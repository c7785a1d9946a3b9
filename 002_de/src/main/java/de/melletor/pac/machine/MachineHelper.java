/*
 * Static helpers for machine code. They read named values from the reports carried by equipment
 * events, build parameter sets and synthetic events, log events and trace reports, and read or
 * write specification values on material components, walking material groups recursively. Report
 * lookups go through getReportValueSet and getValueWithName, so the typed getters share their
 * first-match and null rules. The reject, rework and bonus wafer parameters are cached in static
 * fields on first request, and later calls hand out the result of getClone on them. Missing
 * integers mostly come back as Integer.MIN_VALUE rather than an exception, and the property
 * getters fall back to caller defaults.
 */
package de.melletor.pac.machine;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.deo.triggerprovider.secs.SecsReport;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialComponent;
import de.melletor.pac.material.MaterialDataConstants;
import de.melletor.pac.material.MaterialGroup;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.parameter.DefNumeric;
import de.melletor.pac.parameter.DefString;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueInteger;
import de.melletor.pac.parameter.ValueNumeric;
import de.melletor.pac.parameter.ValueString;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.secs.AlarmInfo;
import de.melletor.secs.ReportInfo;
import de.melletor.secs.TraceReportInfo;
import de.melletor.secs.events.EQEventReceivedEvent;
import de.melletor.secs.events.EQTraceReportEvent;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MachineHelper implements MachineConstants, MaterialDataConstants {
	
	/**
	 * General log category; events and trace reports go to the two separate categories below, so
	 * they can be routed apart from ordinary messages.
	 */
	private static Log LOG = LogFactory.getLog(MachineHelper.class);
	/**
	 * Category named after the class plus "-EventLog"; only logEQEventReceivedEvent writes to it.
	 */
	private static Log EVENTLOG = LogFactory.getLog(MachineHelper.class.getName() + "-EventLog");
	/**
	 * Category named after the class plus "-TraceLog"; only logEQTraceReportEvent writes to it.
	 */
	private static Log TRACELOG = LogFactory.getLog(MachineHelper.class.getName() + "-TraceLog");
	
	/** Slot names, indexed by slot number.
	 */
	public static String[] SA_SLOT_IDS = { "0", "1",  "2",  "3",  "4",  "5",  "6",  "7",  "8",  "9", "10",
												"11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
												"21", "22", "23", "24", "25"
												 };
	
	/** private member for saving parameter of reject wafer 
	 */
	private static ParameterValue _reject_parameter_ = null;

	/** private member for saving parameter of rework wafer 
	 */
	private static ParameterValue _rework_parameter_ = null;
	
	/** private member for saving parameter of bonus wafer 
	 */
	private static ParameterValue _bonus_parameter_ = null;
	/**
	 * Value path in MM repository of wafer rejection flag
	 */
	final public static String REJECT_PV = "MaterialManager@" + REJECT_SPEC_NAME + "@" + REJECT_SPEC_PV;

	/**
	 * Full value path for the rework flag, built the same way as REJECT_PV; getWaferReworkPV looks
	 * the parameter up by this exact path.
	 */
	final public static String REWORK_PV = "MaterialManager@" + REWORK_SPEC_NAME + "@" + REWORK_SPEC_PV;

	/**
	 * Full value path for the bonus flag; getWaferBonusPV looks the parameter up by this exact
	 * path.
	 */
	final public static String BONUS_PV = "MaterialManager@" + BONUS_SPEC_NAME + "@" + BONUS_SPEC_PV;
	
	static ParameterSet createParameterSet(String name)
	{
		return new ParameterSet(name, null);
	}
	
	static void addStringToPSet(ParameterSet pset, String name, String secsID, String value)
	{
		final int STRING = 5;
		// The definition kind comes from the type code held in STRING, and the result is cast to
		// DefString, so that code must yield a string definition or the cast throws.
		DefString pdefs = (DefString)ParameterSet.createParameterDefinition(STRING);
		pdefs.setName(name);
		pdefs.setNameTranslation("SECSVID", secsID);
		// The string is stored as the definition's default value, not as a separate value object.
		ValueString vs = (ValueString)pdefs.getDefaultValue();
		vs.setString(value);
		// Insert failures go to ErrorManager and are not rethrown, so the caller gets no sign that
		// the set lacks the entry.
		try  {
			pset.insertParameterDefinition(pdefs);
		}catch(Exception e) {
			ErrorManager.handleError(e, MachineHelper.class );
		}
	}
	
	static DefNumeric addIntToPSet(ParameterSet pset, String name, String secsID, int value)
	{
		final int INT = 3;
		// Same pattern as addStringToPSet, with the code held in INT and a cast to DefNumeric.
		DefNumeric pdefn = (DefNumeric)ParameterSet.createParameterDefinition(INT);
		pdefn.setName(name);
		pdefn.setNameTranslation("SECSVID", secsID);
		ValueNumeric vn = (ValueNumeric)pdefn.getDefaultValue();
		try {
			// setNumber can throw, so it sits in the same try as the insert; if it throws, the
			// definition is never inserted.
			vn.setNumber(new Integer(value));
			pset.insertParameterDefinition(pdefn);
		}catch(Exception e) {
			ErrorManager.handleError(e, MachineHelper.class );
		}
		// The definition is returned even when setNumber or the insert failed, so callers such as
		// setDefaultValueCAName can still work on it.
		return pdefn;
	}

	static void setDefaultValueCAName(ParameterDefinition pDef, String caName)
	{
		// Names the control algorithm on the definition's default value, e.g. on the DefNumeric
		// that addIntToPSet returns.
		pDef.getDefaultValue().setAssignedControlAlgorithmName(caName);
	}
	
	/** get the report valueset from the event 
	 *  @param event the EQEvent which should have a report
	 *  @param index if more than one report is this the index of the wanted report
	 *  @return the parameterValueSet of the report with index <code>index</code> (counting from zero) or null when invalid
	 */
	public static ParameterValueSet getReportValueSet(EQEventReceivedEvent event, int index)
	{
		final ZList reportInfos = event.getReportInfos();
		// An index at or past the report count gives null, e.g. index 2 with two reports; a
		// negative index is not checked and goes straight to getElementAt.
		if( reportInfos.getElementCount() <= index ) {
			return null;
		}
		
		final ReportInfo info = (ReportInfo)reportInfos.getElementAt(index);
		if( info == null ) {
			return null;
		}
		
		return info.getValueSet();
	}

	public static ParameterValue getValueWithName(ParameterValueSet pvs, String name)
	{
		// Defaults to exact matching on the full qualified name.
		return getValueWithName(pvs, name, true);
	}
	
	/** get a parameter with a special name
	 * @param pvs the parameter valueset with parameters
	 * @param name the name of the wanted parameter
	 * @param fullQualName flag if name should be compared to full qualified name or to short name
	 */
	public static ParameterValue getValueWithName(final ParameterValueSet pvs, final String name, final boolean fullQualName)
	{
		if( pvs == null ) {
			return null;
		}
		
		final int size = pvs.getSize();
		
		// Linear scan in set order that returns the first match, so when names repeat, the lowest
		// index wins.
		for(int i = 0 ;  i < size ; i++) {
			if( fullQualName ) {
				if( pvs.getParameterValue(i).getName().equals( name ) ) {
					return pvs.getParameterValue(i);
				}
			}
			else {
				// Short-name mode is a suffix test, so "ID" also matches "LotID"; the first suffix
				// hit in set order is returned.
				if( pvs.getParameterValue(i).getName().endsWith( name )) {
					return pvs.getParameterValue(i);
				}
			}
		}
		return null;
	}
	
	public static String getStringFromValueSet(ParameterValueSet pvs, String name)
	{
		ValueString vs;
		
		try {
			// A value of another type makes the cast throw; that is caught, logged and turned into
			// null, the same result as a missing value.
			vs = (ValueString)MachineHelper.getValueWithName(pvs, name);
		}
		catch(ClassCastException cce) {
			ErrorManager.handleError(cce, MachineHelper.class);
			LOG.info("Parameter " + name + " is no ValueString");
			return null;
		}
		
		if( vs == null ) {
			LOG.info("Parameter " + name + " not contained in trace report");
			return null;
		}
		
		// Leading and trailing whitespace is removed, e.g. " A12 " becomes "A12".
		return vs.getString().trim();
	}
	
	public static Number getNumberFromValueSet(ParameterValueSet pvs, String name)
	{
		ValueNumeric vs;
		
		try {
			vs = (ValueNumeric)MachineHelper.getValueWithName(pvs, name);
		}
		catch(ClassCastException cce) {
			ErrorManager.handleError(cce, MachineHelper.class);
			LOG.info("Parameter " + name + " is no ValueNumeric");
			return null;
		}
		
		if( vs == null ) {
			// The log line tolerates a null set, since getValueWithName already returned null for
			// it.
			LOG.info("Parameter " + name + " not contained in ParameterValueSet " + (pvs == null ? null : pvs.getName()) );
			return null;
		}
		
		return vs.getNumber();
	}

	/** Get a parameter with a special name from the variable data of an event.
	* This method searches the event for report infos with a parameter valueset.
	* If the parameter is found in one of the reports the method returns the parameter.
	*
	* @param event the event received from the equipment.
	* @param name the name of the wanted value
	* @return the first <code>ParameterValue</code> with the wanted name, or null if no parameter with the name is found
    */
	public static ParameterValue getValueFromReport(EQEventReceivedEvent event, String name)
	{
		return getValueFromReport(event, name, true);
	}

	public static ParameterValue getValueFromReport(final EQEventReceivedEvent event, final String name, final boolean fullQualName)
	{
		// Every report is searched by index and the first hit is returned, so report order decides
		// which value wins when several reports carry the same name.
		final int count = event.getReportInfos().getElementCount();

		for(int i = 0; i < count ; i++) {
			// A report slot holding null yields a null set, which getValueWithName turns into
			// null, so the loop moves on to the next report.
			final ParameterValueSet pvs = getReportValueSet(event, i);
			final ParameterValue pv = getValueWithName(pvs, name, fullQualName);
			if( pv != null ) {
				return pv;
			}
		}
		return null;
	}

	public static ParameterValue getValueFromReport(EQEventReceivedEvent event, String reportName, String name)
	{
		// The report is chosen by name, and the value inside it is then matched on its full
		// qualified name only.
		ParameterValueSet pvs = getReportValueSet(event, reportName);
		
		if( pvs == null ) {
			LOG.info("no report named <" + reportName + "> found");
			return null;
		}
		else {
			return getValueWithName(pvs, name);
		}
	}

	/** Get an int from an <code>EQEvent</code>
	 */
	public static int getIntFromReport(EQEventReceivedEvent event, String name)
	{
		return getIntFromReport(event, name, true);
	}

	/** Get an int from an <code>EQEvent</code>
	 */
	public static int getIntFromReport(final EQEventReceivedEvent event, final String name, final boolean fullQualName)
	{
		// Unlike getNumberFromReport, a non-numeric value is not caught here, so the
		// ClassCastException reaches the caller.
		final ValueNumeric n = (ValueNumeric)getValueFromReport(event, name, fullQualName);
		if( n == null ) {
			LOG.info("ERROR: no Parameter " + name + " found" );
		    // Callers detect a missing value by comparing with Integer.MIN_VALUE.
		    return Integer.MIN_VALUE;
		}
		// intValue truncates non-integral numbers, e.g. 2.9 becomes 2.
		return n.getNumber().intValue();
	}

	/** Get a number from an <code>EQEvent</code>
	 */
	public static Number getNumberFromReport(EQEventReceivedEvent event, String name)
	{
		return getNumberFromReport(event, name, true);
	}

	/** Get a number from an <code>EQEvent</code>
	 */
	public static Number getNumberFromReport(final EQEventReceivedEvent event, final String name, final boolean fullQualName)
	{
		ValueNumeric n;
		try  {
			n = (ValueNumeric)getValueFromReport(event, name, fullQualName);
		}
		catch(ClassCastException ex) {
			ErrorManager.handleError(ex, MachineHelper.class);
			LOG.info("ERROR: Parameter " + name + " is not a ValueNumeric" );
			return null;
		}
		if( n == null ) {
			LOG.info("ERROR: no Parameter " + name + " found" );
			return null;
		}
		return n.getNumber();
	}

	/** Get a string from an <code>EQEvent</code>
	 */
	public static String getStringFromReport(EQEventReceivedEvent event, String name)
	{
		// Searches all reports by full name. A non-string value makes the cast throw to the
		// caller, and unlike getStringFromValueSet the result is not trimmed.
		ValueString vs = (ValueString)getValueFromReport(event, name);
		if( vs == null ) {
			LOG.error("ERROR: no Parameter " + name + " found");
			return null;
		}
		else {
			return vs.getString();
		}
	}

	static EQEventReceivedEvent createEQMachineEvent(String name, int id, String reportName, ProcessMachine machine, String  lotID)
	{

		ZList reports = new ZList();

		// Takes the report's info from the machine's device communication, so the report name must
		// be known there.
		ReportInfo rInfo = machine.getDeviceCommunication().getReport(reportName).getReportInfo();

		ParameterValueSet pvs = rInfo.getValueSet();
		// The report must contain a value named exactly "LotID" that is a ValueString; otherwise
		// the cast or the setString call on null throws.
		ParameterValue val = MachineHelper.getValueWithName(pvs, "LotID");
		((ValueString)val).setString(lotID);

		if (reportName != null) {
			reports.addElement(rInfo);
		}

		// The event has the machine as its source and carries the given id, name and the report
		// list.
		EQEventReceivedEvent event = new EQEventReceivedEvent(machine, id, name, reports);

		return event;
	}

	public static ParameterValueSet getReportValueSet(EQEventReceivedEvent event, String name)
	{
		ZList reportInfos = event.getReportInfos();
		final int count = reportInfos.getElementCount();

		for(int i = 0 ; i < count; i++) {
			ReportInfo ri = (ReportInfo)reportInfos.getElementAt(i);
			// Exact, case-sensitive match on the report name; the first matching report's set is
			// returned.
			if( ri.getReportName().equals(name) ) {
				return ri.getValueSet();
			}
		}

		return null;
	}
	
	static void logEQTraceReportEvent(EQTraceReportEvent event)
	{
		TraceReportInfo trInfo = event.getTraceInfo();
		// Writes the trace name and group size, then one parenthesized line per non-null value
		// set, enclosed in braces.
		TRACELOG.info(trInfo.getTraceName() + "[" +trInfo.getGroupSize() + "]=\n{");
		
		Enumeration<ParameterValueSet> e = trInfo.getValueSets();
		while(e.hasMoreElements()) {
			ParameterValueSet set = e.nextElement();
			if( set != null ) {
				// The 100 passed to StringBuffer is only its initial capacity; printAll may grow
				// it.
				TRACELOG.info("(" + set.printAll(new StringBuffer(100)) +")");
			}
		}
		TRACELOG.info("}");
	}
	
	static void logEQEventReceivedEvent(EQEventReceivedEvent event)
	{
		SecsReport[] assignedReports = event.getAssignedReports();
		// Header line with the event name and its number of assigned reports, e.g. "E1[2]",
		// followed by one line per report between braces.
		EVENTLOG.info(event.getEventName() + "[" + assignedReports.length + "]" );
		EVENTLOG.info("{");
		for( int index = 0 ; index < assignedReports.length ; index++ ) {
			final SecsReport report = (SecsReport)assignedReports[index];
			try  {
				final String content = new String(report.getPropertyContainer().toXml());
				EVENTLOG.info("Report " + report.getName() + " " +  content);
			}
			catch(Exception e) {
				// A report that fails to serialize is reported against that report and skipped, so
				// the remaining reports are still logged.
				ErrorManager.handleError(e, report);
			}
		}
		EVENTLOG.info("}");
	}

	static void setMaterialStateRec(MaterialComponent mc, String state)
	{
		if( mc instanceof MaterialGroup ) {
			// Depth-first: members of a group are set before the group itself, so every nested
			// component ends in the same state.
			for(Enumeration e = ( (MaterialGroup)mc).materialComponentElements(); e.hasMoreElements();) {
				setMaterialStateRec((MaterialComponent)e.nextElement(), state);
			}
		}
		mc.setState(state);
	}

	public static boolean setWaferType(String lotId, int waferType)
	{
		// The lookup passes 0 as its second argument. A component that is not a Lot makes the cast
		// throw, and a null result is turned into false by the overload.
		Lot lot = (Lot)MachineManager.getMachineManager().getMaterialManager().getMaterialComponent(lotId, 0);
		return MachineHelper.setWaferType(lot, waferType);
	}

	public static boolean setWaferType(MaterialComponent mc, int waferType)
	{
		if( mc == null ) {
			LOG.info("ERROR: cannot set wafertype, lot is null");
			return false;
		}
		// Writes the int spec value "WaferType" through setSpecValueInt, which returns false if
		// that value is missing or is not an int.
		return MachineHelper.setSpecValueInt(mc, "WaferType", waferType);
	}

	public static boolean setWaferTypeRec(MaterialComponent mc, int waferType)
	{
		// Members are handled before the group. The result of each call is discarded, and false is
		// returned in every case.
		if( mc instanceof MaterialGroup ) {
			for(Enumeration e = ( (MaterialGroup)mc).materialComponentElements(); e.hasMoreElements();) {
				setWaferTypeRec((MaterialComponent)e.nextElement(), waferType);
			}
		}
		
		setWaferType(mc, waferType);
		return false;
	}

	/**
	 * Special method for all Units, which uses the Reject Parameter to decide, if the
	 * Wafer is Rejected or not.
	 * @return the Parameter of the spec data for waferreject (from material with spec REJECT_SPEC_NAME or "reject-wafer")
	 */
	public static ParameterValue getWaferRejectPV()
	{
		// On the first call, creates a component with id "reject-wafer" and spec REJECT_SPEC_NAME
		// only to reach its specification values; later calls reuse the cached parameter.
		if(_reject_parameter_ == null)
		{
		   MaterialManager mat_man = MaterialManager.getMaterialManager();
		   MaterialComponent reject_wafer = 
				mat_man.createMaterialComponent(1,"reject-wafer","",REJECT_SPEC_NAME);
		   LOG.info("INFO: REJECT wafer with spec(" + REJECT_SPEC_NAME + ") created !!!.");
		   ParameterValueSet pvs = reject_wafer.getSpecificationValueSet();
		   // When the spec set is missing, null is returned and nothing is cached, so the next
		   // call creates another component and tries again.
		   if( pvs == null ) {
		      LOG.info("ERROR: No ParameterValueSet in Spec data.");
	          return null;
		   }
		   _reject_parameter_ = pvs.getParameterValue(REJECT_PV);
		   LOG.info("INFO: PV for REJECT found!!!.");
		}
		// Each call returns the result of getClone on the cached parameter rather than the cached
		// object itself.
		return (ParameterValue)_reject_parameter_.getClone();
	}

	/**
	 * @return the Parameter of the spec data for waferrework (from material with spec REWORK_SPEC_NAME or "rework-wafer")
	 */
	public static ParameterValue getWaferReworkPV()
	{
		// Same lazy caching as getWaferRejectPV, using a component with id "rework-wafer", spec
		// REWORK_SPEC_NAME and path REWORK_PV.
		if(_rework_parameter_ == null)
		{
		   MaterialManager mat_man = MaterialManager.getMaterialManager();
		   MaterialComponent rework_wafer = 
				mat_man.createMaterialComponent(1,"rework-wafer","",REWORK_SPEC_NAME);
		   LOG.info("INFO: REWORK wafer with spec(" + REWORK_SPEC_NAME + ") created !!!.");
		   ParameterValueSet pvs = rework_wafer.getSpecificationValueSet();
		   if( pvs == null ) {
		      LOG.info("ERROR: No ParameterValueSet in Spec data.");
	          return null;
		   }
		   _rework_parameter_ = pvs.getParameterValue(REWORK_PV);
		   LOG.info("INFO: PV for REWORK found!!!.");
		}
		return (ParameterValue)_rework_parameter_.getClone();
	}

	/**
	 * @return the Parameter of the spec data for waferbonus (from material with spec BONUS_SPEC_NAME or "bonus-wafer")
	 */
	public static ParameterValue getWaferBonusPV()
	{
		// Same lazy caching as getWaferRejectPV, using a component with id "bonus-wafer", spec
		// BONUS_SPEC_NAME and path BONUS_PV.
		if(_bonus_parameter_ == null)
		{
		   MaterialManager mat_man = MaterialManager.getMaterialManager();
		   MaterialComponent bonus_wafer = 
				mat_man.createMaterialComponent(1,"bonus-wafer", "", BONUS_SPEC_NAME);
		   LOG.info("INFO: BONUS wafer with spec(" + BONUS_SPEC_NAME + ") created !!!.");
		   ParameterValueSet pvs = bonus_wafer.getSpecificationValueSet();
		   if( pvs == null ) {
		      LOG.info("ERROR: No ParameterValueSet in Spec data.");
	          return null;
		   }
		   _bonus_parameter_ = pvs.getParameterValue(BONUS_PV);
		   LOG.info("INFO: PV for BONUS found!!!.");
		}
		return (ParameterValue)_bonus_parameter_.getClone();
	}
  

	/**
	 * @param padName name of pad in environment
	 * @return true if name starts with Pad
	 */
	public static boolean isPadNameOk(String padName) {
		// Case-sensitive prefix test: "Pad1" passes and "pad1" fails; a null name throws.
		if(padName.startsWith("Pad")) {
			return true;
		}
		return false;
	}

    /**
	 * Reads value of material parameter value with given name. Value will not be
	 * found in own parameters but in the parameters of its specification.
	 * @param mc The material component whose parameter value must be read
	 * @param valName the name of the parameter
	 */
	public static int getSpecValueInt(MaterialComponent mc, String valName) {
		// A null component gives -1, while a missing or non-int value gives Integer.MIN_VALUE, so
		// callers must allow for both markers.
		if( mc == null ) {
			LOG.info("ERROR: cannot get wafertype from  lot null");
			return -1;
		}
		ParameterValueSet pvs = mc.getSpecificationValueSet();
		// A missing spec set is only logged; the lookup below then gets null and ends in the
		// missing-value result.
		if( pvs == null ) {
			LOG.info(mc.getId() + " has no specification value set");
		}
		ValueNumeric value = (ValueNumeric) MachineHelper.getValueWithName(pvs, valName);
		if( value == null ) {
			LOG.info("WARNING: Value " + valName + " does not exist in specValues of " +mc.getId());
			return Integer.MIN_VALUE;
		}

		// Only numeric type 3 is read, the same type that setSpecValueInt writes; other numeric
		// kinds give Integer.MIN_VALUE.
		if( value.getNumericType() != 3 ) {
			return Integer.MIN_VALUE;
		}

		if( value == null ) {
			LOG.info("Error: cannot find Parameter '" + valName + "'");
			return Integer.MIN_VALUE;
		}
		else {
			return value.getNumber().intValue();
		}
		
	}

	public static boolean setSpecValueInt(MaterialComponent mc, String valName, int newVal)
	{
		if( mc == null ) {
			LOG.info("ERROR: cannot set "+valName+", mc is null");
			return false;
		}
		
		LOG.info("setting value " + valName + " to " + newVal);
		ParameterValueSet pvs = mc.getSpecificationValueSet();
		if( pvs == null ) {
			LOG.info(mc.getId() + " has no specification value set");
			return false;
		}
		
		// A value of that name that is not numeric makes the cast throw to the caller instead of
		// returning false.
		ValueNumeric value = (ValueNumeric) MachineHelper.getValueWithName(pvs, valName);

		if( value == null ) {
			LOG.info("Error: cannot find Parameter '" + valName + "'");
			return false;
		}

		// numeric type 3 denotes an int value
		if( value.getNumericType() != 3 ) {
			LOG.info("value " + valName + " is no int value");
			return false;
		}

		((ValueInteger)value).setNumeric(newVal);
		return true;
		
	}
  
	public static boolean setSpecValueNumeric(MaterialComponent mc, String valName, Number newVal)
	{
		if( mc == null ) {
			LOG.info("ERROR: cannot set "+valName+", mc is null");
			return false;
		}
		
		// newVal must not be null, because its longValue is taken for the log line first, e.g. 3.7
		// is logged as 3.
		LOG.info("setting value " + valName + " to " + newVal.longValue());
		ParameterValueSet pvs = mc.getSpecificationValueSet();
		if( pvs == null ) {
			LOG.info(mc.getId() + " has no specification value set");
			return false;
		}
		
		ValueNumeric value = (ValueNumeric)MachineHelper.getValueWithName(pvs, valName);

		if( value == null ) {
			LOG.info("Error: cannot find Parameter '" + valName + "'");
			return false;
		}
		
		try  {
			// setNumber performs the type check, and its InvalidTypeException is handled and
			// turned into false.
			value.setNumber(newVal);
		}
		catch(InvalidTypeException ivtexc) {
			ErrorManager.handleError(ivtexc, MachineHelper.class);
			return false;
		}
		
		return true;
	}
	
	public static boolean setSpecValueStringRec(MaterialComponent mc, String valName, String newVal)
	{
		// Members are set before the group. The result of each call is discarded, and false is
		// returned in every case.
		if( mc instanceof MaterialGroup ) {
			for(Enumeration e = ( (MaterialGroup)mc).materialComponentElements(); e.hasMoreElements();) {
				setSpecValueStringRec((MaterialComponent)e.nextElement(), valName, newVal);
			}
		}

		setSpecValueString(mc, valName, newVal);
		return false;
	}

	public static boolean setSpecValueString(MaterialComponent mc, String valName, String newVal)
	{
		if( mc == null ) {
			LOG.info("ERROR: cannot set "+valName+", mc is null");
			return false;
		}
		
		LOG.info("setting value " + valName + " to " + newVal);
		ParameterValueSet pvs = mc.getSpecificationValueSet();
		if( pvs == null ) {
			LOG.info(mc.getId() + " has no specification value set");
			return false;
		}

		ParameterValue value = MachineHelper.getValueWithName(pvs, valName);
		
		if( value == null ) {
			LOG.info("Error: cannot find Parameter '" + valName + "'");
			return false;
		}

		// Checked with instanceof rather than cast, so a value of the wrong type gives false
		// instead of throwing.
		if( !( value instanceof ValueString) ) {
			LOG.info(valName + " is not a ValueString!"); 
			return false;
		}
		
		((ValueString)value).setString(newVal);
		return true;
	}
  
	static void noImplement(String method)
	{
		// Always throws, so a call to it never returns normally.
		throw new RuntimeException("method "+method+"() is not implemented");
	}

	static String getSlotId(int i)
	{
		// Any index outside the array maps to "UNKNOWN", e.g. -1 or 26 with the 26 entries 0 to
		// 25; inside it, index 7 gives "7".
		if( (i < 0) || (i >= SA_SLOT_IDS.length) ) {
			return "UNKNOWN";
		}
		else {
			return SA_SLOT_IDS[i];
		}
	}
  
	public static void freeSpecValuesRec(MaterialComponent mc)
	{
		if( mc instanceof MaterialGroup ) {
			for(Enumeration e = ( (MaterialGroup)mc).materialComponentElements(); e.hasMoreElements();) {
				freeSpecValuesRec((MaterialComponent)e.nextElement());
			}
		}
		
		// Members are freed before the group. A freeLinks failure is reported for that component
		// only and does not stop the walk.
		ParameterValueSet pvs = mc.getSpecificationValueSet();
		if( pvs != null ) {
			try  {
				pvs.freeLinks(false);
			}
			catch(Exception e) {
				ErrorManager.handleError(e, MachineHelper.class);
			}
		}
	}

	public static boolean getBoolProperty(String key, boolean defaultValue)
	{
		String result = PropertyHelper.getProperty(key);

		if(result != null) {
			// Only "true" or "false", in any letter case, count; any other text such as "yes", or
			// a missing key, gives defaultValue.
			if(result.equalsIgnoreCase("true")) {
				return true;
			}
			if(result.equalsIgnoreCase("false")) {
				return false;
			}
		}

		return defaultValue;
		
	}
	
	public static int getIntProperty(String key, int defaultValue)
	{
		int result = getIntProperty(key);
		
		// A value that parses to exactly Integer.MIN_VALUE is treated as missing, because the
		// one-argument form uses that as its not-found marker.
		if( result == Integer.MIN_VALUE ) {
			return defaultValue;
		}
		else {
			return result;
		}
	}

	public static int getIntProperty(String key)
	{
		int iVal=Integer.MIN_VALUE;
		String value = PropertyHelper.getProperty(key);

		if( value != null ) {
			try {
				// A parse failure, e.g. "12a", is logged and leaves the Integer.MIN_VALUE marker
				// in place.
				iVal = Integer.parseInt(value);
			}
			catch(Exception e) {
				LOG.info("invalid property '" + key + "'='" + value + "'");
				ErrorManager.handleError(e, MachineHelper.class);
			}
		}
		return iVal;
	}

	static void addAlarmInfo(Machine machine, AlarmInfo alarmInfo) 
	{
	   LOG.info("adding alarmInfo " + alarmInfo.getAlarmName() + " to  machine " + machine.getName());
	   // Logs the alarm name before delegating to the machine, so alarmInfo and machine must not
	   // be null.
	   machine.addAlarmInfo(alarmInfo);
	}
	
	public static ZList getAlarmInfos(Machine machine)
	{
		return machine.getAlarmInfos();
	}

	/**
	 * Check, if the recipe for this process job works with material.
	 * @param job
	 * @return true, if the recipe tree of the job is marked as working with material.
	 */
	public static final boolean withMaterial(ProcessJob job){
		// Follows job, tree node, tree (cast to ProcessJobTree) and recipe tree. A null link
		// throws, and a tree of another type fails the cast.
		return ((ProcessJobTree) job.getProcessJobTreeNode().getTree()).getRecipeTree().isWithMaterial();
	
	}
}
