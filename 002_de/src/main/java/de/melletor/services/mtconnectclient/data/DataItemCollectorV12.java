/*
 * Flattens a version 1.2 streams document into one list of DataItem objects. collect walks every
 * device stream and each of its component streams. For each component it appends the samples, then
 * the conditions, then the events, so the result is grouped per component in that order. Each
 * helper reads the JAXB element list of its own section and gets timestamps through
 * DataItemCollector.getTimestamp. For samples and events the element's local name becomes the
 * type, while for conditions it becomes the fault state. A null document, null streams or a
 * missing section contributes nothing rather than failing.
 */
package de.melletor.services.mtconnectclient.data;

import de.melletor.services.mtconnectclient.ConditionItem;
import de.melletor.services.mtconnectclient.DataItem;
import de.melletor.services.mtconnectclient.EventItem;
import de.melletor.services.mtconnectclient.SampleItem;
import de.melletor.services.mtconnectclient.v12.streams.ComponentStreamType;
import de.melletor.services.mtconnectclient.v12.streams.ConditionListType;
import de.melletor.services.mtconnectclient.v12.streams.ConditionType;
import de.melletor.services.mtconnectclient.v12.streams.DeviceStreamType;
import de.melletor.services.mtconnectclient.v12.streams.EventType;
import de.melletor.services.mtconnectclient.v12.streams.EventsType;
import de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType;
import de.melletor.services.mtconnectclient.v12.streams.SampleType;
import de.melletor.services.mtconnectclient.v12.streams.SamplesType;
import de.melletor.services.mtconnectclient.v12.streams.StreamsType;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public final class DataItemCollectorV12 
{
	/**
	 * Package-private and reached through DataItemCollector.collect. It always returns a new list,
	 * which is empty when there is nothing to read.
	 */
	List<DataItem> collect(final MTConnectStreamsType streamsType)
	{
		List<DataItem> dataItems = new ArrayList<DataItem>();
		if(streamsType != null)
		{
			StreamsType streams = streamsType.getStreams();
			if(streams != null)
			{
				List<DeviceStreamType> deviceStreamTypes = streams.getDeviceStream();
				for(DeviceStreamType deviceStreamType : deviceStreamTypes)
				{					
					List<ComponentStreamType> componentStreamTypes = deviceStreamType.getComponentStream();
					for(ComponentStreamType componentStreamType : componentStreamTypes)
					{
						// This order of calls fixes the output order within a component: samples
						// first, then conditions, then events.
						dataItems.addAll(getSamples(componentStreamType));
						dataItems.addAll(getConditions(componentStreamType));
						dataItems.addAll(getEvents(componentStreamType));
					}	
				}
			}
		}
		return dataItems;
	}
	
	private List<SampleItem> getSamples(final ComponentStreamType componentStreamType)
	{
		List<SampleItem> samples = new ArrayList<SampleItem>();
		SamplesType samplesType = componentStreamType.getSamples();
		if(samplesType != null)
		{
			List<JAXBElement<? extends SampleType>> sampleTypes = samplesType.getSample();
			for(JAXBElement<? extends SampleType> sampleType : sampleTypes)
			{
				SampleType sample = sampleType.getValue();
				String id = sample.getDataItemId();
				String value = sample.getValue();
				String name = sample.getName();
				// The type comes from the JAXB element's qualified name, so a sample inside a
				// <Position> element gets the type "Position".
				String type = sampleType.getName().getLocalPart();
						
				// getTimestamp parses the string form of the timestamp value and yields null if
				// the text does not parse, so a SampleItem may carry a null timestamp.
				Instant timestamp = DataItemCollector.getTimestamp(sample.getTimestamp().toString());
				
				samples.add(new SampleItem(id, name, value, type, timestamp));
			}
		}
		return samples;
	}
	
	private List<ConditionItem> getConditions(final ComponentStreamType componentStreamType)
	{
		List<ConditionItem> conditions = new ArrayList<ConditionItem>();
		ConditionListType conditionListType = componentStreamType.getCondition();
		if(conditionListType != null)
		{
			List<JAXBElement<? extends ConditionType>> conditionTypes = conditionListType.getCondition();
			for(JAXBElement<? extends ConditionType> conditionType : conditionTypes)
			{
				ConditionType condition = conditionType.getValue();
				String id = condition.getDataItemId();
				// For conditions the element name is the fault state: a <Warning> element gives
				// the fault state "Warning". The type comes from condition.getType() instead.
				String faultState = conditionType.getName().getLocalPart();
				String value = condition.getValue();
				String name = condition.getName();
				String type = condition.getType();
						
				Instant timestamp = DataItemCollector.getTimestamp(condition.getTimestamp().toString());
				// The argument order here is id, name, type, value, whereas samples and events
				// pass value before type.
				ConditionItem conditionItem = new ConditionItem(id, name, type, value, timestamp);
				// The fault state is applied through a setter, separately from the constructor
				// arguments.
				conditionItem.setFaultState(faultState);
				conditions.add(conditionItem);
			}
		}
		return conditions;
	}
	
	private List<EventItem> getEvents(final ComponentStreamType componentStreamType)
	{
		List<EventItem> events = new ArrayList<EventItem>();
		EventsType eventsType = componentStreamType.getEvents();
		if(eventsType != null)
		{
			List<JAXBElement<? extends EventType>> eventTypes = eventsType.getEvent();
			for(JAXBElement<? extends EventType> eventType : eventTypes)
			{
				EventType event = eventType.getValue();
				String id = event.getDataItemId();
				String name = event.getName();
				String value = event.getValue();
				// As with samples, the element's local name supplies the event type, so an
				// <Execution> element gives "Execution".
				String type = eventType.getName().getLocalPart();
						
				Instant timestamp = DataItemCollector.getTimestamp(event.getTimestamp().toString());
				
				// Events are appended after samples and conditions of the same component because
				// collect calls this helper last.
				events.add(new EventItem(id, name, value, type, timestamp));
			}
		}
		return events;
	}
}
