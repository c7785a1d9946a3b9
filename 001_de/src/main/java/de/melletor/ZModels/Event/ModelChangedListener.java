package de.melletor.ZModels.Event;

/**
 * 
 * <h4>Description</h4>
 * This interface work together with {@link ZModel}. It is used to 
 * demband changes of {@link ZModel}s.
 * <br>
 *
 * 
 *
 */
public interface ModelChangedListener
{
	/**
	 * This method is invoked if {@link ZModel} - which implementsr as well
	 * 'ModelChangedListener' - , has changed.
	 *
	 * @param e    Saves the information about the method, which called
	 *		this method. 
	 */
	public void modelChanged(ModelChangedEvent e);
}/* EOF ModelChangedListener*/
