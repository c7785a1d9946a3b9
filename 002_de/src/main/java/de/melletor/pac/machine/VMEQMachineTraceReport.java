/*
 * Presents an EQMachineTraceReport to the view layer. Some attributes are handed out directly, and
 * others are wrapped in a listening ZReference. Start and stop go straight to the report; failures
 * are logged and shown to the user. Editing opens a SelectSecsParameters dialog on a copy of the
 * report definition with this object as its listener, and valueChanged then rewrites the live
 * definition and announces the change.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZReference;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.pac.util.PacModalMessage;
import de.melletor.util.error.ErrorManager;

public class VMEQMachineTraceReport extends VMEQMachineItem<EQMachineTraceReport> implements SelectSecsParameters.DialogListener
{
	// i18n Constants
	private static final String I18N_TRACE_REPORT_STARTED = "VMEQMachineTraceReport.TraceReportStarted";

	private static final long serialVersionUID = 1L;

	/**
	 * Tracks which report value the user picked; a negative index from getSelection() is treated
	 * as no selection.
	 */
	private ZSingleSelectionListWrapper<ZModel> _selectableReportValues;

	/**
	 * @param model
	 *        the model
	 */
	public VMEQMachineTraceReport(EQMachineTraceReport model)
	{
		super(model);
		
		ZList<ZModel> listModel =  model.getAttrReportValues();
		
		_selectableReportValues = new ZSingleSelectionListWrapper( listModel );
	}

	public ZModel getAttrTraceId()
	{
		// A new ZReference is created and registered as a change listener on each call, so the
		// view follows later changes to the live trace id.
		ZReference ref = 
			new ZReference( getEQMachineItem().getAttrTraceId(), false );
		getEQMachineItem().getAttrTraceId().addModelChangedListener( ref );
		return ref;
	}
	
	public ZModel getAttrSamplePeriod()
	{
		return getEQMachineItem().getAttrSamplePeriod();
	}
	
	public ZModel getAttrTotalSampleNr()
	{
		return getEQMachineItem().getAttrTotalSampleNr();
	}

	public ZModel getAttrGroupSize()
	{
		return getEQMachineItem().getAttrGroupSize();
	}

	public ZModel getAttrReportDefinition()
	{
		return getEQMachineItem().getAttrReportDefinition();
	}
	
	public ZModel getAttrLastSampleTime()
	{
		ZReference ref = 
			new ZReference( getEQMachineItem().getAttrLastSampleTime(), false );
		getEQMachineItem().getAttrLastSampleTime().addModelChangedListener( ref );
		return ref;
	}

	public ZModel getAttrSamplesDone()
	{
		ZReference ref = 
			new ZReference( getEQMachineItem().getAttrSamplesDone(), false );
		getEQMachineItem().getAttrSamplesDone().addModelChangedListener( ref );
		return ref;
	}
	
	public ZList<ZModel> getAttrReportValues()
	{
		return ((EQMachineTraceReport) getEQMachineItem()).getAttrReportValues();
	}

	
	public ZModel getAttrStarted()
	{
		ZReference ref = 
			new ZReference( getEQMachineItem().getAttrStarted(), false );
		getEQMachineItem().getAttrStarted().addModelChangedListener( ref );
		return ref;
	}

	public void doMthdStart( ZMethodInvoker invoker )
	{
		try
		{
			// Any Throwable is caught, passed to ErrorManager and shown to the invoker, so a
			// failed start never reaches the caller.
			getEQMachineItem().start();
		}
		catch (Throwable th)
		{
			ErrorManager.handleError(th, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", th.getMessage());
		}

	}

	public void doMthdStop( ZMethodInvoker invoker )
	{
		try
		{
			getEQMachineItem().stop();
		}
		catch (Throwable th)
		{
			ErrorManager.handleError(th, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", th.getMessage());
		}
	}
	
	public void doMthdShowReportValues( ZMethodInvoker invoker )
	{
		int index = -1;
		// a list of MachineReportValue are expected for code under this method
		try
		{
			// The index comes from the wrapper built in the constructor over
			// getAttrReportValues().
			index = _selectableReportValues.getSelection();
			if ( index < 0 )
			{
				new PacModalMessage( invoker, "Message", ZConstantString.getConstant("No ReportValue selected !"), 3);
				logInfo("No ReportValues for TraceReport : " + model.getName() );
				return;
			}

			// The selection index is applied to getReportValues(), so this relies on that list
			// holding its elements in the same order as the wrapped one.
			ZModel pvs = ((EQMachineTraceReport) getEQMachineItem()).getReportValues().getElementAt(index);
			// Opens the selected report value in the invoker's view using the "STANDARD" context.
			invoker.connectModel(pvs, new ZModelContext("STANDARD", true) );
		}
		catch (Exception e)
		{
			ErrorManager.handleError(e, this);
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error", e.getMessage());
		}
		
	}
	
	public void doMthdEdit( ZMethodInvoker invoker )
	{
		EQMachineTraceReport traceReport = getEQMachineItem();
		// Only non-started reports are allowed to edit.
		if ( traceReport.isStarted() )
		{
			new PacModalMessage( invoker, "Message", ZConstantString.getConstant(PacI18n.localize(I18N_TRACE_REPORT_STARTED)), 3);
			return;
		}
		// Display a parameter selection dialog for the report definition
		ParameterValueSet pvs = traceReport.getReportDefinition();
		String reportDescription = PacI18n.localize("VMEQMachineTraceReport.EditReportDescription", 
				traceReport.getTraceIdInt(), traceReport.getName());
		// The dialog gets the result of getClone() rather than the live definition; the live
		// definition is only rewritten in valueChanged, reached through the listener passed as the
		// last argument.
		SelectSecsParameters toShow =
				new SelectSecsParameters(
						traceReport.getDeviceCommunication().getMachine(), 
						(ParameterValueSet) pvs.getClone(), 
						reportDescription,
						invoker, 
						this);
		invoker.connectModel( toShow, new ZModelContext("STANDARD", true) );
		// The dialog is connected to the view before waitForInput is called.
		toShow.waitForInput();
		return;
	}

	@Override
	public void valueChanged(ParameterValueSet pvs)
	{
		ParameterValueSet reportDefinition = getEQMachineItem().getReportDefinition();
		// The definition is cleared before insertion, so it ends up holding exactly the values of
		// the new set rather than a merge with the old ones.
		reportDefinition.removeAllParameterValues();
		reportDefinition.insertParameterValueSet(pvs);
		getLogger().debug(String.format("Modified EQMachineTraceReport '%s' (ID: %d). New ValueSet:", 
				getEQMachineItem().getName(), getEQMachineItem().getTraceIdInt()));
		ZList<ParameterValue> attrParameterValueList = pvs.getAttrParameterValueList();
		for (ParameterValue parameterValue : attrParameterValueList)
		{
			getLogger().debug(parameterValue);
		}
		// The event is typed as an attribute change named "ReportDefinition", so views bound to
		// that attribute can refresh.
		fireModelChangedEvent( new CompositeModelChangedEventImpl( this, CompositeModelChangedEvent.typeAttrChanged, "ReportDefinition" ));
	}
	
	/**
	 * @see de.melletor.ZModels.ZModel#getViewDesign()
	 */
	@Override
	public String getViewDesign()
	{
		return "de.melletor.pac.machine.VMEQMachineTraceReport";
	}
}
