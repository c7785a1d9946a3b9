package de.melletor.opint.oic.views.tools.treeview;

import de.melletor.opint.oic.views.basic.ZCommandViewImpl;
import de.melletor.zgui.properties.GUIProperties;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/** A View Object (VObj) to represent a JMenuItem
 *
 */
public class ZMenuItemCommandViewImpl extends ZCommandViewImpl{

   public ZMenuItemCommandViewImpl() {
      super();
      // make a new representation
      AbstractButton repr = new JMenuItem("Default");

      // make the button smaller
      repr.setText("Text");
      // Top and bottom margins are kept; left and right shrink to 3 pixels.
      Insets current = repr.getMargin();
      repr.setMargin(new Insets(current.top, 3, current.bottom, 3));

      // activate the representation
      repr.addActionListener(this);

      // put the representation into the view
      super.setRepresentation(repr);
      // and update properties with the representation just created
      super.setGuiProperties(new GUIProperties(repr));
   }

   /** Mnemonic parsing is always enabled for menu items. */
   protected boolean isMnemonicParsingEnabled(String absName) {
      // absName is ignored; the answer is true for every name.
      return true;
   }
}
