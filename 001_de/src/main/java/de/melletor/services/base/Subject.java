package de.melletor.services.base;

/**
 * A Subject represents the interface against the world. It is used to 
 * implement a client-server communication channel (eg. notifications or
 * client calls) and has only a name. 
 */
public interface Subject {

	/**
	 * The subject name must be unique for each service.
	 * 
	 * @return the name of this subject.
	 */
	public String getName();

	/**
	 * Initializes the subject. Any subject or reference initialization can
	 * be done here. 
	 * 
	 * @throws ServiceException
	 */
	public void initialize() throws ServiceException;

	/**
	 * Destroys the subject. Any subject related resources can be removed here.
	 * 
	 * @throws ServiceException
	 */
	public void terminate() throws ServiceException;

}
