package de.melletor.services.base;

import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.util.PropertyHelper;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Composite with logging helpers and a default tree icon derived from the class name.
 */
public class ZObject extends ZComposite
{
	private static final long	serialVersionUID	= 1L;

	public ZObject()
	{
		super();
	}

	public ZObject(ZIdentifierModel id)
	{
		super(id);
	}

	/**
	 * The string id is turned into a constant identifier.
	 */
	public ZObject(String id)
	{
		super(ZConstantString.getConstant(id));
	}

	public ZObject(DataInput in) throws IOException
	{
		super(in);
	}

	/**
	 * Returns the Name of the object. If the object has no Identifier, <code>null</code> is returned.
	 * @return the Name of the object. If the object has no Identifier, <code>null</code> is returned.
	 */
	public String getName()
	{
		ZIdentifierModel identifier = getZIdentifier();
		if (identifier == null)
		{
			return null;
		}
		else
		{
			return identifier.getZID();
		}
	}

	@Override
	public ZKeyedList<ZModel> getInitializedClassProperties()
	{
		ZKeyedList<ZModel> kl = super.getInitializedClassProperties();
		// Without a "NODE_PICTURE", use the configured icon or default to "<SimpleClassName>.gif"
		if (kl.getElement("NODE_PICTURE") == null)
		{
			String className = getClass().getName();
			// For class "de.melletor.Foo" the default is "Foo.gif", and the property key looked up is
			// "Icon.de.znt.Foo".
			String defaultValue = className.substring(className.lastIndexOf(".") + 1) + ".gif";
			String configuredImage = PropertyHelper.getProperty("Icon." + className, defaultValue);
			kl.put(new ZString(ZConstantString.getConstant("NODE_PICTURE"), configuredImage));
		}
		return kl;
	}

	protected Log getLogger()
	{
		// Created on first use from the runtime class, so subclasses log under their own name
		// whichever constructor built them.
		if (_log == null)
		{
			_log = LogFactory.getLog(getClass());
		}
		return _log;
	}

	private Log	_log;

	protected boolean isDebugLogged()
	{
		return getLogger().isDebugEnabled();
	}
	protected boolean isTraceLogged()
	{
		return getLogger().isTraceEnabled();
	}
	protected void logDebug(String message)
	{
		getLogger().debug(message);
	}
	protected void logTrace(String message)
	{
		getLogger().trace(message);
	}
	protected void logInfo(String message)
	{
		getLogger().info(message);
	}
	protected void logError(String message)
	{
		getLogger().error(message);
	}
	protected void logError(String message, Throwable th)
	{
		getLogger().error(message, th);
	}
}
