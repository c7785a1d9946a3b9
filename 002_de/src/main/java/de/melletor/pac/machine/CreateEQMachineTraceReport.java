/*
 * Dialog that creates a trace report: besides name and id it collects a sample period, a sample
 * count and a group size, and hands all five to the device communication. At construction a
 * per-machine PacConfig setting decides whether the period is entered as a float and scaled by
 * 100, or as a plain integer, and it also picks the model type used for the period.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZFloat;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZNumber;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.users.PacUserManager;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.util.error.ErrorManager;

public class CreateEQMachineTraceReport extends CreateEQMachineItemView
{
	private static final long serialVersionUID = -4600335810242286012L;
	//
	//  Language blocks
	//
	private static final String VMDEV_COMM_OP_CRTRACEREP_FAILED = "CreateEQMachineTraceReport.OP_CRTRACEREP_FAILED";

	/**
	 * Holds a ZFloat in centisecond mode and a ZInteger otherwise; confirm reads it the matching
	 * way.
	 */
	ZNumber samplePeriod;
	/**
	 * Default values are 1000 samples and a group size of 1.
	 */
	ZInteger numberOfSamples = new ZInteger(1000);
	ZInteger groupSize = new ZInteger(1);

	private boolean _useCentiseconds;

	public CreateEQMachineTraceReport(ZMethodInvoker invoker, DeviceCommunication deviceComm)
	{
		// Name and id start as empty models, where the other create dialogs are given theirs by
		// the caller.
		super(new ZString(), new ZInteger(), invoker, deviceComm);
		
		// Looked up once from the machine's name, so a later configuration change does not affect
		// an open dialog.
		_useCentiseconds = 
			PacConfig.getSecsTraceReportCentiSeconds(deviceComm.getMachine().getName()); 
		if (_useCentiseconds)
		{
			samplePeriod = new ZFloat(10f);
		}
		else
		{
			samplePeriod = new ZInteger(10);
		}
	}

	@UiAttribute
	public ZModel getSamplePeriod()
	{
		return samplePeriod;
	}
	
	@UiAttribute
	public ZModel getNumberOfSamples()
	{
		return numberOfSamples;
	}
	
	@UiAttribute
	public ZModel getGroupSize()
	{
		return groupSize;
	}

	@Override
	@UiAction
	public void confirm()
	{
		try
		{
			int samplePeriodInt;
			
			if (_useCentiseconds)
			{
				// The float is multiplied by 100 and floored, so 1.25 becomes 125 and the default
				// 10 becomes 1000; in the other mode the integer goes through unchanged.
				samplePeriodInt = (int) Math.floor( samplePeriod.getValue().floatValue() * 100f);
			}
			else
			{
				samplePeriodInt = samplePeriod.getValue().intValue();
			}
			
			// Argument order is name, id, period, sample count, group size.
			deviceComm.createTraceReport(name.getStringValue(), id.getValue()
					.intValue(), samplePeriodInt, numberOfSamples
					.getIntValue(), groupSize.getIntValue());
			this.finishDialog();
		}
		catch (Throwable e)
		{
			PacUserManager.getPacUserManager().showErrorMessage(invoker, "Error",
					PacI18n.localize(VMDEV_COMM_OP_CRTRACEREP_FAILED, 
							name.getStringValue(), id.getValue().intValue(), e.getMessage()));
			ErrorManager.handleError(e, this);
		}
	}
}
