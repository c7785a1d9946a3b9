/*
 * Holds a key and a persisted data model as a pair: the identifier of the composite is the key,
 * and a persistence reference points to the value. It is built either from a model, wrapped
 * through getNewReference, or from a DataInput. When read, the superclass reads its part first,
 * then a boolean says whether a reference follows. writeContent writes the same fields in the same
 * order, so the two must change together. Class properties get a tree icon through
 * OiModelPropertyInitializer once per class.
 */
package de.melletor.zutil.model;

import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zutil.oi.OiModelPropertyInitializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class KeyDataPair extends ZLoggableComposite
    implements Serializable, ZPersObjectInterface
{
  static final long serialVersionUID = 1269789260259260110L;

  private static boolean   classInfoInitialized = false;

  private ZPersObjectReference _data = null;

  public KeyDataPair(String key, ZModel data)
  {
    super(key);
    _data = getNewReference(data);
  }

  public KeyDataPair(DataInput in) throws IOException
  {
    super(in);
    // A false flag means no reference was written, so _data stays null.
    if (in.readBoolean())
    {
      _data = getReferenceFromDB(in);
    }
  }

  /**
   * Stream factory that returns a pair read through the DataInput constructor.
   */
  public static ZPersObjectInterface getNewInstance(DataInput in)
      throws IOException
  {
    return new KeyDataPair(in);
  }

  @Override
  public void writeContent(DataOutput out) throws IOException
  {
    super.writeContent(out);
    // The flag is written before the reference so the reading constructor knows whether to call
    // getReferenceFromDB.
    if (_data == null)
    {
      out.writeBoolean(false);
    } else
    {
      out.writeBoolean(true);
      _data.writeContent(out);
    }
  }

  public ZModel getKey()
  {
    return getZIdentifier();
  }

  /**
   * Same result as getAttrData; the value is resolved from the stored reference on each call.
   */
  public ZModel getValue()
  {
    return getAttrData();
  }

  public ZModel getAttrData()
  {
    return getReferenceContent(_data);
  }

  public ZKeyedList<ZModel> getInitializedClassProperties()
  {
    ZKeyedList<ZModel> initializedClassProperties = super
        .getInitializedClassProperties();
    // The flag is static, so the initializer runs on the first call from any instance only; later
    // calls return the list from super unchanged.
    if (!classInfoInitialized)
    {
      OiModelPropertyInitializer oiModelPropertyInitializer = new OiModelPropertyInitializer(
          this);
      oiModelPropertyInitializer.initializeTreeIcon(initializedClassProperties);
      classInfoInitialized = true;
    }
    return initializedClassProperties;
  }
}
