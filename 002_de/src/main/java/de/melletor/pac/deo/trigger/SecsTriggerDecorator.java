/*
 * Fills a SECS trigger's input parameters from the DeoManager's global binding parameters that
 * belong to the provider's machine. The runtime hook and the metadata hook do the same work: both
 * select globals whose id starts with "<machine name>:" and add or replace each one under its id
 * with that prefix removed.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.filter.BindingParameterFilterById;
import de.melletor.pac.deo.triggerprovider.secs.SecsDeviceCommunicationProviderAdapter;

import java.util.List;
import java.util.regex.Pattern;

public class SecsTriggerDecorator extends TriggerDecorator<SecsDeviceCommunicationProviderAdapter> {

    private DeoManager _deoManager;

    public SecsTriggerDecorator(DeoManager deoManager) {
        _deoManager = deoManager;
    }

    @Override
    public void addTriggerBindingParameter(SecsDeviceCommunicationProviderAdapter provider, Trigger trigger, BindingParameterListDecorator bindingParameterList) {
        addBindingParameters(provider, bindingParameterList);
    }

    @Override
    public void addTriggerBindingParameterMetaData(SecsDeviceCommunicationProviderAdapter provider, Trigger trigger, BindingParameterListDecorator bindingParameterList) {
        addBindingParameters(provider, bindingParameterList);
    }

    private void addBindingParameters(SecsDeviceCommunicationProviderAdapter provider, BindingParameterListDecorator bindingParameterList) {
        String machinePrefix = provider.getMachine().getName() + ":";
        // Pattern.quote makes the machine name match literally even if it contains regex
        // characters, and ".*" accepts any suffix.
        String regExpression = Pattern.quote(machinePrefix) + ".*";
        BindingParameterFilterById filter = new BindingParameterFilterById(regExpression);
        List<BindingParameter> globalBindingParameters = _deoManager.getGlobalBindingParameters(
                filter);

        List<BindingParameter> bindingParameters = globalBindingParameters;
        for (BindingParameter bindingParameter : bindingParameters) {
            // The prefix is cut off by length; for machine "M1", the global "M1:lot" becomes input
            // "lot" with the same type and value.
            bindingParameterList.addOrReplaceBindingInputParameter(bindingParameter.getId().substring(machinePrefix.length()),
                    bindingParameter.getType(),
                    bindingParameter.getValue());
        }
    }
}
