/*
 * Keeps a cache, a config and a reflective constructor for each of eleven adapter kinds, held in
 * three parallel arrays indexed by the ADAPTER_* constants. The constructor fills the caches and
 * configs for every kind but loads constructors only when given FILE_ADAPTER. getAdapter reuses an
 * instance from that kind's cache, or builds a new one and passes this factory to it. Callers hand
 * instances back through cacheAdapter, the only path into a cache here. Any failure in getAdapter
 * is logged and yields null.
 */
package de.melletor.zpers;

import de.melletor.util.scope.value.ValueCompound;
import de.melletor.zpers.adapter.ZPersAdapter;
import de.melletor.zpers.adapter.ZPersAdapterCache;
import de.melletor.zpers.adapter.ZPersAdapterConfig;

import java.lang.reflect.Constructor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ZPersAdapterFactory {
   private static final Log _logger = LogFactory.getLog(ZPersAdapterFactory.class);

   /**
    * Parallel arrays of length ADAPTER_TYPE_COUNT, where slot i of each array belongs to adapter
    * kind i.
    */
   private ZPersAdapterCache[] _adapterCaches = null;

   private ZPersAdapterConfig[] _adapterConfigs = null;

   /**
    * Stays all null unless the constructor was given FILE_ADAPTER; slots after a failed class load
    * also stay null.
    */
   private Constructor<?>[] _constructors = null;

   private ZPersPageInterface _page = null;

   /**
    * The only adapterType value the constructor acts on; any other value leaves every constructor
    * slot empty.
    */
   public final static int FILE_ADAPTER = 0;

   private ValueCompound _vc;

   /**
    * Indices into the three arrays. ADAPTER_TYPE_COUNT (11) is their length and must stay one more
    * than the highest index when a kind is added.
    */
   public final static int
   ADAPTER_CLASS_LIST = 0,
   ADAPTER_CLASS = 1,
   ADAPTER_ROOT_LIST = 2,
   ADAPTER_ROOT = 3,
   ADAPTER_IMPORT_LIST = 4,
   ADAPTER_IMPORT = 5,
   ADAPTER_EXPORT_LIST = 6,
   ADAPTER_EXPORT = 7,
   ADAPTER_DB_INFO = 8,
   ADAPTER_USER = 9,
   ADAPTER_USER2 = 10,
   ADAPTER_TYPE_COUNT = 11;

   protected ZPersAdapterFactory(ZPersPageInterface page, ValueCompound parentVal, int adapterType) {
      _page = page;
      // One shared compound value is the parent of all eleven caches and configs.
      _vc = ValueCompound.getValue("Streamed Object Cache", parentVal, "Control of streamed object cache", "This component controls the caching of the streamed objects", (byte) 4, 4);
      _adapterCaches = new ZPersAdapterCache[ADAPTER_TYPE_COUNT];
      _adapterConfigs = new ZPersAdapterConfig[ADAPTER_TYPE_COUNT];
      _constructors = new Constructor[ADAPTER_TYPE_COUNT];

      _adapterCaches[ADAPTER_CLASS_LIST] = new ZPersAdapterCache(1, _vc, "Class List");
      _adapterCaches[ADAPTER_CLASS] = new ZPersAdapterCache(1, _vc, "Class");
      _adapterCaches[ADAPTER_ROOT_LIST] = new ZPersAdapterCache(1, _vc, "Root List");
      _adapterCaches[ADAPTER_ROOT] = new ZPersAdapterCache(1, _vc, "Root");
      _adapterCaches[ADAPTER_IMPORT_LIST] = new ZPersAdapterCache(1, _vc, "Import List");
      _adapterCaches[ADAPTER_IMPORT] = new ZPersAdapterCache(1, _vc, "Import");
      _adapterCaches[ADAPTER_EXPORT_LIST] = new ZPersAdapterCache(1, _vc, "Export List");
      _adapterCaches[ADAPTER_EXPORT] = new ZPersAdapterCache(1, _vc, "Export");
      _adapterCaches[ADAPTER_DB_INFO] = new ZPersAdapterCache(1, _vc, "DB Info");
      // All other kinds pass 1 as the first argument, while the two user caches pass 10 and 11.
      _adapterCaches[ADAPTER_USER] = new ZPersAdapterCache(ADAPTER_USER + 1, _vc, "User");
      _adapterCaches[ADAPTER_USER2] = new ZPersAdapterCache(ADAPTER_USER2 + 1, _vc, "User old");

      _adapterConfigs[ADAPTER_CLASS_LIST] = new ZPersAdapterConfig(_vc, "Class List");
      _adapterConfigs[ADAPTER_CLASS] = new ZPersAdapterConfig(_vc, "Class");
      _adapterConfigs[ADAPTER_ROOT_LIST] = new ZPersAdapterConfig(_vc, "Root List");
      _adapterConfigs[ADAPTER_ROOT] = new ZPersAdapterConfig(_vc, "Root");
      _adapterConfigs[ADAPTER_IMPORT_LIST] = new ZPersAdapterConfig(_vc, "Import List");
      _adapterConfigs[ADAPTER_IMPORT] = new ZPersAdapterConfig(_vc, "Import");
      _adapterConfigs[ADAPTER_EXPORT_LIST] = new ZPersAdapterConfig(_vc, "Export List");
      _adapterConfigs[ADAPTER_EXPORT] = new ZPersAdapterConfig(_vc, "Export");
      _adapterConfigs[ADAPTER_DB_INFO] = new ZPersAdapterConfig(_vc, "DB Info");
      _adapterConfigs[ADAPTER_USER] = new ZPersAdapterConfig(_vc, "User");
      _adapterConfigs[ADAPTER_USER2] = new ZPersAdapterConfig(_vc, "User old");

      if (adapterType == FILE_ADAPTER) {
         try {
            // getConstructor matches parameter types exactly, so each adapter class needs a public
            // constructor whose single parameter is this object's runtime class. A subclass of
            // this factory would need adapters that declare the subclass.
            Class<?>[] par = new Class[1];
            par[0] = getClass();
            Class<?> c;
            // Class List Adapter-------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileClassListAdapter");
            _constructors[ADAPTER_CLASS_LIST] = c.getConstructor(par);
            // Class Adapter------------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileClassAdapter");
            _constructors[ADAPTER_CLASS] = c.getConstructor(par);
            // Root List Adapter--------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileRootListAdapter");
            _constructors[ADAPTER_ROOT_LIST] = c.getConstructor(par);
            // Root Adapter-------------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileRootAdapter");
            _constructors[ADAPTER_ROOT] = c.getConstructor(par);
            // Import List Adapter------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileImportListAdapter");
            _constructors[ADAPTER_IMPORT_LIST] = c.getConstructor(par);
            // Import Adapter-----------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileImportAdapter");
            _constructors[ADAPTER_IMPORT] = c.getConstructor(par);
            // Export List Adapter------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileExportListAdapter");
            _constructors[ADAPTER_EXPORT_LIST] = c.getConstructor(par);
            // Export Adapter-----------------------------------------------------
            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileExportAdapter");
            _constructors[ADAPTER_EXPORT] = c.getConstructor(par);
            // DB info Adapter----------------------------------------------------

            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileDbInfoAdapter");
            _constructors[ADAPTER_DB_INFO] = c.getConstructor(par);

            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileUserAdapter");
            _constructors[ADAPTER_USER] = c.getConstructor(par);

            c = Class.forName("de.melletor.zpers.adapter.fileAdapter.ZPersFileUserAdapterOld");
            _constructors[ADAPTER_USER2] = c.getConstructor(par);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public ZPersPageInterface getPage() {
      return _page;
   }

   /**
    * There is no range check, so a type outside 0..10 throws ArrayIndexOutOfBoundsException to the
    * caller.
    */
   public ZPersAdapterConfig getAdapterConfig(int type) {
      return _adapterConfigs[type];
   }

   /**
    * An out-of-range type, a null constructor slot or a failing adapter constructor all land in
    * the catch and return null; for example, getAdapter(11) logs "Can not create adapter of type
    * 11".
    */
   public ZPersAdapter getAdapter(int type) {
      try {
         ZPersAdapter zpa = (ZPersAdapter)_adapterCaches[type].get();
         if (zpa == null) {
            Object[] o = new Object[1];
            o[0] = this;
            // New instances are not cached here; they enter the cache only when a caller passes
            // them to cacheAdapter.
            zpa = (ZPersAdapter)_constructors[type].newInstance(o);
         }
         return zpa;
      } catch (Exception e) {
         _logger.error("Can not create adapter of type " + type, e);
         return null;
      }
   }

   /**
    * Returns an adapter to its kind's cache so a later getAdapter for the same type can reuse it;
    * an out-of-range type throws.
    */
   public void cacheAdapter(ZPersAdapter a, int type) {
      _adapterCaches[type].add(a);
   }
}
