/*
 * Prints a label as a named service operation. printLabel puts the text into a keyed parameter
 * list under LABEL_CONTENT and starts the operation. The operation reaches operate, which reads
 * the text back and sends it over the service's line-print connection to the service's queue.
 * After printing, a copy of the text is saved in the service's working directory. The result wraps
 * an empty list and always reports success with no error message.
 */
package de.melletor.services.lpr;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.base.ServiceOperationResult;
import de.melletor.services.util.LocalFileHandler;
import de.melletor.zutil.ZProperties;

public class LabelPrinting extends ServiceOperationImpl
{
	static final long serialVersionUID = -2003490431175128777L;
	protected static final String S_NAME = "printLabel";
	static final String LABEL_CONTENT = "LABEL_CONTENT";

	public LabelPrinting()
	{
		super(S_NAME);
	}

	public void printLabel(String message, String cpnId) throws ServiceException
	{
		logInfo("Printing label for cpn " + cpnId);

		ZKeyedList<ZString> params = new ZKeyedList<ZString>(ZConstantString.getConstant(S_NAME));
		params.put(new ZString(ZConstantString.getConstant(LABEL_CONTENT), message));

		// The copy is saved only after this returns, so if the operation throws, no file is
		// written.
		startOperation(params);

		// save a copy of the label content in the working directory
		LocalFileHandler fileHandler = new LocalFileHandler(getWorkingDirectory(), 14, "*");
		// For cpnId A1 the name is A1.<current millis>.dat. getBytes encodes with the platform
		// default charset.
		fileHandler.saveFileLocally(cpnId + "." + System.currentTimeMillis() + ".dat", message.getBytes(), "save", true);

		logInfo("End of printing label.");
	}

	protected String getWorkingDirectory()
	{
		return ((LinePrintService) getService()).getWorkingDirectory();
	}

	@Override
	protected ServiceOperationResult createOperationResult(ZListModel result)
	{
		return new LabelPrinterResult(result);
	}

	@Override
	protected ZListModel operate(ZListModel parameter) throws ServiceException
	{
		ZProperties properties = new ZProperties(parameter);
		ZString content = properties.getZString(LABEL_CONTENT);

		// Both casts fail with ClassCastException unless the owning service is a LinePrintService
		// and its connection is a LinePrintConnection.
		LinePrintConnection lpc = (LinePrintConnection) getService().getConnection();
		lpc.print(((LinePrintService) getService()).getQueue(), content.getStringValue());

		return new ZList<ZString>();
	}

	class LabelPrinterResult extends ServiceOperationImpl.ServiceOperationResultImpl
	{
		public LabelPrinterResult(ZListModel result)
		{
			super(result);
		}

		protected String getResultErrorMessage()
		{
			return null;
		}

		@Override
		public boolean isSuccessFul()
		{
			return true;
		}
	}
}
