/*
 * Static helpers that add or strip a single "/" at the start or end of a path, logging at info
 * level whenever one is added.
 */
package de.melletor.services.jcifs;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JcifsPath {
	public static String SEPARATOR = "/";
	
	private static Log log = LogFactory.getLog(JcifsPath.class.getName());
	
	public static String addLeadingSeparator(String path) {
		if (!(path.startsWith(SEPARATOR))) {
			path = SEPARATOR + path;
			log.info("Leading slash was added: " + path);
		}
		
		return path;
	}
	
	public static String addTrailingSeparator(String path) {
		if (!(path.endsWith(SEPARATOR))) {
			path = path  + SEPARATOR;
			log.info("Trailing slash was added: " + path);
		}
		
		return path;
	}
	
	/**
	 * Strips one separator only, so "//a" becomes "/a"; a null path throws NullPointerException.
	 */
	public static String removeLeadingSeparator(String path) {
		if (path.startsWith(SEPARATOR)) {
			path = path.substring(1, path.length());
		}
		
		return path;
	}
	
}
