package de.melletor.pac.deo.connector;

import java.net.URL;
import java.util.List;

/**
 * Interface for loading scripts from different sources and vice versa.
 * 
 * To be able to operate on the resources in a more persons than technical way, the method getResourceConnections is provide. 
 * With this method, a hierarchical view on the resources is available. 
 * 
 * E.g. for a directory based system, these hierarchy 
 *   
 *   /net/znt/abc/Stuff.class
 *   /net/znt/abc/Findme.class
 *   
 * could be navigated like this:
 * 
 *   /net
 *     /znt
 *       /abc
 *       	/Stuff.class
 *       	/Findme.class
 * 
 * And for an database based source could be navigated like this:
 * 
 *   net.znt.abc.Stuff
 *   net.znt.abc.Findme
 *   
 *                net
 *               /   \
 *             znt  ag 
 *             /\     \
 *           abc blup calc
 *           /\  
 *         blup fasel
 * 
 * 
 * Physical save operation is optional.
 * 
 */
public interface DeoResourceConnector 
{
	/**
	 * Initialize the connector.
	 * 
	 * @throws DeoResourceConnectorException Initialization Exception
	 */
	public void initialize() throws DeoResourceConnectorException;
	
	
	/**
	 * Returns the versions of a resource
	 * 
	 * @param category Category of the content
	 * @param subdir Sub dir (from base dir) 
	 * @param fileName Filename without path
	 * @return
	 * @throws DeoResourceConnectorException
	 */
	public List<String> getVersions(String category, String subdir, String fileName) throws DeoResourceConnectorException;

	
	/**
	 * Loads the content of a resource
	 * 
	 * @param category Category of the content
	 * @param subdir Sub dir (from base dir) 
	 * @param file Filename without path
	 * @param version Version of the resource
	 * @return
	 * @throws DeoResourceConnectorException
	 */
	public byte[] loadContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException;


	/**
	 * Saves the content of a resource
	 * 
	 * @param category Category of the content
	 * @param subdir Sub dir (from base dir)
	 * @param file Filename without path
	 * @param version Version of the resource
	 * @param content
	 * @throws DeoResourceConnectorException
	 */
	public void saveContent(String category, String subdir, String file, String version, byte[] content) throws DeoResourceConnectorException;

	
	
	/**
	 * Delete a specific version
	 * 
	 * @param category Category of the content
	 * @param subdir Linux style sub dir (from base dir)
	 * @param file Filename without path
	 * @param version Version to delete
	 * @throws DeoResourceConnectorException
	 */
	public void deleteVersion(String category, String subdir, String file, String version) throws DeoResourceConnectorException;

	
	
	/**
	 * Deletes a resource
	 * 
	 * @param category Category of the content
	 * @param subdir Linux style sub dir (from base dir)
	 * @param fileName Filename without path
	 * @throws DeoResourceConnectorException
	 */
	public void delete(String category, String subdir, String fileName) throws DeoResourceConnectorException;



	/**
	 * Returns save resource content, which is usable eg. for groovy load script operation of the groovy class loader.
	 * 
	 * @param category Category of the content
	 * @param subdir Linux style sub dir (from base dir)
	 * @param file Filename without path
	 * @param version Version of the resource
	 * @return
	 */
	public byte[] loadResourceContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException;
	
	
	
	/**
	 * Returns the last modification date
	 * 
	 * @param category Category of the content
	 * @param subdir Linux style sub dir (from base dir)
	 * @param filename Filename without path
	 * @param version Version of the resource
	 * @return
	 */
	public long getLastFileModification(String category, String subdir, String filename, String version);



	/**
	 * Returns a list of resources (connections) on a specific path, filter by a given type
	 * 
	 * @param category Category of the content
	 * @param type Type of the resource
	 * @return
	 * @throws DeoResourceConnectorException
	 */
	public List<URL> getResourceConnections(String category, String type) throws DeoResourceConnectorException;

	
	
	/**
	 * Returns the target file name using rules of the DeoResourceConnector
	 * 
	 * @param file
	 * @param version
	 * @return
	 */
	public String getTargetFileName(String file, String version);
	
	/**
	 * Relative path to the root directory for a given subDir, filename and base path.
	 * @param absolutePath
	 * @param subDir category
	 * @param scriptName filename
	 * @return
	 */
	public String getRelativePath(String absolutePath, String subDir, String scriptName);
	
	/**
	 * Returns the Class name including full package of the resource
	 * 
	 * @param subDir
	 * @param scriptName
	 * @param version
	 * @return
	 */
	public String getClassName(String subDir, String scriptName, String version);

	
	/**
	 * Getter for the flag indicating of pre compiled classes can be used.
	 * 
	 * @return
	 */
	public boolean isUsePreCompiledClasses();

}
