/*
 * A text view for passwords: it passes a JPasswordField, whose typed characters Swing masks, to
 * the ValueTextView constructor together with the value and controller.
 */
package de.melletor.util.scope.scopeView;

import de.melletor.util.scope.baseClient.ViewControl;
import de.melletor.util.scope.value.Value;

import javax.swing.JPasswordField;

public class ValuePasswordView  extends ValueTextView
{
  private static final long serialVersionUID = 1L;
  
  public ValuePasswordView() {super();}
  public ValuePasswordView(Value value, ViewControl vc)
  {
    super(value, vc, new JPasswordField());
    return;
  }

}
