/*
 * Builds one list of parameter viewmodels per trigger from a trigger provider and fires a chosen
 * trigger with the values entered into those parameters. The constructor skips the Logger and
 * Result definitions, resolves each type name to show its simple name, and records each
 * parameter's field type. It also subscribes to the provider's message list, so each added message
 * refreshes the last-message text and notifies the view. close removes that subscription.
 */
package de.melletor.ui.tester.viewmodel;

import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.message.Message;
import de.melletor.ui.tester.TesterProvider;
import de.melletor.ui.tester.TesterTrigger;
import de.melletor.ui.tester.parameter.ParameterDefinition;
import de.melletor.ui.viewmodel.BaseViewModel;
import de.melletor.util.data.ObservableList;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Viewmodel of tester widget: tells which content is to be displayed, serves
 * as mediator between viewmodels and view.
 */
public class TesterVM extends BaseViewModel {

    private final TesterProvider _triggerProvider;
    private String _lastMessage = "";
    private final MessageListener _messageListener;
    /**
     * LinkedHashMap keeps trigger ids in the provider's order, and getTriggerIds returns them in
     * that order. A duplicate trigger name replaces the earlier entry's parameters.
     */
    private final Map<String, List<TesterParameterVM>> _triggers = new LinkedHashMap<>();
    private List<ParameterDefinition> _bindingParameters;
    /**
     * Keyed by instance identity, so each parameter object maps to its own field type.
     */
    private final Map<TesterParameterVM, ParameterDefinition.FieldTypes> _fieldTypes = new IdentityHashMap<>();

    public TesterVM(TesterProvider triggerProvider) {
        _triggerProvider = triggerProvider;
        final List<TesterTrigger> triggers = _triggerProvider.getTesterTriggerList();
        for (TesterTrigger trigger : triggers) {
            final ArrayList<TesterParameterVM> parameters = new ArrayList<>();
            // This is overwritten for each trigger, so afterwards it holds only the last trigger's
            // definitions, which getFieldType searches for parameters not recorded in _fieldTypes.
            _bindingParameters = trigger.getParameterDefinitions();
            for (ParameterDefinition bindingParameter : _bindingParameters) {
                final String parameterId = bindingParameter.getName();
                if (!"Logger".equals(parameterId) && !"Result".equals(parameterId)) {
                    final Class<?> parameterType;
                    try {
                        // A type name that cannot be loaded is reported through ErrorManager, and
                        // that parameter is left out of the trigger's list. The trigger's other
                        // parameters are still added.
                        parameterType = Class.forName(bindingParameter.getType());
                        final TesterParameterVM parameterVM = new TesterParameterVM(parameterId,
                                parameterType.getSimpleName(), bindingParameter.getDescription());
                        parameters.add(parameterVM);
                        _fieldTypes.put(parameterVM, bindingParameter.getFieldType());
                    } catch (ClassNotFoundException e) {
                        ErrorManager.handleError(e, this);
                    }
                }
            }
            _triggers.put(trigger.getName(), parameters);
        }
        _messageListener = new MessageListener();
        _triggerProvider.addMessageListListener(_messageListener);
        // Reads the current last message once, so getLastMessage has a value before any new
        // message event arrives.
        updateLastMessage();
    }

    /**
     * First looks up the field type recorded for this exact instance. Next it matches by name
     * among the last trigger's definitions, and otherwise falls back to TEXTFIELD. For example, a
     * viewmodel named "x" that was created outside the constructor and has no match yields
     * TEXTFIELD.
     */
    public ParameterDefinition.FieldTypes getFieldType(TesterParameterVM vm) {
        if (_fieldTypes.containsKey(vm)) {
            return _fieldTypes.get(vm);
        }
        for (Iterator<ParameterDefinition> it = _bindingParameters.iterator(); it.hasNext(); ) {
            final ParameterDefinition parm = it.next();
            if (vm.getName().equals(parm.getName())) {
                return parm.getFieldType();
            }
        }
        return ParameterDefinition.FieldTypes.TEXTFIELD;
    }

    /**
     * Searches the provider's current list rather than _triggers and returns the first trigger
     * whose name equals triggerId, or null.
     */
    public TesterTrigger getSelectedTestTrigger(String triggerId) {
        final List<TesterTrigger> triggers = _triggerProvider.getTesterTriggerList();
        for (TesterTrigger testerTrigger : triggers) {
            if (testerTrigger.getName().equals(triggerId)) {
                return testerTrigger;
            }
        }
        return null;
    }

    private void updateLastMessage() {
        final Message lastMessageElement = _triggerProvider.getLastMessageHandlerElement();
        if (lastMessageElement != null) {
            _lastMessage = lastMessageElement.getTranslatedMessage();
        }
    }

    public List<String> getTriggerIds() {
        final ArrayList<String> triggerIds = new ArrayList<>();
        for (Iterator<Map.Entry<String, List<TesterParameterVM>>> iterator = _triggers.entrySet().iterator(); iterator
                .hasNext(); ) {
            final Map.Entry<String, List<TesterParameterVM>> entry = iterator.next();
            triggerIds.add(entry.getKey());
        }
        return triggerIds;
    }

    /**
     * A null or unknown id yields a new empty list. A known id returns the stored list itself, so
     * changes to that list alter what fireDeoTrigger sends.
     */
    public List<TesterParameterVM> getParameterForTrigger(String triggerId) {
        if (triggerId == null) {
            return new ArrayList<>();
        } else {
            List<TesterParameterVM> parameterList = _triggers.get(triggerId);
            if (parameterList == null)
                parameterList = new ArrayList<>();
            return parameterList;
        }
    }

    /**
     * selectedTrigger must be a key of _triggers. Each parameter's current value goes into the map
     * under its name, with null where nothing was set.
     */
    public void fireDeoTrigger(String selectedTrigger) throws DeoExecutionException {
        final List<TesterParameterVM> triggerParameters = _triggers.get(selectedTrigger);
        final HashMap<String, Object> parameterValues = new HashMap<>();
        for (Iterator<TesterParameterVM> iterator = triggerParameters.iterator(); iterator.hasNext(); ) {
            final TesterParameterVM testUiParameterVM = iterator.next();
            parameterValues.put(testUiParameterVM.getName(), testUiParameterVM.getValue());
        }
        _triggerProvider.fire(selectedTrigger, parameterValues);

    }

    public String getLastMessage() {
        return _lastMessage;
    }

    @Override
    public void close() {
        super.close();
        _triggerProvider.removeMessageListListener(_messageListener);
    }

    /**
     * Reacts only to ADDED events; other list changes leave the last message untouched.
     */
    private class MessageListener implements ObservableList.ListEventListener {
        @Override
        public void handle(ObservableList.ListEvent event) {
            if (ObservableList.ListEvent.ListEventType.ADDED == event.getType()) {
                updateLastMessage();
                notifyViewModelChanged();
            }
        }
    }
}
