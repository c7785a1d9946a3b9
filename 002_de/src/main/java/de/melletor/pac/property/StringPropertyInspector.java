package de.melletor.pac.property;

import de.melletor.zutil.container.PropertyInspector;

/**
 * Inspection for Property with regex name and String result.
 */
public class StringPropertyInspector implements PropertyInspector {
	private String _result;
	private String _regExpression;

	/**
	 * @param regExpression name regex to be found
	 */
	public StringPropertyInspector(String regExpression) {
		super();
		_regExpression = regExpression;
	}

	/**
	 *@see de.melletor.zutil.container.PropertyInspector#inspect(String name, Object key, int cnt)
	 */
	@Override
	public void inspect(String name, Object key, int cnt) {
		// The value arrives in key. The whole name must match. When several properties match, the
		// last one wins. The result stays null if none match.
		if (name.matches(_regExpression) && key instanceof String) {
			_result = (String) key;
		}
	}

	public String getResult() {
		return _result;
	}
}//class StringPropertyInspector
