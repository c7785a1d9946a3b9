/*
 * View model that exposes a Recipe2Impl's properties to the UI. Each accessor is marked as a UI
 * attribute and delegates to the wrapped recipe. Only the creation date is converted, from a long
 * timestamp into a formatted constant string.
 */
package de.melletor.pac.recipe;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.pac.VMNamedViewableCopyableEditable;
import de.melletor.uiControl.UiAttribute;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VMRecipe2 extends VMNamedViewableCopyableEditable implements ZCompositeModel
{
	// =======================
	// Properties
	// =======================
	
	private static final long serialVersionUID = 1L;
	
	// =======================
	// State
	// =======================

	private transient Recipe2Impl _recipe;

	// =======================
	// Construction
	// =======================

	public VMRecipe2(Recipe2Impl recipe)
	{
		super(recipe);
		
		// The field is transient, so default serialization does not restore it, and the accessors
		// then have no recipe to delegate to.
		_recipe = recipe;
	}

	// =======================
	// Functional
	// =======================

	public String getViewDesign()
	{
		return VMRecipe2.class.getName();
	}

	@UiAttribute
	public ZModel getPropertyContainer()
	{
		return _recipe.getAttrProperties();
	}

	@UiAttribute
	public ZModel getAttrCategory()
	{
		// Returns the category's identifier rather than the category property itself.
		return _recipe.getCategoryProperty().getZIdentifier();
	}

	@UiAttribute
	public ZModel getAttrVersion()
	{
		return _recipe.getVersionProperty();
	}

	@UiAttribute
	public ZModel getAttrCreationDate()
	{
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
		// uses the default time zone, so a value of 0 shows as 1970/01/01 00:00:00 only in UTC.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		long longValue = _recipe.getCreationDateProperty().getLongValue();
		// The result is a fixed snapshot and does not follow later changes to the date property.
		return ZConstantString.getConstant(sdf.format(new Date(longValue)));
	}

	@UiAttribute
	public ZModel getAttrReleased()
	{
		return _recipe.getReleasedProperty();
	}

	@UiAttribute
	public ZModel getAttrWithMaterial()
	{
		return _recipe.getWithMaterialProperty();
	}
}
