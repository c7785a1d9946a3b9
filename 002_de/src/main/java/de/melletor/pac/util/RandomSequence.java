package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RandomSequence extends Sequence implements SequenceType {
	public static final String VERSION = "";
	
	/** Logging. */
	private static final Log LOG = LogFactory.getLog(RandomSequence.class);
	/** Type of element, default is Number. */
	private String TYPE = "Number";
	/** Object as integer value. */
	private Integer backInt = null;
	/** Minimal number. */
	private Integer min;
	/** Maximum number. */
	private Integer max;
	/** Difference between minimal and maximum number. */
	private Integer diff;
	/** Object as double floating point number. */
	private Double backDbl = null;
	/** Random class to produce a serie of unclear numbers instead of some fixed number. */
	private static Random rand = new Random();
	/** Boolean to produce a a full number or a double floating point number. */
	private Boolean fullnumber;
	
    public RandomSequence(Integer min_val, Integer max_val, Boolean fullnumber_bool) {
    	min = min_val;
    	max = max_val;
		// diff is fixed at construction, so min and max must already be non-null. With min 10 and
		// max 20, diff is 10.
		diff = new Integer(max.intValue() - min.intValue());
    	fullnumber = fullnumber_bool;
    }
	
	public String getType() {
		return TYPE;
	}
	
	public static Sequence getNewInstance(DataInputAscii inputAscii) throws LexerException, IOException {
		InputStream input = inputAscii.getInputStream();
		Lexer.Yytoken token;
		LOG.info("Try to produce a RandomSequence");
		// The expected input order is BottomLimit = <number> , UpperLimit = <number> , Fullnumber
		// = <identifier>.
		token = MacroLex.parseKeyword(input, "BottomLimit");
		token = MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.NUMBER);
		// Limits must be integer text; anything else throws NumberFormatException.
		Integer min = new Integer((String) token.value);
		LOG.info("Read BottomLimit : " + token.value);
		token = MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		
		token = MacroLex.parseKeyword(input, "UpperLimit");
		token = MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.NUMBER);
		Integer max = new Integer((String) token.value);
		LOG.info("Read UpperLimit : " + token.value);
		token = MacroLex.parse(input, MacroLex.LISTSEPARATOR);
		
		token = MacroLex.parseKeyword(input, "Fullnumber");
		token = MacroLex.parse(input, MacroLex.ASSIGNMENT);
		token = MacroLex.parse(input, MacroLex.IDENTIFIER);
		// Only "true", ignoring case, gives true; every other identifier gives false.
		Boolean full = new Boolean((String) token.value);
		LOG.info("FullNumber : " + token.value);
		RandomSequence random = new RandomSequence(min, max, full);
		LOG.info("Produced a Random Sequence : " + min.intValue() + ", " +  max.intValue() + ", " + full.booleanValue());
		return random;
	}

    /**
     * Generate a random number and check the requirement for a full number or
     * double as used values.
     */
	public void next() {
		if (fullnumber != null) {
			if (fullnumber.booleanValue()) {
				// Gives min to min+diff-1: with min 10 and max 20, values 10 to 19, so max is
				// never returned. A diff of zero throws ArithmeticException.
				backInt = new Integer(Math.abs(rand.nextInt()%diff.intValue())+min.intValue());
				LOG.info("Get next intValue : " +backInt);
			} else {
				// nextDouble() is below 1, so for a diff above 1 the remainder leaves it
				// unchanged: with min 10 and max 20, values fall in [10, 20).
				backDbl = new Double(Math.abs(rand.nextDouble()%diff.intValue())*diff.intValue()+min.intValue());
				LOG.info("Get next dblValue" + backDbl);
			}
		} else {
			LOG.info("ERROR: FullNumber is null.");
		}
	}
	
    /**
     * Return the value.
     * 
     * @return Object as number.
     */
	public Object get() {
		// An integer value takes precedence; before the first next() this returns 0.
		if (backInt != null) {
			LOG.info("Returned object : " +backInt);
			return backInt;
		} else if (backDbl != null) {
			LOG.info("Returned object : " + backDbl);
			return backDbl;
		}
		return new Integer(0);
	}
}
