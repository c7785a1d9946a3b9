/*
 * Builds a DeoWiring in code, together with the single trigger it hangs on, so that DEO classes
 * can be chained and fired without external configuration. The constructor creates a provider, a
 * category and a trigger from its three names and links them to each other. addDeo registers each
 * class as a DeoStaticClass in one shared definition set and appends a DeoReference to a reference
 * sequence. It also copies each DEO's input and result binding parameters onto the builder's
 * trigger and binds them by the same ids with source "TRIGGER". The returned DeoReferenceBuilder
 * adjusts that reference or nests further DEOs, and createTrigger yields a trigger whose fire()
 * dispatches through the builder's own provider.
 */
package de.melletor.pac.deo.builder;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.DeoReferenceSequence;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoStaticClass;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeoWiringBuilder {

    /**
     * Named after the three constructor arguments; for ("p", "c", "t") the id becomes
     * "DeoWiringBuilder_p-c-t", and the provider, category and trigger names are passed along
     * unchanged.
     */
    private final DeoWiring _deoWiring;

    /**
     * One set holds the definitions of every DEO added at any nesting level, because
     * getDefinitionSet ignores its id argument.
     */
    private final DeoDefinitionSet _deoDefinitionSet;

    /**
     * Accumulates the binding parameters of every added DEO, so it exposes the union of all their
     * inputs and results.
     */
    private final Trigger _trigger;

    private final WiringBuilderProvider _triggerProvider;

    private final TriggerCategoryImpl _category;

    public DeoWiringBuilder(String provider, String category, String trigger) {
        _deoDefinitionSet = new DeoDefinitionSet();

        _triggerProvider = new WiringBuilderProvider(provider);
        _category = new TriggerCategoryImpl(category);
        _trigger = new TriggerImpl(_triggerProvider, _category, trigger, new ArrayList<BindingParameter>());
        _deoWiring = new DeoWiring("DeoWiringBuilder_" + provider + "-" + category + "-" + trigger, provider,
            category,
            trigger,
            new ArrayList());
        // The category must be attached to the provider and the trigger to the category before any
        // DEO is added, so the trigger is reachable from the provider when events are dispatched.
        try {
            _triggerProvider.addTriggerCategory(_category);
            _category.addTrigger(_trigger);
        } catch (DuplicateItemException e) {
            // should not happen
        }
    }

    /**
     * If id already names a reference in the top-level sequence, the new DEO goes into that
     * reference's nested sequence; otherwise it is appended at top level.
     */
    public DeoReferenceBuilder addDeo(String id, Class<?> deoClazz) {
        DeoDefinitionSet deoDefinitionSet = getDefinitionSet(id);
        DeoReferenceSequence deoReferenceSequence = getDeoReferenceSequence(id);

        return addDeo(id, deoClazz, deoDefinitionSet, deoReferenceSequence);
    }

    private DeoReferenceBuilder addDeo(String id, Class<?> deoClazz,
                                       DeoDefinitionSet deoDefinitionSet,
                                       DeoReferenceSequence deoReferenceSequence) {
        // The class is wrapped directly as a static definition, and its declared binding
        // parameters are read back from it below.
        DeoDefinition deoDefinition = new DeoStaticClass(id, (Class) deoClazz);
        deoDefinitionSet.addDeoDefinition(deoDefinition);

        List<BindingParameterDefinition> inputBindingParameterDefinitions = new ArrayList<BindingParameterDefinition>();
        // Inputs and results go through the same helper, and the flag only chooses which kind of
        // parameter each copy becomes.
        createBindingParameterDefinitionList(inputBindingParameterDefinitions,
            deoDefinition.getInputBindingParameters(),
            true);

        List<BindingParameterDefinition> resultBindingParameterDefinitions = new ArrayList<BindingParameterDefinition>();
        createBindingParameterDefinitionList(resultBindingParameterDefinitions,
            deoDefinition.getResultBindingParameters(),
            false);

        DeoReference deoRef = new DeoReference(id, id, false, false, inputBindingParameterDefinitions,
            resultBindingParameterDefinitions);
        deoReferenceSequence.addDeoReference(deoRef);

        // The returned builder carries this reference, so calling addDeo on it nests the next DEO
        // inside this reference's own sequence.
        return new DeoReferenceBuilder(deoRef, deoDefinitionSet);
    }

    /**
     * Only the top level is searched, so an id that exists only inside a nested sequence is not
     * found here and the top-level sequence is returned.
     */
    private DeoReferenceSequence getDeoReferenceSequence(String id) {
        DeoReferenceSequence result;
        result = _deoWiring.getDeoReferenceSequence();
        DeoReference deoReference = result.getDeoReference(id);
        if (deoReference != null) {
            return deoReference.getDeoReferenceSequence();
        }
        return result;
    }

    /**
     * Returns the top-level reference with this id, or null when there is none; nested references
     * are not searched.
     */
    private DeoReference getDeoReference(String id) {
        DeoReferenceSequence result;
        result = _deoWiring.getDeoReferenceSequence();
        if (result.getDeoReference(id) != null) {
            return result.getDeoReference(id);
        }
        return null;
    }

    /**
     * The path is used as a plain reference id against the top-level sequence only.
     */
    public DeoReferenceBuilder getDeo(String path) {
        DeoReference deoReference = getDeoReference(path);
        DeoDefinitionSet definitionSet = getDefinitionSet(path);

        return new DeoReferenceBuilder(deoReference, definitionSet);
    }

    /**
     * The id is not used, so every DEO shares _deoDefinitionSet.
     */
    private DeoDefinitionSet getDefinitionSet(String id) {
        return _deoDefinitionSet;
    }

    /**
     * For each parameter, the original is added to the builder's trigger. A definition with the
     * same id is bound, with source "TRIGGER", to a fresh parameter of the same type. For example,
     * an input "count" of type Integer puts "count" on the trigger and yields a definition "count"
     * bound to a new input parameter "count".
     */
    private void createBindingParameterDefinitionList(List<BindingParameterDefinition> bindingParameterDefinitions,
                                                      List<BindingParameter> bindingParameters,
                                                      boolean isInputParamater) {
        for (BindingParameter bindingParameter : bindingParameters) {
            _trigger.addBindingParameter(bindingParameter);
            String parameterId = bindingParameter.getId();
            BindingParameterDefinition bindingParameterDefinition = new BindingParameterDefinition(parameterId);

            BindingParameter bindingParameterClone = null;
            if (isInputParamater) {
                bindingParameterClone = BindingParameter.createBindingInputParameter(parameterId,
                    bindingParameter.getType());
            } else {
                bindingParameterClone = BindingParameter.createBindingResultParameter(parameterId,
                    bindingParameter.getType());
            }
            bindingParameterDefinition.setBindingParameter(bindingParameterClone,
                "TRIGGER");
            bindingParameterDefinitions.add(bindingParameterDefinition);
        }
    }

    /**
     * Fluent handle on one DeoReference; each setter returns this so calls can be chained after
     * addDeo or getDeo.
     */
    public class DeoReferenceBuilder {
        private final DeoReference _internalDeoReference;

        private final DeoDefinitionSet _internalDeoDefinitionSet;

        private DeoReferenceBuilder(DeoReference deoReference, DeoDefinitionSet deoDefinitionSet) {
            _internalDeoReference = deoReference;
            _internalDeoDefinitionSet = deoDefinitionSet;
        }

        public DeoReferenceBuilder setStopOnError(boolean stopOnError) {
            _internalDeoReference.setStopOnError(stopOnError);
            return this;
        }

        public DeoReferenceBuilder setAsynchron(boolean asynchron) {
            _internalDeoReference.setAsynchron(asynchron);
            return this;
        }

        /**
         * Looks up the input definition registered under oldId (the DEO's own parameter id) and
         * changes the binding parameter id it refers to into newId.
         */
        public DeoReferenceBuilder mapInputBindingParameterId(String oldId, String newId) {
            _internalDeoReference.getInputBindingParameterDefinition(oldId).setBindingParameterId(newId);
            return this;
        }

        public DeoReferenceBuilder mapResultBindingParameterId(String oldId, String newId) {
            BindingParameterDefinition resultBindingParameterDefinition = _internalDeoReference.getResultBindingParameterDefinition(oldId);
            resultBindingParameterDefinition.setBindingParameterId(newId);
            return this;
        }

        /**
         * Shares this builder's definition set but appends to the wrapped reference's nested
         * sequence rather than the top level.
         */
        public DeoReferenceBuilder addDeo(String id, Class<?> clazz) {
            return DeoWiringBuilder.this.addDeo(id, clazz, _internalDeoDefinitionSet,
                _internalDeoReference.getDeoReferenceSequence());
        }
    }

    /**
     * Trigger whose parameter values are set by the caller and then dispatched through the
     * builder's provider.
     */
    public class WiringBuilderTrigger extends TriggerImpl {
        private static final long serialVersionUID = 1L;

        public WiringBuilderTrigger(TriggerProvider provider,
                                    TriggerCategory category,
                                    String name, List<BindingParameter> bindingParameters) {
            super(provider, category, name, bindingParameters);
        }

        /**
         * Adds an input parameter carrying a value, which the wired DEOs receive when fire() runs.
         */
        public void setInputBindingParameter(String parameterId, Object value) {
            BindingParameter bindingParameter = BindingParameter.createBindingInputParameter(parameterId, value);
            addBindingParameter(bindingParameter);
        }

        public void setResultBindingParameter(String parameterId, Class<?> clazz) {
            BindingParameter bindingParameter = BindingParameter.createBindingResultParameter(parameterId, clazz);
            addBindingParameter(bindingParameter);
        }

        /**
         * Hands this trigger and its collected parameters to the enclosing builder's provider and
         * returns whatever map notifyEvent produces.
         */
        public Map<String, Object> fire() throws DeoExecutionException {
            return DeoWiringBuilder.this._triggerProvider.notifyEvent(this, getBindingParameters());
        }
    }

    /**
     * Each call gives a new trigger with the same provider, category and id as the builder's
     * trigger but an empty parameter list, so values set on one trigger do not appear on another.
     */
    public WiringBuilderTrigger createTrigger() {
        // Create trigger for the provider
        return new WiringBuilderTrigger(_triggerProvider, _category, _trigger.getId(),
            new ArrayList<BindingParameter>());
    }

    /**
     * Its one category and trigger are registered in the builder's constructor, so both lifecycle
     * hooks below have nothing to rebuild.
     */
    public class WiringBuilderProvider extends TriggerProviderImpl {
        private static final long serialVersionUID = 1L;

        public WiringBuilderProvider(String name) {
            super(name);
        }

        public void initialize() {
            // do nothing
        }

        @Override
        public void linkedTriggersChanged() {
            // do nothing
        }
    }

    public DeoWiring getDeoWiring() {
        return _deoWiring;
    }

    public DeoDefinitionSet getDeoDefinitionSet() {
        return _deoDefinitionSet;
    }

    public WiringBuilderProvider getTriggerProvider() {
        return _triggerProvider;
    }
}
