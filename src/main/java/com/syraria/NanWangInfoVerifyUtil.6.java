package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.DbGanTaQingXie;
import com.syraria.dataModel.SerialportGanTaQinXie;
import com.syraria.dataModel.SerialportPowerSwitch;
import com.syraria.dataModel.SerialportWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.modbus.MyModbus;
import com.syraria.nanwangAgreement.NWGanTaDataSendXY;
import com.syraria.nanwangAgreement.NWShanHuoAlarmDataSendXY;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    public static boolean IsRunMoveYunTaiByPreset = false;
    public DbGanTaQingXie currentDbGanTaQingXie;
    private MyModbus myModbus;
    private long lastShanHuoAlarmTime;
    private int gtqxSensorNum;
    private int waitGetGanTaQinXieDataTimes;
    private int waitGetWeiQiXiangDataTimes;
    private int getGtqxSensorNum;
    boolean isReceiveRestartChuanGanQiPower = false;
    int isReceiveRestartChuanGanQiPowerTag = 0;

    //上传历史杆塔倾斜数据
    public void sendGanTaQingXieHistoryToPingTai(List<DbGanTaQingXie> sendDbGanTaQingXieList){
        // A null list throws here, on the caller's thread, before any work is queued.
        LogUtils.e("上传历史杆塔倾斜数据条数："+sendDbGanTaQingXieList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<sendDbGanTaQingXieList.size();i++){
                    //拼接报文
                    NWGanTaDataSendXY ganTaDataSendXY = new NWGanTaDataSendXY();
                    ganTaDataSendXY.password = NanWangInfoVerifyUtil.this.getSavePassword();
                    ganTaDataSendXY.frameTag = NanWangInfoVerifyUtil.this.addFrameTag();
                    //报文体
                    DbGanTaQingXie dbGanTaQingXie =sendDbGanTaQingXieList.get(i);
                    byte[] body=NanWangInfoVerifyUtil.this.dbGanTaQingXieToByteArrray(dbGanTaQingXie);
                    ganTaDataSendXY.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(),body);

                    //等待平台回复上一条数据
                    while(!Constant.IsReceiveGanTaQinXieData){
                        LogUtils.e("等待杆塔倾斜历史数据");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    if(Constant.IsReceiveGanTaQinXieData){
                        // Set just before sending, so the field always names the record whose
                        // reply is pending.
                        NanWangInfoVerifyUtil.this.currentDbGanTaQingXie = dbGanTaQingXie;
                        LogUtils.e("上传杆塔倾斜id为："+ NanWangInfoVerifyUtil.this.currentDbGanTaQingXie.get_id());
                        NanWangInfoVerifyUtil.this.sendGanTaQingXieToPingTai(ganTaDataSendXY);
                    }
                }

                // This is set as soon as the last record has been sent. The reply to that record
                // is not waited for. An empty list reaches this line at once.
                Constant.IsSendGanTaQingXieSuccess = true;
                LogUtils.e("上传杆塔倾斜列表数据完成");
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    //发送杆塔倾斜数据到平台
    public void sendGanTaQingXieToPingTai(NWGanTaDataSendXY ganTaDataSendXY){
        if(ganTaDataSendXY==null) {
            return;
        }
        ganTaDataSendXY.inite();
        byte[] udpBytes = ganTaDataSendXY.getUdpBytes();
        LogUtils.e("发送杆塔倾斜数据到平台："+DataCategoryTransformUtils.toHexString(udpBytes));

        // Cleared before sending, so the history loop waits until this flag turns true again
        // before it sends the next record.
        Constant.IsReceiveGanTaQinXieData = false;
        ConnectFactory.getConnectHelper().sendData(udpBytes, 3);
    }

    //发送山火报警
    public void sendShanHuoAlarmToPingTai(byte tag) {
        //拼接报文
        NWShanHuoAlarmDataSendXY nwShanHuoAlarmDataSendXY = new NWShanHuoAlarmDataSendXY();
        nwShanHuoAlarmDataSendXY.password = getInstance().getSavePassword();
        nwShanHuoAlarmDataSendXY.frameTag = getInstance().addFrameTag();
        // The stored count must be an Integer for this cast to work. Only its low byte is sent, so
        // a count of 300 goes out as 44.
        int alarmTimes = (int) SPUtils.get(UdpApplication.getContext(), "ShanHuoAlarmTimes", 0);
        byte[] body = {tag,(byte) alarmTimes};
        nwShanHuoAlarmDataSendXY.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(), body);
        nwShanHuoAlarmDataSendXY.inite();
        byte[] udpBytes = nwShanHuoAlarmDataSendXY.getUdpBytes();
        LogUtils.e("发送山火数据到平台：" + DataCategoryTransformUtils.toHexString(udpBytes));
        Constant.IsReceiveShanHuoData = false;
        ConnectFactory.getConnectHelper().sendData(udpBytes, 5);
    }

    //获取山火数据
    public void getShanHuoAlarmData(boolean isSendToPingTai){
        if(myModbus==null){
            myModbus = new MyModbus();
        }
        myModbus.modbusInit(new MyModbus.MymodbusCallBack() {
            @Override
            public void getData(short[] data) {
                LogUtils.e("getData:"+Arrays.toString(data));
                // Only 1 (alarm) and 0 (clear) are acted on; any other value is ignored. An empty
                // array throws.
                if(data[0]==1){
                    int alarmTimes = (int) SPUtils.get(UdpApplication.getContext(), "ShanHuoAlarmTimes", 0);
                    alarmTimes+=1;
                    // Incremented before sending, so the alarm frame carries a count that includes
                    // this alarm.
                    SPUtils.put(UdpApplication.getContext(), "ShanHuoAlarmTimes",alarmTimes);
                    sendShanHuoAlarmToPingTai((byte) 0xAA);
                    //距上次报警超过10分钟才移动预置位
                    long shanHuoAlarmTimes = System.currentTimeMillis();
                    // 1000*60*10 = 600000 ms. The field starts at 0, so the first alarm after
                    // start always moves the presets.
                    if(shanHuoAlarmTimes -lastShanHuoAlarmTime>1000*60*10){
                        lastShanHuoAlarmTime = shanHuoAlarmTimes;
                        List<Preset> presetList = new ArrayList<Preset>();
                        for(int i=0;i<4;i++) {
                            Preset preset = new Preset();
                            preset.setPresetPosition(i+1);
                            presetList.add(preset);
                        }
                        //从预置位1移动到4,移动时拍照打开
                        NanWangInfoVerifyUtil.this.moveYunTaiByPresetList(presetList,(byte) 1,true,1);

                        //每10秒检查一次，预置位移动结束后再按通道2移动一遍
                        ThreadManager.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                boolean flag = true;
                                // There is no limit on polling: this waits for the flag to go
                                // false, then runs the channel 2 pass exactly once.
                                while (flag){
                                    try {
                                        Thread.sleep(1000*10);
                                        if (!IsRunMoveYunTaiByPreset) {
                                            //移动预置位
                                            List<Preset> presetList = new ArrayList<Preset>();
                                            for(int i=0;i<4;i++) {
                                                Preset preset = new Preset();
                                                preset.setPresetPosition(i+1);
                                                presetList.add(preset);
                                            }
                                            NanWangInfoVerifyUtil.this.moveYunTaiByPresetList(presetList,(byte) 2,true,1);
                                            flag =false;
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                } else if(data[0]==0){
                    if(isSendToPingTai){
                        sendShanHuoAlarmToPingTai((byte) 0);
                    }
                }
            }
        });
    }

    //数据库历史对象转换为本地数据发送
    public byte[] dbGanTaQingXieToByteArrray(DbGanTaQingXie dbGanTaQingXie) {
        byte[] body = new byte[8];
        try {
            String shunXianGanTal = dbGanTaQingXie.getShunXianQingXieJiao();
            LogUtils.e("原始顺线倾斜角："+shunXianGanTal);
            // Angles are scaled by 100 and truncated, so "1.237" becomes 123. If either string is
            // null or not a number, the catch leaves every byte of the body not yet written as
            // zero.
            byte[] shunXianByte = DataCategoryTransformUtils.intToByteZF((int) (Float.parseFloat(shunXianGanTal)*100));
            body[0] = shunXianByte[0];
            body[1] = shunXianByte[1];
            String hengXiangGanTal = dbGanTaQingXie.getHengXiangQingXieJiao();

            byte[] hengXiangByte = DataCategoryTransformUtils.intToByteZF((int) (Float.parseFloat(hengXiangGanTal)*100));
            body[2] = hengXiangByte[0];
            body[3] = hengXiangByte[1];
            // Bytes 4 to 7 are always zero.
            body[4] = 0;
            body[5] = 0;
            body[6] = 0;
            body[7] = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
    
    //发送杆塔倾斜串口  设置传感器地址数据
    public void sendGanTaQinXieforSeriaport(boolean isSend) {
        //将串口发送放到子线程里
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // At most 3 polls of 3 s each, so collection starts after about 9 s even if no
                // weather data arrives.
                waitGetGanTaQinXieDataTimes = 0;
                //等待微气象串口数据接收完成，最多等待3次
                while (true) {
                    if (Constant.IsReceiveWeiQiXiangSerialData) {
                        break;
                    } else{
                        LogUtils.e("等待获取杆塔倾斜串口数据:" + waitGetGanTaQinXieDataTimes);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        LogUtils.e("waitGetGanTaQinXieDataTimes:" + waitGetGanTaQinXieDataTimes);
                        waitGetGanTaQinXieDataTimes+=1;
                        if (waitGetGanTaQinXieDataTimes == 3) {
                            waitGetGanTaQinXieDataTimes = 0;
                            //超时，不再等待
                            break;
                        }
                    }
                }
                // Reset before the sensors are polled, so a later true means new tilt data.
                Constant.IsReceiveGanTaQingXieSerialData = false;
                getGtqxSensorNum = 0;
                openFirstSwitch();
                //延迟3秒
                try {
                    Thread.sleep(3000);
                    //向每个倾角传感器地址发送采集命令
                    byte qiXiangSensorAddressType = (byte)Integer.parseInt((String) SPUtils.get(UdpApplication.getContext(), "GanTaQinXieTiltSensorType", "2"));
                    String qiXiangSensorAddressStr = (String) SPUtils.get(UdpApplication.getContext(), "GanTaQinXieTiltSensorAddress", "1");
                    byte[]  qiXiangSensorAddressArr = ArrayUtils.stringArrayTransByteArray(qiXiangSensorAddressStr);
                    gtqxSensorNum = qiXiangSensorAddressArr.length;
                    if(qiXiangSensorAddressArr!=null) {
                        for(int j=0;j<qiXiangSensorAddressArr.length;j++){
                            byte youCanTeFengUdpBytes = qiXiangSensorAddressArr[j];
                            SerialportGanTaQinXie serialportGanTaYouCanTeFeng = new SerialportGanTaQinXie();
                            serialportGanTaYouCanTeFeng.chuanGanQiAddress = youCanTeFengUdpBytes;
                            serialportGanTaYouCanTeFeng.rev[0] = qiXiangSensorAddressType;
                            serialportGanTaYouCanTeFeng.inite();
                            byte[] udpBytes = serialportGanTaYouCanTeFeng.getUdpBytes();
                            SerialPortManagerForVoltage.getInstance().sendData(udpBytes);
                            LogUtils.e("发送的杆塔倾斜传感器地址为："+qiXiangSensorAddressArr[j]);
                            LogUtils.e("发送获取杆塔倾斜串口数据成功:" + DataCategoryTransformUtils.toHexString(udpBytes));
                            // Sensors are polled 3 s apart, so n addresses take about 3n s.
                            Thread.sleep(3000);
                        }
                        //每10秒检查一次是否收到数据，未收到则重发
                        if(isSend) {
                            LogUtils.e("判断是否重传杆塔倾斜");
                            // Checks run every 10 s. Checks 0 to 4 each close the switch and
                            // resend once without retries; that resend runs on another pool thread
                            // and reopens the switch. At i == 5, about 60 s in, the cycle is
                            // marked received even with no data, and the switch is closed.
                            for (int i = 0; i < 6; i++) {
                                try {
                                    Thread.sleep(1000 * 10);
                                    if (i == 5) {
                                        Constant.IsReceiveGanTaQingXieSerialData = true;
                                        //发送关闭开关
                                        closeFirstSwitch();
                                        break;
                                    }
                                    if (Constant.IsReceiveGanTaQingXieSerialData) {
                                        break;
                                    }
                                    //发送关闭开关
                                    closeFirstSwitch();
                                    Thread.sleep(3000);
                                    sendGanTaQinXieforSeriaport(false);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        closeFirstSwitch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //发送微气象串口数据
    public void sendWeiQiXiangforSeriaport(byte youSheMeiAddress,byte gongNengType,boolean isSend) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                waitGetWeiQiXiangDataTimes = 0;
                //等待导线覆冰串口数据接收完成，最多等待30次
                while (true) {
                    if (Constant.IsReceiveDaoXianFuBingSerialData) {
                        break;
                    } else{
                        LogUtils.e("等待获取微气象串口数据:" + waitGetWeiQiXiangDataTimes);
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        waitGetWeiQiXiangDataTimes+=1;
                        if (waitGetWeiQiXiangDataTimes == 30) {
                            waitGetWeiQiXiangDataTimes = 0;
                            //超时，不再等待
                            break;
                        }
                    }
                }
                try {
                    SerialportWeiQiXiang serialportyouCanTeFeng = new SerialportWeiQiXiang();
                    serialportyouCanTeFeng.rev[0] = youSheMeiAddress;
                    serialportyouCanTeFeng.rev[1] = gongNengType;
                    serialportyouCanTeFeng.inite();
                    byte[] udpBytes  = serialportyouCanTeFeng.getUdpBytes();
                    SerialPortManagerForVoltage serialPortManager = SerialPortManagerForVoltage.getInstance();
                    serialPortManager.sendData(udpBytes);

                    Constant.SendWeiQiXiangSerialportDataTag+=1;

                    LogUtils.e("微气象接收次数差为："+(Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag));
                    // A difference over 50 means more than 50 requests have gone unanswered, for
                    // example 60 sent and 9 received. Every send after that point triggers another
                    // power cycle until the counts close.
                    if(Constant.SendWeiQiXiangSerialportDataTag - Constant.ReceiveWeiQiXiangSerialportDataTag>50){
                        //重启传感器电源
                        restartChuanGanQiPower(serialPortManager);
                    }

                    // Both the retry below and the tilt wait in sendGanTaQinXieforSeriaport key
                    // off this flag.
                    Constant.IsReceiveWeiQiXiangSerialData = false;
                    LogUtils.e("发送获取微气象串口数据成功:" + DataCategoryTransformUtils.toHexString(udpBytes));
                    //10秒后仍未收到数据则重发一次
                    if(isSend) {
                        // The loop runs once: one retry after 10 s. The retry passes false, so it
                        // never retries again.
                        for (int i = 0; i < 1; i++) {
                            try {
                                Thread.sleep(1000 * 10);
                                if (Constant.IsReceiveWeiQiXiangSerialData) {
                                    break;
                                }
                                sendWeiQiXiangforSeriaport(youSheMeiAddress,gongNengType,false);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //重启串口传感器供电
    public synchronized void restartChuanGanQiPower(SerialPortManagerForVoltage serialPortManager) {
        try {
            // Both fields are reset on entry, so every call does exactly three cycles unless an
            // exception ends it early.
            isReceiveRestartChuanGanQiPower = false;
            isReceiveRestartChuanGanQiPowerTag = 0;
            while (!isReceiveRestartChuanGanQiPower) {
                SerialportPowerSwitch serialportGanTaDongXue = new SerialportPowerSwitch();
                // 0 is the off command and 1 the on command, matching the log text.
                serialportGanTaDongXue.switchTag = 0;
                serialportGanTaDongXue.inite();
                byte[] kaiGuanUdpBytes = serialportGanTaDongXue.getUdpBytes();
                LogUtils.e("关闭传感器电源："+DataCategoryTransformUtils.toHexString(kaiGuanUdpBytes));
                serialPortManager.sendData(kaiGuanUdpBytes);

                Thread.sleep(5*1000);
                SerialportPowerSwitch serialportGanTaDongXue2 = new SerialportPowerSwitch();
                serialportGanTaDongXue2.switchTag = 1;
                serialportGanTaDongXue2.inite();
                byte[] kaiGuanUdpBytes2 = serialportGanTaDongXue2.getUdpBytes();
                LogUtils.e("打开传感器电源："+DataCategoryTransformUtils.toHexString(kaiGuanUdpBytes2));
                serialPortManager.sendData(kaiGuanUdpBytes2);
                isReceiveRestartChuanGanQiPowerTag+=1;
                if (isReceiveRestartChuanGanQiPowerTag  == 3) {
                    isReceiveRestartChuanGanQiPower = true;
                }
                LogUtils.e("isReceiveRestartChuanGanQiPowerTag:"+isReceiveRestartChuanGanQiPowerTag);

                Thread.sleep(8*1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
