/*
 * Keeps one shared list of language identifiers, seeded with three constant strings when it is
 * created, and exposes it both through static helpers and through the list interface. Every
 * accessor goes through getInstance(), so any instance reads and changes the shared instance's
 * list rather than its own.
 */
package de.melletor.ZTypes.MultiLanguage;

import de.melletor.ZModels.Get.ZListGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZType;

import java.util.Enumeration;

public class ZLanguageTypes extends ZType implements ZListGet<ZIdentifierModel> {
	/**
	 * Only the first non-null value is kept. Later calls, or a call made after getInstance() has
	 * already created the instance, are ignored.
	 */
	static void setInstance(ZLanguageTypes languages){
		if (instance == null && languages != null) {
			instance = languages;
		}
	}
	@Override
	public boolean isConstant(){
		return false;
	}
	
	/**
	 * Creates the shared instance lazily on first use.
	 */
	static ZLanguageTypes getInstance(){
		if (instance == null){
			instance = new ZLanguageTypes();
		}
		return instance;
	}
	
	public ZLanguageTypes(){
		String[] languageNames = {"Deutsch", "english", "SECS"};
		for (int i = 0; i < languageNames.length; i++){
			list.put(ZConstantString.getConstant(languageNames[i]));
		}
	}

	public static void addLanguage(ZIdentifierModel language){
		getInstance().getList().put(language);
	}
	
	/**
	 * The cast relies on the shared list holding only identifier models.
	 */
	public ZIdentifierModel getElementAt(int index) throws ArrayIndexOutOfBoundsException{
		return (ZIdentifierModel) getInstance().getList().getElementAt(index);
	}

	public Enumeration<ZIdentifierModel> elements(){
		return getInstance().getList().elements();
	}


	public static ZModel removeLanguage(ZIdentifierModel language){
		return getInstance().getList().remove(language);
	}

	public static boolean contains(ZIdentifierModel language){
		return getInstance().getList().contains(language);
	}
	
	public int getElementCount(){
		return getInstance().getList().getElementCount();
	}
	
	private ZKeyedList<ZIdentifierModel> getList(){
		return list;
	}
	static final long 
	serialVersionUID = 1L;
	private static ZLanguageTypes 
	instance = null;
	private
	ZKeyedList<ZIdentifierModel> list
	= new ZKeyedList<ZIdentifierModel>();

	@Override
	public byte getModelType() {
		return ZModelTypes.zList;
	}
	
}
