/*
 * Category view model for a RecipeStepCategory that exposes its parameter set category and its
 * default category by casting the inherited model field on each call.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZModel;

public class VMRecipeStepCategory extends VMCategory {

    private static final long serialVersionUID = 1L;

    public static final String VERSION = "";
	
    public VMRecipeStepCategory(RecipeStepCategory model) {
        super(model);
    }

    public ZModel getAttrParameterSetCategory(){
        return ((RecipeStepCategory) model).getAttrParameterSetCategory();
    }
    
    public ZModel getAttrDefaultCategory(){
        return ((RecipeStepCategory) model).getAttrDefaultCategory();
    }
}
