/*
 * Lists the radar choices in a fixed order and maps a choice's text back to its index. Text not in
 * the list gives 0, the same as the first entry.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class RadarData {
    public static List<String> getRadarDataList(){
        List<String> radarData=new ArrayList<>();
        radarData.add("无");
        radarData.add("MR76S");
        radarData.add("SDR200");
        return radarData;
    }
    public static int getIndexByType(String index){
        List<String>radarData=getRadarDataList();
        for (int i = 0; i < radarData.size(); i++) {
            if (index.equals(radarData.get(i))){
                return i;
            }
        }
        return 0;

    }

}
