package de.melletor.ZModels.Event;

import de.melletor.ZModels.ZModel;

/**
 * 
 * <h4>Description</h4>
 *
 * This event-interface can be used for all Zso models. The usage of <code>ModelChangedEvent</code> differs
 * from model to model. This is because each model has it's own characteristics. 
 * 
 * 
 *
 */
public interface ModelChangedEvent
{
	/**
	 *  The source object, the event occurs on.
	 */
	public ZModel getSource();
	
	
		
	
    /**
     * This method allows to use a TemplateView: returns a new instance of the
     * same event, but with a new source. You need to get a TemplateView and a 
     * new source (to display its properties) and the event should still be 
     * valid (e.g. {@link ListModelChangedEvent}). The properly encapsulated
     * Event could reflect the state of the new event and the old source at the
     * time of the creation. It is not correct, because it was not prepared by
     * the old source.
     * <br />
     * In some cases, it might be as well possible to return <code>this</code>.
     * @param source new source of this event/listener
     * @return a new event, with some of the content of this event, but a new 
     * source. If overriding this method, you need to be sure, that you are
     * ready to backup the event context completely from the old owner to the new.
     * If you are not 100% sure, move the event to a frozen state and construct a
     * new one with the content you needed to backup, typically a reference to
     * the event itself.
     */
    public ModelChangedEvent getCopy( ZModel source );
}/*ModelChangedEvent*/
