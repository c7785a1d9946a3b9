/*
 * Picks a concrete connector from a source string and forwards every interface call to it
 * unchanged. A "directory:" source creates a LocalFileResourceConnector rooted at the given
 * directory joined with the base path, and a "classpath:" source creates a
 * ClasspathDeoResourceConnector for the named reference class. The chosen target is fixed at
 * construction, and initialize is also only forwarded, so it must run before the other calls when
 * the target needs it: the classpath target opens its jar there and fails on later calls without
 * it. Any other source is rejected at once with an IllegalArgumentException.
 */
package de.melletor.pac.deo.connector;

import java.io.File;
import java.net.URL;
import java.util.List;

public class DeoResourceConnectorImpl implements DeoResourceConnector 
{
	/**
	 * The platform separator is used, since it only joins a local directory path, e.g.
	 * "directory:/opt/deo" with base "scripts" gives "/opt/deo/scripts" on Unix.
	 */
	private static final char SEPARATOR = File.separatorChar;

	private static final String SOURCE_CLASSPATH_PREFIX = "classpath:";
	private static final String SOURCE_DIRECTORY_PREFIX = "directory:";
	
	/**
	 * The single delegate, chosen by the constructor; no method of this class changes it
	 * afterwards.
	 */
	private final DeoResourceConnector _target;
	
	public DeoResourceConnectorImpl(String basePath, String source) throws ClassNotFoundException 
	{
		// The prefix test ignores case, so "Directory:/x" is accepted, and the substring then cuts
		// by the prefix length; a null source throws a NullPointerException here.
		if (source.toLowerCase().startsWith(SOURCE_DIRECTORY_PREFIX)) 
		{
			final String fullBasePath = source.substring(SOURCE_DIRECTORY_PREFIX.length()) + SEPARATOR + basePath;
			this._target = new LocalFileResourceConnector(fullBasePath);
		}
		else if (source.toLowerCase().startsWith(SOURCE_CLASSPATH_PREFIX)) 
		{
			// E.g. "classpath:com.x.Ref" gives "com.x.Ref", which must be loadable or a
			// ClassNotFoundException leaves this constructor.
			String className = source.substring(SOURCE_CLASSPATH_PREFIX.length());
			this._target = new ClasspathDeoResourceConnector(basePath, className);
		}
		else 
		{
			throw new IllegalArgumentException("Specified source is not supported '" + source + "'." 
					+ " Supported sources: '" + SOURCE_CLASSPATH_PREFIX + "', '" + SOURCE_DIRECTORY_PREFIX + "'.");
		}
	}

	@Override
	public void initialize() throws DeoResourceConnectorException 
	{
		// Must come before the other calls; the classpath target opens its jar here and uses it in
		// every listing and loading method.
		this._target.initialize();
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getVersions(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<String> getVersions(String category, String subdir, String file) throws DeoResourceConnectorException 
	{
		return this._target.getVersions(category, subdir, file);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#loadContent(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] loadContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException 
	{
		return this._target.loadContent(category, subdir, file, version);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#saveContent(java.lang.String, java.lang.String, java.lang.String, java.lang.String, byte[])
	 */
	@Override
	public void saveContent(String category, String subdir, String file, String version, byte[] content) throws DeoResourceConnectorException 
	{
		this._target.saveContent(category, subdir, file, version, content);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#deleteVersion(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteVersion(String category, String subdir, String file, String version) throws DeoResourceConnectorException 
	{
		this._target.deleteVersion(category, subdir, file, version);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#delete(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void delete(String category, String subdir, String fileName) throws DeoResourceConnectorException 
	{
		this._target.delete(category, subdir, fileName);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getLastFileModification(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public long getLastFileModification(String category, String subdir, String filename, String version) 
	{
		return this._target.getLastFileModification(category, subdir, filename, version);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getResourceConnections(java.lang.String, java.lang.String)
	 */
	@Override
	public List<URL> getResourceConnections(String category, String type) throws DeoResourceConnectorException 
	{
		return this._target.getResourceConnections(category, type);
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getTargetFileName(java.lang.String, java.lang.String)
	 */
	@Override
	public String getTargetFileName(String file, String version) 
	{
		return this._target.getTargetFileName(file, version);
	}

	/**
	 * Lets extensions reach the chosen connector directly, e.g. for methods that are not in the
	 * interface.
	 */
	protected DeoResourceConnector getTarget()
	{
		return this._target;
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getClassName(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getClassName(String path, String category, String version) 
	{
		// The arguments are passed by position, so they reach the target as subDir, scriptName and
		// version.
		return this._target.getClassName(path, category, version);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getRelativePath(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public String getRelativePath(String absolutePath, String subDir, String scriptName) 
	{
		return this._target.getRelativePath(absolutePath, subDir, scriptName);
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#loadResourceContent(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] loadResourceContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException 
	{
		return this._target.loadResourceContent(category, subdir, file, version);
	}
	
	@Override
	public boolean isUsePreCompiledClasses() 
	{
		return this._target.isUsePreCompiledClasses();
	}

}
