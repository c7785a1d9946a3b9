/*
 * Models the S2F43 primary message as a list of streams, each holding a stream ID item and a list
 * of function ID items, and converts it to and from a SecsMessage. Callers fill Data through the
 * constructors, addStream or initStream. buildMessage then walks Data, each Stream and each
 * FunctionList and nests them as SecsComposite lists in that order. parseMessage does the reverse
 * by position and swaps the held Data for a fresh tree built from the message body.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the acknowledge type paired with this primary; concrete subclasses choose it within the
 * S2F44ResetSpoolingAcknowledgeDto bound.
 */
public abstract class S2F43ResetSpoolingStreamFunctionsDto<T extends S2F44ResetSpoolingAcknowledgeDto> extends SecsPrimary<T>
{
	/**
	 * Keeps the caller's Data object itself, so later edits through either reference change the
	 * built message.
	 */
	public S2F43ResetSpoolingStreamFunctionsDto(Data data)
	{
		super((byte)2,(byte)43);
		this.data = data;
	}
	public S2F43ResetSpoolingStreamFunctionsDto()
	{
		super((byte)2,(byte)43);
	}
	private Data data = new Data();
	public Data getData() { return data; }

	// List of streams, each stream defines the functions to be spooled on that stream
	public static class Data
	{
		public Data() {}
		/**
		 * A call with exactly one Stream resolves to the single-argument constructor below; both
		 * append in argument order.
		 */
		public Data(Stream... streams)
		{
			for (Stream stream : streams)
				streamList.add(stream);
		}
		public Data(Stream stream)
		{
			streamList.add(stream);
		}

		private List<Stream> streamList = new ArrayList<>();

		/**
		 * Cache for initStream only; streams added through addStream or the constructors are not
		 * tracked here.
		 */
		private Stream stream;


		public Stream addStream()
		{
			Stream element = new Stream();
			streamList.add(element);
			return element;
		}
		public Stream getStream(int index) { return streamList.get(index); }
		public int getSize() { return streamList.size(); }

		/**
		 * Builds one list with a child per stream in list order; for stream 1 with functions 3 and
		 * 5 and stream 6 with none, the result is L[L[U1 1, L[U1 3, U1 5]], L[U1 6, L[]]].
		 */
		private SecsComposite buildMessage()
		{
			SecsComposite composite = new SecsComposite();
			for (int index=0; index < streamList.size(); index++)
			{
				composite.add(streamList.get(index).buildMessage());
			}
			return composite;
		}
		/**
		 * Each child must be a SecsComposite or the cast throws ClassCastException; every child
		 * becomes a new Stream appended after any already present.
		 */
		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel==null) return;
			for (int index=0; index<subModel.getSize(); index++)
			{
				SecsComposite subElement = (SecsComposite)subModel.getChild(index);
				addStream().parseMessage(subElement);
			}
		}

		/**
		 * The first call appends a new Stream and remembers it; later calls return that same
		 * Stream without adding another.
		 */
		public Stream initStream()
		{
			if (stream==null) stream = addStream();
			return stream;
		}



		public static class Stream
		{
			// Desired stream to be spooled
			private SecsComponent<?> streamID;

			public Stream setStreamIDComponent(SecsComponent<?> value)
			{
				this.streamID = value;
				return this;
			}
			public SecsComponent<?> getStreamIDComponent() { return streamID; }

			/**
			 * Wraps the value as a one-element U1 item; a null value throws NullPointerException
			 * on unboxing.
			 */
			public Stream setStreamID(Short value)
			{
				setStreamIDComponent(new SecsU1Item(new short[]{value.shortValue()}));
				return this;
			}
			/**
			 * Reads element 0 of the stored number item, so it throws NullPointerException before
			 * any ID is set and ClassCastException if the component is not a SecsNumberItem.
			 */
			public Short getStreamID() { return ((SecsNumberItem)streamID).getNumber(0).shortValue(); }

			private FunctionList functionList = new FunctionList();
			public FunctionList getFunctionList() { return functionList; }

			// List of functions to be spooled on the stream
			public static class FunctionList
			{
				public FunctionList() {}
				public FunctionList(SecsU1Item... functionIDs)
				{
					for (SecsU1Item functionID : functionIDs)
						functionIDList.add(functionID);
				}
				public FunctionList(SecsU1Item functionID)
				{
					functionIDList.add(functionID);
				}

				private SecsComposite functionIDList = new SecsComposite();
				public void addFunctionIDComponent(SecsComponent<?> element) { functionIDList.add(element); }
				public SecsComponent<?> getFunctionIDComponent(int index) { return functionIDList.getChild(index); }
				public int getSize() { return functionIDList.getSize(); }


				public void addFunctionID(Short value)
				{
					addFunctionIDComponent(new SecsU1Item(new short[]{value.shortValue()}));
				}
				public Short getFunctionID(int index) { return ((SecsNumberItem)getFunctionIDComponent(index)).getNumber(0).shortValue(); }

				/**
				 * Returns the live composite rather than a copy, so the built message shares it
				 * with this list.
				 */
				private SecsComponent<?> buildMessage() { return functionIDList; }
				/**
				 * Adopts the parsed composite by reference; later addFunctionID calls append to
				 * that same composite.
				 */
				private final void parseMessage(SecsComposite subModel) { functionIDList = subModel; }
			}
			public Stream(SecsU1Item streamID, FunctionList functionList)
			{
				this.streamID = streamID;
				this.functionList = functionList;
			}
			public Stream()
			{
			}

			/**
			 * Null parts are omitted, so with no stream ID set the function list lands at position
			 * 0, where parseMessage reads the stream ID.
			 */
			private SecsComponent<?> buildMessage()
			{
				SecsComposite composite = new SecsComposite();
				if (streamID!=null) composite.add(streamID);
				if (functionList!=null) composite.add(functionList.buildMessage());
				return composite;
			}
			/**
			 * Reads by position: child 0 is the stream ID and child 1 the function list. Missing
			 * children leave the current values, and a non-composite child 1 throws
			 * ClassCastException.
			 */
			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel==null) return;
				if (subModel.getSize()>0) streamID = subModel.getChild(0);
				if (subModel.getSize()>1)
				{
					functionList = new FunctionList();
					functionList.parseMessage((SecsComposite)subModel.getChild(1));
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage()
	{
		// A device id other than Integer.MIN_VALUE is passed on; otherwise the constructor without
		// a device id is used. The true flag here is passed as false in the S2F44 reply.
		if (getSecsDeviceId()!=Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		}

		return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException
	{
		// Feeding an S2F44 message here throws ServiceException reading expect S2F43, but message
		// has S2F44, before any state changes.
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data replaces the old one, so objects taken from getData before parsing no
		// longer belong to this message; a null body leaves it empty.
		data = new Data();
		data.parseMessage((SecsComposite)dataComponent);
	}
}
