/*
 * Models the S2F44 reply to S2F43 as an approval byte plus a list of streams, each with a stream
 * ID, its own approval byte and a function ID list, and converts it to and from a SecsMessage.
 * buildMessage nests Data, StreamList, Stream and FunctionList into SecsComposite lists in that
 * order and skips any null part. parseMessage reads the same tree back by position into a fresh
 * Data. The message is built with the flag false where S2F43 uses true. Approval codes are
 * single-byte SecsBinary items, while IDs are U1 items.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

public abstract class S2F44ResetSpoolingAcknowledgeDto extends SecsSecondary
{
	/**
	 * Holds the caller's Data by reference; a null Data makes buildMessage throw
	 * NullPointerException.
	 */
	public S2F44ResetSpoolingAcknowledgeDto(Data data)
	{
		super((byte)2,(byte)44);
		this.data = data;
	}
	public S2F44ResetSpoolingAcknowledgeDto()
	{
		super((byte)2,(byte)44);
	}
	private Data data = new Data();
	public Data getData() { return data; }


	public static class Data
	{
		private SecsComponent<?> rSPAck;

		public Data setRSPAckComponent(SecsComponent<?> value)
		{
			this.rSPAck = value;
			return this;
		}
		public SecsComponent<?> getRSPAckComponent() { return rSPAck; }

		/**
		 * Stores the byte as a one-byte SecsBinary item. getRSPAck reads it back from index 0 and
		 * throws ClassCastException if a non-binary component was set directly.
		 */
		public Data setRSPAck(byte value)
		{
			setRSPAckComponent(new SecsBinary(value));
			return this;
		}
		public byte getRSPAck() { return ((SecsBinary)rSPAck).getByte(0); }

		private StreamList streamList = new StreamList();
		public StreamList getStreamList() { return streamList; }

		// List of streams, each stream defines the functions to be spooled on that stream
		public static class StreamList
		{
			public StreamList() {}
			/**
			 * One argument picks the single-Stream overload; both keep argument order.
			 */
			public StreamList(Stream... streams)
			{
				for (Stream stream : streams)
					streamList.add(stream);
			}
			public StreamList(Stream stream)
			{
				streamList.add(stream);
			}

			private List<Stream> streamList = new ArrayList<>();

			/**
			 * Backs initStream only; addStream and the constructors never set it.
			 */
			private Stream stream;


			public Stream addStream()
			{
				Stream element = new Stream();
				streamList.add(element);
				return element;
			}
			public Stream getStream(int index)
			{
				return streamList.get(index);
			}
			public int getSize()
			{
				return streamList.size();
			}

			/**
			 * Emits one child per stream in list order; an empty list yields L[].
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
			 * Every child must be a SecsComposite; each parsed stream is appended after the
			 * existing ones.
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
			 * Appends one Stream on the first call and returns that same instance afterwards.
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

				public Stream setStreamID(Short value)
				{
					setStreamIDComponent(new SecsU1Item(new short[]{value.shortValue()}));
					return this;
				}
				public Short getStreamID() { return ((SecsNumberItem)streamID).getNumber(0).shortValue(); }

				// Spool function approval code
				private SecsComponent<?> streamAck;

				public Stream setStreamAckComponent(SecsComponent<?> value)
				{
					this.streamAck = value;
					return this;
				}
				public SecsComponent<?> getStreamAckComponent() { return streamAck; }

				public Stream setStreamAck(byte value)
				{
					setStreamAckComponent(new SecsBinary(value));
					return this;
				}
				/**
				 * Throws NullPointerException when no ack is set and ClassCastException when the
				 * component is not a SecsBinary.
				 */
				public byte getStreamAck() { return ((SecsBinary)streamAck).getByte(0); }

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
					public Short getFunctionID(int index)
					{
						return ((SecsNumberItem)getFunctionIDComponent(index)).getNumber(0).shortValue();
					}

					/**
					 * Returns the internal composite itself, so the outgoing message shares it.
					 */
					private SecsComponent<?> buildMessage() { return functionIDList; }
					/**
					 * Keeps the parsed composite by reference, so addFunctionID after parsing
					 * appends to it.
					 */
					private final void parseMessage(SecsComposite subModel) { functionIDList = subModel; }
				}
				public Stream(SecsU1Item streamID, SecsBinary streamAck, FunctionList functionList)
				{
					this.streamID = streamID;
					this.streamAck = streamAck;
					this.functionList = functionList;
				}
				public Stream()
				{
				}

				/**
				 * Positions shift when a part is null: without a stream ID the ack sits at 0,
				 * where parseMessage reads the stream ID. Stream 1 with ack 0 and functions 3 and
				 * 5 gives L[U1 1, B 0, L[U1 3, U1 5]].
				 */
				private SecsComponent<?> buildMessage()
				{
					SecsComposite composite = new SecsComposite();
					if (streamID!=null) composite.add(streamID);
					if (streamAck!=null) composite.add(streamAck);
					if (functionList!=null) composite.add(functionList.buildMessage());

					return composite;
				}
				/**
				 * Child 0 is the stream ID, 1 the ack and 2 the function list; shorter lists leave
				 * the later fields at their current values.
				 */
				private final void parseMessage(SecsComposite subModel)
				{
					if (subModel==null) return;
					if (subModel.getSize()>0) streamID = subModel.getChild(0);
					if (subModel.getSize()>1) streamAck = subModel.getChild(1);
					if (subModel.getSize()>2)
					{
						functionList = new FunctionList();
						functionList.parseMessage((SecsComposite)subModel.getChild(2));
					}
				}
			}
		}
		/**
		 * Uses both arguments as given, so a null streamList is left out of the built message.
		 */
		public Data(SecsBinary rSPAck, StreamList streamList)
		{
			this.rSPAck = rSPAck;
			this.streamList = streamList;
		}
		public Data() {}
		private SecsComponent<?> buildMessage()
		{
			SecsComposite composite = new SecsComposite();
			if (rSPAck!=null) composite.add(rSPAck);
			if (streamList!=null) composite.add(streamList.buildMessage());

			return composite;
		}
		/**
		 * Child 0 becomes rSPAck and child 1 the stream list, which must be a SecsComposite or the
		 * cast throws ClassCastException.
		 */
		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel==null) return;
			if (subModel.getSize()>0) rSPAck = subModel.getChild(0);
			if (subModel.getSize()>1)
			{
				streamList = new StreamList();
				streamList.parseMessage((SecsComposite)subModel.getChild(1));
			}
		}

	}

	@Override
	public final SecsMessage buildMessage()
	{
		// Device id Integer.MIN_VALUE selects the constructor without an id; the false flag
		// differs from the true that S2F43 passes.
		if (getSecsDeviceId()!=Integer.MIN_VALUE)
		{
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		}

		return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException
	{
		// A mismatched message such as S2F43 throws ServiceException before the device id or data
		// change.
		if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction())
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// Fresh Data replaces the old tree, so references from earlier getData calls stay
		// detached; a null body leaves the new Data empty.
		data = new Data();
		data.parseMessage((SecsComposite)dataComponent);
	}
}
