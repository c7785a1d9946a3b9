/*
 * Turns model objects into a bracketed ASCII text format and parses one part of it back. The
 * writers take a DataOutputAscii and emit escaped strings, lists of writeable objects and
 * multi-language constants, recursing into each element's writeContentAscii.
 * createMultiLanguageConstant reads, through the Lexer, the shape that
 * writeMultiLanguageConstantAscii produces. It also keeps a lazily loaded default folder and sorts
 * files by name.
 */
package de.melletor.pac.io;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.MultiLanguage.ZTranslation;
import de.melletor.ZTypes.MultiLanguage.ZTranslationContainer;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.controlalgorithm.ControlAlgorithmType;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.PropertyHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IOHelper {
	public static final String VERSION = "";
	
	private static final Log LOG = LogFactory.getLog(IOHelper.class);

	/**
	 * Holds the AsciiOutput used by the most recent writeAscii call; each call replaces it.
	 */
	private static AsciiOutput asciiOutput;
	
	private static String defaultFolder;
		
	private static final String DEFAULT_FOLDER = "defaultFolder";

	public static void writeAscii(ZWriteableAscii object, String fileName) throws IOException {
		asciiOutput = new AsciiOutput(fileName);
		asciiOutput.writeAscii(object);
	}
	
	public static void writeAscii(ZWriteableAscii object, AsciiOutput out) throws IOException {
		asciiOutput = out;
		asciiOutput.writeAscii(object);
	}
	
	public static String getDefaultFolder(){
		// A null property result leaves the field null, so the lookup repeats on the next call;
		// setDefaultFolder overrides the lookup.
		if(defaultFolder == null){
			defaultFolder = PropertyHelper.getProperty(DEFAULT_FOLDER);
		}
		return defaultFolder;
	}
	
	public static void setDefaultFolder(String newFolder) {
		defaultFolder = newFolder;
	}


	public static void writeStringAscii(String stringAscii, DataOutputAscii out) throws IOException {
		int length = stringAscii.length();
		char ch;
		// Wraps the value in double quotes and escapes quote, backslash and newline with a
		// backslash, so the text say "hi" becomes "say \"hi\""; other characters, tabs included,
		// pass through unchanged.
		out.writeChar(IOConstants.stringDelimiter);
		for (int x=0; x < length; x++) {
	    	ch = stringAscii.charAt(x);
	    	switch (ch) {
				case '\"':
					out.writeBytes("\\\"");
					break;
				case '\\':
					out.writeBytes("\\\\");
					break;
				case '\n':
					out.writeBytes("\\n");
					break;
				default:
					out.writeChar(ch);
					break;
			}
		}
		out.writeChar(IOConstants.stringDelimiter);
	}

	
	public static void writeValueListAscii(Enumeration enumeration, DataOutputAscii out) throws IOException {
		ControlAlgorithmType ca;
		boolean first = true;
		ZWriteableAscii writeable;
		Object obj;
		out.writeChar(IOConstants.listSeparatorStart);
		// An empty enumeration yields just "[]".
		if (!enumeration.hasMoreElements()) {
			out.writeChar(IOConstants.listSeparatorEnd);
			return;
		}
		
		// Writes all elements on one line, separated by commas: a ControlAlgorithmType by its
		// toString and a ZWriteableAscii by its own content. first changes only when something is
		// written, so skipped elements add no comma; for elements A, x, B, where x is neither
		// type, the output is [A,B].
		for (Enumeration  e = enumeration; e.hasMoreElements(); ) {
			obj = e.nextElement();
			if (obj instanceof ControlAlgorithmType) {
				ca = (ControlAlgorithmType)obj;			
				if (!first) {
					out.writeChar(',');
				}
				first = false;
				out.writeBytes(ca.toString());
			} else {
				if (obj instanceof ZWriteableAscii) {
					writeable = (ZWriteableAscii)obj;			
					if (!first) {
						out.writeChar(',');
					}
					first = false;
					writeable.writeContentAscii(out);
				} else {
					LOG.info(obj.getClass() + "WriteControlerListAscii obj is no Instance of ZWriteable (de.melletor.pac.IOData.IOHelper)");
				}
			}
		}
		out.writeChar(IOConstants.listSeparatorEnd);
	}
	
	public static void writeListAscii(Enumeration enumeration, DataOutputAscii out) throws IOException {
		ZWriteableAscii writeable;
		Object obj;
		out.writeChar(IOConstants.listSeparatorStart);
		if (!enumeration.hasMoreElements()) {
			out.writeChar(IOConstants.listSeparatorEnd);
			return;
		}
		// Unlike writeValueListAscii, each element goes on its own line one indentation step
		// deeper; for elements a and b at zero indentation the output is the four lines "[", "
		// a,", "  b", "]".
		out.newLine();
		out.incrementIndentation();
		
		for (Enumeration  e = enumeration; e.hasMoreElements(); ) {
			obj = e.nextElement();
			if (obj instanceof ZWriteableAscii) {
				writeable = (ZWriteableAscii)obj;			
				writeable.writeContentAscii(out);
				if (e.hasMoreElements()) {
					out.writeChar(',');
				}
				out.newLine();
			} else {
				// A ZStringModel is written as its raw string, with no quotes or escaping; objects
				// that are also ZWriteableAscii take the branch above instead.
				if (obj instanceof ZStringModel) {
					out.writeBytes(((ZStringModel) obj).getStringValue());
					if (e.hasMoreElements()) {
						out.writeChar(',');
					}
					out.newLine();
				} else {
					LOG.info(obj.getClass() + "WriteControlerListAscii obj is no Instance of ZWriteable (de.melletor.pac.IOData.IOHelper)");
				}
			}
		}
		// Decrementing before the bracket matters: the preceding newLine re-armed indentation, so
		// ']' lands at the outer level.
		out.decrementIndentation();
		out.writeChar(IOConstants.listSeparatorEnd);
	}
	
	

	public static void writeMultiLanguageConstantAscii(ZMultiLanguageConstant mlc, DataOutputAscii out) throws IOException {
		if (mlc == null) {
			LOG.info("MultiLanguage Object = null (de.melletor.pac.IOData.IOHelper)"   );
			return;
		}
		// With no translations, or an empty container, only the identifier is written and no
		// brackets follow.
		out.writeBytes(mlc.getZID());		
		ZTranslationContainer translations = mlc.getTranslations();
		if (translations == null ) {
			return;	
		} else {
			int noOfTrans = translations.getElementCount();
			if (noOfTrans == 0) {
				return;
			}
			out.writeChar(IOConstants.listSeparatorStart);
			
			// Each entry becomes "language":"meaning", with commas only between entries, as in
			// NAME["de":"Name","en":"Name"]; a value that is not a ZStringModel leaves just the
			// key and the colon.
			for (int i = 0; i < noOfTrans; i++) {
				ZIdentifierModel key   = ((ZTranslation) translations.getElementAt(i)).getZIdentifier();
				ZModel           value = translations.getMeaning(key);
				writeStringAscii(key.getZID(), out);
				out.writeChar(IOConstants.definedBy);
				if (value instanceof ZStringModel) {
					writeStringAscii(((ZStringModel) value).getStringValue(), out);
				}
				if (i < (noOfTrans-1)) {
					out.writeChar(IOConstants.listSeparator);
				} 
			}		
			out.writeChar(IOConstants.listSeparatorEnd);			
		}
	}
	
	public static ZMultiLanguageConstant createMultiLanguageConstant(DataInputAscii inputAscii) throws IOException, LexerException {
		Lexer.Yytoken t;
		// Reads from the stream behind inputAscii and expects an identifier followed by an
		// optional bracketed translation list, as written by writeMultiLanguageConstantAscii.
		InputStream input = inputAscii.getInputStream();
		String mltLngName = (String) Lexer.parse(input, Lexer.IDENTIFIER).value;
		ZMultiLanguageConstant mltLngConst = new ZMultiLanguageConstant(mltLngName);
		t = Lexer.parse(input);
		if (t.type == Lexer.LISTSEPARATORSTART) {
			while (true) {
				t = Lexer.parse(input);
				if (t.type == Lexer.LISTSEPARATOREND) {
					break;
				} else {
					if (t.type == Lexer.STRINGVALUE) {
						String language = (String) t.value;
						t = Lexer.parse(input, Lexer.DEFINEDBY);
						String meaning = (String) Lexer.parse(input, Lexer.STRINGVALUE).value;
						mltLngConst.setTranslation(ZConstantString.getConstant(language), new ZString(meaning));
					} else {
						// Separators are simply skipped, so the loop accepts them anywhere, even
						// leading or repeated ones; any token other than a string, separator or
						// closing bracket raises LexerException.
						if (t.type == Lexer.LISTSEPARATOR) {
							//next token 
						} else {
							LOG.info("LexerException");
							throw new LexerException(t);							
						}
					}
				}

			}
		} else {
			// no translation list follows, so push the token back
			Lexer.pushYytoken(input);	
		}	
		
		
		return mltLngConst;		
	}	


	/**
	 * Sort an array of of Files.
	 * 
	 * The array will be sorted and a new array of sorted files will be returned.
	 * If the array is null or empty, we return the original array.
	 * 
	 * @param files the array of files
	 * @return the sorted array
	 */
	public static File[] sortFiles(File[] files) {
		if ((files == null) || files.length == 0) {
			return files;
		}
		// Builds the result by insertion: each file is placed before the first entry whose name
		// compares greater, so the cost grows quadratically with the number of files.
		Vector sortedFiles = new Vector();
		for (int i = 0; i < files.length; i++) {
			addSortedFile(sortedFiles, files[i]);
		}
		return (File[]) sortedFiles.toArray(new File[0]);
	}

	/**
	 * Add a file to a Vector of sorted files.
	 * Files will be sorted by alphabetically by file-names.
	 *
	 * @param sortedFiles the Vector to add the file to.
	 * @param file the file to add
	 */
	protected static void addSortedFile(Vector sortedFiles, File file) {
		for (int i = 0; i < sortedFiles.size(); i++) {
			File fi = (File) sortedFiles.get(i);
			// String.compareTo is case sensitive, so "B.txt" sorts before "a.txt"; files with
			// equal names keep their input order because a new file goes after existing equals.
			// For names b, a, c the vector grows [b], then [a,b], then [a,b,c].
			if (file.getName().compareTo(fi.getName()) < 0) {
				sortedFiles.insertElementAt(file, i);
				return;
			}
		}
		sortedFiles.add(file);
	}
}
