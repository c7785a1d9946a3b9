package de.melletor.ui.tester;

import de.melletor.pac.InvalidTypeException;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.pac.message.Message;
import de.melletor.pac.message.MessageLogger;
import de.melletor.ui.tester.parameter.ParameterDefinition;
import de.melletor.util.StackTracer;
import de.melletor.util.data.ObservableList;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;

/**
 * TesterProvider. Represents the Trigger implementation.
 *
 */
public final class TesterProvider	extends TriggerProviderImpl{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Path and Icon for the IDeoProvider
	 */
	public static final String DEO_PROVIDER_ICON = "images/eclipse/16x16/default_persp.gif";

	/**
	 * The IDeoProvider ID
	 */
	public static final String DEO_PROVIDER = "GUI";

	/**
	 * The name of the trigger category
	 */
	public final String _triggerCategoryName;

	/**
	 * For showing the Result of the Trigger Execution
	 */
	public static final String DEO_PARAM_RESULT = "Result";

	/**
	 * For forwarding the messageHandler into a Binding
	 */
	public static final String DEO_PARAM_MESSAGEHANDLER = "Logger";

	/**
	 * The category of generated Triggers
	 */
	private TriggerCategoryImpl _category;

	/**
	 * The messageHandler
	 */
	private final MessageLogger _messageHandler;

	/**
	 * The trigger list
	 */
	private final List<TesterTrigger> _triggerList;
	/**
	 * Default Constructor.
	 * 
	 * @param triggerList
	 *            the list of Triggers
	 * @param messageHandler
	 *            the messageHandler
	 */
	public TesterProvider(final List<TesterTrigger> triggerList, final MessageLogger messageHandler) {
		this("Tester", triggerList, messageHandler);
	}

	/**
	 * Constructor with category.
	 * 
	 * @param triggerName
	 *            the Name of the Trigger Category
	 * @param triggerList
	 *            the list of Triggers
	 * @param messageHandler
	 *            the messageHandler
	 */
	public TesterProvider(final String triggerName, List<TesterTrigger> triggerList,
			final MessageLogger messageHandler) {
		// The provider ID passed to the base class is always "GUI", whichever category name is
		// used.
		super(DEO_PROVIDER);
		_triggerCategoryName = triggerName;
		_messageHandler = messageHandler;

		// A null list is replaced by an empty one. That means getTesterTriggerList never returns
		// null, and the category is created with no triggers.
		if (triggerList == null) {
			triggerList = new ArrayList<TesterTrigger>();
		}
		_triggerList = triggerList;
		// This must run after the fields above are set, because createTriggers reads
		// _triggerCategoryName, _messageHandler and _triggerList.
		createTriggers();
	}

	/**
	 * creates the Triggers
	 */
	private void createTriggers() {
		try {
			_category = new TriggerCategoryImpl(_triggerCategoryName);
			addOrReplaceTriggerCategory(_category);
			setIcon(DEO_PROVIDER_ICON);

			for (final Iterator<TesterTrigger> iterator = _triggerList.iterator(); iterator.hasNext();) {
				final TesterTrigger triggerDef = iterator.next();
				final ArrayList<BindingParameter> params = new ArrayList<BindingParameter>();
				// The "Logger" input is only declared when a message handler exists. It is
				// declared with type Log.
				if(_messageHandler != null)
				{				
					final BindingParameter msgHandlerParameter = BindingParameter.createBindingInputParameter(DEO_PARAM_MESSAGEHANDLER, Log.class);
					params.add(msgHandlerParameter);
				}
				final List<ParameterDefinition> parameterDefList = triggerDef.getParameterDefinitions();
				if (parameterDefList != null) {
					// handle input parameters
					for (final Iterator<ParameterDefinition> parameters = parameterDefList.iterator(); parameters
							.hasNext();) {
						final ParameterDefinition parameter = parameters.next();
						try {
							// The type is a class name such as "java.lang.Integer". If it cannot
							// be loaded, the error is reported and only this parameter is left
							// out; the trigger is still created.
							final Class<?> clazz = Class.forName(parameter.getType());
							final BindingParameter param = BindingParameter.createBindingInputParameter(
									parameter.getName(), clazz);
							params.add(param);
						} catch (final ClassNotFoundException e) {
							ErrorManager.handleError(e, this);
						}
					}
				}
				// handle output parameter
				final BindingParameter param = BindingParameter.createBindingResultParameter(DEO_PARAM_RESULT,
						String.class);
				params.add(param);
				// create the trigger
				final TriggerImpl newTrigger = new TriggerImpl(this, _category, triggerDef.getName(), params);
				_category.addTrigger(newTrigger);
			}
		} catch (final DuplicateItemException de1) {
			ErrorManager.handleError(de1, this);
		}
	}



	/**
	 * @return the _triggerList
	 */
	public List<TesterTrigger> getTesterTriggerList() {
		return _triggerList;
	}

	/**
	 * adds or replace a trigger category
	 * 
	 * @param category
	 *            the new category
	 */
	@SuppressWarnings("synthetic-access")
	private void addOrReplaceTriggerCategory(final TriggerCategory category) {
		// Lookup, removal and addition happen under one lock on _categories, so other threads
		// never see a partial replacement.
		synchronized (_categories) {
			final TriggerCategory existingCategory = getTriggerCategory(category.getId());
			if (existingCategory != null) {
				_categories.remove(category);
			}
			_categories.add(category);
		}
	}

	/**
	 * fires a method execution in the model
	 * 
	 * @param triggerId
	 *            the trigger
	 * @param parameter
	 *            the parameters
	 * @throws DeoExecutionException
	 *             thrown if the execution failed
	 */
	public void fire(final String triggerId, final Map<String, Object> parameter) throws DeoExecutionException {
		try {
			final Trigger t = _category.getTrigger(triggerId);
			//add logger
			BindingParameter msgHandlerParameter = BindingParameter.createBindingInputParameter(DEO_PARAM_MESSAGEHANDLER, _messageHandler);
			// The logger parameter is bound with the handler instance itself, not with a type.
			t.addBindingParameter(msgHandlerParameter);
			// find binding parameter by name
			for (final Iterator<Map.Entry<String, Object>> entryIt = parameter.entrySet().iterator(); entryIt.hasNext();) {
				final Map.Entry<String, Object> entry = entryIt.next();
				final String id = entry.getKey();				
				final Object value = entry.getValue();

				// find parameter fitting to id
				BindingParameter foundParamInTrigger = null;
				// The first binding parameter whose id equals the map key receives the value. A
				// key with no match reaches setParameterValue as null and is only warned about.
				for (final Iterator<BindingParameter> it = t.getBindingParameters().iterator(); it.hasNext();) {
					final BindingParameter paramInTrigger = it.next();
					if (paramInTrigger.getId().equals(id)) {
						foundParamInTrigger = paramInTrigger;
						break;
					}
				}

				setParameterValue(value, foundParamInTrigger);
			}

			final Map<String, Object> notifyEvent = notifyEvent(t, t.getBindingParameters());

			if (_messageHandler != null) {
				// The cast holds because "Result" was declared with String.class in
				// createTriggers.
				final String result = (String) notifyEvent.get(DEO_PARAM_RESULT);
				// Null or empty results are not logged.
				if (result != null && result.length() != 0) {
					_messageHandler.info("RESULT: " + result);
				}
			}

		} catch (final Throwable t) {
			if (_messageHandler != null) {
				
				final String stackTraceString = StackTracer.getString(t);
				// The trace is cut to at most 1000 characters, and "..." is appended either way. A
				// 2500-character trace keeps its first 1000; a 300-character trace is kept whole.
				final String message = "Error occurred:" + t.getMessage() +"\n"+ stackTraceString.substring(0, Math.min(1000, stackTraceString.length())) + "..." ;
				_messageHandler.error(message);
			}
			throw new DeoExecutionException(t);
		}
	}

	/**
	 * sets the parameter value depending on its type
	 * @param value 
	 * @param bindingParameter the parameter to set the value to
	 * @throws InvalidTypeException
	 */
	protected void setParameterValue(final Object value, final BindingParameter bindingParameter) throws InvalidTypeException
	{
		if (bindingParameter != null) {
			final Class<?> paramType = bindingParameter.getType();

			// handle string
			if (String.class.equals(paramType)) {
				bindingParameter.setValue(value);
			}
			// handle boolean
			else if (Boolean.class.equals(paramType)) {
				// Null is treated as "false". Boolean.parseBoolean returns true only for "true" in
				// any case, so every other text gives false.
				bindingParameter.setValue(Boolean.parseBoolean((value != null) ? value.toString() : "false"));
			}
			// -> every other "number"
			else {
				// first convert to string
				String stringValue = (value != null) ? value.toString() : null;
				// use "0" if "empty"
				if (stringValue == null || "".equals(stringValue)) {
					// For numeric types, null or "" becomes 0. Text that is not a number makes the
					// parse below throw NumberFormatException.
					stringValue = "0";
				}

				//handle integer
				if (Integer.class.equals(paramType)) {
					bindingParameter.setValue(Integer.parseInt(stringValue));
				}
				// handle long
				else if (Long.class.equals(paramType)) {
					bindingParameter.setValue(Long.parseLong(stringValue));
				}
				// handle float
				else if (Float.class.equals(paramType)) {
					bindingParameter.setValue(Float.parseFloat(stringValue));
				}
				// handle double
				else if (Double.class.equals(paramType)) {
					bindingParameter.setValue(Double.parseDouble(stringValue));
				}
				// handle short
				else if (Short.class.equals(paramType)) {
					bindingParameter.setValue(Short.parseShort(stringValue));
				}
				// handle invalid type
				else {
					// Only String, Boolean, Integer, Long, Float, Double and Short are converted.
					// Any other declared type fails here.
					throw new InvalidTypeException("Parameter type " + paramType.getName() + " is not supported!");
				}
			}
		} else {
			// A missing parameter is only logged; the call continues without an exception.
			getLogger().warn("setParameterValue(): No Parameter available. Cannot set value '" + value + "'");
		}
	}

	/**
	 * does nothing
	 */
	public void initialize() {

		// do nothing

	}

	/* (non-Javadoc)
	 * @see de.melletor.pac.deo.triggerprovider.TriggerProviderImpl#linkedTriggersChanged()
	 */
	@Override
	public void linkedTriggersChanged() {

		// do nothing

	}
	
	/**
	 * adds the given listener
	 * @param listener the listener to add
	 */
	public void addMessageListListener(ObservableList.ListEventListener listener)
	{
		// Without a message handler, adding and removing listeners does nothing.
		if(_messageHandler != null)
		{
			_messageHandler.getMessageList().addListener(listener);
		}
	}
	
	/**
	 * removes the given listener
	 * @param listener the listener to remove
	 */
	public void removeMessageListListener(ObservableList.ListEventListener listener)
	{
		if(_messageHandler != null)
		{
			_messageHandler.getMessageList().removeListener(listener);
		}
	}
	
	/**
	 * @return the last Element of the messageHandlerList of the messageHandler
	 */
	public Message getLastMessageHandlerElement()
	{	
		if(_messageHandler != null)
		{
			ObservableList<Message> messageList = _messageHandler.getMessageList();
			if(messageList.size() > 0)
			{
				// This returns the element at index 0 of the message list, or null when there is
				// no handler or the list is empty.
				return messageList.get(0);
			}
			
		}
		return null;	
	}
}
