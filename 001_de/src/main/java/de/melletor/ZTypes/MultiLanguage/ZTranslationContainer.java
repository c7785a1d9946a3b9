/*
 * Holds a keyed list of translations and wraps adding, removing and looking up entries in methods
 * keyed by language. Serialization is left entirely to the keyed list.
 */
package de.melletor.ZTypes.MultiLanguage;

import de.melletor.ZModels.Exception.WrongTargetTypeException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ZTranslationContainer extends ZKeyedList<ZTranslation>
		implements ZPersObjectInterface, Externalizable {


	static final long serialVersionUID = 1L;

	public ZTranslationContainer(){}
	
	/**
	 * Private, so instances read from storage are created through getNewInstance.
	 */
	private ZTranslationContainer(DataInput in) throws IOException {
		super(in);

	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZTranslationContainer(in);
	}

	public void freeInstance() {
	}

	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
	}
	/**
	 * The model's own identifier serves as the language key and the model itself as the meaning. A
	 * null argument throws before anything is put. A WrongTargetTypeException from put is printed
	 * and swallowed, so the caller sees no failure.
	 */
	public void setTranslation(ZModel translation) throws NullPointerException{
		try {
			put(new ZTranslation(translation.getZIdentifier(),translation));
		} catch (WrongTargetTypeException e) {
			e.printStackTrace();
		}
	}
	public void setTranslation(ZIdentifierModel language, ZModel meaning) {
		try {
			put(new ZTranslation(language, meaning));
		} catch (WrongTargetTypeException e) {
			e.printStackTrace();
		}
	}
	public void removeTranslation(ZIdentifierModel language) {
			removeElementAt(language);
	}
	/**
	 * Any null pointer during the lookup, such as when no entry exists for the language, yields
	 * null instead of an exception.
	 */
	public ZModel getMeaning(ZIdentifierModel language) {
		try{
			return getElement(language).getMeaning();
		}
		catch(NullPointerException e){
			return null;
		}
	}
}
