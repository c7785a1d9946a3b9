package de.melletor.opint.oic.views.basic;

import javax.swing.JMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * an instance of this class represents a menu, a JMenu
 */
public class GuiModelMenuView
    extends AbstractButtonView<JMenu> {

  @Override
  public Log getLogger() {

    return _logger;
  }

  private static final Log _logger = LogFactory.getLog(GuiModelMenuView.class);

  /**
   * create a GuiModelMenuView
   */
  public GuiModelMenuView() {

   // Each view builds its own new JMenu and passes it to the superclass constructor.
   super(new JMenu());
  }
}
