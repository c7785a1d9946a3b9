/*
 * Builds the client's in-memory Device tree from a v14 MTConnectDevices JAXB document. build
 * copies each device's name, id and uuid, then adds its data items from getDataItems and its
 * components from getComponents. getComponents calls itself on every component's Components, so
 * sub-components of any depth end up under their parent. A missing container at any level simply
 * contributes nothing.
 */
package de.melletor.services.mtconnectclient.probe;

import de.melletor.services.mtconnectclient.Component;
import de.melletor.services.mtconnectclient.DataItemSpec;
import de.melletor.services.mtconnectclient.Device;
import de.melletor.services.mtconnectclient.v14.devices.CommonComponentType;
import de.melletor.services.mtconnectclient.v14.devices.ComponentType;
import de.melletor.services.mtconnectclient.v14.devices.ComponentsType;
import de.melletor.services.mtconnectclient.v14.devices.DataItemType;
import de.melletor.services.mtconnectclient.v14.devices.DataItemsType;
import de.melletor.services.mtconnectclient.v14.devices.DeviceType;
import de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

final class ProbeBuilderV14 {
  /**
   * doc itself is required to be non-null. With no Devices element an empty list is returned, else
   * one Device per DeviceType in document order.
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
        getComponents(source.getComponents()).forEach(c -> target.add(c));

        list.add(target);
      }
    }
    return list;
  }

  /**
   * Produces one DataItemSpec for each DataItem in source order. It returns an empty list when the
   * container is null, which also covers components without data items.
   */
  private List<DataItemSpec> getDataItems(DataItemsType source) {
    List<DataItemSpec> list = new ArrayList<DataItemSpec>();
    if (source != null) {
      for (DataItemType sourceDataItem : source.getDataItem()) {
        DataItemSpec targetDataItem = new DataItemSpec();
        targetDataItem.setId(sourceDataItem.getId());

        // Translates the schema category into the client enum. Unlisted values fall to default,
        // leaving the category unset by this method.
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
   * Each JAXBElement becomes one Component, with data items and nested components filled
   * recursively. The recursion ends where the null check finds no Components child.
   */
  private List<Component> getComponents(ComponentsType source) {
    List<Component> list = new ArrayList<Component>();
    if (source != null) {
      for (JAXBElement<? extends ComponentType> element : source.getComponent()) {
        Component targetComponent = new Component();

        ComponentType sourceComponent = element.getValue();
        // The local part of the element's QName becomes the component type. For example, an
        // element named Spindle yields type "Spindle".
        targetComponent.setType(element.getName().getLocalPart());
        targetComponent.setId(sourceComponent.getId());
        // Reading the name needs the CommonComponentType cast, so every component value is
        // expected to be of that type; otherwise a ClassCastException is thrown.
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
