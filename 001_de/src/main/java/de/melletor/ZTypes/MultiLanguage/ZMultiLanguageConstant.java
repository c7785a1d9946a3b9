/*
 * Models a constant whose identifier string is fixed and whose meanings per language live in a
 * translation container, reached through a persistent reference. Reading and writing translations,
 * and registering listeners, are all forwarded to that container. When a virtual model is
 * requested with a language in the context, the standard view is swapped for that language's
 * meaning if one exists. Equality and hashing use only the identifier string.
 */
package de.melletor.ZTypes.MultiLanguage;

import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Exception.ValueNotAllowedException;
import de.melletor.ZModels.Exception.ZLockingException;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZMultiLanguageModel;
import de.melletor.ZTypes.TemporaryModels.MultiLanguage.CompleteMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.MultiLanguage.StandardMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ZMultiLanguageConstant extends ZComposite implements
		ZMultiLanguageModel, ZPersObjectInterface, Externalizable {
	private ZPersObjectReference translationsPers;
	
	/**
	 * No identifier is passed to the parent here; only a fresh, empty translation container is
	 * referenced.
	 */
	public ZMultiLanguageConstant(){
		translationsPers = getNewReference(new ZTranslationContainer());
	}
	
	public ZMultiLanguageConstant(String value) {
		super(ZConstantString.getConstant(value));
		translationsPers = getNewReference(new ZTranslationContainer());
	}

	/**
	 * Reads the parent's fields first and then the container reference, the same order in which
	 * writeContent writes them.
	 */
	public ZMultiLanguageConstant(DataInput in) throws IOException {
		super(in);
		translationsPers = getReferenceFromDB(in);
	}

	public static ZPersObjectInterface getNewInstance(DataInput in)
			throws IOException {
		return new ZMultiLanguageConstant(in);
	}

	public void freeInstance() {
	}

	/**
	 * The order (parent state, then translation reference) must match readContent and the
	 * DataInput constructor.
	 */
	public void writeContent(DataOutput out) throws IOException {
		super.writeContent(out);
		translationsPers.writeContent(out);
	}

	protected void readContent(DataInput in) throws IOException {
		super.readContent(in);
		translationsPers = getReferenceFromDB(in);
	}

	/**
	 * Writes the reference after the parent's state; readExternal reads it back in the same order.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(translationsPers);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		translationsPers = (ZPersObjectReference) in.readObject();
	}

	public void setTranslation(ZModel translation) throws NullPointerException{
		getTranslations().setTranslation(translation);
	}
	
	public void setTranslation(ZIdentifierModel language, ZModel meaning) {
		getTranslations().setTranslation(language, meaning);
	}
	
	public void removeTranslation(ZIdentifierModel language) {
		getTranslations().removeTranslation(language);
	}
	public  ZModel getMeaning(ZIdentifierModel language) {
		return getTranslations().getMeaning(language);
	}
	public final ZIdentifierModel getZIdentifier() {
		return super.getZIdentifier();
	}
	/**
	 * Any identifier model with the same ZID counts as equal, not only another multi-language
	 * constant. A null pointer while reading the IDs yields false instead of an exception.
	 */
	public boolean contentEquals(ZModel test) {
		if (test == null ||
			!(test instanceof ZIdentifierModel)) {
			return false;
		}
		try{
			return getZID().equals(((ZIdentifierModel)test).getZID());
		}
		catch(NullPointerException e){
			return false;
		}
	}

	static final long serialVersionUID = 1L;

	/**
	 * Matches contentEquals, which compares the same ID string.
	 */
	public final int hashCode() {
		return getZID().hashCode();
	}

	public final String getStringValue() {
		return getZID();
	}

	/**
	 * Rejects every change with a locking exception, whatever the invoker or value.
	 */
	public void setNewValue(ZMethodInvoker invoker, String newValue)
			throws ZLockingException, ValueNotAllowedException {
		throw new ZLockingException("Changing constant is not allowed");
	}

	public final String getZID() {
		return super.getZIdentifier().getZID();
	}

	@Override
	public ZIdentifierModel getAttrID() {
		return super.getZIdentifier();
	}

	@Override
	public ZTranslationContainer getAttrTranslations() {
		return getTranslations();
	}

	/**
	 * Listeners are registered on the translation container, not on this object itself.
	 */
	@Override
	public final synchronized void addModelChangedListener(
			ModelChangedListener cl) {
		getTranslations().addModelChangedListener(cl);
	}

	@Override
	public final void removeModelChangedListener(ModelChangedListener cl) {
		getTranslations().removeModelChangedListener(cl);
	}
	public ZTranslationContainer getTranslations(){
		return (ZTranslationContainer)getReferenceContent(translationsPers);
	}

	/**
	 * Example: with "english" in the context and the parent resolving to the standard view, the
	 * meaning stored under the constant "english" is returned instead. If there is no such
	 * meaning, or the context has no language, the parent's result stands.
	 */
	@Override
	public synchronized ZModel getVirtualModel(ZModelContext context) {
		ZModel vm = super.getVirtualModel(context);
		if (context.getLanguage() != null && vm instanceof StandardMultiLanguageConstant){
			ZModel meaning = getMeaning(ZConstantString.getConstant(context.getLanguage()));
			if (meaning != null){
				vm = meaning;
			}
		}
		return vm;
	}

	/**
	 * Three slots follow the parent's. With N parent slots, index N is the atom view, N+1 the
	 * standard view and N+2 the complete view.
	 */
	@Override
	protected int getNrOfVirtualModels() {
		return super.getNrOfVirtualModels() + 3;
	}

	/**
	 * Index N maps to StandardMultiLanguageConstant, while N+1 and N+2 both map to
	 * CompleteMultiLanguageConstant. Those two are told apart only by the usage that
	 * getVirtualModelUsage returns, and N+3 and above throw.
	 */
	@Override
	protected Class<?> getVirtualModelClass(int index)
			throws ArrayIndexOutOfBoundsException {
		if (index < super.getNrOfVirtualModels()){
			return super.getVirtualModelClass(index);
		}
		if (index == super.getNrOfVirtualModels()){
			return StandardMultiLanguageConstant.class;
		}
		if(index == super.getNrOfVirtualModels() + 1 ){
			return CompleteMultiLanguageConstant.class;
		}
		if(index == super.getNrOfVirtualModels() + 2 ){
			return CompleteMultiLanguageConstant.class;
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Must stay aligned, index for index, with getVirtualModelClass.
	 */
	@Override
	protected ZModelUsage getVirtualModelUsage(int index)
			throws ArrayIndexOutOfBoundsException {
		if(index < super.getNrOfVirtualModels()){
			return super.getVirtualModelUsage(index);
		}
		if(index == super.getNrOfVirtualModels()){
			return ZModelUsage.USAGE_ATOM;
		}
		if(index == super.getNrOfVirtualModels() + 1){
			return ZModelUsage.USAGE_STANDARD;
		}
		if(index == super.getNrOfVirtualModels() + 2){
			return ZModelUsage.USAGE_COMPLETE;
		}
		throw new ArrayIndexOutOfBoundsException();
	}
	
}
