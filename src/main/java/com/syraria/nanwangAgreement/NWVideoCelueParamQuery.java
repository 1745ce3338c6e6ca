/*
 * Carries video recording strategy parameters under control word 91H. The data area is whatever
 * modelToArray returns for the model passed to the setter, and setDataLength then records its
 * length.
 */
package com.syraria.nanwangAgreement;

import com.syraria.nanwangAgreement.model.VideoCeLueParamterModel;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 南网视频录制策略参数
 */
public class NWVideoCelueParamQuery extends NanWangAgreementBaseUdp implements Serializable {

    public VideoCeLueParamterModel getVideoCeLueParamterModel() {
        return videoCeLueParamterModel;
    }

    public void setVideoCeLueParamterModel(VideoCeLueParamterModel videoCeLueParamterModel) {
        this.videoCeLueParamterModel = videoCeLueParamterModel;
    }

    private VideoCeLueParamterModel videoCeLueParamterModel;

    public NWVideoCelueParamQuery() {

    }

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x91;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        // With no model set, dataArea is left as it was, so setDataLength depends on whatever area
        // already exists.
        if (videoCeLueParamterModel != null) {
            byte[] content = videoCeLueParamterModel.modelToArray(videoCeLueParamterModel);
            int allDataNum = content.length;
            dataArea = new byte[allDataNum];
            // The area becomes the array returned by the model, and the zeroed array allocated
            // just above is replaced at once.
            dataArea = content;
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
