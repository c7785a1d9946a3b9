package de.melletor.ZModels;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.properties.ZObjectProperties;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataOutput;
import java.io.IOException;

/**
 * auf jeder Ebene muss sowohl UserEditable als auch ClassEditable geprüft werden !!!
 *
 * @see de.melletor.ZModels.ZModelTypes
 */
public interface ZModel extends ZPersObjectInterface{

	public ZIdentifierModel getZIdentifier();

	/**
	 * The invoker form lets editability differ per caller; the no-argument form has no caller
	 * context.
	 */
	public boolean isEditable(ZMethodInvoker zInvoker);

	public boolean isEditable();
	
	public ZModel getVirtualModel(ZModelContext context);
	
	/**
	 * Compares content only, separate from Object.equals.
	 */
	public boolean contentEquals(ZModel comparedModel);
	
	/**
	 * 
	 * @return ZObjectProperties - never null
	 */
	public ZObjectProperties getObjectProperties();
	
	/**
	 * is used to transfer the class-properties of an instance
	 * @return
	 */
	public ZKeyedList<ZModel> getInitializedClassProperties();
	
	/**
	 * One of the codes in ZModelTypes, e.g. zString = 10 for a string model.
	 */
	public byte getModelType();
	
	/**
	 * Writes the model in binary form to dOut; an IOException from the stream propagates.
	 */
	public void writeModelTo(DataOutput dOut) throws IOException;
	
	/**
	 * requests the lock for this and all following models.
	 * @param zMI -
	 * @throws ZLockingException -
	 */
	public void lockModel(ZMethodInvoker zMI) throws ZLockingException;
	
	/**
	 * releases the lock for this and all following models.
	 * @param zMI -
	 * @throws ZLockingException -
	 */
	public void unlockModel(ZMethodInvoker zMI) throws ZLockingException;
	
	/**
	 * A listener can be checked singly with isModelChangedListener, or all at once with
	 * areModelChangedListenersRegistered.
	 */
	public void addModelChangedListener(ModelChangedListener mCL);
	
	public void removeModelChangedListener(ModelChangedListener mCL);
	
	public boolean areModelChangedListenersRegistered();
	
	public boolean isModelChangedListener(ModelChangedListener mCL);
}
