/*
 * Copies a v12 MTConnectDevices JAXB tree into the client's own Device, Component and DataItemSpec
 * objects. build visits each device in order and copies its name, id and uuid. It then attaches
 * the device's data items via getDataItems and its components via getComponents. getComponents
 * calls itself for nested Components, so the result keeps the source nesting to any depth. Missing
 * containers give empty lists, and nothing is stored between calls.
 */
package de.melletor.services.mtconnectclient.probe;

import de.melletor.services.mtconnectclient.Component;
import de.melletor.services.mtconnectclient.DataItemSpec;
import de.melletor.services.mtconnectclient.Device;
import de.melletor.services.mtconnectclient.v12.devices.CommonComponentType;
import de.melletor.services.mtconnectclient.v12.devices.ComponentType;
import de.melletor.services.mtconnectclient.v12.devices.ComponentsType;
import de.melletor.services.mtconnectclient.v12.devices.DataItemType;
import de.melletor.services.mtconnectclient.v12.devices.DataItemsType;
import de.melletor.services.mtconnectclient.v12.devices.DeviceType;
import de.melletor.services.mtconnectclient.v12.devices.MTConnectDevicesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * builds a Probe list with data structures that can be traversed directly in
 * memory.
 *
 */
final class ProbeBuilderV12 {
  /**
   * doc must be non-null. A document without a Devices element gives an empty list; otherwise
   * there is one Device per source device, in document order.
   */
  List<Device> build(MTConnectDevicesType doc) {
    List<Device> list = new ArrayList<Device>();
    if (doc.getDevices() != null) {
      for (DeviceType source : doc.getDevices().getDevice()) {
        Device target = new Device();
        target.setName(source.getName());
        target.setId(source.getId());
        target.setUuid(source.getUuid());

        // fill dataItems
        getDataItems(source.getDataItems()).forEach(di -> target.add(di));

        // fill components
        getComponents(source.getComponents()).forEach(co -> target.add(co));

        list.add(target);
      }
    }
    return list;
  }

  /**
   * Returns one DataItemSpec per source item in document order. A null container, as for a device
   * or component without DataItems, returns an empty list.
   */
  private List<DataItemSpec> getDataItems(DataItemsType source) {
    List<DataItemSpec> list = new ArrayList<DataItemSpec>();
    if (source != null) {
      for (DataItemType sourceDataItem : source.getDataItem()) {
        DataItemSpec targetDataItem = new DataItemSpec();
        targetDataItem.setId(sourceDataItem.getId());

        // Maps the three schema categories onto the client enum. Any other value reaches default
        // and leaves the category as DataItemSpec initialises it.
        switch (sourceDataItem.getCategory()) {
        case CONDITION:
          targetDataItem.setCategory(de.melletor.services.mtconnectclient.DataItemType.Condition);
          break;
        case EVENT:
          targetDataItem.setCategory(de.melletor.services.mtconnectclient.DataItemType.Event);
          break;
        case SAMPLE:
          targetDataItem.setCategory(de.melletor.services.mtconnectclient.DataItemType.Sample);
          break;
        default:
          break;
        }

        targetDataItem.setType(sourceDataItem.getType());
        targetDataItem.setSubType(sourceDataItem.getSubType());
        targetDataItem.setUnits(sourceDataItem.getUnits());
        list.add(targetDataItem);
      }
    }
    return list;
  }

  /**
   * Recursion stops at components with no Components child, because the null check then returns an
   * empty list for them.
   */
  private List<Component> getComponents(ComponentsType source) {
    List<Component> list = new ArrayList<Component>();
    if (source != null) {
      for (JAXBElement<? extends ComponentType> element : source.getComponent()) {
        Component targetComponent = new Component();

        ComponentType sourceComponent = element.getValue();
        // The type is the local part of the XML element name held by the JAXBElement, so an
        // element named Axes gives type "Axes" whatever its namespace prefix.
        targetComponent.setType(element.getName().getLocalPart());
        targetComponent.setId(sourceComponent.getId());
        // Name is read through CommonComponentType, so each component value must be of that type
        // or the cast throws ClassCastException.
        targetComponent.setName(((CommonComponentType) sourceComponent).getName());

        // fill dataItems
        getDataItems(sourceComponent.getDataItems()).forEach(di -> targetComponent.add(di));

        // fill components
        getComponents(sourceComponent.getComponents()).forEach((c) -> targetComponent.add(c));

        list.add(targetComponent);
      }
    }

    return list;
  }
}
