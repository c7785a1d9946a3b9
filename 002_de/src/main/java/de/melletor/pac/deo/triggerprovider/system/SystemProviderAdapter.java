/*
 * Publishes system-level triggers. An Up/Down pair fires when run level 4 is entered or left. An
 * out-of-memory trigger fires from a globally registered error handler. Annotated configuration
 * methods forward to the event dispatcher. The constructor builds the System and Error categories,
 * and register() then hands the class to the dispatcher so the annotated methods become triggers.
 * Methods that declare a result return the dispatcher's value cast to String.
 */
package de.melletor.pac.deo.triggerprovider.system;

import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoProvider;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.error.DeoExecutionException;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerCategory;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.TriggerProviderImpl;
import de.melletor.util.error.ErrorHandler;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;
import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

/**
 * The id and icon reuse the same constants passed to super and setIcon in the constructor, so the
 * annotation and the runtime provider agree.
 */
@DeoProvider(id = SystemProviderAdapter.TRIGGER_PROVIDER_SYSTEM, icon = SystemProviderAdapter.ICON)
public class SystemProviderAdapter extends TriggerProviderImpl implements Startable {


	private static final long serialVersionUID = 1L;

	protected static final String ICON = "images/eclipse/16x16/term_restart.gif";

	public static final String TRIGGER_PROVIDER_SYSTEM = "System";

	private static final String CATEGORY_SYSTEM = "System";

	private static final String TRIGGER_ID_DOWN = "Down";
	private static final String TRIGGER_ID_UP = "Up";

	public static final String TRIGGER_ID_CHANGED = "Changed";
	public static final String TRIGGER_ID_CREATE_REPORT = "CreateReport";
	public static final String TRIGGER_ID_CREATE_ZAM_ARCHIVE = "CreateZamArchive";

	private static final String BINDING_PARAMETER_NEW_VERSION = "NewVersion";

	private static final String BINDING_RESULT_CREATED_REPORT_FILE_NAME = "CreatedReportFileName";
	private static final String BINDING_RESULT_CREATED_ZAM_ARCHIVE = "CreatedZamArchiveFileName";

	private static final String CATEGORY_ERROR = "Error";
	public static final String CATEGORY_CONFIGURATION = "Configuration";

    @PostConstruct
    protected void register() {
        // A failed registration is only reported; the Up, Down and out-of-memory triggers still
        // work without it.
        try {
            _deoEventDispatcher.registerTriggerClass(getClass());
        } catch (Exception e) {
            ErrorManager.handleError(e, this);
        }
    }

	/**
	 * Non-static, so notifyEvent resolves to the enclosing provider's method.
	 */
	class OutOfMemErrorHandler extends ErrorHandler {
		private static final String TRIGGER_ID_OUT_OF_MEMORY = "OutOfMemoryError";

		private final Trigger _outOfMemTriger;

		public OutOfMemErrorHandler(TriggerProvider provider, TriggerCategory category) {
			super(1);
			_outOfMemTriger = new TriggerImpl(provider, category, TRIGGER_ID_OUT_OF_MEMORY,new ArrayList<>());
			// The handler registers itself with the global ErrorManager when constructed, so each
			// SystemProviderAdapter instance adds one more handler.
			ErrorManager.getInstance().addErrorHandler(this);
		}

		public boolean handleError(Object source, Throwable throwable) {
			// Only the throwable itself or its direct cause is checked. For example, a
			// RuntimeException wrapping another exception that wraps an OutOfMemoryError does not
			// fire the trigger.
			if (throwable instanceof OutOfMemoryError || throwable.getCause() instanceof OutOfMemoryError) {
				try {
					notifyEvent(_outOfMemTriger, new ArrayList<>());
				} catch (DeoExecutionException e) {
					ErrorManager.handleError(e, this);
				}
			}
			// Returns false in every case, whether or not the trigger fired.
			return false;
		}
	}

	private final TriggerImpl _up;
	private final TriggerImpl _down;

	public SystemProviderAdapter() {
		super(TRIGGER_PROVIDER_SYSTEM);
		setIcon(ICON);

		TriggerCategoryImpl category = new TriggerCategoryImpl(CATEGORY_SYSTEM);

		// Up and Down take no binding parameters, so both are fired with empty lists.
		_up = new TriggerImpl(this, category, TRIGGER_ID_UP, new ArrayList<>());
		_down = new TriggerImpl(this, category, TRIGGER_ID_DOWN, new ArrayList<>());

		try {
			category.addTrigger(_up);
			category.addTrigger(_down);
		} catch (DuplicateItemException e) {
			ErrorManager.handleError(e, this);
		}

		// The category is added even if adding one of its triggers failed above.
		_categories.add(category);

		TriggerCategoryImpl error = new TriggerCategoryImpl(CATEGORY_ERROR);

		// The handler is created, and so registered globally, before its trigger is placed in the
		// Error category.
		OutOfMemErrorHandler outOfMemErrorHandler = new OutOfMemErrorHandler(this, error);

		try {
			// Reading the inner class's private field is allowed because both classes share the
			// enclosing scope.
			error.addTrigger(outOfMemErrorHandler._outOfMemTriger);
		} catch (DuplicateItemException e) {
			ErrorManager.handleError(e, this);
		}



		_categories.add(error);

	}



    /**
     * Nothing to prepare here; all triggers are built in the constructor.
     */
    public void initialize() {

    }

	public void enterRunLevel(short level) throws Exception {

		// Only level 4 is handled; for example, enterRunLevel(3) does nothing.
		switch (level) {
		case 4:
			// Unlike the out-of-memory path, a notification failure here propagates to the caller
			// of enterRunLevel.
			notifyEvent(_up, new ArrayList<>());
			break;
		}

	}

	public void leaveRunLevel(short level) throws Exception {

		switch (level) {
		case 4:
			notifyEvent(_down, new ArrayList<>());
			break;
		}

	}

    @Override
    public void linkedTriggersChanged() {

    }

	@DeoTrigger(category = CATEGORY_CONFIGURATION, id = TRIGGER_ID_CHANGED,
			   input= {} )
    public void modelingChanged() throws DeoExecutionException {
		// The trigger is addressed by provider, category and id with no runtime parameters, and
		// the dispatcher's return value is discarded.
		_deoEventDispatcher.notifyEvent(TRIGGER_PROVIDER_SYSTEM, CATEGORY_CONFIGURATION, TRIGGER_ID_CHANGED,
		            new HashMap<String, Object>());
	}

	@DeoTrigger(category = CATEGORY_CONFIGURATION,
			    id = TRIGGER_ID_CREATE_REPORT,
			    result = @DeoParameter(id = BINDING_RESULT_CREATED_REPORT_FILE_NAME, type = String.class))
	public String createPacReport() throws DeoExecutionException {
		// The cast expects the dispatcher to return a String or null; any other type raises
		// ClassCastException.
		return (String) _deoEventDispatcher.notifyEvent(TRIGGER_PROVIDER_SYSTEM, CATEGORY_CONFIGURATION, TRIGGER_ID_CREATE_REPORT,
				new HashMap<String, Object>());
	}

	@DeoTrigger(category = CATEGORY_CONFIGURATION,
			    id = TRIGGER_ID_CREATE_ZAM_ARCHIVE,
			    input = {@DeoParameter(id = BINDING_PARAMETER_NEW_VERSION, type = String.class)},
			    result = @DeoParameter(id = BINDING_RESULT_CREATED_ZAM_ARCHIVE, type = String.class))
	public String createZamArchive(String newVersion) throws DeoExecutionException {
		Map<String, Object> runtimeParameters = new HashMap<String, Object>();
		// The version is stored under the same key as the declared input parameter so the
		// dispatcher can bind it; a null value is stored as is.
		runtimeParameters.put(BINDING_PARAMETER_NEW_VERSION, newVersion);
		return (String) _deoEventDispatcher.notifyEvent(TRIGGER_PROVIDER_SYSTEM, CATEGORY_CONFIGURATION, TRIGGER_ID_CREATE_ZAM_ARCHIVE,
				runtimeParameters);
	}



}
