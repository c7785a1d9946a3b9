package de.melletor.ZTypes.library.multiLanguage;

import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.Exception.ReadingTLFException;
import de.melletor.ZTypes.Exception.ZLibException;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZType;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;

/**
 * <b>ZMultiLanguage</b><br/>
 * Text-Constant within the Multi-Language-Library. Represents an entry in the Library.
 * This entry contains different translations of the Text given by the customer. A entry
 * can contain translations for multiple languages.
 */
public final class ZMultiLanguage extends ZType implements ZIdentifierModel, ZPersObjectInterface, ZStringGet  {
	//Instanzvariables
    private ZPersObjectReference pr_myPage                      = null;
    private String               id                             = "";
    private ZPersObjectReference pra_translations[]             = null;

    // Objects used to manage the instances
    private static ZMultiLanguageLib myLib                      = null;
    private static ZMultiLanguageAdmin admin                    = null;

    static final long serialVersionUID=1L;



    //Constructor
    /**
     * Constructor
     */
    private ZMultiLanguage (ZMultiLanguageLibPage page, String name) {
        this.pr_myPage = getNewReference(page);
        this.id = name;
        this.pra_translations = new ZPersObjectReference[0];
    }//ZMultiLanguageConstant

    //Constructor just for persistence, connected with newInstance
    /**
     * Constructor just for persistence, connected with newInstance
     * @param f_stream input stream
     * @throws IOException
     */
    private ZMultiLanguage (
        DataInput f_stream)
    throws IOException {
        super (f_stream);
        this.pr_myPage = getReferenceFromDB (f_stream);
        this.id = ZType.readStringFromDataInput( f_stream );
        // The count is the array length written by writeContent; 0 yields an empty array.
        int iSize = f_stream.readInt();
        this.pra_translations = new ZPersObjectReference[ iSize ];
        for (int i=0;i<iSize;i++){
        	this.pra_translations[ i ] = getReferenceFromDB ( f_stream );
        }//for
    }//ZMultiLanguageConstant

    //Getter for own page from reference
    /**
     * Returns connected Page
     * @return own page
     */
    private ZMultiLanguageLibPage getMyPage () {
        return ((ZMultiLanguageLibPage) getReferenceContent (pr_myPage));
    }//getMyPage

    //Persistence methods override from ZType (reads ZType)
    /**
     * Persistence method override from ZType (reads ZType)
     */
    public void readContent (
        DataInput  f_stream
    ) throws IOException {
        super.readContent (f_stream);
        this.pr_myPage = getReferenceFromDB (f_stream);
        this.id = readStringFromDataInput(f_stream);
        int iSize = f_stream.readInt();
        this.pra_translations = new ZPersObjectReference[ iSize ];
        for (int i=0;i<iSize;i++){
        	this.pra_translations[ i ] = getReferenceFromDB ( f_stream );
        }//for
    }//readContent

    //Persistence methods override from ZType (reads ZType)
    /**
     * Persistence method; necessary for ZTypes
     */
    public static ZPersObjectInterface getNewInstance (
        DataInput  p_stream
    ) throws IOException {
        return new ZMultiLanguage (p_stream);
    }//getNewInstance


    //Persistence methods override from ZType (writes ZType)
    /**
     * persistence method; writes ZType to stream.
     */
    public void writeContent (
        DataOutput  f_stream
    ) throws IOException {
        // The field order must match readContent and the stream constructor: page reference, id,
        // translation count, then one reference per translation.
        super.writeContent (f_stream);
        this.pr_myPage.writeContent (f_stream);
        writeStringToDataOutput( this.id, f_stream );
       	f_stream.writeInt( this.pra_translations.length );
       	for (int i=0;i<this.pra_translations.length;i++){
       		this.pra_translations[ i ].writeContent( f_stream );
       	}//for
    }//writeContent


    //Persistence methods override from ZType (does nothing)
    /**
     * persistence method; does nothing
     */
    public void freeInstance () {
    }//freeInstance


    //Public methods
    /**
     * Getter for instance of this class using page- and entry-name
     */
    public static ZMultiLanguage getInstance (String page, String name) {
        // The library is fetched lazily and cached in a static field shared by all static methods.
        if (myLib == null)
            myLib = ZMultiLanguageLib.getZMultiLanguageLib();
        ZMultiLanguageLibPage my_page = (ZMultiLanguageLibPage)
            myLib.getPage (page);
        if (my_page != null) {
            ZMultiLanguage myElem = null;
            try{
                myElem = (ZMultiLanguage)
                    myLib.getEntry (page, name);
            }catch(Exception e){
                e.printStackTrace();
            }//catch
            if (myElem != null)
                return myElem;
            ZMultiLanguage new_constant = new ZMultiLanguage (my_page, name);
            // requireSession reports whether it opened a session, and only then is the session
            // confirmed, so a session the caller already holds stays under the caller's control.
            boolean startedSession = ZPersSessionHelper.requireSession();
            try {
                //Store in library
                myLib.addEntry( page, new_constant );
            } catch (Exception e) {
            	e.printStackTrace();
                // If storing fails, the unsaved constant is still returned; the finally block
                // confirms the session either way.
                return new_constant;
            }//catch
            finally{
                if (startedSession)
                    ZPersSessionHelper.confirmSession ();
            }//finally
            return new_constant;
        }//if

        // The page does not exist yet. It is created, then fetched again so the new constant is
        // bound to the page object held by the library. A ZLibException from addPage is only
        // printed.
        boolean startedSession = ZPersSessionHelper.requireSession ();
        try {
            myLib.addPage (page);
        } catch (ZLibException e) {
            e.printStackTrace();
        }//catch
        my_page = ((ZMultiLanguageLibPage) myLib.getPage (page));
        ZMultiLanguage new_constant = new ZMultiLanguage (my_page, name);
        try {
            myLib.addEntry (page, new_constant);
        } catch (Exception e) {
        	e.printStackTrace();
        }//catch

        if (startedSession) {
            ZPersSessionHelper.confirmSession ();
        }//if
        return new_constant;
    }//getInstance method (2 params)

    /**
     * Getter for instance of this class using page- and entry-name. After,
     * the dialog for entering the translations for the selected language combination
     * will be shown
     */
    public static ZMultiLanguage getInstance (
        String page
    ,   String name
    ,   ZMethodInvoker invoker
    ){
        // Returns null when the dialog is not confirmed, but by then getInstance has already
        // created and stored the constant.
        ZMultiLanguage instance = getInstance( page, name );
        ZMultiLanguageTranslationsDialog dialog = new ZMultiLanguageTranslationsDialog( invoker, instance );
        if( dialog.isConfirmed() )
            return( instance );
        else
            return( null );
    }//getInstance( 3 params )

    /**
     * Getter for Libraries dialog
     *
     * @return Model which manages this Library (Browsing)
     */
    public static ZModel getAdminDialog() {
        if (admin == null)
            admin = new ZMultiLanguageAdmin();
        return admin;
    }//getAdminDialog


    /**
     * Getter for instance of this class using page- and entry-name.
     *
     * @throws ZLibException if no entry with given name was found in the library
     */
    public static ZMultiLanguage getConstant ( String page, String name )
    throws ZLibException {
        if (myLib == null)
            myLib = ZMultiLanguageLib.getZMultiLanguageLib();
        return( (ZMultiLanguage) myLib.getEntry( page, name ) );
    }//getConstant


    /**
     * Function removes a instance of ZMultiLanguage out of a ZMultiLanguagePage.
     */
    public static void removeInstance (String page, String name)
    throws ZLibException {
        if (myLib == null)
            myLib = ZMultiLanguageLib.getZMultiLanguageLib();
        myLib.removeEntry (page, name);
    }//removeInstance

    /**
     * Function removes all  instances of ZMultiLanguage out of a ZMultiLanguagePage.
     */
    public static void removeAllInstances (String page)
    throws ZLibException {
        if (myLib == null)
            myLib = ZMultiLanguageLib.getZMultiLanguageLib();
        myLib.removeAllEntries (page);
    }//removeAllInstances


    /**
    * Setter for a translation.
    */
    public synchronized void setTranslation (String language, ZModel translation) {
    	lockModel(); //main lock
        // Unlike getTranslation, this passes true, and the result is used directly to size and
        // index the array.
        int index = getMyPage().getLanguageIndex( language, true );
        // The array grows to index + 1, and each new slot gets a fresh reference, so no element is
        // null; writeContent dereferences every element. Example: length 2 and index 4 give length
        // 5, with slots 2 to 4 new and empty.
        if ( index >= this.pra_translations.length ){//enlarge the model array
        	ZPersObjectReference[] refs = new ZPersObjectReference[ index + 1 ];
        	System.arraycopy( this.pra_translations, 0, refs, 0, this.pra_translations.length );
        	for ( int i=this.pra_translations.length;i<refs.length;i++ )
        		 refs[i] = getNewReference();
        	this.pra_translations = refs;
        }//if
        setReferenceContent( this.pra_translations[ index ], translation );
    }//setTranslation


    /**
    * Getter for a translation or null if no translation exists for this language.
    */
    public synchronized ZModel getTranslation (String language) {
    	int index = getMyPage().getLanguageIndex( language, false );
    	if ( index < 0 || index >= this.pra_translations.length )
    		 return( null );
        ZModel translation = (ZModel) getReferenceContent( this.pra_translations[ index ] );
        return translation;
    }//getTranslation


    //ZIdentifierModel Interface overrides
    public final ZIdentifierModel getZIdentifier() { return( this ); }//getZIdentifier
    /**
     * The id serves as both identifier and string value, so string use shows the key, not a
     * translation.
     */
    public final String getZID() { return (this.id); }//getZID()
    public final String getStringValue() { return (this.id); } //getStringValue();
    /**
     * used to mark the model as a constant value
     */
    public boolean isConstant() {
        return true;
    }//isConstant

    //ZModel Interface overrides
    /**
     * get type
     */
    public final byte getModelType () {
        return (10);
    }//getModelType


    /**
     * Set new Value (does nothing (and throws exception) because its a
     * constant)
     */
    public final void setNewValue (ZMethodInvoker invoker, String newText )
    throws ZLockingException, ValueNotAllowedException{
        // A constant cannot be edited through setNewValue; every call throws.
        throw (new ZLockingException ());
    }//setNewValue

    /**
    * getVirtualModel returns an editor if context is "MANIPULATOR", this if
    * context is "ID" or no translation is found, else the model for its translation
    */
    public synchronized ZModel getVirtualModel( ZModelContext context ){
		ZModel vm = null;
		 // Context names are matched exactly. MANIPULATOR yields an editor. ID, or a context
		 // without a language, keeps this. Otherwise the stored translation for that language is
		 // used, or this when there is none.
		 if( context.getContext().equals( "MANIPULATOR" ) )
			 vm = new VMMultiLanguageEditor( this );
		 else if( context.getContext().equals( "ID" ) == false
				  && context.getLanguage() != null )//provide language sensitivity
		 	vm = getTranslation( context.getLanguage() );
		 if( vm == null )
			vm = this;
		return vm;
	}//getVirtualModel


    /**
     * creates a new instance of ZMultiLanguage by reading a Ascii-Stream
     * having the following format: "ID" "TEXT1" ... "TEXTn", the texts
     * belonging to the given languages in order
     */
    public static String getNewAsciiInstance(
        String page, StringReader in, String[] languages, boolean collect
    )throws Exception{
    	//Instantiation prerequisites
		//Variables for constant
		String name = new String();
		char inChar = 0;
		boolean read = false;
		ZString translation = null;
		ZMultiLanguage new_constant = null;
		//Temporary stringbuffer for reading external text
		String s = new String();
		int count = -1;
		//Initialize with empty string
		s = "";
		//Read until first <"> shows up
		try {
			do {
				inChar = (char) in.read();
				if (inChar == (char) -1) {
					throw (new EOFException ());
				}//if
			} while (inChar != '"');
			//Now one " is read, its not allowed to cross the read-method
			read = true;
			//Read until next " shows up
			inChar = (char) in.read();
			while (inChar != '"') {
				if (inChar == (char) -1) {
					throw (new EOFException ());
				}//if
 				// The key has no escape handling, so a backslash is kept as it is.
 				s += inChar;
				inChar =(char) in.read();
			}//while
			//Read-Permission back, read key
			read = false;
			name = s;
			//An empty key is an error
			if (name.length() == 0) {
				if( collect == false )
					throw( new ReadingTLFException( "no constant found" ) );
				else
					return( new String( "no constant found" ) );
			}//if
		}//try
		catch (EOFException e) {
			// End of input before any opening quote is not reported here; only end of input inside
			// an open quote is an error.
			if (read) {
				if( collect == false )
					throw( new ReadingTLFException( "error reading constant; missing \"" ) );
				else
					return( new String( "error reading constant; missing \"" ));
			}//if
			return( null );
		}//catch

		//Read translations
		new_constant = getInstance( page, name );
		try {
			// This loop has no exit condition and ends only through an EOFException. End of input
			// while no quote is open (read is false) is the normal finish and leads to the null
			// return. A line with fewer texts than languages therefore leaves the remaining
			// translations untouched.
			do {
				count ++;
				//Initialize with empty string
				s = "";
				//Read until first <"> shows up
				do {
					inChar = (char) in.read();
					if (inChar == (char) -1) {
						throw (new EOFException ());
					}//if
				} while (inChar != '"');
				//Now one " is read, its not allowed to cross the read-method
				read = true;
				//Read until next " shows up
				inChar = (char) in.read();
				while (inChar != '"') {
					if (inChar == (char) -1) {
						throw (new EOFException ());
					}//if
	                // Backslash escapes: n, r and t become control characters. For any other
	                // character the backslash is dropped and the character kept, so
	                // backslash-quote adds a quote without closing the text.
	                if ( inChar == '\\') {
	                    //read next char
	                    inChar = (char) in.read();
	                    switch (inChar) {
	                        case 'n':
	                            //masking newline
	                            inChar = '\n';
	                            break;
	                        case 'r':
	                            inChar = '\r';
	                            break;
	                        case 't':
	                            inChar = '\t';
	                            break;
	                        default:
	                            //add char, do no mapping
	                            break;
	                    }
	                }
					s += inChar;
					inChar =(char) in.read();
				}//while

				//Read-Permission back, read key
				read = false;

                translation = new ZString( s );

				// The check runs after the text is read, so the first quoted text beyond
				// languages.length fails. With collect set, the message is returned instead of
				// thrown, and translations already set stay set.
				if( count == languages.length ){
					if( collect == false )
						throw( new ReadingTLFException( "too much translations" ) );
					else
						return( new String( "too much translations" ));
				}//if
				// Empty quotes store null rather than an empty ZString, so getTranslation returns
				// null and getVirtualModel falls back to this constant.
				if( s.length() == 0 ){ //an empty translation clears the entry
						ZModel dummy = null;
						new_constant.setTranslation( languages[ count ], dummy );
				}else //set translation otherwise
					new_constant.setTranslation( languages[ count ], translation );

			} while (true); //!!!
		}//try
		catch (EOFException e) {
			if (read) {
				if( collect == false )
					throw( new ReadingTLFException( "error reading translation; missing\"" ) );
				else
					return( new String( "error reading translation; missing\"" ) );
			}//if
		}//catch
        return( null );
    }//getNewAsciiInstance


 	/**
   	* unsupported method throws RuntimeException
  	*/
	public void readAsciiContent( DataInput in ) throws IOException
		{
		throw( new RuntimeException( "Not implemented for Class ZMultiLanguageConstant" ) );
		}//readAsciiContent


	/**
	* Writes this Instance as Ascii-Stream, including all its defined Translations.
	*/
	public void writeAsciiContent( DataOutput out ) throws IOException{
		String[] languages = getMyPage().getLanguages();
		String translationString = null;
		out.writeBytes( "\"" + this.id + "\"" ); //writing the ID of this Instance first
		ZModel translation = null;
		int pos;
		for ( int i=0;i<languages.length;i++ ){ //writing all the translations
			translation = getTranslation( languages[ i ] );
			// Only a translation whose model type equals the value this class returns from
			// getModelType is cast to ZStringGet. Any other model, or a missing one, is written as
			// empty quotes, e.g. "greeting"  "Hallo"  "".
			if ( translation != null && translation.getModelType() == ZModelTypes.zString ){
				translationString = ((ZStringGet) translation).getStringValue();
                //replacing newlines with <\>n
                translationString = translationString.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ).replace( "\r", "\\r" );
                while ( (pos = translationString.indexOf( "\n" )) >= 0 ) {
                    translationString = translationString.substring( 0, pos ) + "\\n" + translationString.substring( pos + 1, translationString.length() );
                }//while
                out.writeBytes( "  \"" + translationString + "\"" );
			}else
				 out.writeBytes( "  \"\"" );
		}//for
	}//writeAsciiContent

	/**
	* Writes this Instance as Ascii-Stream, including defined Translations.
	*/
	public void writeAsciiContent( DataOutput out, String[] languages ) throws IOException{
		String translationString = null;
		out.writeBytes( "\"" + this.id + "\"" ); //writing the ID of this Instance first
		ZMultiLanguageLibPage myPage = getMyPage();
		ZModel translation = null;
		int pos;
		for ( int i=0;i<languages.length;i++ ){ //writing all the translations
			// Unlike getTranslation, a language the page does not know is an error here, not an
			// empty entry.
			if( myPage.getLanguageIndex( languages[ i ], false ) < 0 )
				throw( new RuntimeException( "language \"" + languages[ i ] + "\" doesn't exist" ) );
			translation = getTranslation( languages[ i ] );
			if ( translation != null && translation.getModelType() == ZModelTypes.zString ){
				translationString = ((ZStringGet) translation).getStringValue();
                //replacing newlines with <\>n
                translationString = translationString.replace( "\\", "\\\\" ).replace( "\"", "\\\"" ).replace( "\r", "\\r" );
                while ( (pos = translationString.indexOf( "\n"  )) >= 0 ) {
                    translationString = translationString.substring( 0, pos ) + "\\n" + translationString.substring( pos + 1, translationString.length() );
                }//while
                out.writeBytes( "  \"" + translationString + "\"" );
			}//if
			else
				 out.writeBytes( "  \"\"" );
		}//for
	}//writeAsciiContent


	//Getter
	/**
	* The method delivers the languages of the corresponding
	* ZMultiLanguageLibPage.
	*/
	public String[] getLanguages (){
		return (getMyPage().getLanguages());
	}//getLanguages


	/**
	* toString() Method.
	*/
    public String toString() {
        StringBuffer buffer = new StringBuffer ();
        String type = getClass().getName();
        // Keeps only the simple class name; example result: ZMultiLanguage "greeting".
        type = type.substring (type.lastIndexOf ('.') + 1);
        buffer.append (type);
        buffer.append (" \"");
        buffer.append (getZID());
        buffer.append ("\"");
        return buffer.toString();
    }//toString


}//class ZMultiLanguage
