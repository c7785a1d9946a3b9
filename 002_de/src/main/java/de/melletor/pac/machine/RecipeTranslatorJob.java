package de.melletor.pac.machine;

import de.melletor.pac.processing.ProcessJob;

/**
 * Adds a blob built for a whole process job, not a single step.
 */
public interface RecipeTranslatorJob extends RecipeTranslator
{
 /**
  * get recipe as ascii (binary) file content
  * @param machine
  * @param job
  * @return ascii file content
  */
  byte[] getAsciiBlob(Machine machine, ProcessJob job);

}
