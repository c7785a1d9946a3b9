package de.melletor.zgui.models;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zgui.properties.GUIProperties;
import de.melletor.zgui.views.ProgressBarViewImpl;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents a progress bar model. The scroll position is the advancement (0 to the
 * maximum scroll position, 100 by default); the text is shown on the bar.
 */
public class ZProgressModel extends ZScrollBarModel {

    private static final long  serialVersionUID = 1L;

    private static Log         _log             = LogFactory.getLog(ZProgressModel.class);

    /**
     * Property key of the advancement mode.
     */
    public final static String GP_INDETERMINATE = "indeterminate";

    static {
        ZKeyedList<ZModel> setting = new ZKeyedList<ZModel>();
        setting.put(new ZString(ZConstantString.getConstant("Template"), ProgressBarViewImpl.class.getName()));
        try {
            ViewLibraryImpl.getInstance().registerViewSetting(ZProgressModel.class.getName(), new ViewSetting(setting));
        } catch (Exception ex) {
            _log.error("Could not register ViewSetting", ex);
        }
    }

    /**
     * The empty constructor: position 0 of 100.
     */
    public ZProgressModel() {
        setMaxScrollPosition(100);
        setScrollPosition(0);
    }

    public ZProgressModel(DataInput in) throws IOException {
        super(in);
    }

    public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
        return new ZProgressModel(in);
    }

    /**
     * @param indeterminate
     *            true shows a busy indicator instead of the scroll position
     */
    public void setIndeterminate(boolean indeterminate) {
        getGUIProps().getProperties().put(GP_INDETERMINATE, String.valueOf(indeterminate));
        superSetStringValue(getGUIProps().toString());
    }

    public boolean isIndeterminate() {
        return "true".equals(getGUIProps().getProperties().getProperty(GP_INDETERMINATE));
    }

    /**
     * @param text
     *            the tool tip of the bar
     */
    public void setToolTipText(String text) {
        getGUIProps().getProperties().put(GUIProperties.GP_TOOLTIP, text == null ? "" : text);
        superSetStringValue(getGUIProps().toString());
    }
}
