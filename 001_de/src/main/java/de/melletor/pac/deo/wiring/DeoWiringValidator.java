/*
 * Checks wirings that link a trigger, named by provider, category and trigger id, to lists of DEO
 * references, using the configured providers, the DEO definitions and the global binding
 * parameters. The set-level validate first clears the counters of triggers that have no live
 * wiring, then checks every live wiring and gathers all errors into one DeoConfigException; dead
 * wirings are removed only when no error was found. For each found trigger, normal references and
 * then error references are checked against their DEO definitions, and the trigger's comment flag,
 * count, info text and invalid flag are written. Each error goes both into a text buffer and into
 * the shared message box as an Error message, while a missing provider, category or trigger
 * becomes only a Warning message. The checks also change the references: definitions the DEO does
 * not declare are removed, and missing ones are added built from the id alone.
 */
package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.BindingParameterDefinition;
import de.melletor.pac.deo.DeoReference;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoMessageBox;
import de.melletor.pac.deo.message.DeoWiringMessage;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.util.BindingParameterUtil;
import de.melletor.util.StackTracer;
import de.melletor.zutil.model.ZLoggableComposite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeoWiringValidator extends ZLoggableComposite
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance field despite its constant-style name; getClass() picks the logger of the runtime
     * class, and here it is used only to test whether trace logging is on.
     */
    private Log LOG = LogFactory.getLog(getClass());

    /**
     * Searched by id in getProvider and walked in resetWiringCounters; with the default
     * constructor it is empty, so every wiring gets a "Provider does not exist" warning and no
     * error.
     */
    private final List<TriggerProvider> _providers;

    /**
     * Looked up by each reference's DEO id; a missing definition is recorded as an error.
     */
    private final DeoDefinitionSet _deoDefinitionSet;

    /**
     * Searched only for input or result definitions whose source is "GLOBAL".
     */
    private final List<BindingParameter> _globalBindingParameters;

    /**
     * Receives one message per recorded error or warning, so it collects everything found across
     * calls.
     */
    private final DeoMessageBox _messageBox;

    /**
     * Stores the given objects as they are; the lists and the message box are shared with the
     * caller, not copied.
     */
    public DeoWiringValidator(final List<TriggerProvider> forProviders,
            final DeoDefinitionSet deoDefinitionSet,
            final List<BindingParameter> forGlobalBindingParameters,
            final DeoMessageBox messageBox)
    {
        super("DeoWiringValidator");
        _providers = forProviders;
        _deoDefinitionSet = deoDefinitionSet;
        _globalBindingParameters = forGlobalBindingParameters;
        _messageBox = messageBox;
    }

    public DeoWiringValidator()
    {
        this(new ArrayList<TriggerProvider>(), new DeoDefinitionSet(), new ArrayList<BindingParameter>(),
                new DeoMessageBox());
    }

    /**
     * Every wiring is checked even after one fails, so the exception text lists all problems at
     * once. If an exception is thrown, the dead wirings are left in the set, because their removal
     * comes after the throw.
     */
    public void validate(final DeoWiringSet deoWiringSet)
            throws DeoConfigException
    {
        StringBuffer errorInformation = new StringBuffer();
        // Must run before the loop: it clears only triggers without a live wiring, and
        // verifyTrigger then sets the values for the triggers that do have one.
        resetWiringCounters(_providers, deoWiringSet);
        long startTime = System.currentTimeMillis();
        logInfo("Start validation of DEO wiring set ....");
        List<DeoWiring> deadWirings = new ArrayList<DeoWiring>();
        List<DeoWiring> trigger2DeoLinks = deoWiringSet.getDeoWirings();
        for (DeoWiring deoWiring : trigger2DeoLinks)
        {
            try
            {
                // Dead wirings are neither validated nor counted; they are only collected for
                // removal.
                if (deoWiring.isDead())
                {
                    deadWirings.add(deoWiring);
                }
                else
                {
                    validate(deoWiring);
                }
            }
            catch (DeoConfigException error)
            {
                // Messages are joined with no separator of their own; each error text built by
                // logError already ends in "<br>".
                errorInformation.append(error.getMessage());
            }
        }
        logInfo("Finish validation of DEO wiring set after " + (System.currentTimeMillis() - startTime) + "[ms]");
        if (LOG.isTraceEnabled())
        {
            logTrace("Perform validation of DEO definition set is triggered by: ");
            // Prints the current call stack to standard error, showing which caller started this
            // validation; it runs only when trace logging is enabled.
            Thread.dumpStack();
        }
        String errorText = errorInformation.toString();
        // Only errors found in verifyTrigger reach this buffer, so a wiring whose provider,
        // category or trigger is missing still passes with just a warning.
        if (errorText.length() > 0)
        {
            throw new DeoConfigException(errorText);
        }
        // Removal happens after the loop over getDeoWirings, so the list being iterated is not
        // changed during that iteration.
        for (DeoWiring deoWiring : deadWirings)
        {
            logInfo("Remove deo wiring object, because wiring has no linked deo references to execute!");
            deoWiringSet.removeDeoWiring(deoWiring);
        }
    }

    /**
     * Resolves provider, category and trigger in turn; the first missing level is written to the
     * log as an error and to the message box as a warning, and the method returns normally. For
     * example, an existing provider "p" with an unknown category "c" gives one warning and no
     * exception.
     */
    public void validate(final DeoWiring deoWiring)
            throws DeoConfigException
    {
        StringBuffer errorInformation = new StringBuffer();
        String providerId = deoWiring.getTriggerProviderId();
        String categoryId = deoWiring.getTriggerCategoryId();
        String triggerId = deoWiring.getTriggerId();
        TriggerProvider provider = getProvider(providerId);
        if (provider != null)
        {
            // The timing starts after the provider lookup, so both "Finish" messages measure the
            // category and trigger lookup plus verifyTrigger.
            long startTime = System.currentTimeMillis();
            logDebug("Start validation of wired DEOs for provider '" + providerId + "'");
            TriggerCategory triggerCategory = provider.getTriggerCategory(categoryId);
            if (triggerCategory != null)
            {
                logDebug("Start validation of wired DEOs for provider '" + providerId + "' and trigger category '"
                        + triggerCategory.getId() + "'");
                Trigger trigger = triggerCategory.getTrigger(triggerId);
                if (trigger != null)
                {
                    verifyTrigger(trigger, deoWiring, errorInformation);
                }
                else
                {
                    logError("validate() detected a provider '" + providerId + "' category '" + categoryId
                            + "' trigger '" + triggerId + "' which does not exist!");
                    logWarning(deoWiring, "Provider '" + providerId + "', Category '" + categoryId + "': Trigger '"
                            + triggerId + "' does not exist!");
                }
                logDebug("Finish validation of wired DEOs for provider '" + providerId + "' and trigger category '"
                        + triggerCategory.getId() + "' after " + (System.currentTimeMillis() - startTime) + "[ms]");
            }
            else
            {
                logError("validate() detected a provider '" + providerId + "' category '" + categoryId
                        + "' which does not exist!");
                logWarning(deoWiring, "Provider '" + providerId + "': Category '" + categoryId + "' does not exist!");
            }
            logDebug("Finish validation of wired DEOs for provider '" + providerId + "' after "
                    + (System.currentTimeMillis() - startTime) + "[ms]");
        }
        else
        {
            logError("validate() detected provider '" + providerId + "' which does not exist!");
            logWarning(deoWiring, "Provider '" + providerId + "' does not exist!");
        }
        String errorText = errorInformation.toString();
        if (errorText.length() > 0)
        {
            throw new DeoConfigException(errorText);
        }
    }

    /**
     * Stricter check that resolves the ids through the dispatcher instead of _providers and throws
     * at the first missing level. It posts nothing to the message box and does not touch trigger
     * counters.
     */
    public void validateWiredTriggersExists(final DeoEventDispatcher deoEventDispatcher, 
            final DeoWiring deoWiring) throws DeoConfigException
    {
        String providerId = deoWiring.getTriggerProviderId();
        String categoryId = deoWiring.getTriggerCategoryId();
        String triggerId = deoWiring.getTriggerId();
        TriggerProvider provider = deoEventDispatcher.getTriggerProvider(providerId);
        if(provider == null)
        {
            throw new DeoConfigException("Provider '" + providerId + "' does not exist!");
        }
        TriggerCategory triggerCategory = provider.getTriggerCategory(categoryId);
        if(triggerCategory == null)
        {
            throw new DeoConfigException("Provider '" + providerId + "' category '" 
                    + categoryId + "' does not exist!");
        }
        Trigger trigger = triggerCategory.getTrigger(triggerId);
        if (trigger == null)
        {
            throw new DeoConfigException("Provider '" + providerId + "' category '" + triggerCategory + "' trigger '"
                    + triggerId + "' does not exist!");
        }
    }

    /**
     * Writes this trigger's validation results and appends its errors to the caller's buffer. The
     * same runtime list is used for both passes; it is empty for normal references and gets the
     * "Exception" parameter of type Throwable only before the error references, so only error
     * references can bind it as a RUNTIME input.
     */
    private void verifyTrigger(final Trigger trigger, final DeoWiring deoWiring, final StringBuffer errorInformation)
    {
        String deoWiringComment = deoWiring.getComment();
        // The flag is true only for a non-null, non-empty wiring comment.
        trigger.setDeoWiringCommentSet(deoWiringComment != null && !deoWiringComment.isEmpty());
        List<BindingParameter> runtimeBindingParameters = new ArrayList<BindingParameter>();
        StringBuffer triggerErrorInformation = new StringBuffer();
        List<DeoReference> deoReferences = deoWiring.getDeoReferences();
        verifyDeoReferences(trigger, deoWiring, triggerErrorInformation, deoReferences, runtimeBindingParameters);
        List<DeoReference> deoErrorReferences = deoWiring.getDeoErrorReferences();
        runtimeBindingParameters.add(BindingParameter.createBindingInputParameter("Exception", Throwable.class));
        verifyDeoReferences(trigger, deoWiring, triggerErrorInformation, deoErrorReferences, runtimeBindingParameters);
        // Holds only this trigger's errors, unlike the shared buffer, which collects errors from
        // every wiring in a set-level run.
        trigger.setValidationInfoMessage(triggerErrorInformation.toString());
        // Set after both passes, so it replaces the per-reference increments: for example 2
        // references and 1 error reference give 3.
        trigger.setDeoWiringCount(deoWiring.getDeoErrorReferences().size() + deoWiring.getDeoReferences().size());
        trigger.setInvalidWirings(triggerErrorInformation.length() > 0);
        errorInformation.append(triggerErrorInformation.toString());
    }

    /**
     * Each reference raises the trigger's count once, even when its DEO id is unknown. An unknown
     * id skips every parameter check for that reference.
     */
    private void verifyDeoReferences(final Trigger trigger, final DeoWiring deoWiring, final StringBuffer errorMessage,
            final List<DeoReference> deoReferences, final List<BindingParameter> runtimeBindingParameters)
    {
        for (DeoReference deoReference : deoReferences)
        {
            DeoDefinition deoDefinition = _deoDefinitionSet.getDeoDefinition(deoReference.getDeoId());
            if (deoDefinition == null)
            {
                logError(errorMessage, deoWiring, "has an unknown deo reference '" + deoReference.getDeoId() + "'!");
            }
            else
            {
                try
                {
                    // If the definition's own validate throws, the input and result checks for
                    // this reference are skipped; the exception text with its stack trace is
                    // recorded as an error instead.
                    deoDefinition.validate();
                    verifyInputParameters(deoWiring, deoReference, deoDefinition.getInputBindingParameters(),
                            errorMessage, trigger, runtimeBindingParameters);
                    verifyResultParameters(deoWiring, deoReference, deoDefinition.getResultBindingParameters(),
                            errorMessage, trigger);
                }
                catch (Exception e)
                {
                    logError(errorMessage, deoWiring, "has invalid deo reference '" + deoReference.getDeoId() + "': "
                            + StackTracer.getString(e) + "!");
                }
                // Runs outside the try, so stale parameter definitions are cleaned up even when
                // the checks above failed.
                verifyInputBindingParameterDefinitions(deoWiring, deoReference, deoDefinition, errorMessage);
                verifyResultBindingParameterDefinitions(deoWiring, deoReference, deoDefinition, errorMessage);
            }
            trigger.incrementDeoWiringCnt();
        }
    }

    /**
     * Removes input definitions whose id the DEO does not declare as input, so they are dropped
     * silently rather than reported. Definitions that remain but are not valid are recorded as
     * errors.
     */
    private void verifyInputBindingParameterDefinitions(final DeoWiring deoWiring, final DeoReference deoReference,
            final DeoDefinition deoDefinition, final StringBuffer errorMessage)
    {
        List<BindingParameterDefinition> bindingParameterDefinitions = new ArrayList<BindingParameterDefinition>();
        // The loop runs over a copy, so removing from the reference inside the loop does not
        // change the list being iterated.
        bindingParameterDefinitions.addAll(deoReference.getInputBindingParameterDefinitions());
        for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions)
        {
            String bindingParameterId = bindingParameterDefinition.getId();
            boolean noInputParameter = deoDefinition.getInputBindingParameter(bindingParameterId) == null;
            if (noInputParameter)
            {
                deoReference.removeInputBindingParameterDefinition(bindingParameterDefinition);
            }
            else if (!bindingParameterDefinition.isValid())
            {
                logError(errorMessage, deoWiring, "has an invalid input parameter definition: '" + bindingParameterId
                        + "'!");
            }
        }
    }

    /**
     * Same cleanup as for inputs, applied to the reference's result parameter definitions and the
     * DEO's result parameters.
     */
    private void verifyResultBindingParameterDefinitions(final DeoWiring deoWiring, final DeoReference deoReference,
            DeoDefinition deoDefinition, final StringBuffer errorMessage)
    {
        List<BindingParameterDefinition> bindingParameterDefinitions = new ArrayList<BindingParameterDefinition>();
        bindingParameterDefinitions.addAll(deoReference.getResultBindingParameterDefinitions());
        for (BindingParameterDefinition bindingParameterDefinition : bindingParameterDefinitions)
        {
            String resultBindingParameterId = bindingParameterDefinition.getId();
            boolean noResultParameter = deoDefinition.getResultBindingParameter(resultBindingParameterId) == null;
            if (noResultParameter)
            {
                deoReference.removeResultBindingParameterDefinition(bindingParameterDefinition);
            }
            else if (!bindingParameterDefinition.isValid())
            {
                logError(errorMessage, deoWiring, "has an invalid result parameter definition: '"
                        + resultBindingParameterId + "'!");
            }
        }
    }

    /**
     * Each input declared by the DEO needs a definition with the same id on the reference. If one
     * is missing, a definition with only that id is added so the reference gets an entry, and an
     * error is still recorded for this run.
     */
    private void verifyInputParameters(final DeoWiring deoWiring, final DeoReference deoReference,
            final List<BindingParameter> deoInputParameters, final StringBuffer errorMessage, final Trigger trigger,
            final List<BindingParameter> runtimeBindingParameters)
    {
        for (BindingParameter deoInputParameter : deoInputParameters)
        {
            String parameterId = deoInputParameter.getId();
            BindingParameterDefinition deoRefInputParameterDefinition = deoReference
                    .getInputBindingParameterDefinition(parameterId);
            if (deoRefInputParameterDefinition == null)
            {
                deoReference.addInputBindingParameterDefinition(new BindingParameterDefinition(parameterId));
                logError(errorMessage, deoWiring, "missed input parameter definition for deo '"
                        + deoReference.getDeoId() + "', parameter:'" + parameterId + "'!");
            }
            else
            {
                if (!deosBindingParameterExist(trigger, deoInputParameter, deoRefInputParameterDefinition,
                        runtimeBindingParameters))
                {
                    logError(errorMessage, deoWiring, "input parameter '" + parameterId + "' for deo '"
                            + deoReference.getDeoId() + "' not found or invalid type at source '"
                            + deoRefInputParameterDefinition.getBindingParameterSource() + "'!");
                }
            }
        }
    }

    /**
     * Chooses where to look by the definition's source string, compared case-sensitively:
     * "TRIGGER", "GLOBAL" and "RUNTIME" find the matching parameter in their list and check its
     * type, and "DEO" checks the DEO parameter's own value. A null source fails, and any other
     * string, such as "trigger" in lower case, passes without a check.
     */
    private boolean deosBindingParameterExist(final Trigger trigger, final BindingParameter deoParameter,
            final BindingParameterDefinition deoRefBindingParameterDefinition,
            final List<BindingParameter> runtimeParameters)
    {
        // Verify whether a parameter exists in the trigger, global or at runtime (for error) parameters.
        String source = deoRefBindingParameterDefinition.getBindingParameterSource();
        if (source == null)
        {
            return false;
        }
        BindingParameterVerifier parameterVerifier = new BindingParameterVerifier();
        if (source.equals("TRIGGER"))
        {
            BindingParameter triggerBindingParameter = BindingParameterUtil.getBindingParameter(
                    trigger.getBindingParameters(), deoRefBindingParameterDefinition);
            return parameterVerifier.verifyType(triggerBindingParameter, deoParameter);
        }
        if (source.equals("GLOBAL"))
        {
            BindingParameter globalBindingParameter = BindingParameterUtil.getBindingParameter(
                    _globalBindingParameters, deoRefBindingParameterDefinition);
            return parameterVerifier.verifyType(globalBindingParameter, deoParameter);
        }
        if (source.equals("RUNTIME"))
        {
            BindingParameter runtimeBindingParameter = BindingParameterUtil.getBindingParameter(runtimeParameters,
                    deoRefBindingParameterDefinition);
            return parameterVerifier.verifyType(runtimeBindingParameter, deoParameter);
        }
        if (source.equals("DEO"))
        {
            return parameterVerifier.verifyValue(deoParameter);
        }
        return true;
    }

    /**
     * Mirrors verifyInputParameters for result parameters, but passes a new empty runtime list, so
     * a RUNTIME-sourced result is checked against no runtime parameters, even in error references.
     */
    private void verifyResultParameters(final DeoWiring deoWiring, final DeoReference deoReference,
            final List<BindingParameter> bindingParameters, final StringBuffer errorMessage, final Trigger trigger)
    {
        for (BindingParameter bindingParameter : bindingParameters)
        {
            String parameterId = bindingParameter.getId();
            BindingParameterDefinition parameterDefinition = deoReference
                    .getResultBindingParameterDefinition(parameterId);
            if (parameterDefinition == null)
            {
                deoReference.addResultBindingParameterDefinition(new BindingParameterDefinition(parameterId));
                logError(errorMessage, deoWiring, "missed result parameter definition for deo '"
                        + deoReference.getDeoId() + "', parameter: '" + parameterId + "'!");
            }
            else
            {
                if (!deosBindingParameterExist(trigger, bindingParameter, parameterDefinition,
                        new ArrayList<BindingParameter>()))
                {
                    logError(errorMessage, deoWiring, "result parameter '" + parameterId + "' for deo '"
                            + deoReference.getDeoId() + "' not found or invalid type at source '"
                            + parameterDefinition.getBindingParameterSource() + "'!");
                }
            }
        }
    }

    /**
     * Walks every trigger of every configured provider. Triggers with no wiring, or with a dead
     * one, get their comment flag and count cleared, so counts from an earlier run do not remain
     * on them.
     */
    private void resetWiringCounters(final List<TriggerProvider> providers, final DeoWiringSet deoWiringSet)
    {
        for (TriggerProvider triggerProvider : providers)
        {
            List<TriggerCategory> triggerCategories = triggerProvider.getTriggerCategories();
            for (TriggerCategory triggerCategory : triggerCategories)
            {
                List<Trigger> triggers = triggerCategory.getTriggers();
                for (Trigger trigger : triggers)
                {
                    if (deoWiringSet.getDeoWiring(trigger) == null || deoWiringSet.getDeoWiring(trigger).isDead())
                    {
                        trigger.setDeoWiringCommentSet(false);
                        trigger.setDeoWiringCount(0);
                    }
                }
            }
        }
    }

    /**
     * The detail text names the wiring, the problem and both reference lists. It is appended to
     * the buffer, where it later becomes the exception message, and is also posted as an Error
     * validation message.
     */
    private void logError(final StringBuffer errorBuffer, final DeoWiring deoWiring, final String problem)
    {
        StringBuffer detailMessage = new StringBuffer();
        detailMessage.append("Wiring: " + deoWiring + ", Error: " + problem);
        detailMessage.append("\n    Wired DEOs: " + Arrays.toString(deoWiring.getDeoReferences().toArray()));
        detailMessage.append("\n    Wired Error DEOs: " + Arrays.toString(deoWiring.getDeoErrorReferences().toArray()));
        errorBuffer.append(detailMessage + "<br>");
        _messageBox
                .addMessage(new DeoWiringMessage("Wiring '" + deoWiring + "' has a problem.", deoWiring,
                        DeoMessage.Type.Error, DeoMessage.Category.Validation, detailMessage.toString()));
    }

    /**
     * Posts only a Warning message and writes nothing to any error buffer, so a warning can never
     * cause a DeoConfigException.
     */
    private void logWarning(final DeoWiring deoWiring, final String warning)
    {
        StringBuffer detailMessage = new StringBuffer();
        detailMessage.append("Wiring: " + deoWiring + ", Warning: " + warning + "\n");
        detailMessage.append("\n    Wired DEOs: " + Arrays.toString(deoWiring.getDeoReferences().toArray()));
        detailMessage.append("\n    Wired Error DEOs: " + Arrays.toString(deoWiring.getDeoErrorReferences().toArray()));
        _messageBox.addMessage(new DeoWiringMessage("Wiring '" + deoWiring + "' has a problem.", deoWiring,
                DeoMessage.Type.Warning, DeoMessage.Category.Validation, detailMessage.toString()));
    }

    /**
     * The enabled check avoids calling trace when trace logging is off.
     */
    private final void logTrace(final String message)
    {
        if (LOG.isTraceEnabled())
        {
            LOG.trace(message);
        }
    }

    /**
     * Linear search that returns the first provider with an equal id. A null providerId matches
     * nothing, so null is returned and the wiring only gets a warning.
     */
    private TriggerProvider getProvider(final String providerId)
    {
        for (TriggerProvider provider : _providers)
        {
            if (provider.getId().equals(providerId))
            {
                return provider;
            }
        }
        return null;
    }
}
