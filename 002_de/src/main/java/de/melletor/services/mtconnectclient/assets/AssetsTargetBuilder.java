/*
 * Builds a JAX-RS WebTarget for an MTConnect assets request from a base target and a schema
 * version. Callers chain the setters, each of which returns the same builder, and then call
 * create. create appends either the asset segment with the requested ids or the assets segment,
 * and adds only the query parameters that were set. It then logs the resulting URL and checks it
 * against the version. Options that were never set stay null and produce no parameter.
 */
package de.melletor.services.mtconnectclient.assets;

import de.melletor.services.mtconnectclient.MTConnectException;
import de.melletor.services.mtconnectclient.SchemataVersion;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.client.WebTarget;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class AssetsTargetBuilder 
{
	private Log _logger = LogFactory.getLog(AssetsTargetBuilder.class);
	
	private WebTarget _baseTarget;
	/**
	 * Boxed so that null means "not set": create adds the parameter only when it is non-null, and
	 * isValid rejects it for V1_2.
	 */
	private Boolean _removed;
	private Integer _count;
	private List<String> _assetIds = new ArrayList<String>();
	private SchemataVersion version;
	private String _assetType;
	
	public AssetsTargetBuilder(final WebTarget baseTarget, SchemataVersion version)
	{
		_baseTarget = baseTarget;
		this.version = version;
	}
	
	public AssetsTargetBuilder setRemoved(final boolean removed)
	{
		_removed = Boolean.valueOf(removed);
		return this;
	}
	
	public AssetsTargetBuilder setCount(final int count)
	{
		_count = Integer.valueOf(count);
		return this;
	}
	
	public AssetsTargetBuilder setAssetIds(final List<String> assetIds)
	{
		if(assetIds != null)
		{
			// Duplicates are dropped and first-occurrence order is kept, so [a, b, a] becomes [a,
			// b]. A null argument leaves the previous ids unchanged.
			_assetIds = assetIds.stream().distinct().collect(Collectors.toList());
		}
		return this;
	}
	
	public AssetsTargetBuilder setAssetType(final String assetType)
	{
		_assetType = assetType;
		return this;
	}
	
	public WebTarget create() throws MTConnectException
	{
		WebTarget target = _baseTarget;
		
		if(!_assetIds.isEmpty())
		{
			// All ids are joined with semicolons into one path segment, so [a, b] gives asset/a;b.
			target = target
						.path("asset")
						.path(String.join(";", _assetIds));
		}
		else
		{
			target = target.path("assets");
		}
		
		if(_count != null)
		{
			target = target
						.queryParam("count", _count.toString());
		}
		
		if(_removed != null)
		{
			target = target
						.queryParam("removed", _removed ? "true" : "false");
		}
		
		if(_assetType != null)
		{
			target = target.queryParam("type", _assetType); 
		}
		
		URI uri = target.getUri();
		
		// URI.getPort returns -1 when the URI has no explicit port, so such a URL is logged with
		// :-1.
		String text = uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort() + uri.getPath();
		if(uri.getQuery() != null)
		{
			text += "?" + uri.getQuery();
		}
		_logger.info(text);
		
		// Validation runs after logging, so a rejected URL still appears in the log before the
		// exception.
		isValid(target);
		
		return target;
	}
	
	private void isValid(final WebTarget target) throws MTConnectException
	{
		// Only V1_2 is restricted here. Any other version accepts both count and removed.
		if(version == SchemataVersion.V1_2)
		{
			if(_count != null)
			{
				String msg = "<count> may only be specified in standard versions 1.3 and newer";
				throw new MTConnectException(target.getUri().toString(), msg);
			}
			if(_removed != null)
			{
				String msg = "<removed> may only be specified in standard versions 1.3 and newer";
				throw new MTConnectException(target.getUri().toString(), msg);
			}
		}
	}
}
