package de.melletor.opint.persistent.views;

import org.w3c.dom.Document;

public class SwixmlContentEvent extends ViewLibraryEventListenerEvent {

    /** Identifies this class for being serializable */
    private static final long serialVersionUID = 1L;

    Document _doc;

    /**
     * @param eventSource
     *            the source of the event
     * @param name
     *            the view name
     * @param doc
     *            the document that was read
     */
    public SwixmlContentEvent(Object eventSource, String name, Document doc) {
        super(eventSource, name);
        // The document is held by reference next to the view name from the base event. setDocument
        // changes what every later getDocument call returns.
        this._doc = doc;
    }

    /**
     * @return Returns the doc.
     */
    public Document getDocument() {
        return _doc;
    }

    /**
     * @param doc
     *            The doc to set.
     */
    public void setDocument(Document doc) {
        this._doc = doc;
    }
}
