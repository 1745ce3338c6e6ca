/*
 * Lists the selectable tilt sensor types and maps a type string to its position in that list.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class TiltData {

    public static List<String> getTiltDataList(){
        List<String> dataList = new ArrayList<>();
        dataList.add("\u65e0");
        dataList.add("SINDT");
        return dataList;
    }

    public static int getIndexByType(String type){
        List<String> dataList = getTiltDataList();
        for (int i = 0; i < dataList.size(); i++) {
            // A null type throws NullPointerException here; an unknown type falls through to index
            // 0, the first entry.
            if (type.equals(dataList.get(i))){
                return i;
            }
        }
        return 0;
    }
}
