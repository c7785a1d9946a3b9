package de.melletor.zpers.client;

import de.melletor.zpers.ZPersAdapterFactory;
import de.melletor.zpers.ZPersDb;
import de.melletor.zpers.ZPersException;
import de.melletor.zpers.adapter.ZPersUserAdapter;
import de.melletor.zpers.transaction.ZPersSession;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.ref.WeakReference;

/**
 *   This class is used to provide a persistent reference to
 *   another ZPersObject. It hides the page structure of
 *   ZPers and offers an easy to use
 *   interface to the other objects.
 */
public class ZPersObjectReference implements ZPersObjectInterface, Externalizable {

    static final long serialVersionUID = 9089450423723115891L;

    /*
     *  Flags for _mask
     */

    /**
     *  Flag for _mask indicating whether this reference was already
     *  persisted
     */
    protected static byte PERSISTANT_FLAG = 0x01;

    /**
     *  Flag for _mask indicating whether _o is a
     *  WeakReference (1) or a StrongReference (0)
     */
    protected static byte WEAK_REF_FLAG = 0x02;

    protected static byte DEBUG_FLAG = 0x04;

    /**
     *  Id to store in _id when this refernece does
     *  not reference any object at the moment
     */
    protected static int FREE_ID = -1;

    /**
     *  The id of the referenced object or FREE_ID
     */
    protected int _id;

    /**
     *  The referenced object or null
     *  If we use weakReferences this field
     *  contains a WeakReference to the object
     */
    protected transient Object _o;

    /**
     * The mask (various flags)
     */
    protected byte _mask;
    
    /* ---------------- Interface ----------------- */

    /**
     * Creates a reference to an object
     */
    public ZPersObjectReference(ZPersObjectInterface o) {
        // Start empty. A new instance has no PERSISTANT_FLAG, so setObject only holds the object
        // strongly and leaves _id at FREE_ID. The id is assigned when the reference is first
        // written. A failure goes to fatalError on the thread's database.
        _o = null;
        _id = FREE_ID;

        if (o != null) {
            try {
                setObject(o);
            }
            catch (Exception e) {
                getThreadDb().fatalError(
                        "Can not initialize reference",
                        e
                );
            }

        }
    }

    /**
     * Creates a empty reference
     */
    public ZPersObjectReference() {
        _id = FREE_ID;
        _o  = null;
    }

    /**
     * @param is the ZPersUserAdapter for reading
     */
    public ZPersObjectReference(DataInput is) throws ZPersException, IOException {
        // readContent sets the id and marks the reference as persisted, so the object is only
        // loaded by id on the first getObject.
        this();
        readContent(is);
    }

    public final void setZPersObjectInfo(ZPersObjectInfo i) {}
    public final ZPersObjectInfo getZPersObjectInfo() { return null; }

    public void freeInstance() {}

        /**
         * Factory method for ZPersClassInfo
         * @param is the ZPersUserAdapter for reading
         */
        public static ZPersObjectReference  getNewObject(DataInput is) throws ZPersException, IOException {
            return new ZPersObjectReference(is);
        }

    @Deprecated
    public synchronized void freeLink() throws ZPersException, IOException {
        // Drops the strong link only when the referenced object's info is not locked. In weak
        // reference mode nothing is done, since the garbage collector clears the link.
        ZObjRef i;

        if (_id == FREE_ID)
            return;

       /*
        *  with WeakReference we do nothing
        */
        if (getThreadDb().isUseWeakRefs())
            return;

        if (_o == null)
            return;

        /*
         *  Free the link only if there are no locks
         */
        i = (ZObjRef) ((ZPersObjectInterface) _o).getZPersObjectInfo();

        synchronized (i) {
            if (!i.isLocked()) {
                _o = null;
            }
        }
    }

    /**
     * Sets the referenced object.
     *
     * @param o the object to reference
     */
    public void setObject(ZPersObjectInterface o) throws ZPersException, IOException, ClassNotFoundException {

        // Clear the old state first, so that passing null leaves the reference empty in both
        // branches.
        _o = null;
        _id = FREE_ID;

        /*
         *  remove previously set flags
         */
        _mask &= ~WEAK_REF_FLAG;

        /*
         * Handle first the case that the object is not (was not) persisted
         */
        if ((_mask & PERSISTANT_FLAG) == 0) {
            // Not persisted yet: keep a strong reference without an id. writeContent assigns the
            // id later.
            _o = o;
            _id = FREE_ID;
            return;
        }

        // Already persisted: the new object needs an id at once, either its existing one or a
        // freshly allocated one.
        if (o != null) {
            _o = o;
            this.makePers(null, o);
        }
    }

    /**
     * Sets _id from the object's ZObjRef. If the object has none, this allocates a new id and
     * registers a new locked ZObjRef in db.getObjRefs(). A null db means the thread's database; a
     * null object sets _id to FREE_ID.
     */
    private void makePers(ZPersDb db, ZPersObjectInterface o) throws ZPersException {
        if (o != null) {
            ZObjRef nr = (ZObjRef) o.getZPersObjectInfo();
            if (nr == null) {
                
                if (db == null)
                    db = ZPersObjectReference.getThreadDb();

                // The monitor is released in finally, so it is freed even when fatalError returns
                // instead of throwing.
                db.getSyncMonitor().getMonitor();
                try {
                    ZPersUserAdapter ua = (ZPersUserAdapter) db.getAdapterFactory().getAdapter(ZPersAdapterFactory.ADAPTER_USER);
                    ua.newId();
                    _id = ua.getId();

                    nr = ZObjRef.getNewObjRef(
                            db.getObjRefs(),
                            _id,
                            o,
                            (byte) 10,
                            ZObjRef.B_CLASS_ID_NOT_VALID);

                    o.setZPersObjectInfo(nr);
                    nr.lock();

                    db.getObjRefs().add(nr);

                    ua.doCache();
                }
                catch (Throwable th) {
                    db.fatalError("Can not make the referenced object " + o + " persistent", th);
                }
                finally {
                    db.getSyncMonitor().freeMonitor();
                }
            }
            else
                _id = nr.getId();
        }
        else
            _id = FREE_ID;
    }

    /**
     * Removes the reference to the object but does not remove
     * the object itself.
     */
    public synchronized void freeLink(boolean deep) throws ZPersException, ClassNotFoundException, IOException {
        if (_id == FREE_ID)
            return;

        /*
         *  with WeakReference we do nothing
         */
        if (ZPersObjectReference.getThreadDb().isUseWeakRefs())
            return;

        /*
         *  In all other cases we simply free the link
         */
        _o = null;
    }

    /**
     * Returns the referenced object.
     * @return the referenced object or null if there is no
     * referenced object.
     */
    public synchronized ZPersObjectInterface getObject() throws ZPersException, IOException, ClassNotFoundException {
        // Unwrap a weak link. If the referent was collected, o is null and the object is looked up
        // again by _id below.
        ZPersObjectInterface o = null;

        if (_o != null && (_mask & WEAK_REF_FLAG) != 0)
            o = (ZPersObjectInterface) ((WeakReference<?>) _o).get();
        else
            o = (ZPersObjectInterface) _o;

        /*
         * Handle first the case that the object is not (was not) persisted
         */
        if ((_mask & PERSISTANT_FLAG) == 0)
            return o;

        /*
         * Get the database
         */
        ZPersDb db = getThreadDb();

        /*
         *  Its a persistent reference from here on
         */
        if (o == null) {

            // Persisted but empty reference.
            if (_id == FREE_ID) {
                return null;
            }
            else {

                ZPersUserAdapter ua = null;

                // The in-memory ObjRefs table is tried first. The page is read into an adapter
                // only when there is no entry or its object was collected.
                db.getSyncMonitor().getMonitor();
                try {
                    ZObjRef nr = db.getObjRefs().get(_id);
                    if (nr == null) {
                        ua = (ZPersUserAdapter) db.getPage().getFilledAdapter(_id, db.getAdapterFactory());
                    }
                    else {
                        o = (ZPersObjectInterface) nr.getObject();

                        if (o == null) {
                            ua = (ZPersUserAdapter) db.getPage().getFilledAdapter(_id, db.getAdapterFactory());
                        }
                        else {

                            // ok, we found it but to the least we have to update the reference type to the new setting ...
                            if (db.isUseWeakRefs()) {
                                // The link type follows the database's current weak reference
                                // setting, not the type recorded in _mask earlier.
                                _o = new WeakReference<Object>(o);
                                _mask |= WEAK_REF_FLAG;
                            }
                            else {
                                _o = o;
                                _mask &= ~WEAK_REF_FLAG;
                            }
                        }
                    }
                }
                catch (Throwable e) {
                    db.fatalError("Can not fetch object with BlockId " + _id, e);
                }
                finally {
                    db.getSyncMonitor().freeMonitor();
                }
            
                /*
                 * If we have a ZPersUserAdapter
                 * we have to instantiate it
                 */
                if (o == null) {
                    // The object came from the page. The first int of its content is the class id,
                    // and the class info builds the instance from the rest of the adapter.
                    try {

                        int classId = ua.readInt();

                        if (db.isUseWeakRefs()) {
                            o = (ZPersObjectInterface) db.getClassInfo().getInstance(classId, ua);
                            _o = new WeakReference<Object>(o);
                            _mask |= WEAK_REF_FLAG;
                        }
                        else {
                            o = (ZPersObjectInterface) db.getClassInfo().getInstance(classId, ua);
                            _o = o;
                            _mask &= ~WEAK_REF_FLAG;
                        }

                        // The instance is built outside the monitor and then registered in ObjRefs
                        // under it, so later lookups by _id find it without reading the page.
                        ua.doCache();
                        db.getSyncMonitor().getMonitor();
                        try {
                            ZObjRef nr = ZObjRef.getNewObjRef(
                                    db.getObjRefs(),
                                    _id,
                                    o,
                                    (byte) 10,
                                    classId);

                            o.setZPersObjectInfo(nr);
                            db.getObjRefs().add(nr);
                        }
                        catch (Throwable e) {
                            db.fatalError("Can not fetch object with BlockId " + _id, e);
                        }
                        finally {
                            db.getSyncMonitor().freeMonitor();
                        }
                    }
                    catch (Exception e) {
                        db.fatalError("Can not fetch object with BlockId " + _id, e);
                    }
                }
            }
        }

        /*
         * At the end we update the cache
         */
        if (db.isUseWeakRefs())
            db.getObjRefs().updateCache(o);
    
        // In weak reference mode every persisted access refreshes the cache for the object.
        return o;          
    }

    /**
     * Returns the database of the session bound to the current thread,
     * or the static database as a fallback
     */
    protected static ZPersDb getThreadDb() {
        // The session bound to the thread comes first. Otherwise the static database is used, with
        // a non-fatal warning unless single mode is on. The result is null when neither exists.
        ZPersSession session = ZPersSession.getThreadSession();
        
        ZPersDb db;
        if (session != null) {
            db = session.getDb();
        }
        else {
            db = ZPersSessionHelper.getZPersDb();
            if (db != null) {
                if (!ZPersSessionHelper.isInSingleZPersMode()) {
                    db.nonFatalError("Using static reference to ZPersDb as workaround", new ZPersException("Access without session not allowed"));
                }
            }
        }
        
        return db;
    }
    

    /* ---------------- Interface Externalizable --- */

    public void writeExternal(ObjectOutput os) throws IOException {
        // Java serialization writes the resolved object itself, not its id. readExternal therefore
        // rebuilds a non-persisted reference that holds the object strongly.
        synchronized(this) {
            try {
                ZPersObjectInterface o = getObject();
                os.writeObject(o);
            }
            catch (Exception e) {
                // IOExceptions pass through unchanged. Any other exception is wrapped, and only
                // its message is kept.
                if (e instanceof IOException)
                    throw(IOException)e;
                
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        }
    }

    public void readExternal(ObjectInput is) throws IOException, ClassNotFoundException {
        // With _mask at 0 the reference counts as not persisted, so getObject returns _o directly
        // without asking the database.
        _id = FREE_ID;
        _mask = 0;
        
        _o = is.readObject();
    }

    /* ---------------- Interface ZPersObjectInterface --- */
    
    /**
     * @param is the ZPersUserAdapter for reading
     */
    public void readContent(DataInput is) throws IOException {
        // Only the id is kept. The result of getMask is not used: _mask becomes exactly
        // PERSISTANT_FLAG, which clears the weak flag.
        _id = ((ZPersUserAdapter) is).getRef();
        ((ZPersUserAdapter) is).getMask(is);
        _mask = PERSISTANT_FLAG;
    }


    /**
     * @param os the ZPersUserAdapter for writing
     */
     public void writeContent(DataOutput os) throws IOException {

        // Writing needs a session bound to the thread. Without one, the NullPointerException is
        // turned into an IOException.
        ZPersSession session = ZPersSession.getThreadSession();
        ZPersDb db;
        
        try {
            db = session.getDb();
        }
        catch (NullPointerException e) {
            throw new IOException("ZPers error: No Session bound to thread");            
        }

        // The stored form holds only the id, so an object set before its first write gets an id
        // here.
        if (_o != null && _id == FREE_ID) {
            // If the object is not persistent yet, we make it persistent now
            // because we need the id for this external reference
            synchronized(this) {              
                try {
                    makePers(
                        db,
                        (ZPersObjectInterface)_o
                    );
                }
                catch(ZPersException e) {
                    e.printStackTrace();
                    throw new IOException(e.toString());
                }
            }
        }
      
        /*
         *  Here we may have either a set _id or a
         *  null _o field
         */
        synchronized (this) {
        _mask |= ZPersObjectReference.PERSISTANT_FLAG;
        
        // In weak reference mode, the session gets a strong reference to the object before this
        // field is downgraded to a WeakReference.
        if (db.isUseWeakRefs() && _o != null && !(_o instanceof WeakReference)) {
            try {
                session.addTransactionObjectStrongRef(_o);
            }
            catch (ZPersException e) {
                e.printStackTrace();
                throw new IOException(e.toString());
            }

            _o = new WeakReference<Object>(_o);
            _mask |= ZPersObjectReference.WEAK_REF_FLAG;
            
            /*
             * At the end we update the cache
             */
            db.getObjRefs().updateCache(((WeakReference) _o).get());    
        }

        }

         // Only the id is written, never the object's content. An empty reference writes FREE_ID,
         // which is -1.
         try	{
			 ((ZPersUserAdapter) os).addRef(_id);
         }
         catch (Exception e) {
            db.fatalError("Can not make this reference persistent", e);
		}

    }
}
