/*
 * Supplies class bytes, resources and an optional manifest from a plain directory. All lookups are
 * relative paths under that directory, and the manifest is read once at construction from
 * MANIFEST.MF in the directory itself.
 */
package de.melletor.pac.controlalgorithm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.Manifest;

/**
 * Load Classes from a dir
 */
public class FileLoader implements ClassFileLoader {
	private String _dirName;
	private Manifest _manifest;

	/**
	 * Appends the platform separator when the name has no trailing slash. A missing or unreadable
	 * manifest only prints a message and leaves the manifest null.
	 */
	public FileLoader(String fileName) {
		_dirName = fileName;
		if (!_dirName.endsWith("/") && !_dirName.endsWith("//"))
			_dirName += File.separator;
		FileInputStream fi = null;
		try {
			String temp = _dirName + "MANIFEST.MF";
			fi = new FileInputStream(temp);
			_manifest = new Manifest(fi);
		} catch (Exception e) {
			System.err.println("No Manifest file for " + _dirName);
		} finally {
			if (null != fi) {
				try {
					fi.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public Manifest getManifest() {
		return _manifest;
	}

	/**
	 * Returns null when no file of that relative name exists, so the caller can move on to the
	 * next loader.
	 */
	public URL findResource(String name) {

		File searchResource = new File(_dirName + name);
		URL result = null;
		if (searchResource.exists()) {
			try {
				result = searchResource.toURL();
			} catch (MalformedURLException e) {
			}
		}
		return result;
	}

	public void destroy() {
	}

	/**
	 * The name is a relative path such as a/b/C.class. A missing file raises IOException, which
	 * SimpleClassLoader logs before it tries the next loader.
	 */
	public byte[] loadClassData(String className) throws IOException {
		FileInputStream fi = new FileInputStream(_dirName + className);
		byte[] classBytes = new byte[fi.available()];
		fi.read(classBytes);
		fi.close();
		return classBytes;
	}

	public String Object() {
		return _dirName;
	}

	@Override
	public String toString() {
		return _dirName;
	}

}
