/*
 * Holds one dialog button's label, an element name and two flags marking it as the default or the
 * cancel button. The public constructors leave the name null until setName assigns it.
 */
package de.melletor.ZStandardDialogs;

public class B3Button {

	private String _text;
	private String _name;
	private boolean _isDefaultButton;
	private boolean _isDefaultCancelButton;
	
	
	B3Button(String name, String text) {
		_name = name;
		_text = text;
	}
	public B3Button(String text){
		_text = text;
	}
	/**
	 * The flags are independent. Only this constructor can set them; the others leave both false.
	 */
	public B3Button(String text,boolean isDefaultButton, boolean isDefaultCancelButton){
		_text = text;
		_isDefaultButton = isDefaultButton;
		_isDefaultCancelButton = isDefaultCancelButton;
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
	
	public String getText() {
		return _text;
	}
	
	public boolean isDefaultButton() {
		return _isDefaultButton;
	}

	public boolean isDefaultCancelButton() {
		return _isDefaultCancelButton;
	}
}
