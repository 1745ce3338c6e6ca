package com.syraria;

import android.content.Intent;
import android.text.TextUtils;

import com.syraria.InternalnetworkRealVideo.SouthNetProtocol.SouthNetProtocolSendUtil;
import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.InternalnetworkRealVideo.utils.MulTypesConvertUtil;
import com.syraria.InternalnetworkRealVideo.utils.TimeUtil;
import com.syraria.InternalnetworkRealVideo.video.H264;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.UdpApplication;
import com.syraria.model.GpsQueryAndSetUdp;
import com.syraria.nanwangAgreement.NWEquipmentTimingRestartUdp;
import com.syraria.nanwangAgreement.NWInfoErroUdp;
import com.syraria.nanwangAgreement.NWPictureTakeParameterSet;
import com.syraria.nanwangAgreement.NWQueryEquipmentTemperatureUdp;
import com.syraria.nanwangAgreement.NWQueryVideoListAgreement;
import com.syraria.nanwangAgreement.NWSelecteIpAndPortOrPhoneNumberUdp;
import com.syraria.nanwangAgreement.NWSelecteTerminalConfigueInfoUdp;
import com.syraria.nanwangAgreement.NWTerminalCodeQuery;
import com.syraria.nanwangAgreement.NWTimeQueryUdp;
import com.syraria.nanwangAgreement.NWVideoTimeExcelSet;
import com.syraria.service.MyService;
import com.syraria.util.CommonUtil;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.ListUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    public void processQueryRecordFile(byte[] data){
        if(data == null || data.length < 33){
            return;
        }
        LogUtil.e("processQueryRecordFile收到的数据长度为:"+data.length);
        NWQueryVideoListAgreement tempUdp = new NWQueryVideoListAgreement();
        tempUdp.channalCode = data[10];
        tempUdp.videoType = new byte[]{data[11], data[12], data[13], data[14]};

        int startTimeYear = data[15]&0xff;
        int startTimeMonth = data[16]&0xff;
        int startTimeDay = data[17]&0xff;
        int startTimeHour = data[18]&0xff;
        int startTimeMin = data[19]&0xff;
        int startTimeSecond = data[20]&0xff;


        tempUdp.videoStartTime[0] = data[15];
        tempUdp.videoStartTime[1] = data[16];
        tempUdp.videoStartTime[2] = data[17];
        tempUdp.videoStartTime[3] = data[18];
        tempUdp.videoStartTime[4] = data[19];
        tempUdp.videoStartTime[5] = data[20];

        String startTimeString = "20"+startTimeYear+"-"+startTimeMonth+"-"+startTimeDay+" "+startTimeHour+":"+startTimeMin+":"+startTimeSecond;
        LogUtil.e("startTimeYear:"+startTimeYear+" startTimeMonth:"+startTimeMonth+" startTimeDay:"+startTimeDay+" startTimeHour:"+startTimeHour+" startMin:"+startTimeMin+" startTimeSecond:"+startTimeSecond);

        int endTimeYear = data[21]&0xff;
        int endTimeMonth = data[22]&0xff;
        int endTimeDay = data[23]&0xff;
        int endTimeHour = data[24]&0xff;
        int endTimeMin = data[25]&0xff;
        int endTimeSecond = data[26]&0xff;

        tempUdp.videoEndTime[0] = data[21];
        tempUdp.videoEndTime[1] = data[22];
        tempUdp.videoEndTime[2] = data[23];
        tempUdp.videoEndTime[3] = data[24];
        tempUdp.videoEndTime[4] = data[25];
        tempUdp.videoEndTime[5] = data[26];

        LogUtil.e("endTimeYear:"+endTimeYear+" endTimeMonth:"+endTimeMonth+" endTimeDay:"+endTimeDay+" endTimeHour:"+endTimeHour+" endMin:"+endTimeMin+" endSecond:"+endTimeSecond);

        String endTimeString = "20"+endTimeYear+"-"+endTimeMonth+"-"+endTimeDay+" "+endTimeHour+":"+endTimeMin+":"+endTimeSecond;

        long startTimeLong = TimeUtils.timeStringToTimestamp(startTimeString);
        long endTimeLong = TimeUtils.timeStringToTimestamp(endTimeString);

        LogUtil.i("startTimeString:"+startTimeLong+" endTimeString:"+endTimeLong);

        int needFindCount = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[27],data[28]});
        tempUdp.videoListCount[0]=data[27];
        tempUdp.videoListCount[1]=data[28];
        int startIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[30],data[29],00,00});
        int ednIndex = MulTypesConvertUtil.bytes2Int(new byte[]{data[32],data[31],00,00});

        LogUtil.i("查询的文件总数为:"+needFindCount+"  startIndex:"+startIndex+"  endIndex:"+ednIndex);

        File[] files = findSuitableFile(startTimeLong,endTimeLong);

        LogUtil.i("找到的文件个数:"+files.length);
        tempUdp.groupData = new byte[files.length][20];
        for(int q=0;q<files.length;q++){
            File file = files[q];

            String[] temps = file.getName().split("_");
            long startTime = Long.valueOf(temps[1]);
            long endTime = startTime + Long.valueOf(temps[2].split("\\.")[0]);
            byte[] startTimeByte = TimeUtil.getTimeBytes(startTime);
            byte[] endTimeByte = TimeUtil.getTimeBytes(endTime);
            byte[] fileLengthByte = new byte[4];
            if(file != null)
            {
                // 获取文件大小(long)
                if (!file.exists()){
                    fileLengthByte =   new byte[4];
                }else{
                    long fileS = file.length();
                    fileLengthByte = DataCategoryTransformUtils.intToByte((int)fileS);
                }
            }
            byte[] videoTypeBytes = DataCategoryTransformUtils.intToByte(2);

            for(int x=0;x<20;x++){
                if(x <=5){
                    tempUdp.groupData[q][x] = startTimeByte[x];
                }else if(x >5 && x<=11){
                    tempUdp.groupData[q][x] = endTimeByte[x-6];
                }else if(x > 11 && x<=15){
                    tempUdp.groupData[q][x] = fileLengthByte[x-12];
                }else{
                    tempUdp.groupData[q][x] = videoTypeBytes[x-16];
                }

            }
        }


        tempUdp.inite();
        byte[] tempByte = tempUdp.getUdpBytes();

        LogUtils.e("上送文件列表："+DataCategoryTransformUtils.toHexString(tempByte));
        ConnectFactory.getConnectHelper().sendData(tempByte);
    }

    public static void requirePlayRecodedVideo(byte[] data){
        if(data == null || data.length < 34){
            return;
        }

        byte vchanal = data[10];
        byte tempi = data[11];
        LogUtil.e("接收的IP地址为:"+(data[12]&0xff)+"."+(data[13]&0xff)+"."+(data[14]&0xff)+"."+(data[15]&0xff)+".");

        int vport = MulTypesConvertUtil.bytes2Int(new byte[]{data[17],data[16],00,00});


        int startTimeYear =DataCategoryTransformUtils.byteToInt(data[18]);
        int startTimeMonth =DataCategoryTransformUtils.byteToInt(data[19]);
        int startTimeDay =DataCategoryTransformUtils.byteToInt(data[20]);
        int startTimeHour = data[21];

        int startTimeMin = data[22];

        int startTimeSecond = data[23];



        String startTimeString = "20"+startTimeYear+"-"+startTimeMonth+"-"+startTimeDay+" "+startTimeHour+":"+startTimeMin+":"+startTimeSecond;

        long startTimeLong = TimeUtils.getStringTolong(startTimeString,TimeUtils.YMDHFM);
        String timess = TimeUtils.formatDateLong(startTimeLong,TimeUtils.YMDHFMNULL);
        LogUtils.e("开始播放的起始时间："+timess);


        byte[] imsiBytes = {data[33],data[32],data[31],data[30]};
        int imsi = MulTypesConvertUtil.bytes2Int(imsiBytes);


        LogUtil.e("播放的端口号为:"+vport+"  ssrc为:"+imsi);
        byte[] tempData = new byte[19];

        System.arraycopy(data,0,tempData,0,tempData.length);

        tempData[9] = 0x07;



        tempData[11] = 0x00;
        tempData[12] = 0x00;

        // ssrc is echoed back in the order it was received
        tempData[13] = imsiBytes[3];
        tempData[14] = imsiBytes[2];
        tempData[15] = imsiBytes[1];
        tempData[16] = imsiBytes[0];

        SouthNetProtocolSendUtil.sendMessageFinal(tempData);
        String filePath = findRecordVideoFile(timess);
        LogUtil.e("播放录像视频文件路径:"+filePath);
        if(filePath != null){
            File file = new File(filePath);
            String name  = file.getName();
            String[] temps = name.split("_");
            int recordLen = Integer.valueOf(temps[2].substring(0,temps[2].lastIndexOf(".")));

            H264.setRTPPlayRecodeVideoPortAndSSRC(vport,imsi,"",recordLen,1000);
            ThreadPool.executeThread(new ThreadPool.ThreadHandler() {
                @Override
                public void handle() {
                    H264.playVideo(filePath);
                }
            });
        }
    }

    public void queryVideoTimeSet(byte[] data)
    {
        if(data == null || data.length < 11){
            return;
        }
        int chan1 = 1;
        int chan2 = 2;
        int chan3 = 3;
        byte vidSet = data[10];
        NWVideoTimeExcelSet nwVideoTimeExcelSet = null;
        if(vidSet ==chan1){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey1");

        }else if(vidSet ==chan2){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey2");
        }else if(vidSet ==chan3){
            nwVideoTimeExcelSet = (NWVideoTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"NWVideoTimeExcelSaveKey3");
        }
        if(nwVideoTimeExcelSet == null){
            nwVideoTimeExcelSet = new NWVideoTimeExcelSet();
        }
        nwVideoTimeExcelSet.ChanalCode = vidSet;
        nwVideoTimeExcelSet.inite();
        byte[] tempByte = nwVideoTimeExcelSet.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(tempByte);
    }

    public void gpsInfoQueryAndSet(byte[]data){
        if(data == null || data.length < 12){
            return;
        }
        byte uchanal = data[10];
        byte identifier = data[11];
        GpsQueryAndSetUdp upd = new GpsQueryAndSetUdp();
        if(uchanal == 0x00){
            upd.parameterConfigureCategorySet = 0x00;
            upd.identifier = identifier;

            if(identifier != 0x00){
                float temp = (float)SPUtils.get(UdpApplication.getContext(), "JinduKey",0f);
                float tempWeidu = (float)SPUtils.get(UdpApplication.getContext(), "WeiduKey",0f);
            }
            upd.inite();
            byte[] tempByte = upd.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(tempByte);
        }else{
            if(identifier == 0x01){
                if(data.length < 20){
                    return;
                }
                byte[] jingdu  = new byte[4];
                byte[] weidu  = new byte[4];
                for(int i=0;i<4;i++){
                    jingdu[i]  = data[i+12];
                    weidu[i]  = data[i+16];
                }
                SPUtils.put(UdpApplication.getContext(), "GPS_IDENTIFIER_KEY", 0x01);
                SPUtils.put(UdpApplication.getContext(), "JinduKey", DataCategoryTransformUtils.byte2float(weidu,0));
                SPUtils.put(UdpApplication.getContext(), "WeiduKey", DataCategoryTransformUtils.byte2float(jingdu,0));
            }else{
                SPUtils.put(UdpApplication.getContext(), "GPS_IDENTIFIER_KEY", 0x00);
            }
            ConnectFactory.getConnectHelper().sendData(data);
        }

    }

    public void editZhuzhanIpAndPortnumber(String ip,int port) {
        if(ip.length()>20){
            sendInfoErro((byte) 80);

        }
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", ip);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);
        // throws on purpose so the app gets restarted with the new address
        UdpApplication.getHandler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Integer.parseInt("restart app");
            }
        },5000L);

    }

    public void queryTerminalTemperature(byte[] data){
        NWQueryEquipmentTemperatureUdp  udp = new NWQueryEquipmentTemperatureUdp();
        float temp = (float)SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE",20f);
        int invaild = (int)(temp*10.0F+500.0F);
        udp.workTemperature = DataCategoryTransformUtils.getByteMessageLen(invaild);
        udp.inite();
        byte[] temperByte = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temperByte);
    }

    public void terminalCodeQueryAndSet(byte[] data)
    {
        int queryCategory = 0;
        int setCategory = 1;
        if(data == null || data.length < 11){
            return;
        }
        byte chas = data[10];
        if(chas == queryCategory){

            NWTerminalCodeQuery nwTerminalCodeQuery = new NWTerminalCodeQuery();
            nwTerminalCodeQuery.paramterPeizhiCategory = 0;
            nwTerminalCodeQuery.inite();
            byte[] tempByte = nwTerminalCodeQuery.getUdpBytes();
            ConnectFactory.getConnectHelper().sendData(tempByte);
        }else if(chas == setCategory){
            if(data.length < 17){
                return;
            }
            ConnectFactory.getConnectHelper().sendData(data);
            char ch1 = (char)data[11];
            char ch2 = (char)data[12];
            char ch3 = (char)data[13];
            char ch4 = (char)data[14];
            char ch5 = (char)data[15];
            char ch6 = (char)data[16];


            String terminalCode = ""+ch1+ch2+ch3+ch4+ch5+ch6;


            SPUtils.put(UdpApplication.getContext(), "NWTerminalCodeKey",terminalCode);
        }else{
            sendInfoErro((byte) 64);
        }
    }

    public void terminalSleepTimeSet(byte[] data){
        if(data == null || data.length < 14){
            return;
        }
        ConnectFactory.getConnectHelper().sendData(data);
        int millis = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[10], data[11]});
        int minutes = DataCategoryTransformUtils.byteArrayToInt(new byte[]{data[12], data[13]});
       if(minutes>0){
            Intent intent = new Intent(UdpApplication.currentActity, MyService.class);
            int cmd = 3;
            intent.putExtra("MyService",cmd);
            UdpApplication.currentActity.startService(intent);
        }

    }

    public void queryEquipmentTime(){
        NWTimeQueryUdp udp = new NWTimeQueryUdp();
        udp.inite();
        byte[] temData = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temData);
    }

    public void timeSet(byte[]data){
        if(data == null || data.length < 16){
            return;
        }
        ConnectFactory.getConnectHelper().sendData(data);
        int year =DataCategoryTransformUtils.byteToInt(data[10]);
        int month =DataCategoryTransformUtils.byteToInt(data[11]);
        int day =DataCategoryTransformUtils.byteToInt(data[12]);
        int hour = data[13];

        int min = data[14];

        int second = data[15];

        String startTimeString = "20" + year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + second;

        String time = TimeUtils.formatDateLong(TimeUtils.getStringTolong(startTimeString, TimeUtils.YMDHFM), TimeUtils.YMDHFM);
        LogUtils.e("设置时间为："+time);
        int timeyear = Integer.parseInt(time.substring(0,4));
        int timemonth = Integer.parseInt(time.substring(5,7));
        int timeday = Integer.parseInt(time.substring(8,10));
        int timehour = Integer.parseInt(time.substring(time.length()-8,time.length()-6));
        int timemin = Integer.parseInt(time.substring(time.length()-5,time.length()-3));


        try{
            TimeUtils.setSysDate(UdpApplication.getContext(),timeyear,timemonth-1,timeday);
            TimeUtils.setSysTime(UdpApplication.getContext(),timehour,timemin);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void sendInfoErro(final byte controlword){
        NWInfoErroUdp udp= new NWInfoErroUdp(){
            @Override
            public void setControlWord() {
                controlWord = controlword;
            }
        };
        udp.inite();
        byte[] temData = udp.getUdpBytes();
        ConnectFactory.getConnectHelper().sendData(temData);
    }

    private void terminalFunctionConfigue(byte[] data){
        if(data == null || data.length < 16){
            return;
        }
        List<Byte> functionList = new ArrayList<>();
        byte[] functionBytes = new byte[data.length - 16];
        for(int i=0; i< functionBytes.length; i++){
            functionBytes[i] = data[i+14];

            if(data[i+14] > 0x00){
                functionList.add(data[i+14]);
            }
        }
        byte[] temByte = ListUtils.listTobyte(functionList);
        SPUtils.put(UdpApplication.getContext(), "TerminalFunctionConfig", DataCategoryTransformUtils.toHexString(temByte));
    }
    private void selectTerminalConfigure(){
        NWSelecteTerminalConfigueInfoUdp nwSelecteTerminalConfigueInfoUdp = new NWSelecteTerminalConfigueInfoUdp();
        nwSelecteTerminalConfigueInfoUdp.heartTime = (byte)((int)SPUtils.get(UdpApplication.getContext(),"HeartBeatTimeLength",1));
        nwSelecteTerminalConfigueInfoUdp.collectTimeTime = DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"Collect_Time_Interval",20));
        nwSelecteTerminalConfigueInfoUdp.sleepTime =  DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"GPRS_WORK_SLEEP",0));
        nwSelecteTerminalConfigueInfoUdp.onlineTime = DataCategoryTransformUtils.getByteMessageLen((int)SPUtils.get(UdpApplication.getContext(),"GPRS_WORK_SLEEP",0));

        NWEquipmentTimingRestartUdp pud = (NWEquipmentTimingRestartUdp)SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "EquipmentTimingRestartUdpKey");
        if(pud == null){
            pud = new NWEquipmentTimingRestartUdp();
        }
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[0] = pud.date;
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[1] = pud.hour;
        nwSelecteTerminalConfigueInfoUdp.equipmentRestartTime[2] = pud.minute;
        NWPictureTakeParameterSet pictureTakeParameterSet_01 = (NWPictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.currentActity, "NWPCHANNAL_1");
        if (pictureTakeParameterSet_01 == null) {
            pictureTakeParameterSet_01 = new NWPictureTakeParameterSet();
        }
        nwSelecteTerminalConfigueInfoUdp.chanal01Light = pictureTakeParameterSet_01.getBrigthness().byteValue();
        nwSelecteTerminalConfigueInfoUdp.chanal01DuibiDu = pictureTakeParameterSet_01.getDuibiDu().byteValue();
        nwSelecteTerminalConfigueInfoUdp.chanal02Baohedu = pictureTakeParameterSet_01.getBaoHeDu().byteValue();

        String functionConfigue = (String)SPUtils.get(UdpApplication.getContext(), "TerminalFunctionConfig","");
        if(!TextUtils.isEmpty(functionConfigue)){
            byte[] temByte = DataCategoryTransformUtils.hexStringToByteArray(functionConfigue);

            nwSelecteTerminalConfigueInfoUdp.validFunction = temByte;
        }
        nwSelecteTerminalConfigueInfoUdp.inite();
        byte[] selectTerminal = nwSelecteTerminalConfigueInfoUdp.getUdpBytes();
        LogUtils.e("客户端返回终端配置信息："+ DataCategoryTransformUtils.toHexString(selectTerminal));
        ConnectFactory.getConnectHelper().sendData(selectTerminal);
    }

    private void selectZhuZhanIpAndPort(){
        NWSelecteIpAndPortOrPhoneNumberUdp pud = new NWSelecteIpAndPortOrPhoneNumberUdp();
        String ip =  ConnectHelper.getCurrentConnectIp();
        String[] temp = ip.split("\\.");
        pud.ip[0] = (byte)Integer.parseInt(temp[0]);
        pud.ip[1] = (byte)Integer.parseInt(temp[1]);
        pud.ip[2] = (byte)Integer.parseInt(temp[2]);
        pud.ip[3] = (byte)Integer.parseInt(temp[3]);

        pud.port = DataCategoryTransformUtils.getByteMessageLen(ConnectHelper.getCurrentConnectPort());
        String phoneNumber = (String)SPUtils.get(UdpApplication.getContext(),"PHONE_NUMBER","13800138000");

        if(CommonUtil.isPhone(phoneNumber)){
            byte[] temPB = DataCategoryTransformUtils.hexStringToByteArray("F"+phoneNumber);
            pud.phoneNumber = temPB;
        }
        pud.inite();
        byte[] pub = pud.getUdpBytes();
        LogUtils.e("查询主站数据："+ DataCategoryTransformUtils.toHexString(pub));
        ConnectFactory.getConnectHelper().sendData(pub);
    }

    private boolean verificationPassword(byte one,byte two,byte three,byte four){

        String readPassword = (String)SPUtils.get(UdpApplication.getContext(), "Equipent_Password_Key", "49-50-51-52");
        String temPwrd[] = readPassword.split("-");
        int oneInt = DataCategoryTransformUtils.byteToInt(one);
        int twoInt = DataCategoryTransformUtils.byteToInt(two);
        int threeInt = DataCategoryTransformUtils.byteToInt(three);
        int fourIntInt = DataCategoryTransformUtils.byteToInt(four);
        if(Integer.parseInt(temPwrd[0]) == oneInt
                && Integer.parseInt(temPwrd[1]) == twoInt
                && Integer.parseInt(temPwrd[2]) == threeInt
                && Integer.parseInt(temPwrd[3]) == fourIntInt
                )
        {
            return true;
        }else{
            return false;
        }
    }

}
