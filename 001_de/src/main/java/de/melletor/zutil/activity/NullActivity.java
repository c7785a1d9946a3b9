/*
 * Activity that does nothing, used where an activity object is required, such as an unset branch
 * of a ConditionalActivity. Execution and postExecute are empty. It reports no children, no final
 * activity, no error handler and a null name, so the processor uses its default handler and skips
 * the sub-activity and final steps. Only its state is stored. Structural setters throw a bean
 * validation exception, while the handler and time setters ignore their input.
 */
package de.melletor.zutil.activity;

import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.zutil.activity.error.ActivityException;
import de.melletor.zutil.activity.error.ErrorHandler;

import java.util.LinkedHashMap;

import org.springframework.beans.factory.support.BeanDefinitionValidationException;

public class NullActivity extends ZComposite implements Activity {

    private static final long serialVersionUID = 1L;
    private String _state;

    public NullActivity() {
        super(ZConstantString.getConstant("NullActivity"));
    }

    @Override
    public void execute(ActivityContext context) throws ActivityException {
    }

    @Override
    public LinkedHashMap getActivities(ActivityContext context) {
        // Null makes the processor's sub-activity loop and its initializer return at once.
        return null;
    }

    @Override
    public String getDescription() {
        return "null";
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return null;
    }

    @Override
    public LinkedHashMap getExtensions() {
        return null;
    }

    @Override
    public Activity getFinalActivity() {
        return null;
    }

    @Override
    public String getName() {
        // Log lines and tree descriptions that concatenate the name show "null".
        return null;
    }

    @Override
    public String getState() {
        return _state;
    }

    @Override
    public void setActivities(LinkedHashMap activities) {
        throw new BeanDefinitionValidationException("Not supported!");
    }

    @Override
    public void setErrorHandler(ErrorHandler handler) {
    }

    @Override
    public void setExtensions(LinkedHashMap extensions) {
        throw new BeanDefinitionValidationException("Extension path for NullActivity is not possible!");
    }

    @Override
    public void setFinalActivity(Activity activity) {
        throw new BeanDefinitionValidationException("Not supported!");
    }

    @Override
    public void setState(String state) {
        _state = state;
    }

    @Override
    public long getExecutionTime() {
        // Stays zero because setExecutionTime discards the processor's measurement.
        return 0;
    }

    @Override
    public void setExecutionTime(long time) {
    }

    @Override
    public void setErrorHandlersToChange(LinkedHashMap errorHandler) {
    }

    @Override
    public LinkedHashMap getErrorHandlersToChange() {
        return null;
    }

    @Override
    public void postExecute(ActivityContext context) throws ActivityException {
    }
}
