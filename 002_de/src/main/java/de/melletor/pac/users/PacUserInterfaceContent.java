/*
 * Mirrors an inner UserInterfaceContentImpl, created in the constructor, into a ZList. It listens
 * to the inner content, and each add (1) or remove (2) event updates that list and is then passed
 * on, with this object as the source, to its own listeners. Model add, remove and lookup calls go
 * straight to the inner content, so outside cleanup the list changes only through that callback.
 * It also tracks registered sessions, pruning invalid ones in hasValidSessionsRegistered, and
 * serves the list through an adapter in the NODE virtual-model context.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.util.VMListListAdapter;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceContentImpl;
import de.melletor.uiManager.UserInterfaceContentListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class PacUserInterfaceContent extends NamedViewableCopyableEditable
		implements UserInterfaceContentListener, UserInterfaceContent {
	private static final long serialVersionUID = 1L;
	private UserInterfaceContent _userInterfaceContent;
	/**
	 * Holds the models reported by the inner content, in the order the add events arrive;
	 * _contentListModel and the NODE adapter both wrap this same list.
	 */
	private ZList _content = new ZList(ZConstantString.getConstant("UserInterfaceContent"));
	private ZSingleSelectionListWrapper _contentListModel = new ZSingleSelectionListWrapper(_content);
	/**
	 * Returned as is by getRegisteredSessions, so callers see, and can change, the live vector.
	 */
	private Vector _sessions = new Vector();
	private VMListListAdapter _contentListAdapter = new VMListListAdapter(this, _content, true);
	/**
	 * Synchronized list; every access below also locks on it, so the copy in informListeners sees
	 * a consistent state.
	 */
	private List _listeners = Collections.synchronizedList(new ArrayList());

	protected PacUserInterfaceContent(String userInterfaceName) {
		super(userInterfaceName);
		_userInterfaceContent = new UserInterfaceContentImpl(userInterfaceName);
		// Listening to the inner content is what keeps _content in step with it.
		_userInterfaceContent.addListener(this);
	}

	public final UserInterfaceContent getUserInterfaceContent() {
		return _userInterfaceContent;
	}

	// ************************* Sessions
	// ***********************************************************************

	public final boolean hasValidSessionsRegistered() {
		// Iterates a copy because unregisterSession removes from _sessions inside the loop; for
		// [valid a, invalid b] it drops b and returns true, and for [invalid b] alone it returns
		// false.
		Vector copy = new Vector();
		copy.addAll(_sessions);
		Iterator iter = copy.iterator();
		while (iter.hasNext()) {
			Session session = (Session) iter.next();
			if (!session.isValid()) {
				logInfo("hasValidSessionsRegistered() ... " + session + " is no longer valid!");
				unregisterSession(session);
			} else {
				logInfo("hasValidSessionsRegistered() ... " + session + " is still valid!");
			}
		}
		logInfo("hasValidSessionsRegistered() ... empty =  " + _sessions.isEmpty() + "!");
		return !_sessions.isEmpty();
	}

	// ************************* Cleanup
	// ***********************************************************************

	public final void cleanup() {
		if (_userInterfaceContent == null)
			return;
		// Detaches first so that any events raised by the removals below no longer reach this
		// object; _content is then cleared in one step.
		_userInterfaceContent.removeListener(this);
		// Copied because each removeModel call changes the inner content's entry list.
		List models = new ArrayList(_userInterfaceContent.getModelEntries());
		logInfo("cleanup() " + models.size() + " models!");
		for (int index = 0; index < models.size(); index++) {
			ZModel model = (ZModel) ((ModelEntry) models.get(index)).getModel();
			model.removeModelChangedListener(null);
			_userInterfaceContent.removeModel(_userInterfaceContent.getModelId(model));
		}
		_content.removeAllElements();
	}

	public final void setUserInterfaceContent(UserInterfaceContent userInterfaceContent) {
		// Only swaps the reference; the listener registration made in the constructor stays on the
		// previous content.
		_userInterfaceContent = userInterfaceContent;
	}

	@Override
	public void userInterfaceContentAction(int action, UserInterfaceContent source, ModelEntry modelEntry) {
		// 1 = model added, 2 = model removed
		switch (action) {
		case 1:
			_content.addElement((ZModel) modelEntry.getModel());
			break;
		case 2:
			removeInternalElement((ZModel) modelEntry.getModel());
			break;
		}
		// Listeners hear every action code, including codes other than 1 and 2, after _content has
		// been updated, and they see this object as the source.
		informListeners(action, modelEntry);
	}

	private void informListeners(int action, ModelEntry modelEntry) {
		// Callbacks run on a snapshot taken under the lock, so a listener can add or remove
		// listeners while it is being notified.
		List listenersCopy = new ArrayList();
		synchronized (_listeners) {
			listenersCopy.addAll(_listeners);
		}
		Iterator iterator = listenersCopy.iterator();
		while (iterator.hasNext()) {
			UserInterfaceContentListener uIContentListener = (UserInterfaceContentListener) iterator.next();
			uIContentListener.userInterfaceContentAction(action, this, modelEntry);
		}
	}

	@Override
	public void addListener(UserInterfaceContentListener listener) {
		synchronized (_listeners) {
			_listeners.add(listener);
		}
	}

	private void removeInternalElement(ZModel model) {
		// Scans from the end and compares by identity, removing only the last occurrence: for [A,
		// B, A], removing A leaves [A, B], and an absent model changes nothing.
		int lastIndex = _content.getElementCount() - 1;
		for (int index = lastIndex; index >= 0; index--) {
			if (_content.getElementAt(index) == model) {
				logInfo("Model '" + model + "' removed from position: " + index + ", current size = "
						+ _content.getElementCount());
				_content.removeElementAt(index);
				return;
			}
		}
	}

	public ZModel getAttrUserInterfaceContent() {
		return _contentListModel;
	}

	public ZModel getAttrContent() {
		return _content;
	}

	public Vector getRegisteredSessions() {
		return _sessions;
	}

	public final void registerSession(Session session) {
		// Has no duplicate check; a session added twice stays registered after one unregister,
		// because Vector.remove drops only the first match.
		_sessions.add(session);
	}

	public final void unregisterSession(Session session) {
		_sessions.remove(session);
	}

	@Override
	protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return PacUserImpl.class;
		case 1:
			return VMListListAdapter.class;
		default:
			throw new IndexOutOfBoundsException();
		}

	}

	@Override
	protected int getNrOfVirtualModels() {
		return 2;
	}

	@Override
	protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
		switch (index) {
		case 0:
			return new ZModelUsage("STANDARD");
		case 1:
			return new ZModelUsage("NODE");
		default:
			throw new IndexOutOfBoundsException();
		}
	}

	@Override
	public ZModel getVirtualModel(ZModelContext zmc) {
		// The NODE context yields the adapter over _content; other contexts go to the superclass.
		if (zmc.getContext().equals("NODE"))
			return _contentListAdapter;
		return super.getVirtualModel(zmc);
	}

	@Override
	public void addModel(String modeExternalId, Object model, boolean allowMax) {
		// Delegates to the inner content; _content changes only if that content reports the
		// addition back through userInterfaceContentAction.
		_userInterfaceContent.addModel(modeExternalId, model, allowMax);
	}

	@Override
	public void removeModel(String modeExternalId) {
		logInfo("removeModel(" + modeExternalId + ") ...");
		_userInterfaceContent.removeModel(modeExternalId);
	}

	@Override
	public List getModelEntries() {
		return _userInterfaceContent.getModelEntries();
	}

	@Override
	public ModelEntry getModelEntry(String modeExternalId) {
		return _userInterfaceContent.getModelEntry(modeExternalId);
	}

	@Override
	public String getModelId(Object model) {
		return _userInterfaceContent.getModelId(model);
	}

	@Override
	public void removeListener(UserInterfaceContentListener listener) {
		synchronized (_listeners) {
			_listeners.remove(listener);
		}
	}

	@Override
	public void addModel(ModelEntry modelEntry) {
		_userInterfaceContent.addModel(modelEntry);
	}
}
