/*
 * Stores versioned script files on the local disk below a base directory, with one folder level
 * for the category and an optional one for the subdirectory. Each per-file method builds the
 * absolute folder through getAbsolutePath and appendePath, then adds the versioned name from
 * getTargetFileName. getVersions works the other way and reads version strings back out of the
 * file names in a folder. initialize creates the base directory, and saveContent's write also
 * creates missing parent folders; the other methods expect the tree to exist.
 */
package de.melletor.pac.deo.connector;

import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LocalFileResourceConnector extends BaseDeoResourceConnector {
	protected static final String FILE_SEPARATOR = File.separator;

	public LocalFileResourceConnector(String basePath) {
		super(basePath);
	}

	@Override
	public void initialize() throws DeoResourceConnectorException {
		// Wenn der Ordner für das Speichern der Scripts nicht existiert, dann
		// wird dieser angelegt.
		File file = new File(getBasePath());
		// Tries to create the whole directory tree. The return value of mkdirs is ignored because
		// the second check below decides.
		if (!file.isDirectory() || !file.exists()) {
			file.mkdirs();
		}

		// If the path is still not a directory, for example because it names an existing plain
		// file, initialisation fails.
		if (!file.isDirectory() || !file.exists()) {
			throw new DeoResourceConnectorException("Base path '" + getBasePath() + "' does not exist and cannot be created!");
		}
	}

	/**
	 * Liefert den absoluten Pfad ausgehend vom Basishome und den die Datei
	 * umgebenden Ordnern.
	 * 
	 * @param rootDir
	 * @param subdir
	 * @return
	 */
	private String getAbsolutePath(String rootDir, String subdir) {
		// Null or empty segments are skipped, so base "/data", rootDir "scripts" and subdir null
		// give "/data/scripts". A relative base is resolved against the working directory.
		String path = "";
		path = appendePath(path, getBasePath());
		path = appendePath(path, rootDir);
		path = appendePath(path, subdir);

		return new File(path).getAbsolutePath();
	}

	/**
	 * An empty root returns the segment alone, so the result never starts with a separator.
	 */
	private String appendePath(String root, String path) {
		if(path == null || path.length() == 0){
			return root;
		}
		
		if(root == null || root.length() == 0){
			return path;
		}
		
		return root + FILE_SEPARATOR + path;
	}

	@Override
	public List<String> getVersions(String category, String subdir, String fileName) {
		_logger.info("loading script " + fileName + " from " + getBasePath() + File.separator + subdir);
		List<String> versions = new ArrayList<String>();
		String path = getAbsolutePath(category, subdir);
		File[] listFiles = new File(path).listFiles();
		// listFiles returns null when the folder is missing or cannot be read, and that case
		// yields an empty list.
		if (listFiles == null) {
			return versions;
		}

		// The prefix is the text before the first dot, so "calc.groovy" gives "calc".
		String fileNamePrefix = fileName;
		int index = fileName.indexOf(".");
		if (index > 0) {
			fileNamePrefix = fileName.substring(0, index);
		}
		for (File file : listFiles) {
			String name = file.getName();
			// The last underscore must sit directly after the prefix. For prefix "calc",
			// "calc_3.groovy" and "calc_3" both yield "3", while "calc_x_2.groovy" is skipped
			// because its last underscore is at 6 and not 4.
			if (name.startsWith(fileNamePrefix) && name.lastIndexOf("_") == fileNamePrefix.length()) {
				int versionIndex = name.lastIndexOf("_") + "_".length();
				index = name.indexOf(".");
				if (versionIndex > 0 && index > 0) {
					versions.add(name.substring(versionIndex, index));
				} else if (versionIndex > 0 && index < 0) {
					versions.add(name.substring(versionIndex));
				}

			}
		}
		// This is a plain string sort, so "10" comes before "9".
		Collections.sort(versions);
		return versions;
	}

	/**
	 * Liefert den absoluten Namen im Dateisystem für die Datei.
	 * 
	 * @param rootDir
	 * @param subdir
	 * @param file
	 * @param version
	 * @return
	 */
	private String getAbsoluteFilePath(String rootDir, String subdir, String file, String version) {
		String path = getAbsolutePath(rootDir, subdir);
		String versionedFileName = getTargetFileName(file, version);
		return appendePath(path, versionedFileName);
	}

	@Override
	public byte[] loadContent(String category, String subdir, String file, String version) throws DeoResourceConnectorException {
		verifyVersionNumber(version);
		String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
		try {
			File fileToLoad = new File(absoluteFilePath);
			// A missing file gets its own message instead of the generic read failure below.
			if(!fileToLoad.exists()){
				throw new DeoResourceConnectorException("File to load '" + absoluteFilePath + "' does not exist!");
			}
			return FileUtils.readFileToByteArray(fileToLoad);
		} catch (IOException e) {
			throw new DeoResourceConnectorException("Loading content from file '" + absoluteFilePath + "' failed", e);
		}
	}

	@Override
	public void saveContent(String category, String subdir, String file, String version, byte[] content) throws DeoResourceConnectorException {
		verifyVersionNumber(version);
		String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
		try {
			// Missing parent folders are created and an existing file of the same version is
			// overwritten.
			FileUtils.writeByteArrayToFile(new File(absoluteFilePath), content);
		} catch (IOException e) {
			throw new DeoResourceConnectorException("Writing content into file '" + absoluteFilePath + "' failed", e);
		}
	}

	@Override
	public void deleteVersion(String category, String subdir, String file, String version) throws DeoResourceConnectorException {
		String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
		// No version check is made here, and a missing file or a failed delete raises nothing.
		FileUtils.deleteQuietly(new File(absoluteFilePath));
	}

	@Override
	public URL getResourceConnection(String category, String subdir, String file, String version) throws DeoResourceConnectorException {
		verifyVersionNumber(version);
		// Any exception, including one from building the path or the URL, is rethrown as a
		// connector exception with the same message.
		try {
			String absoluteFilePath = getAbsoluteFilePath(category, subdir, file, version);
			return createURL(absoluteFilePath);
		} catch (Exception e) {
			throw new DeoResourceConnectorException(e.getMessage(), e);
		}
	}

	@Override
	public long getLastFileModification(String category, String subdir, String filename, String version) {
		String absoluteFilePath = getAbsoluteFilePath(category, subdir, filename, version);
		File file = new File(absoluteFilePath);
		// File.lastModified returns 0 when the file does not exist.
		return file.lastModified();
	}

	private URL createURL(String absoluteFilePath) throws MalformedURLException {
		// Builds the URL text by putting the file scheme in front of the absolute path.
		return new URL("file:///" + absoluteFilePath);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<URL> getResourceConnections(String rootDir, String fileExtension) throws DeoResourceConnectorException {
		String path = "";
		path = appendePath(path, getBasePath());
		path = appendePath(path, rootDir);

		List<URL> result = new ArrayList<URL>();
		File dir = new File(path);
		if (dir.isDirectory()) {
			// Walks the folder recursively and returns only files with the given extension. A file
			// whose URL fails is reported and skipped.
			Iterator<File> iterateFiles = FileUtils.iterateFiles(dir, new String[] { fileExtension }, true);
			while (iterateFiles.hasNext()) {
				try {
					File file = iterateFiles.next();
					String absolutePath = file.getAbsolutePath();

					URL url = createURL(absolutePath);
					result.add(url);
				} catch (Exception e) {
					ErrorManager.handleError(e, this);
				}
			}
		} else {
			// A missing directory is only logged, and the result is an empty list.
			_logger.error("ATTENTION: getResourceConnections, directory '" + path + "' does not exist!");
		}

		// Sorting by the full URL text gives a stable order across calls.
		Collections.sort(result, new Comparator<URL>() {
			public int compare(URL url1, URL url2) {
				return url1.toString().compareTo(url2.toString());
			}

		});
		return result;
	}

	@Override
	public void delete(String category, String subdir, String fileName) throws DeoResourceConnectorException {
		// Removes every version that getVersions finds for this name.
		List<String> versions = getVersions(category, subdir,fileName);
		Iterator<String> iterator = versions.iterator();
		while (iterator.hasNext()) {
			String version = iterator.next();
			deleteVersion(category,subdir, fileName, version);
		}

		// Entferne das Verzeichnis, wenn keine Datei mehr im Verzeichnis ist.
		File directory = new File(getAbsolutePath(category,subdir));
		String[] directoryContent = directory.list();
		// The folder is removed only when it is empty. list returns null when the path is not a
		// directory.
		if(directoryContent == null || directoryContent.length == 0){
			directory.delete();
		}
	}

	@Override
	public String getRelativePath(String absolutePath, String category, String scriptName) {
		// Bereinige den basePath um die Scripte unter diesem Verzeichnis
		// erkennen zu können.
		String basePath = getBasePath();
		// Converts backslashes to slashes and collapses double slashes, so the base path can be
		// found in the normalised absolute path.
		basePath = basePath.replaceAll("\\\\", "/");
		basePath = basePath.replaceAll("//", "/");
		String result = absolutePath.replaceAll("\\\\", "/");

		// With base "C:\deo", path "C:\deo\scripts\tools\calc.groovy", category "scripts" and
		// scriptName "calc", the steps give "/scripts/tools/calc.groovy", then
		// "tools/calc.groovy", then "tools". A script lying directly in the category folder yields
		// "".
		int index = result.indexOf(basePath);
		if (index >= 0) {
			result = result.substring(basePath.length() + index);
		}

		index = result.indexOf(category);
		if (index >= 0) {
			result = result.substring(index + category.length() +1);
		}

		index = result.indexOf(scriptName);
		if (index >= 1) {
			result = result.substring(0, index - 1);
		} else if (index == 0) {
			result = "";
		}

		return result;
	}

	@Override
	public boolean isUsePreCompiledClasses() {
		// This connector always reports that no precompiled classes are used.
		return false;
	}
}
