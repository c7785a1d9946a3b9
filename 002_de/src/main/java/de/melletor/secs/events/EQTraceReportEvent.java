/*
 * Exposes a TraceReportInfo as an event so SecsTraceReport consumers can read trace metadata and
 * sampled values. The constructor builds the event identifier from the trace name. Every getter
 * afterwards delegates to that same info object. Its parameter value sets are wrapped into
 * property containers anew on each call, so nothing is cached here.
 */
package de.melletor.secs.events;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.deo.triggerprovider.secs.SecsTraceReport;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ParameterValueSetContainer;
import de.melletor.secs.TraceReportInfo;
import de.melletor.zutil.container.ReadablePropertyContainer;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class EQTraceReportEvent
		extends ZEventObject
		implements SecsTraceReport
{
	private static final long serialVersionUID = 1L;

	private final TraceReportInfo _trdata;

	public EQTraceReportEvent(Object pSource, TraceReportInfo pTrace)
	{
		// pTrace must be non-null, because its trace name is read for the identifier before the
		// field is assigned.
		super(pSource, ZConstantString.getConstant(pTrace.getTraceName()));
		_trdata = pTrace;
	}

	public ZModel getAttrTraceInfo()
	{
		return _trdata;
	}

	public TraceReportInfo getTraceInfo()
	{
		return _trdata;
	}

	@Override
	public String getName()
	{
		return getTraceInfo().getTraceName();
	}

	public int getId()
	{
		return getTraceInfo().getTraceId();
	}

	public float getPeriodInSeconds()
	{
		return getTraceInfo().getSamplePeriodAsFloat();
	}

	public int getTotalSamples()
	{
		return getTraceInfo().getTotalSampleNr();
	}

	public int getSamplesDone()
	{
		return getTraceInfo().getSamplesDone();
	}

	public String getSampleTime()
	{
		return getTraceInfo().getSampleTime();
	}

	public int getGroupSize()
	{
		return getTraceInfo().getGroupSize();
	}

	@Override
	public ReadablePropertyContainer getPropertyContainer()
	{
		// Only the first value set is used; an empty enumeration makes nextElement throw
		// NoSuchElementException.
		Enumeration<ParameterValueSet> valueSets = getTraceInfo()
				.getValueSets();
		return new ParameterValueSetContainer(valueSets.nextElement());
	}

	@Override
	public List<ReadablePropertyContainer> getPropertyContainerList()
	{
		// A fresh list is built per call, one container per value set in enumeration order; no
		// value sets yields an empty list.
		List<ReadablePropertyContainer> result = new ArrayList<ReadablePropertyContainer>();
		Enumeration<ParameterValueSet> valueSets = getTraceInfo()
				.getValueSets();
		while (valueSets.hasMoreElements())
		{
			ParameterValueSet curValueSet = valueSets.nextElement();
			ParameterValueSetContainer propertyContainer = new ParameterValueSetContainer(
					curValueSet);
			result.add(propertyContainer);
		}
		return result;
	}
}
