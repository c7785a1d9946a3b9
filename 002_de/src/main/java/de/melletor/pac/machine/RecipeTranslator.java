package de.melletor.pac.machine;

import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.recipe.RecipeTreeNode;

public interface RecipeTranslator
{
 /**
  * Program id for a whole process job on the given machine.
  */
 public String getProgramId(Machine machine, ProcessJob process);

 /**
  * Program id for a single recipe step.
  */
 public String getProgramId(Machine machine, RecipeTreeNode step);

 /**
  * get recipe as ascii (binary) file content
  * @param machine
  * @param step
  * @return ascii file content
  */
 byte[] getAsciiBlob(Machine machine, RecipeTreeNode step);

}
