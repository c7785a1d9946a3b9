/*
 * Presents a recipe step category as a list with exactly one child, its parameter set category,
 * read from the category on every call so later changes show up.
 */
package de.melletor.pac.machine;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZList;

import java.io.Serializable;
import java.util.Enumeration;

public class VMRecipeStepCategoryListAdapter extends ZComplexType implements ZListModel, Serializable {

    public static final String VERSION = "";

    
    private RecipeStepCategory rsc;
    
    public VMRecipeStepCategoryListAdapter(RecipeStepCategory rsc){
        super(rsc.getZIdentifier());
        this.rsc = rsc;
    }
    
    private RecipeStepCategory getRecipeStepCategory(){
        return rsc;
    }
    
    public int getElementCount() {
        // Fixed at 1, matching the single child returned below.
        return 1;
    }

    public ZModel getElementAt(int index) {
        // The index is ignored; any index returns the same parameter set category.
        return getRecipeStepCategory().getParameterSetCategory();
    }

    public Enumeration elements() {
        // A new one-element list is built on every call, so the enumeration reflects the current
        // category.
        ZList list = new ZList();
        list.addElement(getRecipeStepCategory().getParameterSetCategory());
        return list.elements();
    }

}
