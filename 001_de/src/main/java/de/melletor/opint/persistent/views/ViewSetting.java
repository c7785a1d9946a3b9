/*
 * Persistent view configuration made of a reference to a keyed list of property models and an
 * optional view template name, plus integer code constants for shadow kinds, scrollbars, borders
 * and GUI models. The properties are reached only through the persistence reference
 * propertiesPers, with getReferenceContent and setReferenceContent. On storage, writeContent emits
 * the inherited content, then the reference, then the template name. readContent and the stream
 * constructor read these back in the same order and treat a missing trailing name as null.
 */
package de.melletor.opint.persistent.views;

import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;
import de.melletor.opint.constants.VSK;
import de.melletor.zpers.adapter.fileAdapter.ZPersFileAdapter;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;

/**
 * ggf redesign: constants for names of tabs ...
 * single Properties-Setting for the allowed Tabs
 */
public
class ViewSetting
extends ZType implements ZPersObjectInterface
{
	/**
	 * Template name returned by getViewTemplate; it stays null for the no-argument and properties
	 * constructors and for stored records that end after the properties reference.
	 */
	protected String        temp;
    
    //***************************************************************************
    //* Konstruktoren-Abschnitt:
    //***************************************************************************
    
    public
            ViewSetting()
    {
        super();
        // Starts with a fresh reference to an empty keyed list created with the VSK.KEY_SETTINGS
        // key; no template name is set.
        propertiesPers = getNewReference(new ZKeyedList(VSK.KEY_SETTINGS));
    }
	
	public ViewSetting(ZKeyedListModel properties){
		super();
		// propertiesPers is still null here because its field initializer has already run, so
		// setProperties first creates a new reference, then locks and stores the given list.
		setProperties(properties);
	}
    
	protected
	ViewSetting(DataInput in)throws IOException{
        super(in);
        // After the inherited content the stream holds the properties reference and then, if
        // present, the template name; this must match the order used by writeContent.
        propertiesPers = getReferenceFromDB(in);
        temp = readTemplate(in);
    }
		
	public
			ViewSetting( Class template )
	{
		super();
		// Stores the fully qualified class name from Class.getName, so passing a class or passing
		// that name as a string gives the same template value.
		temp            = template.getName();
		propertiesPers  = getNewReference( );
	}

	public
			ViewSetting( String template )
	{
		super();
		temp            = template;
		propertiesPers  = getNewReference( );
	}

	///**********************************************
	///  Abschnitt Properties
	///**********************************************
    public
    String
    getViewTemplate()
    {
        return temp;
    }  
    
    public synchronized ZKeyedListModel getProperties(){
        return getAttrProperties();
    }
    
    public synchronized void setProperties(ZKeyedListModel newVal)throws ZLockingException{
        if (propertiesPers == null)
            propertiesPers = getNewReference();
        // lockModel runs before the content is replaced; if it throws ZLockingException,
        // setReferenceContent is never reached.
        lockModel();
        setReferenceContent(propertiesPers,newVal);
    }
	
	public ZKeyedListModel getAttrProperties(){
		return (ZKeyedListModel)getReferenceContent(propertiesPers);
	}
	
    /**
     * Static factory that rebuilds an instance from a stream through the protected reading
     * constructor.
     */
    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException{
    	return new ViewSetting(in);
    }
    
    public void freeInstance(){}    
    
    public
	void writeContent(DataOutput out)
		throws IOException
	{
		super.writeContent(out);		
        // The order here defines the stored layout: inherited content, properties reference,
        // template name. readContent and the stream constructor must read in this same order.
        propertiesPers.writeContent(out);
        writeStringToDataOutput(temp, out);
	}
			
	protected 
	void readContent(DataInput in)throws IOException{
		super.readContent(in);
        propertiesPers = getReferenceFromDB(in);
        temp = readTemplate(in);
	}

	/** settings stored before the template name was written end after the properties reference */
	private static String readTemplate(DataInput in)throws IOException{
        // The cast requires the stream to be a ZPersFileAdapter, otherwise a ClassCastException is
        // thrown; when no data is left the name becomes null instead of failing at end of stream.
        return ((ZPersFileAdapter)in).getAvailableDataCount() > 0 ? readStringFromDataInput(in) : null;
	}
        
    private ZPersObjectReference propertiesPers = null;

    ////Deftinition der IDs für die Composite-Shadows:
    public static final int COMPOSITE_SH_ARRANGED           = 1;
    public static final int COMPOSITE_SH_TABBEDPANE1        = 2;
    public static final int COMPOSITE_SH_GRIDPANE1          = 3;
    public static final int COMPOSITE_SH_ARRANGED_EDIT      = 4;
    public static final int COMPOSITE_SH_MULTIPLE_FRAME     = 5;
    public static final int COMPOSITE_SH_TREE_LINE          = 6;
    
    /**
     * Each constant group restarts its numbering, so a value only has meaning within its group;
     * for example, 1 is both COMPOSITE_SH_ARRANGED and LIST_SH_VERTICAL1.
     */
    public static final int LIST_SH_VERTICAL1               = 1; //standard
    public static final int LIST_SH_DROPDOWN1               = 2; 
    public static final int LIST_SH_RADIOBUTTONS1           = 3;
    public static final int LIST_SH_VERTICAL_ALLVISIBLE     = 4; //standard-nur global einstellbar
    public static final int LIST_SH_RADIOBUTTONS2           = 5; // Radiobuttons ohne die Anzeige zu beeinflussen (kein Auswaehlen auf Selection)
    public static final int LIST_SH_TABBED_PANE             = 6;
    public static final int LIST_SH_INTERNAL_FRAMES         = 7;
    public static final int LIST_SH_DROPDOWN_AUTOCOMPLETION = 8;
    public static final int LIST_SH_GM_TABBED_PANE			= 9;
    
    ///** nur bei Implementierungen ohne JScrollPanes (z.B.  JEditorPanes) notwendig
    //*/
    public static final int VERTICAL_SCROLLBAR_NEVER       = 0;
    /**
     * Vertical and horizontal scrollbar constants use the same values 0 to 2 for the same policy
     * name.
     */
    public static final int VERTICAL_SCROLLBAR_AS_NEEDED   = 1; //default
    public static final int VERTICAL_SCROLLBAR_ALWAYS      = 2;
    
    public static final int HORIZONTAL_SCROLLBAR_NEVER     = 0;
    public static final int HORIZONTAL_SCROLLBAR_AS_NEEDED = 1;
    public static final int HORIZONTAL_SCROLLBAR_ALWAYS    = 2;
    
    public static final int STRING_SH_TEXTFIELD = 1;
    public static final int STRING_SH_HTML = 2;
    public static final int STRING_SH_ONL_HELP = 3;
    public static final int STRING_SH_PASSWORDFIELD = 4;
    public static final int STRING_SH_IMAGE = 5;
    public static final int STRING_SH_TEXTAREA = 6;    
    public static final int STRING_SH_SYNTAXPANE  = 7;
    public static final int STRING_SH_LABEL =8;
    public static final int STRING_SH_GUI_LABEL =9;
	
	public static final int TABLE_SH_FAST = 1;
	public static final int TABLE_SH_JTABLE = 2;
	
	
	/**
	 * The border kinds are 0 to 2, and BEVEL_BORDER_LOWERED and BEVEL_BORDER_RAISED below form a
	 * separate 0/1 pair.
	 */
	public static final int EMPTY_BORDER = 0;
    public static final int BEVEL_BORDER = 1;
    public static final int LINE_BORDER = 2;
    
    public static final int BEVEL_BORDER_LOWERED = 0;   //default
    public static final int BEVEL_BORDER_RAISED = 1;

    
    //GUI-Modelle entsprechen nicht den echten Swing-GUI-Elemente, sondern Erleichtern teilweise die Konfiguration
    public static final int GUI_MODEL_BUTTON = 1;
    public static final int GUI_MODEL_LABEL = 2;
    
    public
	String
	toString()
	{
        // Concatenates the identifiers of at most four elements with no separators and adds "..."
        // only when a fifth exists: with elements a to e the result is ViewSetting[abcd...], and
        // with exactly four it is ViewSetting[abcd].
        ZKeyedListModel p=getProperties();
        if (p!=null){
            String contents="";
            int i=0;
            java.util.Enumeration elements=p.elements();
            while (elements.hasMoreElements()){
                if (i>3){ //only the first 4 elements are displayed
                    contents+="...";
                    break;
                }
                contents+=((ZModel)(elements.nextElement())).getZIdentifier().toString();
                i++;
            }
            // i stays 0 only when the enumeration yielded no elements.
            if (i==0) contents="properties are empty";
            return "ViewSetting["+contents+"]";    
        } else {
            // Null properties fall back to the inherited toString with a fixed suffix.
            return super.toString()+"[properties are null]";
        }
	}
}
