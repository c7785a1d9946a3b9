/*
 * Builds and parses the stream 2, function 23 request, whose body is one list of up to five items:
 * trace id, sample period, total samples, reporting group size and variable ids. Data holds these
 * items. buildMessage turns them into the list, and parseMessage refills a new Data from it by
 * position. The type parameter names the reply type, derived from
 * S2F24TraceIntializeAcknowledgeDto.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

public abstract class S2F23TraceIntializeSendDto<T extends S2F24TraceIntializeAcknowledgeDto> extends SecsPrimary<T> {

	public S2F23TraceIntializeSendDto(Data data) {
		super((byte) 2, (byte) 23);
		this.data = data;
	}

	public S2F23TraceIntializeSendDto() {
		super((byte) 2, (byte) 23);
	}

	private Data data = new Data();
	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> traceID;
		/**
		 * Setters return this, so calls chain, for example new
		 * Data().setTraceID(id).setTotalSamples(n).
		 */
		public Data setTraceID(SecsComponent<?> value) {
			this.traceID = value;
			return this;
		}

		public SecsComponent<?> getTraceID() {
			return this.traceID;
		}
		
		public Data setDataSamplePeriodComponent(SecsComponent<?> value) {
			this.dataSamplePeriod = value;
			return this;
		}

		public SecsComponent<?> getDataSamplePeriodComponent() {
			return this.dataSamplePeriod;
		}
		
		/**
		 * Starts as an empty ASCII item, so a new Data builds a list with one child and
		 * getDataSamplePeriod returns an empty string; the other four fields start null.
		 */
		private SecsComponent<?> dataSamplePeriod = new SecsAsciiItem("");
		private SecsComponent<?> totalSamples;
		private SecsComponent<?> reportingGroupSize;
		private SecsComponent<?> vIDs;

		public Data setDataSamplePeriod(String value) {
			this.setDataSamplePeriodComponent(new SecsAsciiItem(value));
			return this;
		}

		public String getDataSamplePeriod() {
			// Requires the field to be a SecsAsciiItem. After parseMessage it holds whatever item
			// came second, and any other type throws ClassCastException.
			return ((SecsAsciiItem)this.dataSamplePeriod).getString();
		}
		public Data setTotalSamples(SecsComponent<?> value) {
			this.totalSamples = value;
			return this;
		}

		public SecsComponent<?> getTotalSamples() {
			return this.totalSamples;
		}
		public Data setReportingGroupSize(SecsComponent<?> value) {
			this.reportingGroupSize = value;
			return this;
		}

		public SecsComponent<?> getReportingGroupSize() {
			return this.reportingGroupSize;
		}
		public Data setVIDs(SecsComponent<?> value) {
			this.vIDs = value;
			return this;
		}

		public SecsComponent<?> getVIDs() {
			return this.vIDs;
		}

		/**
		 * A null argument leaves that item out of the built list, including dataSamplePeriod,
		 * whose empty default is overwritten.
		 */
		public Data(SecsComponent<?> traceID, SecsAsciiItem dataSamplePeriod, SecsComponent<?> totalSamples,
				SecsComponent<?> reportingGroupSize, SecsComponent<?> vIDs) {
			this.traceID = traceID;
			this.dataSamplePeriod = dataSamplePeriod;
			this.totalSamples = totalSamples;
			this.reportingGroupSize = reportingGroupSize;
			this.vIDs = vIDs;
		}

		public Data() {
		}

		/**
		 * Items are added in a fixed order and null ones are skipped, so positions shift: with
		 * traceID null, the sample period becomes child 0 and parseMessage reads it back as
		 * traceID.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (this.traceID != null) {
				composite.add(this.traceID);
			}
			if (this.dataSamplePeriod != null) {
				composite.add(this.dataSamplePeriod);
			}
			if (this.totalSamples != null) {
				composite.add(this.totalSamples);
			}
			if (this.reportingGroupSize != null) {
				composite.add(this.reportingGroupSize);
			}
			if (this.vIDs != null) {
				composite.add(this.vIDs);
			}
			return composite;
		}

		/**
		 * Each field is assigned only if its position exists. With three children,
		 * reportingGroupSize and vIDs stay null; with one child, dataSamplePeriod keeps its empty
		 * default.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					this.traceID = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					this.dataSamplePeriod = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					this.totalSamples = subModel.getChild(2);
				}
				if (subModel.getSize() > 3) {
					this.reportingGroupSize = subModel.getChild(3);
				}
				if (subModel.getSize() > 4) {
					this.vIDs = subModel.getChild(4);
				}
			}
		}
	}

	@Override
	public final SecsMessage buildMessage() {
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), true,
					this.data.buildMessage());
		else
			return new SecsMessage(this.getStream(), this.getFunction(), true, this.data.buildMessage());
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if ((streamFunction.getStream() == this.getStream())
				&& (streamFunction.getFunction() == this.getFunction())) {
			this.setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent = streamFunction.getData();

			// A fresh Data discards earlier values. A body that is not a SecsComposite throws
			// ClassCastException, while a null body leaves a Data holding only the default sample
			// period.
			this.data = new Data();
			this.data.parseMessage((SecsComposite) dataComponent);

		} else {
			throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
