/*
 * Stores an area parameter as an open tag byte, a coordinate count byte and a list of Coordinate
 * points. It only holds values and does no encoding or checks.
 */
package com.syraria.nanwangAgreement.model;

import java.io.Serializable;
import java.util.List;

public class AreaParameterDataModel implements Serializable {
    private byte areaOpenTag;//参数，保留
    private byte areaCoordinateCount;//参数，对应数据为N，N为坐标点数，每个坐标点由两个字节组成
    /**
     * Nothing links this list to areaCoordinateCount, since each setter changes only its own
     * field. The caller must keep the two in step.
     */
    private List<Coordinate> coordinateList;

    public byte getAreaOpenTag() {
        return areaOpenTag;
    }

    public void setAreaOpenTag(byte areaOpenTag) {
        this.areaOpenTag = areaOpenTag;
    }

    public byte getAreaCoordinateCount() {
        return areaCoordinateCount;
    }

    public void setAreaCoordinateCount(byte areaCoordinateCount) {
        this.areaCoordinateCount = areaCoordinateCount;
    }

    public List<Coordinate> getCoordinateList() {
        return coordinateList;
    }

    public void setCoordinateList(List<Coordinate> coordinateList) {
        this.coordinateList = coordinateList;
    }
}
