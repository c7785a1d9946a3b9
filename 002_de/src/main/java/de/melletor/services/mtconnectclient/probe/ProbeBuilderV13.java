/*
 * Maps a v13 MTConnectDevices JAXB document onto the client's Device, Component and DataItemSpec
 * model. For each source device, build copies name, id and uuid, then adds the items returned by
 * getDataItems and the components returned by getComponents. getComponents recurses into each
 * component's own Components, so nesting is preserved at every level. Absent DataItems or
 * Components containers produce empty lists instead of stopping the walk.
 */
package de.melletor.services.mtconnectclient.probe;

import de.melletor.services.mtconnectclient.Component;
import de.melletor.services.mtconnectclient.DataItemSpec;
import de.melletor.services.mtconnectclient.Device;
import de.melletor.services.mtconnectclient.v13.devices.CommonComponentType;
import de.melletor.services.mtconnectclient.v13.devices.ComponentType;
import de.melletor.services.mtconnectclient.v13.devices.ComponentsType;
import de.melletor.services.mtconnectclient.v13.devices.DataItemType;
import de.melletor.services.mtconnectclient.v13.devices.DataItemsType;
import de.melletor.services.mtconnectclient.v13.devices.DeviceType;
import de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

final class ProbeBuilderV13 {
  /**
   * The caller must pass a non-null doc. If the Devices element is absent the result is empty;
   * otherwise devices appear in the same order as in the document.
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
        getDataItems(source.getDataItems()).forEach((di) -> target.add(di));

        // fill components
        getComponents(source.getComponents()).forEach((c) -> target.add(c));

        list.add(target);
      }
    }
    return list;
  }

  /**
   * A null DataItemsType gives an empty list. Otherwise each source item becomes one new
   * DataItemSpec, kept in source order.
   */
  private List<DataItemSpec> getDataItems(DataItemsType source) {
    List<DataItemSpec> list = new ArrayList<DataItemSpec>();
    if (source != null) {
      for (DataItemType sourceDataItem : source.getDataItem()) {
        DataItemSpec targetDataItem = new DataItemSpec();
        targetDataItem.setId(sourceDataItem.getId());

        // Only CONDITION, EVENT and SAMPLE set a category. The default branch does nothing, so the
        // spec keeps its initial category.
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
   * A null ComponentsType ends this branch of the recursion with an empty list. Each element
   * yields one Component that holds its own data items and subcomponents.
   */
  private List<Component> getComponents(ComponentsType source) {
    List<Component> list = new ArrayList<Component>();
    if (source != null) {
      for (JAXBElement<? extends ComponentType> element : source.getComponent()) {
        Component targetComponent = new Component();

        ComponentType sourceComponent = element.getValue();
        // The component type is not a field of the value. It is the local name of the wrapping XML
        // element, e.g. Controller becomes "Controller".
        targetComponent.setType(element.getName().getLocalPart());
        targetComponent.setId(sourceComponent.getId());
        // The value is cast to CommonComponentType to reach its name; a value of another
        // ComponentType subtype would throw ClassCastException here.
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
