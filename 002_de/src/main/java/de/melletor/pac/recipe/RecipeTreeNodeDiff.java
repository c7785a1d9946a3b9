/*
 * Compares two recipe trees parameter by parameter and collects every parameter value that
 * differs. The constructor runs the whole comparison at once. Each step of the first tree is
 * looked up in the second tree by its identifier. Each parameter of that step is then looked up by
 * qualified name and wrapped in a ParameterValueDiff. Only diffs that report a difference are
 * kept, and callers read them afterwards from the result vector.
 */
package de.melletor.pac.recipe;

import de.melletor.pac.parameter.ParameterValue;
import de.melletor.pac.parameter.ParameterValueDiff;
import de.melletor.pac.parameter.ParameterValueSet;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RecipeTreeNodeDiff {

	private RecipeTreeNode _recipe1;
	private RecipeTreeNode _recipe2;
	/**
	 * Holds ParameterValueDiff objects and is filled only during construction.
	 */
	private Vector _diffRecipeValues = new Vector();
	private Log _log;
			
	public RecipeTreeNodeDiff(RecipeTreeNode recipe1, RecipeTreeNode recipe2) {
		 _recipe1 = recipe1;
		 _recipe2 = recipe2;
		 // The diff is computed eagerly, so the result is complete as soon as the object exists.
		 compare();
	}	
	
	protected Log getLogger() 
	{ 
		// The logger is created on first use and cached for later calls.
		if (_log == null)	
     		_log = LogFactory.getLog(this.getClass());
        return _log; 
    }  

  public void logInfo(String message)
  {
     getLogger().info(message);
  }
	
	private void compare() 
	{
		Enumeration steps = _recipe1.getRecipeDataElements();
		while(steps.hasMoreElements()) {
			RecipeStep step1 = (RecipeStep)steps.nextElement();
			logInfo("Check recipe step: "+step1.nameQualifiedTo(null));  
			ParameterValueSet pvs1 = (ParameterValueSet)step1.getParameterValueSet();
			// Steps are matched by the first step's identifier, and only steps of the first tree
			// are visited, so a step that exists only in the second tree is never reported.
			RecipeStep step2 = (RecipeStep)_recipe2.getNamedRecipeData(step1.getZIdentifier().getZID());		
			ParameterValueSet pvs2 = null;
			// With no matching step, pvs2 stays null and every parameter of the step is diffed
			// against null.
			if (step2 != null)
				pvs2 =	(ParameterValueSet)step2.getParameterValueSet();
	
			comparePvs (pvs1, pvs2, step1);
			
		}	
	}
	
	private void comparePvs(ParameterValueSet pvs1, ParameterValueSet pvs2, RecipeStep step) {
		ParameterValueDiff pvd;
		
		int count = pvs1.getSize();
		for(int i=0; i<count; i++) {
			pvd = createParameterValueDiff(pvs1.getParameterValue(i), pvs2, step);
		
			if (pvd.isDifferent())
				_diffRecipeValues.add(pvd);
		}
	}
	
	public ParameterValueDiff createParameterValueDiff(ParameterValue pv1, ParameterValueSet pvs2, RecipeStep step) {
		if (pvs2 == null) {
			logInfo("Warning: PVS2 is null");
			return new ParameterValueDiff(pv1, null, step.getName());
		}
		
		// The partner value is found by the qualified name of the first value, so parameters pair
		// up by name and not by position.
		ParameterValue pv2 = (ParameterValue)pvs2.getParameterValue(pv1.nameQualifiedTo(null));		
		return new ParameterValueDiff(pv1, pv2, step.getName());
	}
	
	public Vector getDifferentRecipeValues() {
		// Returns the live vector, not a copy, so changes made by the caller affect this object's
		// result.
		return _diffRecipeValues;
	}
	

}
