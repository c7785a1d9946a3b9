/*
 * Keeps a configuration tree parsed from a text file in a static ZKeyedList. The file is loaded
 * once by the static initializer and again on each call to reload. getEntry selects a node by
 * structured name. The file path comes from the MetaConfigPath property and defaults to
 * metaconf.zdi.
 */
package de.melletor.zutil.zMetaConf;

import de.melletor.ZDataInterface.TextToBinary.ParseException;
import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.projections.ZTreeReference;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.PropertyHelper;
import de.melletor.util.fileHelper.FileHelper;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ZMetaConfiguration {
	private static ZKeyedList metaConfiguration;
	
	static {
		metaConfiguration = null;
		// Load failures are printed to stderr instead of thrown, so class initialization still
		// succeeds; metaConfiguration then stays null.
		reload();
	}
	
	public static ZModel getEntry(String selection) {
		return ZTreeReference.select(metaConfiguration, new StructuredNameImpl(selection));
	}
	
	public static void reload() {
		String configFile = null;
		
		try {
			configFile = PropertyHelper.getProperty("MetaConfigPath");
			if (configFile == null) {
				configFile = "metaconf.zdi";
			}
			
			FileInputStream input = new FileInputStream(FileHelper.getFile(configFile));
			try {
			TextToBinary loader = new TextToBinary(input);
			// Assigned only after parsing and the cast succeed, so a failed reload keeps the
			// previous tree.
			metaConfiguration = (ZKeyedList) loader.parse();
			} finally {
				// Closes the stream even when parsing throws; the exception then reaches the
				// catches below.
				input.close();
			}
		} catch(FileNotFoundException e) {
			System.err.println("ZMetaConfiguration: " + e);
		} catch(ParseException e) {
			System.err.println("ZMetaConfiguration: " + e + " while parsing " + configFile);
		} catch(EOFException e) {
			System.err.println("ZMetaConfiguration: " + e + " while parsing " + configFile);
		} catch(Exception e) {
			System.err.println("ZMetaConfiguration: " + e + " while loading " + configFile);
		}
	}
	
}
