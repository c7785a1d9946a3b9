/*
 * Displays log messages in a grid with date, level and translated-text columns, newest first. The
 * data comes from a DomainObjectContainer for the message type. The inherited clear-all button is
 * hidden and no button handler is registered. The pause button still works, because the base grid
 * toggles container refresh on its own.
 */
package de.melletor.pac.ui.vaadin.component;

import com.vaadin.server.Page;
import com.vaadin.shared.data.sort.SortDirection;
import com.vaadin.ui.renderers.DateRenderer;

import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.message.Message;
import de.melletor.pac.resources.i18n.PacAllI18n;
import de.melletor.pac.ui.vaadin.binding.DomainObjectContainer;
import de.melletor.pac.ui.vaadin.converter.TranslationConverter;
import de.melletor.pac.ui.vaadin.generator.DomainObjectStyleGenerator;

import java.util.Locale;

public class MessageGridComponent extends PausableClearableGrid<Message> {

	private static final long serialVersionUID = 1L;

	public static final String I18N_MESSAGE_TABLE_DATE_HEADING = "MessageGridComponent.Date.Heading";
	public static final String I18N_MESSAGE_TABLE_LEVEL_HEADING = "MessageGridComponent.Level.Heading";
	public static final String I18N_MESSAGE_TABLE_MESSAGE_HEADING = "MessageGridComponent.Message.Heading";

	public MessageGridComponent(final DomainObjectManager domainObjectManager) {
		// Page.getCurrent() is only available during a Vaadin request, so construction must happen
		// on a UI thread.
		Locale locale = Page.getCurrent().getWebBrowser().getLocale();
		DomainObjectContainer<Message> container = new DomainObjectContainer<Message>(domainObjectManager, Message.TYPE, this);
		container.setSortOrder(Message::getDate, SortDirection.DESCENDING);
		setContainerDataSource(container);

		getGrid().addColumn(Message::getDate) //
			.setRenderer(new DateRenderer(locale)) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_MESSAGE_TABLE_DATE_HEADING)) //
			.setWidth(280d);
		getGrid().addColumn(Message::getLevelName) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_MESSAGE_TABLE_LEVEL_HEADING)) //
			.setWidth(80d);
		// The column value is the message key together with its replacements. TranslationConverter
		// turns that into the displayed text.
		getGrid().addColumn(Message::getKeyAndReplacements, new TranslationConverter()) //
			.setCaption(PacAllI18n.localize(this.getClass(), I18N_MESSAGE_TABLE_MESSAGE_HEADING)) //
			.setExpandRatio(1);
		// Rows are styled from the level name, so each level can get its own look.
		getGrid().setStyleGenerator(new DomainObjectStyleGenerator<>(Message::getLevelName));
		// Hiding is enough, because no handler is registered: a click would reach no clear-all
		// logic anyway.
		getClearAllButton().setVisible(false);
	}
}
