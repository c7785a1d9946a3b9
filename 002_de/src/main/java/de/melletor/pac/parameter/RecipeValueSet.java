/*
 * Extends a ParameterValueSet with three side lists indexed like its values. They hold each
 * value's recipe step name, the text of a previous value, and a marker that is "changed" or empty.
 * Previous values must be inserted in the same order as the current ones, because each is compared
 * with the current value at the same index. updateChangeList recomputes one marker after a current
 * value changes. Index lookups outside the previous data log the index and return empty text or
 * the "changed" marker rather than throwing. One virtual model, VMRecipeValueSet, is registered
 * under the STANDARD usage.
 */
package de.melletor.pac.parameter;

import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;

public final class RecipeValueSet extends ParameterValueSet {
  //----------------------------------------------------------------------------
  // ATTRIBUTE
  //
  public static final String VERSION = "";

  static final long serialVersionUID = 5017402842313714426L;

  static final String EMPTY = "";
  static final String CHANGED = "changed";

  /**
   * Only the two-argument insert adds to this list, one step name per inserted value.
   */
  ZList recipeStepList = new ZList();

  /**
   * Text form of each previous value, or empty text when none was given; its element count decides
   * which indices have previous data.
   */
  ZList _prevValueList = new ZList();
  /**
   * One marker per previous value, CHANGED or EMPTY, at the same indices as the previous-value
   * list.
   */
  ZList _changeList = new ZList();

  //----------------------------------------------------------------------------
  // METHOD
  //

  //----------------------------------------------------------------------
  public RecipeValueSet()
  //----------------------------------------------------------------------
  {
    this((String)null);
  }

  //----------------------------------------------------------------------
  public RecipeValueSet(String name)
  //----------------------------------------------------------------------
  {
    super(name);
  }

  //----------------------------------------------------------------------
  RecipeValueSet(String name, int init_size)
  //----------------------------------------------------------------------
  {
    super(name, init_size);
  }

  //----------------------------------------------------------------------
  public void insertParameterValueWithoutCheck(ParameterValue parameterValue, String recipeStepName)
  //----------------------------------------------------------------------
  {
    insertParameterValueWithoutCheck(parameterValue);
    recipeStepList.addElement(new ZString(recipeStepName));
  }

  //----------------------------------------------------------------------
  public synchronized void updateChangeList(int index) {
  //----------------------------------------------------------------------
    if (isPrevRecipeDataAvailable(index) == false) {
      // Indices without previous data have no marker to update.
      return;
    }

    // The stored marker object is changed in place, so a reference returned earlier by
    // getParameterChangeString sees the new text.
    ZString changeID = (ZString)_changeList.getElementAt(index);
    String pv1 = getParameterValue(index).valueToString();
    String pv2 = getPrevParameterValueName(index).getStringValue();

    // Comparison is on text. Current "10" against previous "10" clears the marker, while "10"
    // against "10.0" marks it changed.
    if (pv1.equals(pv2)) {
      changeID.setStringValue(EMPTY);
    } else {
      changeID.setStringValue(CHANGED);
    }
  }

  //----------------------------------------------------------------------
  public synchronized void insertPrevParameterValueWithoutCheck(ParameterValue parameterValue)
  //----------------------------------------------------------------------
  {
    // Previous values must arrive in the same order as the current ones, since each is compared
    // with the current value at the same index. A null appends a "changed" marker and an empty
    // previous-value entry.
    if (parameterValue != null) {
      int index = _prevValueList.getElementCount();
      _prevValueList.addElement(new ZString(parameterValue.valueToString()));

      // The initial marker comes from ParameterHelper's value comparison with the current value at
      // the same index, not from the text comparison used by updateChangeList.
      if (false == ParameterHelper.areParameterValuesEqual(parameterValue, this.getParameterValue(index) ) ) {
        _changeList.addElement(new ZString(CHANGED));
      } else {
        _changeList.addElement(new ZString(EMPTY));
      }
    } else {
      _prevValueList.addElement(new ZString(EMPTY));
      _changeList.addElement(new ZString(CHANGED));
    }
  }

  //----------------------------------------------------------------------
  public ZString getPrevParameterValueName(int index)
  //----------------------------------------------------------------------
  {
    if (isPrevRecipeDataAvailable(index) == true) {
      return (ZString)_prevValueList.getElementAt(index);
    }

    logInfo(" getPrevParameterValueName(): invalid index " + index);
    // An invalid index returns a fresh empty ZString, so changing it does not affect stored data.
    return new ZString(EMPTY);
  }
  //----------------------------------------------------------------------
  public ZString getParameterChangeString(int index)
  //----------------------------------------------------------------------
  {
    if ((index < 0) || (_changeList.getElementCount() <= index)) {
      logInfo(" getParameterChangeString(): invalid index " + index);
      // An index without a marker reports CHANGED rather than failing.
      return new ZString(CHANGED);
    }

    return (ZString)_changeList.getElementAt(index);
  }

  //----------------------------------------------------------------------
  public boolean isPrevRecipeDataAvailable(int index)
  //----------------------------------------------------------------------
  {
    if ((index >= 0)
        && (_prevValueList.getElementCount() > index)) {
      return true;
    }

    return false;
  }

  //----------------------------------------------------------------------
  public void showPrevParameterList()
  //----------------------------------------------------------------------
  {
    _prevValueList.toString();
  }

  //----------------------------------------------------------------------
  public ZString getRecipeStepName(int index)
  //----------------------------------------------------------------------
  {
    // Unlike the previous-value getters, there is no bounds check here, so the index must have a
    // step name.
    return (ZString)recipeStepList.getElementAt(index);
  }

  @Override
  protected int getNrOfVirtualModels() {
    return 1;
  }

  @Override
  protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
    // Index 0 is the only valid virtual model index; any other index throws
    // IndexOutOfBoundsException, matching the count of 1 above.
    if (index == 0) return VMRecipeValueSet.class;
    else throw new IndexOutOfBoundsException();
  }

  @Override
  protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
    if (index == 0) return new ZModelUsage("STANDARD");
    else throw new IndexOutOfBoundsException();
  }
  
  
}
