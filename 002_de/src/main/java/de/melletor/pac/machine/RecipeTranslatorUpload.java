package de.melletor.pac.machine;

import de.melletor.pac.recipe.RecipeTreeNode;

/**
 * Reverse direction: takes recipe content read from the machine and stores it under the given
 * recipe name.
 */
public interface RecipeTranslatorUpload extends RecipeTranslator
{
  /**
   * store recipe@machine in recipe management
   * @param machine
   * @param step
   * @param parameterSetId for unambiguous identifying parameterSet@recipeStep in
   *                          case parameterSet names are not unique scope sub-machine !!
   * @param recipeName recipe name
   * @param blob ascii file content
   */
  void loadAsciiBlob(Machine machine, RecipeTreeNode step, String parameterSetId,
                String recipeName, byte[] blob);

}
