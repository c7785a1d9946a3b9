/*
 * Builds a ZHomogeneousListFromStructuredList over a source list with one sub-list, using an
 * anonymous subclass whose lockModel always throws, so setSource has to fail. After the refused
 * switch one element is added to the original source, and exactly one event must reach the
 * listener, which shows the view still forwards changes of its first source.
 */
package de.melletor.ZTypes.projections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZTypes.ZList;

/**
 * ZHomogeneousListFromStructuredList: changes of the source reach the listeners, also after a
 * refused source change.
 */
public class ZHomogeneousListFromStructuredListTest
{
	@Test
	public void refusedSetSourceKeepsForwardingSourceChanges()
	{
		ZList<ZModel> source = new ZList<ZModel>();
		source.addElement(new ZList<ZModel>());
		ZHomogeneousListFromStructuredList rows = new ZHomogeneousListFromStructuredList(source,
				new ZList<ZModel>())
		{
			private static final long serialVersionUID = 1L;

			protected void lockModel() throws ZLockingException
			{
				throw new ZLockingException("locked elsewhere");
			}
		};
		final List<ModelChangedEvent> events = new ArrayList<ModelChangedEvent>();
		rows.addModelChangedListener(new ModelChangedListener()
		{
			public void modelChanged(ModelChangedEvent e)
			{
				events.add(e);
			}
		});

		try
		{
			rows.setSource(new ZList<ZModel>());
			fail("setSource went through although the lock was refused");
		}
		catch (ZLockingException e)
		{
		}
		// Only this addition fires; the refused setSource itself must not have produced any event.
		source.addElement(new ZList<ZModel>());

		assertEquals(1, events.size());
	}
}
