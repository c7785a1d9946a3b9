package de.melletor.services.mtconnectclient.v12.streams;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * EventType is the abstract type from which all data entities with categories of Event are derived.
 * 
 * <p>
 * Java-Klasse für EventType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="EventType">
 *   &lt;complexContent>
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.2}ResultType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventType", namespace = "urn:mtconnect.org:MTConnectStreams:1.2")
@XmlSeeAlso({CodeType.class, AxesCouplingType.class, LineType.class, DirectionType.class, CoupledAxesType.class, ToolIdType.class, RotaryModeType.class,
        WorkholdingIdType.class, ToolNumberType.class, ControllerModeType.class, PowerStateType.class, DoorStateType.class, ExecutionType.class,
        ToolAssetIdType.class, PowerStatusType.class, PartIdType.class, AvailabilityType.class, ProgramType.class, PartCountType.class, BlockType.class,
        ActuatorStateType.class, MessageType.class, PathModeType.class, EmergencyStopType.class, AssetChangedType.class, ActiveAxesType.class, AlarmType.class})
public abstract class EventType extends ResultType {


}
