/*
 * Lists the three connection modes in a fixed order and turns a mode's text back into its list
 * position.
 */
package com.syraria.model;

import java.util.ArrayList;
import java.util.List;

public class ConnectTypeData {
    public static List<String> getConnectTypeDataList(){
        List<String> connectTypeData=new ArrayList<>();
        connectTypeData.add("单连接");
        connectTypeData.add("双连接");
        connectTypeData.add("切换卡");
        return connectTypeData;
    }
    /**
     * For example, the third entry gives 2. Text not in the list falls back to 0, which is the
     * same as the first mode.
     */
    public static int getIndexByType(String index){
        List<String> connectTypeData=getConnectTypeDataList();
        for (int i = 0; i < connectTypeData.size(); i++) {

            if (index.equals(connectTypeData.get(i))){
                return i;
            }
        }
        return 0;
    }

}
