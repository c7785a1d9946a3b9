/*
 * Combines string access, an identifier and composite structure. getMeaning looks up a model by an
 * identifier key.
 */
package de.melletor.ZModels;

import de.melletor.ZModels.Get.ZStringGet;

public interface ZMultiLanguageModel extends ZStringGet, ZIdentifierModel, ZCompositeModel {

	public ZIdentifierModel getAttrID();
	
	public ZKeyedListModel<? extends ZModel> getAttrTranslations();

	public ZModel getMeaning(ZIdentifierModel key);
	
}
