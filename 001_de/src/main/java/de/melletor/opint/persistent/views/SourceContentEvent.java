package de.melletor.opint.persistent.views;

public class SourceContentEvent extends ViewLibraryEventListenerEvent {

    /** Identifies this class for being serializable */
    private static final long serialVersionUID = 1L;

    String _content;

    /**
     * @param eventSource
     *            the source of the event
     * @param name
     *            the view name
     * @param content
     *            the view definition text that was read
     */
    public SourceContentEvent(Object eventSource, String name, String content) {
        super(eventSource, name);
        this._content = content;
    }

    /**
     * @return Returns the content.
     */
    public String getContent() {
        return _content;
    }

    /**
     * @param content
     *            The content to set.
     */
    public void setContent(String content) {
        this._content = content;
    }
}
