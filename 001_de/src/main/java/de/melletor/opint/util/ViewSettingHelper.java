/*
 * Builds a nested ZKeyedList tree that describes views and hands it out wrapped in a ViewSetting.
 * The constructor creates the root properties list, nests a composite list inside it and a dummies
 * list inside that. initView and addXULResource put plain string entries on the root, and each
 * addViewContainer call adds one keyed list per view under dummies, filled from a map of string
 * values. getViewSetting writes the tree to the trace log before returning the wrapper, using the
 * static trace overloads, which recurse through nested lists and indent each level.
 */
package de.melletor.opint.util;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZChangeable;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.constants.VSK;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.client.ZPersObjectReference;

import java.awt.Color;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.UIManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewSettingHelper
{
    /**
     * Every trace overload checks isTraceEnabled first, so when trace logging is off a call costs
     * only that check.
     */
    private static Log _logger = LogFactory.getLog( ViewSettingHelper.class );


    /**
     * Created once in the constructor over f_properties; every getViewSetting call returns this
     * same instance.
     */
    private final ViewSetting f_viewSetting;
    /**
     * Root of the tree: it holds the Framename, Groupname and XMLString strings plus the composite
     * list.
     */
    private final ZKeyedList  f_properties = new ZKeyedList();
    private final ZKeyedList  f_composite;
    private final ZKeyedList  f_dummies;


    /**
     * f_properties is initialized at its declaration, so it already exists when the ViewSetting is
     * built here. Composite and dummies are then nested so that addViewContainer has a list to add
     * containers to.
     */
    public ViewSettingHelper()
    {
        this.f_viewSetting = new ViewSetting( f_properties );
        this.f_composite = new ZKeyedList( VSK.KEY_PROPS_COMPOSITE );
        f_properties.put( f_composite );
        this.f_dummies = new ZKeyedList( VSK.KEY_DUMMIES );
        f_composite.put( f_dummies );
    }


    /**
     * Null arguments end up as empty strings through addString.
     */
    public void initView( String initialClass, String groupName )
    {
        addString( f_properties, "Framename", initialClass );
        addString( f_properties, "Groupname", groupName );
    }


    protected void addBoolean( ZKeyedList list, String key, boolean value )
    {
        ZBoolean zbool = new ZBoolean( ZConstantString.getConstant( key ) );
        zbool.setBooleanValue( value );
        list.put( zbool );
    }


    /**
     * A null value is stored as "", so the entry is always present and its string is never null.
     */
    protected void addString( ZKeyedList list, String key, String value )
    {
        ZString string = new ZString( ZConstantString.getConstant( key ) );
        string.setStringValue( value != null ? value : "" );
        list.put( string );
    }


    /**
     * Only these two viewType values make addViewContainer fill in defaults. With any other value
     * the map is used as given.
     */
    public final static int STRING_VIEW_SH_1 = 1;
    public final static int LIST_VIEW        = 4;


    /**
     * Reads string values from the map and builds one keyed list named after "name". It holds a
     * Name entry, an optional Context, and, when a setting type or template exists, a Setting list
     * with the Template and a sublist keyed by the setting type. That sublist holds shaping, child
     * context, format, editable, scrollbar-policy and colour entries. Numeric entries go through
     * Integer.parseInt, so a non-numeric shaping or scrollbar policy throws NumberFormatException
     * before the container is added.
     */
    public void addViewContainer( final Map values, final int viewType )
    {
        final String name = (String)values.get( "name" );

        // The caller's map is modified: the list view always overwrites any settingType the caller
        // gave, while the string view only fills gaps.
        if ( viewType == STRING_VIEW_SH_1 )
        {
            // model View = Default String View with shaping 1
            String settingType = (String)values.get( "settingType" );

            // A missing or empty settingType gets the string default, and only in that case does
            // an absent shaping become "1"; an explicit settingType leaves shaping alone. Example:
            // {name=a} becomes {name=a, settingType=string key ID, shaping=1}.
            if ( settingType == null || settingType.length() == 0 )
            {
                values.put( "settingType", VSK.KEY_PROPS_STRING.getZID() );

                if ( values.get( "shaping" ) == null )
                {
                    values.put( "shaping", "1" );
                    _logger.debug( "Automatically set String view Shaping 1" + values );
                }
            }
        }
        else if ( viewType == LIST_VIEW )
        {
            // model View = Default List View	
            values.put( "settingType", VSK.KEY_PROPS_LIST.getZID() );
            _logger.debug( "Automatically set List view" + values );
        }


        // Read again after the defaults, so a settingType injected above is the one used below.
        final String settingType = (String)values.get( "settingType" );

        final String context = (String)values.get( "context" );

        final ZKeyedList dummy = new ZKeyedList( ZConstantString.getConstant( name ) );

        addString( dummy, VSK.KEY_NAME.getZID(), name );

        if ( context != null )
        {
            addString( dummy, "Context", context );
        }

        String template = (String)values.get( "template" );

        // With neither a setting type nor a template, the container holds only Name and the
        // optional Context, with no Setting list.
        if ( settingType != null || template != null )
        {
            final ZKeyedList setting = new ZKeyedList( ZConstantString.getConstant( "Setting" ) );
            dummy.put( setting );

            if ( template != null )
            {
                addString( setting, "Template", template );
            }

            if ( settingType != null )
            {
                final ZKeyedList sublist = new ZKeyedList( ZConstantString.getConstant( settingType ) );
                setting.put( sublist );

                String shaping = (String)values.get( "shaping" );

                if ( shaping != null )
                {
                    final ZInteger zshaping = new ZInteger( VSK.KEY_SHAPING, Integer.parseInt( shaping ) );
                    sublist.put( zshaping );
                }

                String childContext = (String)values.get( "childContext" );

                if ( childContext != null )
                {
                    final ZString zchildContext = new ZString( VSK.KEY_LIST_CHILDCONTEXT, childContext );
                    sublist.put( zchildContext );
                }

                String formatString = (String)values.get( "formatString" );

                if ( formatString != null )
                {
                    final ZString zformatString = new ZString( VSK.KEY_FORMAT_STRING, formatString );
                    sublist.put( zformatString );
                }

                String formatType = (String)values.get( "formatType" );

                if ( formatType != null )
                {
                    final ZString zformatType = new ZString( VSK.KEY_FORMAT_TYPE, formatType );
                    sublist.put( zformatType );
                }

                String editable = (String)values.get( "editable" );

                if ( editable != null )
                {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text, such as "yes", stores false.
                    final ZBoolean zeditable = new ZBoolean( VSK.KEY_EDITABLE, Boolean.valueOf( editable ).booleanValue() );
                    sublist.put( zeditable );
                }


                // scroll pane settings
                String horizontalScrollbarPolicy = (String)values.get( "horizontalScrollbarPolicy" );

                if ( horizontalScrollbarPolicy != null )
                {
                    final ZInteger zhorizontalScrollbarPolicy = new ZInteger( VSK.KEY_HSB_POLICY, Integer.parseInt( horizontalScrollbarPolicy ) );
                    sublist.put( zhorizontalScrollbarPolicy );
                }

                String verticalScrollbarPolicy = (String)values.get( "verticalScrollbarPolicy" );

                if ( verticalScrollbarPolicy != null )
                {
                    final ZInteger zverticalScrollbarPolicy = new ZInteger( VSK.KEY_VSB_POLICY, Integer.parseInt( verticalScrollbarPolicy ) );
                    sublist.put( zverticalScrollbarPolicy );
                }

                // foreground (rgb color)
                String foreground = (String)values.get( "foreground" );

                if ( foreground != null )
                {
                    final ZKeyedList foregroundcolor = new ZKeyedList( VSK.KEY_FGCOLOR );
                    sublist.put( foregroundcolor );

                    // Stays 0 when a parse below yields nothing.
                    int rgbValue = 0;
                    // Three groups of one to three digits, separated by '.', ',', ';' or '|' (the
                    // pipe is part of the bracket class), are read as red, green and blue.
                    // Example: "255,0,0" gives Color(255,0,0).getRGB() = 0xFFFF0000, which is
                    // -65536 as an int. A group above 255, such as "300,0,0", still matches, and
                    // the Color constructor then throws IllegalArgumentException.
                    if(foreground.matches("\\d{1,3}+[\\.|,|;]\\d{1,3}+[\\.|,|;]\\d{1,3}")){
                        String[] parts = foreground.split("[\\.|,|;]");
                        Color color = new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                        rgbValue = color.getRGB();
                    }else if(foreground.indexOf(",") > 0){
                        try{
                            String[] colorsStr = foreground.trim().split(",");
                            if(colorsStr.length >= 3){
                                int[] colors = new int[3];
                                for(int i = 0; i < 3; i++)
                                    colors[i] = Integer.valueOf(colorsStr[i].trim());
                                rgbValue = new Color(colors[0],colors[1],colors[2]).getRGB();
                            }else if(colorsStr.length >= 1){
                                rgbValue = Integer.parseInt(colorsStr[0]);
                            }
                            
                        }catch(Throwable t){
                            t.printStackTrace();
                        }
                    }else{
                        // Other text is read as a packed integer; "16711680" is 0xFF0000. Anything
                        // else, including text that starts with a comma, throws
                        // NumberFormatException out of the method.
                        rgbValue = Integer.parseInt(foreground);
                    }
                    
                    
                    // A value built through Color carries 0xFF alpha in its top byte, while a
                    // plain integer is stored exactly as given.
                    final ZInteger zforeground = new ZInteger( VSK.KEY_RGB, rgbValue );
                    
                    foregroundcolor.put( zforeground );
                }

                // background (rgb color)
                String background = (String)values.get( "background" );

                if ( background != null )
                {
                    final ZKeyedList backgroundcolor = new ZKeyedList( VSK.KEY_BGCOLOR );
                    sublist.put( backgroundcolor );


                    int rgbValue = 0;
                    // Background has no comma fallback: "10, 20, 30" fails the pattern and goes to
                    // parseInt, and the NumberFormatException that follows is not caught here.
                    if(background.matches("\\d{1,3}+[\\.|,|;]\\d{1,3}+[\\.|,|;]\\d{1,3}")){
                        String[] parts = background.split("[\\.|,|;]");
                        Color color = new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                        rgbValue = color.getRGB();
                    }else{
                        rgbValue = Integer.parseInt(background);
                    }
                    
                    final ZInteger zbackground = new ZInteger( VSK.KEY_RGB, rgbValue );
                    backgroundcolor.put( zbackground );
                }
            }
            else
            {
                _logger.debug( "WARN: no setting type set in view container " + name );
            }
        }

        // The container is added only after all parsing above has succeeded. An exception leaves
        // the tree unchanged, but the defaults already written into values stay in the caller's
        // map.
        f_dummies.put( dummy );

        _logger.debug( "Added view container " + name );
    }


    /**
     * The dump runs only when trace logging is on. Any exception from it, including a
     * ClassCastException for an element that is not a ZChangeable, is printed and does not stop
     * the return.
     */
    public ViewSetting getViewSetting()
    {
        try
        {
            trace( f_viewSetting.getProperties(), "" );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return this.f_viewSetting;
    }


    public void addXULResource( String value )
    {
        addString( f_properties, "XMLString", value );
    }


    /**
     * Expects addXULResource to have run first; the cast relies on the "XMLString" entry being the
     * ZString that addString stores.
     */
    public String getXULResource()
    {
        return ( (ZString)f_properties.getElement( "XMLString" ) ).getStringValue();
    }


    /**
     * Resolves the reference to its object and dispatches on type: ZList is checked before
     * ZListModel, and anything else is cast to ZChangeable.
     */
    public static void trace( ZPersObjectReference reference, String offset )
            throws ZPersException, IOException, ClassNotFoundException
    {
        if ( _logger.isTraceEnabled() )
        {
            Object object = reference.getObject();
    
            if ( object instanceof ZList )
            {
                trace( (ZList)object, offset );
            }
            else if ( object instanceof ZListModel )
            {
                trace( (ZListModel)object, offset );
            }
            else
            {
                trace( (ZChangeable)object, offset );
            }
        }
    }


    /**
     * Leaf line: the offset, then the identifier's ID or "<id null>", then the element's toString.
     */
    public static void trace( ZChangeable changeable, String offset )
    {
        if ( _logger.isTraceEnabled() )
        {
            String result = offset + ( changeable.getZIdentifier() != null ? changeable.getZIdentifier().getZID() : "<id null>" );
            result = result + " " + changeable.toString();
            _logger.trace( result );
        }
    }


    public static void trace( ZList list, String offset )
    {
        if ( _logger.isTraceEnabled() )
        {
            String result = offset + "list:" + ( list.getZIdentifier() != null ? list.getZIdentifier().getZID() : "<id null>" );
            _logger.trace( result );
            // Each level turns the underscores of the previous connector into spaces and appends a
            // new connector. Example: "" becomes "  |__" for children, and "  |__" becomes "  |
            // |__" for grandchildren.
            offset = offset.replaceAll( "_", "  " ) + "  |__";
            Enumeration enumeration = list.elements();
            trace( enumeration, offset );
        }
    }


    public static void trace( ZListModel list, String offset )
    {
        if ( _logger.isTraceEnabled() )
        {
            String result = offset + "list:" + ( list.getZIdentifier() != null ? list.getZIdentifier().getZID() : "<id null>" );
            _logger.trace( result );
            // Same indentation rule as the ZList overload.
            offset = offset.replaceAll( "_", "  " ) + "  |__";
            Enumeration enumeration = list.elements();
            trace( enumeration, offset );
        }
    }


    /**
     * Consumes the enumeration, using the same dispatch order as the reference overload, so nested
     * lists recurse through the overloads above.
     */
    public static void trace( Enumeration enumeration, String offset )
    {
        if ( _logger.isTraceEnabled() )
        {
            while ( enumeration.hasMoreElements() )
            {
                Object object = enumeration.nextElement();
            
                if ( object instanceof ZList )
                {
                    trace( (ZList)object, offset );
                }
                else if ( object instanceof ZListModel )
                {
                    trace( (ZListModel)object, offset );
                }
                else
                {
                    trace( (ZChangeable)object, offset );
                }
            }
        }
    }
}
