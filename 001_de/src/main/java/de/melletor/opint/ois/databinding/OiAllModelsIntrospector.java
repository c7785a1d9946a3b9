/*
 * Introspector variant that accepts attributes of any return type, not only ZModel subtypes.
 */
package de.melletor.opint.ois.databinding;

public class OiAllModelsIntrospector extends OiModelIntrospector {

	public OiAllModelsIntrospector(Object model) {
		super(model);
	}

	@Override
	protected boolean isRenderableModel(Class retClass) {
		return true;
	}

}
