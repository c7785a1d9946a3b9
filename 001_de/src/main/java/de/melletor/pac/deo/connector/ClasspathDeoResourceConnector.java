/*
 * Reads versioned DEO resources straight out of the jar file that holds a given reference class,
 * and supports no writes. The constructors only record that class's resource URL, and initialize
 * must run before any other method: it opens the jar as a ZipFile and builds the jar URL prefix,
 * and every listing, loading and URL method after that reads those two fields. Paths are built
 * from the base path, category, subdirectory and versioned file name, all joined with '/'.
 * getVersions and getResourceConnections scan every entry in the jar, while loadContent looks up a
 * single entry by its exact name.
 */
package de.melletor.pac.deo.connector;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class ClasspathDeoResourceConnector extends BaseDeoResourceConnector 
{
	/**
	 * Zip entry names and jar URLs always use '/', whatever the platform separator is.
	 */
	protected static final char SEPARATOR = '/';
	
	/**
	 * In a jar URL, "!/" separates the jar file location from the path of the entry inside it.
	 */
	private static final String URL_SEPARATOR = "!" + SEPARATOR;

	/**
	 * Set by initialize to "jar:file:<jar path>!/"; adding an entry name to it gives a URL that
	 * opens that entry.
	 */
	private String _url4ResourceConnectionPrefix;
	
	/**
	 * Opened by initialize and null until then; every lookup and listing in this class goes
	 * through it.
	 */
	private ZipFile _zippo;

	/**
	 * The resource URL of the reference class file, e.g.
	 * "jar:file:/opt/app/lib/x.jar!/com/x/Ref.class"; initialize derives the jar path from it.
	 */
	private URL _jarUrl;

	/**
	 * Class.forName throws ClassNotFoundException when the name cannot be loaded, so a wrong
	 * reference class fails here rather than in initialize.
	 */
	public ClasspathDeoResourceConnector(String basePath, String referenceClass) throws ClassNotFoundException 
	{
		this(basePath, Class.forName(referenceClass));
	}

	public ClasspathDeoResourceConnector(String basePath, Class<?> referenceClass) 
	{
		this(basePath, getJarUrlFromClass(referenceClass));
	}

	public ClasspathDeoResourceConnector(String basePath, URL jarUrl) 
	{
		super(basePath);
		this._jarUrl = jarUrl;
	}
	
	/**
	 * "com.x.Ref" becomes the absolute resource name "/com/x/Ref.class"; Class.getResource returns
	 * null when no such resource is found, and initialize then fails.
	 */
	public static final URL getJarUrlFromClass(Class<?> referenceClass) 
	{
		return referenceClass.getResource(SEPARATOR + referenceClass.getName().replace('.', SEPARATOR) + ".class");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#initialize()
	 */
	@Override
	public void initialize() throws DeoResourceConnectorException
	{
		this._logger.info("Try to load DEOs from URL: " + _jarUrl);
		try
		{
			// For a jar URL, getPath keeps the inner URL, e.g.
			// "file:/opt/app/x.jar!/com/x/Ref.class"; cutting at "!/" and removing the scheme
			// prefixes leaves "/opt/app/x.jar". A plain file URL has no "!/", so the class file
			// path itself is kept and opening it as a zip fails.
			String jarPath = this._jarUrl.getPath(); 
			int urlSeparatorIndex = jarPath.indexOf(URL_SEPARATOR);
			if (urlSeparatorIndex >= 0)
			{
				jarPath = jarPath.substring(0, urlSeparatorIndex);
			}
			
			jarPath = jarPath.replaceAll("jar\\:", "");
			jarPath = jarPath.replaceAll("file\\:", "");
			
			this._logger.info("Load DEOs from jar file: " + jarPath);
			
			// URLDecoder turns '+' into a space, so a literal '+' is escaped as %2B first:
			// "/opt/my%20app/a+b.jar" decodes to "/opt/my app/a+b.jar".
			this._zippo = new ZipFile(new File(URLDecoder.decode(jarPath.replace("+", "%2B"), "UTF-8")), ZipFile.OPEN_READ);
			
			// The still-encoded path is used here, because the text becomes part of a URL spec and
			// not a file name.
			this._url4ResourceConnectionPrefix = "jar:file:" + jarPath + URL_SEPARATOR;
		}
		catch (Exception e)
		{
			// Any failure, including a null _jarUrl, is passed to the ErrorManager and then
			// rethrown as the checked connector exception.
			ErrorManager.handleError(e, this);
			throw new DeoResourceConnectorException("URL not supported: " + this._jarUrl, e);
		}
	}
	
	/**
	 * Null or empty parts are skipped: base "deo", rootDir "scripts", subdir "" gives
	 * "deo/scripts".
	 */
	protected String getAbsolutePath(String rootDir, String subdir) 
	{
		String path = "";
		path = appendePath(path, getBasePath());
		path = appendePath(path, rootDir);
		return appendePath(path, subdir);
	}

	/**
	 * Joins two parts with '/' and does not trim slashes that are already there; if either part is
	 * null or empty, the other part is returned as it is.
	 */
	protected String appendePath(String root, String path) 
	{
		if (path == null || path.length() == 0) 
		{
			return root;
		}

		if (root == null || root.length() == 0) 
		{
			return path;
		}

		return root + SEPARATOR + path;
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getVersions(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<String> getVersions(String category, String subdir, String fileName) throws DeoResourceConnectorException 
	{
		this._logger.info("loading script " + fileName + " from " + getBasePath() + SEPARATOR + subdir);

		List<String> versions = new ArrayList<String>();

		// The trailing slash keeps "a/b" from matching entries under "a/bc/".
		String path = getAbsolutePath(category, subdir) + SEPARATOR;
		// A linear scan over all jar entries, since a zip file offers no lookup by prefix.
		for (Enumeration<? extends ZipEntry> entries = this._zippo.entries(); entries.hasMoreElements();) 
		{
			ZipEntry zipEntry = entries.nextElement();
			String zipEntryName = zipEntry.getName();
			if (zipEntryName.startsWith(path))
			{
				// lastIndexOf gives -1 when there is no underscore, so versionIndex becomes 0 and
				// the entry is skipped. The dot is searched in the whole entry name, so
				// "deo/s/My_12.groovy" yields "12". Only entries whose name is the versioned name
				// of fileName are taken.
				int versionIndex = zipEntryName.lastIndexOf(VERSION_SEPARATOR) + VERSION_SEPARATOR.length();
				int index = zipEntryName.indexOf(".");
				String version = null;
				if (versionIndex > 0 && index > 0) 
				{
					version = zipEntryName.substring(versionIndex, index);
				}
				else if (versionIndex > 0 && index < 0) 
				{
					version = zipEntryName.substring(versionIndex);
				}
				// The equality check drops entries in deeper folders and entries of other files
				// that share the prefix, e.g. fileName "My.groovy" with version "12" must be
				// exactly "deo/s/My_12.groovy".
				if (version != null && zipEntryName.equals(path + getTargetFileName(fileName, version)))
				{
					versions.add(version);
				}
				this._logger.debug("zip entry version: " + zipEntryName);
			}
		}
		// The sort is by string, so "10" comes before "9".
		Collections.sort(versions);
		return versions;
	}

	/**
	 * Base "deo" with ("scripts", "s", "My.groovy", "12") gives "deo/scripts/s/My_12.groovy"; a
	 * null version gives the unversioned "deo/scripts/s/My.groovy".
	 */
	private String getAbsoluteFilePath(String rootDir, String subdir, String file, String version) 
	{
		String path = getAbsolutePath(rootDir, subdir);
		String versionedFileName = getTargetFileName(file, version);
		return appendePath(path, versionedFileName);
	}
	
	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#loadContent(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public byte[] loadContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException 
	{
		// The version is checked before the lookup, so a version such as "1.0" (the dot does not
		// match the pattern) fails here; a null version is allowed.
		verifyVersionNumber(version);
		
		final String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
		this._logger.debug("loadContent from '" + absoluteFilePath + "'.");

		ZipEntry entry = this._zippo.getEntry(absoluteFilePath);

		InputStream in = null;
		try 
		{
			if (entry == null)
			{
				// A missing entry is raised as an IOException so the catch below wraps it together
				// with the jar name.
				throw new FileNotFoundException(absoluteFilePath);
			}
			in = this._zippo.getInputStream(entry);
			return IOUtils.toByteArray(in);
		} 
		catch (IOException e) 
		{
			throw new DeoResourceConnectorException("Loading content of "	+ absoluteFilePath + " from "+ this._zippo.getName() + " failed with: " + e.getMessage(), e);
		}
		finally
		{
			// closeQuietly accepts the null stream left when the entry was missing.
			IOUtils.closeQuietly(in);
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#saveContent(java.lang.String, java.lang.String, java.lang.String, java.lang.String, byte[])
	 */
	@Override
	public void saveContent(String category, String subdir, String file, String version, byte[] content) throws DeoResourceConnectorException 
	{
		// Only logs; the content is dropped and the caller gets no exception.
		this._logger.info("This resource connector supports only ready only operations!");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#deleteVersion(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void deleteVersion(String category, String subdir, String file, String version) throws DeoResourceConnectorException 
	{
		// Throws an unchecked exception, not the declared checked one, so callers that catch only
		// DeoResourceConnectorException will not catch it.
		throw new UnsupportedOperationException("This resource connector supports only ready only operations!");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#delete(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void delete(String category, String subdir, String fileName) throws DeoResourceConnectorException 
	{
		throw new UnsupportedOperationException("This resource connector supports only ready only operations!");
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.BaseDeoResourceConnector#getResourceConnection(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	public URL getResourceConnection(String category, String subdir, String file, String version) throws DeoResourceConnectorException
	{
		// Builds the URL without checking that the entry exists; a missing entry shows up as an
		// IOException when the base class opens and reads the connection.
		verifyVersionNumber(version);
		
		try
		{
			final String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
			
			String spec = this._url4ResourceConnectionPrefix + absoluteFilePath;
	
			return new URL(spec); 
		}
		catch (Exception e)
		{
			throw new DeoResourceConnectorException(e.getMessage(), e);
		}
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getLastFileModification(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public long getLastFileModification(String category, String subdir, String filename, String version) 
	{
		// Entries are never reported as modified; every call returns 0.
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.connector.DeoResourceConnector#getResourceConnections(java.lang.String, java.lang.String)
	 */
	@Override
	public List<URL> getResourceConnections(String category, String type) throws DeoResourceConnectorException 
	{
		// Unlike getVersions, this matches entries at any depth below base/category, not just one
		// folder.
		String path = "";
		path = appendePath(path, getBasePath());
		path = appendePath(path, category);

		List<URL> result = new ArrayList<URL>();
		for (Enumeration<? extends ZipEntry> entries = this._zippo.entries(); entries.hasMoreElements();) 
		{
			ZipEntry zipEntry = entries.nextElement();

			String zipEntryName = zipEntry.getName();
			// The trailing slash keeps category "sc" from matching "deo/scripts/...".
			// The type is matched as a name suffix, e.g. ".groovy".
			if (zipEntryName.startsWith(path + SEPARATOR) && zipEntryName.endsWith(type))
			{
				try 
				{
					String spec = this._url4ResourceConnectionPrefix + zipEntryName;
					result.add(new URL(spec));
				}
				catch (MalformedURLException e) 
				{
					// A name that cannot form a URL is reported and skipped, so the list can hold
					// fewer entries than matched.
					ErrorManager.handleError(e, this);
				}

				this._logger.debug("getResourceConnections from '" + this._zippo.getName()	+ "': " + zipEntryName);
			}
		}

		// Sorted by the URL text so that callers get an order that does not depend on the order of
		// entries in the jar file.
		Collections.sort(result, new Comparator<URL>() 
		{
			public int compare(URL url1, URL url2) 
			{
				return url1.toString().compareTo(url2.toString());
			}
		});

		return result;
	}

	protected URL getJarUrl()
	{
		return this._jarUrl;
	}

	/**
	 * With base "deo", category "scripts" and script "My.groovy",
	 * "jar:file:/x.jar!/deo/scripts/a/b/My.groovy" becomes "/deo/scripts/a/b/My.groovy", then
	 * "/scripts/a/b/My.groovy", then "/a/b/My.groovy", and the result is "/a/b/". Other paths only
	 * lose "classpath:" and are cut before the first occurrence of the script name; if the name
	 * does not occur, the whole path is returned.
	 */
	public String getRelativePath(String absolutePath, String category, String scriptName) 
	{	
		if (absolutePath.startsWith("jar:file")) 
		{
			int index = absolutePath.indexOf("!");
			absolutePath = absolutePath.substring(index + 1);
			absolutePath = absolutePath.substring(getBasePath().length() + 1); // +1 bedeutet ein Slash
			absolutePath = absolutePath.substring(category.length() + 1); // +1 bedeutet ein Slash
		} 
		String result = absolutePath.replaceAll("classpath:", "");
		int index = result.indexOf(scriptName);
		if (index >= 0)
		{
			result = result.substring(0,index);
		}
		return result;
	}

	/**
	 * Always true here, since the jar holds the compiled classes next to their sources.
	 */
	@Override
	public boolean isUsePreCompiledClasses() 
	{
		return true;
	}
}
