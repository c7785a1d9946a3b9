/*
 * Declares read access to an MTConnect agent for three schema versions, 1.2, 1.3 and 1.4, each
 * returning the document types from that version's own package. Every version offers current,
 * probe, assets and sample queries. Current and sample data can be selected either by a path
 * expression or by a list of data item ids. Failures surface as MTConnectException.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.mtconnectclient.v12.assets.MTConnectAssetsType;
import de.melletor.services.mtconnectclient.v12.devices.MTConnectDevicesType;
import de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType;

import java.util.List;

public interface MTConnectClientService {

	/**
	 * The path variant filters by a path expression. When at is non-null, it asks for the state at
	 * that sequence number.
	 */
	MTConnectStreamsType
		getCurrentDataV14(String path, Integer at) throws MTConnectException;
	
	MTConnectStreamsType
	getCurrentDataV14(List<String> dataItemIds, Integer at) throws MTConnectException;

	de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
		getCurrentDataV13(String path, Integer at) throws MTConnectException;

	de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
		getCurrentDataV13(List<String> dataItemIds, Integer at) throws MTConnectException;

	de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
		getCurrentDataV12(List<String> dataItemIds, Integer at) throws MTConnectException;

	de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
		getCurrentDataV12(String path, Integer at) throws MTConnectException;


	
	MTConnectDevicesType getProbeDataV12() throws MTConnectException;

	de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType getProbeDataV13() throws MTConnectException;
	
	de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType getProbeDataV14() throws MTConnectException;

	
	
	/**
	 * The 1.2 variant takes no removed flag or count. The 1.3 and 1.4 variants add both, and each
	 * is optional when null.
	 */
	MTConnectAssetsType getAssetsV12(List<String> assetIds, String assetType) throws MTConnectException;
	
	de.melletor.services.mtconnectclient.v13.assets.MTConnectAssetsType 
	getAssetsV13(List<String> assetIds, String assetType, Boolean useRemovedAssets, Integer maxAssetCount) throws MTConnectException;
	
	de.melletor.services.mtconnectclient.v14.assets.MTConnectAssetsType 
	getAssetsV14(List<String> assetIds, String assetType, Boolean useRemovedAssets, Integer maxAssetCount) throws MTConnectException;

	
	
	/**
	 * from is the first sequence number to return, and count is how many observations to return.
	 */
	de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType 
	getSampleDataV12(List<String> dataItemIds, Integer from, Integer count) throws MTConnectException;
	
	de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
	getSampleDataV12(String path, Integer from, Integer count) throws MTConnectException;

	de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
	getSampleDataV13(List<String> dataItemIds, Integer from, Integer count) throws MTConnectException;

	de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
	getSampleDataV13(String path, Integer from, Integer count) throws MTConnectException;
	
	MTConnectStreamsType
	getSampleDataV14(List<String> dataItemIds, Integer from, Integer count) throws MTConnectException;
	
	MTConnectStreamsType
	getSampleDataV14(String path, Integer from, Integer count) throws MTConnectException;

}
