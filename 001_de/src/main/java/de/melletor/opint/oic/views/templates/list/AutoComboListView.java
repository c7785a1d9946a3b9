/*
 * Turns the inherited combo list view into an editable combo and attaches an AutoComboListDocument
 * built around that combo box.
 */
package de.melletor.opint.oic.views.templates.list;

import de.melletor.opint.oic.exchange.events.viewcontainer.ViewContainerListener;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Editable combo list view whose editor document is an
 * {@link AutoComboListDocument}.
 */
public class AutoComboListView extends ComboListViewTemplate implements
    ItemListener, ActionListener, ViewContainerListener {

  private static final Log _logger = LogFactory
      .getLog(AutoComboListView.class);
  
  @Override
  public Log getLogger() {
    return _logger;
  }

  public AutoComboListView() {
    ((JComboBox) getRepresentation()).setEditable(true);
    // The document is constructed with the combo, and this view keeps no reference to it.
    new AutoComboListDocument((JComboBox) getRepresentation());
  }

}
