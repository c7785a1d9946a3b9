/*
 * Exercises ZList and the models built on it through public calls: each test builds small lists of
 * ZString, ZInteger or ZDouble elements under constant identifiers, changes them, and checks
 * either the fired ModelChangedEvents or the state seen through a wrapper. The wrappers, single
 * and multi selection, ZReference, TwoLevelListSelection and the tree selection over ZVirtualTree,
 * are attached to a list and then observe its later changes. Locking uses invoker(), which makes a
 * new ZMethodInvoker proxy on each call, so two calls give two distinct invokers. The last test
 * stores a nested list in a temporary ZPersDb and reads it back after reopening the database.
 */
package de.melletor.ZTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.Event.ListModelChangedEvent;
import de.melletor.ZModels.Event.MiscellaneousEvent;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Event.MiscellaneousEventImpl;
import de.melletor.ZTypes.TemporaryModels.DependentSelection.TwoLevelListSelection;
import de.melletor.ZTypes.VirtualModels.Standard.ZVirtualTree;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.client.ZPersObjectNamedReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;

/**
 * ZList: list changes with their change events, the selections and references over it, and a
 * zpers round trip.
 */
public class ZListTest
{
	@Test
	public void changesFireListEvents()
	{
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		final List<ModelChangedEvent> events = new ArrayList<ModelChangedEvent>();
		// The listener records events in firing order, and the indexes into events below depend on
		// that order.
		list.addModelChangedListener(new ModelChangedListener()
		{
			public void modelChanged(ModelChangedEvent e)
			{
				events.add(e);
			}
		});

		list.addElement(new ZString(ZConstantString.getConstant("A"), "a"));
		list.addElement(new ZInteger(ZConstantString.getConstant("B"), 2));
		list.insertElement(new ZString(ZConstantString.getConstant("C"), "c"), 0);
		// After adding A, adding B and inserting C at 0, the list is C, A, B; removing index 1
		// drops A and leaves C, B, so B ends at index 1.
		list.removeElementAt(1);

		assertEquals(2, list.getElementCount());
		assertEquals("C", list.getElementAt(0).getZIdentifier().getZID());
		assertEquals(1, list.indexOfKey(ZConstantString.getConstant("B")));
		// There is one event per change; events.get(0) belongs to the first add and is not
		// inspected.
		assertEquals(4, events.size());
		assertEquals(ListModelChangedEvent.typeAdd, ((ListModelChangedEvent) events.get(1)).getTypeList());
		assertEquals(1, ((ListModelChangedEvent) events.get(1)).getIndex());
		assertEquals(ListModelChangedEvent.typeInsert, ((ListModelChangedEvent) events.get(2)).getTypeList());
		assertEquals(ListModelChangedEvent.typeRemove, ((ListModelChangedEvent) events.get(3)).getTypeList());
		assertEquals(1, ((ListModelChangedEvent) events.get(3)).getIndex());
	}

	@Test
	public void selectionStaysOnItsElementWhenTheListChanges()
	{
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		ZString a = new ZString(ZConstantString.getConstant("A"), "a");
		ZString b = new ZString(ZConstantString.getConstant("B"), "b");
		list.addElement(a);
		list.addElement(b);
		list.addElement(new ZString(ZConstantString.getConstant("C"), "c"));
		ZSingleSelectionListWrapper<ZModel> selection = new ZSingleSelectionListWrapper<ZModel>(list);
		// A listener that does nothing is registered before the selection is set and the list is
		// changed.
		selection.addModelChangedListener(new ModelChangedListener()
		{
			public void modelChanged(ModelChangedEvent e)
			{
			}
		});
		// Index 1 selects b in the list a, b, c.
		selection.setSelection(1);

		// Removing a shifts b to index 0, and the wrapper still has to report b, not whatever now
		// sits at index 1.
		list.removeElementAt(0);
		assertSame(b, selection.getSelectedElement());
		// Inserting a again at 0 moves b back to index 1, and the selection again stays with b.
		list.insertElement(a, 0);
		assertSame(b, selection.getSelectedElement());
	}

	@Test
	public void referenceForwardsAMethodCallEventWithItsFields()
	{
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		ZReference reference = new ZReference(list);
		final List<ModelChangedEvent> events = new ArrayList<ModelChangedEvent>();
		reference.addModelChangedListener(new ModelChangedListener()
		{
			public void modelChanged(ModelChangedEvent e)
			{
				events.add(e);
			}
		});
		// The event has the list as its source and typeNeedInvoker as its type, and it carries a
		// method name and a target; firing it on the list lets the reference receive it and fire
		// it again.
		MiscellaneousEventImpl call = new MiscellaneousEventImpl(list, MiscellaneousEvent.typeNeedInvoker);
		call.setMethodName("disconnect");
		call.setTarget(list);
		list.fireModelChangedEvent(call);

		// The event the reference fires has the reference as its source, while type, method name
		// and target are taken over from the event the list fired.
		MiscellaneousEvent copy = (MiscellaneousEvent) events.get(0);
		assertSame(reference, copy.getSource());
		assertEquals(MiscellaneousEvent.typeNeedInvoker, copy.getType());
		assertEquals("disconnect", copy.getMethodName());
		assertSame(list, copy.getTarget());
	}

	@Test
	public void twoLevelSelectionFollowsTheSecondLevelList()
	{
		ZList<ZModel> inner = new ZList<ZModel>(ZConstantString.getConstant("Inner"));
		inner.addElement(new ZString(ZConstantString.getConstant("X"), "x"));
		ZString y = new ZString(ZConstantString.getConstant("Y"), "y");
		inner.addElement(y);
		ZList<ZModel> outer = new ZList<ZModel>(ZConstantString.getConstant("Outer"));
		outer.addElement(new ZString(ZConstantString.getConstant("Plain"), "plain"));
		// Element 1 of outer is itself a named single-selection wrapper over inner; element 0 is a
		// plain string.
		outer.addElement(new ZSingleSelectionListWrapper<ZModel>(ZConstantString.getConstant("Level2"), inner));
		TwoLevelListSelection selection = new TwoLevelListSelection(ZConstantString.getConstant("Two"), outer);

		((ZSingleSelectionListWrapper<?>) selection.getAttrSource()).setSelection(1);
		((ZSingleSelectionListWrapper<?>) ((ZReference) selection.getAttrDetail()).getAttrTarget()).setSelection(1);
		// Selecting index 1 of the source picks the Level2 wrapper, and the second cast reaches
		// that wrapper through the detail reference's target; selecting index 1 there picks y,
		// which the two-level selection then returns.
		assertSame(y, selection.getSelection());
	}

	@Test
	public void multiSelectionIsRefusedWhileAnotherInvokerHoldsTheLock() throws Exception
	{
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		list.addElement(new ZString(ZConstantString.getConstant("A"), "a"));
		list.addElement(new ZString(ZConstantString.getConstant("B"), "b"));
		ZMultiSelectionListWrapper<ZModel> selection = new ZMultiSelectionListWrapper<ZModel>(list);
		// Two separate proxies act as two different invokers: holder takes the lock and other
		// tries to write.
		ZMethodInvoker holder = invoker();
		ZMethodInvoker other = invoker();
		// Before any lock is taken, other may set the selection to index 0.
		selection.setNewSelections(other, new int[] { 0 });

		// Once holder has locked the model, a write by other must throw ZLockingException.
		selection.lockModel(holder);
		try
		{
			selection.setNewSelections(other, new int[] { 1 });
			fail("selection set while another invoker holds the lock");
		}
		catch (ZLockingException e)
		{
		}
		// The refused write left the earlier selection of index 0 in place.
		assertEquals(0, selection.getSelections()[0]);
	}

	@Test
	public void treeSelectionsOfTheSameNodesAreEqual()
	{
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		ZString a = new ZString(ZConstantString.getConstant("A"), "a");
		list.addElement(a);
		ZVirtualTree tree = new ZVirtualTree(list);
		// These are two independent wrappers over the same tree, and each is given a selection of
		// the same node a.
		ZMultiSelectionTreeWrapper one = new ZMultiSelectionTreeWrapper(tree);
		ZMultiSelectionTreeWrapper two = new ZMultiSelectionTreeWrapper(tree);
		one.setSelections(new ZModel[] { a });
		two.setSelections(new ZModel[] { a });
		// contentEquals holds for two distinct wrapper objects whose selections name the same
		// node.
		assertTrue(one.contentEquals(two));
	}

	private static ZMethodInvoker invoker()
	{
		// The handler answers each call with null; the proxies serve only as distinct invoker
		// identities.
		return (ZMethodInvoker) Proxy.newProxyInstance(ZMethodInvoker.class.getClassLoader(),
				new Class<?>[] { ZMethodInvoker.class }, (proxy, method, args) -> null);
	}

	@Test
	public void storedInZPersAndReadBackEqual() throws Exception
	{
		File dir = Files.createTempDirectory("zlist").toFile();
		ZList<ZModel> list = new ZList<ZModel>(ZConstantString.getConstant("Lots"));
		list.addElement(new ZString(ZConstantString.getConstant("A"), "a"));
		list.addElement(new ZDouble(ZConstantString.getConstant("B"), 2.5));
		ZList<ZModel> inner = new ZList<ZModel>(ZConstantString.getConstant("Inner"));
		inner.addElement(new ZInteger(ZConstantString.getConstant("C"), 3));
		list.addElement(inner);

		// The list, with a ZDouble and a nested ZList among its elements, is stored under the name
		// Lots inside a session.
		ZPersDb.openDb(dir.getPath(), "zlist", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		// The boolean from requireSession is handed to confirmIfTrue, which pairs each session
		// start with its confirmation.
		boolean mySession = ZPersSessionHelper.requireSession();
		new ZPersObjectNamedReference("Lots").setObject(list);
		ZPersSessionHelper.confirmIfTrue(mySession);
		// Closing and reopening the database makes the read below come from storage rather than
		// from the object just written.
		ZPersDb.closeDb();

		ZPersDb.openDb(dir.getPath(), "zlist", false, false, ZPersDb.RECOVERY_LEVEL_TRANSACTION_RECOVERY, false);
		try
		{
			mySession = ZPersSessionHelper.requireSession();
			ZModel read = (ZModel) new ZPersObjectNamedReference("Lots").getObject();
			ZPersSessionHelper.confirmIfTrue(mySession);
			// The object read back is a different instance, a ZList with equal content and all
			// three top-level elements.
			assertNotSame(list, read);
			assertTrue(read instanceof ZList);
			assertTrue(list.contentEquals(read));
			assertEquals(3, ((ZList<?>) read).getElementCount());
		}
		finally
		{
			ZPersDb.closeDb();
		}
	}
}
