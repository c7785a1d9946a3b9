/*
 * Builds the WebTarget for a current request, optionally scoped to one equipment. create appends
 * the encoded equipment name and the current segment, then adds the path, at and interval query
 * parameters. It then logs the URL and validates it. Data item ids are turned into an XPath filter
 * that is sent as a path parameter, and isValid rejects a builder that has both ids and an
 * explicit path set.
 */
package de.melletor.services.mtconnectclient.data;

import de.melletor.services.mtconnectclient.MTConnectException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.ws.rs.client.WebTarget;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class CurrentTargetBuilder 
{
	private Log _logger = LogFactory.getLog(CurrentTargetBuilder.class);
	
	private WebTarget _baseTarget;
	private String _equipmentName;
	private String _path;
	private List<String> _dataItemIds;
	/**
	 * -1 marks at and interval as unset. The two are tested differently in create: at is skipped
	 * only when it equals -1, while interval is sent for any value of 0 or more.
	 */
	private int at = -1;
	private int intervallInMilliseconds = -1;
	
	public CurrentTargetBuilder(final WebTarget baseTarget)
	{
		_baseTarget = baseTarget;
	}
	
	public CurrentTargetBuilder setAt(final int at)
	{
		this.at = at;
		return this;
	}
	
	public CurrentTargetBuilder setEquipment(final String equipment)
	{
		_equipmentName = equipment;
		return this;
	}
	
	public CurrentTargetBuilder setIntervall(final int intervallInMilliseconds)
	{
		this.intervallInMilliseconds = intervallInMilliseconds;
		return this;
	}
	
	public CurrentTargetBuilder setPath(final String path)
	{
		_path = path;
		return this;
	}
	
	public CurrentTargetBuilder setIds(final List<String> dataItemIds)
	{
		_dataItemIds = dataItemIds;
		return this;
	}
	
	public WebTarget create() throws MTConnectException
	{
		WebTarget target = _baseTarget;
		// The equipment name is URL-encoded as UTF-8, with a space sent as "%20". The raw name is used
		// only if encoding throws.
		if(_equipmentName != null)
		{
			try 
			{
				target = target.path(URLEncoder.encode(_equipmentName, StandardCharsets.UTF_8.toString()).replace("+", "%20"));
			} 
			catch (UnsupportedEncodingException e) 
			{
				target = target.path(_equipmentName);
			}
		}
		
		target = target
					.path("current");
		
		// An empty path string is treated the same as no path.
		if(_path != null && !_path.isEmpty())
		{
			target = target
						.queryParam("path", _path);
		}
		
		// Ids [x, y] yield //DataItem[@id='x' or @id='y']. Each id is placed between single quotes
		// exactly as given.
		if(_dataItemIds != null && !_dataItemIds.isEmpty())
		{
			StringBuilder pathText = new StringBuilder();
			pathText.append("//DataItem").append("[");
			for(int i=0; i<_dataItemIds.size(); i++)
			{
				String dataItemId = _dataItemIds.get(i);
				
				if(i>0) 
				{
					pathText.append(" or ");
				}
				
				pathText.append("@id='").append(dataItemId).append("'");
			}
			pathText.append("]");
		
			target = target
						.queryParam("path", pathText.toString());
		}
		
		// Only the -1 sentinel is skipped, so any other negative value is still sent as at.
		if(at != -1)
		{
			target = target
						.queryParam("at", at);
		}
		
		// 0 counts as a real interval and is sent, not treated as a default.
		if(intervallInMilliseconds >= 0)
		{
			target = target	
						.queryParam("interval", intervallInMilliseconds);
		}
		
		URI uri = target.getUri();
		
		String text = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + uri.getPath();
		if(uri.getQuery() != null)
		{
			text += "?" + uri.getQuery();
		}
		// The logged text rebuilds the URL from scheme, host, port, path and query only, so any
		// user info or fragment is left out.
		_logger.info(text);
		
		isValid(target);
		
		return target;
	}
	
	private void isValid(final WebTarget target) throws MTConnectException
	{
		// The check is on null, not on emptiness. An empty id list combined with a path still
		// throws, even though the empty list added no parameter.
		if(_dataItemIds != null && _path != null)
		{
			String msg = "Setting an XPath and DataItems at the same time is not allowed.";
			throw new MTConnectException(target.getUri().toString(), msg);
		}
	}
}
