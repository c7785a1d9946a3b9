package de.melletor.ZModels.Event;

/**
 * This Listener waits for Events of the type NodeChangedEvents.
 * They will be used to Bild or rebild models.
 * This Listener will be necessary by: ZCompositeMutableTreeNode
 * 
 *
 */
public interface NodeChangedListener
{
	/**
	 * The type on the event is a bit set, so more than one of add, update and remove can arrive
	 * together.
	 */
	public void nodeChanged(NodeChangedEvent event);
}
