package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanjingI1Agreement.NanJingOsdQueryAndSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingXunHangParameterQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianCelueQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianSetAgreement;
import com.syraria.nanjingI1Agreement.model.NanJingXunHangParameterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueConfigModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueParamterDataModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianParamterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianSpotModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangXulieCodeParamterModel;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NanJingI12015AgreementforMingJingYunTai extends BaseAgreementInfoVerify {
    boolean isContainXunjianSpotNum;

    public void d3Control(){
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String backData = HttpUtil.httpexecuteGet("http://192.168.48.8/cgi-bin/ptz.cgi?userName=admin&password=YOUR_PASSWORD&cameraID=1&action=3DPosition&PontX=20&PontY=30&ZoomRate=2");
                LogUtils.e("http返回数据："+backData);
            }
        });
    }


    private void xunJianCeLueSet(byte[] bytes) {
        byte cameraCode = bytes[24];
        byte xunJianCaoZuo = bytes[25];

        byte xunJianConfigCount = bytes[26];

        if (xunJianCaoZuo == 0) {
            xunJianCelueQuery(bytes);
        } else if (xunJianCaoZuo == 1) {
            if (bytes.length < 27 + xunJianConfigCount * 4) {
                LogUtils.e("巡检策略配置数据长度不足");
                return;
            }

            /**
             * 这个是巡检策略的参数配置
             */
            NanJingXunJianCeLueConfigModel model = new NanJingXunJianCeLueConfigModel();
            model.setChanalCode(cameraCode);
            model.setXunjianConfigConut(xunJianConfigCount);
            List<NanJingXunJianCeLueParamterDataModel> models = new ArrayList<>();

            for (int i = 0; i < xunJianConfigCount; i++) {
                NanJingXunJianCeLueParamterDataModel nanJingXunJianCeLueParamterModel = new NanJingXunJianCeLueParamterDataModel();
                //CameraCode(1)+|Xun Jian Configuration Count(1)+|Data |
                //Hour(1)+| Minute(1)+| Xun Jian Group Code(1) +| Xun Jian Times(1)|
                byte hour = bytes[27 + i * 4];
                byte minute = bytes[28 + i * 4];
                byte xunJianGroupCode = bytes[29 + i * 4];
                byte xunJianTimes = bytes[30 + i * 4];

                nanJingXunJianCeLueParamterModel.setHour(hour);
                nanJingXunJianCeLueParamterModel.setMinute(minute);
                nanJingXunJianCeLueParamterModel.setXunjianGroupCode(xunJianGroupCode);
                nanJingXunJianCeLueParamterModel.setXunjianTimes(xunJianTimes);
                models.add(nanJingXunJianCeLueParamterModel);
            }
            model.setNanJingXunJianCeLueParamterDataModels(models);

            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), model, "XunJianCeLueConfigKey" + cameraCode);
        }
    }

    /**
     * 巡检策略查询
     */
    private void xunJianCelueQuery(byte[] bytes) {
        byte cameraCode = bytes[24];

        NanJingXunJianCeLueConfigModel   xunJianCaoZuo = (NanJingXunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey" + cameraCode);

        NanJingXunJianCelueQuery xunJianCelueQuery = new NanJingXunJianCelueQuery();

        if (xunJianCaoZuo != null) {
            xunJianCelueQuery.chanalCode = xunJianCaoZuo.getChanalCode();
            xunJianCelueQuery.xunJianConfigCount = (byte) xunJianCaoZuo.getXunjianConfigConut();

            xunJianCelueQuery.groupData = new byte[xunJianCaoZuo.getXunjianConfigConut()][4];
            List<NanJingXunJianCeLueParamterDataModel> nanJingXunJianCeLueParamterDataModels = xunJianCaoZuo.getNanJingXunJianCeLueParamterDataModels();

            //轮询策略总数量
            int groupCount = xunJianCaoZuo.getXunjianConfigConut();

            for (int i = 0; i < groupCount; i++) {
                for (int j = 0; j < 6; j++) {
                    xunJianCelueQuery.groupData[i][0] = nanJingXunJianCeLueParamterDataModels.get(i).getHour();
                    xunJianCelueQuery.groupData[i][1] = nanJingXunJianCeLueParamterDataModels.get(i).getMinute();
                    xunJianCelueQuery.groupData[i][2] = nanJingXunJianCeLueParamterDataModels.get(i).getXunjianGroupCode();
                    xunJianCelueQuery.groupData[i][3] = (byte) nanJingXunJianCeLueParamterDataModels.get(i).getXunjianTimes();
                }
            }
        }

        //CameraCode(1)+|Xun Jian Configuration Count(1)+|Data |Hour(1)+| Minute(1)+| Xun Jian Group Code(1) +| Xun Jian Times(1)|
        xunJianCelueQuery.inite();
        byte[] udpData = xunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询："+ DataCategoryTransformUtils.toHexString(udpData));
        ConnectFactory.getConnectHelper().sendData(udpData);
    }


    private void yunTaiXunJianSet(byte[] bytes) {
        byte cameraCode = bytes[24];

        byte number = bytes[25];

        byte groupNumber = bytes[26];

        byte xunJianSpotNum = bytes[27];
        LogUtils.e("巡检点序号："+xunJianSpotNum);
        int i = DataCategoryTransformUtils.byteToInt(xunJianSpotNum);

        /**
         * 巡检点配置都是放在同一个数据dao里面的。
         */


        List<NanJingXunJianParamterModel> xunJianParaDatas = SharePressSaveObject.getNanJingXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        if (xunJianParaDatas == null||xunJianParaDatas.size()==0){
            /**
             * 这里是防止第一次添加巡检的时候，xunJianParaDatas为null而导致添加失败
             */
            xunJianParaDatas = new ArrayList<>();
            if (number == 1) {
                NanJingXunJianParamterModel nanJingXunJianParamterModel = new NanJingXunJianParamterModel();
                nanJingXunJianParamterModel.setChanal(cameraCode);
                nanJingXunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(groupNumber));
                List<NanJingXunJianSpotModel> xunJianNumList1 = new ArrayList<>();
                NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                nanJingXunJianSpotModel.setXunJianSpotNum(""+1);
                nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                xunJianNumList1.add(nanJingXunJianSpotModel);
                nanJingXunJianParamterModel.setXunJianNumList(xunJianNumList1);
                xunJianParaDatas.add(nanJingXunJianParamterModel);

                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
            }

        }else{
            if (xunJianParaDatas.size()>0) {
                NanJingXunJianParamterModel xunJianParamter = new NanJingXunJianParamterModel();
                boolean isContainXunJianGroup = false;
                for (int k = 0; k < xunJianParaDatas.size(); k++) {
                    NanJingXunJianParamterModel xunJianParaData = xunJianParaDatas.get(k);
                    if (xunJianParaData.getChanal() == cameraCode && xunJianParaData.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt(groupNumber)) {
                        xunJianParamter = xunJianParaData;
                        isContainXunJianGroup = true;
                    }
                }

                if (number == 1) {
                    xunJianParamter.setChanal(cameraCode);
                    xunJianParamter.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(groupNumber));
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();

                    if (xunJianNumList == null || xunJianNumList.size() == 0) {
                        xunJianNumList = new ArrayList<>();
                        NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                        nanJingXunJianSpotModel.setXunJianSpotNum("1");
                        nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                        xunJianNumList.add(nanJingXunJianSpotModel);
                    } else {
                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            String xunJianSpotNum1 = xunJianNumList.get(j).getXunJianSpotNum();
                            if (xunJianSpotNum1.equals("" + i)) {
                                isContainXunjianSpotNum=true;
                                break;
                            }
                        }
                        if (!isContainXunjianSpotNum) {
                            LogUtils.e("添加的巡检点序号为：" + (xunJianNumList.size() + 1));
                            NanJingXunJianSpotModel nanJingXunJianSpotModel = new NanJingXunJianSpotModel();
                            nanJingXunJianSpotModel.setXunJianSpotNum("" + (xunJianNumList.size() + 1));
                            nanJingXunJianSpotModel.setPresetNum(getAndSetPreset(cameraCode));
                            xunJianNumList.add(nanJingXunJianSpotModel);
                        }
                    }

                    xunJianParamter.setXunJianNumList(xunJianNumList);
                    if (!isContainXunJianGroup) {
                        xunJianParaDatas.add(xunJianParamter);
                    }
                    SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);

                } else if (number == 2) {
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();

                    if (xunJianNumList != null && xunJianNumList.size() > 0) {

                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            NanJingXunJianSpotModel nanJingXunJianSpotModel = xunJianNumList.get(j);
                            String xunJianSpotNum1 = nanJingXunJianSpotModel.getXunJianSpotNum();
                            if (xunJianSpotNum1.equals("" + i)) {
                                xunJianNumList.remove(j);
                                deletPreset(cameraCode, i);
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
                            }
                        }
                    }
                } else if (number == 3) {
                    List<NanJingXunJianSpotModel> xunJianNumList = xunJianParamter.getXunJianNumList();
                    if (xunJianNumList != null && xunJianNumList.size() > 0) {
                        for (int j = 0; j < xunJianNumList.size(); j++) {
                            NanJingXunJianSpotModel xunJianSpotModels = xunJianNumList.get(j);
                            if (xunJianSpotModels.getXunJianSpotNum().equals("" + i)) {
                                xunJianSpotModels.setPresetNum(getAndSetPreset(cameraCode));
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet",xunJianParaDatas);
                            }
                        }
                    }
                }

            }
        }







        NanJingXunJianSetAgreement nanJingXunJianQueryAgreement = new NanJingXunJianSetAgreement();

        nanJingXunJianQueryAgreement.inite();
        byte[] udpData = nanJingXunJianQueryAgreement.getUdpBytes();
        LogUtils.e("巡检设置回复：" + DataCategoryTransformUtils.toHexString(udpData));
        ConnectFactory.getConnectHelper().sendData(udpData);
    }

    /**
     * 获取并设置预置位
     */
    private int  getAndSetPreset(byte cameraCode){
        List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode);

        if (presetList.size()>1000) presetList.clear();
        Preset preset = new Preset();

        int size=1;
        if (presetList != null && presetList.size() > 0) size = (presetList.size()+1)%256;
        preset.setPresetPosition(size);
        presetList.add(preset);

        //保存预置位列表
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode, presetList);
        setPreset(cameraCode,""+size,""+size);
        LogUtils.e("通过设置巡检得到的预置位："+size);
        return size;
    }

    private void deletPreset(byte cameraCode,int xunJianSpotNum){
        LogUtils.e("删除的预置位是："+xunJianSpotNum);
        List<Preset> presetList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode);

        for (int k=0;k<presetList.size();k++){
            Preset preset = presetList.get(k);
            if (preset.getPresetPosition()==xunJianSpotNum){
                presetList.remove(k);
            }
        }
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition"+cameraCode, presetList);
    }

    /**
     * 巡航参数配置：包括巡航速度、巡航停止时间、巡航组配置
     */
    private void xunHangParamterConfig(byte[] bytes) {
        byte cameraCode = bytes[24];
        NanJingXunHangParameterModel nanJingXunHangParameterModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
        if (nanJingXunHangParameterModel==null) nanJingXunHangParameterModel=new NanJingXunHangParameterModel();

        nanJingXunHangParameterModel.setChanal(cameraCode);

        //处理业务逻辑
        byte setOrQueryFlag = bytes[25];
        byte xunHangGroupCode = bytes[26];
        byte  xunhangPreSpotCount= bytes[27];
        if (setOrQueryFlag==0x01){
            //设置
            //|CodeValue(1)+|Xun Hang Group Code(1)+| Xun hang Count(1) +| Pre Spot Data (3 bytes each) |
            if (bytes.length < 28 + xunhangPreSpotCount * 3) {
                LogUtils.e("巡航参数配置数据长度不足");
                return;
            }

            //查询是否有数据  xunHangGroupCode

            List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModles = nanJingXunHangParameterModel.getNanJingXunhangGroupCodeAndXuLieCodeModleList();
            if (nanJingXunhangGroupCodeAndXuLieCodeModles==null){
                nanJingXunhangGroupCodeAndXuLieCodeModles = new ArrayList<>();
            }
            for (int k=0;k<nanJingXunhangGroupCodeAndXuLieCodeModles.size();k++){
                NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle = nanJingXunhangGroupCodeAndXuLieCodeModles.get(k);
                if (xunHangGroupCode==nanJingXunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode()) {
                    //有就删除掉该数据
                    nanJingXunhangGroupCodeAndXuLieCodeModles.remove(nanJingXunhangGroupCodeAndXuLieCodeModle);
                    break;
                }
            }

            NanJingXunhangGroupCodeAndXuLieCodeModle nanJingXunhangGroupCodeAndXuLieCodeModle = new NanJingXunhangGroupCodeAndXuLieCodeModle();
            nanJingXunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(xunHangGroupCode);

            List<NanJingXunhangXulieCodeParamterModel> nanJingXunhangXulieCodeParamterModels = new ArrayList<>();
            for (int k=0;k<xunhangPreSpotCount;k++){
                NanJingXunhangXulieCodeParamterModel nanJingXunhangXulieCodeParamterModel = new NanJingXunhangXulieCodeParamterModel();

                byte xunHangYuzhiweiCode = bytes[28+k*3];
                byte xunhangStopTime = bytes[28+k*3+1];
                byte xunhangSpeed = bytes[28+k*3+2];


                nanJingXunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(xunHangYuzhiweiCode);
                nanJingXunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
                nanJingXunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);

                nanJingXunhangXulieCodeParamterModels.add(nanJingXunhangXulieCodeParamterModel);
            }
            nanJingXunhangGroupCodeAndXuLieCodeModle.setNanJingXunhangXulieCodeParamterModelList(nanJingXunhangXulieCodeParamterModels);
            nanJingXunhangGroupCodeAndXuLieCodeModles.add(nanJingXunhangGroupCodeAndXuLieCodeModle);
            nanJingXunHangParameterModel.setNanJingXunhangGroupCodeAndXuLieCodeModleList(nanJingXunhangGroupCodeAndXuLieCodeModles);
            LogUtils.e("巡航设置："+nanJingXunHangParameterModel.toString());
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), nanJingXunHangParameterModel, "XunHangParamterConfig" + cameraCode);

            //然后再查询该数据，返回用户  xunHangGroupCode

            NanJingXunHangParameterModel xunHangParamterConfig = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
            if (xunHangParamterConfig==null){
                xunHangParamterConfig = new NanJingXunHangParameterModel();
            }
            xunHangParamterConfig.setChanal(cameraCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel,xunHangGroupCode);

            nanJingXunHangParameterQuery.inite();
            byte[] udpData = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数设置返回数据："+DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        } else if (setOrQueryFlag == 0x00) {
            //查询
            NanJingXunHangParameterModel xunHangParamterConfig = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + cameraCode);
            if (xunHangParamterConfig==null){
                xunHangParamterConfig = new NanJingXunHangParameterModel();
            }
            xunHangParamterConfig.setChanal(cameraCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel,xunHangGroupCode);

            nanJingXunHangParameterQuery.inite();
            byte[] udpData = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数查询返回数据："+DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        }
    }


    private void setOsd(byte[] bytes) {
        byte cameraCode = bytes[24];
        byte setOrQueryFlag = bytes[25];
        if (setOrQueryFlag == 0) {
            //查询
            NanJingOsdQueryAndSetAgreement nanJingYunTaiQueryParamterSet = new NanJingOsdQueryAndSetAgreement();
            nanJingYunTaiQueryParamterSet.channelNo=cameraCode;
            nanJingYunTaiQueryParamterSet.dateFlag= (byte) ((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowDateFlag",1)).intValue();
            nanJingYunTaiQueryParamterSet.textFlag= (byte) ((Integer)SPUtils.get(UdpApplication.getContext(),"IsShowTextFlag",1)).intValue();
            String s = "";
            if (cameraCode==Constant.MiPiCameraChanal){
               s = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1", "");
            }else if (cameraCode==Constant.UsbCameraChanal){
                 s = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_2", "");
            }
            byte[] bytess = null;
            try {
                bytess = s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingYunTaiQueryParamterSet.textInfo=bytess;

            nanJingYunTaiQueryParamterSet.inite();
            byte[] udpData = nanJingYunTaiQueryParamterSet.getUdpBytes();

            LogUtils.e("查询osd菜单："+ DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        } else if (setOrQueryFlag == 1) {
            NanJingOsdQueryAndSetAgreement nanJingYunTaiQueryParamterSet = new NanJingOsdQueryAndSetAgreement();
            nanJingYunTaiQueryParamterSet.channelNo=cameraCode;
            byte dateOsd = bytes[26];
            if (dateOsd == 1) {
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            } else if (dateOsd == 0) {
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            nanJingYunTaiQueryParamterSet.dateFlag=dateOsd;
            byte textInfo = bytes[27];
            if (textInfo == 1) {
                LogUtils.e("显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            } else if (textInfo == 0) {
                LogUtils.e("不显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingYunTaiQueryParamterSet.textFlag=textInfo;

            //进行字节转字符串。
            byte[] bytess = new byte[64];
            for (int i = 0; i < bytess.length && 28 + i < bytes.length; i++) {
                bytess[i] = bytes[28 + i];
            }
            nanJingYunTaiQueryParamterSet.textInfo=bytess;


            List<Byte> byteList = new ArrayList();
            for (int i = 0; i < bytess.length; i++) {
                if (bytess[i] == 0) {
                    break;
                }
                byteList.add(bytess[i]);
            }
            byte[] tempbytes = new byte[byteList.size()];
            for (int i=0;i<tempbytes.length;i++){
                tempbytes[i]=byteList.get(i);
            }
            if (tempbytes.length>0){
                String s = null;
                try {
                    s = new String(tempbytes,"utf-8");
                    LogUtils.e("设置osd字幕："+s);
                    if (cameraCode==1){
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_1", s);
                    }else if (cameraCode==2){
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_2", s);
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            nanJingYunTaiQueryParamterSet.inite();
            byte[] udpData = nanJingYunTaiQueryParamterSet.getUdpBytes();
            LogUtils.e("设置osd菜单："+ DataCategoryTransformUtils.toHexString(udpData));
            ConnectFactory.getConnectHelper().sendData(udpData);
        }
    }


}
