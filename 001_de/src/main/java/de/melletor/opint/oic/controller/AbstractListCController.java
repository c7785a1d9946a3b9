/*
 * Mirrors a server-side list in a ListView and keeps one child controller per filled element.
 * Server instructions arriving through vinstruct open, remove, replace or fill intervals of
 * elements, while instruct answers clear, reset and visible-range requests with the currently
 * displayed range. The children sit in getIcs() sorted by list position, which each child stores
 * as an Integer child description; the position is shifted whenever elements are inserted or
 * removed in front of it. Structural changes hold the getIcs() lock and change the view on the
 * Swing thread; inserts first open empty containers with insertSpaceAt and only then let
 * fillInterval create controllers. Selection and scroll changes are reported by short-lived
 * threads that wait 50 ms, so a newer change stops and replaces the pending one.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.instructions.c2s.SInstr_List;
import de.melletor.opint.instructions.c2s.SInstruction;
import de.melletor.opint.instructions.s2c.CInstr_List;
import de.melletor.opint.instructions.s2c.CInstruction;
import de.melletor.opint.oic.ClientKernel;
import de.melletor.opint.oic.exchange.Range;
import de.melletor.opint.oic.factories.ControllerFactory;
import de.melletor.opint.oic.viewcontainer.ViewContainer;
import de.melletor.opint.oic.viewevents.ViewSelectionListener;
import de.melletor.opint.oic.viewinterfaces.ListView;
import de.melletor.opint.oic.viewinterfaces.View;
import de.melletor.opint.oic.views.event.ViewEvent;
import de.melletor.opint.oic.views.underlayer.ListUnderlayer;
import de.melletor.opint.shadows.Sh;
import de.melletor.opint.shadows.ShList;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractListCController extends MultipleCController
		implements ViewSelectionListener, ListUnderlayer {

	// private for preventing performing viewSelectionChanged part
	private volatile boolean _ignoreSelection = false;

	private final static Log _logger = LogFactory.getLog(AbstractListCController.class);

	public AbstractListCController(ClientKernel _kernel) {
		super(_kernel);
		modelId = "List";
	}

	/**
	 * dummy
	 **/
	@Override
	public void createInnerCContrs() {
	}

	/**
	 * dummy, must not be used
	 **/
	@Deprecated
	final protected void insertInnerClients(ShList sh, int pos) {
	}

	final protected void insertInterval(ShList sh, int pos) {
	}

	/**
	 * create controllers and views for the elements of the given interval
	 * shadow, starting at list position pos
	 **/
	protected void fillInterval(ShList sh, int pos) {
		final int count = sh.getSize();
		logDebug(" filling interval of size:" + count + " at:" + pos);
		debug_printIcs();
		List<CController> ics = getIcs();
		int icsCount = ics.size();
		logDebug(" current count of elements is " + icsCount);
		// find insertion index for child controller List
		int icIndex = icsCount;
		// Finds the first child whose position is at or after pos, so the new children go in front
		// of it and the list stays sorted by position; if none qualifies they are appended.
		// Example: children at positions 0, 1 and 5 with pos 2 give icIndex 2.
		for (int i = 0; i < icsCount; i++) {
			CController ic = ics.get(i);
			if (((Integer) ic.getChildDescription()).intValue() >= pos) {
				icIndex = i;
				break;
			}
		}
		if (!isAlive())
			return;
		final ListView lv = (ListView) getView();
		// Large changes are wrapped in listChangeStart and listChangeEnd so the view repaints
		// once; the finally block repeats the same test, so the end call is paired with the start
		// even when the loop returns early or throws.
		if (isBigListChange(pos, count))
			lv.listChangeStart();
		try {
			int posIndex = pos;
			for (int i = 0; i < count; i++) {
				if (!isAlive())
					return;
				Sh innerSh = sh.getElementAt(i);
				// Each element shadow gets a controller created for its own type. It is inserted
				// at icIndex, which then advances, so consecutive elements keep their order; its
				// position is posIndex, e.g. pos 4 with three elements gives 4, 5 and 6.
				CController ic = ControllerFactory.create(innerSh.getType(), kernel);
				ics.add(icIndex++, ic);
				ic.setShadow(innerSh);
				ic.createInnerCContrs();
				ic.setChildDescription(new Integer(posIndex));
				ic.setParentContr(this);
				// The container is looked up at posIndex, not created; for inserts and replaces,
				// insertSpaceAt has opened these containers before this method runs.
				ViewContainer vc = lv.getViewContainerAt(posIndex);
				lv.setViewContainerName(posIndex, innerSh.getModelId());
				if (innerSh.getContainerProperties() != null) {
					lv.setViewContainerProperties(posIndex, innerSh.getContainerProperties());
				}
				// The child's view is placed into the container only after its shadow, inner
				// controllers, position and parent are set.
				ic.setViewContainer(vc);
				ic.insertView(vc);
				posIndex++;
			}
			debug_printIcs();
		} finally {
			if (isBigListChange(pos, count))
				lv.listChangeEnd();
		}
	}

	/**
	 * True for twelve or more elements, or for more than three elements starting at position 0;
	 * e.g. pos 0 with count 4 is big, pos 5 with count 4 is not.
	 */
	private boolean isBigListChange(int pos, int count) {
		return count >= BIGLISTCHANGE || (pos == 0 && count > 3);
	}

	/**
	 * Answers synchronous server requests, and each path returns an SInstr_List. Any Throwable
	 * becomes RET_OP_ERROR, with the full stack trace as error details.
	 */
	@Override
	protected synchronized SInstruction instruct(CInstruction _instr) {
		CInstr_List instr = (CInstr_List) _instr;
		_logger.debug(debug_me() + "received " + _instr);
		SInstr_List res;
		try {
			switch (instr.getOperation()) {
			case CInstr_List.OPR_CLEAR:
				synchronized (getIcs()) {
					_logger.debug(debug_me() + " OP_CLEAR");
					if (!isAlive()) {
						res = new SInstr_List();
						res.setOperation((byte) -11);
						return res;
					}
					// The displayed range is read before the elements are removed, so the reply
					// reports what was visible before clearing.
					ListView lv = (ListView) getView();
					res = new SInstr_List();
					res.setOperation(SInstr_List.OP_DISPL_RANGE);
					res.universal = new int[2];
					res.universal[0] = lv.getDisplayedRange().getMin();
					res.universal[1] = lv.getDisplayedRange().getMax();
					lv.removeAllElements();
					dismantleAllIcs();
					removeAllIcs();
					return res;
				}
			case CInstr_List.OPR_RESET:
				// Events are off while elements are removed, the size is reset and the selection
				// is set, so performViewEvent ignores those changes. They are switched on again
				// before scrolling.
				setEventsEnabled(false);
				_logger.debug(debug_me() + " RESET");
				synchronized (getIcs()) {
					ListView lv = (ListView) getView();
					if (getView() == null) {
						_logger.debug(debug_me() + " RESET LIST received but list view already destroyed ");
						res = new SInstr_List();
						res.setOperation(SInstr_List.RET_OP_ERROR);
						res.setErrorDetails("RESET LIST received but list view already destroyed");
						return res;
					}

					_logger.debug(debug_me() + " RESET LIST " + lv);
					Range displayedRange = lv.getDisplayedRange();
					_logger.debug(debug_me() + " Displayed Range " + lv.getDisplayedRange());
					// Kept so that an offset of -1 scrolls back to the first index that was shown
					// before the reset.
					int firstIndex = (displayedRange.getMin());
					lv.removeAllElements();
					dismantleAllIcs();
					removeAllIcs();
					ShList sh = instr.getShList();
					// Only the total size is taken from the shadow here; no element controllers
					// are created in this step.
					lv.resetSize(sh.getMSize());

					lv.setSelectedIndices(instr.getSelIndices());
					setEventsEnabled(true);

					lv.scrollTo(instr.getOffset() == -1 ? firstIndex : instr.getOffset());

					res = new SInstr_List();
					res.setOperation(SInstr_List.OP_DISPL_RANGE);
					res.universal = new int[2];
					res.universal[0] = lv.getDisplayedRange().getMin();
					res.universal[1] = lv.getDisplayedRange().getMax();
					if (isInfoEnabled()) {
						logInfo(" reset view, " + "size=" + sh.getMSize() + "; scrolling to:" + instr.getOffset()
								+ " /return vis.range:" + res.universal[0] + "," + res.universal[1]);
						if (instr.getSelIndices() != null) {
							logInfo(" reset view, sel length=" + instr.getSelIndices().length);
						} else {
							logInfo(" reset view, sel length=" + instr.getSelIndices());
						}
					}
					return res;
				}
			case CInstr_List.OPR_GET_VISIBLERANGE:
				_logger.debug(debug_me() + " OP_GET_VISIBLERANGE");
				if (!isAlive()) {
					res = new SInstr_List();
					res.setOperation((byte) -11);
					return res;
				} else {
					ListView lv = (ListView) getView();
					res = new SInstr_List();
					res.setOperation(SInstr_List.OP_DISPL_RANGE);
					res.universal = new int[2];
					res.universal[0] = lv.getDisplayedRange().getMin();
					res.universal[1] = lv.getDisplayedRange().getMax();
					_logger.debug(debug_me() + " returning visible range:" + res.universal[0] + ","
							+ res.universal[1]);
					return res;
				}
			}
			// Reached only by operations not handled above, because every case returns.
			logError("ERROR: unknown operation for return instruction:" + instr.getOperation());
			res = new SInstr_List();
			res.setOperation(SInstr_List.RET_OP_UNKNOWN);
			return res;
		} catch (Throwable th) {
			res = new SInstr_List();
			res.setOperation(SInstr_List.RET_OP_ERROR);
			th.printStackTrace();
			StringWriter sr = new StringWriter();
			th.printStackTrace(new PrintWriter(sr));
			String toWrite = sr.toString();
			res.setErrorDetails(toWrite);
			logError("ERROR: error while processing operation " + instr.getOperation() + " error " + toWrite);
			return res;
		}
	}

	// CONTROLLER/VIEW INTERFACE
	@Override
	public void performViewEvent(ViewEvent ev) {
		_logger.trace("View event received " + ev);
		if (!isAlive())
			return;
		if (!isEventsEnabled())
			return;
		// Only range changes are acted on. Any pending display-changed thread is stopped and a new
		// one started, so a burst of scroll events normally ends in one report of the final range.
		synchronized (viewEventMonitor) {
			switch (ev.getType()) {
			case ViewEvent.T_LIST_RANGECHANGED:
				if (isDebugEnabled())
					logDebug(" notice DisplayChangedEvent");
				if (th_displayChanged != null) {
					th_displayChanged.doStop();
					if (isDebugEnabled())
						logDebug("stopped thread");
				}
				th_displayChanged = new Th_DisplayChanged();
				if (isDebugEnabled())
					logDebug("starting new display changed thread");
				th_displayChanged.start();
				break;
			default:
				break;
			}
		}
	}

	public int getElementCount() {
		// Reports the model size held by the list shadow, not the number of child controllers.
		ShList sh = (ShList) shadow;
		return sh.getMSize();
	}

	@Override
	public ViewContainer getInnerViewContainer(Object key) {
		return null;
	}

	/**
	 * Opens count empty containers at pos and moves the positions of children at or after pos up
	 * by count, without creating controllers. Example: children at 2 and 3 with pos 2 and count 2
	 * move to 4 and 5.
	 */
	private void insertSpaceAt(int pos, int count) {
		ListView lv = (ListView) getView();
		if (isDebugEnabled())
			logDebug(" inserting space at:" + pos + " of length:" + count);
		for (int i = 0; i < count; i++) {
			if (!isAlive())
				return;
			lv.insertContainerAt(pos + i);
		}

		// ICs verschieben
		if (!isAlive())
			return;
		List<CController> ics = getIcs();
		int icsCount = ics.size();

		// find insertion index for child controller List
		int icIndex = icsCount;
		for (int i = 0; i < icsCount; i++) {
			CController ic = ics.get(i);
			if (((Integer) ic.getChildDescription()).intValue() >= pos) {
				icIndex = i;
				break;
			}
		}
		// alte ses verschieben
		if (!isAlive())
			return;
		for (int i = icIndex; i < icsCount; i++) {
			CController ic = ics.get(i);
			ic.setChildDescription(new Integer(((Integer) ic.getChildDescription()).intValue() + count));
		}
	}

	/**
	 * Deletes count containers starting at pos, kills and drops the children whose positions lie
	 * in [pos, pos+count), and moves later children down by count.
	 */
	private void removeElementsAt(int pos, int count) {
		if (!isAlive())
			return;
		_logger.debug(debug_me() + " deleting:" + count + " elements at:" + pos);
		debug_printIcs();
		final ListView lv = (ListView) getView();
		if (isBigListChange(pos, count))
			lv.listChangeStart();
		try {
			int posIndex = pos;
			for (int i = 0; i < count; i++) {
				// Deleting at the same index count times removes consecutive containers, since
				// each deletion moves the following ones up.
				lv.deleteContainerAt(posIndex);
			}
			// ICs removen

			List<CController> ics = getIcs();
			int icsCount = ics.size();

			// find insertion index for child controller List
			int icIndex = icsCount;
			for (int i = 0; i < icsCount; i++) {
				CController ic = ics.get(i);
				if (((Integer) ic.getChildDescription()).intValue() >= posIndex) {
					icIndex = i;
					break;
				}
			}

			// alte ses verschieben
			if (!isAlive())
				return;
			if (isTraceEnabled())
				logTrace(" remove ics,icIndex=" + icIndex);
			// Example: pos 2 and count 3 give lim 5, so children at 2, 3 and 4 are killed and a
			// child at 6 becomes 3. After a removal, i and icsCount are decremented so the child
			// that moved into index i is not skipped.
			int lim = posIndex + count;
			for (int i = icIndex; i < icsCount; i++) {
				CController ic = ics.get(i);
				int cd = ((Integer) (ic.getChildDescription())).intValue();
				if (cd < lim) {
					ic.kill();
					ics.remove(i);
					i--;
					icsCount--;
				} else {
					ic.setChildDescription(new Integer(cd - count));
				}
			}
		} finally {
			if (isBigListChange(pos, count))
				lv.listChangeEnd();
		}
		_logger.debug(debug_me() + " after deleting:" + count + " elements at:" + pos);
		debug_printIcs();
	}

	@Override
	public void setView_afterInsert(View v) {
		super.setView_afterInsert(v);
		ShList sh = (ShList) shadow;
		ListView lv = (ListView) v;
		if (isDebugEnabled())
			logDebug("setView_afterInsert: resetting view size to model size:" + sh.getMSize());
		lv.resetSize(sh.getMSize());
		switch (sh.getSelMode()) {
		case ShList.SEL_NONE:
			lv.setSelectionMode(ListView.SEL_NONE);
			lv.setSelectedIndices(null);
			break;
		case ShList.SEL_SINGLE:
			lv.setSelectionMode(ListView.SEL_SINGLE);
			lv.setSelectedIndices(sh.getSelection());
			break;
		case ShList.SEL_SINGLE_INT:
			lv.setSelectionMode(ListView.SEL_SINGLE_INT);
			lv.setSelectedIndices(sh.getSelection());
			break;
		case ShList.SEL_MULTIPLE_INT:
			lv.setSelectionMode(ListView.SEL_MULTIPLE_INT);
			lv.setSelectedIndices(sh.getSelection());
			break;
		default:
			logError("ERROR:" + debug_me() + "unknown selection mode:" + sh.getSelMode());
			break;
		}
		if (sh.getEnabledState() != null && sh.getEnabledState().length > 0) {
			lv.setEnabledState(sh.getEnabledState());
		}

		if (isDebugEnabled())
			logDebug("setView_afterInsert: settig view visible");
		lv.setVisible(true);
	}

	// /////////////////// view selection changed////////////////////

	@Override
	public void viewSelectionChanged() {
		_logger.info(debug_me() + "view selection changed");
		// Skipped while _ignoreSelection is set during removals, so containers vanishing from the
		// view are not sent as user selection changes.
		if (!_ignoreSelection)
			callServerWhen_selectionNotAdjusting();
		_logger.info(debug_me() + "return viewSelectionChanged()");
	}

	@Override
	public void closeRequest(int index) {
		SInstr_List instr = new SInstr_List();
		ListView lv = (ListView) getView();
		if (lv != null) {
			instr.setOperation(SInstr_List.OP_CLOSE_REQUEST);
			instr.universal = new int[] { index };
			logInfo("closeRequest called with index " + index);
			sendBlockingSInstruction(instr);
		}
	}

	// //////selectionThread-call////////////

	private void callServerWhen_selectionNotAdjusting() {
		if (!isAlive())
			return;
		// Locks the controller, the same monitor used by instruct and kill. Any pending selection
		// thread is stopped before a new one starts, so normally only the latest selection reaches
		// the server.
		synchronized (this) {
			if (th_selection != null) {
				th_selection.doStop();
				if (isDebugEnabled())
					logDebug("stopped thread");
			}
			th_selection = new Th_Selection();
			if (isDebugEnabled())
				logDebug("starting new thread");
			th_selection.start();
		}
	}

	// //////selectionThread////////////
	private class Th_Selection extends Thread {
		/**
		 * Checked after the pause and again just before sending; doStop only sets this flag and
		 * does not interrupt the sleep.
		 */
		private AtomicBoolean _stopped = new AtomicBoolean(false);

		public Th_Selection() {
			this.setName("SelectionChange");
		}

		@Override
		public void run() {
			_logger.debug(debug_me() + "starting Th_selection");
			try {
				// The 50 ms pause lets a newer change stop this thread; an interrupt only ends the
				// wait early.
				sleep(50);
			} catch (InterruptedException e) {
			}
			if (_stopped.get())
				return;
			ListView lv = (ListView) getView();
			if (lv != null) {
				SInstr_List instr = new SInstr_List();
				instr.setOperation(SInstr_List.OP_SEL_CHANGED);
				// The selection is read when the thread runs, not when the event fired, so it
				// reflects the view's state after the pause.
				instr.universal = lv.getSelectedIndices();
				logInfo("selThread:calling server with selection change");
				if (_stopped.get())
					return;
				sendBlockingSInstruction(instr);
			} else
				logInfo(" selection change, but view is null, probably killed");
		}

		public void doStop() {
			_stopped.set(true);
		}
	}

	// ////displaychangedThread////////////
	private class Th_DisplayChanged extends Thread {
		private AtomicBoolean _stopped = new AtomicBoolean(false);

		public Th_DisplayChanged() {
			this.setName("DisplayChange");
		}

		@Override
		public void run() {
			try {
				sleep(50);
			} catch (InterruptedException e) {
			}
			if (_stopped.get())
				return;
			int[] interval = new int[2];
			ListView lv = ((ListView) (getView()));
			if (lv != null) {
				// A null range or null view means nothing is sent; the case is only logged.
				Range r = lv.getDisplayedRange();
				if (r != null) {
					interval[0] = r.getMin();
					interval[1] = r.getMax();
					_logger.debug(debug_me() + "displayChangedThread:calling server with display change:"
							+ interval[0] + "," + interval[1]);
					SInstr_List instr = new SInstr_List();
					instr.setOperation(SInstr_List.OP_DISPL_CHANGED);
					instr.universal = interval;
					if (_stopped.get())
						return;
					sendBlockingSInstruction(instr);
				} else {
					_logger.debug(debug_me()
							+ " display range change, but view has displayed range null, probably killed. View="
							+ lv);
				}
			} else {
				_logger.debug(debug_me() + " display range change, but view is null, probably killed");
			}
		}

		public void doStop() {
			_stopped.set(true);
		}
	}

	@Override
	protected synchronized void kill() {
		// Flags both pending threads as stopped before the base kill, so a thread still in its
		// pause sends nothing.
		if (th_selection != null)
			th_selection.doStop();
		if (th_displayChanged != null)
			th_displayChanged.doStop();
		super.kill();
	}

	/**
	 * Applies asynchronous list instructions. View changes run on the Swing thread through
	 * invokeAndWait; for inserts and replaces, fillInterval then runs on the calling thread under
	 * the getIcs() lock. An interrupt or failure inside invokeAndWait is printed, and the
	 * instruction goes on.
	 */
	@Override
	public void vinstruct(CInstruction _instr) {
		super.vinstruct(_instr);
		if (_instr.getType() == CInstruction.T_LIST) {
			final CInstr_List instr = (CInstr_List) _instr;
			logInfo("start performing list instruction with offset " + instr.getOffset() + " size "
					+ instr.getCount() + " operation " + instr.getOperation());
			switch (instr.getOperation()) {
			case CInstr_List.OP_SET_SELECTION:
				try {
					SwingUtilities.invokeAndWait(new Runnable() {

						@Override
						public void run() {
							ListView lv = ((ListView) (getView()));

							if (lv != null) {
								_logger.info(debug_me() + "setting sel index to:"
										+ (instr.getSelIndices() != null && instr.getSelIndices().length > 0
												? instr.getSelIndices()[0] : "null"));
								lv.setSelectedIndices(instr.getSelIndices());
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				break;
			case CInstr_List.OP_REMOVE_ELEMENTS_AT:
				logInfo("performing OP_REMOVE_ELEMENTS_AT for interval size " + instr.getCount());
				_logger.info(debug_me() + "removing:" + instr.getCount() + " elements at offset:" + instr.getOffset());
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							synchronized (getIcs()) {
								// Set only around the removal, so selection events fired by the
								// view while containers are deleted are ignored.
								_ignoreSelection = true;
								removeElementsAt(instr.getOffset(), instr.getCount());
								_ignoreSelection = false;
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

				break;
			case CInstr_List.OP_INSERT_ELEMENTS_AT:
				logInfo("performing OP_INSERT_ELEMENTS_AT for interval size " + instr.getCount());
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							synchronized (getIcs()) {
								insertSpaceAt(instr.getOffset(), instr.getCount());
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				// Runs after invokeAndWait has returned, so the containers opened by insertSpaceAt
				// already exist.
				synchronized (getIcs()) {
					ShList intervalShadow = instr.getShList();
					fillInterval(intervalShadow, instr.getOffset());
				}
				break;
			case CInstr_List.OP_FILL_INTERVAL:
				synchronized (getIcs()) {
					ShList sh = instr.getShList();
					fillInterval(sh, instr.getOffset());
				}
				break;
			case CInstr_List.OP_REPLACE_ELEMENTS_AT:
				logInfo("performing OP_REPLACE_ELEMENTS_AT for interval size " + instr.getCount());
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							synchronized (getIcs()) {
								ListView lv = ((ListView) (getView()));
								// The selection is saved before the interval is removed and
								// reopened and set again afterwards. Position and count are the
								// same, so the replaced range keeps the indices that were selected
								// before.
								int[] selectedIndices = lv.getSelectedIndices();
								removeElementsAt(instr.getOffset(), instr.getCount());
								insertSpaceAt(instr.getOffset(), instr.getCount());
								lv.setSelectedIndices(selectedIndices);
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				synchronized (getIcs()) {
					ShList intervalShadow = instr.getShList();
					fillInterval(intervalShadow, instr.getOffset());
				}
				break;

			}
			_logger.info(debug_me() + "end performing instr " + _instr + " with offset " + instr.getOffset() + " size "
					+ instr.getCount() + " operation " + instr.getOperation());
		} else {
			_logger.debug(debug_me() + " CInstruction has not list type:" + _instr);
		}
	}

	/**
	 * bigger changes trigger not immediate view repaint after each instruction,
	 * but a repaint after all elements were completely treated
	 **/
	private final static int BIGLISTCHANGE = 12;

	/**
	 * Serializes performViewEvent so display-changed threads are replaced one at a time; this is
	 * separate from the controller lock used for selection threads.
	 */
	private final Object viewEventMonitor = new Object();

	/**
	 * Pending selection thread, replaced under the controller's lock and stopped by kill.
	 */
	private Th_Selection th_selection;

	/**
	 * Pending display-changed thread, replaced under viewEventMonitor and stopped by kill.
	 */
	private Th_DisplayChanged th_displayChanged;

	/**
	 * Logs through logError, placing the view and the child list between start and end markers.
	 */
	protected void debug_printState() {
		logError(" START status print");
		logError(" view=" + getView());
		debug_printIcs();
		logError(" END status print");
	}
}
