/*
 * Runs one deo object by reflection. First it injects binding parameter values into fields
 * annotated with DeoBindingParameterInjection or DeoBinding. Then it invokes every method declared
 * on the script class that carries DeoExecute, passing arguments looked up by id in the input map.
 * Each method's return value goes into the shared context map under its result id, or under the
 * mapped parameter's id when that result parameter is an output. Groovy objects go through
 * invokeMethod and setProperty instead of plain reflection. Injection runs before the methods, so
 * the methods see the injected values.
 */
package de.melletor.pac.deo.execute;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.annotations.DeoBinding;
import de.melletor.pac.deo.annotations.DeoBindingParameterInjection;
import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.deo.definition.DeoDefinition;

import groovy.lang.GroovyObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.logging.Log;

public class DeoClassExecutor implements DeoExecutor {

	/**
	 * Supplies both the instance to run and the class whose declared members are scanned.
	 */
	private final DeoDefinition _deo;

	private final Log _log;

	public DeoClassExecutor(DeoDefinition pDeo, Log pLog) {
		this._deo = pDeo;
		this._log = pLog;
	}

	@Override
	public void executeDeo(Map<String, BindingParameter> pInputBindingParameters, Map<String, BindingParameter> pResultBindingParameters,
		Map<String, Object> pContext) throws Exception {
		// Only members declared on the script class itself are scanned, because getDeclared*
		// leaves out inherited fields and methods.
		executeObject(_deo.getDeoObject(), _deo.getScriptClass(), pInputBindingParameters, pResultBindingParameters, pContext);
	}


	private void executeObject(Object pDeo, Class<?> pDeoClass, Map<String, BindingParameter> pBindingParameters,
		Map<String, BindingParameter> pResultBindingParameters, Map<String, Object> pContext) throws Exception {
		_log.debug("   --> Run DEO: '" + pDeo.getClass() + "'");
		doFieldInjection(pDeo, pDeoClass, pBindingParameters);
		runExecutionMethods(pDeo, pDeoClass, pBindingParameters, pResultBindingParameters, pContext);
	}

	private void runExecutionMethods(
		Object pDeo,
		Class<?> pDeoClass,
		Map<String,BindingParameter> pBindingParameters,
		Map<String,BindingParameter> pResultBindingParameters,
		Map<String,Object> pContext
		) throws IllegalAccessException, InvocationTargetException {

		// The JVM gives no fixed order for declared methods, so several DeoExecute methods on one
		// class may run in any order; a later result with the same id overwrites an earlier one.
		Method[] methods = pDeoClass.getDeclaredMethods();

		for (Method method : methods) {
			DeoExecute execute = method.getAnnotation(DeoExecute.class);
			if (execute != null) {
				// input takes precedence, and inputBindingParameterIds is used only when input is
				// empty.
				String[] executeParameterId = execute.input();

				if (executeParameterId.length == 0) {
					executeParameterId = execute.inputBindingParameterIds();
				}

				Object[] args = new Object[executeParameterId.length];

				String argString = "";
				int index = 0;
				for (String paramPath : executeParameterId) {
					// An id with no binding parameter gives a null argument rather than an error;
					// Method.invoke rejects null for a primitive parameter with
					// IllegalArgumentException.
					BindingParameter bindingParameter = pBindingParameters.get(paramPath);

					Object arg = (bindingParameter == null) ? null : bindingParameter.getValue();

					args[index++] = arg;
					// For argument values 5 and "x" this builds "5, x", with a comma only before
					// the second and later values.
					argString = argString + ((argString.length() > 0) ? (", " + arg) : arg);
				}
				_log.debug(" --> Execute " + pDeo.getClass() + " with parameters: [" + argString + "]");

				Object resultObject = null;

				// invokeMethod dispatches by name only, so Groovy chooses the overload at runtime
				// rather than using the exact Method found here.
				if (pDeo instanceof GroovyObject) {
					// execute method on groovy object - use invoke method
					resultObject = ((GroovyObject) pDeo).invokeMethod(method.getName(), args);
				} else {
					// execute method on java object
					resultObject = method.invoke(pDeo, args);
				}

				String resultBindingParameterId = execute.result().trim();

				// The "NO_RESULT" value of result falls back to resultBindingParameterId; if that
				// is blank or also "NO_RESULT", nothing is stored, and trim makes whitespace-only
				// ids count as blank.
				if (resultBindingParameterId.equals("NO_RESULT")) {
					resultBindingParameterId = execute.resultBindingParameterId().trim();
				}
				if ((resultBindingParameterId.length() == 0) || (resultBindingParameterId.equals("NO_RESULT"))) {
					_log.debug(" <-- No result from " + pDeo.getClass());
				} else {
					// Example: result id "sum" whose result parameter is an output with getId
					// "total" is stored under "total"; with no mapping or a non-output parameter
					// it stays "sum".
					BindingParameter resultBindingParameter = pResultBindingParameters.get(resultBindingParameterId);
					if (resultBindingParameter != null) {
						if (resultBindingParameter.isOutput()) {
							_log.debug(" <-- output parameter is mapped: map from '" + resultBindingParameterId + "' -> '" +
								resultBindingParameter.getId() + "'");
							resultBindingParameterId = resultBindingParameter.getId();
						}
					}

					_log.debug(" <-- Result from " + pDeo.getClass() + " stored with key: " + resultBindingParameterId + ", Object = " +
						resultObject);

					// null results are stored too, and put replaces any earlier value under the
					// same key.
					pContext.put(resultBindingParameterId, resultObject);
				}
			}
		}

	}

	private void doFieldInjection(Object pDeo, Class<?> pDeoClass, Map<String,BindingParameter> bindingParameters)
		throws IllegalAccessException {

		// A field carrying both annotations is set twice, so the DeoBinding value is the one that
		// remains.
		Field[] fields = pDeoClass.getDeclaredFields();
		for (Field field : fields) {
			DeoBindingParameterInjection fieldAnnotation = field.getAnnotation(DeoBindingParameterInjection.class);

			if (fieldAnnotation != null) {
				String bindingParameterId = fieldAnnotation.bindingParameterId();

				doFieldInjections(bindingParameters, bindingParameterId, pDeo, field);
			}
			DeoBinding binding = field.getAnnotation(DeoBinding.class);

			if (binding != null) {
				String parameterId = binding.id();

				doFieldInjections(bindingParameters, parameterId, pDeo, field);
			}
		}

	}

	private void doFieldInjections(Map<String, BindingParameter> bindingParameters, String bindingParameterId, Object deo, Field field)
		throws IllegalAccessException {

		// An unresolved id writes null, which replaces the field's initial value; Field.set throws
		// IllegalArgumentException for null on a primitive field.
		BindingParameter bindingParameter = bindingParameters.get(bindingParameterId);
		Object fieldBindingParameter = (bindingParameter == null) ? null : bindingParameter.getValue();
		_log.debug(" --> set field '" + field.getName() + "' parameter to '" + fieldBindingParameter + "'");

		// Groovy objects are set through setProperty by field name, which goes through Groovy's
		// property handling instead of writing the field directly.
		if (deo instanceof GroovyObject) {
			((GroovyObject) deo).setProperty(field.getName(), fieldBindingParameter);
		}
		else {
			// Needed so private or otherwise inaccessible fields can be written.
			if (!field.isAccessible()) {
				field.setAccessible(true);
			}

			field.set(deo, fieldBindingParameter);
		}
	}
}
