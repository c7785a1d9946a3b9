package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Produces a sequence with the elements read by getNewInstance.
 */
public class QuanitySequence extends Sequence implements SequenceType {
	public static final String VERSION = "";
	/** Logging. */
	private static final Log LOG = LogFactory.getLog(QuanitySequence.class);
	/** Keyword for parser. */
	private static String ITEMS = "Items";
    /** Keyword for parser. */
	private static String TYPE_DEF = "Type";
    /** String element. */
	private static String STRING = "String";
    /** Identifier element. */
	private static String IDENTIFIER = "Identifier";
    /** Number element. */
	private static String NUMBER = "Number";
    /** Type of element. */
	private String TYPE = null;
	/** 
     * Current index in Vector v. 
     */
	private int count = 0;
	/**
     * Element of current index in Vector v.
     */
	private Object back = null;
	/**
     * Store of object in a sequence.
     */
	private Vector  v = new Vector();
	
    /**
     * Type of the sequence elements.
     */
	public String getType() {
		return TYPE;
	}
	
    /**
     * Reads the element type and the item list from the input.
     */
	public static Sequence getNewInstance(
		DataInputAscii inputAscii)
		throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token;
		boolean moreItems = true;
		// The type is read before the items because it selects which token type the item list may
		// hold.
		QuanitySequence quanity = new QuanitySequence();
		LOG.info("Try to produce a  QuanitySequence");
		// The expected input order is: Type = <identifier> , Items = <list>; any other order fails
		// in MacroLex.
		token = MacroLex.parseKeyword(input, TYPE_DEF);
		token = MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.IDENTIFIER);
		quanity.TYPE = new String((String) token.value);
		LOG.info("QuanitySequence has to add : " + quanity.TYPE);
		MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		MacroLex.parseKeyword(input, ITEMS);
		MacroLex.parse(input, MacroLex.ASSIGNMENT);
		if (quanity.TYPE.equals(STRING)) {
			quanity.readStringValues(inputAscii);
		} else if (quanity.TYPE.equals(NUMBER)) {
			quanity.readNumberValues(inputAscii);
		} else if (quanity.TYPE.equals(IDENTIFIER)) {
			quanity.readIdentifierValues(inputAscii);
		} else {
			LOG.info("ERROR: Item is not defined: " +quanity.TYPE);
			// An unknown type fails with the type identifier's token, after the "Items =" prefix
			// has already been consumed.
			throw new LexerException(token);
		}
		return quanity;
	}
	
	/**
     * Reads a list of string values up to the list end.
     */
	public void readStringValues(DataInputAscii inputAscii) throws IOException, LexerException {
		Lexer.Yytoken token;
		InputStream input = inputAscii.getInputStream();
		// The list must open with a start separator; separators between values are skipped, so
		// repeated or trailing separators are accepted.
		token = MacroLex.parse(input, MacroLex.LISTSEPARATORSTART);
		token = MacroLex.parse(input);
		while (true) {
			if (token.type == MacroLex.LISTSEPARATOREND) {
				return;
			} else if (token.type == MacroLex.STRINGVALUE) {
				addObj((String)token.value);
			} else if (token.type != MacroLex.LISTSEPARATOR) {
				LOG.info("ERROR: in reading QuanitySequence (\u00b4STRINGVALUE)");
				// Any token other than a string value, separator or list end aborts reading;
				// values added so far stay in the sequence.
				throw new LexerException(token);
			}
			token = MacroLex.parse(input);
		}
	}
	
    /**
     * Reads a list of number values up to the list end.
     */
	public void readNumberValues(DataInputAscii inputAscii) throws IOException, LexerException {
		Lexer.Yytoken token;
		InputStream input = inputAscii.getInputStream();
		token = MacroLex.parse(input, MacroLex.LISTSEPARATORSTART);
		token = MacroLex.parse(input);
		while (true) {
			if (token.type == MacroLex.LISTSEPARATOREND) {
				return;
			} else if (token.type == MacroLex.NUMBER) {
				// Numbers are stored as their token text, not as numeric objects.
				addObj((String)token.value);
				LOG.info("Add :  " + token.toString());
			} else if (token.type != MacroLex.LISTSEPARATOR) {
				LOG.info("ERROR:  in reading QuanitySequence (NUMBER)");
				throw new LexerException(token);
			}
			token = MacroLex.parse(input);
		}
	}
	
    /**
     * Reads a list of identifiers up to the list end.
     */
	public void readIdentifierValues(DataInputAscii inputAscii) throws IOException, LexerException {
		Lexer.Yytoken token;
		InputStream input = inputAscii.getInputStream();
		token = MacroLex.parse(input, MacroLex.LISTSEPARATORSTART);
		// An empty list is accepted here, but next(), get() and getSize() will then throw.
		token = MacroLex.parse(input);
		while (true) {
			if (token.type == MacroLex.LISTSEPARATOREND) {
				return;
			} else if (token.type == MacroLex.IDENTIFIER) {
				addObj((String)token.value);
			} else if (token.type != MacroLex.LISTSEPARATOR) {
				LOG.info("ERROR: in reading QuanitySequence (IDENTIFIER)");
				throw new LexerException(token);
			}
			token = MacroLex.parse(input);
		}
	}
	
    /**
     * Adds an element to the sequence.
     */
	public void addObj(Object newObj) {
		if (v != null) {
			// The cast for logging means only String elements can be added; any other object
			// throws ClassCastException before it is stored.
			LOG.info("New object in QuanitySequence : " +(String)newObj);
			v.addElement(newObj);
		} else {
			LOG.info("ERROR: No Vector defined.");
			throw new NullPointerException("Vector is null.");
		}
	}
	
    /**
     * Move to the next element, starting again at the first after the last.
     */
	public void next() {
		if (v != null) {
			if (v.isEmpty()) {
				LOG.info("ERROR: Vector is empty.");
				// An empty sequence throws NullPointerException rather than returning null.
				throw new NullPointerException("Vector is empty");
			}
			// Wraps only at exactly size; count is never larger because it is reset before each
			// increment.
			if (count == v.size()) { 
				count = 0;
			}
			back = v.elementAt(count++);
			LOG.info("Quanity turns to next element : " + back);
		} else {
			LOG.info("ERROR: No Vector defined.");
			throw new NullPointerException("Vector is null.");
		}
	}
	
    /**
     * Get the current sequence element selected by next().
     */
	public Object get() {
		if (v != null) {
            if (v.isEmpty()) {
            LOG.info("ERROR: Vector is empty.");
            throw new NullPointerException("Vector is empty");
            }
            // If next() has not been called yet, the first get() selects the first element.
            if (back == null) {
                LOG.info("WARNING: Element is null, take next one.");
                next();
            }
            LOG.info("Returned element : " + back);
            return back;
		} else {
            LOG.info("ERROR: No Vector defined.");
            throw new NullPointerException("Vector is null.");
		}
	}
    
    /**
     * Get the number of elements in the vector.
     * @return Int, size of vector
     */
    public int getSize() {
        int quanitySize = 0;
        if (v != null) {
            // An empty vector throws here instead of returning 0.
            if (v.isEmpty()) {
                LOG.info("ERROR: Vector is empty.");
                throw new NullPointerException("Vector is empty");
            }
            quanitySize = v.size();
            return quanitySize;
        } else {
            LOG.info("ERROR: No Vector defined.");
            throw new NullPointerException("Vector is null.");
        }
    }
}
