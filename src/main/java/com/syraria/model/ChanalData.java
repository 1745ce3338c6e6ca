/*
 * Lists the channel choices in a fixed order and maps a choice back to its position, so the list
 * index acts as the stored channel value.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class ChanalData {
    public static List<String> getChanalDataList(){
        List<String> chanalData=new ArrayList<>();
        chanalData.add("无");
        chanalData.add("MIPI1");
        chanalData.add("MIPI2");
        chanalData.add("USB1");
        chanalData.add("USB2");
        chanalData.add("USB3");
        chanalData.add("USB4");
        return chanalData;
    }
    /**
     * Looks up the exact text, so "USB2" gives 4. Text that is not in the list also gives 0, the
     * same as the first entry, and the argument must not be null.
     */
    public static int getIndexByType(String index){
        List<String>chanalData=getChanalDataList();
        for (int i = 0; i < chanalData.size(); i++) {
            if (index.equals(chanalData.get(i))){
                return i;
            }
        }
        return 0;

    }

}
