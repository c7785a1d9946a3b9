package de.melletor.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Provides the stack trace of a throwable as text, for logs and messages.
 */
public class StackTracer
{
	/**
	 * Returns the stack trace of the throwable, with its causes, as printed by printStackTrace.
	 */
	public static String getString(Throwable throwable)
	{
		if (throwable == null)
		{
			return "";
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		printWriter.flush();
		return writer.toString();
	}
}
