/*
 * Registers a fixed set of named view settings in a ViewLibrary. Most settings are built from a
 * keyed property tree rooted at VSK.KEY_ROOT. The list and grid views hold a composite node with a
 * shaping number, and the invisible view holds a visible flag set to false. The tabbed pane uses
 * its own setting class.
 */
package de.melletor.opint.ois;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZTypes.ZBoolean;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.constants.VSK;
import de.melletor.opint.deprecated.TabbedPaneViewSetting;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.persistent.views.ViewSetting;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewBuilder {
    
    private static final Log _logger = LogFactory.getLog(ViewBuilder.class);

    private static Log getLogger() {
        return _logger;
    }
    

    /***
     * registers the standard view settings in the given library.
     * @param lib
     */
    public static void initViews(ViewLibrary lib) {
        // Any exception from registration is logged and swallowed, so the caller carries on.
        try {
            initStandardViews(lib);
        } catch(Exception e) {
            getLogger().error("initializing the standard views raised:",e);
        }
    }


    private static void initStandardViews(ViewLibrary lib) {
        // The three list views differ only in their shaping number: radio 3, dropdown 2,
        // fixed-length 4; the grid also uses 3.
        lib.registerViewSetting("RADIOBUTTONLIST", new ViewSetting(createListProps(3)));
        lib.registerViewSetting("DROPDOWNLIST", new ViewSetting(createListProps(2)));
        lib.registerViewSetting("FIXEDLENGTHLIST", new ViewSetting(createListProps(4)));
        
        lib.registerViewSetting("TABBEDPANE", new TabbedPaneViewSetting());
        lib.registerViewSetting("GRIDPANE", new ViewSetting(createCompositeProps(3)));
        lib.registerViewSetting("INVISIBLE", new ViewSetting(createInvisibleProps()));
        
    }
    
    /**
     * Builds the same tree as createListProps: a root holding a composite node with the shaping
     * integer.
     */
    private static ZKeyedListModel createCompositeProps(int shaping) {
        ZKeyedList res = new ZKeyedList(VSK.KEY_ROOT);
        ZKeyedList comp = new ZKeyedList(VSK.KEY_PROPS_COMPOSITE);
        res.put(comp);
        comp.put(new ZInteger(VSK.KEY_SHAPING, shaping));
        return res;
    }
    
    
    private static ZKeyedListModel createInvisibleProps() {
        ZKeyedList res = new ZKeyedList(VSK.KEY_ROOT);
        res.put(new ZBoolean(VSK.KEY_VISIBLE, false));
        return res;
    }


    /**
     * Root node holds one composite child, which carries the shaping value under VSK.KEY_SHAPING.
     */
    private static ZKeyedListModel createListProps(int shaping) {
        ZKeyedList res = new ZKeyedList(VSK.KEY_ROOT);
        ZKeyedList comp = new ZKeyedList(VSK.KEY_PROPS_COMPOSITE);
        res.put(comp);
        comp.put(new ZInteger(VSK.KEY_SHAPING, shaping));
        return res;
    }

}
