/*
 * Hands a parsed streams document to the collector for its schema version, chosen by overload on
 * the v12, v13 or v14 type. Also provides the shared timestamp parser that those collectors call.
 */
package de.melletor.services.mtconnectclient.data;

import de.melletor.services.mtconnectclient.DataItem;
import de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.List;

public final class DataItemCollector 
{	
	public List<DataItem> collect(final MTConnectStreamsType streamsType)
	{
		return new DataItemCollectorV12().collect(streamsType);
	}
	
	public List<DataItem> collect(final de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType streamsType)
	{
		return new DataItemCollectorV13().collect(streamsType);
	}
	
	public List<DataItem> collect(final de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType streamsType)
	{
		return new DataItemCollectorV14().collect(streamsType);
	}
	
	/**
	 * Converts a timestamp string to an Instant at millisecond precision, or returns null when the
	 * text does not match the pattern.
	 */
	static Instant getTimestamp(final String timestamp) 
	{
		Instant inst;
		try 
		{	
			// The regex keeps only the first three fractional digits, so .1234567Z becomes .123Z.
			// Without this, SimpleDateFormat would read every digit after the dot as one
			// millisecond count. X accepts Z or a numeric offset.
			inst = Instant.ofEpochMilli((new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX").parse(timestamp.replaceFirst("(\\.\\d{3})\\d+", "$1"))).getTime());
		} 
		catch (ParseException e1) 
		{
			inst = null;
		}
		return inst;
	}
}
