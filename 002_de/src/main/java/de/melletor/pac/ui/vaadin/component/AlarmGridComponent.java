/*
 * Displays alarms from the domain object manager in a grid with date, severity, set flag and
 * message columns, newest first. The constructor builds a DomainObjectContainer for the alarm type
 * and hands it to the base grid as its data source. It then adds the columns and a row style
 * generator. A private button handler makes the inherited clear-all button ask the manager to
 * remove alarms. The inherited pause button needs no extra work here.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.server.Page;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.renderers.DateRenderer;

import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.message.Alarm;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.binding.DomainObjectContainer;
import de.melletor.pac.ui.vaadin.generator.DomainObjectStyleGenerator;

import java.util.Locale;

public class AlarmGridComponent extends PausableClearableGrid<Alarm> {

	private static final long serialVersionUID = 1L;

	public static final String I18N_ALARM_TABLE_DATE_HEADING = "AlarmGridComponent.Date.Heading";
	public static final String I18N_ALARM_TABLE_SEVERITY_HEADING = "AlarmGridComponent.Severity.Heading";
	public static final String I18N_ALARM_TABLE_SET_HEADING = "AlarmGridComponent.Set.Heading";
	public static final String I18N_ALARM_TABLE_MESSAGE_HEADING = "AlarmGridComponent.Message.Heading";

	private final DomainObjectManager _domainObjectManager;

	public AlarmGridComponent(final DomainObjectManager domainObjectManager) {
		this._domainObjectManager = domainObjectManager;
		// Page.getCurrent() is only set while a Vaadin request is being handled, so this grid must
		// be built on a UI thread. The browser's locale is read once and used by the date
		// renderer.
		Locale locale = Page.getCurrent().getWebBrowser().getLocale();
		DomainObjectContainer<Alarm> container = new DomainObjectContainer<Alarm>(_domainObjectManager, Alarm.TYPE, this);
		// Sorting by date descending puts the newest alarm in the first row.
		container.setSortOrder(Alarm::getDate, SortDirection.DESCENDING);
		setContainerDataSource(container);
		// Without this handler, a click on the clear-all button would do nothing, because the base
		// grid only forwards clicks to a registered handler.
		registerButtonHandler(new MyDomainObjectGridButtonHandler());

		// The fixed widths are in pixels: 280 for the date, 100 for severity and 80 for the set
		// flag. The message column has expand ratio 1, so it takes whatever width is left.
		getGrid().addColumn(Alarm::getDate) //
			.setRenderer(new DateRenderer(locale)) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_ALARM_TABLE_DATE_HEADING)) //
			.setWidth(280d);
		getGrid().addColumn(Alarm::getSeverity) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_ALARM_TABLE_SEVERITY_HEADING)) //
			.setWidth(100d);
		getGrid().addColumn(Alarm::isSet) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_ALARM_TABLE_SET_HEADING)) //
			.setWidth(80d);
		getGrid().addColumn(Alarm::getMessage) //
			.setExpandRatio(1) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_ALARM_TABLE_MESSAGE_HEADING));
		// The style generator is given Alarm::isSet as the value it works from, so row styling
		// depends on whether the alarm is currently set.
		getGrid().setStyleGenerator(new DomainObjectStyleGenerator<>(Alarm::isSet));
	}

	/**
	 * Links the base grid's buttons to alarm-specific actions; it is the only handler this grid
	 * registers.
	 */
	private class MyDomainObjectGridButtonHandler implements PausableClearableGridButtonHandler {

		@Override
		public void pauseClicked() {
			// no logic needed
		}

		@Override
		public void clearAllClicked() {
			// Runs only from the clear-all button. It passes the alarm type and 0 to the manager,
			// which carries out the actual removal.
			_domainObjectManager.removeOldestDomainObjects(Alarm.TYPE, 0);
		}
	}
}
