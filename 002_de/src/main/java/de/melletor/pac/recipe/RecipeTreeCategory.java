/*
 * Named recipe tree categories that register themselves by name in a static map as they are
 * constructed. getCategoryForName and getCategories therefore see PRODUCTION, TEST and any
 * instance made later, including subclass instances. Translated names are looked up through
 * PacI18n under the prefix plus the name.
 */
package de.melletor.pac.recipe;

import de.melletor.pac.resources.i18n.PacI18n;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * List of all recipe tree categories.
 */
public class RecipeTreeCategory {

	private static final String TLF_PREFIX = "RecipeTreeCategory.";
	public static final RecipeTreeCategory PRODUCTION = new RecipeTreeCategory("Production");
	public static final RecipeTreeCategory TEST = new RecipeTreeCategory("Test");
	/**
	 * Declared without an initializer because PRODUCTION and TEST are built first and create the
	 * map in registerCategory. An initializer here would run afterwards and replace the filled
	 * map.
	 */
	private static HashMap<String, RecipeTreeCategory> CATEGORY_REGISTRY;
	private final String _category;
	protected RecipeTreeCategory(final String cat) {
		_category = cat;
		registerCategory(this);
	}
	
	static void registerCategory(final RecipeTreeCategory recipeTreeCategory) {
		if (CATEGORY_REGISTRY == null) {
			CATEGORY_REGISTRY = new HashMap<String, RecipeTreeCategory>();
		}
		// A second category with the same name replaces the earlier entry.
		CATEGORY_REGISTRY.put(recipeTreeCategory.getName(), recipeTreeCategory);
	}
	
	/**
	 * @return The translated name of the category.
	 */
	public final String getTranslatedName() {
		// Example: PRODUCTION is looked up under "RecipeTreeCategory.Production".
		return PacI18n.localize(TLF_PREFIX + _category);
	}
	
	public final String getName() {
		return _category;
	}
	
	public static Iterator<RecipeTreeCategory> getCategories() {
		// HashMap order, so the iteration order is unspecified.
		return CATEGORY_REGISTRY.values().iterator();
	}
	
	public static RecipeTreeCategory getCategoryForName(final String categoryName) {
		// Returns null for a name that was never registered.
		return CATEGORY_REGISTRY.get(categoryName);
	}
}
