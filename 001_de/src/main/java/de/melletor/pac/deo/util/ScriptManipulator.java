/*
 * Produces Groovy script text in two ways: by reading a template from a URL and filling in the
 * name and version placeholders, or by renaming the class that follows the first "class " in
 * existing text to name_version.
 */
package de.melletor.pac.deo.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class ScriptManipulator
{
	/**
	 * Loads the template from the given URL and fills in script name and version.
	 */
	public String createGroovyScriptFromTemplate(final String templateUrl,
												 final String groovyScript,
												 final String version)
		throws MalformedURLException, IOException
	{
		final InputStream in = new URL(templateUrl).openStream();
		String script;
		try
		{
			// The stream is closed in the finally block whether or not reading succeeds;
			// IOUtils.toString(InputStream) decodes with the platform default charset.
			script = IOUtils.toString(in);
		}
		finally
		{
			in.close();
		}
		// replaceAll treats "$" and "\" in the replacement as group references and escapes, so the
		// name and version should not contain them.
		script = script.replaceAll("\\$\\{SCRIPTNAME\\}", groovyScript);
		script = script.replaceAll("\\$\\{SCRIPTVERSION\\}", version);
		return script;
	}

	public String changeVersion(final String scriptContent, final String scriptName, final String newVersion)
	{
		// Worked example: content "class Foo_1 {\n", name "Foo", version "2": the name starts at
		// 6, the space at 11, the brace at 12, the newline at 13, so the end is 11 and the result
		// is "class Foo_2 {\n".
		final int classIndex = scriptContent.indexOf("class ");
		// The name must occur at or after "class "; if it is absent, indexOf yields -1 and
		// subSequence below throws StringIndexOutOfBoundsException.
		final int classNameIndexStart = scriptContent.indexOf(scriptName, classIndex);
		final int endClassNameIndexSpace = scriptContent.indexOf(" ", classNameIndexStart);
		final int endClassNameIndexBrace = scriptContent.indexOf("{", classNameIndexStart);
		final int endClassNameIndexLineFeed = scriptContent.indexOf("\n", classNameIndexStart);

		// The class name ends at the nearest space, brace or newline after its start; with none of
		// them the rest of the text is replaced.
		int endClass = endClassNameIndexSpace < 0 ? scriptContent.length() : endClassNameIndexSpace;
		if (endClassNameIndexBrace >= 0 && endClass > endClassNameIndexBrace)
		{
			endClass = endClassNameIndexBrace;
		}
		if (endClassNameIndexLineFeed >= 0 && endClass > endClassNameIndexLineFeed)
		{
			endClass = endClassNameIndexLineFeed;
		}

		final StringBuffer result = new StringBuffer();
		result.append(scriptContent.subSequence(0, classNameIndexStart));
		result.append(scriptName);
		result.append("_");
		result.append(newVersion);
		result.append(scriptContent.substring(endClass,scriptContent.length()));
		return result.toString();
	}
}
