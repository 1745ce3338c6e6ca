package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanwangAgreement.NWSmartFenXiCategoryQuery;
import com.syraria.nanwangAgreement.NWSmartFenXiParameterQuery;
import com.syraria.nanwangAgreement.NWXunHangParameterQuery;
import com.syraria.nanwangAgreement.NWXunJianCelueQuery;
import com.syraria.nanwangAgreement.NWXunJianParameterQuery;
import com.syraria.nanwangAgreement.model.AreaParameterDataModel;
import com.syraria.nanwangAgreement.model.Coordinate;
import com.syraria.nanwangAgreement.model.XunHangParameterModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueConfigModel;
import com.syraria.nanwangAgreement.model.XunJianCeLueParamterDataModel;
import com.syraria.nanwangAgreement.model.XunJianParamterModel;
import com.syraria.nanwangAgreement.model.XunJianSpotModel;
import com.syraria.nanwangAgreement.model.XunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanwangAgreement.model.XunhangXulieCodeParamterModel;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SharePressSaveObject;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    private void xunHangParameterQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + chanal);
        if (xunHangParameterModel == null) xunHangParameterModel = new XunHangParameterModel();

        xunHangParameterModel.setChanal(chanal);
        NWXunHangParameterQuery parameterQuery = new NWXunHangParameterQuery();
        parameterQuery.setXunHangParameterModel(xunHangParameterModel);
        parameterQuery.inite();
        byte[] xunhangBytes = parameterQuery.getUdpBytes();
        LogUtils.e("巡航参数查询：" + DataCategoryTransformUtils.toHexString(xunhangBytes));
        ConnectFactory.getConnectHelper().sendData(xunhangBytes);
    }

    private void xunHangParamterConfig(byte[] bytes) {
        byte chanal = bytes[14]; //通道
        XunHangParameterModel xunHangParameterModel = (XunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunHangParamterConfig" + chanal);
        if (xunHangParameterModel == null) xunHangParameterModel = new XunHangParameterModel();
        xunHangParameterModel.setChanal(chanal);

        byte actionType = bytes[15]; //操作类型  1：添加巡航点；  2：删除巡航点；  3：修改巡航点
        byte groupCode = bytes[16]; //巡航组号
        byte xunHangSpotNum = bytes[17];//巡航点序号
        byte yunHangSpotYuzhiweiCode = bytes[18];//巡航点预置位编号
        byte xunhangStopTime = bytes[19];//巡航停留时长
        byte xunhangSpeed = bytes[20];//巡航速度

        /**
         * 巡航点的添加，删除都应该结合巡航组号进行确定
         */
        if (actionType == 1) {//添加巡航点

            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            if (xunhangGroupCodeAndXuLieCodeModles == null || xunhangGroupCodeAndXuLieCodeModles.size() == 0) {
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = new XunhangGroupCodeAndXuLieCodeModle();
                xunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(bytes[16]);//组号
                XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) 1);
                List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<>();
                xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);

                xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);

                xunhangGroupCodeAndXuLieCodeModles.add(xunhangGroupCodeAndXuLieCodeModle);

                xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                //保存
                SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
            } else {//遍历原有的组，找是否含有当前组，
                boolean isContain = false;
                for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {
                    XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                    int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                    if (groupCode == groupCodeOoginal) {//含有当前组
                        isContain = true;

                        List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();

                        int xunhangSpotMaxXuhao = xunhangXulieCodeParamterModelList.size() + 1;
                        //添加巡航点

                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) xunhangSpotMaxXuhao);
                        xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);
                        xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                        xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                        //保存
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                        break;
                    }
                }
                if (!isContain) {
                    //添加组
                    XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = new XunhangGroupCodeAndXuLieCodeModle();
                    xunhangGroupCodeAndXuLieCodeModle.setXunHangGroupCode(groupCode);

                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();

                    int xunhangSpotMaxXuhao = xunhangXulieCodeParamterModelList.size() + 1;
                    //添加巡航点
                    XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = getXunhangXulieCodeParamterModel(bytes, (byte) xunhangSpotMaxXuhao);
                    xunhangXulieCodeParamterModelList.add(xunhangXulieCodeParamterModel);

                    xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                    xunhangGroupCodeAndXuLieCodeModles.add(xunhangGroupCodeAndXuLieCodeModle);
                    xunHangParameterModel.setXunhangGroupCodeAndXuLieCodeModleList(xunhangGroupCodeAndXuLieCodeModles);
                    //保存
                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                }
            }
        } else if (actionType == 2) {//删除巡航点
            LogUtils.e("删除巡航点");
            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {//这一步骤找出组
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                if (groupCode == groupCodeOoginal) {//组号匹配，找出序号
                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
                    for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {//找序号
                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
                        int xunhangSpotXuhao = xunhangXulieCodeParamterModel.getXunhangSpotXuhao();
                        if (xunHangSpotNum == xunhangSpotXuhao) {//找到此序号巡航点，删除
                            xunhangXulieCodeParamterModelList.remove(xunhangXulieCodeParamterModel);
                            xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                            break;
                        }
                    }
                }
            }
        } else if (actionType == 3) {//修改巡航点
            LogUtils.e("修改巡航点");
            //先找到巡航点，然后修改值
            List<XunhangGroupCodeAndXuLieCodeModle> xunhangGroupCodeAndXuLieCodeModles = xunHangParameterModel.getXunhangGroupCodeAndXuLieCodeModleList();
            for (int i = 0; i < xunhangGroupCodeAndXuLieCodeModles.size(); i++) {//这一步骤找出组
                XunhangGroupCodeAndXuLieCodeModle xunhangGroupCodeAndXuLieCodeModle = xunhangGroupCodeAndXuLieCodeModles.get(i);
                int groupCodeOoginal = xunhangGroupCodeAndXuLieCodeModle.getXunHangGroupCode();
                if (groupCode == groupCodeOoginal) {//组号匹配，找出序号
                    List<XunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = xunhangGroupCodeAndXuLieCodeModle.getXunhangXulieCodeParamterModelList();
                    for (int j = 0; j < xunhangXulieCodeParamterModelList.size(); j++) {//找序号
                        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = xunhangXulieCodeParamterModelList.get(j);
                        int xunhangSpotXuhao = xunhangXulieCodeParamterModel.getXunhangSpotXuhao();
                        if (xunHangSpotNum == xunhangSpotXuhao) {//找到此序号巡航点，修改
                            xunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(yunHangSpotYuzhiweiCode);
                            xunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
                            xunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);
                            xunhangGroupCodeAndXuLieCodeModle.setXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
                            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunHangParameterModel, "XunHangParamterConfig" + chanal);
                            break;
                        }
                    }
                }
            }
        }
    }

    @NotNull
    private XunhangXulieCodeParamterModel getXunhangXulieCodeParamterModel(byte[] bytes, byte xunhangSpotMaxXuhao) {
        byte yunHangSpotYuzhiweiCode;
        byte xunhangStopTime;
        byte xunhangSpeed;
        XunhangXulieCodeParamterModel xunhangXulieCodeParamterModel = new XunhangXulieCodeParamterModel();
        xunhangXulieCodeParamterModel.setXunhangSpotXuhao(xunhangSpotMaxXuhao);
        yunHangSpotYuzhiweiCode = bytes[18];
        xunhangXulieCodeParamterModel.setXunHangYuzhiweiCode(yunHangSpotYuzhiweiCode);
        xunhangStopTime = bytes[19];
        xunhangXulieCodeParamterModel.setXunhangStopTime(xunhangStopTime);
        xunhangSpeed = bytes[20];
        xunhangXulieCodeParamterModel.setXunhangSpeed(xunhangSpeed);
        return xunhangXulieCodeParamterModel;
    }


    private void smartFenxiCagtegoryQuery(byte[] bytes) {//查询云台支持的智能分析类型
        NWSmartFenXiCategoryQuery nwSmartFenXiCategoryQuery = new NWSmartFenXiCategoryQuery();
        nwSmartFenXiCategoryQuery.chanalCode = bytes[0x0A];
        //直接写入固定的两种分析类型
        nwSmartFenXiCategoryQuery.supportCategoryCount = 2;
        nwSmartFenXiCategoryQuery.supportCategory = new byte[2];
        nwSmartFenXiCategoryQuery.supportCategory[0] = 0x1F;
        nwSmartFenXiCategoryQuery.supportCategory[1] = 0x28;
        nwSmartFenXiCategoryQuery.inite();
        byte[] smartFenXiCagtegoryQueryBytes = nwSmartFenXiCategoryQuery.getUdpBytes();
        LogUtils.e("智能分析类型查询：" + DataCategoryTransformUtils.toHexString(smartFenXiCagtegoryQueryBytes));
        ConnectFactory.getConnectHelper().sendData(smartFenXiCagtegoryQueryBytes);
    }

    private void smartFenxiParameterQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        byte yuzhiweiCode = bytes[0x0B];

        NWSmartFenXiParameterQuery analysisParameterQuery = null;
        List<NWSmartFenXiParameterQuery> smartFenxiParamterConfigList = SharePressSaveObject.getSmartFenxiParamterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords");
        if (smartFenxiParamterConfigList != null && smartFenxiParamterConfigList.size() > 0) {
            for (int i = 0; i < smartFenxiParamterConfigList.size(); i++) {
                NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = smartFenxiParamterConfigList.get(i);
                if (chanal == nwSmartFenXiParameterQuery.chanalCode && yuzhiweiCode == nwSmartFenXiParameterQuery.yuzhiweiCode) {
                    analysisParameterQuery = nwSmartFenXiParameterQuery;
                }
            }
        }

        if (analysisParameterQuery == null)
            analysisParameterQuery = new NWSmartFenXiParameterQuery();

        analysisParameterQuery.inite();
        byte[] analysisParameterQueryBytes = analysisParameterQuery.getUdpBytes();
        LogUtils.e("返回智能分析参数查询：" + DataCategoryTransformUtils.toHexString(analysisParameterQueryBytes));
        ConnectFactory.getConnectHelper().sendData(analysisParameterQueryBytes);
    }

    private void smartFenXiConfig(byte[] bytes) {
        if (bytes == null || bytes.length < 18) return;
        List<NWSmartFenXiParameterQuery> smartFenxiParamterConfigList = SharePressSaveObject.getSmartFenxiParamterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords");
        byte chanal = bytes[14];
        byte yuzhiweiCode = bytes[15];
        if (smartFenxiParamterConfigList != null && smartFenxiParamterConfigList.size() > 0) {
            for (int i = 0; i < smartFenxiParamterConfigList.size(); i++) {
                NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = smartFenxiParamterConfigList.get(i);
                if (chanal == nwSmartFenXiParameterQuery.chanalCode && yuzhiweiCode == nwSmartFenXiParameterQuery.yuzhiweiCode) {
                    smartFenxiParamterConfigList.remove(i);
                }
            }
        }

        NWSmartFenXiParameterQuery nwSmartFenXiParameterQuery = new NWSmartFenXiParameterQuery();
        nwSmartFenXiParameterQuery.chanalCode = chanal;
        nwSmartFenXiParameterQuery.openTag = bytes[16];
        nwSmartFenXiParameterQuery.yuzhiweiCode = yuzhiweiCode;
        nwSmartFenXiParameterQuery.alarmCategoryCount = bytes[17];
        byte alarmCategoryCount = nwSmartFenXiParameterQuery.alarmCategoryCount;
        if (alarmCategoryCount < 0 || 18 + alarmCategoryCount * 2 >= bytes.length) return;

        nwSmartFenXiParameterQuery.alarmCategoryData = new byte[alarmCategoryCount][2];
        for (int j = 0; j < alarmCategoryCount; j++) {
            nwSmartFenXiParameterQuery.alarmCategoryData[j][0] = bytes[18 + j * 2];
            nwSmartFenXiParameterQuery.alarmCategoryData[j][1] = bytes[18 + j * 2 + 1];
        }


        int index = 18 + alarmCategoryCount * 2;
        nwSmartFenXiParameterQuery.alarmAreaConut = bytes[index];


        byte alarmAreaConut = nwSmartFenXiParameterQuery.alarmAreaConut;
        List<AreaParameterDataModel> areaParameterDataModelList = new ArrayList<>();
        nwSmartFenXiParameterQuery.areaParameterDataModelList = areaParameterDataModelList;
        //每个区域：开启状态 1 字节，坐标个数 1 字节，其后为坐标 (x, y) 列表
        int plus = 0;
        for (int j = 0; j < alarmAreaConut; j++) {
            if (index + 2 + plus >= bytes.length) return;
            byte alarmAreaCoordinateCount = bytes[index + 2 + plus];
            int i1 = index + 3 + plus;
            int i2 = (alarmAreaCoordinateCount) * 2;
            if (alarmAreaCoordinateCount < 0 || i1 + i2 > bytes.length) return;

            AreaParameterDataModel areaParameterDataModel = new AreaParameterDataModel();
            areaParameterDataModel.setAreaOpenTag(bytes[index + 1 + plus]);
            areaParameterDataModel.setAreaCoordinateCount(alarmAreaCoordinateCount);
            List<Coordinate> coordinateList = new ArrayList<>();
            for (int k = 0; k < alarmAreaCoordinateCount; k++) {
                Coordinate coordinate = new Coordinate();
                coordinate.setxSpot(bytes[i1 + k * 2]);
                coordinate.setySpot(bytes[i1 + k * 2 + 1]);
                coordinateList.add(coordinate);
            }
            areaParameterDataModel.setCoordinateList(coordinateList);
            areaParameterDataModelList.add(areaParameterDataModel);
            plus += i2 + 2;
        }
        smartFenxiParamterConfigList.add(nwSmartFenXiParameterQuery);
        SharePressSaveObject.setSmartFenxiParameterConfigList(UdpApplication.getContext(), "SmartFenXiParameterConfigWords", smartFenxiParamterConfigList);
    }


    private void xunJianCeLueSet(byte[] bytes) {
        if (bytes == null || bytes.length < 0x10) return;
        byte chanalCode = bytes[0x0E];
        byte xunjianConfigConut = bytes[0x0F];
        if (xunjianConfigConut < 0 || 0x10 + xunjianConfigConut * 6 > bytes.length) return;

        XunJianCeLueConfigModel xunJianCeLueConfigModel = new XunJianCeLueConfigModel();
        xunJianCeLueConfigModel.setChanalCode(chanalCode);
        xunJianCeLueConfigModel.setXunjianConfigConut(xunjianConfigConut);

        List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels = new ArrayList<>();
        for (int i = 0; i < xunjianConfigConut; i++) {
            XunJianCeLueParamterDataModel xunJianCeLueParamterDataModel = new XunJianCeLueParamterDataModel();
            byte xunjianSwitch = bytes[0x10 + i * 6];
            byte xunjianGroupCode = bytes[0x10 + i * 6 + 1];
            byte xunjianTimes = bytes[0x10 + i * 6 + 2];
            byte hour = bytes[0x10 + i * 6 + 3];
            byte minute = bytes[0x10 + i * 6 + 4];
            byte second = bytes[0x10 + i * 6 + 5];
            xunJianCeLueParamterDataModel.setXunjianSwitch(xunjianSwitch);
            xunJianCeLueParamterDataModel.setXunjianGroupCode(xunjianGroupCode);
            xunJianCeLueParamterDataModel.setXunjianTimes(xunjianTimes);
            xunJianCeLueParamterDataModel.setHour(hour);
            xunJianCeLueParamterDataModel.setMinute(minute);
            xunJianCeLueParamterDataModel.setSecond(second);
            xunJianCeLueParamterDataModels.add(xunJianCeLueParamterDataModel);
        }
        xunJianCeLueConfigModel.setXunJianCeLueParamterDataModels(xunJianCeLueParamterDataModels);
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), xunJianCeLueConfigModel, "XunJianCeLueConfigKey" + chanalCode);
    }

    private void xunJianCelueQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];
        XunJianCeLueConfigModel xunJianCeLueConfigModel = (XunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey" + chanal);
        NWXunJianCelueQuery nwXunJianCelueQuery = new NWXunJianCelueQuery();
        if (xunJianCeLueConfigModel != null) {
            nwXunJianCelueQuery.chanalCode = xunJianCeLueConfigModel.getChanalCode();
            int xunjianConfigConut = xunJianCeLueConfigModel.getXunjianConfigConut();
            nwXunJianCelueQuery.xunJianConfigCount = (byte) xunjianConfigConut;
            nwXunJianCelueQuery.groupData = new byte[xunjianConfigConut][6];

            List<XunJianCeLueParamterDataModel> xunJianCeLueParamterDataModels = xunJianCeLueConfigModel.getXunJianCeLueParamterDataModels();
            for (int i = 0; i < xunjianConfigConut; i++) {
                for (int j = 0; j < 6; j++) {
                    nwXunJianCelueQuery.groupData[i][0] = xunJianCeLueParamterDataModels.get(i).getXunjianSwitch();
                    nwXunJianCelueQuery.groupData[i][1] = xunJianCeLueParamterDataModels.get(i).getXunjianGroupCode();
                    nwXunJianCelueQuery.groupData[i][2] = (byte) xunJianCeLueParamterDataModels.get(i).getXunjianTimes();
                    nwXunJianCelueQuery.groupData[i][3] = xunJianCeLueParamterDataModels.get(i).getHour();
                    nwXunJianCelueQuery.groupData[i][4] = xunJianCeLueParamterDataModels.get(i).getMinute();
                    nwXunJianCelueQuery.groupData[i][5] = xunJianCeLueParamterDataModels.get(i).getSecond();
                }
            }
        }
        nwXunJianCelueQuery.inite();
        byte[] udpBytes = nwXunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询：" + DataCategoryTransformUtils.toHexString(udpBytes));
        ConnectFactory.getConnectHelper().sendData(udpBytes);
    }

    private boolean isContainPreset(int i, List<Preset> presetList, boolean isContain) {
        for (int i1 = 0; i1 < presetList.size(); i1++) {
            int presetPosition = presetList.get(i1).getPresetPosition();
            if (i == presetPosition) {
                isContain = true;
            }
        }
        return isContain;
    }


    //*******************************巡检相关*****************************************
    public static boolean IsRunMoveYunTaiByPreset;
    public boolean isRunXunJian;
    public int currentRunPosition;

    public void startXunJian(byte chanal, byte groupCode, int times) {
        //巡检点使用预置位编号
        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        List<Preset> presetList = new ArrayList<>();
        for (int i = 0; i < xunJianParaDataList.size(); i++) {
            XunJianParamterModel xunJianParamterModel = xunJianParaDataList.get(i);
            int chanalOriginal = xunJianParamterModel.getChanal();
            int xunjianGroupCodeOriginal = xunJianParamterModel.getXunjianGroupCode();
            if (chanal == chanalOriginal && groupCode == xunjianGroupCodeOriginal) {
                //这些都是通道相同，组序号相同的情况
                List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                for (int j = 0; j < xunJianNumList.size(); j++) {
                    XunJianSpotModel xunJianSpotModel = xunJianNumList.get(j);
                    Preset preset = new Preset();
                    preset.setPresetPosition(xunJianSpotModel.getPresetNum());
                    presetList.add(preset);
                }
            }
        }

        //开始巡检
        isRunXunJian = true;
        currentRunPosition = 1;
        //同时开启轮询线程，判断动作是否需要重新启动

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                while (isRunXunJian) {
                    if (currentRunPosition == 1) {
                        //第一次运行
                        LogUtils.e("巡检第" + currentRunPosition + "次");
                        currentRunPosition = currentRunPosition + 1;
                        moveYunTaiByPresetList(presetList, chanal, true, 1);
                    } else {
                        if (!IsRunMoveYunTaiByPreset) {
                            LogUtils.e("巡检第" + currentRunPosition + "次");
                            currentRunPosition = currentRunPosition + 1;
                            moveYunTaiByPresetList(presetList, chanal, true, 1);
                        }
                    }

                    //循环执行
                    if (currentRunPosition > times)//如果限制了次数，超过了就结束巡检
                    {
                        LogUtils.e("结束巡检");
                        isRunXunJian = false;
                    }

                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    private void yunTaiXunJianQuery(byte[] bytes) {
        byte chanal = bytes[0x0A];

        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        List<XunJianParamterModel> xunJianParaDataListChanal = new ArrayList<>();
        for (int i = 0; i < xunJianParaDataList.size(); i++) {
            XunJianParamterModel xunJianParamterModel = xunJianParaDataList.get(i);
            int chanalOriginal = xunJianParamterModel.getChanal();
            if (chanalOriginal == chanal)
                xunJianParaDataListChanal.add(xunJianParamterModel);
        }

        NWXunJianParameterQuery xunJianParameterQuery = new NWXunJianParameterQuery();
        xunJianParameterQuery.chanalCode = chanal;
        int groupCount = xunJianParaDataListChanal.size();
        xunJianParameterQuery.xunJianCount = (byte) groupCount;
        xunJianParameterQuery.groupData = new byte[groupCount][2];
        for (int i = 0; i < groupCount; i++) {
            for (int j = 0; j < 2; j++) {
                int xunjianGroupCode = xunJianParaDataListChanal.get(i).getXunjianGroupCode();
                int xunJianNumCount = xunJianParaDataListChanal.get(i).getXunJianNumList().size();
                xunJianParameterQuery.groupData[i][0] = (byte) xunjianGroupCode;
                xunJianParameterQuery.groupData[i][1] = (byte) xunJianNumCount;
            }
        }
        xunJianParameterQuery.inite();
        byte[] yunTaiXunJianQuery = xunJianParameterQuery.getUdpBytes();

        LogUtils.e("查询巡检列表：" + DataCategoryTransformUtils.toHexString(yunTaiXunJianQuery));
        ConnectFactory.getConnectHelper().sendData(yunTaiXunJianQuery);
    }


}
