package de.melletor.pac.deo.connector;

import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Basis Implementation of the {@link DeoResourceConnector}
 */
public abstract class BaseDeoResourceConnector implements DeoResourceConnector
{
	
	private static final String BACK_SLASH = "\\";
	private static final String SLASH = "/";

	
	private static final String PACKAGE_SEPARATOR = ".";


	/**
	 * Each version must be one to four characters, each a letter, digit, hyphen or underscore;
	 * String.matches must match the whole string, so "12" and "a-b" pass and "12345" fails.
	 */
	protected static final String VERSION_REG_EXPR = "([a-zA-Z]|[0-9]|[-]|[_]){1,4}";

	protected static final String VERSION_SEPARATOR = "_";
	
	/** Allow access to LOgger in extensions */
	protected final Log _logger = LogFactory.getLog(getClass());

	private final String _basePath;
	
	
	public BaseDeoResourceConnector(String basePath)
	{
		super();
		this._basePath = basePath;
	}

	/**
	 * Verifies the version number
	 * 
	 * 
	 * @param version
	 * @throws DeoResourceConnectorException
	 */
	protected void verifyVersionNumber(String version) throws DeoResourceConnectorException
	{
		// A null version passes unchecked and later adds no suffix to the file name.
		if (version != null)
		{
			if (!version.matches(VERSION_REG_EXPR))
			{
				throw new DeoResourceConnectorException("Invalid version '" + version + "'! "
						+ "Allowed expression: " + VERSION_REG_EXPR);
			}
		}
	}
	
	/**
	 * In the default implementation, the version is appended to the file name.
	 * 
	 * Example for a Script:
	 * 
	 * 	My.groovy | 1.0 will be searched under My_1.0.groovy
	 */
	public final String getTargetFileName(String file, String version)
	{
		String versionPostfix = "";
		if (version != null)
		{
			versionPostfix = VERSION_SEPARATOR + version;
		}
		
		if (file != null)
		{
			int fileTypeIndex = file.lastIndexOf(".");
			// Only the last dot splits off the extension, so "a.b.groovy" with "12" becomes
			// "a.b_12.groovy". A dot at index 0 is not an extension, so ".groovy" becomes
			// ".groovy_12".
			if (fileTypeIndex > 0)
			{
				return file.substring(0, fileTypeIndex) + versionPostfix + file.substring(fileTypeIndex);	
			}
			else
			{
				return file + versionPostfix;
			}
		}
		else
		{
			// With no file name only the suffix is returned, e.g. "_12", or "" when the version is
			// null too.
			return versionPostfix;
		}
	}
	
	
	protected String getBasePath()
	{
		return _basePath;
	}
	
	
	public String getClassName(String subDir, String scriptName, String version)
	{
		// subDir must not be null. At most one leading and one trailing separator is stripped.
		if (subDir.startsWith(SLASH) || subDir.startsWith(BACK_SLASH))
		{
			subDir = subDir.substring(1);
		}
		
		if (subDir.endsWith(SLASH) || subDir.endsWith(BACK_SLASH))
		{
			subDir = subDir.substring(0, subDir.length() - 1);
		}

		// replaceAll takes a regex; "/" is literal here, and "\\\\" below matches one backslash.
		// Example: "/a/b\\c/" with "My.groovy", "12" gives "a.b.c.My_12.groovy".
		subDir = subDir.replaceAll(SLASH, PACKAGE_SEPARATOR);
		subDir = subDir.replaceAll("\\\\", PACKAGE_SEPARATOR);
		
		return subDir + PACKAGE_SEPARATOR + getTargetFileName(scriptName, version);
	}

	
	
	/**
	 * NOT-API
	 * 
	 * @param category
	 * @param subdir
	 * @param file
	 * @param version
	 * @return the content of the resource
	 * @throws DeoResourceConnectorException
	 */
	public byte[] loadResourceContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException
	{
		InputStream inputStream = null;
		try
		{
			URL resource = getResourceConnection(category, subdir, file, version);
			URLConnection resourceConnection = resource.openConnection();

			inputStream = resourceConnection.getInputStream();

			return IOUtils.toByteArray(inputStream);
		}
		catch (IOException ioException)
		{
			// Read failures are wrapped; a failure while closing is only reported, so it cannot
			// replace the result or the first exception.
			throw new DeoResourceConnectorException(ioException.getMessage(), ioException);
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					ErrorManager.handleError(e, this);
				}
			}
		}
	}
	
	

	/**
	 * NOT-API
	 * 
	 * Returns a connection for the script file, which is encoded in a package
	 * hierachy.
	 * 
	 * 
	 * @param category
	 * @param subdir
	 * @param file
	 * @param version
	 * 
	 * @return The URL
	 * @throws DeoResourceConnectorException
	 */
	protected abstract URL getResourceConnection(String category, String subdir, String file, String version) throws DeoResourceConnectorException;
}
