/*
 * Wraps a list model as a single-selection list and, on the first successful construction,
 * registers a view setting for this class. The setting is a "List" group that holds Shaping 2 and
 * Childcontext "ID".
 */
package de.melletor.zgui.models;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZComboBoxModel
        extends ZSingleSelectionListWrapper {

    private static final long serialVersionUID = 1L;
    private static final Log _logger = LogFactory.getLog(ZComboBoxModel.class);
    /**
     * Set only after registration succeeds, so a failed attempt is tried again by the next
     * constructor.
     */
    private static boolean _registeredViewSetting = false;

    private static void registerViewSetting() {
        if (!_registeredViewSetting) {
            ZKeyedList setting = new ZKeyedList();
            ZKeyedList list = new ZKeyedList(ZConstantString.getConstant("List"));
            list.put(new ZInteger(ZConstantString.getConstant("Shaping"), 2));
            list.put(new ZString(ZConstantString.getConstant("Childcontext"), "ID"));
            setting.put(list);

            try {
                ViewLibraryImpl.getInstance().
                        registerViewSetting(ZComboBoxModel.class.getName(), new ViewSetting(setting));
                _registeredViewSetting = true;
            } catch (Exception e) {
                _logger.error("Could not register ViewSetting", e);
            }
        }
    }

    /**
     * Every construction calls registerViewSetting, but the flag stops it from registering more
     * than once.
     */
    public ZComboBoxModel(ZListModel list) {
        super(list);
        registerViewSetting();
    }

}
