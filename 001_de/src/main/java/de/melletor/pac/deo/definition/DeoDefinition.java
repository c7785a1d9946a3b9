package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.annotations.Deo;
import de.melletor.pac.deo.annotations.DeoBinding;
import de.melletor.pac.deo.annotations.DeoBindingParameterInjection;
import de.melletor.pac.deo.annotations.DeoExecute;
import de.melletor.pac.deo.annotations.DynamicExecutableObject;
import de.melletor.pac.deo.connector.DeoResourceConnector;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.util.error.ErrorManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.groovy.control.CompilationFailedException;

/**
 * Ein DeoDefinition enthält Informationen über ein Script.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeoDefinition", propOrder = { "_id" })
public abstract class DeoDefinition {
	// Version value "0" used for a first version.
	public static final String INITIAL_VERSION = "0";

    // Only the id is written to XML; all other fields are @XmlTransient.
    @XmlAttribute(required = true, name = "id")
	private String _id;

	@XmlTransient
	private boolean _shared = false;

	@XmlTransient
	private DeoResourceConnector _deoResourceConnector;

	@XmlTransient
	private String _owner;

	@XmlTransient
	private boolean _usePreCompiledClass;

	@XmlTransient
	protected Log _logger = LogFactory.getLog(getClass());

	public DeoDefinition() {
	}

	public DeoDefinition(String id) {
		_id = id;
	}

	/**
	 * Liefert die Klasse, welche das Script repräsentiert bzw. beinhaltet.
	 * 
	 * @return
	 * @throws CompilationFailedException
	 * @throws DeoResourceConnectorException
	 */
	public abstract Class<?> getScriptClass() throws CompilationFailedException, DeoResourceConnectorException;

	/**
	 * Liefert eine Instanz des Script. Da Scripte als Klasse vorliegen, wird
	 * eine Instanz erzeuigt und diese zurückgegeben.
	 * 
	 * @return
	 * @throws Exception
	 */
	public abstract Object getDeoObject() throws Exception;

	/**
	 * Liefert die Version des Script.
	 * 
	 * @return
	 */
	public abstract String getVersion();

	/**
	 * Liefert das Icon des DEO.
	 * 
	 * @return
	 */
	public abstract String getIcon();

	/**
	 * Ein Script kann validiert werden. Nach Durchlauf dieser Methode, sollte
	 * der Quelltext verifiziert sein und ausgeführt werden können (sofern die
	 * Daten ebenso stimmen).
	 * 
	 * @throws Exception
	 */
	public abstract void validate() throws Exception;

	/**
	 * Entfernt alle intern gespeicherten Daten des DEO, damit diese anschließend neu geladen werden.
	 */
	public abstract void reset();

	public final String getId() {
		return _id;
	}

	public List<BindingParameter> getInputBindingParameters() {
		ArrayList<BindingParameter> parameters = new ArrayList<BindingParameter>();

		// Any failure is handed to ErrorManager and the parameters gathered up to that point are
		// returned.
		try {
			// Ermittle alle Binding Parameter über die Member des Objektes
			addFieldBindingParameters(parameters);

			// Ermittle alle Binding Parameter über die Parameter der
			// Methoden
			addMethodInputBindingParameters(parameters);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
		return parameters;
	}

	public List<BindingParameter> getResultBindingParameters() {
		ArrayList<BindingParameter> parameters = new ArrayList<BindingParameter>();

		try {
			// Ermittle alle Binding Parameter über die Ergebnisse der Methoden
			addMethodResultBindingParameters(parameters);
		} catch (Exception e) {
			ErrorManager.handleError(e, this);
		}
		return parameters;
	}

	/**
	 * Liefere den Input BindingParameter mit der gesuchten ID.
	 * 
	 * @param id
	 * @return
	 */
	public BindingParameter getInputBindingParameter(String id) {
		return getBindingParameter(id, getInputBindingParameters());
	}

	/**
	 * Liefere den Result BindingParameter mit der gesuchten ID.
	 * 
	 * @param id
	 * @return
	 */
	public BindingParameter getResultBindingParameter(String id) {
		return getBindingParameter(id, getResultBindingParameters());
	}

	protected final BindingParameter getBindingParameter(String id, List<BindingParameter> bindingParameters) {
		for (BindingParameter bindingParameter : bindingParameters) {
			// The first match wins; with no match the method returns null.
			if (bindingParameter.getId().equals(id)) {
				return bindingParameter;
			}
		}
		return null;
	}

	/**
	 * Ermittle alle Binding Parameter über die Member des Objektes
	 * 
	 * @param parameters
	 * @throws Exception
	 */
	private final void addFieldBindingParameters(ArrayList<BindingParameter> parameters) throws Exception {
		// An instance is created so field values can serve as default values.
		Object deoObject = getDeoObject();
		Field[] fields = getScriptClass().getDeclaredFields();
		for (Field field : fields) {
			DeoBindingParameterInjection annotation = field.getAnnotation(DeoBindingParameterInjection.class);
			if (annotation != null) {
				String bindingParameterId = annotation.bindingParameterId();
				addFieldBindingParameters(parameters, bindingParameterId, deoObject, field);
			}

			DeoBinding binding = field.getAnnotation(DeoBinding.class);
			// A field carrying both annotations yields two parameters.
			if (binding != null) {
				String id = binding.id();
				addFieldBindingParameters(parameters, id, deoObject, field);
			}
		}
	}

	private void addFieldBindingParameters(ArrayList<BindingParameter> parameters, String parameterId, Object deoObject, Field field) throws Exception {
		Object defaultValue = getFieldParameter(deoObject, field);
		// A null field value gives a parameter without a default.
		if (defaultValue != null) {
			BindingParameter bindingParameter = BindingParameter.createBindingInputParameter(parameterId, field.getType(), defaultValue);
			parameters.add(bindingParameter);
		} else {
			parameters.add(BindingParameter.createBindingInputParameter(parameterId, field.getType()));
		}
	}

	protected abstract Object getFieldParameter(Object deoObject, Field field) throws Exception;

	/**
	 * Ermittle alle Binding Parameter über die Parameter der Methoden
	 * 
	 * @param parameters
	 * @throws Exception
	 */
	private final void addMethodInputBindingParameters(ArrayList<BindingParameter> parameters) throws Exception {
		Method[] declaredMethods = getScriptClass().getDeclaredMethods();
		for (Method method : declaredMethods) {
			DeoExecute executed = method.getAnnotation(DeoExecute.class);
			if (executed != null) {
				String[] executeParameterId = executed.input();
				// The input attribute takes precedence; inputBindingParameterIds is used only when
				// input is empty.
				if (executeParameterId.length == 0) {
					executeParameterId = executed.inputBindingParameterIds();
				}
				Class<?>[] parameterTypes = method.getParameterTypes();
				int index = 0;
				for (String parameterId : executeParameterId) {
					// Ids map to the method's parameter types by position; more ids than
					// parameters throws, which the caller catches.
					parameters.add(BindingParameter.createBindingInputParameter(parameterId, parameterTypes[index++]));
				}
			}
		}
	}

	/**
	 * Ermittle alle Binding Parameter über die Ergebnisse der Methoden
	 * 
	 * @param parameters
	 * @throws Exception
	 */
	protected final void addMethodResultBindingParameters(ArrayList<BindingParameter> parameters) throws Exception {
		Method[] declaredMethods = getScriptClass().getDeclaredMethods();
		for (Method method : declaredMethods) {
			DeoExecute executed = method.getAnnotation(DeoExecute.class);
			if (executed != null) {
				String resultId = executed.result().trim();
				// "NO_RESULT" in result, in any case, falls back to resultBindingParameterId.
				if (resultId.equalsIgnoreCase("NO_RESULT")) {
					resultId = executed.resultBindingParameterId().trim();
				}

				// An empty id or "NO_RESULT" means the method adds no result parameter.
				if (resultId.length() > 0 && !resultId.equals("NO_RESULT")) {
					Class<?> parameterType = method.getReturnType();
					parameters.add(BindingParameter.createBindingResultParameter(resultId, parameterType));
				}
			}
		}
	}

	public String getDescriptionHtml() {
		return "<font size=\"3\" face=\"Arial\">" + getDescription() + "</font>";
	}

	public String getDescription() {
		try {
			// The Deo annotation is preferred over the deprecated one; with neither the
			// description is empty.
			Deo annotation = getScriptClass().getAnnotation(Deo.class);
			if (annotation != null) {
				return annotation.description();
			} else {
				@SuppressWarnings("deprecation")
				DynamicExecutableObject oldAnnotation = getScriptClass().getAnnotation(DynamicExecutableObject.class);
				if (oldAnnotation == null) {
					return "";
				}
				return oldAnnotation.description();
			}
		} catch (Exception e) {
			// On failure the exception message is returned as the description.
			return e.getMessage();
		}
	}

	public boolean isShared() {
		return _shared;
	}

	public void setShared(boolean shared) {
		_shared = shared;
	}

	public String toString() {
		return "DeoDefinition " + getId() + " v" + getVersion() + " from " + getOwner();
	}

	public String getOwner() {
		return _owner;
	}

	public void setOwner(String owner) {
		_owner = owner;
	}

	public DeoResourceConnector getDeoResourceConnector() {
		return _deoResourceConnector;
	}

	public void setDeoResourceConnector(DeoResourceConnector deoResourceConnector) {
		_deoResourceConnector = deoResourceConnector;
	}

	public boolean isUsePreCompiledClass() {
		return _usePreCompiledClass;
	}

	public void setUsePreCompiledClass(boolean usePreCompiledClass) {
		_usePreCompiledClass = usePreCompiledClass;
	}
}
