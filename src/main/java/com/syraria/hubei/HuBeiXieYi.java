/*
 * A singleton protocol handler that builds outgoing frames and acts on frames from the master
 * station, sending everything through ConnectFactory's connection helper. Each heartbeat packs the
 * stored voltage and temperature into the shared hbHeartData frame, and it also resets an upload
 * that has been stuck for 21 beats. A picture upload moves photoTag through 1 (request sent), 2
 * (confirmed, packets streaming), 3 (end marker sent) and 4 (resending listed packets). A resend
 * reply listing no packets ends the upload by deleting the file and returning photoTag to 0.
 * PublicData's send flag, photoTag and currentPictureSavePath are shared by these steps, so a new
 * upload starts only when the flag is set and photoTag is 0.
 */
package com.syraria.hubei;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.MainActivity;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hubei.model.HBEndUploadPicture;
import com.syraria.hubei.model.HBImgRequestLoadPacket;
import com.syraria.hubei.model.HBModifyFreqResponse;
import com.syraria.hubei.model.HBUploadPicture;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.service.MyService;
import com.syraria.tianjinAgreement.HNTakePictureTimeExcelSet;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The single instance is shared by every caller, so photoTag, frameNo, currentPictureSavePath and
 * the counters below describe one upload at a time. The methods that advance that state are driven
 * both from verifyData and from runnables posted on UdpApplication's handler.
 */
public class HuBeiXieYi extends BaseAgreementInfoVerify{


    /**
     * Message type of the heartbeat frame. verifyData accepts it only together with category byte
     * 0x0A, which has the same value as HBWorkStatusRespCategory, although verifyData compares
     * against the literal.
     */
    public final static byte HBHeartDataPackage = (byte) 0xC1;//心跳包

    /**
     * verifyData tests the category byte against the literals 0x0A and 0x08, not against these
     * constants, so changing a constant here does not change how incoming frames are matched.
     */
    public final static byte HBImageControlReqCategory = 0x07;
    public final static byte HBImageControlRespCategory = 0x08;

    public final static byte HBImageDataReqCategory = 0x05;
    public final static byte HBImageDataRespCategory = 0x06;
    /**
     * With category 0x08, this message type confirms an upload request; verifyData then calls
     * verifyConfirmUploadPicture, which starts streaming the packets.
     */
    public final static byte HBEquipentRequestUploadPicture =(byte) 0xB4;
    public final static byte HBEquipentUploadPictureFinish = (byte) 0xB6;
    public final static byte HBPicturePacket = (byte) 0xB5;
    /**
     * startFillPictureData also uses state 4 while resending packets, and endUploadPicture puts
     * the state back to 3.
     */
    public static int photoTag = 0;/** 图片上传状态，0，上传完毕，1，上传请求已发送，2，图片数据已开始传递，3，图片数据传递完毕*/
    public static int videoTag = 0;/** 视频上传状态，0，上传完毕，1，上传请求已发送，2，视频数据已开始传递，3，视频数据传递完毕*/
    public final static byte HBWorkStatusRespCategory = 0x0A;
    /**
     * With category 0x08, this message carries a count at bytes 47-48 followed by the packet
     * numbers to resend. A count of 0 while photoTag is 3 means the upload is complete.
     */
    public final static byte HBremotePictureBubaoDataXiafa =(byte) 0xB7;//主站补包数据下发

    public final static byte HBShoudongQingQiuTakePicture =(byte) 0xB3;//主站手动请求拍照下发


    /**
     * Sampling-period message. Unlike the others, verifyData matches it on the message type alone,
     * whatever the category byte is.
     */
    public final static byte HBModifyFreq =(byte) 0xA1;//采集周期
    /**
     * Counts consecutive heartbeats during which PublicData's send flag stays false; any heartbeat
     * that finds the flag set returns the count to 0.
     */
    private int isTakePictureTag = 0;   /**判断是否是在拍照,拍照超过20次则还原标志*/
    /**
     * Rounds to one decimal place before the value is parsed back into a float. For example, 12.34
     * becomes "12.3" and 0 becomes ".0", which Float.parseFloat reads as 0.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.0");

    /**
     * Static frame buffer reused by every heartbeat. sendHearbeat overwrites its fields each time
     * and recreates it only if it has been set to null.
     */
    public static HBHeartData hbHeartData = new HBHeartData();

    /**
     * Holder class idiom: the JVM creates the instance once, when getInstance first loads this
     * nested class.
     */
    private static class SingletonHolder {
        private static HuBeiXieYi instance = new HuBeiXieYi();
    }

    private HuBeiXieYi() {}


    public static HuBeiXieYi getInstance() {
        return HuBeiXieYi.SingletonHolder.instance;
    }



    /**
     * 功能:发送心跳
     */
    @Override
    public void sendHearbeat() {
        super.sendHearbeat();
        // Upload watchdog: each heartbeat sent while an upload holds the send flag (isSend false)
        // adds one, and a heartbeat that finds the flag free starts the count over.
        if(!PublicData.isIsSend()){
            isTakePictureTag++;
        }else{
            isTakePictureTag=0;
        }
        // On the 21st consecutive busy heartbeat, both upload states are cleared and the send flag
        // is freed for a new request, so an upload stuck at any photoTag stage does not keep the
        // flag. The counter then restarts.
        if(isTakePictureTag>20){
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag = 0;
            // If another activity is in front, MainActivity is started and the current activity is
            // finished, which returns the UI to the main screen.
            if(!(UdpApplication.currentActity instanceof MainActivity)){
                Intent intent = new Intent(UdpApplication.currentActity, MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }

        // hbHeartData is a public static field, so it is recreated here if it was ever cleared to
        // null.
        if(hbHeartData == null){
            hbHeartData = new HBHeartData();
        }
        // Heartbeat frames always carry frame number 0, separate from the frameNo counter used by
        // picture packets.
        hbHeartData.setFrameNo((byte) 0);

        // The entity gathers the field values first. Most are fixed capability codes; only the
        // contact, voltage, temperature and the derived battery capacity come from stored
        // settings.
        HuBeiHeartEntity heartData = new HuBeiHeartEntity();
        heartData.setData_acquisition_type((short) 2);//数据获取方式
        heartData.setDevice_type((byte)0x04);//DEVICE_Camera
        heartData.setMonitor_device((short)2);//设备监控相关
        heartData.setDevice_model((short)2);//设备型号相关
        heartData.setTerminal_factory((short)2);//终端厂家
        // The contact number is read from SharedPreferences through SPUtils, with a built-in
        // default when none was saved.
        String terminal_factory_contact = (String) SPUtils.get(UdpApplication.getContext(), "ContactTelephoneNum", "13500000000");
        heartData.setTerminal_factory_contact(terminal_factory_contact);//设备厂家联系方式
        heartData.setPower_supply_mode((short)1);//供电方式
        heartData.setMonitor_camera((short)1);//相机型号相关
        heartData.setIcing_micro_weather((short)1);//激励、微气象监测功能
        heartData.setHeating_function((short)1);//加热装置
        heartData.setAcquisition_interval((short)1);//采集间隔方式
        heartData.setGimbal((short)1);//云台功能
        heartData.setGimbal_rotation_angle(1);//云台旋转角度

        // Voltage is the value getSerialPortDataFor9600 stores under EquipmentVoltage; it defaults
        // to 12 when no serial reading has been saved yet.
        float EquipmentVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12f);

        // Temperature is read from its own key with a default of 0. The serial handler in this
        // class only logs the temperature it receives and does not write this key.
        float EquipmentTelepture = (float)SPUtils.get(UdpApplication.getContext(), "EQUIPMENT_TELEPTURE", 0.0f);     /**这里设置设备的温度*/
        // Each value passes through decimalFormat and back, ending with one decimal place. If the
        // formatted text cannot be parsed, for instance under a locale whose decimal separator is
        // a comma, the exception is printed and the setters after the failing one in this block
        // are not called.
        try {
            heartData.setBattery_voltage(Float.parseFloat(decimalFormat.format(EquipmentVoltage)));//蓄电池电压
            heartData.setBattery_temperature(Float.parseFloat(decimalFormat.format(EquipmentTelepture)));
            heartData.setPv_array_voltage(Float.parseFloat(decimalFormat.format(0.0f)));
            heartData.setPv_array_current(Float.parseFloat(decimalFormat.format(0.0f)));
            heartData.setLoad_voltage(Float.parseFloat(decimalFormat.format(0.0f)));
            heartData.setLoad_current(Float.parseFloat(decimalFormat.format(0.0f)));
            heartData.setLine_current(Float.parseFloat(decimalFormat.format(0.0f)));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Capacity is the voltage as a percentage of 14.6, rounded. For example, 12.0 gives 12 /
        // 14.6 = 0.822, so 82; 14.6 gives 100, and a higher voltage gives a value above 100.
        heartData.setBattery_capacity(Math.round((EquipmentVoltage/14.6f)*100));//电池容量
        heartData.setFloat_state((byte)1);//浮充状态
        heartData.set_4G_signal((short)1);//4G信号

        // Each entity value is converted to bytes and copied into its fixed slot in hbHeartData:
        // shorts fill 2 bytes, and ints and floats fill 4, in whatever byte order
        // DataCategoryTransformUtils produces.
        byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte(heartData.getData_acquisition_type());
        System.arraycopy(data_acquisition_type, 0, hbHeartData.dataAcquisitionType, 0, 2);
        hbHeartData.deviceType = heartData.getDevice_type();

        byte[] monitorDevice = DataCategoryTransformUtils.shortToByte(heartData.getMonitor_device());
        System.arraycopy(monitorDevice, 0, hbHeartData.monitorDevice, 0, 2);

        byte[] deviceModel = DataCategoryTransformUtils.shortToByte(heartData.getDevice_model());
        System.arraycopy(deviceModel, 0, hbHeartData.deviceModel, 0, 2);

        byte[] terminalFactory = DataCategoryTransformUtils.shortToByte(heartData.getTerminal_factory());
        System.arraycopy(terminalFactory, 0, hbHeartData.terminalFactory, 0, 2);

        String terminalFactoryContact = heartData.getTerminal_factory_contact();
        // Each character of the contact string is narrowed to its low 8 bits and written starting
        // at index 0.
        for (int i=0;i<terminalFactoryContact.length();i++){
            hbHeartData.terminalFactoryContact[i] = (byte) terminalFactoryContact.charAt(i);
        }

        byte[] powerSupplyMode = DataCategoryTransformUtils.shortToByte(heartData.getPower_supply_mode());
        System.arraycopy(powerSupplyMode, 0, hbHeartData.powerSupplyMode, 0, 2);

        byte[] monitorCamera = DataCategoryTransformUtils.shortToByte(heartData.getMonitor_camera());
        System.arraycopy(monitorCamera, 0, hbHeartData.monitorCamera, 0, 2);

        byte[] icingMicroWeather = DataCategoryTransformUtils.shortToByte(heartData.getIcing_micro_weather());
        System.arraycopy(icingMicroWeather, 0, hbHeartData.icingMicroWeather, 0, 2);

        byte[] heatingFunction = DataCategoryTransformUtils.shortToByte(heartData.getHeating_function());
        System.arraycopy(heatingFunction, 0, hbHeartData.heatingFunction, 0, 2);


        byte[] acquisitionInterval = DataCategoryTransformUtils.shortToByte(heartData.getAcquisition_interval());
        System.arraycopy(acquisitionInterval, 0, hbHeartData.acquisitionInterval, 0, 2);

        byte[] gimbal = DataCategoryTransformUtils.shortToByte(heartData.getGimbal());
        System.arraycopy(gimbal, 0, hbHeartData.gimbal, 0, 2);

        byte[] gimbalRotationAngle = DataCategoryTransformUtils.intToByte(heartData.getGimbal_rotation_angle());
        System.arraycopy(gimbalRotationAngle, 0, hbHeartData.gimbalRotationAngle, 0, 4);

        byte[] batteryVoltage = DataCategoryTransformUtils.floatTobyte4(heartData.getBattery_voltage());
        System.arraycopy(batteryVoltage, 0, hbHeartData.batteryVoltage, 0, 4);

        byte[] batteryTemperature = DataCategoryTransformUtils.floatTobyte4(heartData.getBattery_temperature());
        System.arraycopy(batteryTemperature, 0, hbHeartData.batteryTemperature, 0, 4);

        byte[] pvArrayVoltage = DataCategoryTransformUtils.floatTobyte4(heartData.getPv_array_voltage());
        System.arraycopy(pvArrayVoltage, 0, hbHeartData.pvArrayVoltage, 0, 4);

        byte[] pvArrayCurrent = DataCategoryTransformUtils.floatTobyte4(heartData.getPv_array_current());
        System.arraycopy(pvArrayCurrent, 0, hbHeartData.pvArrayCurrent, 0, 4);

        byte[] loadVoltage = DataCategoryTransformUtils.floatTobyte4(heartData.getLoad_voltage());
        System.arraycopy(loadVoltage, 0, hbHeartData.loadVoltage, 0, 4);

        byte[] loadCurrent = DataCategoryTransformUtils.floatTobyte4(heartData.getLoad_current());
        System.arraycopy(loadCurrent, 0, hbHeartData.loadCurrent, 0, 4);

        byte[] batteryCapcity = DataCategoryTransformUtils.intToByte(heartData.getBattery_capacity());
        System.arraycopy(batteryCapcity, 0, hbHeartData.batteryCapcity, 0, 4);

        hbHeartData.floatState = heartData.getFloat_state();

        byte[] lineCurrent = DataCategoryTransformUtils.floatTobyte4(heartData.getLine_current());
        System.arraycopy(lineCurrent, 0, hbHeartData.lineCurrent, 0, 4);

        byte[] _4GSignal = DataCategoryTransformUtils.shortToByte(heartData.get_4G_signal());
        System.arraycopy(_4GSignal, 0, hbHeartData._4GSignal, 0, 2);

        // The protocol version is copied last. inite() then runs after every field is filled and
        // before getSendBytes() returns the finished frame, which is the order each packet class
        // in this file is used with.
        System.arraycopy(HuBeiHeartEntity.PROTOCOL_VERSION,0 , hbHeartData.version, 0, 4);
        hbHeartData.inite();

        byte[] sendBytes = hbHeartData.getSendBytes();

        fileLog("发送心跳:"+ DataCategoryTransformUtils.toHexString(sendBytes));

        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }



    /**
     * Video upload requests are accepted by the interface but do nothing in this protocol, so this
     * class never moves videoTag off 0.
     */
    @Override
    public void getVideoRequestUploadVideo(String path, byte ChanalCode, byte alarmNo) {

    }



    /**
     * 功能:图片上传请求
     * @param path 上传的图片路径
     * @param time 上传时间
     * @param ChanalCode
     * @param channalNum
     * @param yuzhiwei
     */
    @Override
    public void getPictureRequestUploadImage( String path,  String time,  byte ChanalCode, byte channalNum, byte yuzhiwei) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // A new upload starts only when no other transfer holds the send flag and photoTag is
        // idle; otherwise the call is dropped with no retry. An empty path is ignored in the same
        // way.
        if (PublicData.isIsSend() && photoTag == 0) {
            if (!TextUtils.isEmpty(path)) {
                // The send flag is claimed and the state moved to 1 before sending, so a second
                // request arriving meanwhile is rejected by the check above and sendHearbeat
                // starts counting toward its reset.
                PublicData.setIsSend(false);
                photoTag = 1;
                HBImgRequestLoadPacket hbImgRequestLoadPacket = new HBImgRequestLoadPacket();
                // The request frame uses frame number 1 and data acquisition type 2. Streaming
                // later restarts the per-packet frame numbers from 1 in
                // verifyConfirmUploadPicture.
                hbImgRequestLoadPacket.setFrameNo((byte) 1);
                byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte((short) 2);
                hbImgRequestLoadPacket.dataAcquisitionType = data_acquisition_type;

                // Every later step (streaming, resends, the end marker and deletion) reads the
                // file through this field, so it is set before the station's confirmation can
                // arrive.
                this.currentPictureSavePath = path;

                isTakePicture = true;
                // Packet count for 2048-byte chunks. A length that divides evenly gives length /
                // 2048, for example 4096 bytes gives 2; other lengths take the Arith.div result
                // rounded down plus one. startUploadPicture and startFillPictureData compute the
                // count the same way.
                long pictureLength = FileUtils.getFileSize(path);
                int pictureBaoNum = 0;
                if (pictureLength % uploadPictureByte == 0) {
                    pictureBaoNum = (int) pictureLength / uploadPictureByte;
                } else {
                    pictureBaoNum = (int) Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1;
                }

                LogUtils.e("pictureBaoNum = " + pictureBaoNum);
                // Element 0 of the converted count goes to baoshuLaw and element 1 goes to
                // baoshuHigh.
                byte[] packet_sumNo = DataCategoryTransformUtils.getSmallByteMessageLen(pictureBaoNum);
                hbImgRequestLoadPacket.baoshuHigh = packet_sumNo[1];
                hbImgRequestLoadPacket.baoshuLaw = packet_sumNo[0];
                hbImgRequestLoadPacket.inite();
                final byte[] sendBytes = hbImgRequestLoadPacket.getSendBytes();
                LogUtils.e("湖北I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendBytes));
                ConnectFactory.getConnectHelper().sendData(sendBytes);

                // Confirmation timeout: five seconds after sending, this runnable checks whether
                // the station has answered.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If photoTag is still 1, no confirmation (message 0xB4) has moved it to
                        // 2. The request is therefore cleared and handed to NetUtil, whose
                        // callback may resend it.
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                                @Override
                                public void requstMethod(int netFcdNum) {
                                    // The callback resends with the same arguments while netFcdNum
                                    // is below 6; from 6 on it gives up and sets isTakePicture to
                                    // false.
                                    if (netFcdNum < 6){
                                        getPictureRequestUploadImage(path,time,ChanalCode,channalNum,yuzhiwei);
                                    }else{
                                        isTakePicture = false;
                                    }

                                }
                            }, 5);
                        }
                    }
                }, 5 * 1000);
            }
        }
    }


    /**
     * 功能:主站发送请求照拍照下发
     * @param notPicutre
     */
    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notPicutre){

        /**重置屏幕常亮状态*/
        PhoneUtil.isMayCloseScreen = false;
        // Screen wake-up and keep-on run on the UI thread, and only when MainActivity is the
        // current activity; the upload request is made either way.
        if(UdpApplication.currentActity instanceof MainActivity) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }
        // The request goes through the same send-flag and photoTag checks, so if another upload is
        // in progress this picture is not requested and this call does not retry it.
        getPictureRequestUploadImage(notPicutre);

    }



    /**
     * 功能:图片上传请求
     * @param notCompletePicture 上传的图片路径
     */
    public void getPictureRequestUploadImage( final NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // Same flow as the path-based overload, but the path comes from the NotCompletePicture
        // record. The guard, state changes, packet count and 5-second timeout all match that
        // overload.
        if (PublicData.isIsSend() && photoTag == 0) {
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                PublicData.setIsSend(false);
                photoTag = 1;
                HBImgRequestLoadPacket hbImgRequestLoadPacket = new HBImgRequestLoadPacket();
                hbImgRequestLoadPacket.setFrameNo((byte) 1);
                byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte((short) 2);
                hbImgRequestLoadPacket.dataAcquisitionType = data_acquisition_type;

                this.currentPictureSavePath = notCompletePicture.picturePath;

                isTakePicture = true;
                long pictureLength = FileUtils.getFileSize(notCompletePicture.picturePath);
                int pictureBaoNum = 0;
                if (pictureLength % uploadPictureByte == 0) {
                    pictureBaoNum = (int) pictureLength / uploadPictureByte;
                } else {
                    pictureBaoNum = (int) Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1;
                }

                Log.e("111", "pictureBaoNum = " + pictureBaoNum);
                byte[] packet_sumNo = DataCategoryTransformUtils.getSmallByteMessageLen(pictureBaoNum);
                hbImgRequestLoadPacket.baoshuHigh = packet_sumNo[1];
                hbImgRequestLoadPacket.baoshuLaw = packet_sumNo[0];
                hbImgRequestLoadPacket.inite();
                final byte[] sendBytes = hbImgRequestLoadPacket.getSendBytes();
                LogUtils.e("湖北I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendBytes));

                ConnectFactory.getConnectHelper().sendData(sendBytes);

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                                @Override
                                public void requstMethod(int netFcdNum) {
                                    if (netFcdNum < 6) {
                                        // Retries while netFcdNum is below 6. Unlike the
                                        // path-based overload, there is no else branch, so
                                        // isTakePicture keeps the true value set above when the
                                        // retries stop.
                                        getPictureRequestUploadImage(notCompletePicture);
                                    }

                                }
                            }, 5);
                        }
                    }
                }, 5 * 1000);
            }
        }
    }




    @Override
    public void getVideoRequestUploadVideo( NotCompleteVideo notCompleteVideo) {

    }



    /**
     * 功能:请求补传图片，各个协议特有补传图片的请求
     * @param notCompletePicture 上传的图片路径
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture) {

        LogUtils.e("isSend:" + PublicData.isIsSend());
        // Resend request for a picture that was not completed earlier. The request frame and
        // timeout are identical to those of getPictureRequestUploadImage(NotCompletePicture).
        if (PublicData.isIsSend() && photoTag == 0) {
            if (!TextUtils.isEmpty(notCompletePicture.picturePath)) {
                PublicData.setIsSend(false);
                photoTag = 1;
                HBImgRequestLoadPacket hbImgRequestLoadPacket = new HBImgRequestLoadPacket();
                hbImgRequestLoadPacket.setFrameNo((byte) 1);
                byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte((short) 2);
                hbImgRequestLoadPacket.dataAcquisitionType = data_acquisition_type;

                this.currentPictureSavePath = notCompletePicture.picturePath;

                isTakePicture = true;
                long pictureLength = FileUtils.getFileSize(notCompletePicture.picturePath);
                int pictureBaoNum = 0;
                if (pictureLength % uploadPictureByte == 0) {
                    pictureBaoNum = (int) pictureLength / uploadPictureByte;
                } else {
                    pictureBaoNum = (int) Math.floor(Arith.div(uploadPictureByte, pictureLength, 2)) + 1;
                }

                Log.e("111", "pictureBaoNum = " + pictureBaoNum);
                byte[] packet_sumNo = DataCategoryTransformUtils.getSmallByteMessageLen(pictureBaoNum);
                hbImgRequestLoadPacket.baoshuHigh = packet_sumNo[1];
                hbImgRequestLoadPacket.baoshuLaw = packet_sumNo[0];
                hbImgRequestLoadPacket.inite();
                final byte[] sendBytes = hbImgRequestLoadPacket.getSendBytes();
                LogUtils.e("湖北I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(sendBytes));
                ConnectFactory.getConnectHelper().sendData(sendBytes);

                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (photoTag == 1) {
                            LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                            resetUploadPictureData();
                            NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {

                                @Override
                                public void requstMethod(int netFcdNum) {
                                    if (netFcdNum < 6){
                                        // The timeout retry goes through
                                        // getPictureRequestUploadImage(NotCompletePicture), not
                                        // back through this method.
                                        getPictureRequestUploadImage(notCompletePicture);
                                    }

                                }
                            }, 5);
                        }
                    }
                }, 5 * 1000);
            }
        }
    }


    @Override
    public void sendNotCompletVideoRequestUploadVideo( NotCompleteVideo notCompleteVideo) {

    }



    /**
     * Parses one frame from the master station. It checks the length, header, trailer and CRC,
     * then dispatches on the category byte at offset 21 and the message type at offset 22. A frame
     * that fails any check is dropped with no reply.
     */
    @Override
    public void verifyData(byte[] receiveData) {

        String fileItem = DataCategoryTransformUtils.toHexString(receiveData);
        LogUtils.e("湖北"+LogInfoString.zhuZhanDownloadInfo + fileItem);
        // Frames shorter than 27 bytes are dropped. A frame must also start with 0xA5 0x5A and end
        // with 0x96.
        if(receiveData.length < 27){
            return;
        }
        /**首先校验帧头帧尾*/
        if (receiveData[0] != (byte) 0xA5 || receiveData[1] != 0x5A || receiveData[receiveData.length-1] != (byte) 0x96){
            LogUtils.e("报文格式帧头有误");
            return;
        }

        /**校验内容域*/
        byte[] crcData = new byte[receiveData.length-5];
        // The CRC covers everything after the two header bytes, up to but not including the two
        // CRC bytes and the trailer. For a 30-byte frame that is 25 bytes, offsets 2 to 26.
        System.arraycopy(receiveData, 2, crcData, 0, crcData.length);
        LogUtils.e("crcData = "+DataCategoryTransformUtils.toHexString(crcData));
        int crc = CRC16.calcCrc16(crcData);

        LogUtils.e("报头无误");
        // The computed CRC is converted with the same helper used for packet counts. Element 1
        // must match the byte at length-3 and element 0 the byte at length-2; otherwise the frame
        // is dropped without a log entry.
        byte[] verifyData = DataCategoryTransformUtils.getSmallByteMessageLen(crc);

        LogUtils.e("校验数据 = " + DataCategoryTransformUtils.toHexString(verifyData));

        if (verifyData[1] ==receiveData[receiveData.length-3] && verifyData[0] ==receiveData[receiveData.length-2]) {

            LogUtils.e("校验通过");

        }else{
            return;
        }

        // Fixed offsets once the checks pass: category at 21, message type at 22 and frame number
        // at 23. The frame number is echoed only in the sampling-period reply.
        byte category = receiveData[21];
        byte messageType = receiveData[22];
        byte frameNo = receiveData[23];

        // Heartbeat reply. Besides notifying the base class through receiveHearbeat, it carries a
        // 4-byte time at offset 25 that is used to set the clock.
        if (category == 0x0A && messageType == HBHeartDataPackage ) {//接受主战下发的心跳数据

            fileLog("收到湖北主站下发心跳数据：" + fileItem);
            receiveHearbeat();
            //更新系统时间
            System.arraycopy(receiveData, 25, Clocktime_Stamp, 0, Clocktime_Stamp.length);
            // The 4 bytes become a count of seconds. Zero means no time was sent, and the clock is
            // left alone; otherwise the value is saved as ReceiveHeartTime and multiplied by 1000
            // for PhoneUtil.setSystemTime.
            long sendTimeMills = DataCategoryTransformUtils.byteToInt(Clocktime_Stamp);
            LogUtils.e("sendTimeMills = " + sendTimeMills);
            if (Math.abs(sendTimeMills) == 0) {
                fileLog("时间差值为 " + sendTimeMills + " 不进行校时");
                return;
            }
            SPUtils.put(UdpApplication.getContext(), "ReceiveHeartTime", sendTimeMills);
            PhoneUtil.setSystemTime(sendTimeMills * 1000);

            // After the clock changes, MyService is started from the current main activity with
            // the extra MyService=1.
            Intent intent = new Intent(UdpApplication.getCurretnMainActity(), MyService.class);
            intent.putExtra("MyService", 1);
            UdpApplication.getCurretnMainActity().startService(intent);

        }else if (category == 0x08 && messageType == HBEquipentRequestUploadPicture){
            // Upload confirmation. verifyConfirmUploadPicture resets frameNo to 1 and streams the
            // file, but only if photoTag is still 1.
            verifyConfirmUploadPicture(receiveData);

        }else if (category == 0x08 && messageType == HBremotePictureBubaoDataXiafa){
            /**主站下发补包数据*/
            if (receiveData.length < 49) {
                LogUtils.e("补包报文长度有误");
                return;
            }
            // The resend count is read from bytes 48 and 47, in that order, as a two-byte value.
            // startFillPictureData checks the length of the packet list again.
            int total = DataCategoryTransformUtils.byteArrayToInt(new byte[]{receiveData[48],receiveData[47]});
            LogUtils.e("test","补包 totalPackage = " + total);
            // A positive count means the station is missing packets; a count of 0 is the station's
            // acknowledgement that every packet arrived.
            if(total > 0){
                LogUtils.e("开始发送图片补包数据");
                startFillPictureData(receiveData);    /**开始发送图片数据*/
            }else{
                // Completion is accepted only after the end marker was sent (photoTag 3). The
                // screen is then released, the state reset, and the file and its saved record
                // deleted.
                if (photoTag == 3) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传图片成功");
                    PhoneUtil.isMayCloseScreen = true;
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e(LogInfoString.startClearScreen);
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                        }
                    });
                    resetUploadPictureData();
                    deleteComplePicture(null);
                }
            }
        }else if ( messageType == HBModifyFreq){

            // The sampling-period frame must be at least 60 bytes long so that the 4-byte period
            // at offsets 56 to 59 can be read.
            if (receiveData.length < 60) {
                LogUtils.e("采集周期报文长度有误");
                return;
            }
            HBModifyFreqResponse feedbackResponse = new HBModifyFreqResponse();
            feedbackResponse.frameNo = frameNo;
            byte[] samplingFreqBytes = new byte[4];

            System.arraycopy(receiveData, 56, samplingFreqBytes, 0, samplingFreqBytes.length);
            int samplingFreq = DataCategoryTransformUtils.byteToInt(samplingFreqBytes);
            LogUtils.e("采样时间 sampling_freq = "+samplingFreq);

            // The period becomes the interval minutes of three daily timetables: channel 1 from
            // 00:00 to 23:55, channel 3 from 00:01 to 23:56 and channel 4 from 00:03 to 23:58.
            // With a period of 60, channel 1 gets 24 shots, at 00:00, 01:00 and so on up to 23:00.
            setDeafaltTimeTable("0",samplingFreq+"","0","0","23","55",(byte)1);
            setDeafaltTimeTable("0",samplingFreq+"","0","1","23","56",(byte)3);
            setDeafaltTimeTable("0",samplingFreq+"","0","3","23","58",(byte)4);


            byte[] componentId = new byte[17];
            // The 17 bytes at offsets 24 to 40 are copied unchanged into the reply.
            System.arraycopy(receiveData, 24, componentId, 0, componentId.length);
            feedbackResponse.componentId = componentId;
            long timeStamp = TimeUtils.getCenturyTime();

            // The reply time is TimeUtils.getCenturyTime() narrowed to int.
            feedbackResponse.response_time = DataCategoryTransformUtils.intToByte(new Long(timeStamp).intValue());

            feedbackResponse.data_status = -1;

            feedbackResponse.inite();
            byte[] sendBytes = feedbackResponse.getSendBytes();
            LogUtils.e("modify freq response  = "+DataCategoryTransformUtils.toHexString(sendBytes));
            // The reply is sent after the timetables are handled. A period that
            // setDeafaltTimeTable rejects, such as 0, saves nothing but the reply is still sent.
            ConnectFactory.getConnectHelper().sendData(sendBytes);

        }




    }



    /**
     * Frees the send flag for video and returns videoTag to idle.
     */
    private void resetUploadVideoData(){

        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
    }

    /**
     * Frees the send flag and returns the picture state to idle without touching the screen; the
     * boolean overload also clears keep-screen-on.
     */
    public void resetUploadPictureData(){

        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
    }


    /**
     * Only a null argument does anything. It deletes the file at currentPictureSavePath and
     * removes the saved record keyed by the 14 characters before the file extension.
     */
    public void deleteComplePicture(String picPath) {
        if (picPath == null) {
            FileUtils.deleteFile(currentPictureSavePath);
            int index = currentPictureSavePath.lastIndexOf(".");
            // For "/pics/ABCDEFGHIJKLMN.jpg" the key is "ABCDEFGHIJKLMN". A file name with fewer
            // than 14 characters before the last dot makes substring throw.
            String zhuanzhanPicPath = currentPictureSavePath.substring(index - 14, index);
            SharePressSaveObject.reomove(UdpApplication.getContext(), zhuanzhanPicPath);
        }
    }





    /**
     * Receives the 4 time bytes of each heartbeat reply before they are converted.
     */
    private byte[] Clocktime_Stamp = new byte[4];

    /**
     * Path of the picture being uploaded. The request methods set it and every later stage reads
     * it; it is empty until the first request.
     */
    private String currentPictureSavePath = "";
    /**
     * Bytes per picture packet. Every packet except the last carries exactly this many, and all
     * packet-count and offset calculations use this value.
     */
    public int uploadPictureByte = 2 * 1024;
    public int uploadVideoByte = 1 * 1024;
    /**
     * Set to true by each picture request, and set to false only when the path-based request gives
     * up retrying.
     */
    public volatile boolean isTakePicture = true;
    public volatile boolean isTakeVideo = true;



    /**
     * Frame number for picture packets. It is set to 1 on confirmation, then advanced once per
     * streamed packet, once per resend round and once per end marker. It wraps as a signed byte,
     * so 127 is followed by -128.
     */
    private byte frameNo = 0x00;
    /**
     * Kept between calls: a path containing .jpg gives 2, one containing .mp4 gives 1, and any
     * other path reuses whatever the previous upload set, starting from 0.
     */
    private short dataType = 0x00;
    /**
     * Number of end markers sent for the current upload. startUploadPicture clears it, but resend
     * rounds do not.
     */
    private Integer endUploadPictureTag = 0;

    /**
     * The frame contents are not examined beyond the dispatch in verifyData; frame numbering
     * restarts at 1 before streaming begins.
     */
    private void verifyConfirmUploadPicture(byte[] receiveData) {

        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);

        frameNo = (byte)0x01;
        startUploadPicture();
    }

    private void startUploadPicture() {
        try {
            // Streams only from state 1, so a duplicate confirmation, or one arriving after a
            // timeout reset, is ignored.
            if (photoTag != 1) {
                LogUtils.e("startUploadPicture-photoTag:" + photoTag);
                return;
            }
            photoTag = 2;
            // photoTag is already 2 at this point, so an empty path returns with the send flag
            // still held; the heartbeat watchdog in sendHearbeat is what frees it.
            if (TextUtils.isEmpty(currentPictureSavePath)) {

                LogUtils.e("上传的图片不存在");
                return;
            }


            LogUtils.e("startUploadPicture isSend = " + PublicData.isIsSend());

            int packNum = 0;
            long length = FileUtils.getFileSize(currentPictureSavePath);
            // Same packet count as in the request frame, so the station sees matching totals.
            if (length % this.uploadPictureByte == 0) {
                packNum = (int) (length / this.uploadPictureByte);
            } else {
                packNum = (int) Math.floor(Arith.div(this.uploadPictureByte, length, 2)) + 1;
            }

            Log.e("111", "startUploadPicture 总包数量：" + packNum);

            if (this.currentPictureSavePath.contains(".jpg")) {
                dataType = (short) 0x0002;
            } else if (this.currentPictureSavePath.contains(".mp4")) {
                dataType = (short) 0x0001;
            }

            /**读取图片的数据*/
            byte[] byteData = null;
            try {
                byteData = FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                // Rethrown so that the outer catch resets the upload and releases the screen.
                throw e;
            }

            // The total packet count is the same in every packet, so it is converted once.
            byte[] packet_sumNo = DataCategoryTransformUtils.intToSmallByte2(packNum);
            Log.e("111", "packet_sumNo = " + DataCategoryTransformUtils.toHexString(packet_sumNo));

            List<Integer> linkedList = new ArrayList<>();


            // Packets are numbered from 1, each built fresh, and sent in order without waiting for
            // any acknowledgement.
            for (int i = 0; i < packNum; i++) {
                HBUploadPicture hbUploadPicture = new HBUploadPicture();
                byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte(dataType);
                hbUploadPicture.dataAcquisitionType = data_acquisition_type;

                System.arraycopy(packet_sumNo, 0, hbUploadPicture.packetSumNo, 0, packet_sumNo.length);
                int childBaoNum = i + 1;
                Log.e("111", "childBaoNum = " + childBaoNum);
                byte[] subPacketNo = DataCategoryTransformUtils.intToSmallByte2(childBaoNum);
                System.arraycopy(subPacketNo, 0, hbUploadPicture.subPacketNo, 0, subPacketNo.length);
                frameNo = (byte) (frameNo & 0xFF);
                hbUploadPicture.setFrameNo(frameNo);

                frameNo++;
                if (byteData != null) {
                    // length counts the bytes not yet sent. For a 5000-byte file, packets 1 and 2
                    // take 2048 bytes each from offsets 0 and 2048, leaving 904, so packet 3 takes
                    // bytes 4096 to 4999 and length drops to 0. A remainder of exactly 2048 goes
                    // through the full-packet branch.
                    if (length < uploadPictureByte) {
                        hbUploadPicture.packetDatas = new byte[(int) length];
                        for (int j = 0; j < length; j++) {
                            hbUploadPicture.packetDatas[j] = byteData[uploadPictureByte * i + j];
                        }


                        byte[] packetSize = DataCategoryTransformUtils.getSmallByteMessageLen((int) length);
                        System.arraycopy(packetSize, 0, hbUploadPicture.packetSize, 0, packetSize.length);
                        length = length - length;
                    } else {
                        hbUploadPicture.packetDatas = new byte[uploadPictureByte];
                        for (int k = 0; k < uploadPictureByte; k++) {
                            hbUploadPicture.packetDatas[k] = byteData[uploadPictureByte * i + k];
                        }

                        byte[] packetSize = DataCategoryTransformUtils.getSmallByteMessageLen(uploadPictureByte);
                        System.arraycopy(packetSize, 0, hbUploadPicture.packetSize, 0, packetSize.length);
                        length = length - uploadPictureByte;
                    }
                    hbUploadPicture.inite();
                    byte[] packetToBytes = hbUploadPicture.getSendBytes();
                    try {
                        // The pause before each send uses the TimeIntervalforUploadingPictures
                        // setting, 150 ms by default. It blocks the thread that delivered the
                        // confirmation to verifyData for the whole transfer.
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 150));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectFactory.getConnectHelper().sendData(packetToBytes);
                    LogUtils.e("湖北图片数据传输：" + DataCategoryTransformUtils.toHexString(packetToBytes));
                }
            }

            linkedList.clear();
            // The end-marker counter is cleared before the first end marker, so the retries for
            // this upload count from one.
            endUploadPictureTag = 0;
            LogUtils.e("图片的名称：" + FileUtils.getFileNameByAllPath(currentPictureSavePath));
            endUploadPicture();
        } catch (Exception e) {
            // Any failure while streaming frees the send flag, returns photoTag to 0 and clears
            // keep-screen-on.
            resetUploadPictureData(true);
            e.printStackTrace();
        }

    }


    /**
     * 功能:发送主站要求的补包数据
     * @param receiveData 主站下发的补包报文
     */
    private void startFillPictureData(byte[] receiveData) {

        // Resends happen only after the end marker was sent (state 3); a resend list that arrives
        // during streaming or after a reset is ignored.
        if (photoTag != 3) {
            LogUtils.e("startFillPictureData-photoTag:" + photoTag);
            return;
        }
        // The frame must hold every listed packet number, two bytes each from offset 49. For
        // example, a count of 3 needs at least 55 bytes.
        if (receiveData.length < 49
                || receiveData.length < 49 + 2 * DataCategoryTransformUtils.byteArrayToInt(new byte[]{receiveData[48],receiveData[47]})) {
            LogUtils.e("补包报文长度有误");
            return;
        }
        // State 4 blocks a second resend list until endUploadPicture sets the state back to 3.
        photoTag = 4;


        LogUtils.e("startFillPictureData isSend = " + PublicData.isIsSend());

        int totalPackage = DataCategoryTransformUtils.byteArrayToInt(new byte[]{receiveData[48],receiveData[47]});
        Log.e("111", "补包totalPackage = " + totalPackage);


        if(totalPackage > 0){

            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < totalPackage; i++) {
                byte[] packetNoBytes = new byte[2];

                // Each packet number is read from offsets 50+2i and 49+2i, in that order, which
                // matches the byte order of the count.
                packetNoBytes[0] = receiveData[50 + i * 2];
                packetNoBytes[1] = receiveData[49 + i * 2];
                Integer packetNo = DataCategoryTransformUtils.byteArrayToInt(packetNoBytes);
                Log.e("111", "湖北补包包号" + packetNo);
                list.add(packetNo);
            }

            // One packet object is reused for every resent packet. All packets in a resend round
            // therefore share its frame number, which is advanced only once per round.
            HBUploadPicture hbUploadPicture = new HBUploadPicture();

            if (this.currentPictureSavePath.contains(".jpg")) {
                dataType = (short) 0x0002;
            } else if (this.currentPictureSavePath.contains(".mp4")) {
                dataType = (short) 0x0001;
            }

            byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte(dataType);
            hbUploadPicture.dataAcquisitionType = data_acquisition_type;
            hbUploadPicture.setFrameNo(frameNo);
            frameNo = (byte) ((frameNo + 1) & 0xFF);


            long length = FileUtils.getFileSize(currentPictureSavePath);
            int packNum = 0;
            if (length % this.uploadPictureByte == 0) {
                packNum = (int) (length / this.uploadPictureByte);
            } else {
                packNum = (int) Math.floor(Arith.div(this.uploadPictureByte, length, 2)) + 1;
            }

            /**读取图片的数据*/
            byte[] byteData = null;
            // If the file cannot be read, byteData stays null and the listed packets are still
            // sent, with their data and size fields not filled in here.
            try {
                byteData = FileUtils.InputStream2ByteArray(this.currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < packNum; i++) {
                // Every packet index is walked, but only the packets the station listed are sent.
                // Numbers outside 1 to packNum never match, and a number listed twice is still
                // sent once.
                if (ArrayUtils.isContains(list, (i + 1))) {
                    byte[] packet_sumNo = DataCategoryTransformUtils.intToSmallByte2(packNum);
                    System.arraycopy(packet_sumNo, 0, hbUploadPicture.packetSumNo, 0, packet_sumNo.length);
                    byte[] packet_no = DataCategoryTransformUtils.intToSmallByte2(i + 1);
                    System.arraycopy(packet_no, 0, hbUploadPicture.subPacketNo, 0, packet_no.length);
                    LogUtils.e("湖北协议发送的补包包号" + (i + 1));
                    if (byteData != null) {
                        if (length < uploadPictureByte) {
                            hbUploadPicture.packetDatas = new byte[(int) length];
                            for (int j = 0; j < length; j++) {
                                hbUploadPicture.packetDatas[j] = byteData[uploadPictureByte * i + j];
                            }

                            byte[] packetSize = DataCategoryTransformUtils.getSmallByteMessageLen((int) length);
                            System.arraycopy(packetSize, 0, hbUploadPicture.packetSize, 0, packetSize.length);
                        } else {
                            hbUploadPicture.packetDatas = new byte[uploadPictureByte];
                            for (int k = 0; k < uploadPictureByte; k++) {
                                hbUploadPicture.packetDatas[k] = byteData[uploadPictureByte * i + k];
                            }

                            byte[] packetSize = DataCategoryTransformUtils.getSmallByteMessageLen(uploadPictureByte);
                            System.arraycopy(packetSize, 0, hbUploadPicture.packetSize, 0, packetSize.length);
                        }
                    }
                    hbUploadPicture.inite();
                    byte[] packetToBytes = hbUploadPicture.getSendBytes();
                    ConnectFactory.getConnectHelper().sendData(packetToBytes);
                    LogUtils.e("补包数据传输：" + DataCategoryTransformUtils.toHexString(packetToBytes));
                    try {
                        // The pause after each resent packet uses the same setting as streaming,
                        // but with a 70 ms default.
                        Thread.sleep((Integer) SPUtils.get(UdpApplication.getContext(), "TimeIntervalforUploadingPictures", 70));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // length drops by a full chunk on every index, whether or not that packet is sent,
                // so the last-packet test still works. For 5000 bytes with only packet 3 listed,
                // length is 5000, then 2952, then 904 at index 2, and 904 bytes are sent from
                // offset 4096.
                length = length - uploadPictureByte;
            }
            // After each round the end marker is sent again, and that counts toward the
            // UploadedPicturePacksTimes limit.
            endUploadPicture();
        }

    }



    private void endUploadPicture() {
        // An upload already reset to 0 (completed, timed out or failed) sends no end marker, which
        // also stops the retry chain below.
        if (photoTag == 0) {
            LogUtils.e("endUploadPicture-photoTag:" + photoTag);
            return;
        }
        photoTag = 3;


        LogUtils.e("endUploadPicture isSend = " + PublicData.isIsSend());

        // Each call counts one end marker. Once the count passes UploadedPicturePacksTimes (10 by
        // default) the upload is abandoned, so with the default the 11th call resets instead of
        // sending.
        this.endUploadPictureTag = endUploadPictureTag + 1;
        final int times = (Integer) SPUtils.get(UdpApplication.getContext(), "UploadedPicturePacksTimes", 10);
        if (this.endUploadPictureTag > times) {
            LogUtils.e("............endUploadPictureTag = " + endUploadPictureTag);
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }

        // The first end marker waits 5 seconds and later ones wait 10, blocking whichever thread
        // called this method.
        if (endUploadPictureTag > 1) {
            try {
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        HBEndUploadPicture hbEndUploadPicture = new HBEndUploadPicture();
        // The marker carries the current time from TimeUtils.getCenturyTime(), narrowed to int and
        // converted by timeLongSmall2Bytes.
        byte[] timeStamByte = TimeUtils.timeLongSmall2Bytes((int) TimeUtils.getCenturyTime());
        System.arraycopy(timeStamByte, 0, hbEndUploadPicture.time_Stamp, 0, timeStamByte.length);

        if (this.currentPictureSavePath.contains(".jpg")) {
            dataType = (short) 0x0002;
        } else if (this.currentPictureSavePath.contains(".mp4")) {
            dataType = (short) 0x0001;
        }
        byte[] data_acquisition_type = DataCategoryTransformUtils.shortToByte(dataType);
        hbEndUploadPicture.dataAcquisitionType = data_acquisition_type;
        hbEndUploadPicture.setFrameNo(frameNo);
        frameNo++;
        frameNo = (byte) (frameNo & 0xFF);

        hbEndUploadPicture.inite();
        byte[] packetToBytes = hbEndUploadPicture.getSendBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectFactory.getConnectHelper().sendData(packetToBytes);
        LogUtils.e("图片上传结束 ：" + DataCategoryTransformUtils.toHexString(packetToBytes));


        // Ten seconds after sending, a photoTag still at 3 means neither a completion (state 0)
        // nor a resend list (state 4) has arrived, so NetUtil is asked to send the marker again.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (photoTag == 3) {
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int netFcdNum) {
                            // The retry callback runs endUploadPicture while netFcdNum is below
                            // times + 1. The counter inside endUploadPicture limits the number of
                            // markers on its own.
                            if (netFcdNum < (times + 1)) {
                                endUploadPicture();
                            }
                        }
                    }, 5);
                }
            }
        }, 10 * 1000);
    }






    /**
     * Same reset as the no-argument version; passing true also clears keep-screen-on on the UI
     * thread.
     */
    public void resetUploadPictureData(boolean isOverReceiveComfrim){

        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isOverReceiveComfrim);
    }


    /***
     * 功能：参数为true时关闭屏幕常亮状态
     * @param isOverReceiveComfrim
     */
    public void isCleerScreen(boolean isOverReceiveComfrim) {

        // Clearing keep-screen-on works on the current activity's window, so it is posted to the
        // UI thread.
        if(isOverReceiveComfrim) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    /**
     * Parses a serial-port status frame. It needs the header 0xAA, a passing CRC16.crcReceiveData
     * check, and command bytes 3 and 4 both equal to 1.
     */
    @Override
    public void getSerialPortDataFor9600(byte[] receivedBytes) {
        LogUtils.e("串口接受的数据："+DataCategoryTransformUtils.toHexString(receivedBytes)+"时间："+ TimeUtils.getCurrentTime(TimeUtils.YMDHFM));
        if (receivedBytes[0] != (byte) 0xAA) {
            return;
        }
        boolean verfyReceiveData = CRC16.crcReceiveData(receivedBytes);
        if (!verfyReceiveData) {
            LogUtils.e("校验不通过");
            return;
        }

        if (receivedBytes[3] == 1 && receivedBytes[4] == 1) {
            if (receivedBytes == null) {
                return;
            }

            // The payload length is read from bytes 2 and 1, in that order. At least 4 bytes
            // yields the temperature float at offsets 5 to 8, which is only logged; at least 8
            // also yields the voltage at 9 to 12 and version bytes at 13 to 16.
            int dataSize = DataCategoryTransformUtils.byteArrayToInt(new byte[]{receivedBytes[2],receivedBytes[1]});
            LogUtils.e("数据长度："+dataSize);
            if (dataSize >= 4) {
                byte[] temperatureBytes = new byte[4];
                temperatureBytes[0] = receivedBytes[5];
                temperatureBytes[1] = receivedBytes[6];
                temperatureBytes[2] = receivedBytes[7];
                temperatureBytes[3] = receivedBytes[8];
                float teleptureTemp = DataCategoryTransformUtils.byte2float(temperatureBytes, 0);
                fileLog("串口获取温度为："+teleptureTemp);
                if (dataSize >= 8) {
                    byte[] voltageBytes = new byte[4];
                    voltageBytes[0] = receivedBytes[9];
                    voltageBytes[1] = receivedBytes[10];
                    voltageBytes[2] = receivedBytes[11];
                    voltageBytes[3] = receivedBytes[12];

                    // The voltage is rounded to one decimal and stored under EquipmentVoltage, the
                    // key sendHearbeat reads for both the voltage field and the battery capacity.
                    float voltageTemp = (float) Arith.round(DataCategoryTransformUtils.byte2float(voltageBytes, 0), 1);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("串口获取电压为："+voltageTemp);

                    SPUtils.put(UdpApplication.getContext(), "EquipmentVoltage", voltageTemp);

                    /**版本号*/
                    byte[] verstionBytes = new byte[4];
                    verstionBytes[0] = receivedBytes[13];
                    verstionBytes[1] = receivedBytes[14];
                    verstionBytes[2] = receivedBytes[15];
                    verstionBytes[3] = receivedBytes[16];

                    LogUtils.e("版本号为："+DataCategoryTransformUtils.byteToInt(verstionBytes[0])+"."+DataCategoryTransformUtils.byteToInt(verstionBytes[1])+"."+DataCategoryTransformUtils.byteToInt(verstionBytes[2])+"."+DataCategoryTransformUtils.byteToInt(verstionBytes[3]));
                }
            }
            // Marks the serial request as answered whenever the command bytes match, even if the
            // payload was too short to yield any value.
            SerialPortManagerForVoltage.SerialPortDataIsSendSuccess = true;
        }
    }

    /**
     * Saves the station address and port to SharedPreferences and, when iaNeedRestart is true,
     * restarts the app 5 seconds later.
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String ip, int port,boolean iaNeedRestart) {
        String zhuzhanIP = ip;


        // A null ip throws here, before either value is saved.
        zhuzhanIP.length();
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", zhuzhanIP);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", port);

        if (iaNeedRestart) {
            PhoneUtil.restartApp(UdpApplication.currentActity, 5 * 1000);
        }
    }


    /**
     * Hardware or software error reports are not sent by this protocol.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String errorMsg) {

    }



    /**
     * Builds and saves one channel's daily capture timetable. sh:sm is the interval, eh:em the
     * first shot and zdsh:zdsm the end, each given as hour and minute strings. Shots are listed
     * from the start, one every interval, up to the end.
     */
    private void setDeafaltTimeTable(String sh,String sm,String eh,String em,String zdsh,String zdsm,byte channel){
        // The three pairs are first stored as bytes in a three-group set, which is only read back
        // below and is not saved.
        HNTakePictureTimeExcelSet hNTakePictureTimeExcelSet = new HNTakePictureTimeExcelSet();
        hNTakePictureTimeExcelSet.groupNum = 3;
        hNTakePictureTimeExcelSet.ChanalCode = channel;
        hNTakePictureTimeExcelSet.groupData = new byte[3][3];

        hNTakePictureTimeExcelSet.groupData[0][0] = (byte) Integer.parseInt(sh);      //第一组为拍照间隔
        hNTakePictureTimeExcelSet.groupData[0][1] = (byte) Integer.parseInt(sm);
        hNTakePictureTimeExcelSet.groupData[0][2] = 1;

        hNTakePictureTimeExcelSet.groupData[1][0] = (byte) Integer.parseInt(eh);      //第二组为开始时间
        hNTakePictureTimeExcelSet.groupData[1][1] = (byte)Integer.parseInt(em);
        hNTakePictureTimeExcelSet.groupData[1][2] = 1;

        hNTakePictureTimeExcelSet.groupData[2][0] = (byte) Integer.parseInt(zdsh);      //第三组为结束时间
        hNTakePictureTimeExcelSet.groupData[2][1] = (byte)Integer.parseInt(zdsm);
        hNTakePictureTimeExcelSet.groupData[2][2] = 1;


        int firsthourInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[0][0]);
        int firstminuteInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[0][1]);

        LogUtils.e("firsthourInt = " + firsthourInt + "firstminuteInt = " + firstminuteInt);

        int secondhourInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[1][0]);
        int secondminuteInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[1][1]);

        LogUtils.e("secondhourInt = " + secondhourInt + "secondminuteInt = " + secondminuteInt);

        int thirdhourInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[2][0]);
        int thirdminuteInt = DataCategoryTransformUtils.byteToInt(hNTakePictureTimeExcelSet.groupData[2][1]);

        LogUtils.e("thirdhourInt = " + thirdhourInt + "thirdminuteInt = " + thirdminuteInt);

        // An end earlier than the start saves nothing. Equal start and end give a span of 0 and
        // save an empty timetable.
        if (thirdhourInt * 60 + thirdminuteInt < secondhourInt * 60 + secondminuteInt) {
            //开始时间大于结束时间
            LogUtils.e("开始时间大于结束时间");
            return;
        }


        int secondTimeMinute = (secondhourInt * 60 + secondminuteInt);
        int differMinute = (thirdhourInt * 60 + thirdminuteInt) - secondTimeMinute;

        int intervalTimeMinute = (firsthourInt * 60 + firstminuteInt);
        int bilv = 0;
        // An interval of 0 saves nothing. Otherwise the shot count is the span divided by the
        // interval, rounded up.
        if (intervalTimeMinute == 0) {
            LogUtils.e("设置的间隔时间为0");
            return;
        }
        // For a span of 1435 minutes (00:00 to 23:55), an interval of 60 gives 1435 / 60 = 23
        // remainder 55, so 24 shots; an interval of 5 divides evenly into 287 shots.
        if (differMinute % intervalTimeMinute == 0) {
            bilv = differMinute / intervalTimeMinute;
        } else {
            bilv = (differMinute / intervalTimeMinute) + 1;
        }

        // At most 300 shots are kept, so a 1-minute interval over 1435 minutes gives 300 shots,
        // the last at 04:59.
        if (bilv > 300) {
            bilv = 300;
        }

        TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
        takePictureTimeExcelSet.ChanalCode = channel;
        // groupNum is a byte, so counts above 127 are stored there as negative values, while
        // calculateNum keeps the full count.
        takePictureTimeExcelSet.groupNum = (byte) bilv;
        takePictureTimeExcelSet.calculateNum = bilv;
        takePictureTimeExcelSet.groupData = new byte[bilv][3];

        for (int i = 0; i < bilv; i++) {

            // Shot i falls at start + i × interval minutes, split into hour and minute. With a
            // start of 1 and an interval of 60, shot 2 is at minute 121, stored as 2 and 1
            // (02:01). No shot passes the end, because the count was rounded up from the span.
            int minuteGroup_i = intervalTimeMinute * i + secondTimeMinute;
            int hourGroup_i = minuteGroup_i / 60;
            int minuteGroupRound_i = minuteGroup_i - 60 * hourGroup_i;

            takePictureTimeExcelSet.groupData[i][0] = (byte) hourGroup_i;
            takePictureTimeExcelSet.groupData[i][1] = (byte) minuteGroupRound_i;
            takePictureTimeExcelSet.groupData[i][2] = 1;
            LogUtils.e("设置的时间表为：小时：" + hourGroup_i + "，分钟：" + minuteGroupRound_i);
        }

        // Saved under RealTakePictureTimeExcelSaveKey followed by the channel number, for example
        // RealTakePictureTimeExcelSaveKey1.
        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey"+channel);

    }


}
