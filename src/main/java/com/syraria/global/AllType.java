/*
 * Lists keys for sensor types, camera channels, display and platform switches, device identity and
 * sensor addresses in one enum. Each constant's string equals its own name, so getType() and
 * name() give the same text. The nested AlarmDataCategory gives the byte codes for recognized
 * persons and cars.
 */
package com.syraria.global;

/**
 * 传感器类型
 */
public enum AllType {
    IceType("IceType"),
    WqxType("WqxType"),
    RadarType("RadarType"),
    chanal1("chanal1"),
    chanal2("chanal2"),
    chanal3("chanal3"),
    chanal4("chanal4"),
    tuxiangShiBie("tuxiangShiBie"),
    isShowTime("isShowTime"),
    dibanType("dibanType"),
    connectDualPlatforms("connectDualPlatforms"),
    DeviceModel("DeviceModel"),//设备型号
    ManufactureDate("ManufactureDate"), //生产日期
    OpenHeartedGlass("OpenHeartedGlass"),
    TensionSendorType("TensionSendorType"), //张力传感器类型
    TiltSensorType("TiltSensorType"), //倾角传感器类型
    WqxAddress("WqxAddress"),//微气象传感器编号
    TensionSensorAddress1("TensionSensorAddress1"),//张力传感器1编号
    TiltSensorAddress1("TiltSensorAddress1"),//倾角传感器1编号
    LineId1("LineId1"),
    TensionSensorAddress2("TensionSensorAddress2"),//张力传感器2编号
    TiltSensorAddress2("TiltSensorAddress2"),//倾角传感器2编号
    LineId2("LineId2"),
    IsSwitchSimCard("IsSwitchSimCard"),

    /**
     * This lone semicolon ends the constant list and is required before the fields and constructor
     * that follow.
     */
    ;

    private String type;

    public String getType() {
        return type;
    }

    AllType(String type) {
        this.type = type;
    }

    /**
     * 图像识别的报警类别: 离线识别的类别0为人, 类别2为车
     */
    public enum AlarmDataCategory {
        PERSON((byte) 1),
        CAR((byte) 2);

        private byte type;

        public byte getType() {
            return type;
        }

        AlarmDataCategory(byte type) {
            this.type = type;
        }
    }
}
