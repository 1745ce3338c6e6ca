/*
 * Lists the selectable Wqx sensor types in a fixed order and maps a type string to its index in
 * that list.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class WqxData {

    public static List<String> getWqxDataList(){
        List<String> dataList = new ArrayList<>();
        dataList.add("\u65e0");
        dataList.add("MC600Wqx");
        dataList.add("ModbusWqx");
        dataList.add("QJ1113Wqx");
        dataList.add("FRTWqx");
        return dataList;
    }

    public static int getIndexByType(String type){
        List<String> dataList = getWqxDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (type.equals(dataList.get(i))){
                return i;
            }
        }
        // An unmatched type returns 0, the same index as the first entry, so "not found" cannot be
        // told apart from that entry. A null type throws before this is reached.
        return 0;
    }
}
