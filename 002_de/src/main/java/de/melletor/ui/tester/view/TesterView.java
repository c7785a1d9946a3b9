/*
 * Builds a Vaadin screen for choosing a trigger from a select list, editing its binding parameters
 * in generated fields, and firing it through the view model. The constructor wires the select, the
 * fire button and the layout, shows the view model's last message, then connects to the view
 * model. Choosing a trigger rebuilds the parameter form, records each field against its parameter
 * view model in a shared map, and enables or disables the fire button. Field edits flow back to
 * the parameter view model through that map, and firing either clears the read-only message log or
 * appends to it before delegating to the view model.
 */
package de.melletor.ui.tester.view;

import com.vaadin.data.HasValue;
import com.vaadin.event.selection.SingleSelectionEvent;
import com.vaadin.event.selection.SingleSelectionListener;
import com.vaadin.icons.VaadinIcons;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.AbstractField;
import com.vaadin.ui.AbstractTextField;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import de.melletor.pac.ui.view.ComponentView;
import de.melletor.ui.tester.TesterTrigger;
import de.melletor.ui.tester.parameter.ParameterDefinition;
import de.melletor.ui.tester.viewmodel.TesterParameterVM;
import de.melletor.ui.tester.viewmodel.TesterVM;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.BaseView;
import de.melletor.uiVaadin.ContextAwareExecutor;
import de.melletor.uiVaadin.listener.ContextAwareButtonClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TesterView extends BaseView<TesterVM> implements ComponentView {

	private static final String BUTTON_FIRE_DEO_TRIGGER_TEXT = "Button.FireDeoTrigger.Text";
	private static final String HEADER_TITLE_TEXT = "Header.Title.Text";

	private final Log _logger = LogFactory.getLog(getClass());

	private final TesterRepresentation _representation;

	/**
	 * Links each parameter view model to the field generated for it, so an edited field can be
	 * traced back to its parameter; it is cleared and refilled on every form rebuild.
	 */
	private final HashMap<TesterParameterVM, AbstractField<?>> _parameters = new HashMap<TesterParameterVM, AbstractField<?>>();

	public TesterView(TesterVM viewmodel) {
		super(viewmodel);
		_representation = new TesterRepresentation();
		
		//---------- Layout ------------------------------------------------//

		replaceBindingParameterTextFields(null);

		NativeSelect<String> triggerListSelect = _representation.getTriggerList();

		initTriggerSelection(viewmodel, triggerListSelect);

		Button fireDeoTriggerButton = _representation.getFireDeoTriggerButton();
		fireDeoTriggerButton.setCaption(SessionHelper.getLocalizedString(getClass(), BUTTON_FIRE_DEO_TRIGGER_TEXT));
		fireDeoTriggerButton.setIcon(VaadinIcons.SHARE);
		fireDeoTriggerButton.addClickListener(new ContextAwareButtonClickListener(new FireDeoButtonListener()));
		fireDeoTriggerButton.setEnabled(false); // disable until a trigger is selected

		//---------- Configuration -----------------------------------------//

		// configure layout
		// left panel takes 30% of the space
		_representation.getMainLayout().setSplitPosition(30, Sizeable.Unit.PERCENTAGE);
		// last message is read only
		_representation.getLastMessage().setReadOnly(true);
		// delete messages checkbox
		_representation.getCheckBoxDeleteMessages().setValue(true);
		// Make the trigger description more unobtrusive.
		Label description = _representation.getTriggerDescription();
		// setStyleName replaces any existing style names, so it must come before addStyleName or
		// "light" would drop "small".
		description.setStyleName("light");
		description.addStyleName("small");

		//---------- Update ------------------------------------------------//

		update();

		//---------- Connect ViewModel -------------------------------------//

		connectToViewModel();
	}

	private void initTriggerSelection(TesterVM viewmodel, NativeSelect<String> triggerListSelect) {
		triggerListSelect.setItems(viewmodel.getTriggerIds());
		triggerListSelect.addSelectionListener(new TriggerSelectionChangedListener());
	}

	/**
	 * Reads the selection from the select itself and ignores the argument; at construction nothing
	 * is selected, so the view model is asked for the parameters of a null trigger and the loop
	 * requires a non-null list back.
	 */
	private void replaceBindingParameterTextFields(Object selection) {
		String selectedTrigger = _representation.getTriggerList().getSelectedItem().orElse(null);
		getLogger().info("updateBindingParameters(): selected Trigger ID = " + selectedTrigger);
		List<TesterParameterVM> bindingParameters = getViewModel().getParameterForTrigger(selectedTrigger);
		TesterTrigger selectedTestTrigger = getViewModel().getSelectedTestTrigger(selectedTrigger);
		FormLayout bindingParameterForm = _representation.getBindingParametersPanel();
		// Old fields go first so a new trigger's fields never sit beside the previous trigger's.
		bindingParameterForm.removeAllComponents();
		// Update trigger description.
		if (selectedTrigger != null) {
			Label description = _representation.getTriggerDescription();
			String text = selectedTestTrigger.getDescription();
			description.setValue(text);
			description.setVisible(!text.isEmpty());
		}
		// Dropping the old entries keeps removed fields from still updating parameters of the
		// previous trigger.
		_parameters.clear();
		AbstractField<?> toFocus = null;
		for (int i = 0; i < bindingParameters.size(); i++) {
			TesterParameterVM parameterInfo = bindingParameters.get(i);
			ParameterDefinition.FieldTypes displayType = getViewModel().getFieldType(parameterInfo);
			// A TextField is the default for every field type; only TEXTAREA swaps it for a
			// TextArea.
			AbstractField<String> field = (AbstractField<String>) initializeIdAndStyle(new TextField(), "bindingParameter");
			switch (displayType) {
				case TEXTAREA:
					field = (AbstractField<String>) initializeIdAndStyle(new TextArea(), "bindingParameter");
					break;
				default:
					break;
			}
			// Set ID and add to form.
			getLogger().debug("updateBindingParameters(): adding binding parameter with ID " + parameterInfo.getName());
			// Both TextField and TextArea are text fields, so the preset value is applied to
			// either; a non-String value would fail the cast, and a null value leaves the field
			// empty.
			if (field instanceof AbstractTextField) {
				// Set initial value if applicable.
				AbstractTextField textField = (AbstractTextField) field;
				if (parameterInfo.getValue() != null) {
					textField.setValue((String) parameterInfo.getValue());
				}
			}
			// A parameter named "id" of type "String" gets the caption "id (String)".
			field.setCaption(parameterInfo.getName() + " (" + parameterInfo.getType() + ")");
			field.setDescription(parameterInfo.getDescription());
			field.setWidth("100%");
			field.addValueChangeListener(new ParameterValueChangedListener());
			bindingParameterForm.addComponent(field);
			// Focus goes to the first field in the order of the view model's list.
			if (toFocus == null) {
				toFocus = field;
			}
			// Parameters that are equal as map keys overwrite each other, leaving only the last
			// field reachable for updates.
			_parameters.put(parameterInfo, field);
		}
		// Give focus to first field.
		if (toFocus != null) {
			toFocus.focus();
		}
	}

	@Override
	public Component getRepresentation() {
		return _representation;
	}

	@Override
	public String getHeaderTitle() {
		return SessionHelper.getLocalizedString(getClass(), HEADER_TITLE_TEXT);
	}

	@Override
	public void update() {
		// The last message is appended to the log rather than replacing it.
		String lastMessageText = getViewModel().getLastMessage();
		addMessage(lastMessageText);
	}

	/**
	 * The area is unlocked only around the write and locked again, so the user can never edit it.
	 * With "A" already shown, adding "B" yields "A<br/>B"; an empty log gets "B" with no leading
	 * break.
	 */
	private void addMessage(String message) {
		RichTextArea lastMessage = _representation.getLastMessage();
		lastMessage.setReadOnly(false);
		String currentText = lastMessage.getValue();
		if (currentText.length() > 0) {
			lastMessage.setValue(currentText + "<br/>" + message);
		} else {
			lastMessage.setValue(message);
		}
		lastMessage.setReadOnly(true);
	}

	private Log getLogger() {
		return _logger;
	}

	/**
	 * The button is enabled exactly when a trigger is selected, so it is disabled again when the
	 * selection is cleared.
	 */
	private void enableFireDeoTriggerIfTriggerIsSelected(Object selection) {
		boolean enabled = selection != null;
		_representation.getFireDeoTriggerButton().setEnabled(enabled);
	}

	/**
	 * Searches all entries linearly, comparing fields; a field absent from the map, such as one
	 * from an earlier rebuild, updates nothing.
	 */
	private void updateParameterValueOnViewModel(AbstractField<?> source) {
		for (Map.Entry<TesterParameterVM, AbstractField<?>> entry : _parameters.entrySet()) {
			if (entry.getValue().equals(source)) {
				TesterParameterVM parameterVM = entry.getKey();
				Object parameterValue = source.getValue();
				getLogger().info("updateParameterValueOnViewModel(): update parameter '"
						+ parameterVM.getName() + "' with value '" + parameterValue + "'");
				parameterVM.setValue(parameterValue);
			}
		}
	}

	private class TriggerSelectionChangedListener implements SingleSelectionListener<String> {

		private static final long serialVersionUID = 1L;

		@Override
		public void selectionChange(SingleSelectionEvent<String> event) {
			getLogger().debug("valueChange(): selection changed");

			// update binding parameters
			Object selection = _representation.getTriggerList().getValue();
			// The form is rebuilt before the button state changes, so the fields already match the
			// selection once firing becomes possible.
			replaceBindingParameterTextFields(selection);

			// enable / disable button
			enableFireDeoTriggerIfTriggerIsSelected(selection);
		}
	}

	/**
	 * Handles the fire button click; the constructor wraps it in a context-aware click listener
	 * before attaching it.
	 */
	private class FireDeoButtonListener implements ContextAwareExecutor.EventHandler<Button.ClickEvent> {

		@Override
		public void onEvent(Button.ClickEvent event) throws Exception {
			String selectedTrigger = _representation.getTriggerList().getSelectedItem().orElse(null);
			RichTextArea lastMessage = _representation.getLastMessage();
			// The checkbox starts ticked, so by default each fire empties the log; otherwise a
			// line with the current time in the default format and the trigger ID is appended.
			if (_representation.getCheckBoxDeleteMessages().getValue()) {
				lastMessage.setReadOnly(false);
				lastMessage.setValue("");
				lastMessage.setReadOnly(true);
			} else {
				Date now = new Date();
				addMessage(new SimpleDateFormat().format(now) + " Trigger: '" + selectedTrigger + "'");
			}

			// The view model is called only after the log has been cleared or stamped, so any
			// message it produces lands after the trigger line.
			getViewModel().fireDeoTrigger(selectedTrigger);
		}
	}

	private class ParameterValueChangedListener implements HasValue.ValueChangeListener<String> {

		private static final long serialVersionUID = 1L;

		@Override
		public void valueChange(HasValue.ValueChangeEvent<String> event) {
			// This listener is only attached to the form's generated fields, so the event source
			// is always one of them.
			updateParameterValueOnViewModel((AbstractField<?>) event.getSource());
		}
	}
}
