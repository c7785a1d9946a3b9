package de.melletor.services.mtconnectclient.v14.streams;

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
 *     &lt;extension base="{urn:mtconnect.org:MTConnectStreams:1.4}ResultType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventType", namespace = "urn:mtconnect.org:MTConnectStreams:1.4")
@XmlSeeAlso({ActiveAxesType.class, ActuatorStateType.class, AssetChangedType.class, AssetRemovedType.class, AvailabilityType.class,
        AxesCouplingType.class, AxisFeedrateOverrideType.class, AxisInterlockType.class, AxisStateType.class, BlockCountType.class,
        BlockType.class, ChuckInterlockType.class, ChuckStateType.class, CodeType.class, CompositionStateType.class,
        ControllerModeOverrideType.class, ControllerModeType.class, CoupledAxesType.class, DirectionType.class, DoorStateType.class,
        EmergencyStopType.class, EndOfBarType.class, EquipmentModeType.class, ExecutionType.class, FunctionalModeType.class, HardnessType.class,
        InterfaceStateType.class, LineLabelType.class, LineNumberType.class, LineType.class, MaterialType.class, MessageType.class,
        OperatorIdType.class, PalletIdType.class, PartCountType.class, PartIdType.class, PathFeedrateOverrideType.class, PathModeType.class,
        PowerStateType.class, PowerStatusType.class, ProgramCommentType.class, ProgramEditNameType.class, ProgramEditType.class,
        ProgramHeaderType.class, ProgramType.class, RotaryModeType.class, RotaryVelocityOverrideType.class, SerialNumberType.class,
        SpindleInterlockType.class, ToolAssetIdType.class, ToolIdType.class, ToolNumberType.class, ToolOffsetType.class, UserType.class,
        WorkholdingIdType.class})
public abstract class EventType extends ResultType {


}
