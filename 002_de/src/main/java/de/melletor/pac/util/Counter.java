package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Counter that yields an Integer starting at a value read from the input and going up by one on
 * each next call. The int field start holds the current count, and back holds the boxed value that
 * get returns.
 */
public class Counter extends Sequence
                        implements SequenceType {
 public static final String VERSION="";
 private static final Log LOG = LogFactory.getLog( Counter.class );
 private static String TYPE = "Number";
 private static String START = "Start";
 public int start;
 public Integer back;

 public Counter(Integer start_val) {
   this.back = start_val;
   // At creation start and back agree, so get before any next returns the start value itself.
   this.start = start_val.intValue();
 }

 public String getType() {
    return(TYPE);
 }

 public static Sequence getNewInstance(DataInputAscii dataInput) throws LexerException, IOException {
    InputStream in = dataInput.getInputStream();
    Integer startInt;
    Object startObj;
    LOG.info("Try to create a Counter");
    MacroLex.parseKeyword(in,START);
    MacroLex.parse(in,MacroLex.ASSIGNMENT);

    // The factory expects the keyword Start, an assignment and a number token; text that Integer
    // cannot parse raises NumberFormatException.
    Lexer.Yytoken token = MacroLex.parse(in,MacroLex.NUMBER);
    startObj = token.value;
    startInt = new Integer((String)startObj);
    Counter count = new Counter(startInt);
    LOG.info("Counter created starting with : "+startObj);
    return(count);
 }

 /**
  * With Start 5, get returns 5, then after next it returns 6; back is rebuilt each time so the
  * Integer stays in step with start.
  */
 public void next() {
   start++;
   LOG.info("Counter increments and gets : "+start);
   back = new Integer(start);
 }


 public Object get() {
    LOG.info("Counter returns : "+back.intValue());
    return(back);
 }

}
