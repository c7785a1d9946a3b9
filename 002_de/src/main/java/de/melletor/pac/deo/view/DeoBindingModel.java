/*
 * Holds one binding parameter for display and editing: its name, a class string, a variable name
 * derived from the name, an output shape that starts as "Field", two validity flags and a list of
 * source labels without duplicates. The name, variable and shape are kept in final ZString
 * objects, so a table can hand them out as editable cell models and edits land in this instance.
 * setVariableName changes the existing ZString in place rather than replacing it. The class string
 * is split at its last dot to give a short type and a display form.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class DeoBindingModel extends NamedViewableCopyableEditable {

	private static final long serialVersionUID = 1L;

	public static String PARAMETER = "Parameter";

	public static String FIELD = "Field";

	private final ZString _targetVariableName;

	private final ZString _targetBindingName;

	private final String _clazz;

	/**
	 * Starts as FIELD; the selected table offers "Field" or "Method" for this value.
	 */
	private final ZString _outputType = new ZString(FIELD);

	/**
	 * Both validity flags start true and are only changed through their setters; the selected
	 * table reads them to show a cell in red.
	 */
	private boolean _validParameterName = true;

	private boolean _validVariableName = true;

	/**
	 * Keeps sources in insertion order; addSource skips duplicates.
	 */
	private final List<String> _sources = Collections.synchronizedList(new ArrayList<String>());

	private final boolean _isInputBinding;

	public boolean isInputBinding() {
		return _isInputBinding;
	}

	/**
	 * The target variable name is the name with its first character lowercased, e.g. "Order" gives
	 * variable "order".
	 */
	public DeoBindingModel(final String name, final String clazz, final boolean isInputBinding) {
		this(name, clazz, name, isInputBinding);
	}

	public DeoBindingModel(
			final String name, final String clazz, final String targetDeoVariableName, final boolean isInputBinding) {
		super(name);
		_clazz = clazz;
		_targetVariableName = new ZString(lowerFirstChar(targetDeoVariableName));
		_targetBindingName = new ZString(name);
		_isInputBinding = isInputBinding;
	}

	/**
	 * Duplicates are found with equals, so adding "GLOBAL" twice leaves one entry.
	 */
	public void addSource(final String source) {
		if (!containsSource(source)) {
			_sources.add(source);
		}
	}

	/**
	 * Joins with ", ", e.g. [GLOBAL, t1] gives "GLOBAL, t1"; an empty list gives an empty string.
	 */
	public String getSourcesAsString() {
		String sources = "";
		for (String source : getSources()) {
			if (!sources.isEmpty()) {
				sources += ", ";
			}
			sources += source;
		}
		return sources;
	}

	/**
	 * Returns the internal list itself, so callers see later additions.
	 */
	public Collection<String> getSources() {
		return _sources;
	}

	public boolean containsSource(final String source) {
		for (String source2 : _sources) {
			if (source2.equals(source)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An empty string comes back unchanged; otherwise only the first character changes, e.g.
	 * "OrderId" becomes "orderId".
	 */
	private String lowerFirstChar(final String toLower) {
		if (toLower.isEmpty()) {
			return toLower;
		}
		char firstChar = Character.toLowerCase(toLower.charAt(0));
		String converted = firstChar + toLower.substring(1, toLower.length());
		return converted;
	}

	public void setValidParameterName(final boolean valid) {
		_validParameterName = valid;
	}

	public boolean isValidParameterName() {
		return _validParameterName;
	}

	public void setValidVariableName(final boolean valid) {
		_validVariableName = valid;
	}

	public boolean isValidVariableName() {
		return _validVariableName;
	}

	public ZString getOutputType() {
		return _outputType;
	}

	public ZString getVariableName() {
		return _targetVariableName;
	}

	public ZString getBindingName() {
		return _targetBindingName;
	}

	public String getClazz() {
		return _clazz;
	}

	public void setVariableName(final String variableName) {
		_targetVariableName.setStringValue(variableName);
	}

	/**
	 * Takes the part after the last dot, e.g. "java.util.Date" gives "Date"; without a dot the
	 * whole string is returned.
	 */
	public String getTypeFromClazz() {
		int index = _clazz.lastIndexOf(".");
		if (index == -1) {
			return _clazz;
		}
		return _clazz.substring(index + 1);
	}

	/**
	 * Shows the short name followed by the full string in parentheses, e.g. "Date
	 * (java.util.Date)"; without a dot only the string itself.
	 */
	public String getType2Display() {
		int index = _clazz.lastIndexOf(".");
		if (index == -1) {
			return _clazz;
		}
		String simpleName = _clazz.substring(index + 1);
		return simpleName + " (" + _clazz + ")";
	}
}
