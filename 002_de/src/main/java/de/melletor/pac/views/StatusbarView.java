/*
 * Backs a status bar with a status line, a version label, a memory gauge and a garbage-collection
 * button. modelInitialize subscribes to the SystemLogEvents event group, so that each change
 * copies an event's time and message into the status text. It also registers a timer listener that
 * refreshes the memory gauge. modelCleanup removes both, so the two calls must be paired. The
 * gauge is also refreshed on each read and after each forced collection.
 */
package de.melletor.pac.views;

import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.ProcessAutomationController;
import de.melletor.pac.ZDate;
import de.melletor.pac.event.Event;
import de.melletor.pac.event.EventGroup;
import de.melletor.pac.resources.i18n.PacI18n;
import de.melletor.pac.util.ImageUtil;
import de.melletor.uiControl.Button;
import de.melletor.uiControl.ButtonBase;
import de.melletor.uiControl.UiAction;
import de.melletor.uiControl.UiAttribute;
import de.melletor.uiManager.ModelLifecycleAware;
import de.melletor.util.MemoryHelper;
import de.melletor.util.data.event.EventListener;
import de.melletor.util.timer.TimeEvent;
import de.melletor.util.timer.TimeEventListener;
import de.melletor.util.timer.Timer;
import de.melletor.zgui.models.ZProgressModel;

public class StatusbarView extends ZComposite implements ModelLifecycleAware {

	private static final String USED_MEMORY_TOOLTIP = "StatusbarView.UsedMemoryTooltip";
	private static final String TIMER_IDENTIFIER = "Statusbar";
	private static final long serialVersionUID = 1L;
	private static final String IMAGE_GC = "images/openicon/16x16/status/user-trash-full-2.png";
	private static final String TOOLTIP_RUN_GC = "VMProcessAutomationController.TOOLTIP_RUN_GC";

	private final ZString _statusText = new ZString("");
	private final ZString _version = new ZString("Version: ");
	private final Button _garbageCollectorButton = new Button();
	private final SystemEventListener _systemEventListener = new SystemEventListener();
	private final GCTimerListener _gcTimerListener = new GCTimerListener();
	private final EventGroup _eventGroup;
	private final ZProgressModel _progress;


	/**
	 * The event group is looked up here, so the process automation controller and its event
	 * manager must exist before this view is created.
	 */
	public StatusbarView() {
		super();
		_garbageCollectorButton.setOnAction(new CollectGarbageAction());
		_garbageCollectorButton.setIcon(ImageUtil.loadImageIcon(IMAGE_GC));
		_garbageCollectorButton.setTooltip(PacI18n.localize(TOOLTIP_RUN_GC));
		_progress = new ZProgressModel();
		_eventGroup = ProcessAutomationController.getProcessAutomationController().getEventManager()
				.getNamedEventGroup("SystemLogEvents");
	}

	/**
	 * The label always keeps the "Version: " prefix; setting abc shows "Version: abc".
	 */
	public void setVersion(String version) {
		_version.setStringValue("Version: " + version);
	}

	@UiAttribute
	public Button getAttrGCButton() {
		return _garbageCollectorButton;
	}
	
	@UiAttribute
	public ZString getStatusText() {
		return _statusText;
	}
	
	@UiAttribute
	public ZString getVersion() {
		return _version;
	}

	/**
	 * Reading this attribute recomputes the memory figures first, so each read shows current
	 * usage.
	 */
	@UiAttribute
	public ZProgressModel getAttrMemory() {
		updateMemory();
		return _progress;
	}
	
	@UiAction
	public void doMthdGC() {
		MemoryHelper.gcExtended();
		updateMemory();
	}

	/**
	 * The percentage is computed in long before the cast: 300 used of 1000 gives 30. The kB values
	 * use integer division, so 1500 shows as 1[kB].
	 */
	private void updateMemory() {
		final long totalSpace = MemoryHelper.getTotalSpace();
		final long usedSpace = MemoryHelper.getUsedSpace();
		final int percentage;
		percentage = (int) (100 * usedSpace / totalSpace);
		_progress.setScrollPosition(percentage);
		final String usedMemory = usedSpace / 1024 + "[kB] / " + totalSpace / 1024 + "[kB]";
		_progress.setText(usedMemory);
		_progress.setToolTipText(PacI18n.localize(USED_MEMORY_TOOLTIP, usedMemory, new ZDate().getDateTimeString(System.currentTimeMillis())));
	}

	private final class SystemEventListener implements ModelChangedListener {

		/**
		 * Called on every change to the group's event list. It shows the event at index 0, with
		 * its clock formatted as date and time.
		 */
		public void modelChanged(ModelChangedEvent event) {
			final Event lastEvent = _eventGroup.getEvent(0);
			_statusText.setStringValue(new ZDate().getDateTimeString(lastEvent.getClock()) + ": "
					+ lastEvent.getMessage().getStringValue());
		}

	}

	@Override
	public void modelCleanup() {
		_eventGroup.getAttrEventList().removeModelChangedListener(_systemEventListener);
		Timer.getDefaultTimer().removeListener(TIMER_IDENTIFIER, _gcTimerListener);
	}

	@Override
	public void modelInitialize() {
		_eventGroup.getAttrEventList().addModelChangedListener(_systemEventListener);
		// Registered under the name Statusbar with interval 60. modelCleanup removes it by the
		// same name and listener, so both must stay equal.
		Timer.getDefaultTimer().addListener(TIMER_IDENTIFIER, 60, _gcTimerListener);
	}

	private final class GCTimerListener implements TimeEventListener {

		/**
		 * Timer ticks only refresh the gauge; no collection is forced here.
		 */
		public void timeEventOccured(TimeEvent event) {
			updateMemory();
		}

	}

	/**
	 * Set as the button's action in the constructor, so a click runs the same path as the doMthdGC
	 * action.
	 */
	public class CollectGarbageAction implements EventListener<ButtonBase.ActionEvent> {

		@Override
		public void handle(ButtonBase.ActionEvent event) {
			doMthdGC();
		}
	}
}
