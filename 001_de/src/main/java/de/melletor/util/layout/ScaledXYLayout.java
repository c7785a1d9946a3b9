package de.melletor.util.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A ScaledXYLayout is a layout manager that places components by
 * arbitary bounds and scales them to the reale size automaticaly.
 * Layout constraints are instances of the class ScaledXYConstraints.
 * 
 */

public class ScaledXYLayout implements LayoutManager2, Serializable
{
	/**
	 * Size of the virtual coordinate space that constraints are given in. It is mapped onto the
	 * container's inner area.
	 */
	private int virtWidth;

	private int virtHeight;

	private int prefWidth;

	private int prefHeight;

	/**
	 * Creates a ScaledXYLayout, with given scale values
	 * and default preferred size. (width = height = 300)
	 * @param virtWidth The virtual width for component placing
	 * @param virtHeight The virtual height for component placing
	 */
	public ScaledXYLayout(int virtWidth, int virtHeight)
	{
		this(virtWidth, virtHeight, 300, 300);
	}

	/**
	 * Creates a ScaledXYLayout, with given scale values
	 * and given preferred size 
	 * @param virtWidth The virtual width for component placing
	 * @param virtHeight The virtual height for component placing
	 * @param prefWidth The preferred width of the panel.
	 * @param prefHeight The preferred height of the panel.
	 */
	public ScaledXYLayout(int virtWidth, int virtHeight, int prefWidth,
			int prefHeight)
	{
		this.virtWidth = virtWidth;
		this.virtHeight = virtHeight;
		this.prefWidth = prefWidth;
		this.prefHeight = prefHeight;
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		// As AWT layouts expect, changes to the component set and the layout itself run under the
		// tree lock.
		synchronized (comp.getTreeLock())
		{
			// Only components added with a ScaledXYConstraints are tracked and laid out; the
			// String overload stores nothing.
			if (!(constraints instanceof ScaledXYConstraints))
				throw new IllegalArgumentException(
						"cannot add to layout: constraint must be a ScaledXYConstraint");
			components.put(comp, constraints);
		}
	}

	@Deprecated
	public void addLayoutComponent(String name, Component comp)
	{
		synchronized (comp.getTreeLock())
		{
		}
	}

	public void removeLayoutComponent(Component comp)
	{
		synchronized (comp.getTreeLock())
		{
			components.remove(comp);
		}
	}

	public Dimension minimumLayoutSize(Container target)
	{
		Dimension res;

		synchronized (target.getTreeLock())
		{
			res = new Dimension(0, 0);
			// The minimum is 1 x 1 whatever the components need.
			res.width = 1;
			res.height = 1;
		}
		return res;
	}

	public Dimension preferredLayoutSize(Container target)
	{
		Dimension res;

		synchronized (target.getTreeLock())
		{
			res = new Dimension(0, 0);
			res.height = prefHeight;
			res.width = prefWidth;
		}
		return res;
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container parent)
	{
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container parent)
	{
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target)
	{
		// nothing to do
	}

	public void layoutContainer(Container target)
	{
		synchronized (target.getTreeLock())
		{
			Component comp;
			Insets insets = target.getInsets();
			int top = insets.top;
			int left = insets.left;
			Dimension tSize = target.getSize();
			int realWidth = tSize.width - (left + insets.right);
			int realHeight = tSize.height - (top + insets.bottom);
			// factor to scale component 
			float wFac = (float) realWidth / (float) virtWidth;
			// Example: a virtual 100 x 100 on an inner area of 400 x 200 gives factors 4 and 2.
			// Left 10, top 10 and size 20 x 20 then become bounds (40, 20, 80, 40), offset by the
			// insets. A virtual size of 0 gives an infinite or NaN factor, not an exception.
			float hFac = (float) realHeight / (float) virtHeight;
			ScaledXYConstraints constr;

			Enumeration componentElements = components.keys();

			// Hashtable order is unspecified, so components are visited in no fixed order.
			while (componentElements.hasMoreElements())
			{
				Object o = componentElements.nextElement();
				constr = (ScaledXYConstraints) components.get(o);
				comp = (Component) o;

				if (comp == null)
					continue;
				if (!comp.isVisible())
					continue;

				int compWidth = constr.width;
				int compHeight = constr.height;

				// A negative width or height means the preferred size, which is then scaled like
				// any other size.
				if (compWidth < 0)
				{
					compWidth = comp.getPreferredSize().width;
				}

				if (compHeight < 0)
				{
					compHeight = comp.getPreferredSize().height;
				}

				comp.setBounds(left + (int) (constr.left * wFac), top
						+ (int) (constr.top * hFac), (int) (compWidth * wFac),
						(int) (compHeight * hFac));
			}
		}
	}

	public String toString()
	{
		return getClass().getName() + "[virtWidth:" + virtWidth
				+ " virtHeigh:" + virtHeight + " components:"
				+ components.size() + "]";
	}

	/**
	 * Field initialisers run before the constructor body, so this table exists before use even
	 * though it is declared last.
	 */
	private Hashtable components = new Hashtable();

	private static final long serialVersionUID = -8658291919501921765L;
}
