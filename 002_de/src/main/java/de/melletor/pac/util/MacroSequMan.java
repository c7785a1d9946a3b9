package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps named sequences in a table and builds them from definitions read from the input stream. A
 * definition reads DECLPARAMSTART, a name, a separator, a type name and DECLPARAMEND; for known
 * types it then reads DEFSTART and the type's own body, and it always ends with DEFEND. Names read
 * from the stream are stored with a leading "#". getMacroValue looks a name up and, for a ".next"
 * suffix, first advances the sequence, so the same sequence can be read many times and stepped on
 * request.
 */
public class MacroSequMan {
 public static final String VERSION="";
 private static final Log LOG = LogFactory.getLog( MacroSequMan.class );
 public static String CONSTANT         = "CONSTANT";
 public static String COUNTER          = "COUNTER";
 public static String QUANITY          = "QUANITY";
 public static String RANDOM           = "RANDOM";
 public static String TIME             = "TIME";

 public static String p_next       = ".next";


 /**
  * Created with the manager, so lookups before any createSequence find an empty table.
  */
 private Hashtable hash     = new Hashtable();
 /**
  * Shared between calls to hold the last lookup, which is why both getMacroValue methods are
  * synchronized.
  */
 private Sequence out_hash  = null;

 public void createSequence(DataInputAscii  dataInput)
 throws LexerException, IOException {

   InputStream in = dataInput.getInputStream();

   LOG.info("Create a new Sequence in the MacroSequMan");

   if (hash==null) {
     hash = new Hashtable();
   }

   MacroLex.parse(in,MacroLex.DECLPARAMSTART);
   Lexer.Yytoken token = MacroLex.parse(in,MacroLex.IDENTIFIER);
   // A definition named cnt is stored under "#cnt", so lookups must include the "#".
   String macroID = "#"+(String)token.value;
   LOG.info("Poduce the macriID " +macroID);
   MacroLex.parse(in,MacroLex.LISTSEPARATOR);
   token = MacroLex.parse(in,MacroLex.IDENTIFIER);
   MacroLex.parse(in,MacroLex.DECLPARAMEND);
   String macroType = (String)token.value;
   LOG.info("Generate a macroType " +macroType);
   if (macroType.equals(CONSTANT)) {
      MacroLex.parse(in,MacroLex.DEFSTART);
      // Each known type reads its own body from the same stream; TIME reads no body, and CurrTime
      // starts from the current time.
      hash.put(macroID,ConstantSequence.getNewInstance(dataInput));
   } else if (macroType.equals(COUNTER)) {
      MacroLex.parse(in,MacroLex.DEFSTART);
      hash.put(macroID, Counter.getNewInstance(dataInput));
   } else if (macroType.equals(QUANITY)) {
      MacroLex.parse(in,MacroLex.DEFSTART);
      hash.put(macroID, QuanitySequence.getNewInstance(dataInput));
   } else if (macroType.equals(RANDOM)) {
      MacroLex.parse(in,MacroLex.DEFSTART);
      hash.put(macroID, RandomSequence.getNewInstance(dataInput));
   } else if (macroType.equals(TIME)) {
      MacroLex.parse(in,MacroLex.DEFSTART);
      hash.put(macroID, CurrTime.getNewInstance());
   } else {
     // An unknown type is only logged; no DEFSTART is consumed and the DEFEND parse below comes
     // next in the stream.
     LOG.info("ERROR:  Type is not defined: " +macroType);
   }
   MacroLex.parse(in,MacroLex.DEFEND);
   LOG.info("Ready with creating the sequence " +macroID);
 }

  /**
   * Builds only empty constants, stored under the key exactly as given with no "#" added; other
   * macro types are logged and skipped.
   */
  public void createSequence(String type, String macroType, String key)
  throws LexerException, IOException {

      LOG.info("Create a ConstantSequence: "+key);

    if (hash==null) {
      hash = new Hashtable();
    }

    if (macroType.equals(CONSTANT)) {
      hash.put(key,ConstantSequence.getNewInstance(type));
    } else {
      LOG.info("ERROR:  Type is not defined: " +macroType);
    }
    LOG.info("Ready with creating the sequence " +key);
  }

 synchronized public Sequence getMacroValue(MacroLex  lex,String key)
 throws LexerException {

    LOG.info("Check the key "+key);

    if (key.endsWith(p_next)) {

      // Five is the length of ".next", so "#cnt.next" becomes "#cnt".
      int stayString = (key.length() - 5);
      String keyNew = key.substring(0,stayString);

      out_hash = (Sequence) hash.get(keyNew);
      if (out_hash!=null) {
        out_hash.next();
      } else {
        LOG.info(" This key("+key+".next) does not exist.");
        // A missing key is reported through the lexer's error method.
        lex.error("<MacroSequMan>  This key("+key+") does not exist." );
      }
    } else {
      out_hash = (Sequence) hash.get(key);
    }

    if (out_hash==null) {
      LOG.info("This key("+key+") does not exist.");
      lex.error("<MacroSequMan>  This key("+key+") does not exist." );
    }
    LOG.info("MacroSequMan returns the object :  " +out_hash );
    return(out_hash);
 }


 /**
  * Same lookup without a lexer: a missing key is only logged and null is returned.
  */
 synchronized public Sequence getMacroValue(String key) {
	    LOG.info("Check the key "+key);

	    if (key.endsWith(p_next)) {

	      int stayString = (key.length() - 5);
	      String keyNew = key.substring(0,stayString);

	      out_hash = (Sequence) hash.get(keyNew);
	      if (out_hash!=null) {
	        out_hash.next();
	      } else {
	        LOG.info(" This key("+key+".next) does not exist.");
	      }
	    } else {
	      out_hash = (Sequence) hash.get(key);
	    }

	    if (out_hash==null) {
	      LOG.info("This key("+key+") does not exist.");
	    }
	    LOG.info("MacroSequMan returns the object :  " +out_hash );
	    return(out_hash);
 }



 /**
  * Removes every sequence; the manager stays usable, and later lookups miss until new definitions
  * are added.
  */
 public void close() {
   if (hash!=null) {
     hash.clear();
   }
 }

}
