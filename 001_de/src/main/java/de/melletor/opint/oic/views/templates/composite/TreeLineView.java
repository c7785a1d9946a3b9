/*
 * Arranges child view containers in a single row of a GridBagLayout panel, with each column fixed
 * by a configured list of names. initialize must run first: it reads the dummy entries from the
 * composite properties and gives each name a column. createDefaultViewContainer, reached through
 * getViewContainer for unknown names, then places a new container in that name's column.
 * restoreGraphic rebuilds the panel from the recorded name/container pairs.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.constants.VSK;
import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class TreeLineView extends CompositeArrangedTpl {
	private static final String TREE_LINE_VIEW_TYPE = "COMP_TREELINE";

	private transient JPanel representation;
	private final Vector<String> namesList = new Vector<String>();
	private final Hashtable<String, Integer> orderedNames = new Hashtable<String, Integer>();
	private final Vector inConts = new Vector(2,2);

	public TreeLineView() {
		super();
		restoreGraphic();
	}

	@Override
	public void initialize(Map<?, ?> setting)
	{
		Map<?, ?> cprops = (Map)(setting.get(VSK.IKEY_PROPS_COMPOSITE));
		Hashtable dummyProps;
		if (cprops!=null) {
			dummyProps = (Hashtable)cprops.get(VSK.IKEY_DUMMIES);
			if (dummyProps!=null)
				for (Enumeration elements = dummyProps.elements(); elements.hasMoreElements();) {
					dummyProps=(Hashtable)elements.nextElement();
					String name = (String) (dummyProps.get(VSK.IKEY_NAME));
					namesList.addElement(name);
				}
			for (int i =0; i<namesList.size(); i++) {
				String name = (String)namesList.elementAt(i);
				// Columns run in reverse list order: for the names a, b, c, a gets column 2, b
				// column 1 and c column 0.
				orderedNames.put(name,new Integer(namesList.size()-i-1));
			}
		}
	}

	public void restoreGraphic() {
		representation = new JPanel();
		representation.setLayout(new GridBagLayout());
		// Pairs are stored as name then container; the i+1 bound stops at the last complete pair.
		for (int i = 0; i + 1 < inConts.size(); i += 2) {
			String name = (String) inConts.elementAt(i);
			ViewContainer c = (ViewContainer) inConts.elementAt(i + 1);
			GridBagConstraints constr = new GridBagConstraints();
			constr.gridx = orderedNames.get(name).intValue();
			constr.ipadx = 2;
			representation.add(c.getRepresentation(), constr);
		}
		super.setRepresentation(representation);
		representation.setVisible(true);
	}

	public ViewContainer createDefaultViewContainer(String name) {
		ViewContainer c;

		addViewContainer(c=(new PanelViewContainer()),name);
		inConts.addElement(name);
		inConts.addElement(c);

		c.addChildViewListener(this);
		GridBagConstraints constr=new GridBagConstraints();
		// The name must be one of the configured dummy names. Otherwise get returns null and
		// intValue throws a NullPointerException, after the container has already been registered
		// and recorded.
		constr.gridx=orderedNames.get(name).intValue();
		// Adds 2 pixels of internal padding to the component's width.
		constr.ipadx=2;
		representation.add(c.getRepresentation(),constr);
		return c;
	}

	@Override
	protected String getType() {
		return TREE_LINE_VIEW_TYPE;
	}

	@Override
	public ViewContainer getViewContainer(String name) {
		ViewContainer c = super.getViewContainer(name);
		if (c==null) {
			c=createDefaultViewContainer(name);
		}
		return c;
	}

	@Override
	public JComponent getRepresentation() {
		return representation;
	}

}
