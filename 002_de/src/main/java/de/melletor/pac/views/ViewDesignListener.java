/*
 * Rewrites the title attribute of the ProcessNavigator view description as its content is read,
 * using the configured _title. It registers itself with the view library when run level 1 is
 * entered.
 */
package de.melletor.pac.views;

import de.melletor.opint.persistent.views.SwixmlContentEvent;
import de.melletor.opint.persistent.views.ViewLibraryEventListener;
import de.melletor.opint.persistent.views.ViewLibraryEventListenerEvent;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.pac.models.ProcessNavigator;
import de.melletor.zutil.startable.Startable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Listens to the creation of an ViewLibraryEventListenerEvent to modify the
 * values of the view.
 * 
 * Sets the configured title on the ProcessNavigator frame.
 */
public class ViewDesignListener implements ViewLibraryEventListener, Startable {

	/**
	 * Empty by default, so without setTitle the frame title is overwritten with an empty string.
	 */
	public String _title = "";

	public Log _logger = LogFactory.getLog(this.getClass());

	@Override
	public void contentRead(ViewLibraryEventListenerEvent event) {
		final String eventName = event.getName();
		// Only content read for ProcessNavigator and carried as a Swixml DOM is changed; all other
		// events are ignored.
		if (eventName.equals(ProcessNavigator.class.getName()) && event instanceof SwixmlContentEvent) {
			final SwixmlContentEvent sce = (SwixmlContentEvent) event;
			final Document doc = sce.getDocument();
			final Node frame = doc.getDocumentElement();
			final NamedNodeMap attributes = frame.getAttributes();
			if (attributes != null) {
				final Node title = attributes.getNamedItem("title");
				if (title != null) {
					// Changes the attribute in the event's DOM in place.
					title.setTextContent(_title);
				} else {
					_logger.warn("Missing attribute 'title' in ProcessNavigator frame.");
				}
			} else {
				_logger.warn("Missing attributes ProcessNavigator frame.");
			}
		}
	}

	@Override
	public void enterRunLevel(short level) throws Exception {
		// Only level 1 registers; other levels, and leaving any level, do nothing.
		switch (level) {
		case 1:
			ViewLibraryImpl.getInstance().registerListener(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void leaveRunLevel(short level) throws Exception {
	}

	public String getTitle() {
		return _title;
	}

	public void setTitle(String title) {
		this._title = title;
	}
	
	@Override
	public String toString() {
		return getClass().getSimpleName();
	}

}
