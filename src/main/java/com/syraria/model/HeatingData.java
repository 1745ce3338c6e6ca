/*
 * Lists the heating choices and maps a choice's text back to its index. Text not in the list gives
 * 0, the same as the first entry.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class HeatingData {
    public static List<String> getHeatingDataList(){
        List<String> heatingData=new ArrayList<>();
        heatingData.add("无");
        heatingData.add("开启加热");
        return heatingData;
    }
    public static int getIndexByType(String index){

        List<String> heatingData=getHeatingDataList();
        for (int i = 0; i < heatingData.size(); i++) {
            if (index.equals(heatingData.get(i))){
                return i;
            }
        }
        return 0;
    }

}
