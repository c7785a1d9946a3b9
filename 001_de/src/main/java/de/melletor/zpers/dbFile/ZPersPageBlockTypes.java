/*
 * Block type codes, a mask of types exempt from garbage collection, and reserved system ids for
 * the database file. BLOCKTYPES_NO_GC sets bit n for each listed type n, bits 0, 1, 2, 4, 6 and 8,
 * giving 343. mustDoGC in ZPersPageBlockFactory returns true only for types whose bit is clear,
 * such as 3, 5, 7 and 9.
 */
package de.melletor.zpers.dbFile;

public interface ZPersPageBlockTypes {

	final int BLOCKTYPE_CLASS_LIST = 0;
	
	final int BLOCKTYPE_CLASS = 1;
	
	final int BLOCKTYPE_ROOT_LIST = 2;
	
	final int BLOCKTYPE_ROOT = 3;
	
	final int BLOCKTYPE_IMPORT_LIST = 4;
	
	final int BLOCKTYPE_IMPORT = 5;
	
	final int BLOCKTYPE_EXPORT_LIST = 6;
	
	final int BLOCKTYPE_EXPORT = 7;
	
	final int BLOCKTYPE_DB_INFO = 8;
    
    final int BLOCKTYPE_USER = 9;


    public static final long BLOCKTYPES_NO_GC = (
                (0x01L << BLOCKTYPE_CLASS_LIST) |
				(0x01L << BLOCKTYPE_CLASS) |
				(0x01L << BLOCKTYPE_ROOT_LIST) |
				(0x01L << BLOCKTYPE_IMPORT_LIST) |
				(0x01L << BLOCKTYPE_EXPORT_LIST) |
				(0x01L << BLOCKTYPE_DB_INFO)
			);
	
	final int TYPE_COUNT = 10;
	
    final int SYSTEM_BLOCK_MASK = 0x80;
	
	final int BLOCKTYPE_UNDEFINED = -1;
	
	final int BLOCKTYPE_ID_BLOCK_LIST = -128; 
	
	final int BLOCKTYPE_ID_BLOCK = -127; 
	
	
	final int ID_DB_INFO = 0;
	
	final int ID_CLASS_LIST = 1;
	
	final int ID_ROOT_LIST = 2;
	
	final int ID_IMPORT_LIST = 3;
	
	final int ID_EXPORT_LIST = 4;
	
	final int MIN_USED_SYSTEM_ID = 0;
	
	final int MAX_USED_SYSTEM_ID = 4;
	
	final int ID_MIN_SYSTEM = 0;
	
	final int ID_MAX_SYSTEM = 100;
}
