/*
 * Timestamped record of one activity outcome that holds the activity, a free-text result and the
 * context, each exposed as an attribute. Its identifier is fixed at construction from the time,
 * the activity's name and its state then, so later state changes do not rename it.
 */
package de.melletor.zutil.activity;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.zutil.oi.OiModelPropertyInitializer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExecutionInfo extends ZComposite {

    private static final long serialVersionUID = 1L;
    private final Activity _activity;
    private final ZString _executionInfo = new ZString();
    private final ActivityContext _context;
    public static final String TIMESTAMP = "yyyyMMdd-HHmmss-SSS";

    /** Creates a new instance of ExecutionInfo */
    public ExecutionInfo(Activity activity, String executionInfo, ActivityContext context) {
        // For an activity "Load" in state Failed the id is the time in the TIMESTAMP pattern
        // followed by " Load-Failed".
        super(ZConstantString.getConstant(new SimpleDateFormat(TIMESTAMP).format(new Date()) + " " + activity.getName() + "-" + activity.getState()));

        _activity = activity;
        _executionInfo.setStringValue(executionInfo);
        _context = context;
    }

    public ZModel getAttrActivity() {
        return _activity;
    }

    public ZModel getAttrExecutionInfo() {
        return _executionInfo;
    }

    public ZModel getAttrContext() {
        return _context;
    }

    public ZKeyedList<ZModel> getInitializedClassProperties(String classNamePostfix) {
        // The base class's initialized properties get a tree icon from the OI initializer, and the
        // same list is returned.
        ZKeyedList<ZModel> kl = super.getInitializedClassProperties();
        OiModelPropertyInitializer oiModelPropertyInitializer = new OiModelPropertyInitializer(this);
        oiModelPropertyInitializer.initializeTreeIcon(kl);
        return kl;
    }
}
