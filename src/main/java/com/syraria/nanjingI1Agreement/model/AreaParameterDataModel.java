/*
 * Holds the settings of one region: an open flag, a declared point count and a list of Coordinate
 * points, as plain fields with getters and setters and no encoding.
 */
package com.syraria.nanjingI1Agreement.model;

import java.io.Serializable;
import java.util.List;

/**
 * 目标遮挡,区域参数,区域协议类
 */
public class AreaParameterDataModel implements Serializable{
    private byte areaOpenTag;//区域打开标记
    /**
     * Set apart from coordinateList, and no setter keeps the two in step, so callers set both.
     */
    private byte areaCoordinateCount;//区域坐标数量

    /**
     * Null until setCoordinateList is called.
     */
    private List<Coordinate> coordinateList;//坐标列表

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
