/*
 * Names MQTT QoS levels 0 to 2. valueOfInt uses declaration order, so an input outside 0 to 2
 * throws an index exception.
 */
package de.melletor.services.mqtt;

public enum MqttQoS {
	
	QoS_0(0),
	QoS_1(1),
	QoS_2(2);
	
	private final int _value;

	private MqttQoS(int value){
		this._value = value;
	}
		
	public int getValue(){
		return _value;
	}
	
	public static MqttQoS valueOfInt(int value){
		return values()[value];
	}	
}
