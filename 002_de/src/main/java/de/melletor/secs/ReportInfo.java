/*
 * Holds one SECS report's id, name and parameter value set as persistent references. It is built
 * either from plain values, which also registers it as a view, or by reading the stream that
 * writeContent produces. The stream carries a presence bitmask followed by the references that are
 * set, always in the order id, name, value set. getCopy builds a new report from the current
 * values and can reuse one value set that was handed back earlier through freeValueSet.
 */
package de.melletor.secs;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.triggerprovider.secs.SecsReport;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ParameterValueSetContainer;
import de.melletor.pac.parameter.VMParameterValueSet;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.container.ReadablePropertyContainer;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

public class ReportInfo extends ZLoggableComposite implements ZPersObjectInterface, SecsReport {

	private static final long serialVersionUID = 1L;

	private ZPersObjectReference _reportId;
	private ZPersObjectReference _reportName;
	private ZPersObjectReference _valueSet;
	
	/**
	 * Transient, so writeContent never writes it and it is null after reading from a DataInput;
	 * getCopy reuses it once and then clears it.
	 */
	private transient ParameterValueSet _freeValueSet;
	
	public ReportInfo( int reportId, String reportName, ParameterValueSet valueSet) {
		super( ZConstantString.getConstant( reportName));
		
		_reportId = getNewReference( new ZInteger( reportId));
		_reportName = getNewReference( new ZString( reportName));
		_valueSet = getNewReference( valueSet);
		PacConfig.registerView( this);
	}
	
	/**
	 * Reads superclass content, then the mask, then each reference whose bit is set in the order
	 * id (1), name (2), value set (4); any other order would misalign the stream.
	 */
	public ReportInfo( DataInput in) throws IOException {
		super( in);
		int mask = in.readInt();
		if ((mask & 1) != 0) {
			_reportId = getReferenceFromDB( in);
		} else {
			_reportId = null;
		}
		if ((mask & 2) != 0) {
			_reportName = getReferenceFromDB( in);
		} else {
			_reportName = null;
		}
		if ((mask & 4) != 0) {
			_valueSet = getReferenceFromDB( in);
		} else {
			_valueSet = null;
		}
	}

	public static ZPersObjectInterface getNewInstance( DataInput in) throws IOException {
		return new ReportInfo( in);
	}
	
	public void writeContent( DataOutput out) throws IOException {
		super.writeContent( out);
		// Example: all three references set gives 1+2+4=7; with no name it is 5, and reading back
		// leaves _reportName null.
		int mask =
				(_reportId != null ? 1 : 0 )
				+ (_reportName != null ? 2 : 0)
				+ (_valueSet != null ? 4 : 0);
		out.writeInt( mask);
		if ( _reportId != null) {
			_reportId.writeContent( out);
		}
		if ( _reportName != null) {
			_reportName.writeContent( out);
		}
		if ( _valueSet != null) {
			_valueSet.writeContent( out);
		}
	}

	public void freeInstance() {
	}
	
	/**
	 * If a recycled set is waiting, each of this report's values is paired by position with a
	 * recycled value through copy, and clones are appended when the recycled set runs short. A
	 * recycled set with extra values keeps them and only logs an error. Without a recycled set,
	 * the whole value set is cloned.
	 */
	public ReportInfo getCopy() {
		ParameterValueSet newValues;
		if ( _freeValueSet != null) {
			logDebug( "ReportInfo: reusing ParameterValueSet");
			newValues = _freeValueSet;
			_freeValueSet = null;
			Enumeration srcValues = getObjValueSet().elements();
			Enumeration dstValues = newValues.elements();
			while ( srcValues.hasMoreElements()) {
				ParameterValue srcValue = ( ParameterValue) srcValues.nextElement();
				if ( dstValues.hasMoreElements()) {
					ParameterValue dstValue = ( ParameterValue) dstValues.nextElement();
					srcValue.copy( dstValue);
				} else {
					newValues.insertParameterValue(( ParameterValue)srcValue.getClone());
				}
			}
			if ( dstValues.hasMoreElements()) {
				logError( "ReportInfo: ERROR - dest-valueset has more values as source-valueset");
			}
		} else {
			newValues = ( ParameterValueSet)getObjValueSet().getClone();
		}
		// The name gets its own String instance, and the copy is a fresh report that registers
		// itself as a view in the constructor.
		return new ReportInfo( getReportId(), new String(getReportName()), newValues);
	}
	
	private ZInteger getObjReportId() {
		return ( ZInteger)getReferenceContent( _reportId);
	}
	
	private ZString getObjReportName() {
		return ( ZString)getReferenceContent( _reportName);
	}
	
	private ParameterValueSet getObjValueSet() {
		return ( ParameterValueSet)getReferenceContent( _valueSet);
	}
	
	public ZModel getAttrReportId() {
		return getObjReportId();
	}
	
	public ZModel getAttrReportName() {
		return getObjReportName();
	}
	
	public ZModel getAttrValueSet() {
		// Builds a new view wrapper around the current value set on every call, so the list
		// reflects a later setValueSet.
		return new VMParameterValueSet( getObjValueSet()).getAttrParameterValueList();
	}
	
	public int getReportId() {
		return getObjReportId().getIntValue();
	}
	
	public String getReportName() {
		return getObjReportName().getStringValue();
	}
	
	public ParameterValueSet getValueSet() {
		return getObjValueSet();
	}
	
	public synchronized void setValueSet( ParameterValueSet newValueSet) { 
		lockModel();
		setReferenceContent( _valueSet, newValueSet);
		unlockModel();
	}
	
	/**
	 * Only one set is held, so a second call before getCopy replaces the first.
	 */
	public void freeValueSet( ParameterValueSet valueSet) {
		_freeValueSet = valueSet;
	}
	
	public void freeLink( boolean deep) {
		super.freeLink( deep);
		freeLinkReference( deep, _reportId);
		freeLinkReference( deep, _reportName);
		freeLinkReference( deep, _valueSet);
	}
	
	/**
	 * A null reference, possible after reading a stream whose mask lacked that bit, is skipped.
	 * Errors go to ErrorManager, so freeLink still releases the remaining references.
	 */
	protected final void freeLinkReference( boolean deep, ZPersObjectReference persObjectReference) {
		if ( persObjectReference != null) {
			try {
				persObjectReference.freeLink( deep);
			} catch ( Exception e) {
				ErrorManager.handleError( e, this);
			}
		}
	}

	public String getName() {
		return getReportName();
	}

	public int getRptId() {
		return getReportId();
	}

	public ReadablePropertyContainer getPropertyContainer() {
		return new ParameterValueSetContainer( getValueSet());
	}
}
