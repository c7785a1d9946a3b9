package de.melletor.services.secs.smlparser;

import de.melletor.zsecs.sml.SmlParseException;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * Provides functionality for scanning a given rawstring into a token stream,
 * so in essence a lexical analysis is performed.
 * <p>
 * In addition it extends the stream tokenizer of java to provide
 * functions suited for the secs ascii syntax.<br>
 * Square brackets and their content are skipped, unless the scanner is
 * created with includeSquareBrackets set, in which case they become part of words.
 */
public class SmlScanner
{
	private final StreamTokenizer _st;
	private final LineNumberReader _reader;
	private boolean _asciiFlag = false;
	private String _lastToken = null;
		
	/**
	 *  Initializes the Scanner with a message, so that it will be converted
	 *  into a stream of tokens.
	 */
	public SmlScanner(String message){
		this(message,false);
	}
	
	/**
	 * Initializes the Scanner with a message, so that it will be converted
	 * into a stream of tokens.
	 * 
	 * @param includeSquareBrackets <code>true</code> if square brackets should
	 * be kept as part of words
	 */
	public SmlScanner(String message, boolean includeSquareBrackets){	
		StringReader stringReader = new StringReader(message);
		// This reader reads its own copy of the message, so getLine can reread lines without
		// moving the tokenizer.
		this._reader = new LineNumberReader(new StringReader(message));
		this._st = new SmlStreamTokenizer(stringReader);		
		_st.slashSlashComments(false);
		_st.slashStarComments(false);
		// StreamTokenizer treats '/' as a comment start by default and drops the rest of the line;
		// here it comes back as a one-character token.
		_st.ordinaryChar('/');	// careful this is a slash not a backslash
		// Underscores stay inside words, so "PP_ID" is a single token.
		_st.wordChars('_', '_');
		if(includeSquareBrackets){
			// The range '[' to ']' also covers the backslash, which lies between them.
			_st.wordChars('[', ']');
		}
	}
		
	/**
	 * <code>StreamTokenizer</code> that treats digits, signs and dots as
	 * word characters instead of parsing numbers.
	 */
	public class SmlStreamTokenizer extends StreamTokenizer
	{
		public SmlStreamTokenizer(Reader r)
		{
			super(r);
		}
		/**
		 * @see java.io.StreamTokenizer#parseNumbers()
		 */
		@Override
		public final void parseNumbers()
		{
			wordChars('0', '9');
			wordChars('+', '+');
			wordChars('-', '.');
		}
	}
    
	/**
	 * @return the next token, or <code>null</code> if the end of file was reached 
	 * @throws SmlParseException
	 */
	public final String nextToken()throws SmlParseException
	{
		// A pushed-back token is returned once, before any further input is read.
		if(_lastToken!=null){
			String token = _lastToken;
			_lastToken = null;
			return  token;
		}
		String end = null;
		String word;
		// A '<' is never returned by itself. It is put in front of the next word, so "<L" comes
		// back as one token.
		boolean preSet = false;
		try{
			for(int token = _st.nextToken(); token != StreamTokenizer.TT_EOF;
				token = _st.nextToken()){
				switch(token){
				case StreamTokenizer.TT_WORD:
					word = _st.sval;
					if(preSet){
						StringBuffer sb = new StringBuffer();
						sb.append("<");
						sb.append(word);
						word = sb.toString();
						preSet = false;
					}

					return word;
				// Quoted text comes back without its quotes.
				case '\'':
					String squoteVal = _st.sval;
					return squoteVal;
				case '\"' :
					String dquoteVal = _st.sval;
					return dquoteVal;
				case StreamTokenizer.TT_EOF:
					System.out.println("eoF");
					break;  
				case StreamTokenizer.TT_EOL:
					break;
				default:
					char ch = (char)_st.ttype;
					switch(_st.ttype){               
					case '[':
						// Skips the bracket content up to and including ']'.
						nextBracket(_st);
						break;                
					case ']':
						break;
					case '>':
						// If we have an ASCII-Message we have to reset the char-rules of the tokenizer
						if (_asciiFlag){
							_st.ordinaryChar('<');
							_st.ordinaryChar('[');
							_st.ordinaryChar(']');
							_st.whitespaceChars(32,32);
							_asciiFlag = false;
						}                    
						return String.valueOf(ch);
					case '\\':
						return String.valueOf(ch);
					case '<':
						preSet = true;
						break;
					default:
						return String.valueOf(ch);
					}
				}
			}

		} catch(java.io.IOException e){
			throw new SmlParseException("IOException in Messageline " +
			"while scanning next token.", e);
		}
		
		// Null here means the input is used up.
		return end;
	}	

	/**
	 * Consume everthing until closing bracket.
	 */
	private void nextBracket(StreamTokenizer st) throws SmlParseException {
		// The caller has just read '['. Reading stops at the next ']'; end of input before that
		// throws.
		while (st.ttype != ']') {
			try {
				int token = st.nextToken();
				if (token == StreamTokenizer.TT_EOF) {
					throw new SmlParseException("EOF while masking '[]'");
				}
			} catch (IOException e) {
				throw new SmlParseException("IOException while masking '[]'", e);
			}
		}
	}
		
	public int getLineNumber()
	{
		return _st.lineno();
	}

	/**
	 * Reads lines from the second reader up to the tokenizer's current line number and returns the
	 * last line read.
	 */
	public String getLine() throws SmlParseException 
    {
		String tmp = "leer";
		try
		{					
			for(int i=1;i<=getLineNumber();i++){
				tmp=_reader.readLine(); 
			}			
		}
		catch(IOException e)
		{
			throw new SmlParseException(e.getMessage(),e);
		}
		return tmp;
	}
	
	/**
	 * Pushes back a token so that the next call of nextToken returns it.
	 */
	public void pushBackToken(String token)
	{
		// Only one token is held. A second push back before nextToken replaces the first.
		_lastToken = token;
	}
}
