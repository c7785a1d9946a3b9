/*
 * Manages deo resources over the controller's run levels: entering level 1 merges shared resource
 * handlers and compiles common Groovy scripts, entering level 3 prepares the event dispatcher and
 * starts its trigger observer, and entering level 4 builds an administration view once. Compiled
 * common script classes are registered with the dispatcher as trigger classes and, when annotated,
 * are instantiated into a synchronized list of global binding parameters. A parameter whose type
 * matches injected binding parameter decorators is stored once per decorator, under a derived
 * "name:Type" id, instead of under its own name. The resource handler and dispatcher are set
 * through setters and must be present before level 1, because script compilation already uses
 * both.
 */
package de.melletor.pac.deo;

import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.deo.annotations.DeoParameterRegistration;
import de.melletor.pac.deo.builder.DeoWiringBuilder;
import de.melletor.pac.deo.compiler.GroovyCompiler;
import de.melletor.pac.deo.compiler.GroovyCompilerUnit;
import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.pac.deo.definition.DeoDefinitionSet;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.execute.DeoExecutionListener;
import de.melletor.pac.deo.filter.BindingParameterFilter;
import de.melletor.pac.deo.filter.BindingParameterFilterById;
import de.melletor.pac.deo.message.DeoDefinitionMessage;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoMessageBox;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.TriggerDecorator;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.deo.triggerprovider.system.SystemProviderAdapter;
import de.melletor.pac.deo.util.BindingParameterUtil;
import de.melletor.pac.deo.util.DeoValidationMonitoring;
import de.melletor.pac.deo.view.DeoAdministrationView;
import de.melletor.pac.deo.wiring.DeoWiring;
import de.melletor.pac.deo.wiring.DeoWiringSet;
import de.melletor.pac.manager.Manager;
import de.melletor.pac.users.PacUser;
import de.melletor.pac.users.PacUserManager;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.ClassUtils;

/**
 * Manager responsible for deo handling. It handles the following aspects:
 * <ul>
 * <li><code>TriggerProvider</code> and <code>TriggerDecorator</code> instances
 * through the event dispatcher</li>
 * <li>global binding parameters and their decorators</li>
 * <li><code>CommonScript</code> Groovy class compilation and registration</li>
 * </ul>
 *
 */
public class DeoManagerImpl extends Manager implements DeoManager {
	// ###>StaticAttributes
	/**
	 * Type separator character.
	 */
	private static final String TYPE_SEPARATOR = ":";

	/**
	 * Serial UID.
	 */
	private static final long serialVersionUID = 1L;

	// ###>Properties
	private DeoResourceHandler _deoResourceHandler;
	/**
	 * Used from level 1 onward: compiled script classes are registered with it, and levels 3 and 4
	 * and builder registration rely on it.
	 */
	private DeoEventDispatcher _deoEventDispatcher;
	/**
	 * Collects merge and compile errors as messages instead of throwing them; it is cleared on
	 * every entry to level 1, so it only holds results of the latest load.
	 */
	private final DeoMessageBox _deoMessageBox = new DeoMessageBox();

	// ###>Members
	private final List<BindingParameter> _globalBindingParameters =
		Collections.synchronizedList(new ArrayList<>());
	/**
	 * False until the first compileScripts call, which post-initializes the handler's own script
	 * list; later calls use the scripts of the new compiler unit instead.
	 */
	private boolean _commonScriptsInitialized = false;

	/**
	 * Filled by Spring with all matching beans when any exist; addTriggerDecorator appends further
	 * entries at runtime.
	 */
	@Autowired(required = false)
	private final List<TriggerDecorator<TriggerProvider>> _triggerDecoratorList =
		Collections.synchronizedList(new ArrayList<>());
	private DeoExecutionListener _executionListener;
	/**
	 * Created on the first entry to level 4 only; reload and save act on it only when it exists.
	 */
	DeoAdministrationView _deoAdministrationView;
	/**
	 * Order matters to callers: setSharedDeoResourceHandlers moves the given handlers to the front
	 * in the given order.
	 */
	@Autowired(required = false)
	private final List<DeoResourceHandler> _sharedDeoResourceHandlerList =
		new ArrayList<>();
	/**
	 * Each decorator's first generic type argument selects the parameters it applies to, and its
	 * second one gives the type and id suffix of the decorated binding.
	 */
	@Autowired(required = false)
	private List<BindingParameterDecorator<?, ?>> _globalBindingParameterDecoratorList =
		new ArrayList<>();

	// ###>Ctor
	/**
	 * Standard ctor.
	 */
	public DeoManagerImpl() {
		super(null, "DeoManagerImpl");

	}

	// ###>Methods
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void enterRunLevel(final short level) throws Exception {
		// Base run-level handling runs before the deo-specific steps of the level.
		super.enterRunLevel(level);

		switch (level) {
			case 1:

				// Clearing first lets a reload through enterRunLevel(1) drop messages from the
				// previous load.
				_deoMessageBox.clear();

				try {
					// Shared components are merged into the own handler before compilation, so
					// merged common scripts are compiled too; a failure is stored with its stack
					// trace and does not stop compilation.
					final DeoResourceMergeUtil mergeUtil =
						new DeoResourceMergeUtil(_deoResourceHandler, _deoMessageBox);
					mergeUtil.mergeSharedComponents(getSharedDeoResourceHandlers());
				} catch (final Exception e) {

					final StringWriter errors = new StringWriter();
					e.printStackTrace(new PrintWriter(errors));

					_deoMessageBox.addMessage(
						new DeoDefinitionMessage(
							"Merging shared scripts failed!",
							new DeoScript(
								DeoMessage.Category.SharedDeoMerge.name(), DeoMessage.Category.SharedDeoMerge
									.name()),
							DeoMessage.Type.Error,
							DeoMessage.Category.SharedDeoMerge,
							errors.toString()));

				}

				try {
					_deoMessageBox.removeMessages(DeoMessage.Category.CommonDeo);
					compileScripts();
				} catch (final Throwable th) {
					final StringWriter errors = new StringWriter();
					th.printStackTrace(new PrintWriter(errors));
					_deoMessageBox.addMessage(
						new DeoDefinitionMessage(
							"Compiling common scripts failed!",
							new DeoScript(
								DeoMessage.Category.CommonDeo.name(), DeoMessage.Category.CommonDeo
									.name()),
							DeoMessage.Type.Error,
							DeoMessage.Category.CommonDeo,
							errors.toString()));
				}

				// Runs after both steps whether or not they failed.
				DeoValidationMonitoring.initialize();

				break;

			case 3:
				// Providers and decorators must be initialized before the observer starts; leaving
				// level 3 shuts the observer down again.
				initializeDeoEventDispatcher();
				getDeoEventDispatcher().getTriggerObserver().start();
				break;

			case 4:

				// Later entries to level 4, for example after a reload, keep the existing view.
				if (_deoAdministrationView == null) {
					final ProcessAutomationController pac =
						ProcessAutomationController.getProcessAutomationController();
					final PacUserManager pacUserManager = pac.getPacUserManager();
					// The view is created for the user named "processor" and then registered as a
					// navigator model with the user manager.
					final PacUser pacUser = pacUserManager.getUser("processor");

					final SystemProviderAdapter systemProviderAdapter =
						pac.getSystemProviderAdapter();

					_deoAdministrationView =
						new DeoAdministrationView(
							pacUser,
							"DeoManager",
							this,
							systemProviderAdapter);
					_deoAdministrationView.initialize(true);
					pacUserManager.addProcessNavigatorModel(_deoAdministrationView);
				}

				break;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void leaveRunLevel(final short level) throws Exception {
		super.leaveRunLevel(level);

		switch (level) {
			case 3:
				// Counterpart to the observer start on entering level 3.
				getDeoEventDispatcher().getTriggerObserver().shutdown();
				break;

			default:
				break;
		}
	}

	/**
	 * Initializes the trigger providers and decorators of the event dispatcher
	 * and registers the dispatcher as global binding parameter.
	 */
	private void initializeDeoEventDispatcher() {
		// Unlike initializeTriggerDecorators there is no null check, so the dispatcher must be set
		// before level 3.
		DeoEventDispatcher deoEventDispatcher = getDeoEventDispatcher();
		deoEventDispatcher.initializeTriggerProviders();
		initializeTriggerDecorators();
		// On a second entry to level 3, for example through reload(true), this name already
		// exists, so the binding is replaced.
		replaceGlobalBindingParameter(
			"DeoEventDispatcher:Dispatcher",
			DeoEventDispatcher.class,
			deoEventDispatcher);
	}

	/**
	 * Hands the dispatcher's current providers to its decorator initialization; the null check
	 * matters because addTriggerDecorator may call this before a dispatcher is set.
	 */
	private void initializeTriggerDecorators() {
		final DeoEventDispatcher deoEventDispatcher = getDeoEventDispatcher();
		if (deoEventDispatcher != null) {
			deoEventDispatcher.initializeTriggerDecorators(deoEventDispatcher
				.getTriggerProviders());
		}
	}

	/**
	 * This method compiles common groovy scripts defined in the related common
	 * script definition file.
	 *
	 * @throws Exception
	 *         if compilation of groovy class definitions failed.
	 */
	public void compileScripts() throws Exception {
		logInfo("Compile common scripts ...");
		final List<CommonScript> commonGroovyScripts =
			_deoResourceHandler.getCommonScripts();
		final DeoDefinitionSet deoDefinitionSet =
			_deoResourceHandler.getDeoDefinitionSet();
		// Compiles the handler's common scripts against the definition set; a compile failure
		// throws and is turned into a message by enterRunLevel.
		final GroovyCompilerUnit compilerUnit =
			GroovyCompiler.compile(commonGroovyScripts, deoDefinitionSet);
		// On the first call the handler's own script list is post-initialized; on later calls,
		// such as a reload, the compiler unit's script list is used, so its classes are the ones
		// registered.
		List<CommonScript> commonScriptPostInit = commonGroovyScripts;
		if (_commonScriptsInitialized) {
			commonScriptPostInit = compilerUnit.getCommonScripts();
		}

		_commonScriptsInitialized = true;

		// Only the post-initialization loop is timed, not the compilation above.
		final long startTime = System.currentTimeMillis();
		for (final CommonScript groovyScriptDefinition : commonScriptPostInit) {
			handleCommonScriptDeoAspects(groovyScriptDefinition.getScriptClass());
		}
		final long processingTime = System.currentTimeMillis() - startTime;

		logInfo("Post initialization of "
			+ commonScriptPostInit.size()
			+ " common scripts took "
			+ processingTime
			+ " ms.");
	}

	/**
	 * This method registers the given common script class as trigger class and,
	 * if annotated accordingly, as global binding parameter.
	 *
	 * @param commonScriptClazz
	 *        common script class to handle.
	 */
	private void handleCommonScriptDeoAspects(final Class<?> commonScriptClazz) {
		logInfo("handleCommonScriptDeoAspects for " + commonScriptClazz);
		final DeoEventDispatcher deoEventDispatcher = getDeoEventDispatcher();
		// Each registration has its own try block, so a failing trigger registration still lets
		// the binding registration run, and errors go to ErrorManager so the loop continues with
		// the next script.
		try {
			deoEventDispatcher.registerTriggerClass(commonScriptClazz);
		} catch (final Exception ex) {
			ErrorManager.handleError(ex, this);
		}

		try {
			registerBindingParameter(commonScriptClazz);
		} catch (final Exception ex) {
			ErrorManager.handleError(ex, this);
		}
	}

	/**
	 * This method checks if the given class contains an annotation defining this
	 * class as global binding parameter and registers the referred class instance
	 * as new binding parameter object if present through the method
	 * <code>replaceGlobalBindingParameter</code>.<br>
	 * If no DeoParameterRegistration annotation is found nothing will happen.
	 *
	 * @param loadClass
	 *        class to check.
	 * @throws InstantiationException
	 *         instantiating get class instance failed.
	 * @throws IllegalAccessException
	 *         instantiating get class instance failed.
	 */
	private void registerBindingParameter(final Class<?> loadClass) throws InstantiationException,
		IllegalAccessException {
		final DeoParameterRegistration annotation =
			loadClass.getAnnotation(DeoParameterRegistration.class);
		if (annotation == null) {
			return;
		}

		// Requires an accessible no-argument constructor; an instance needing the dispatcher
		// receives it before it is registered.
		final Object newInstance = loadClass.newInstance();
		if (newInstance instanceof RequiresDeoEventDispatcher) {
			((RequiresDeoEventDispatcher) newInstance)
				.setDeoEventDispatcher(getDeoEventDispatcher());
		}

		// Object as annotation type means none was set, so the script class itself is the binding
		// type.
		Class<?> clazz = annotation.type();
		if (clazz.getName().equals(Object.class.getName())) {
			clazz = loadClass;
		}

		// Without a name the simple class name is used, e.g. a script class a.b.Helper is bound as
		// "Helper".
		String parameterName = annotation.name();
		if (parameterName == null || parameterName.length() == 0) {
			parameterName = loadClass.getSimpleName();
		}

		getLogger().info(
			"Register common script '"
				+ loadClass.getName()
				+ "' as global binding parameter, name: "
				+ parameterName
				+ ", class: "
				+ clazz.getName());

		// Replacing instead of adding lets a recompile rebind the same name without a duplicate
		// error.
		replaceGlobalBindingParameter(parameterName, clazz, newInstance);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final BindingParameter addGlobalBindingParameter(
		final String name,
		final Class<?> type,
		final Object parameter) throws DuplicateItemException {

		// The duplicate check only looks at the given name; ids derived for decorated bindings are
		// not checked here.
		if (BindingParameterUtil.getBindingParameter(_globalBindingParameters, name) != null) {
			throw new DuplicateItemException("Parameter with id '" + name + "' already exists!");
		}

		BindingParameter result = null;

		final List<BindingParameterDecorator<?, ?>> bindingParameterDecoratorList =
			getBindingParameterDecorators(type);

		// For each matching decorator the parameter is wrapped, any entry with the derived id is
		// removed and the wrapped value is added; the result is the binding of the last decorator,
		// and no undecorated binding is stored.
		if (bindingParameterDecoratorList.size() > 0) {
			for (BindingParameterDecorator<?, ?> bindingParameterDecorator : bindingParameterDecoratorList) {
				Object decoratorParameter = bindingParameterDecorator.createDecorator(parameter);
				Type secondaryType = getSecondaryType(bindingParameterDecorator);
				String id = getDecoratorBindingParameterName(name, secondaryType);

				removeGlobalBindingParameter(id);
				result = BindingParameter.createBindingInputParameter(
					id,
					(Class<?>) secondaryType,
					decoratorParameter);
				_globalBindingParameters.add(result);
			}
		} else {
			// Without decorators the parameter is stored as given under its own name.
			result = BindingParameter.createBindingInputParameter(name, type, parameter);
			_globalBindingParameters.add(result);
		}

		return result;
	}

	/**
	 * Returns the wirings from the handler's wiring set that reference the given name, or an empty
	 * list when the id filter selects no global binding parameter.
	 */
	public List<DeoWiring> getDeoWiringsWithGlobalBindingParameter(final String globalBindingParameterName) {
		final List<DeoWiring> deoWiringList = new ArrayList<>();
		final List<BindingParameter> globalBindingParameter =
			getGlobalBindingParameters(new BindingParameterFilterById(globalBindingParameterName));
		if (globalBindingParameter.size() == 0) {
			getLogger().info(
				"No global binding parameter with name '" + globalBindingParameterName + " was found");
			return deoWiringList;
		}
		final List<DeoWiring> deoWirings = _deoResourceHandler.getDeoWiringSet().getDeoWirings();
		for (DeoWiring deoWiring : deoWirings) {
			boolean wiringContainsBindingParam =
				deoWiring.containsBindingParameter(globalBindingParameterName);
			if (wiringContainsBindingParam) {
				deoWiringList.add(deoWiring);
			}
		}
		return deoWiringList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BindingParameter replaceGlobalBindingParameter(
		final String name,
		final Class<?> type,
		final Object parameter) {

		// Same flow as addGlobalBindingParameter, but without the duplicate check, so existing
		// bindings with the target id are replaced.
		BindingParameter result = null;

		final List<BindingParameterDecorator<?, ?>> bindingParameterDecoratorList =
			getBindingParameterDecorators(type);

		if (bindingParameterDecoratorList.size() > 0) {
			for (final BindingParameterDecorator<?, ?> bindingParameterDecorator : bindingParameterDecoratorList) {

				final Object decoratedParameter =
					bindingParameterDecorator.createDecorator(parameter);
				final Type secondaryType = getSecondaryType(bindingParameterDecorator);
				final String id = getDecoratorBindingParameterName(name, secondaryType);

				removeGlobalBindingParameter(id);
				result = BindingParameter.createBindingInputParameter(
					id,
					(Class<?>) secondaryType,
					decoratedParameter);
				_globalBindingParameters.add(result);
			}
		} else {
			// Removes the earlier binding of this name so that only one entry for it remains.
			removeGlobalBindingParameter(name);

			result = BindingParameter.createBindingInputParameter(name, type, parameter);
			_globalBindingParameters.add(result);
		}

		return result;
	}

	/**
	 * Keeps the part of the name before the first colon and appends the type's last dotted
	 * segment, e.g. "DeoEventDispatcher:Dispatcher" with secondary type a.b.Foo gives
	 * "DeoEventDispatcher:Foo", and "Cfg" gives "Cfg:Foo".
	 */
	private String getDecoratorBindingParameterName(final String name, final Type secondaryType) {
		int index = name.indexOf(TYPE_SEPARATOR);
		String result = name;
		if (index >= 0) {
			result = name.substring(0, index);
		}
		String typeName = secondaryType.toString();
		index = typeName.lastIndexOf(".");
		if (index >= 0) {
			typeName = typeName.substring(index + 1);
		}

		return result + TYPE_SEPARATOR + typeName;
	}

	/**
	 * This method removes the global binding parameter with the given name.
	 *
	 * @param name
	 *        name of the global binding parameter to remove.
	 * @return true if global binding parameter with given name was removed, false
	 *         if not.
	 */
	public boolean removeGlobalBindingParameter(final String name) {
		// Iterates a copy so the synchronized list can be changed during the loop; only the first
		// entry with the name is removed.
		final List<BindingParameter> copy = new ArrayList<>(_globalBindingParameters);
		for (final BindingParameter availableParameter : copy) {
			if (availableParameter.getId().equals(name)) {
				return _globalBindingParameters.remove(availableParameter);
			}
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final DeoResourceHandler getDeoResourceHandler() {
		return _deoResourceHandler;
	}

	/**
	 * Adds the builder's trigger provider, replaces definitions by id, replaces the builder's
	 * wiring and saves the result together with the shared handlers.
	 */
	public void registerDeoBuilder(final DeoWiringBuilder builder)
		throws DuplicateItemException,
		DeoConfigException {

		final DeoEventDispatcher triggerEventDispatcher = getDeoEventDispatcher();
		triggerEventDispatcher.addTriggerProvider(builder.getTriggerProvider(), true);

		final DeoResourceHandler deoResourceHandler = getDeoResourceHandler();

		final DeoDefinitionSet deoDefinitionSet = deoResourceHandler.getDeoDefinitionSet();

		final DeoDefinitionSet deoBuilderDefinitionSet = builder.getDeoDefinitionSet();

		final List<DeoDefinition> deoDefinitions = deoBuilderDefinitionSet.getDeoDefinitions();

		for (final DeoDefinition deoDefinition : deoDefinitions) {
			final DeoDefinition existingDeoDefinition =
				deoDefinitionSet.getDeoDefinition(deoDefinition.getId());

			// Removing the entry with the same id first makes the builder's definition replace it
			// instead of sitting next to it.
			if (existingDeoDefinition != null) {
				deoDefinitionSet.removeDeoDefinition(existingDeoDefinition);
			}

			deoDefinitionSet.addDeoDefinition(deoDefinition);
		}

		final DeoWiringSet deoWiringSet = deoResourceHandler.getDeoWiringSet();

		// The wiring is removed and added again so that a re-registered builder leaves its current
		// wiring in the set.
		deoWiringSet.removeDeoWiring(builder.getDeoWiring());
		deoWiringSet.addDeoWiring(builder.getDeoWiring());

		deoResourceHandler.save(
			deoWiringSet,
			deoDefinitionSet,
			getSharedDeoResourceHandlers());
	}

	public final void setDeoResourceHandler(final DeoResourceHandler deoResourceHandler) {
		_deoResourceHandler = deoResourceHandler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DeoEventDispatcher getDeoEventDispatcher() {
		return _deoEventDispatcher;
	}

	public final void setDeoEventDispatcher(final DeoEventDispatcher deoEventDispatcher) {
		_deoEventDispatcher = deoEventDispatcher;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<BindingParameter> getGlobalBindingParameters() {
		// Returns the live synchronized list, not a copy; the lookups below copy it before
		// iterating.
		return _globalBindingParameters;
	}

	public DeoExecutionListener getExecutionListener() {
		// Created lazily with this manager on first use unless a listener was set before.
		if (_executionListener == null) {
			this._executionListener = new DeoExecutionListenerImpl(this);
		}
		return _executionListener;
	}

	public void setExecutionListener(final DeoExecutionListener listener) {
		this._executionListener = listener;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> T getGlobalBindingParameter(final Class<T> clazz) {
		// Returns the first assignable value in list order, or null when none matches.
		final List<T> globalBindingParameterList = getGlobalBindingParameterList(clazz);
		if (globalBindingParameterList.size() > 0) {
			return globalBindingParameterList.get(0);
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<BindingParameter> getGlobalBindingParameters(final BindingParameterFilter filter) {
		// Filters a snapshot, so the result does not change when bindings are added later.
		final List<BindingParameter> result = new ArrayList<>();
		final List<BindingParameter> globalBindingParameters =
			new ArrayList<>(getGlobalBindingParameters());
		for (final BindingParameter bindingParameter : globalBindingParameters) {
			if (filter.select(bindingParameter)) {
				result.add(bindingParameter);
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> T getGlobalBindingParameter(final String name, final Class<T> clazz) {
		// A binding matches when its type is assignable to clazz and its id matches the name as
		// isValidParameterName defines; the first such value is returned, otherwise null.
		for (final BindingParameter bindingParameter : new ArrayList<>(getGlobalBindingParameters())) {
			final boolean validClazz = clazz.isAssignableFrom(bindingParameter.getType());
			final String bindingParameterId = bindingParameter.getId();
			final boolean validName = isValidParameterName(bindingParameterId, name);

			if (validClazz && validName) {
				return (T) bindingParameter.getValue();
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <T> List<T> getGlobalBindingParameterList(final Class<T> clazz) {
		final List<T> result = new ArrayList<>();
		// Returns the values of every binding whose type is assignable to clazz, in list order.
		for (final BindingParameter bindingParameter : new ArrayList<>(getGlobalBindingParameters())) {
			boolean validClazz = clazz.isAssignableFrom(bindingParameter.getType());

			if (validClazz) {
				result.add((T) bindingParameter.getValue());
			}
		}
		return result;
	}

	/**
	 * This method checks whether the given name matches the binding parameter id,
	 * either completely or, for ids of the form name:type, as its leading or
	 * trailing part.
	 *
	 * @param bindingParameterId
	 *        binding parameter id.
	 * @param name
	 *        binding parameter name.
	 * @return true if name is valid, false if not.
	 */
	private boolean isValidParameterName(final String bindingParameterId, final String name) {

		// Only ids with a colon after the first character allow partial matches, e.g. id
		// "DeoEventDispatcher:Dispatcher" matches name "DeoEventDispatcher" and name "Dispatcher",
		// while other ids must equal the name.
		if (bindingParameterId.indexOf(TYPE_SEPARATOR) > 0) {
			if (name.indexOf(TYPE_SEPARATOR) < 0) {
				if (bindingParameterId.startsWith(name + TYPE_SEPARATOR)) {
					return true;
				}
				if (bindingParameterId.endsWith(TYPE_SEPARATOR + name)) {
					return true;
				}
			} else {
				// With a colon in the name a plain prefix or suffix test is used, so "Dispatch"
				// style fragments without a colon take the branch above instead.
				if (bindingParameterId.startsWith(name)) {
					return true;
				}
				if (bindingParameterId.endsWith(name)) {
					return true;
				}
			}
		}
		return bindingParameterId.equals(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reload(final boolean completeInitialize) throws Exception {
		// Level 1 reloads resources and recompiles scripts; level 3 is re-entered only for a
		// complete reload, and level 4 is not re-entered, so the existing view is re-initialized
		// directly.
		enterRunLevel((short) 1);
		if (completeInitialize) {
			enterRunLevel((short) 3);
		}
		if (_deoAdministrationView != null) {
			_deoAdministrationView.initialize(completeInitialize);
		}
	}

	/**
	 * Does nothing when level 4 was never reached, because only the view performs the save.
	 */
	public void save() throws Exception {
		if (_deoAdministrationView != null) {
			_deoAdministrationView.doMthdSave();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<DeoResourceHandler> getSharedDeoResourceHandlers() {
		return _sharedDeoResourceHandlerList;
	}

	public void setSharedDeoResourceHandlers(
		final List<DeoResourceHandler> sharedDeoResourceHandlerList) {
		// Each given handler is moved to its index, e.g. existing [A, B, C] and argument [C, A]
		// give [C, A, B]; handlers not passed keep their order behind the given ones.
		for (int index = 0; index < sharedDeoResourceHandlerList.size(); index++) {
			final DeoResourceHandler deoResourceHandler = sharedDeoResourceHandlerList.get(index);
			if (_sharedDeoResourceHandlerList.contains(deoResourceHandler)) {
				_sharedDeoResourceHandlerList.remove(deoResourceHandler);
			}
			_sharedDeoResourceHandlerList.add(index, deoResourceHandler);
		}
	}

	/**
	 * Returns the registered decorators whose generic superclass chain has a type argument that is
	 * clazz or a subtype of it.
	 */
	@SuppressWarnings("unchecked")
	public <T extends TriggerProvider> List<TriggerDecorator<T>> getTriggerDecorator(final Class<?> clazz) {
		final List<TriggerDecorator<T>> result = new ArrayList<>();
		for (final TriggerDecorator<TriggerProvider> triggerDecorator : _triggerDecoratorList) {
			if (verifyType(clazz, triggerDecorator.getClass())) {
				result.add((TriggerDecorator<T>) triggerDecorator);
			}
		}
		return result;
	}

	/**
	 * This method checks if the source class or one of its superclasses extends a
	 * generic superclass with a type argument assignable to the target class.
	 *
	 * @param target
	 *        target class.
	 * @param source
	 *        source trigger decorator class to check.
	 * @return true if a matching type argument was found, false if not.
	 * @param <T>
	 *        GenericType of TriggerProvider.
	 */
	private <T extends TriggerProvider> boolean verifyType(final Class<?> target, final Class<?> source) {
		// Walks up the superclass chain and checks the type arguments of each generic superclass;
		// reaching Object, whose superclass is null, ends with false.
		final Type genericSuperclass = source.getGenericSuperclass();
		if (genericSuperclass instanceof ParameterizedType) {
			final ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;

			final Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
			for (int index = 0; index < actualTypeArguments.length; index++) {
				Type typeArgument = actualTypeArguments[index];

				Class<T> argumentClass = (Class<T>) typeArgument;
				// True when the type argument equals target or extends it, e.g. a decorator
				// extending Base<FooProvider> matches target TriggerProvider if FooProvider
				// implements it.
				if (target.isAssignableFrom(argumentClass)) {
					return true;
				}
			}
		}

		if (source.getSuperclass() != null) {
			return verifyType(target, source.getSuperclass());
		}
		return false;
	}

	@Override
	public <T extends TriggerProvider> void addTriggerDecorator(final TriggerDecorator<T> triggerDecorator) {
		// A decorator is added only once; each addition re-initializes the dispatcher's decorators
		// over its current providers.
		if (!_triggerDecoratorList.contains(triggerDecorator)) {
			_triggerDecoratorList.add((TriggerDecorator) triggerDecorator);
			initializeTriggerDecorators();
		} else {
			logInfo("addTriggerDecorator: decorator "
				+ triggerDecorator
				+ " already registered!");
		}
	}

	@Override
	public DeoMessageBox getDeoMessageBox() {
		return _deoMessageBox;
	}

	/**
	 * This method returns the available binding parameter decorators for the
	 * {@code clazz} argument.
	 *
	 * @return returns the available BindingParameterDecorators
	 */
	private List<BindingParameterDecorator<?, ?>> getBindingParameterDecorators(final Class<?> clazz) {
		// A decorator applies when the parameter type is its first type argument or a subtype of
		// it, so a decorator declared for Foo also decorates a parameter of a Foo subclass.
		final List<BindingParameterDecorator<?, ?>> result = new ArrayList<>();
		for (final BindingParameterDecorator<?, ?> bindingParameterDecorator : _globalBindingParameterDecoratorList) {
			final Type primaryType = getPrimaryType(bindingParameterDecorator);
			if (ClassUtils.isAssignable((Class<?>) primaryType, clazz)) {
				result.add(bindingParameterDecorator);
			}
		}

		return result;
	}

	private Type getPrimaryType(final BindingParameterDecorator<?, ?> decorator) {
		return getType(decorator, 0);
	}

	private Type getSecondaryType(final BindingParameterDecorator<?, ?> decorator) {
		return getType(decorator, 1);
	}

	/**
	 * Only interfaces declared directly on the decorator's class are inspected; typeIndex 0 is the
	 * type the decorator accepts and 1 the type of the binding it creates, and null is returned
	 * when no parameterized BindingParameterDecorator interface is found.
	 */
	private Type getType(final BindingParameterDecorator<?, ?> decorator, final int typeIndex) {
		final Type[] genericInterfaces = decorator.getClass().getGenericInterfaces();
		for (final Type type : genericInterfaces) {
			if (type instanceof ParameterizedType) {
				if (ClassUtils.isAssignable(
					BindingParameterDecorator.class,
					(Class<?>) ((ParameterizedType) type).getRawType())) {
					final ParameterizedType parameterizedType = (ParameterizedType) type;
					final Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
					return actualTypeArguments[typeIndex];
				}
			}
		}
		return null;
	}
}
