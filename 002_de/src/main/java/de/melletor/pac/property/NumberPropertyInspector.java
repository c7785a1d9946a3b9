package de.melletor.pac.property;

import de.melletor.zutil.container.PropertyInspector;

/**
 * Inspection for a Property whose name matches the regex 'reqExpression' and whose value is a Number.
 */
public class NumberPropertyInspector implements PropertyInspector {
	private Number _result;
	private String _reqExpression;

	public NumberPropertyInspector(String reqExpression) {
		_reqExpression = reqExpression;
	}

	/**
	 * The whole name must match the pattern. When several properties match, the last one wins. The
	 * result stays null if none match.
	 */
	@Override
	public void inspect(String name, Object value, int cnt) {
		if (name.matches(_reqExpression) && value instanceof Number) {
			_result = (Number) value;
		}
	}

	public Number getResult() {
		return _result;
	}
}
