package de.melletor.pac.machine;

import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeStep;
import de.melletor.pac.recipe.RecipeTreeNode;
import de.melletor.util.error.ErrorManager;

/**
<h2>ProcessingContext</h2>
<p>This class avoids ControlAlgorithms to access the complete
ProcessMachine. It only provides the ControlAlgorithm, those objects, that 
are absolutely neccessary for calculations or read-only access to the machines
state.</p>
**/
public class ProcessingContext extends CalculationContext{

    public static final String VERSION = "";

    /**
     * The job and recipe node are package-visible, while the machine is only reachable through its
     * getter.
     */
    private ProcessMachine processMachine;
    ProcessJob processJob;
    RecipeTreeNode recipeTreeNode;

    //for time triggered CAs not used!
    private int actualStepNo;
    
    public ProcessingContext(){
	this(null);
    }

    public ProcessingContext(ProcessJob processJob){
	this(processJob,null);
    }

    public ProcessingContext(ProcessJob processJob
			     ,ProcessMachine processMachine){
	this(processJob,processMachine,null);
    }

    public ProcessingContext(ProcessJob processJob
			     ,ProcessMachine processMachine
			     ,RecipeTreeNode recipeTreeNode){
	this(processJob,processMachine,recipeTreeNode,0);
    }

    public ProcessingContext(ProcessJob processJob
			     ,ProcessMachine processMachine
			     ,RecipeTreeNode recipeTreeNode
			     ,int actualStepNo){
	
	// Any argument may be null. The job and recipe node can still be set later, but only once.
	this.processJob   = processJob;
	this.processMachine = processMachine;
	this.recipeTreeNode  = recipeTreeNode;
	this.actualStepNo  = actualStepNo;
    }

    public boolean setProcessJob(ProcessJob job){

	//should only be set once.
	if(processJob == null){
	    // Only the first non-null assignment takes effect. Later calls return false and keep the
	    // existing job.
	    processJob = job;
	    return true;
	}
	return false;
    }

    public boolean setRecipeTreeNode(RecipeTreeNode recipeTreeNode){

	//should only be set once.
	if(this.recipeTreeNode == null){
	    this.recipeTreeNode = recipeTreeNode;
	    return true;
	}
	return false;
    }

    
    public ParameterValueSet getLotValueSet(){
	try{
	    // A null anywhere in the job, group or lot chain yields null instead of an exception.
	    return getProcessJob().getProcessGroup().getLot().getSpecificationValueSet();
	}catch(NullPointerException npe){
	    //just return null
	}	
	return null;
    }

    
      /**
     * gets the ProcessGroup.
     * @return ProcessGroup of the ProcessJob of this calculationcontext
     *
     */
    public ProcessGroup getProcessGroup(){
	return processJob.getProcessGroup();
    }

  
    public ParameterValueSet getLastValues(){
	// A distance of 0 asks the category for the most recent values for this job.
	return getLastValues(0);
    }

  
    /**
     * getLastValues
     * gets the ParameterValueSet of the last RecipeStep
     * of the same RecipeStepCategory before this RecipeStep
     * @return ParameterValueSet ValueSet of last RecipeStep
     */
    public ParameterValueSet getLastValues(int dist){
	try{
	    // Uses the current step's category, so results depend on actualStepNo pointing at a
	    // RecipeStep.
	    RecipeStep step = (RecipeStep)getRecipeTreeNode().getRecipeDataAt(getActualStepNo());
	    RecipeStepCategory rsc = step.getRecipeStepCategory();
	    return rsc.getRecentValuesForJob(getProcessJob(),dist);
	}catch(NullPointerException npe){
	    ErrorManager.handleError(npe,this);
	}catch(ClassCastException cce){
	    ErrorManager.handleError(cce,this);
	}
	return null;
    }

    
    /**
     * getValuesOfCategory.
     * May be used to get the ParameterValueSet for any specified category
     * iterates through the Recipe
     * to get the ParameterValueSet of any other category in the Recipe
     *
     */
    public ParameterValueSet getValuesOfCategory(String categoryName){
	RecipeTreeNode rNode = getRecipeTreeNode();
	// Returns the first step whose category name matches. Later steps of the same category are
	// ignored.
	for(int i=0;i<rNode.getRecipeDataCount();i++){

	    RecipeStep step = (RecipeStep)rNode.getRecipeDataAt(i);
	    if(step.getRecipeStepCategory().getName().equals(categoryName))
		return step.getParameterValueSet();	    
	}
	return null;
    }
    
    /**
     * getValuesForStep.
     * gets the Valueset of a named RecipeStep.
     * return null if no step of given name is found.
     *
     */
    public ParameterValueSet getValuesForStep(String stepName){
	try{
	    RecipeStep step = (RecipeStep)getRecipeTreeNode().getNamedRecipeData(stepName);
	    return step.getParameterValueSet();
	}catch(NullPointerException npe){
	    ErrorManager.handleError(npe,this);
	}
	return null;
    }

    /**
     * getValuesForStep.
     * returns the valueset of the nth step in the recipe.
     * returns null if no step with this stepNo exists.
     *
     */
    public ParameterValueSet getValuesForStep(int stepNo){
	try{
	    RecipeStep step = (RecipeStep)getRecipeTreeNode().getRecipeDataAt(stepNo);
	    return step.getParameterValueSet();
	}catch(NullPointerException npe){
	    ErrorManager.handleError(npe,this);
	}
	return null;
    }
    
    
    /**
     * getProcessMachine
     * @return ProcessMachine of this calculationcontext
     *
     */
    public ProcessMachine getProcessMachine(){
	return processMachine;
    }

    
    public ProcessResource getProcessResource(String resourceName){
	// Throws ClassCastException if the named resource is not a ProcessResource.
	return (ProcessResource)processMachine.getResource(resourceName);
    }
	
    /**
     * This Method returns the ProcessJob. Use with care.
     **/
    public ProcessJob getProcessJob(){
	return processJob;
    }

    /**
     * getActualStepNo.
     * returns the number of the actual recipe step this CalculationContext is part of
     * @return int
     */
    public int getActualStepNo(){
	return actualStepNo;
    }

    /**
     * nextStep.
     * returns the old stepNo and increments the step counter.
     *
     */
    int nextStep(){
	// Post-increment: with actualStepNo 2 this returns 2 and leaves the counter at 3.
	return actualStepNo++;
    }

     /**
     * getRecipeTreeNode
     * gets the RecipeTreeNode which owns this CalculationContext
     *
     */    
    RecipeTreeNode getRecipeTreeNode(){
	return recipeTreeNode;
    }
}
