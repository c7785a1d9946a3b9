/*
 * Copies values from a service subject's call parameters into scope variables, driven by
 * configuration properties. The key "<name>.<service>.<subject>" holds a dotted path. Its first
 * element picks a ScopeControl, and each later element descends one level of compound values from
 * that control's program tree. Numbered keys "<key>.Param1", "<key>.Param2" and so on each hold
 * "node, propertyPath". For each, a string value called node under that compound receives the
 * value found at propertyPath in the parameters. initialize runs this with null parameters, which
 * sets each configured value to the empty string; before runs it with the real parameters.
 */
package de.melletor.services.interceptor;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZType;
import de.melletor.services.aop.SubjectInterceptor;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceSubject;
import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.ScopeControl;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueString;
import de.melletor.zutil.ZProperties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Subject2ScopeInterceptor implements SubjectInterceptor {

    private static final Log LOG = LogFactory.getLog(Subject2ScopeInterceptor.class);
    private String _name;

    public Subject2ScopeInterceptor(String name) {
        _name = name;
    }

    @Override
    public void initialize(ServiceSubject operation) {
        setScopeParameters(operation, null);
    }

    @Override
    public void before(ServiceSubject operation, ZListModel params) throws ServiceException {
        setScopeParameters(operation, params);
    }

    protected void setScopeParameters(ServiceSubject operation, ZListModel params) {
        String scopeConfigKey = getConfigKey(operation);
        String[] scopePathElements = getScopePathElements(scopeConfigKey, operation);
        // A missing or invalid path configuration turns the interceptor into a no-op for this
        // subject.
        if (scopePathElements == null) {
            return;
        }

        ValueCompound scopeBaseCompound = getScopeBaseCompound(scopePathElements);

        setScopeParameters(scopeConfigKey, scopeBaseCompound, params);
    }

    private ValueCompound getScopeBaseCompound(String[] scopePathElements) {
        // Elements are trimmed, so "Main . Orders" works like "Main.Orders".
        ScopeControl scopeControl = ScopeControl.getScopeControl(scopePathElements[0].trim(), null);
        ValueCompound scopeBaseCompound = scopeControl.getRoot().getProgramTree();
        for (int index = 1; index < scopePathElements.length; index++) {
            String node = scopePathElements[index].trim();
            // Each element moves one level deeper, and the value found becomes the base for the
            // next. "Main.Orders.Current" resolves compound "Orders", then "Current" inside it.
            scopeBaseCompound = ValueCompound.getValue(node, scopeBaseCompound, node, node, (byte) 4, 4);
        }
        return scopeBaseCompound;
    }

    private String[] getScopePathElements(String scopeConfigKey, ServiceSubject serviceSubject) {
        String scopeBasePath = PropertyHelper.getProperty(scopeConfigKey, null);
        if (scopeBasePath == null) {
            return null;
        }
        String[] scopePathElements = scopeBasePath.split("\\.");
        // A path with only a scope control name and no compound below it is rejected and logged,
        // because at least one compound level is needed.
        if ((scopePathElements == null) || (scopePathElements.length <= 1)) {
            LOG.error("Invalid configuration for '" + scopeConfigKey + "': " + scopeBasePath);
            return null;
        }
        return scopePathElements;
    }

    private String getConfigKey(ServiceSubject serviceSubject) {
        String serviceName = serviceSubject.getService().getName();
        String serviceSubjectName = serviceSubject.getName();
        // Name "S2S", service "Orders" and subject "Create" give the key "S2S.Orders.Create".
        return _name + "." + serviceName + "." + serviceSubjectName;
    }

    private void setScopeParameters(String scopeConfigKey, ValueCompound scopeBaseCompound, ZListModel params) {
        if (scopeBaseCompound == null) {
            return;
        }

        // Numbering starts at 1 and stops at the first missing number. With Param1, Param2 and
        // Param4 set, Param4 is never read.
        int paramNo = 1;
        while (true) {
            String scopeParams = PropertyHelper.getProperty(scopeConfigKey + ".Param" + paramNo, null);
            if (scopeParams == null) {
                break;
            }

            String[] scopeParam = scopeParams.split(",");
            // An entry that does not split into exactly two parts is skipped, but the following
            // numbers are still read.
            if ((scopeParam != null) && (scopeParam.length == 2)) {
                String node = scopeParam[0].trim();
                String zPropertyPath = scopeParam[1].trim();

                ValueString scopeValue = ValueString.getValue(node, scopeBaseCompound, node, node, (byte) 4, 1, false, null, "",
                        null);

                if (params == null) {
                    // With no parameters, as in initialize, the scope value is reset to the empty
                    // string.
                    scopeValue.set("");
                } else {

                    ZProperties zProperties = new ZProperties(params);
                    ZModel zValue = zProperties.getZModel(zPropertyPath, false);
                    // A property path that is not present writes the literal text "null", which is
                    // distinct from the "" written by initialize.
                    String value = "null";

                    if (zValue != null) {
                        value = ZType.getValueAsString(zValue);
                    }

                    scopeValue.set(value);
                }
            }

            paramNo++;
        }
    }

    @Override
    public void after(ServiceSubject operation, ZListModel params) {

    }

    @Override
    public void afterFinally(ServiceSubject operation, ZListModel params) {

    }

    @Override
    public void afterThrowing(ServiceSubject operation, ZListModel params, Throwable cone) {

    }

    @Override
    public String getName() {
        return _name;
    }

}
