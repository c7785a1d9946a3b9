/*
 * Abstract read-only model base: it reports itself constant and never editable, and lockModel and
 * unlockModel throw ZLockingException on every call. The listener methods do nothing and report no
 * listeners. Its only state is a ZPersObjectInfo reference, whose accessors are final so
 * subclasses keep this storage.
 */
package de.melletor.ZTypes;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.Get.ZGet;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.zpers.client.ZPersObjectInfo;

public abstract class ZConstant implements ZGet {

    /**
     * Constants are always constant
     */
	public boolean isConstant() { return true; }
    
    /**
     * Prevent model from changing
     */
    public void lockModel(ZMethodInvoker invoker) throws ZLockingException {
        throw new ZLockingException("Changing constant is not allowed");
    }
    
    /**
     * Constant not editable by any invoker
     */
    public boolean isEditable(ZMethodInvoker invoker) { return false; }
    
    /**
     * Prevent model from changing
     */
    public void unlockModel(ZMethodInvoker invoker) throws ZLockingException {
        throw new ZLockingException("Changing constant is not allowed");
    }

    /**
     * Constant not editable
     */
	public boolean isEditable() { return false; }
    
    /**
     * Listeners are ignored, a constant never changes
     */
    public synchronized void addModelChangedListener(ModelChangedListener listener) {}
    
    public void removeModelChangedListener(ModelChangedListener listener) {}
    
    public boolean areModelChangedListenersRegistered() { return false; }
    
    public boolean isModelChangedListener(ModelChangedListener listener) { return false; }

    /**
     * Reports false, since nothing can be set on a constant.
     */
    public boolean isSetModel() { return false; }
    
    public final void setZPersObjectInfo(ZPersObjectInfo info) { objInfo = info; }
    
    public final ZPersObjectInfo getZPersObjectInfo() { return objInfo; }


    /**
     * Marked transient, so Java serialization skips it.
     */
    private transient ZPersObjectInfo objInfo = null;
    static final long serialVersionUID = 1;
}
