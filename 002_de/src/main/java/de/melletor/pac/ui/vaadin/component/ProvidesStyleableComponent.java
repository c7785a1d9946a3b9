/*
 * Exposes a component so that styles can be applied to it.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.ui.Component;

public interface ProvidesStyleableComponent {

	public Component getStyleableComponent();
}
