/*
 * Walks a tree of ZModel values and replays it as a sequence of calls on the DataCreator held by
 * the superclass, so a separate creator can rebuild or write out the same structure. The
 * constructor or setModel stores the model to walk, and convert, convertContent and
 * getRootListSize read it. convertModel recurses depth first. Each scalar or array becomes one
 * create call, while lists and keyed lists are bracketed by start and end calls around their
 * converted elements. Every value except identifier models and nulls is passed with the ZID of its
 * identifier as key, or with null when it has none.
 */
package de.melletor.ZDataInterface.ZTypes;

import de.melletor.ZModels.Get.ZBooleanArrayGet;
import de.melletor.ZModels.Get.ZBooleanGet;
import de.melletor.ZModels.Get.ZByteArrayGet;
import de.melletor.ZModels.Get.ZByteGet;
import de.melletor.ZModels.Get.ZCharArrayGet;
import de.melletor.ZModels.Get.ZCharGet;
import de.melletor.ZModels.Get.ZDoubleArrayGet;
import de.melletor.ZModels.Get.ZDoubleGet;
import de.melletor.ZModels.Get.ZFloatArrayGet;
import de.melletor.ZModels.Get.ZFloatGet;
import de.melletor.ZModels.Get.ZIntegerArrayGet;
import de.melletor.ZModels.Get.ZIntegerGet;
import de.melletor.ZModels.Get.ZLongArrayGet;
import de.melletor.ZModels.Get.ZLongGet;
import de.melletor.ZModels.Get.ZShortArrayGet;
import de.melletor.ZModels.Get.ZShortGet;
import de.melletor.ZModels.Get.ZStringArrayGet;
import de.melletor.ZModels.Get.ZStringGet;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZDate;
import de.melletor.ZTypes.zLibrary.StructuredNameImpl;
import de.melletor.util.conversion.DataConverter;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

public class ZTypesConverter extends DataConverter {
	/**
	 * The model that the next convert, convertContent or getRootListSize call works on; convert
	 * sets it back to null when done.
	 */
	ZModel _model;

	public ZTypesConverter(DataCreator dataCreator, ZModel model) {
		super(dataCreator);
		setModel(model);
	}

	public void setModel(ZModel model) {
		_model = model;
	}

	/**
	 * Emits the whole stored model, including the start and end calls of a root list, then drops
	 * the reference. A second call without setModel finds null and so emits only createNull.
	 */
	@Override
	public void convert() throws DataCreationException {
		convertModel(_model);
		_model = null;
	}

	/**
	 * Emits the elements of the stored list one by one with no surrounding startList or endList,
	 * so the caller supplies the container; unlike convert, the stored model is kept.
	 */
	@Override
	public void convertContent() throws DataCreationException {
		try {
			// Any model that is not a ZListModel fails this cast and is reported below as a
			// DataCreationException rather than a ClassCastException.
			ZListModel<?> list = (ZListModel<?>) _model;
			for (int i = 0; i < list.getElementCount(); i++) {
				convertModel(list.getElementAt(i));
			}
		} catch (ClassCastException e) {
			throw new DataCreationException("Type " + _model.getClass() + " does not contain content");
		}
	}

	/**
	 * Gives the element count of the stored model when its type code is zList or zKeyedList; for a
	 * list of three elements it returns 3, and any other type ends in a DataCreationException.
	 */
	@Override
	protected int getRootListSize() throws DataCreationException {
		// 11 = list, 12 = map
		if (_model.getModelType() == ZModelTypes.zList || _model.getModelType() == ZModelTypes.zKeyedList) {
			return ((ZListModel<?>) _model).getElementCount();
		} else {
			throw new DataCreationException("Current element is no list");
		}
	}

	/**
	 * Recursive step shared by convert and convertContent. A null reference and a model of type
	 * zNull both become createNull, so a creator cannot tell them apart.
	 */
	private void convertModel(ZModel model) throws DataCreationException {
		if (model == null) {
			getDataCreator().createNull();
			return;
		}
		// Identifier models are checked before the type switch, so they are always emitted as a
		// bare identifier through createIdent, whatever type code they report.
		if (model instanceof ZIdentifierModel) {
			getDataCreator().createIdent(model.getZIdentifier().getZID());
		} else {
			// dispatch on the model's numeric type code
			switch (model.getModelType()) {
			case ZModelTypes.zNull:
				getDataCreator().createNull();
				break;
			case ZModelTypes.zBoolean:
				// The key passed with each value comes from getIdentifier, so a model without an
				// identifier is emitted with a null key.
				getDataCreator().createBoolean(getIdentifier(model), ((ZBooleanGet) model).getBooleanValue());
				break;
			case ZModelTypes.zByte:
				getDataCreator().createByte(getIdentifier(model), ((ZByteGet) model).getByteValue());
				break;
			case ZModelTypes.zChar:
				getDataCreator().createChar(getIdentifier(model), ((ZCharGet) model).getCharValue());
				break;
			case ZModelTypes.zShort:
				getDataCreator().createShort(getIdentifier(model), ((ZShortGet) model).getShortValue());
				break;
			case ZModelTypes.zInteger:
				getDataCreator().createInteger(getIdentifier(model), ((ZIntegerGet) model).getIntValue());
				break;
			case ZModelTypes.zFloat:
				getDataCreator().createFloat(getIdentifier(model), ((ZFloatGet) model).getFloatValue());
				break;
			case ZModelTypes.zLong:
				getDataCreator().createLong(getIdentifier(model), ((ZLongGet) model).getLongValue());
				break;
			case ZModelTypes.zDouble:
				getDataCreator().createDouble(getIdentifier(model), ((ZDoubleGet) model).getDoubleValue());
				break;
			case ZModelTypes.zByteArray:
				getDataCreator().createByteArray(getIdentifier(model), ((ZByteArrayGet) model).getByteArray());
				break;
			case ZModelTypes.zString:
				getDataCreator().createString(getIdentifier(model), ((ZStringGet) model).getStringValue());
				break;
			// The count is read once and handed to both startList and endList, which lets a
			// creator check at the end that exactly n elements arrived; each element recurses, so
			// nested lists produce nested start and end pairs.
			case ZModelTypes.zList: {
				ZListModel<?> list = (ZListModel<?>) model;
				int n = list.getElementCount();
				getDataCreator().startList(getIdentifier(model), n);
				for (int i = 0; i < n; i++) {
					convertModel(list.getElementAt(i));
				}
				getDataCreator().endList(n);
			}
				break;
			// Keyed lists follow the same pattern as lists but use startMap and endMap; the
			// elements are emitted with their own keys from getIdentifier, not as separate key
			// values.
			case ZModelTypes.zKeyedList: {
				ZListModel<?> list = (ZListModel<?>) model;
				int n = list.getElementCount();
				getDataCreator().startMap(getIdentifier(model), n);
				for (int i = 0; i < n; i++) {
					convertModel(list.getElementAt(i));
				}
				getDataCreator().endMap(n);
			}
				break;
			case ZModelTypes.zBooleanArray:
				getDataCreator().createBooleanArray(getIdentifier(model), ((ZBooleanArrayGet) model).getBooleanArray());
				break;
			case ZModelTypes.zCharArray:
				getDataCreator().createCharArray(getIdentifier(model), ((ZCharArrayGet) model).getCharArray());
				break;
			case ZModelTypes.zShortArray:
				getDataCreator().createShortArray(getIdentifier(model), ((ZShortArrayGet) model).getShortArray());
				break;
			case ZModelTypes.zIntegerArray:
				getDataCreator().createIntegerArray(getIdentifier(model), ((ZIntegerArrayGet) model).getIntArray());
				break;
			case ZModelTypes.zFloatArray:
				getDataCreator().createFloatArray(getIdentifier(model), ((ZFloatArrayGet) model).getFloatArray());
				break;
			case ZModelTypes.zLongArray:
				getDataCreator().createLongArray(getIdentifier(model), ((ZLongArrayGet) model).getLongArray());
				break;
			case ZModelTypes.zDoubleArray:
				getDataCreator().createDoubleArray(getIdentifier(model), ((ZDoubleArrayGet) model).getDoubleArray());
				break;
			case ZModelTypes.zStringArray:
				getDataCreator().createStringArray(getIdentifier(model), ((ZStringArrayGet) model).getStringArray());
				break;
			// A date is passed on as the long from getTime and a path as its string value, so the
			// creator receives plain values for both.
			case ZModelTypes.zDate:
				getDataCreator().createDate(getIdentifier(model), ((ZDate) model).getTime());
				break;
			case ZModelTypes.zPath:
				getDataCreator().createPath(getIdentifier(model), ((StructuredNameImpl) model).getStringValue());
				break;
			}
		}
	}

	/**
	 * Returns the ZID of the model's identifier, or null when the model has none.
	 */
	private String getIdentifier(ZModel model) {
		ZIdentifierModel tmp = model.getZIdentifier();
		if (tmp != null) {
			return tmp.getZID();
		} else {
			return null;
		}
	}
}
