/*
 * Lays child view containers out in a Swing grid panel that gains cells as containers are added.
 * Each container is created on its first lookup by name and registered to send child events back
 * here. Its component is then appended to the panel, which gets a larger GridLayout whenever the
 * current shape has too few cells. NEEDSREFRESH events from children trigger refresh().
 */
package de.melletor.opint.oic.views.templates.composite;

import de.melletor.opint.oic.viewcontainer.PanelViewContainer;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.views.event.ChildViewEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

public class GridTemplate extends CompositeArrangedTpl {
	private Dimension pixelSize;
	private Dimension dim = new Dimension(1,1);

	public GridTemplate() {
		JPanel repr = new JPanel();
		repr.setLayout(new GridLayout(dim.width,dim.height));
		setRepresentation(repr);
	}

	public ViewContainer createDefaultViewContainer(String name) {
		ViewContainer c;
		addViewContainer(c=(new PanelViewContainer()),name);
		c.addChildViewListener(this);
		addComponent((JPanel) getRepresentation(),c.getRepresentation());
		return c;
	}

	@Override
	public Dimension getPreferredPixelSize() {
		return pixelSize;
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
	public void performChildViewEvent(ChildViewEvent event) {
		super.performChildViewEvent(event);
		switch (event.getType()) {
			case ChildViewEvent.NEEDSREFRESH :
				if (isDebugEnabled())
					logDebug(": performing ChildViewEvent:"+event+": rendering.");
				refresh();
				break;
			default :
				break;
		}
	}

	@Override
	public void setPreferredPixelSize(Dimension size) {
		pixelSize = new Dimension(size);
	}

	private void addComponent(JPanel repr, Component c) {
		int componentCount = repr.getComponentCount();
		// dim is never reassigned and stays 1x1, so the shape is recomputed from 1x1 on every
		// addition; only the very first component takes the plain add path.
		Dimension newDim = calculateDimension(dim, componentCount+1);	
		if (newDim.equals(dim))		
			repr.add(c);
		else
		{
			Component[] components = repr.getComponents();
			repr.removeAll();
			// GridLayout takes rows then columns, so height gives rows and width gives columns.
			// The old components are re-added in their previous order before the new one.
			repr.setLayout(new GridLayout(newDim.height,newDim.width));
			int size = components.length;
			for (int i=0;i<size;i++)
				repr.add(components[i]);
			repr.add(c);
		}
	}

	private Dimension calculateDimension(Dimension oldDim, int newComponentCount) {
		Dimension newDim;
		// Grows one side per step, the width when it is not larger than the height, until
		// width*height holds the count. From 1x1, two components give 2x1, three give 2x2 and five
		// give 3x2.
		if (oldDim.width*oldDim.height<newComponentCount)
		{
			// now we must provide space for this new component
			if (oldDim.width<=oldDim.height)			
				newDim = new Dimension(oldDim.width+1, oldDim.height);
			else
				newDim = new Dimension(oldDim.width, oldDim.height+1);
			newDim=calculateDimension(newDim, newComponentCount);
		}
		else		
			newDim = oldDim;
			
		return newDim;	
	}

}
