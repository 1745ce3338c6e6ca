/*
 * Lists the ice-sensor choices in a fixed order and maps a choice's text back to its index. Text
 * not in the list gives 0, the same as the first entry.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class IceData {
    public static List<String> getIceDataList(){
        List<String> iceData=new ArrayList<>();
        iceData.add("无");
        iceData.add("ZHIce");
        iceData.add("AdcIce");
        iceData.add("AiIce");
        return iceData;
    }
    public static int getIndexByType(String index){
        List<String> iceData=getIceDataList();
        for (int i = 0; i < iceData.size(); i++) {
            if (index.equals(iceData.get(i))){
                return i;
            }
        }
        return 0;

    }
}
