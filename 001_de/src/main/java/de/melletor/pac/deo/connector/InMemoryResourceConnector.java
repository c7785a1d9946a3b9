/*
 * Holds resources in a HashMap in memory, for use where no file or jar store is needed. Despite
 * the parameter names, saveContent, loadContent, loadResourceContent and deleteVersion all use
 * their fourth argument, the version in the interface's order, as the only map key, and category,
 * subdirectory and file are ignored. getVersions returns every stored key, and delete empties the
 * whole map. URLs, relative paths and pre-compiled classes are not supported.
 */
package de.melletor.pac.deo.connector;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemoryResourceConnector extends BaseDeoResourceConnector
{
	/**
	 * Starts at construction time and is refreshed only by saveContent; deletes leave it as it is.
	 */
	private long _lastFileModification = System.currentTimeMillis();
	
	/**
	 * Keyed only by the fourth argument of the save and load calls, so two files saved with the
	 * same version replace each other.
	 */
	private Map<String,byte[]> _scripts = new HashMap<String, byte[]>();
	
	public InMemoryResourceConnector()
	{
		super("MEMORY");
	}
	
	public void initialize() throws DeoResourceConnectorException 
	{
		// nothing to do
	}

	@Override
	public List<String> getVersions(String category, String subdir, String fileName) throws DeoResourceConnectorException
	{
		// Returns a copy of the keys in no set order, whatever arguments are given.
		ArrayList<String> versions = new ArrayList<String>(this._scripts.keySet());
		return versions;
	}

	@Override
	public byte[] loadContent(String category, String subdir, String rootDir, String fileName) throws DeoResourceConnectorException
	{
		return this._scripts.get(fileName);
	}

	@Override
	public void saveContent(String category, String subdir, String rootDir, String fileName, byte[] content) throws DeoResourceConnectorException
	{
		this._scripts.put(fileName, content);
		this._lastFileModification = System.currentTimeMillis();
	}
	
	@Override
	public void deleteVersion(String category, 	String subdir, String rootDir, String scriptName) throws DeoResourceConnectorException 
	{
		this._scripts.remove(scriptName);
	}


	@Override
	public void delete(String category, String subdir, String fileName) throws DeoResourceConnectorException 
	{
		// Clears every entry, not only the named resource.
		this._scripts.clear();
	}

	@Override
	public byte[] loadResourceContent(String category, String subdir, String rootDir, String fileName) throws DeoResourceConnectorException
	{
		return this._scripts.get(fileName);
	}
	
	@Override
	public long getLastFileModification(String category, String subdir, String filename, String version)
	{
		return this._lastFileModification;
	}


	@Override
	public List<URL> getResourceConnections(String category, String type) throws DeoResourceConnectorException 
	{
		// Not supported
		return new ArrayList<URL>();
	}


	@Override
	public String getRelativePath(String absolutePath, String category, String scriptName) 
	{
		// Not supported
		return "";
	}


	@Override
	protected URL getResourceConnection(String category, String subdir, String file, String version) throws DeoResourceConnectorException
	{
		// Not supported
		return null;
	}


	@Override
	public boolean isUsePreCompiledClasses() 
	{
		return false;
	}
}
