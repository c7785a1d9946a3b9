/*
 * Holds a ParameterValue for a line view and reports this base class's name as the view design,
 * whichever subclass is created.
 */
package de.melletor.pac.parameter;

import de.melletor.pac.views.PacViewBase;

public abstract class VMParameterValueLine
extends PacViewBase
{
  public static final String VERSION = "";

  private ParameterValue _model;

  public VMParameterValueLine(ParameterValue model)
  {
    _model = model;
  }

  public ParameterValue getModel() { return _model; }

  public String getViewDesign() { return VMParameterValueLine.class.getName(); }

}
