package de.melletor.services.mtconnectclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.melletor.services.MesContext;
import de.melletor.services.RecordingTriggerObserver;
import de.melletor.services.lifecycle.ExternalServiceLifeCycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The MTConnect client of mesContext.xml against a stand-in agent on loopback, for each schema
 * version.
 */
public class MTConnectClientServiceTest {

	private static final String PATH = "//Device";

	@Test
	public void readsDevicesDataAndAssetsOfEachSchemaVersion() throws Exception {
		// Every version gets a new agent and context, so no state from one version carries into
		// the next.
		for (String version : new String[] {"1.2", "1.3", "1.4"}) {
			try (AgentStandIn agent = new AgentStandIn(version)) {
				GenericApplicationContext context = MesContext.load("mtconnect", "MTConnect.Url", agent.getUrl(), "MTConnect.Equipment", "Mill");
				MTConnectClientServiceImpl service = context.getBean(MTConnectClientServiceImpl.class);
				ExternalServiceLifeCycle lifeCycle = new ExternalServiceLifeCycle(service,
						RecordingTriggerObserver.createDispatcher(new RecordingTriggerObserver()));
				lifeCycle.register();
				// The lifecycle registers the service and connects it, and terminateConnection in
				// the finally block disconnects it before the context is closed.
				lifeCycle.initializeConnection(true);
				try {
					assertTrue(version, service.isConnected());
					assertEquals(version, service.getVersion().toString());
					check(version, service);
				} finally {
					lifeCycle.terminateConnection();
					context.close();
				}
			}
		}
	}

	private void check(String version, MTConnectClientServiceImpl service) throws Exception {
		List<Device> devices;
		MTConnectStreamsTypeAdapter sample;
		String assetId;
		// Probe, sample and asset calls have separate methods for each schema version; current
		// data has one shared method, called below.
		switch (version) {
			case "1.2":
				devices = new MTConnectDevicesTypeAdapter(service.getProbeDataV12()).getDevices();
				sample = new MTConnectStreamsTypeAdapter(service.getSampleDataV12(PATH, 39, 2));
				assetId = service.getAssetsV12(null, "CuttingTool").getAssets().getAsset().get(0).getValue().getAssetId();
				break;
			case "1.3":
				devices = new MTConnectDevicesTypeAdapter(service.getProbeDataV13()).getDevices();
				sample = new MTConnectStreamsTypeAdapter(service.getSampleDataV13(PATH, 39, 2));
				assetId = service.getAssetsV13(null, "CuttingTool", false, 10).getAssets().getAsset().get(0).getValue().getAssetId();
				break;
			default:
				devices = new MTConnectDevicesTypeAdapter(service.getProbeDataV14()).getDevices();
				sample = new MTConnectStreamsTypeAdapter(service.getSampleDataV14(PATH, 39, 2));
				// In 1.4 the asset element's own name is checked too, since the JAXB element
				// carries the concrete asset kind.
				JAXBElement<? extends de.melletor.services.mtconnectclient.v14.assets.AssetType> asset = service
						.getAssetsV14(null, "CuttingTool", false, 10).getAssets().getAsset().get(0);
				assertEquals("CuttingTool", asset.getName().getLocalPart());
				assetId = asset.getValue().getAssetId();
				break;
		}
		assertEquals(version, "T1.1", assetId);

		assertEquals(1, devices.size());
		Device mill = devices.get(0);
		assertEquals("Mill", mill.getName());
		assertEquals("mill-1", mill.getUuid());
		assertEquals(DataItemType.Event, mill.getDataItems().get(0).getCategory());
		Component axes = mill.getComponents().get(0);
		assertEquals("Axes", axes.getType());
		assertEquals("MILLIMETER", axes.getDataItems().get(0).getUnits());
		assertEquals("X", axes.getComponents().get(0).getName());
		assertEquals(DataItemType.Condition, mill.getComponents().get(1).getDataItems().get(0).getCategory());

		// The current document has three items, one of each category: a Position sample, an
		// AVAILABLE event and a Fault condition.
		Collection<DataItem> current = new MTConnectStreamsTypeAdapter(service.getCurrentResponseData(PATH, null)).getDataItems();
		assertEquals(version, 3, current.size());
		for (DataItem item : current) {
			switch (item.getItemType()) {
				case Sample:
					assertEquals("12.5", item.getValue());
					assertEquals("Position", item.getType());
					break;
				case Event:
					assertEquals("AVAILABLE", item.getValue());
					break;
				// Anything not a Sample or an Event must be the condition, so the cast to
				// ConditionItem is checked by the item count above.
				default:
					assertEquals("Fault", ((ConditionItem) item).getFaultState());
					assertEquals("SYSTEM", item.getType());
					assertEquals("2026-12-17T01:00:00.300Z", item.getTimestamp().toString());
					break;
			}
		}

		List<String> values = new ArrayList<String>();
		List<String> timestamps = new ArrayList<String>();
		for (DataItem item : sample.getDataItems()) {
			values.add(item.getValue());
			timestamps.add(String.valueOf(item.getTimestamp()));
		}
		assertEquals("[12.0, 12.5]", values.toString());
		// the agent sends microseconds; the instant keeps the milliseconds
		assertEquals("[2026-12-17T01:00:00.200Z, 2026-12-17T01:00:00.250Z]", timestamps.toString());
	}

	@Test
	public void agentErrorGivesMTConnectException() throws Exception {
		try (AgentStandIn agent = new AgentStandIn("1.4")) {
			MTConnectClientServiceImpl service = MesContext.load("mtconnect", "MTConnect.Url", agent.getUrl(), "MTConnect.Equipment", "Lathe")
					.getBean(MTConnectClientServiceImpl.class);
			try {
				service.initialize();
				fail("error document accepted");
			} catch (MTConnectException e) {
				// The exception carries the agent's error code and text, and a non-null path.
				assertTrue(e.getMessage(), e.getMessage().contains("NO_DEVICE: Could not find the device"));
				assertNotNull(e.getPath());
			}
		}
	}

	@Test
	public void readsCurrentAndSampleOfDeviceWithSpaceInName() throws Exception {
		try (AgentStandIn agent = new AgentStandIn("1.4", "Mill 1")) {
			GenericApplicationContext context = MesContext.load("mtconnect", "MTConnect.Url", agent.getUrl(), "MTConnect.Equipment", "Mill 1");
			MTConnectClientServiceImpl service = context.getBean(MTConnectClientServiceImpl.class);
			service.initialize();
			try {
				assertEquals(3, new MTConnectStreamsTypeAdapter(service.getCurrentResponseData(PATH, null)).getDataItems().size());
				assertEquals(2, new MTConnectStreamsTypeAdapter(service.getSampleDataV14(PATH, 39, 2)).getDataItems().size());
			} finally {
				service.terminate();
				context.close();
			}
		}
	}
}
