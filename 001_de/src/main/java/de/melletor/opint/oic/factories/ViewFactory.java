/*
 * Selects and prepares the View for a value, given its byte type code from TypesSh and an optional
 * setting map. create tries, in order, a SwixML description under "XMLString", a null setting, a
 * user template class named under "Template", and finally type-specific shaping codes read from
 * nested property Hashtables; each leaf builds a view and usually calls initialize with the
 * setting. createDefault supplies the fallback view per type and may return null. Composite
 * shaping is delegated to CompositeViewFactory, and user templates are instantiated reflectively
 * by createUserTpl.
 */
package de.melletor.opint.oic.factories;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.factories.xul.SwixMLViewFactory;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.basic.GuiModelButtonView;
import de.melletor.opint.oic.views.basic.GuiModelLabelView;
import de.melletor.opint.oic.views.basic.HTMLStringViewImpl;
import de.melletor.opint.oic.views.basic.ImageStringViewImpl;
import de.melletor.opint.oic.views.basic.LabelStringViewImpl;
import de.melletor.opint.oic.views.basic.PasswordViewImpl;
import de.melletor.opint.oic.views.basic.StringViewImpl;
import de.melletor.opint.oic.views.basic.SyntaxStringViewImpl;
import de.melletor.opint.oic.views.basic.TableViewImpl;
import de.melletor.opint.oic.views.basic.TextAreaStringViewImpl;
import de.melletor.opint.oic.views.basic.TreeViewImpl;
import de.melletor.opint.oic.views.templates.composite.CompositeArrangedTplOldVS;
import de.melletor.opint.oic.views.templates.list.AutoComboListView;
import de.melletor.opint.oic.views.templates.list.ComboListViewTemplate;
import de.melletor.opint.oic.views.templates.list.DefaultListViewTemplate;
import de.melletor.opint.oic.views.templates.list.FixedLengthListViewTemplate;
import de.melletor.opint.oic.views.templates.list.GuiTabbedPaneListView;
import de.melletor.opint.oic.views.templates.list.InternalFramesListView;
import de.melletor.opint.oic.views.templates.list.RadioButtonsListViewTemplate;
import de.melletor.opint.oic.views.templates.list.RadioButtonsTemplate;
import de.melletor.opint.oic.views.templates.list.TabbedPaneListView;
import de.melletor.opint.oic.views.templates.nat.NatTpl;
import de.melletor.opint.oic.views.templates.table.JTableViewImpl;
import de.melletor.opint.oic.views.templates.table.StringTableViewImpl;
import de.melletor.opint.oic.views.templates.tboolean.CheckBoxView;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.opint.shadows.TypesSh;

import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewFactory
{
    private static final Log _logger = LogFactory.getLog(ViewFactory.class);

    private static Log getLogger()
    {
        return _logger;
    }

    /**
     * Lazily creates the instance kept in the field at the end of the class; all creation methods
     * are static, so the instance is not needed to call them.
     */
    public static ViewFactory getInstance()
    {
        if (instance == null)
        {
            instance = new ViewFactory();
        }
        return instance;
    }

    /**
     * Apart from whatever SwixMLViewFactory returns, a null result comes from createDefault having
     * no view for the type, e.g. TREENODE, so callers must allow for it. Setting values are cast
     * without checks: "Template" must map to a String, the property keys to Hashtables and the
     * shaping keys to Integers, or a ClassCastException escapes.
     */
    public static View create(byte type, Map<?, ?> setting)
    {
        // FIXME language dependent component (what about Java Beans?)
        if (setting != null && setting.containsKey("XMLString"))
        {
            if (getLogger().isTraceEnabled())
                getLogger().trace("ViewFactory: creating template of type:" + type + " ,setting:" + setting);
            // The SwixML description wins over every other key, including "Template", and skips
            // both the type-based selection and the initialize calls made in this method.
            return SwixMLViewFactory.create(type, setting);
        }

        if (getLogger().isTraceEnabled()) getLogger().trace("ViewFactory: creating template of type:" + type);

        View res = null;
        if (setting == null)
        // default behaviour:
        {
            // With no setting, the default view comes back uninitialized, because there is nothing
            // to pass to initialize.
            return createDefault(type);
        }

        // A non-null "Template" entry names a View class to load by reflection in the else branch;
        // a missing entry selects the shaping logic below.
        String tpl = (String) setting.get("Template");

        if (tpl == null) // new style setting
        {
            if (getLogger().isDebugEnabled()) getLogger().debug("ViewFactory: new setting type.");

            // standard situation, default selection by specification
            // todo hierarchical for inheritance?
            switch (type)
            {
                case TypesSh.COMPOSITE:

                    CompositeViewFactory compositeViewFactory = CompositeViewFactory.getInstance();

                    // Composite settings keep their shaping inside a nested Hashtable; without
                    // that table, an "OLDSETTING" marker picks the legacy arranged template and
                    // anything else gets the composite default.
                    Hashtable cprops = (Hashtable) setting.get(VSK.IKEY_PROPS_COMPOSITE);

                    if (cprops == null)
                    {
                        // test for old setting case
                        if (setting.get("OLDSETTING") != null)
                        {
                            if (getLogger().isDebugEnabled())
                                getLogger()
                                        .debug(
                                                "ViewFactory: view type composite, but setting has no composite information, but is old type -> creating CompositeArrangedTplOldVS");
                            res = new CompositeArrangedTplOldVS();
                            res.initialize(setting);
                            return res;
                        }
                        else
                        {
                            if (getLogger().isDebugEnabled())
                                getLogger()
                                        .debug(
                                                "ViewFactory: view type composite, but setting has no composite information, and is no old type -> using default");
                            res = createDefault(type);
                            if (res != null) res.initialize(setting);
                            return res;
                        }
                    }

                    // A properties table without a shaping entry falls back to the default tabbed
                    // pane instead of letting the composite factory pick an arranged template.
                    Integer _shaping = (Integer) cprops.get(VSK.IKEY_SHAPING);

                    if (_shaping == null)
                    {
                        getLogger()
                                .info("ViewFactory: setting has no composite shaping information/ using default");
                        res = createDefault(type);
                        if (res != null) res.initialize(setting);
                        return res;
                    }

                    // createCompositeView initializes the view itself, so no initialize call
                    // follows here.
                    res = compositeViewFactory.createCompositeView(_shaping.intValue(), setting);
                    return res;

                case TypesSh.STRING:
                    {
                        // String settings follow the same pattern: a missing property table or
                        // shaping entry gives StringViewImpl's instance, initialized with the
                        // setting.
                        Hashtable sprops = (Hashtable) setting.get(VSK.IKEY_PROPS_STRING);
                        if (sprops == null)
                        {
                            getLogger()
                                    .info(
                                            "ViewFactory: view type string, but setting has no string information/ using default");
                            res = createDefault(type);
                            if (res != null)
                            {
                                res.initialize(setting);
                            }
                            return res;
                        }

                        Integer shaping = (Integer) sprops.get(VSK.IKEY_SHAPING);

                        if (getLogger().isDebugEnabled())
                        	getLogger().debug("ViewFactory: create StringView with shaping " + shaping);
                        
                        if (shaping == null)
                        {
                            if (getLogger().isDebugEnabled())
                                getLogger().debug(
                                                "ViewFactory: setting has no string shaping information/ using default");
                            res = createDefault(type);
                            if (res != null) res.initialize(setting);
                            return res;
                        }

                        switch (shaping.intValue())
                        {
                            // The plain text field shaping is served by the same default view as a
                            // missing shaping entry.
                            case ViewSetting.STRING_SH_TEXTFIELD:
                                res = createDefault(type);
                                if (res != null) res.initialize(setting);
                                return res;

                            case ViewSetting.STRING_SH_HTML: //html view
                                // HTML and image views take the setting in their constructor and
                                // get no separate initialize call.
                                res = new HTMLStringViewImpl(setting);
                                return res;

                            case ViewSetting.STRING_SH_PASSWORDFIELD: //password view
                                // Password and label views come from getInstance rather than a
                                // constructor and are then initialized with this setting.
                                res = PasswordViewImpl.getInstance();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.STRING_SH_IMAGE: //image view
                                res = new ImageStringViewImpl(setting);
                                return res;

                            case ViewSetting.STRING_SH_TEXTAREA: //text area
                                res = new TextAreaStringViewImpl();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.STRING_SH_SYNTAXPANE: //syntax highlighting view
                                res = new SyntaxStringViewImpl();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.STRING_SH_LABEL: // label view
                                res = LabelStringViewImpl.getInstance();
                                res.initialize(setting);
                                return res;

                            // The GUI label shaping reuses the same label view as the plain label
                            // shaping.
                            case ViewSetting.STRING_SH_GUI_LABEL: // label view
                                res = LabelStringViewImpl.getInstance();
                                res.initialize(setting);
                                return res;

                            default:
                                // Execution continues into the LIST case with type still STRING,
                                // so any default chosen there is the string default view, while a
                                // list shaping found in the setting builds a list template.
                                break ;
                        }
                    }
                    // unknown string shaping falls through to the list handling

                case TypesSh.LIST:
                    {
                        // Same property-table pattern as for strings: a missing list table or
                        // shaping entry gives createDefault(type), initialized with the setting.
                        Hashtable lprops = (Hashtable) setting.get(VSK.IKEY_PROPS_LIST);
                        if (lprops == null)
                        {
                            if (getLogger().isDebugEnabled())
                                getLogger()
                                        .debug(
                                                "ViewFactory: view type list, but setting has no list information/ using default");
                            res = createDefault(type);
                            if (res != null) res.initialize(setting);
                            return res;
                        }

                        Integer shaping = (Integer) lprops.get(VSK.IKEY_SHAPING);

                        if (shaping == null)
                        {
                            if (getLogger().isDebugEnabled())
                                getLogger().debug(
                                                "ViewFactory: setting has no list shaping information/ using default");
                            res = createDefault(type);
                            if (res != null) res.initialize(setting);
                            return res;
                        }

                        if (getLogger().isDebugEnabled())
                            getLogger().debug("ViewFactory: create ListView with shaping " + shaping);

                        // Each known list shaping maps to its own template, newly constructed and
                        // initialized; unknown codes use createDefault(type), which for LIST is
                        // DefaultListViewTemplate.
                        switch (shaping.intValue())
                        {
                            case ViewSetting.LIST_SH_VERTICAL1: //list
                                res = new DefaultListViewTemplate();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_DROPDOWN1: //combo
                                res = new ComboListViewTemplate();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_RADIOBUTTONS1: //radio
                                res = new RadioButtonsTemplate();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_VERTICAL_ALLVISIBLE: //fixed length
                                res = new FixedLengthListViewTemplate();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_RADIOBUTTONS2: //radio buttons list
                                res = new RadioButtonsListViewTemplate();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_TABBED_PANE: //Tabbed Pane
                                res = new TabbedPaneListView();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_INTERNAL_FRAMES: //Internal Frames
                                res = new InternalFramesListView();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_DROPDOWN_AUTOCOMPLETION: //Auto combo list
                                res = new AutoComboListView();
                                res.initialize(setting);
                                return res;

                            case ViewSetting.LIST_SH_GM_TABBED_PANE: //Gui tabbed pane
                                res = new GuiTabbedPaneListView();
                                res.initialize(setting);
                                return res;

                            // Also reached by string settings whose string shaping was unknown, in
                            // which case the string default view is produced.
                            default:
                                res = createDefault(type);
                                if (res != null) res.initialize(setting);
                                return res;
                        }

                    }

                // Tree, homogeneous list and GUI-model types ignore shaping and always get a
                // freshly constructed view initialized with the setting.
                case TypesSh.TREE:
                    res = new TreeViewImpl();
                    res.initialize(setting);
                    return res;

                case TypesSh.HOMOGENEOUS_LIST:
                    res = new JTableViewImpl();
                    res.initialize(setting);
                    return res;

                case TypesSh.GUIMODEL_BUTTON:
                    res = new GuiModelButtonView();
                    res.initialize(setting);
                    return res;

                case TypesSh.GUIMODEL_LABEL:
                    res = new GuiModelLabelView();
                    res.initialize(setting);
                    return res;

                // res is still null on entry, since every earlier case returns; types such as
                // BOOLEAN, NAT, TABLE or STRINGTABLE get their createDefault view here, and the
                // method continues to the common return at the end.
                default:
                    if (res == null)
                    {
                        if (getLogger().isDebugEnabled())
                            getLogger().debug("ViewFactory: creating template of type:" + type);
                        res = createDefault(type);
                        if (getLogger().isDebugEnabled())
                            getLogger().debug("ViewFactory: created template of type:" + type + " :" + res);
                    }

                    if (res != null)
                    {
                        res.initialize(setting);
                    }
                    break;
            }

        }
        else
        {
            // A class that cannot be loaded, instantiated or cast to View yields null, which is
            // logged as a warning and replaced by the type's default view.
            res = createUserTpl(tpl);
            if (res != null)
            {
                if (setting != null)
                {
                    res.initialize(setting);
                }
            }
            if (res == null)
            {
                getLogger().warn("WARNING: ViewFactory: could not load user define view tpl:" + tpl + "-> using default");
                res = createDefault(type);
                if (res != null) res.initialize(setting);
                return res;
            }
        }

        if (getLogger().isDebugEnabled()) getLogger().debug("ViewFactory: returning result:" + res);
        // Reached only from the default type case and from a successfully loaded user template;
        // every other path returns earlier.
        return res;
    }

    /**
     * Returns one fallback view per type without initializing it; TREENODE and any type not listed
     * return null. BYTE and COMPOSITE share the composite factory's tabbed pane default, and TABLE
     * and KEYEDLIST share TableViewImpl.
     */
    private static View createDefault(byte type)
    {
        View res = null;

        switch (type)
        {
            case TypesSh.BYTE:
                res = CompositeViewFactory.getInstance().createDefault();
                break;

            case TypesSh.NAT:
                res = new NatTpl();
                break;

            case TypesSh.BOOLEAN:
                // The BOOLEAN, STRING and STRINGTABLE defaults come from getInstance; the others
                // are constructed anew on each call.
                res = CheckBoxView.getInstance();
                break;

            case TypesSh.STRING:
                res = StringViewImpl.getInstance();
                break;

            case TypesSh.LIST:
                res = new DefaultListViewTemplate();
                break;

            case TypesSh.HOMOGENEOUS_LIST:
                res = new JTableViewImpl();
                break;

            case TypesSh.TABLE:
            case TypesSh.KEYEDLIST:
                res = new TableViewImpl();
                break;

            case TypesSh.TREE:
                res = new TreeViewImpl();
                break;
            case TypesSh.TREENODE:
            	/*todo: give standard treenode view*/
                break;

            case TypesSh.STRINGTABLE:
                res = StringTableViewImpl.getInstance();
                break;

            case TypesSh.COMPOSITE:
                res = CompositeViewFactory.getInstance().createDefault();
                break;

            	// gui model:
            
            case TypesSh.GUIMODEL_BUTTON:
                res = new GuiModelButtonView();
                break;
            
            case TypesSh.GUIMODEL_LABEL:
                res = new GuiModelLabelView();
                break;

        }
        return res;
    }

    /**
     * Expects a fully qualified class name with an accessible no-argument constructor; each
     * failure stage logs an error with the exception and returns null rather than throwing.
     */
    private static View createUserTpl(String className)
    {
        View res = null;
        Class c;
        try
        {
            // Class.forName resolves the name through the class loader of ViewFactory itself.
            c = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            getLogger().error("ERROR:ViewFactory: could not load class:" + className + " ", e);
            return res;
        }

        Object o;

        try
        {
            // newInstance can throw any checked exception from the constructor, so the broad catch
            // covers instantiation and access failures alike.
            o = c.newInstance();
        }
        catch (Exception e)
        {
            getLogger().error("ERROR:ViewFactory: could not instanciate class:" + className + " ", e);
            return res;
        }

        try
        {
            // The cast throws ClassCastException for a loaded class that does not implement View,
            // and the catch turns that into a null result.
            res = (View) o;
            return res;
        }
        catch (ClassCastException ex)
        {
            getLogger().error("ERROR:ViewFactory: class is no View:" + className + " ", ex);
            return res;
        }
    }

    /**
     * Held only for getInstance; no other method in the class reads it.
     */
    private static transient ViewFactory instance = null;
}
