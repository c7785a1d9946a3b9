/*
 * Holds a fixed text value for the macro system, either read from a definition in the input stream
 * or created empty for a given type. The factory reads the declared type, then a value that may be
 * joined from two tokens, and stores it as a String. next does nothing, so get returns the same
 * text until changeValue replaces it.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConstantSequence extends Sequence
                              implements SequenceType {
 public static final String VERSION="";
 private static final Log LOG = LogFactory.getLog( ConstantSequence.class );
 private static String TYPE_DEF  = "Type";
 private static String STRING = "String";
 private static String NUMBER = "Number";
 private static String IDENTIFIER = "Identifier";
 private static String VALUE = "Value";

 /**
  * Per-instance type name, taken from the definition or the factory argument, that MacroLex uses
  * to pick the token kind.
  */
 private String TYPE = null;
 private Object back = null;

 public String getType() {
    return(TYPE);
 }

 public static Sequence getNewInstance(DataInputAscii inputAscii)
 throws LexerException, IOException {
    InputStream in = inputAscii.getInputStream();

    ConstantSequence constant = new ConstantSequence();

    // The expected token order is the keyword Type, an assignment, an identifier, a list
    // separator, the keyword Value and an assignment; a mismatch is reported by MacroLex.parse.
    MacroLex.parseKeyword(in,TYPE_DEF);
    MacroLex.parse(in,MacroLex.ASSIGNMENT);
    Lexer.Yytoken token = MacroLex.parse(in,MacroLex.IDENTIFIER);
    constant.TYPE = new String( (String)token.value );
    LOG.info("Read the type -> " + constant.TYPE);
    MacroLex.parse(in,MacroLex.LISTSEPARATOR);
    MacroLex.parseKeyword(in,VALUE);
    MacroLex.parse(in,MacroLex.ASSIGNMENT);

    // The value token is taken without a kind check, so any token's text may serve as the value.
    token = MacroLex.parse(in);
    String value = (String)token.value;
    token = MacroLex.parse(in);
    String next = ((String)token.value).trim();
    // Only one plus sign is handled: for tokens "ab" and "cd" the value becomes "abcd", and a
    // second plus sign is left for the caller's parser.
    if ( next.equals("+") ) {
      LOG.info("Build value from two Strings.");
      token = MacroLex.parse(in);
      value = value + (String)token.value;
    }else {
      // The token read ahead was not a plus sign, so it is pushed back for the next parse.
      MacroLex.pushYytoken(in);
    }

    constant.back = new String(value);
    LOG.info("ConstantSequence with following object : "+constant.back);
    return(constant);
 }

 public static Sequence getNewInstance(String type)
 throws LexerException, IOException {

    ConstantSequence constant = new ConstantSequence();

    constant.TYPE = type;
    constant.back = new String("");
    LOG.info("Produced an empty ConstantSequence");
    return(constant);
 }



 /**
  * Intentionally empty: a constant has no next value, so a ".next" lookup still returns the stored
  * text.
  */
 public void next() {
 }

 public void changeValue(String newString) {
    back = new String(newString);
    LOG.info("New object in ConstantSequence : "+newString);
  }

 public Object get() {
   LOG.info("ConstantSequence returns :  " +(String)back);
   return(back);
 }


}
