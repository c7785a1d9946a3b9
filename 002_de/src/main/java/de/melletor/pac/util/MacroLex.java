package de.melletor.pac.util;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lexer for a macro language, registered per input stream so static calls can find it again
 * through Lexer.checkLexer. The expected order is createLexer, then chooseSequMan to attach a
 * MacroSequMan, then checkMacro and getMacro while parsing, and removeLexer at the end. checkMacro
 * hands each leading CREATE_SEQUENCE block to the attached manager. getMacro turns the value of a
 * named sequence into a token whose kind follows the sequence type.
 */
public class MacroLex extends Lexer {
 private static final Log LOG = LogFactory.getLog( MacroLex.class );
 public static final String VERSION="";
 static final long serialVersionUID=9L;

 private static String CREATE_SEQUENCE = "CREATE_SEQUENCE";

 /**
  * Set through chooseSequMan; getMacro throws LexerException while it is still null.
  */
 private MacroSequMan choosenManager;

 public MacroLex(InputStream in) { super(in); }

 public synchronized static void createLexer(DataInputAscii dataInput) throws IOException {

  InputStream   in   = dataInput.getInputStream();
  MacroLex lex       = new MacroLex(in);

  // Stores on the lexer the same stream that the static lookups later pass to Lexer.checkLexer.
  lex.inputAscii   = in;
  // Registration is done by Lexer.createLexer; synchronized keeps concurrent create and remove
  // calls on the shared lexerList from interleaving.
  Lexer.createLexer(lex);
  LOG.info("Create MacroLex" );
 }

 public synchronized static void removeLexer(DataInputAscii dataInput) throws IOException {

  InputStream   in    = dataInput.getInputStream();
  // A stream with no registered MacroLex only logs a message; nothing is removed.
  MacroLex lex = (MacroLex) Lexer.checkLexer(in);
  LOG.info(" Try to remove MacroLexer object: "+lex+" elements: "+lexerList.size() );
  if (lex!=null) {
     lexerList.removeElement(lex);
     LOG.info(" Remove MacroLexer object sucessfully: "+lex+" elements: "+lexerList.size()  );
  } else {
     LOG.info(" MacroLexer object not found: "+lex);
  }
  LOG.info("Remove MacroLex" );
 }


 public static void chooseSequMan(DataInputAscii dataInput, MacroSequMan choosen) throws IOException {
  InputStream   in   = dataInput.getInputStream();
  // The lexer is assumed to be registered already; otherwise lex is null and the assignment fails.
  MacroLex lex = (MacroLex) Lexer.checkLexer(in);
  lex.choosenManager = choosen;
  LOG.info("Set SequenceManager" );
 }

 public static MacroSequMan getSequMan(DataInputAscii dataInput) throws IOException {
  InputStream   in   = dataInput.getInputStream();
  MacroLex lex = (MacroLex) Lexer.checkLexer(in);
  LOG.info("Return SequenceManager" );
  return(lex.choosenManager);
 }

 public static void checkMacro(DataInputAscii dataInput) throws IOException, LexerException {

  InputStream   in   = dataInput.getInputStream();
  MacroLex lex = (MacroLex) Lexer.checkLexer(in);
  LOG.info("MacroLex.ckeckMacro");
  Lexer.Yytoken token = Lexer.parse(in);
  // Each CREATE_SEQUENCE token starts one definition that the manager reads from the same stream;
  // any number may follow in a row.
  while (token.value.equals(CREATE_SEQUENCE)) {
    lex.choosenManager.createSequence(dataInput);
    token = Lexer.parse(in);
  }
  // The first token that is not CREATE_SEQUENCE is pushed back, so normal parsing starts with it.
  pushYytoken(in);
 }

 public Lexer.Yytoken getMacro(String macroID)
 throws LexerException {

  LOG.info("MacroLex gets sequence with macroID " +macroID);
  Sequence getSequence    = null;
  Lexer.Yytoken token_back = null;
  Lexer.Yytoken token_bac  = null;
  String type              = null;
  Object  value            = null;
  if (choosenManager==null) {
    LOG.info("ERROR... No Sequence Manager defined for this MacroLexer.");
    throw new LexerException(exceptionInfo);
  }
  // Keys ending in ".next" advance the sequence inside the manager before its value is returned.
  getSequence = choosenManager.getMacroValue(this,macroID);
  if (getSequence==null) {
     LOG.info("ERROR... Macro don't exist: "+macroID);
     error("Macro "+macroID+" is not defined.");
  }
  type = getSequence.getType();
  LOG.info("MacroID "+macroID+" has Type : " +type);

  // Number maps to NUMBER, String to STRINGVALUE and Identifier to IDENTIFIER, each with the
  // value's toString text; any other type raises LexerException.
  if (type.equals("Number")) {
      value = getSequence.get();
      token_back = yytoken(NUMBER, value.toString() );
  } else {
    if (type.equals("String")) {
      value = getSequence.get();
      token_back = yytoken(STRINGVALUE, value.toString());
    } else {
      if (type.equals("Identifier")) {
        value = getSequence.get();
         token_back = yytoken(IDENTIFIER, value.toString());
      } else {
        LOG.info("LexerException : last token = "+exceptionInfo.toString() );
        throw new LexerException(exceptionInfo);
      }
   }
  }

  LOG.info("MacroLex returns token : "+token_back.toString() );
  return(token_back);
 }


}
