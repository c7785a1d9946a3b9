package de.melletor.util.fileHelper;

import de.melletor.util.PropertyHelper;

import java.io.File;
import java.io.FileNotFoundException;

public class FileHelper {

	/**
	 * Converts a file path to a file object.<br>
	 * The path can contain symbolic constants which are identified by one leading and one trailing '%'-tag,
	 * e.g. //%INPUTDIR%/xyz.xml, where %INPUTDIR% is a symbolic constant.<br>
	 * These symbolic constants are replaced by the values the PropertyHelper class returns for them.
	 *
	 * @param path	path and filename to the specified file
	 * @return file object
	 * @throws FileNotFoundException if a '%'-tag is not closed or no property entry exists for a tag
	 */
	public static File getFile(String path) throws FileNotFoundException {
		// Expands each %NAME% tag in turn. For example, with INPUTDIR set to "in",
		// "%INPUTDIR%/xyz.xml" becomes "in/xyz.xml".
		int beginindex = path.indexOf("%");
		while (beginindex != -1) {
			int endindex = path.indexOf("%", beginindex+1);

			/* if no endindex is found, we have only one percent-sign in a path */
			if (endindex == -1) {
				throw new FileNotFoundException("Cannot find second '%'-tag for symbolic constant in path '" + path + "'");
			}
			// The tag keeps both '%' signs so it can be shown in the error message; only the text
			// between them is looked up.
			String tag = path.substring(beginindex, endindex+1);
			String prop = PropertyHelper.getProperty(tag.substring(1, tag.length()-1));
			if (prop==null) {
				throw new FileNotFoundException("Cannot find property entry for tag '" + tag + "'");
			}
			path = path.substring(0, beginindex).concat(prop).concat(path.substring(endindex+1));
			// The scan restarts at the beginning, so '%' tags that arrive inside a substituted
			// property value are expanded too.
			beginindex = path.indexOf("%");
		}
		return new File(path);
	} // end: static public File getFile(String path) throws FileNotFoundException



}
