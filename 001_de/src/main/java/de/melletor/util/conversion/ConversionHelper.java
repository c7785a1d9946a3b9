/*
 * Converts structured data between ZDI, XML and VFEI. It works either as a command-line tool that
 * reads one file and writes another, or through static helpers that serialize a DOM node to one of
 * these formats or parse one back into a DOM element. Each path pairs a DataConverter, which reads
 * the source, with a DataCreator, which receives the converter's calls and writes the target. The
 * creator is built first because the converter takes it in its constructor. Flush runs after
 * conversion so buffered output reaches the stream.
 */
package de.melletor.util.conversion;

import de.melletor.util.conversion.dom.DOMConverter;
import de.melletor.util.conversion.dom.DOMCreator;
import de.melletor.util.conversion.vfei.VFEIConverter;
import de.melletor.util.conversion.vfei.VFEICreator;
import de.melletor.util.conversion.xml.XMLConverter;
import de.melletor.util.conversion.xml.XMLCreator;
import de.melletor.util.conversion.zdi.ZDIConverter;
import de.melletor.util.conversion.zdi.ZDICreator;
import de.melletor.util.fileHelper.FileHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConversionHelper {
	public static void main(String args[]) {
		String sourceType = null;
		String destinationType = null;
		FileInputStream source = null;
		OutputStream destination = null;
		DataCreator dataCreator = null;
		DataConverter dataConverter = null;
		boolean format = true;
		String rootName = null;

		// Help is recognised only as the first argument, and it exits with status 0 through
		// printUsageAndExit.
		if (args.length > 0 && (args[0].equalsIgnoreCase("-help")
				|| args[0].equalsIgnoreCase("-?"))) {
			printUsageAndExit(null);
		}

		try {
			// Options may come in any order. Each branch advances i by its own width: 3 for
			// -source and -destination, 2 for -format and -createRoot. A repeated option replaces
			// the earlier value. Every error branch relies on printUsageAndExit never returning,
			// because otherwise i would not advance.
			for (int i = 0; i < args.length;) {
				if (args[i].equalsIgnoreCase("-source")) {
					if (i + 2 < args.length) {
						sourceType = args[i + 1];
						source = new FileInputStream(FileHelper
								.getFile(args[i + 2]));

						i += 3;
					} else {
						printUsageAndExit("missing arguments for " + args[i]);
					}
				} else if (args[i].equalsIgnoreCase("-destination")) {
					if (i + 2 < args.length) {
						destinationType = args[i + 1];
						destination = new FileOutputStream(FileHelper
								.getFile(args[i + 2]));

						i += 3;
					} else {
						printUsageAndExit("missing arguments for " + args[i]);
					}
				} else if (args[i].equalsIgnoreCase("-format")) {
					if (i + 1 < args.length) {
						// Boolean.valueOf yields true only for "true" in any letter case, so any
						// other word turns formatting off.
						format = Boolean.valueOf(args[i + 1]).booleanValue();

						i += 2;
					} else {
						printUsageAndExit("missing arguments for " + args[i]);
					}
				} else if (args[i].equalsIgnoreCase("-createRoot")) {
					if (i + 1 < args.length) {
						rootName = args[i + 1];

						i += 2;
					} else {
						printUsageAndExit("missing arguments for " + args[i]);
					}
				} else {
					printUsageAndExit("unknown option " + args[i]);
				}
			}

			if (source == null) {
				printUsageAndExit("missing option -source");
			}
			if (destination == null) {
				printUsageAndExit("missing option -destination");
			}

			// The destination type is resolved before the source type. ZDI and VFEI write
			// characters through a PrintWriter, while XML is given the raw byte stream.
			if ("ZDI".equalsIgnoreCase(destinationType)) {
				dataCreator = new ZDICreator(new PrintWriter(destination));
				((ZDICreator) dataCreator).setFormating(format);
			} else if ("XML".equalsIgnoreCase(destinationType)) {
				dataCreator = new XMLCreator(destination);
				((XMLCreator) dataCreator).setFormating(format);
			} else if ("VFEI".equalsIgnoreCase(destinationType)) {
				dataCreator = new VFEICreator(new PrintWriter(destination));
				((VFEICreator) dataCreator).setFormating(format);
			} else {
				printUsageAndExit("unknown destination type " + destinationType);
			}

			if ("ZDI".equalsIgnoreCase(sourceType)) {
				dataConverter = new ZDIConverter(dataCreator, source);
			} else if ("XML".equalsIgnoreCase(sourceType)) {
				dataConverter = new XMLConverter(dataCreator, source);
			} else if ("VFEI".equalsIgnoreCase(sourceType)) {
				dataConverter = new VFEIConverter(dataCreator, source);
			} else {
				printUsageAndExit("unknown source type " + sourceType);
			}

			// With -createRoot, convertAll wraps every item read until EOF in one map named
			// rootName. Without it, convert handles a single item.
			if (rootName != null) {
				dataConverter.convertAll(rootName, true);
			} else {
				dataConverter.convert();
			}

			// Flushing the creator first pushes buffered text into the file stream before both
			// streams are closed.
			dataCreator.flush();
			source.close();
			destination.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			System.exit(1);
		} catch (DataCreationException ex) {
			ex.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Prints the error, if there is one, to standard error and the usage text to standard output,
	 * then ends the JVM. The exit status is 1 with an error and 0 for a help request.
	 */
	private static void printUsageAndExit(String error) {
		if (error != null) {
			System.err.println(error);
		}
		System.out.println("Usage: ConversionHelper");
		System.out
				.println("             -source (ZDI | XML | VFEI) <sourceFile>");
		System.out
				.println("             -destination (ZDI | XML | VFEI) <destinationFile>");
		System.out.println("             [-format (true | false)]");
		System.out.println("             [-createRoot <rootName>]");

		if (error != null) {
			System.exit(1);
		} else {
			System.exit(0);
		}
	}

	/**
	 * Collects the ZDI text in memory by writing to a StringWriter. writeZDI flushes the creator
	 * before the buffer is read.
	 */
	public static String getZDI(Node node, boolean formating)
	throws DataCreationException {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		
		writeZDI(node, formating, printWriter);
		
		return stringWriter.toString();
	}
	
	/**
	 * The node must be an Element or a Document; any other node type fails the cast to Document
	 * with ClassCastException. The creator is flushed, but the writer is left open for the caller.
	 */
	public static void writeZDI(Node node, boolean formating, PrintWriter printWriter)
	throws DataCreationException {
		ZDICreator creator = new ZDICreator(printWriter);
		creator.setFormating(formating);

		DOMConverter converter;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			converter = new DOMConverter(creator, (Element) node);
		} else {
			converter = new DOMConverter(creator, (Document) node);
		}
		converter.convert();
		creator.flush();
	}

	/**
	 * Reads one top-level item with convert, not convertAll, and returns the element that
	 * DOMCreator built from it. The stream is not closed here.
	 */
	public static Element readDOMFromZDI(InputStream inputStream)
	throws DataCreationException {
		DOMCreator creator = new DOMCreator();

		ZDIConverter converter = new ZDIConverter(creator, inputStream);
		converter.convert();
		return creator.getResult();
	}
	
	public static String getVFEI(Node node, boolean formating)
	throws DataCreationException {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		
		writeVFEI(node, formating, printWriter);
		
		return stringWriter.toString();
	}
	
	public static void writeVFEI(Node node, boolean formating, PrintWriter printWriter)
	throws DataCreationException {
		VFEICreator creator = new VFEICreator(printWriter);
		creator.setFormating(formating);

		DOMConverter converter;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			converter = new DOMConverter(creator, (Element) node);
		} else {
			converter = new DOMConverter(creator, (Document) node);
		}
		converter.convert();
		creator.flush();
	}

	public static Element readDOMFromVFEI(Reader reader)
	throws DataCreationException {
		DOMCreator creator = new DOMCreator();

		VFEIConverter converter = new VFEIConverter(creator, reader);
		converter.convert();
		return creator.getResult();
	}
	
	/**
	 * Writes to a byte buffer and decodes it with XMLCreator.ENCODING, so the resulting string is
	 * correct only when the creator writes bytes in that same encoding.
	 */
	public static String getXML(Node node, boolean formating)
	throws DataCreationException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		
		writeXML(node, formating, outputStream);
		
		return new String(outputStream.toByteArray(), XMLCreator.ENCODING);
	}
	
	public static void writeXML(Node node, boolean formating, OutputStream outputStream)
	throws DataCreationException {
		XMLCreator creator = new XMLCreator(outputStream);
		creator.setFormating(formating);

		DOMConverter converter;
		if (node.getNodeType() == Node.ELEMENT_NODE) {
			converter = new DOMConverter(creator, (Element) node);
		} else {
			converter = new DOMConverter(creator, (Document) node);
		}
		converter.convert();
		creator.flush();
	}

	public static Element readDOMFromXML(InputStream inputStream)
	throws DataCreationException {
		DOMCreator creator = new DOMCreator();

		XMLConverter converter = new XMLConverter(creator, inputStream);
		converter.convert();
		return creator.getResult();
	}
}
