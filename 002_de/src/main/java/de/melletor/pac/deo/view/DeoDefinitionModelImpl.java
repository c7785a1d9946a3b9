/*
 * Flat row form of DeoDefinitionModel: it holds a definition and its wiring count under the
 * definition's id.
 */
package de.melletor.pac.deo.view;

import de.melletor.ZTypes.ZInteger;
import de.melletor.pac.deo.definition.DeoDefinition;
import de.melletor.zutil.model.ZLoggableComposite;

public class DeoDefinitionModelImpl 
extends ZLoggableComposite 
implements DeoDefinitionModel
{
	private static final long serialVersionUID = 1L;

	private final DeoDefinition _deoDefinition;
	private final ZInteger _wiringCnt;
	
	/**
	 * The count is wrapped once here and is not recomputed later.
	 */
	public DeoDefinitionModelImpl(DeoDefinition deo, int wiringCnt)
	{
		super(deo.getId());
		_deoDefinition = deo;
		_wiringCnt = new ZInteger(wiringCnt);
	}

	public DeoDefinition getDeoDefinition()
	{
		return _deoDefinition;
	}

	public ZInteger getWiringCnt()
	{
		return _wiringCnt;
	}
}
