/*
 * Serializable holder for one conductor icing sensor's configuration: a line id, an address and
 * type for a tension sensor and for a tilt sensor, and an initial tension value, with plain
 * accessors and a toString that lists all six fields.
 */
package com.syraria.dataModel;

import java.io.Serializable;

public class DaoXianFuBingSensor implements Serializable {
    /**
     * Primitive int, so it reads 0 until set.
     */
    private int lineId;//传感器ID
    private String tensionSensorAddress;//张力传感器地址
    private String tensionSensorType;//张力传感器类型
    private String tiltSensorAddress;//倾角传感器地址
    private String tiltSensorType;//倾角传感器类型
    /**
     * Initial tension as text in kN. It defaults to "0", so a new object returns a value here
     * unless the setter is given null.
     */
    private String OriginalTension = "0";// 张力初始值kN

    public String getOriginalTension() {
        return OriginalTension;
    }

    public void setOriginalTension(String originalTension) {
        OriginalTension = originalTension;
    }

    public String getTiltSensorType() {
        return tiltSensorType;
    }

    public void setTiltSensorType(String tiltSensorType) {
        this.tiltSensorType = tiltSensorType;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public String getTensionSensorAddress() {
        return tensionSensorAddress;
    }

    public void setTensionSensorAddress(String tensionSensorAddress) {
        this.tensionSensorAddress = tensionSensorAddress;
    }

    public String getTiltSensorAddress() {
        return tiltSensorAddress;
    }

    public void setTiltSensorAddress(String tiltSensorAddress) {
        this.tiltSensorAddress = tiltSensorAddress;
    }

    public String getTensionSensorType() {
        return tensionSensorType;
    }

    public void setTensionSensorType(String tensionSensorType) {
        this.tensionSensorType = tensionSensorType;
    }

    /**
     * Builds a one-line dump of all six fields with the String fields quoted; a null field appears
     * as the word null.
     */
    @Override
    public String toString() {
        return "DaoXianFuBingSensor{" +
                "lineId=" + lineId +
                ", tensionSensorAddress='" + tensionSensorAddress + '\'' +
                ", tensionSensorType='" + tensionSensorType + '\'' +
                ", tiltSensorAddress='" + tiltSensorAddress + '\'' +
                ", tiltSensorType='" + tiltSensorType + '\'' +
                ", OriginalTension='" + OriginalTension + '\'' +
                '}';
    }
}
