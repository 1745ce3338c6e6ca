package com.syraria.global;

import com.baidu.ai.edge.core.base.BaseException;
import com.baidu.ai.edge.core.snpe.SnpeConfig;
import com.baidu.ai.edge.core.snpe.SnpeManager;

public class SnpeManagerCreate {
    private SnpeManagerCreate() throws BaseException {
        SnpeConfig config = new SnpeConfig(UdpApplication.getContext().getAssets(), "snpe-detect/" + "config.json");
        snpeManager = new SnpeManager(UdpApplication.getContext(), config, "YOUR-SNPE-SERIAL-NUMBER");
    }

    private static SnpeManager snpeManager;

    public static SnpeManager getSnpeManager() throws BaseException {
        if (snpeManager == null) {
            new SnpeManagerCreate();
        }
        return snpeManager;
    }
}
