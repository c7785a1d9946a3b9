/*
 * Checks that a DeoScript compiles to a class that follows the expected rules. Each @DeoExecute
 * method must declare as many input binding ids as it has parameters, and must declare a result
 * exactly when it returns a value. The class name must equal getScriptClassName. validate checks
 * the script itself and recompiles first when needed; validateScript checks given content through
 * a temporary in-memory copy.
 */
package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.deo.compiler.GroovyCompiler;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Method;
import java.util.Arrays;

public class DeoScriptValidator {

	private DeoScript _deoScript;

	public DeoScriptValidator(DeoScript deoScript) {
		_deoScript = deoScript;
	}
	
	public void validate() throws DeoConfigException {
		String scriptVersion = _deoScript.getVersion();
		
		if(_deoScript.isRecompileRequired()) {
			try {
				// Compile errors are wrapped as DeoConfigException, keeping message and cause.
				GroovyCompiler.compile(_deoScript);
			} catch(Exception e) {
				throw new DeoConfigException(e.getMessage(), e);
			}
		}
		
		validateGroovyClass(_deoScript, scriptVersion);
	}
	
	public void validateScript(String content, String version) throws DeoConfigException {
		DeoScript tmpDeoScript = createTempCompiledScript(content, version);
		validateGroovyClass(tmpDeoScript, version);
	}

	private void validateGroovyClass(DeoScript script, String version) throws DeoConfigException {
		validateExecutionMethods(script);
		validateClassName(script, version);
	}

	private void validateClassName(DeoScript script, String version) throws DeoConfigException {
		String className;
		try {
			className = script.getScriptClass().getName();
		} catch (Exception e) {
			throw new DeoConfigException(e.getMessage(), e);
		}
		String expectedName = script.getScriptClassName();
		// Example: path scripts/x, id Foo and version 3 require scripts.x.Foo_3.
		if(!className.equals(expectedName)) {
			throw new DeoConfigException("Invalid class name '" + className +"'. Class name must follow the convention: '" + expectedName+ "'!");
		}
	}

	
	private void validateExecutionMethods(DeoScript script) throws DeoConfigException {
		
		Method [] methods = null;
		try {
			methods = script.getScriptClass().getDeclaredMethods();
		} catch (Exception e) {
			throw new DeoConfigException(e.getMessage(), e);
		}
		
		for(Method method: methods) {
			DeoExecute execute = method.getAnnotation(DeoExecute.class);
			if(execute != null) {
				String[] inputParameter = execute.input();
				// input() takes precedence; inputBindingParameterIds() is used only when input()
				// is empty.
				if(inputParameter.length  == 0) {
					inputParameter = execute.inputBindingParameterIds();
				}
				
				Class<?>[] methodParameterTypes = method.getParameterTypes();
				// Example: input {"a","b"} on run(String) fails, and the message lists [String]
				// and [a, b].
				if(inputParameter.length != methodParameterTypes.length) {
					String [] methodParams = new String[methodParameterTypes.length];
					int cnt = 0;
					for(Class<?> clazz: methodParameterTypes) {
						methodParams[cnt++] = clazz.getSimpleName();
					}
				
					throw new DeoConfigException("Incorrect input binding parameters for the method: <b>" + method.getName() + "</b>, "
							+ "method parameters: " + Arrays.toString(methodParams) + 	
							", binding parameters: " +   Arrays.toString(inputParameter) +  "</b>");
				}
				
				boolean resultBindingParameter = false;
				String result = execute.result();
				// A result counts as declared when result(), or failing that
				// resultBindingParameterId(), is anything other than "NO_RESULT".
				resultBindingParameter = ((result != null) && !result.equals("NO_RESULT")); 
				if(resultBindingParameter == false) {
					String resultBindingParameterId = execute.resultBindingParameterId();
					resultBindingParameter = ((resultBindingParameterId != null) && !resultBindingParameterId.equals("NO_RESULT"));
				}
				
				Class<?> returnType = method.getReturnType();
				boolean methodIsVoid = (returnType == Void.TYPE);
				
				// A method that returns a value needs a result id, and a void method must not have
				// one.
				if (!methodIsVoid && !resultBindingParameter) {
					throw new DeoConfigException("Missing return binding parameter for method: <b>" +  method.getName() + "</b>!");
				} else if (methodIsVoid && resultBindingParameter) {
					throw new DeoConfigException("Execution method " + method.getName() + " is void, but method has binding result parameter defined!</b>");
				}
			}
		}
	}

	private DeoScript createTempCompiledScript(String scriptContent, String version) throws DeoConfigException {
		try {
			return _deoScript.createTemporaryScript(scriptContent, version);
		} catch (Exception e) {
			// The failure is reported to ErrorManager, then rethrown with its message only and no
			// cause.
			ErrorManager.handleError(e, this);
			throw new DeoConfigException("Compile groovy script failed with: " + e.getMessage());
		} 
		
	}
}
