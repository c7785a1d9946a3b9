/*
 * Lets a Vaadin Label stand in wherever a HasValue<String> is needed, such as a data binder. The
 * text value comes from Label's own getValue and setValue. The editing-related HasValue methods
 * keep the component permanently read-only and never showing a required indicator.
 */
package de.melletor.pac.ui;

import com.vaadin.data.HasValue;
import com.vaadin.shared.Registration;
import com.vaadin.shared.ui.ContentMode;
import com.vaadin.ui.Label;

import java.io.Serializable;

public class BindableLabel extends Label implements HasValue<String> {
	private static final long serialVersionUID = 1L;

	public BindableLabel() {
		super();
	}

	public BindableLabel(String text) {
		super(text);
	}

	public BindableLabel(String text, ContentMode contentMode) {
		super(text, contentMode);
	}

	// The label is read-only, so no value change events are fired
	@Override
	public Registration addValueChangeListener(ValueChangeListener<String> listener) {
		// Casting the no-op lambda to Serializable as well keeps the registration storable in a
		// serialized session; calling remove on it does nothing.
		return (Registration & Serializable)()->{};
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		// Only read-only mode is accepted; setReadOnly(false) throws instead of silently leaving
		// the label uneditable.
		if (!readOnly) { 
			throw new IllegalArgumentException("Not Writable");
		}
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public void setRequiredIndicatorVisible(boolean visible) {
		if (visible) { 
			throw new IllegalArgumentException("Not Writable");
		}
	}

	@Override
	public boolean isRequiredIndicatorVisible() {
		return false;
	}
}
