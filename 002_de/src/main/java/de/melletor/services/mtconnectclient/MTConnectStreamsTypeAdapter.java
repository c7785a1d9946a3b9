/*
 * Wraps an MTConnect streams document of schema version 1.2, 1.3 or 1.4 as a flat collection of
 * data items plus the header's sequence counters. The constructor that takes an HTTP response
 * first detects the version from the raw body, then reads the body into that version's generated
 * class. The other constructors take an already unmarshalled document. Each path passes the
 * document to the matching DataItemCollector.collect and getHeader overloads, and the results are
 * kept for the read-only getters.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.mtconnectclient.data.DataItemCollector;
import de.melletor.services.mtconnectclient.v12.streams.HeaderType;
import de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.Response;

public final class MTConnectStreamsTypeAdapter {
  private static final String CANNOT_READ_VERSION = "Cannot read version";
  private static final String UNSUPPORTED_MT_CONNECT_SCHEMATA_VERSION = "Unsupported MT Connect Schemata Version";
  /**
   * Filled once by a constructor and never mutated afterwards, so the unmodifiable view from
   * getDataItems stays consistent.
   */
  private List<DataItem> dataItems = new ArrayList<>();
  /**
   * Starts as an all-zero Header; each constructor replaces it, and a document without a header
   * element still yields zeros.
   */
  private Header header = new Header();

  /**
   * Non-static so the outer getHeader overloads can assign its private fields directly; callers
   * only get getters and cannot change the counters.
   */
  public class Header {
    private long firstSequenceNumber;
    private long lastSequenceNumber;
    private long nextSequenceNumber;

    public long getFirstSequenceNumber() {
      return firstSequenceNumber;
    }

    public long getLastSequenceNumber() {
      return lastSequenceNumber;
    }

    public long getNextSequenceNumber() {
      return nextSequenceNumber;
    }
  }

  /**
   * getStandardVersion reads the body as a String before the typed readEntity below, so this works
   * only on a buffered entity, as ResponseHandler.getResponse provides; the CURRENT token means a
   * probe or assets body ends up NOT_SUPPORTED and throws.
   */
  public MTConnectStreamsTypeAdapter(Response response) throws MTConnectException {
    SchemataVersion version = ResponseHandler.getStandardVersion(response, ResponseHandler.QueryType.CURRENT);
    // a null version means the response could not be read
    if (version == null) {
      throw new MTConnectException(String.valueOf(response.getLocation()), CANNOT_READ_VERSION);
    }
    // The three supported cases differ only in which package's generated classes receive the body,
    // and static overload resolution picks the matching collect and getHeader.
    switch (version) {
      case V1_2:
        de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
                streamsType = response.readEntity(de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType.class);
        this.dataItems = new DataItemCollector().collect(streamsType);
        this.header = getHeader(streamsType);
        break;
      case V1_3:
        de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
                streamsType2 = response.readEntity(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType.class);
        this.dataItems = new DataItemCollector().collect(streamsType2);
        this.header = getHeader(streamsType2);
        break;
      case V1_4:
        de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType
                streamsType3 = response.readEntity(de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType.class);
        this.dataItems = new DataItemCollector().collect(streamsType3);
        this.header = getHeader(streamsType3);
        break;
      // The message gets the enum's toString, "Not supported", appended.
      case NOT_SUPPORTED:
        throw new MTConnectException(String.valueOf(response.getLocation()), UNSUPPORTED_MT_CONNECT_SCHEMATA_VERSION + version);
      // Only reachable if SchemataVersion gains a constant without a case here.
      default:
        throw new MTConnectException(String.valueOf(response.getLocation()), CANNOT_READ_VERSION);
    }
  }

  /**
   * Skips HTTP and version detection; the unqualified type is the v12 class from the import, so
   * the compile-time type of the argument selects the schema.
   */
  public MTConnectStreamsTypeAdapter(MTConnectStreamsType streamsType) {
    this.dataItems = new DataItemCollector().collect(streamsType);
    this.header = getHeader(streamsType);
  }

  public MTConnectStreamsTypeAdapter(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType streamsType) {
    this.dataItems = new DataItemCollector().collect(streamsType);
    this.header = getHeader(streamsType);
  }

  public MTConnectStreamsTypeAdapter(de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType streamsType) {
    this.dataItems = new DataItemCollector().collect(streamsType);
    this.header = getHeader(streamsType);
  }

  public Collection<DataItem> getDataItems() {
    return Collections.unmodifiableCollection(dataItems);
  }

  /**
   * Linear scan that returns the first item whose id equals the argument, so with duplicate ids
   * the earliest wins; a null or empty id returns null without scanning, as does no match.
   */
  public DataItem getDataItemById(String id) {
    if (id != null && !id.isEmpty()) {
      for (DataItem dataItem : dataItems) {
        if (dataItem.getId().equals(id)) {
          return dataItem;
        }
      }
    } else {
      return null;
    }
    return null;
  }

  public Header getHeader() {
    return this.header;
  }

  /**
   * Copies first, last and next sequence numbers as long values; when the document has no header
   * the result keeps 0 for all three, and the v13 and v14 overloads below behave the same.
   */
  private Header getHeader(MTConnectStreamsType streamsType) {
    Header header = new Header();
    HeaderType headerType = streamsType.getHeader();
    if (headerType != null) {
      header.firstSequenceNumber = headerType.getFirstSequence().longValue();
      header.lastSequenceNumber = headerType.getLastSequence().longValue();
      header.nextSequenceNumber = headerType.getNextSequence().longValue();
    }
    return header;
  }

  private Header
  getHeader(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType streamsType) {
    Header header = new Header();
    de.melletor.services.mtconnectclient.v13.streams.HeaderType headerType = streamsType.getHeader();
    if (headerType != null) {
      header.firstSequenceNumber = headerType.getFirstSequence().longValue();
      header.lastSequenceNumber = headerType.getLastSequence().longValue();
      header.nextSequenceNumber = headerType.getNextSequence().longValue();
    }
    return header;
  }

  private Header
  getHeader(de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType streamsType) {
    Header header = new Header();
    de.melletor.services.mtconnectclient.v14.streams.HeaderType headerType = streamsType.getHeader();
    if (headerType != null) {
      header.firstSequenceNumber = headerType.getFirstSequence().longValue();
      header.lastSequenceNumber = headerType.getLastSequence().longValue();
      header.nextSequenceNumber = headerType.getNextSequence().longValue();
    }
    return header;
  }
}
