/*
 * Checks that copy() gives a BindingParameterSet whose trigger, runtime and DEO parameter lists
 * change apart from the original's. It also checks that a parameter created with a null value
 * shows its type as the text "null".
 */
package de.melletor.pac.deo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

/**
 * BindingParameterSet: a copy and its original change independently; a parameter shows its type.
 */
public class BindingParameterSetTest
{
  @Test
  public void copyKeepsItsOwnParameterLists()
  {
    final BindingParameterSet original = new BindingParameterSet();
    original.addTriggerBindingParameter(BindingParameter.createBindingInputParameter("Lot", "L1"));

    // The copy is taken after Lot is added and before Slot, so the copy holds 1 trigger parameter
    // and the original ends with 2.
    final BindingParameterSet copy = original.copy();
    copy.addRuntimeBindingParameter(BindingParameter.createBindingInputParameter("Error", "E1"));
    // The DEO list is replaced on the copy only, so the original must still answer null for
    // "Recipe".
    copy.setDeoBindingParameters(Collections.singletonList(BindingParameter.createBindingInputParameter("Recipe", "R1")));
    original.addTriggerBindingParameter(BindingParameter.createBindingInputParameter("Slot", 3));

    assertEquals(1, copy.getTriggerBindingParameters().size());
    assertEquals("L1", copy.getTriggerBindingParameter("Lot").getValue());
    assertEquals(2, original.getTriggerBindingParameters().size());
    assertNull(original.getRuntimeBindingParameter("Error"));
    assertNull(original.getDeoBindingParameter("Recipe"));
    assertEquals("R1", copy.getDeoBindingParameter("Recipe").getValue());
  }

  @Test
  public void parameterWithoutTypeOrValueShowsNullType()
  {
    // With a null value, getType2Display gives the four-letter string "null", not a null
    // reference.
    assertEquals("null", BindingParameter.createBindingInputParameter("Lot", null).getType2Display());
  }
}
