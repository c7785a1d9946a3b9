/*
 * Adapts a wrapped list model so it can be used as a list model with its own identifier: element
 * count, element access and enumeration all go straight to the wrapped list. Change events from
 * the wrapped list are passed on to this adapter's own listeners. The adapter subscribes to the
 * wrapped list only while it has at least one listener of its own, and only when registration is
 * enabled. Subclasses can report failures through showError, which logs the text and opens a modal
 * error message.
 */
package de.melletor.pac.util;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZString;
import de.melletor.util.StackTracer;

import java.io.Serializable;
import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VMListListAdapter<T extends ZModel>
extends
ZComplexType
implements
Serializable,
ZListModel<T>,
ModelChangedListener {
	private static final long serialVersionUID = 1L;
	private transient ZModel _model;
	private transient ZListModel<T> _list;
	/**
	 * When false, the adapter never subscribes to or unsubscribes from the wrapped list, so
	 * listener changes leave the wrapped list untouched.
	 */
	transient boolean _register = true;
	private Log _log;

	public VMListListAdapter(
			ZModel model,
			ZListModel<T> list,
			boolean reg) {

		// The adapter takes over the identifier of the given model.
		super(model.getZIdentifier());
		_register = reg;
		_list = list;
		_model = model;
	}

	protected final ZModel getModel() {
		return _model;
	}

	public byte getModelType() {
		return ZModelTypes.zList;
	}

	@Override
	public void modelChanged(ModelChangedEvent e) {
		// Passes events from the wrapped list on to this adapter's listeners.
		fireModelChangedEvent(e);
	}

	public void modelChanged() {
		fireModelChangedEvent();
	}

	@Override
	public synchronized void removeModelChangedListener(ModelChangedListener listener) {
		super.removeModelChangedListener(listener);
		// Once the last own listener is gone, the adapter unsubscribes from the wrapped list and
		// stops passing on events that nobody would receive.
		if (!areModelChangedListenersRegistered()) {
			if (_register)
				_list.removeModelChangedListener(this);
		}
	}

	@Override
	public synchronized void addModelChangedListener(ModelChangedListener listener) {
		// Checked before adding, so the adapter subscribes to the wrapped list once, when its
		// first listener arrives, and not again for each further listener.
		boolean listening = areModelChangedListenersRegistered();
		super.addModelChangedListener(listener);
		if (!listening) {
			if (_register)
				_list.addModelChangedListener(this);
		}
	}

	public int getElementCount() {
		return _list.getElementCount();
	}

	public T getElementAt(int index)
	throws ArrayIndexOutOfBoundsException {
		return _list.getElementAt(index);
	}

	public Enumeration<T> elements() {
		return _list.elements();
	}

	protected final ZListModel<T> getListModel() {
		return _list;
	}


	protected void showError(
			ZMethodInvoker invoker,
			String text,
			Throwable t) {

		// Adds the stack trace text of the throwable below the message.
		showError(
				invoker,
				text + "\n" + StackTracer.getString(t));
	}

	protected void showError(
			ZMethodInvoker invoker,
			String text) {

		getLogger().info(text);
		new PacModalMessage(
				invoker,
				"Error",
				new ZString(text),
				3);
	}

	private Log getLogger() {
		// The logger is created on first use for the runtime class, so subclasses log under their
		// own name.
		if (_log == null) {
			_log = LogFactory.getLog(getClass());
		}
		return _log;
	}


}
