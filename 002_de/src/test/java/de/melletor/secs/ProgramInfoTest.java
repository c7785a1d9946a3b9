package de.melletor.secs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import de.melletor.pac.recipe.RecipeBLOB;

import org.junit.Test;

/**
 * The copy of a program info that getCopy gives.
 */
public class ProgramInfoTest
{
	/**
	 * The copy of a program info with recipe contents holds a copy of those contents.
	 */
	@Test
	public void copyHoldsCopyOfRecipeContents()
	{
		RecipeBLOB recipe = new RecipeBLOB("body", null);
		recipe.setLocation("/recipes/P1");
		ProgramInfo copy = new ProgramInfo("P1", recipe, true).getCopy();
		assertNotSame(recipe, copy.getContents());
		assertEquals("/recipes/P1", ((RecipeBLOB) copy.getContents()).getLocation());
	}
}
