/*
 * Declares a composite template that adds nothing to CompositeArrangedTpl.
 */
package de.melletor.opint.oic.views.templates.composite;

public class CompositeViewTemplate extends CompositeArrangedTpl {
}
