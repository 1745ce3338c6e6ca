package com.syraria;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.GanTaQingXieSend;
import com.syraria.dataModel.SerialportJiGuang;
import com.syraria.dataModel.SerialportShengGuangAlarm;
import com.syraria.dataModel.dao.DaoXianFuBingDao;
import com.syraria.dataModel.dao.DaoXianWenDuDao;
import com.syraria.dataModel.dao.GanTaQingXieDao;
import com.syraria.dataModel.dao.OperateDaoXianWenDuDao;
import com.syraria.dataModel.dao.OperateFuBingDao;
import com.syraria.dataModel.dao.OperateGanTaQingXieDao;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanwangAgreement.model.XunJianParamterModel;
import com.syraria.nanwangAgreement.model.XunJianSpotModel;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.AsciiUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify{

    public DaoXianWenDuDao daoXianWenDuDao;
    public OperateDaoXianWenDuDao operateDaoXianWenDuDao;

    public WeiQiXiangDao weiQiXiangDao;
    public OperateWeiQiXiangDao operateWeiQiXiangDao;

    public GanTaQingXieDao ganTaQingXieDao;
    public OperateGanTaQingXieDao operateGanTaQingXieDao;

    public DaoXianFuBingDao daoXianFuBingDao;
    public OperateFuBingDao operateFuBingDao;

    @Override
    public void initDbdata() {
        // Each DAO is paired with its operate wrapper; the tilt handler saves only when
        // operateGanTaQingXieDao is not null.
        daoXianWenDuDao = new DaoXianWenDuDao(UdpApplication.getContext());
        operateDaoXianWenDuDao = new OperateDaoXianWenDuDao(daoXianWenDuDao);

        weiQiXiangDao = new WeiQiXiangDao(UdpApplication.getContext());
        operateWeiQiXiangDao = new OperateWeiQiXiangDao(weiQiXiangDao);

        ganTaQingXieDao = new GanTaQingXieDao(UdpApplication.getContext());
        operateGanTaQingXieDao = new OperateGanTaQingXieDao(ganTaQingXieDao);

        daoXianFuBingDao = new DaoXianFuBingDao(UdpApplication.getContext());
        operateFuBingDao = new OperateFuBingDao(daoXianFuBingDao);

        // These values are written on every init and replace any earlier ones.
        SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
        SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
        // The APN is stored under both keys before setAndSelectAppointApn runs.
        SPUtils.put(UdpApplication.getContext(),"ApnName","CMIOTDKYSDXLPTY.GX");
        SPUtils.put(UdpApplication.getContext(),"APN","CMIOTDKYSDXLPTY.GX");

        try {
            // A failure here is only logged, so init still finishes with the DAOs in place.
            AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Operation type in data[15]: 1 adds an inspection spot, 2 deletes it, 3 assigns it a new preset.
     */
    private void yunTaiXunJianSet(byte[] data) {
        byte chanal = data[14];
        byte operateType = data[15];
        byte xunjianGroupCode = data[16];
        byte xunjianSpotNum = data[17];
        LogUtils.e("巡检点序号：" + (int) xunjianSpotNum);
        int spotNum = DataCategoryTransformUtils.byteToInt(xunjianSpotNum);

        List<XunJianParamterModel> xunJianParaDataList = SharePressSaveObject.getXunJianParaDataList(UdpApplication.getContext(), "XunJianParameterSet");
        if(xunJianParaDataList != null && xunJianParaDataList.size() != 0){
            if(xunJianParaDataList.size() > 0){
                XunJianParamterModel xunJianParamterModel = new XunJianParamterModel();
                boolean isContainModel = false;
                for(int i=0; i<xunJianParaDataList.size(); i++){
                    XunJianParamterModel savedModel = xunJianParaDataList.get(i);
                    // Matches on channel and group code; if several saved entries match, the last
                    // one wins.
                    if(savedModel.getChanal() == chanal && savedModel.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt(xunjianGroupCode)){
                        xunJianParamterModel = savedModel;
                        isContainModel = true;
                    }
                }

                if(operateType == 1){
                    xunJianParamterModel.setChanal(chanal);
                    xunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(xunjianGroupCode));
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    XunJianSpotModel xunJianSpotModel = new XunJianSpotModel();
                    if(xunJianNumList != null && xunJianNumList.size() != 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            // The received spot number is only used to detect a duplicate; a new
                            // spot always gets the list size plus one as its number.
                            if(xunJianNumList.get(i).getXunJianSpotNum().equals("" + spotNum)){
                                isContainXunjianSpotNum = true;
                                break;
                            }
                        }
                        if(!isContainXunjianSpotNum){
                            LogUtils.e("添加的巡检点序号为：" + (xunJianNumList.size() + 1));
                            xunJianSpotModel.setXunJianSpotNum("" + (xunJianNumList.size() + 1));
                            xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                            xunJianNumList.add(xunJianSpotModel);
                        }
                    }else{
                        xunJianNumList = new ArrayList<>();
                        xunJianSpotModel.setXunJianSpotNum("1");
                        xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                        xunJianNumList.add(xunJianSpotModel);
                    }
                    xunJianParamterModel.setXunJianNumList(xunJianNumList);
                    // A new group entry is appended only when no saved entry matched.
                    if(!isContainModel){
                        xunJianParaDataList.add(xunJianParamterModel);
                    }
                    SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                }else if(operateType == 2){
                    // With no matching group the fresh model is used, so nothing is removed or
                    // saved.
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    if(xunJianNumList != null && xunJianNumList.size() > 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            if(xunJianNumList.get(i).getXunJianSpotNum().equals("" + spotNum)){
                                xunJianNumList.remove(i);
                                // The spot number is passed as the preset position to delete.
                                deletPreset(chanal, spotNum);
                                // Saving the outer list persists the change, since the spot list
                                // is held inside it.
                                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                            }
                        }
                    }
                }else if(operateType == 3){
                    List<XunJianSpotModel> xunJianNumList = xunJianParamterModel.getXunJianNumList();
                    if(xunJianNumList != null && xunJianNumList.size() > 0){
                        for(int i=0; i<xunJianNumList.size(); i++){
                            XunJianSpotModel xunJianSpotModel = xunJianNumList.get(i);
                            if(xunJianSpotModel.getXunJianSpotNum().equals("" + spotNum)){
                                // The spot gets a newly appended preset; the earlier one stays in
                                // the preset list.
                                xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", xunJianParaDataList);
                            }
                        }
                    }
                }
            }
        }else{
            // With no saved list, only add creates one; delete and preset change do nothing.
            List<XunJianParamterModel> newXunJianParaDataList = new ArrayList<>();
            if(operateType == 1){
                XunJianParamterModel xunJianParamterModel = new XunJianParamterModel();
                xunJianParamterModel.setChanal(chanal);
                xunJianParamterModel.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt(xunjianGroupCode));
                List<XunJianSpotModel> xunJianNumList = new ArrayList<>();
                XunJianSpotModel xunJianSpotModel = new XunJianSpotModel();
                xunJianSpotModel.setXunJianSpotNum("1");
                xunJianSpotModel.setPresetNum(getAndSetPreset(chanal));
                xunJianNumList.add(xunJianSpotModel);
                xunJianParamterModel.setXunJianNumList(xunJianNumList);
                newXunJianParaDataList.add(xunJianParamterModel);
                SharePressSaveObject.setXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", newXunJianParaDataList);
            }
        }
    }

    /**
     * Appends a new preset for the channel, stores it on the camera and returns its position (1..255, wrapping).
     */
    private int getAndSetPreset(byte chanal) {
        List presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal);
        if(presetDataList.size() > 1000){
            presetDataList.clear();
        }
        Preset preset = new Preset();
        int presetPosition = 1;
        if(presetDataList != null && presetDataList.size() > 0){
            // Position is list size plus one, modulo 256. Example: size 3 gives 4, size 254 gives
            // 255, size 255 gives 0. Lists over 1000 entries were cleared above, so counting
            // restarts at 1.
            presetPosition = (presetDataList.size() + 1) % 256;
        }
        preset.setPresetPosition(presetPosition);
        presetDataList.add(preset);
        // The list is saved before the camera preset is set, so the stored position exists even if
        // setPreset fails.
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal, presetDataList);
        // Name and token are both the position number as text.
        setPreset(chanal, "" + presetPosition, "" + presetPosition);
        LogUtils.e("通过设置巡检得到的预置位：" + presetPosition);
        return presetPosition;
    }

    private void deletPreset(byte chanal, int presetPosition) {
        LogUtils.e("删除的预置位是：" + presetPosition);
        List presetDataList = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal);
        for(int i=0; i<presetDataList.size(); i++){
            // Entries whose position equals the given number are removed, then the list is saved
            // for the channel.
            if(((Preset) presetDataList.get(i)).getPresetPosition() == presetPosition){
                presetDataList.remove(i);
            }
        }
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + (int) chanal, presetDataList);
    }


    @SuppressLint("WrongConstant")
    public void openOutherShishiVideo(boolean connectTypeFlag, int ssrc){
        // Opens the live video by an explicit component, passing the stream URL and ssrc as
        // extras.
        ComponentName componentName = new ComponentName("com.tlkrtsp.cn", "com.tlkrtsp.cn.ExampleRtspActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);

        intent.putExtra("rstpType",1);
        intent.putExtra("rtspUrl", getRtspSteameurl());
        intent.putExtra("ssrc", ssrc);
        UdpApplication.getContext().startActivity(intent);
    }


    private String rtspSteameurl = null;
    private String nwShiShiVideoIp = "203.0.113.10";
    private int nwShishiVideoPort = 12000;

    public String getRtspSteameurl() {

        // Built once and cached; later changes to the address or port fields are not picked up.
        if(rtspSteameurl != null){
            return rtspSteameurl;
        }
        rtspSteameurl = "rtsp://"+nwShiShiVideoIp+":"+nwShishiVideoPort+"/";

        return rtspSteameurl;
    }

    private int getGtqxSensorNum = 0;
    private int gtqxSensorNum = 0;

    boolean isContainXunjianSpotNum;

    public DbGanTaQingXie currentDbGanTaQingXie;
    @Override
    public void getSerialPortDataFor9600(byte[] data) {

        LogUtils.e("串口接受的数据："+DataCategoryTransformUtils.toHexString(data)+"时间："+ TimeUtils.getCurrentTime(TimeUtils.YMDHFM));

        // Frames must begin with the two header bytes and pass the checksum; byte 6 selects the
        // command.
        if(data[0] == 74 && data[1] == 89){

            boolean result = DataCategoryTransformUtils.ValidateLeiJiaToByte1(data);
            if(!result){
                LogUtils.e("校验不通过");
                return;
            }

            if(data[6] == 8){
                if(data != null && data.length >10){

                    // Byte 7 is the whole part and byte 8 hundredths. Example: 12 and 45 give
                    // 12.45. A zero reading is ignored, so the send-success flag and board version
                    // stay unchanged.
                    float equipmentVoltage = data[7] + data[8]*0.01F;
                    if(equipmentVoltage == 0){
                        return;
                    }
                    LogUtils.e("电池电压："+equipmentVoltage);
                    SPUtils.put(UdpApplication.getContext(),"EquipmentVoltage",equipmentVoltage);

                    SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;

                    String diBanVersion = AsciiUtil.asciiToString(DataCategoryTransformUtils.toDecString(new byte[]{data[9], data[10], data[11], data[12], data[13], data[14], data[15]}));
                    LogUtils.e("底板版本为："+diBanVersion);
                    SPUtils.put(UdpApplication.getContext(),"DiBanVersion",diBanVersion);

                }
            }else if(data[6] == 9){
                // Stores the power command byte sent back on the serial port.
                receiveSerialPowerOrder = data[7];
            }else if(data[6] == -94){


                byte TiltSensorAddr = data[7];
                LogUtils.e("串口返回的倾角传感器地址为："+TiltSensorAddr);


                // The configured address list defaults to "1" when none is saved.
                if(ArrayUtils.byteIsContainsStringArray(TiltSensorAddr,(String) SPUtils.get(UdpApplication.getContext(),"GanTaQinXieTiltSensorAddress", "1"))){

                    // Counts readings from configured sensor addresses; when the count reaches
                    // gtqxSensorNum the first switch is closed, the data flag is set and counting
                    // starts again.
                    getGtqxSensorNum++;
                    if(getGtqxSensorNum == gtqxSensorNum){
                        closeFirstSwitch();
                        Constant.IsReceiveGanTaQingXieSerialData = true;
                        getGtqxSensorNum =0;
                    }

                    LogUtils.e("串口得到杆塔倾斜数据："+ DataCategoryTransformUtils.toHexString(data));

                    GanTaQingXieSend ganTaQingXieSend = new GanTaQingXieSend();
                    DbGanTaQingXie dbGanTaQingXie = new DbGanTaQingXie();
                    ganTaQingXieSend.collectTime = TimeUtils.getCurretTimeToBytes();
                    ganTaQingXieSend.ShunXianQingXieJiao[0] = data[8];
                    ganTaQingXieSend.ShunXianQingXieJiao[1] = data[9];
                    ganTaQingXieSend.ShunXianQingXieJiao[2] = data[10];
                    ganTaQingXieSend.ShunXianQingXieJiao[3] = data[11];

                    float shunXianQingXieJiao = DataCategoryTransformUtils.byte2float(ganTaQingXieSend.ShunXianQingXieJiao, 0);
                    LogUtils.e("顺线倾斜角：" + shunXianQingXieJiao);
                    dbGanTaQingXie.setShunXianQingXieJiao("" + shunXianQingXieJiao);

                    ganTaQingXieSend.HengXiangQingXieJiao[0] = data[12];
                    ganTaQingXieSend.HengXiangQingXieJiao[1] = data[13];
                    ganTaQingXieSend.HengXiangQingXieJiao[2] = data[14];
                    ganTaQingXieSend.HengXiangQingXieJiao[3] = data[15];

                    float hengXiangQingXieJiao = DataCategoryTransformUtils.byte2float(ganTaQingXieSend.HengXiangQingXieJiao, 0);
                    LogUtils.e("横向倾斜角：" + hengXiangQingXieJiao);
                    dbGanTaQingXie.setHengXiangQingXieJiao("" + hengXiangQingXieJiao);

                    // Pitch angle to radians with pi taken as 3.14159, then the tangent of its
                    // absolute value times 1000, rounded to 2 places. Example: 1 degree gives
                    // 0.017453 rad, tan about 0.017455, stored as 17.46.
                    float jiaoDuValue = (float) (shunXianQingXieJiao * 3.14159 / 180);
                    if (jiaoDuValue < 0) {
                        jiaoDuValue = -jiaoDuValue;
                    }
                    double shunxianTanValue = Math.tan(jiaoDuValue);
                    LogUtils.e("顺线倾斜度：" + shunxianTanValue);

                    shunxianTanValue = Arith.round(shunxianTanValue * 1000, 2);
                    ganTaQingXieSend.ShunXianQingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) shunxianTanValue);
                    dbGanTaQingXie.setShunXianQingXieDegree("" + shunxianTanValue);

                    double hengJiaoDuValue = hengXiangQingXieJiao * 3.14159 / 180;
                    if (hengJiaoDuValue < 0) {
                        hengJiaoDuValue = -hengJiaoDuValue;
                    }
                    double hengxiangTanValue = Math.tan(hengJiaoDuValue);
                    LogUtils.e("横向倾斜度：" + hengxiangTanValue);

                    hengxiangTanValue = Arith.round(hengxiangTanValue * 1000, 2);
                    dbGanTaQingXie.setHengXiangQingXieDegree("" + hengxiangTanValue);

                    ganTaQingXieSend.HengXiangQingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) hengxiangTanValue);

                    // Overall inclination is the hypotenuse of the two already scaled and rounded
                    // values. Example: 3 and 4 give 5.0.
                    double tanValue = Math.sqrt(shunxianTanValue * shunxianTanValue + hengxiangTanValue * hengxiangTanValue);
                    tanValue = Arith.round(tanValue, 2);
                    dbGanTaQingXie.setQingXieDegree("" + tanValue);
                    ganTaQingXieSend.QingXieDegree = DataCategoryTransformUtils.floatTobyte4((float) tanValue);
                    dbGanTaQingXie.setSendStatus(CommonEntity.NoSend);

                    if(operateGanTaQingXieDao != null){
                        operateGanTaQingXieDao.saveData(dbGanTaQingXie);
                        // The id is read back as the newest row, so this relies on no other save
                        // landing between saveData and this query.
                        DbGanTaQingXie dbGanTaQingXie2 = operateGanTaQingXieDao.queryNewestOneInfo();
                        if(dbGanTaQingXie2 != null){
                            dbGanTaQingXie.set_id(dbGanTaQingXie2.get_id());
                        }
                    }

                    SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),ganTaQingXieSend, "GanTaQingXieSend");


                    LogUtils.e("Constant.IsReceiveGanTaQinXieData:"+Constant.IsReceiveGanTaQinXieData);
                    // Readings are always saved locally; they are sent to the platform at once
                    // only when this flag is set.
                    if (Constant.IsReceiveGanTaQinXieData) {
                        currentDbGanTaQingXie = dbGanTaQingXie;
                        LogUtils.e("上传杆塔倾斜id为："+currentDbGanTaQingXie.get_id());
                        List<DbGanTaQingXie> sendDbGanTaQingXieList = new ArrayList<>();
                        sendDbGanTaQingXieList.add(dbGanTaQingXie);
                        sendGanTaQingXieHistoryToPingTai(sendDbGanTaQingXieList);
                    }
                }

            }else if(data[6] == -95){



                // Marks weather data as received and matches the receive tag to the last sent tag
                // before parsing.
                Constant.IsReceiveWeiQiXiangSerialData = true;
                Constant.ReceiveWeiQiXiangSerialportDataTag = Constant.SendWeiQiXiangSerialportDataTag;
                getWeiQiXiangDataBySerial(data);

            }else if(data[6] == -18){
                int jiguangAlarmStopTime = (Integer) SPUtils.get(UdpApplication.getContext(),"JiGuangAlarmStopTime",600);

                long jiguangAlarmTime = System.currentTimeMillis();
                // Alarms are dropped while the gap since the last accepted one is under
                // JiGuangAlarmStopTime seconds (default 600, i.e. 600000 ms). The first alarm
                // always passes because the last time starts at 0.
                if(jiguangAlarmTime - lastJiGuangAlarmTime < jiguangAlarmStopTime*1000){
                    LogUtils.e("激光报警间隔时间过短，不进行报警");
                    return;
                }
                lastJiGuangAlarmTime = jiguangAlarmTime;
                final byte alarmTag = data[7];

                // Bytes 8 and 9 are passed in reversed order to form the distance.
                int alarmDistance = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[9],data[8]});
                LogUtils.e("报警距离为："+alarmDistance);

                SerialportJiGuang serialportJiGuang = new SerialportJiGuang();

                serialportJiGuang.inite();
                final byte[] udpBytes = serialportJiGuang.getUdpBytes();
                LogUtils.e("回复激光报警："+ DataCategoryTransformUtils.toHexString(udpBytes));

                final SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
                try {
                    // The laser frame is answered before the sound-light alarm and the camera
                    // moves start.
                    serialPortManager.sendData(udpBytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Cleared before the retry thread starts; only a frame with command 11 sets it
                // back to true and stops the retries.
                isSendSuccessShengGuangAlarm = false;
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        int shengguangAlarmRepeat = 0;
                        // At most 10 attempts 5 seconds apart, so about 50 seconds before giving
                        // up.
                        while(!isSendSuccessShengGuangAlarm && shengguangAlarmRepeat < 10){
                            shengguangAlarmRepeat++;
                            startShengGuangAlarm(alarmTag,serialPortManager);
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                List<Preset> takePhotoPresetList = new ArrayList<>();
                for(int i=0; i<4; i++){
                    Preset preset = new Preset();
                    preset.setPresetPosition(i+1);
                    takePhotoPresetList.add(preset);
                }
                // Every laser alarm sweeps the camera through presets 1 to 4.
                moveYunTaiByPresetList(takePhotoPresetList,(byte) 1,true,1);

            }else if(data[6] == 11){
                LogUtils.e("声光报警成功");
                isSendSuccessShengGuangAlarm = true;
            }
            else if(data[6] == -90)
            {

                // A nonzero byte 7 asks for more upgrade data; zero means the board upgrade
                // finished, so the screen may close and upgrade state is reset.
                if(DataCategoryTransformUtils.byteToInt(data[7]) > 0){
                    startFillDibanUpgradeData(data);
                }else{

                    PhoneUtil.isMayCloseScreen = true;
                    sendHardsoftInfoErroUdp("diban upgrade success");

                    resetDianBanUpgradeData(false);
                }
            }else if(data[6] == 10){
                // Only the value 1 marks the sensor power restart as received; other values leave
                // the flag unchanged.
                if(data[7] == 1){
                    isReceiveRestartChuanGanQiPower = true;
                }
            }


        }

    }

    /**
     * Builds a sound-light alarm frame carrying the laser alarm tag and writes it to the serial
     * port; a write error is only logged.
     */
    private void startShengGuangAlarm(byte alarmTag,SerialPortManagerForVoltage serialPortManagerForVoltage) {
        SerialportShengGuangAlarm serialportShengGuangAlarm = new SerialportShengGuangAlarm();

        serialportShengGuangAlarm.alartTag = alarmTag;
        serialportShengGuangAlarm.inite();

        byte[] udpBytes = serialportShengGuangAlarm.getUdpBytes();
        LogUtils.e("声光报警：" + DataCategoryTransformUtils.toHexString(udpBytes));

        try {
            serialPortManagerForVoltage.sendData(udpBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    long lastJiGuangAlarmTime;
    private boolean isSendSuccessShengGuangAlarm;


    boolean isReceiveRestartChuanGanQiPower;
    byte receiveSerialPowerOrder;
}
