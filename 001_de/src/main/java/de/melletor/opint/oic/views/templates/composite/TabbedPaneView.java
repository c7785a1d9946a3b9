/*
 * Shows each child view container as a tab of a JTabbedPane, titled with its name. Containers are
 * created on their first lookup by name and recorded in inConts as name/container pairs. This lets
 * restoreGraphic build a new tabbed pane and re-add every recorded container as a tab in insertion
 * order.
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public class TabbedPaneView extends CompositeArrangedTpl {
	/**
	 * Transient, so it is not serialized; restoreGraphic recreates it from inConts.
	 */
	private transient JTabbedPane representation;
	private Dimension pixelSize;
	private Vector inConts = new Vector(2,2);

	public TabbedPaneView() {
		super();
		// Field initializers have already run, so inConts is empty and this only creates an empty
		// tabbed pane.
		restoreGraphic();
	}
	
	public void restoreGraphic() {
		representation = new JTabbedPane();
		super.setRepresentation(representation);
		representation.setVisible(true);
		String name;
		Component c;
		ViewContainer cont;
		// inConts alternates name and container, so each pass consumes two elements.
		for (Enumeration elements = inConts.elements(); elements.hasMoreElements();) {
			name=(String)elements.nextElement();
			cont=(ViewContainer)elements.nextElement();
			c=cont.getRepresentation();
			if (isDebugEnabled())
				logDebug(": adding as tab named:"+name+" the component:"+c+" from container:"+cont);
			if (c==null) if (isDebugEnabled()) logDebug(": got component null from containers inserted view:"+cont.getInsertedView());
			addTab(c,name);
		}
	}

	public ViewContainer createDefaultViewContainer(String name) {
		ViewContainer c;
		addViewContainer(c=(new PanelViewContainer()),name);
			// The pair is recorded before the duplicate-name check. A name that already has a tab
			// is still stored, even though no second tab is added.
			inConts.addElement(name);
			inConts.addElement(c);
		c.addChildViewListener(this);		
		if (representation.indexOfTab(name)>=0) {
			getLogger().error(": cannot insert second tab with name:"+name);
		}
		else 
			addTab(c.getRepresentation(),name);
		return c;
	}

	@Override
	protected String getType() {
		return "COMP_TABBEDPANE";
	}

	private void addTab(Component c, String name) {
		// Errors from JTabbedPane.addTab are logged and swallowed, so one failing tab does not
		// stop the others.
		try {
			representation.addTab(name,null,c);
		} catch (Exception e) {
			getLogger().error(": addition of tab with name:"+name+" raised:"+e);
		}
	}

	@Override
	public Dimension getPreferredPixelSize() {
		return pixelSize;
	}

	@Override
	public ViewContainer getViewContainer(String name) {
		ViewContainer c = super.getViewContainer(name);
		if (c==null) 
			c=createDefaultViewContainer(name);
		return c;
	}

	@Override
	public void setPreferredPixelSize(Dimension size) {
		pixelSize = new Dimension(size);
	}

	/**
	 * @see de.melletor.opint.oic.views.templates.composite.CompositeArrangedTpl#getRepresentation()
	 */
	@Override
	public JComponent getRepresentation() {
		return representation;
	}

}
