package com.syraria;

import android.text.TextUtils;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbFuBing;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.global.Constant;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompleteVideo;
import com.syraria.shangraoAgreement.CompanyPlatformIceData;
import com.syraria.shangraoAgreement.CompanyPlatformWxqData;
import com.syraria.shangraoAgreement.CqClimateData;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.TimeUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads micro-weather and ice records to the company platform one frame at a time. Each record
 * waits for a response carrying the same frame number before the next is sent.
 */
public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {

    private byte sendWxqFrameNo = 0;  //发送公司平台微气象数据时的序列号
    /**
     * Starts at -1 so it differs from the first send number 0 until a response is recorded.
     */
    private byte receiveWxqFrameNo = -1; //接收到公司平台微气象响应时的序列号
    private byte sendWxqFailTimes = 0; //等待公司平台微气象响应的次数，达到10次跳出while循环
    private boolean sendWxqDataIsComplete = true;  //发送微气象历史数据到公司平台是否完成，如果完成，才发送下次历史数据。


    /***************************微气象*******************************/
    /**
     * 发送所有微气象历史记录到公司平台
     */
    @Override
    public void sendAllWeiQiXiangHistoryToPingTai() {
        LogUtils.e("CompanyPlatform发送所有微气象数据到公司平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> data = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");
            if (data != null && data.size() > 0) {
                sendItemWeiQiXiangHistoryToPingTai(data);
            }
        }
    }

    /**
     * 发送一条未发送的微气象数据到公司平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai() {
        LogUtils.e("sendItemWeiQiXiangHistoryToPingTai()发送微气象数据到公司平台");
        if (operateWeiQiXiangDao != null) {
            List<DbWeiQiXiang> data = operateWeiQiXiangDao.queryWqxDataBySave2(CommonEntity.NoSend + "");

            if (data != null && data.size() > 0) {
                List<DbWeiQiXiang> sendDbWeiQiXiangList = new ArrayList<>();
                // Only the first unsent record returned by the query is uploaded. The rest wait
                // for later calls.
                sendDbWeiQiXiangList.add(data.get(0));

                sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);
            }
        }
    }


    /**
     * 发送微气象数据到公司平台
     *
     * @param sendDbWeiQiXiangList
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> sendDbWeiQiXiangList) {
        // The super call runs before the in-progress check, so the base class work also happens
        // for calls that are then dropped.
        super.sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);

        // Only one batch upload runs at a time. A call made while the flag is false is dropped,
        // not queued.
        if (!sendWxqDataIsComplete) { //上一次发送未完成时不再次发送
            LogUtils.e("上一次微气象历史数据还未发送完成");
            return;
        }
        LogUtils.e("公司平台上传历史微气象数据条数：" + sendDbWeiQiXiangList.size());
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String status = "";
                sendWxqDataIsComplete = false;
                forQuery:
                for (int i = 0; i < sendDbWeiQiXiangList.size(); i++) {
                    DbWeiQiXiang dbWeiQiXiang = sendDbWeiQiXiangList.get(i);

                    CompanyPlatformWxqData data = new CompanyPlatformWxqData();

                    String collectTime = dbWeiQiXiang.getCollectTime();
                    data.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(collectTime));
                    // A NumberFormatException from any of these parses is not caught inside run().
                    // It ends the task before the completion flag is set back to true at the end.
                    data.ave_windspeed_10min = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getWindSpeed()));
                    data.ave_windDirection_10min = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getWindDirection()));
                    data.max_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                    data.extreme_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                    data.standard_windspeed = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getStandardSpeed()));
                    LogUtils.e("collectTime = " + collectTime +
                            "AirTemperature = " + dbWeiQiXiang.getAirTemperature() +
                            "humidity = " + dbWeiQiXiang.getHumidity() +
                            "air_pressure = " + dbWeiQiXiang.getPressure() +
                            " precipitation = " + dbWeiQiXiang.getRainfall() +
                            " precipitation_intensity = " + dbWeiQiXiang.getRainfall() +
                            "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() +
                            "radiation_intensity = " + dbWeiQiXiang.getLightRadiationIntensity() +
                            "dbWeiQiXiang.getMaxSpeed() = " + dbWeiQiXiang.getMaxSpeed()
                    );
                    data.air_temperature = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getAirTemperature()));
                    data.humidity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getHumidity()));
                    data.air_pressure = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getPressure()));
                    data.precipitation = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfall()));
                    data.precipitation_intensity = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
                    data.radiation_intensity = DataCategoryTransformUtils.intToSmallByte2(Integer.parseInt(dbWeiQiXiang.getLightRadiationIntensity()));

                    LogUtils.e("上传微气象id为：" + dbWeiQiXiang.get_id());
                    /*** 设置帧序号 **/
                    String save1 = dbWeiQiXiang.getSave1();
                    LogUtils.e("获取到的序列号为：" + save1);
                    byte frameNo;
                    // When save1 is empty, no frame number is set on data and sendWxqFrameNo keeps
                    // the previous record's value. The wait loop then compares against that old
                    // number. Byte.parseByte accepts only -128..127.
                    if (!TextUtils.isEmpty(save1)) {
                        frameNo = Byte.parseByte(save1);
                        LogUtils.e("frameNo为：" + frameNo);
                        data.setFrameNo(frameNo);
                        sendWxqFrameNo = frameNo;
                    }


                    sendWeiQiXiangToPingtai(data);

                    // The wait ends when receiveWxqFrameNo equals the frame number just sent, or
                    // after ten one-second sleeps. sendWxqFailTimes is reset only after the whole
                    // batch, so those ten waits are shared by every record in the batch.
                    while (sendWxqFrameNo != receiveWxqFrameNo) { // 等待公司平台返回接收成功后才发送下一条数据
                        LogUtils.e("等待上传成功微气象历史数据");
                        try {
                            // If sleep is interrupted, the increment below is skipped, so an
                            // interrupted pass does not count toward the ten.
                            Thread.sleep(1000);
                            sendWxqFailTimes++;
                            if(sendWxqFailTimes >= 10){
                                LogUtils.e("跳出while循环");
                                break;
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // The batch stops at the first record whose response times out. Later records
                    // in the list are not sent in this run.
                    if (sendWxqFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        status = "上传微气象历史数据失败";
                        break forQuery;
                    }
                }
                LogUtils.e("上传微气象历史数据完成。" + status);
                // Runs whether the batch finished or timed out, so the next call can start a new
                // batch.
                sendWxqDataIsComplete = true;  //发送完成
                sendWxqFailTimes = 0;
                // Runs after every batch, whether it succeeded or timed out.
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });

    }

    /**
     * 发送微气象到公司平台
     *
     * @param weiQiXiangInfoData
     */
    public void sendWeiQiXiangToPingtai(CqClimateData weiQiXiangInfoData) {
        if (weiQiXiangInfoData == null) {
            return;
        }
        weiQiXiangInfoData.inite();
        byte[] sendData = weiQiXiangInfoData.getUdpBytes();
        LogUtils.e("发送微气象数据到公司平台：" + DataCategoryTransformUtils.toHexString(sendData));
        Constant.PlatformIsReceiveWeiQiXiangData=false;
        ConnectFactory.getConnectHelper().sendData(sendData);

    }



    /***************************覆冰*******************************/
    /**
     * 发送覆冰数据到公司平台
     */
    @Override
    public void sendIceDataToCompanyPlatform() {

        if (operateFuBingDao != null) {
            // Only the first returned record is sent.
            List<DbFuBing> dbFuBingList = operateFuBingDao.queryNotSendNewestInfoBysave2("1",CommonEntity.NoSend+"");
            int count = dbFuBingList.size();
            LogUtils.e("count = " + count);
            if (count > 0) {
                AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("发送覆冰数据到平台");
                sendOneItemIceToCompanyPlatform(dbFuBingList.get(0));
            }
        }

    }

    /**
     * 通讯协议，发送覆冰数据到公司平台
     *
     * @param dbFuBing
     */
    private void sendOneItemIceToCompanyPlatform(DbFuBing dbFuBing) {
        CompanyPlatformIceData data = new CompanyPlatformIceData();

        data.time_stamp = DataCategoryTransformUtils.getSmallBytes(TimeUtils.getCenturyTime(dbFuBing.getCollectTime()));
        // Parse errors, a negative sensor count and send errors are all caught below. On any of
        // them the record is not sent, and the caller is not told.
        try {
            data.equal_IceThickness = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getEquivalentIcingThickness()));
            data.combinedSuspensionLoad = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getCombinedSuspensionLoad()));
            data.unbalancedTensionDifference = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getUnbalancedTensionDifference()));

            int sensorNum = Integer.parseInt(dbFuBing.getNumberOfTensionSensors());
            // Only the low 8 bits of the sensor count go into the frame. For example, 300 becomes
            // 44, while the array below still gets 300 rows.
            data.t_Sensor_Num = (byte) (sensorNum & 0xFF);
            // One 12-byte row per sensor: bytes 0-3 are tension, 4-7 are wind deflection angle and
            // 8-11 are deviation angle, each from float2byteSmall. With 2 sensors this is 24
            // bytes. Only rows 0 to 2 are filled; rows from index 3 up stay all zero.
            data.SensorGroupData = new byte[sensorNum][12];
            for (int i = 0; i < sensorNum; i++) {
                if (i == 0) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension1()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] bytes1 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString1()));
                    data.SensorGroupData[i][4] = bytes1[0];
                    data.SensorGroupData[i][5] = bytes1[1];
                    data.SensorGroupData[i][6] = bytes1[2];
                    data.SensorGroupData[i][7] = bytes1[3];

                    byte[] bytes2 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString1()));
                    data.SensorGroupData[i][8] = bytes2[0];
                    data.SensorGroupData[i][9] = bytes2[1];
                    data.SensorGroupData[i][10] = bytes2[2];
                    data.SensorGroupData[i][11] = bytes2[3];
                } else if (i == 1) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension2()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] bytes1 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString2()));
                    data.SensorGroupData[i][4] = bytes1[0];
                    data.SensorGroupData[i][5] = bytes1[1];
                    data.SensorGroupData[i][6] = bytes1[2];
                    data.SensorGroupData[i][7] = bytes1[3];

                    byte[] bytes2 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString2()));
                    data.SensorGroupData[i][8] = bytes2[0];
                    data.SensorGroupData[i][9] = bytes2[1];
                    data.SensorGroupData[i][10] = bytes2[2];
                    data.SensorGroupData[i][11] = bytes2[3];

                }else if (i == 2) {
                    byte[] bytes = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getOriginalTension3()));
                    data.SensorGroupData[i][0] = bytes[0];
                    data.SensorGroupData[i][1] = bytes[1];
                    data.SensorGroupData[i][2] = bytes[2];
                    data.SensorGroupData[i][3] = bytes[3];

                    byte[] bytes1 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getWindDeflectionAngleOfInsulatorString3()));
                    data.SensorGroupData[i][4] = bytes1[0];
                    data.SensorGroupData[i][5] = bytes1[1];
                    data.SensorGroupData[i][6] = bytes1[2];
                    data.SensorGroupData[i][7] = bytes1[3];

                    byte[] bytes2 = DataCategoryTransformUtils.float2byteSmall(Float.parseFloat(dbFuBing.getDeviationAngleOfInsulatorString3()));
                    data.SensorGroupData[i][8] = bytes2[0];
                    data.SensorGroupData[i][9] = bytes2[1];
                    data.SensorGroupData[i][10] = bytes2[2];
                    data.SensorGroupData[i][11] = bytes2[3];

                }
            }

            String save1 = dbFuBing.getSave1();
            LogUtils.e("获取到的覆冰序列号为：" + save1+",id为："+dbFuBing.get_id());
            byte frameNo;
            // When save1 is empty or parsing fails before this point, sendFuBingFrameNo keeps the
            // previous record's value.
            if (!TextUtils.isEmpty(save1)) {
                frameNo = Byte.parseByte(save1);
                LogUtils.e("frameNo为：" + frameNo);
                data.setFrameNo(frameNo);
                sendFuBingFrameNo=frameNo;
            }

            data.inite();
            byte[] sendData = data.getUdpBytes();
            LogUtils.e("发送的覆冰数据= " + DataCategoryTransformUtils.toHexString(sendData));
            if (ConnectFactory.getConnectHelper() != null) {
                ConnectFactory.getConnectHelper().sendData(sendData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private byte sendFuBingFrameNo;  //发送公司平台覆冰数据时的序列号
    private byte receiveFuBingFrameNo; //接收到公司平台覆冰响应时的序列号
    private byte sendFuBingFailTimes; //等待公司平台覆冰响应的次数，达到10次跳出while循环
    private boolean sendFuBingDataIsComplete; //发送覆冰历史数据到公司平台是否完成，如果完成，才发送下次历史数据。
    /**
     * 发送导线覆冰历史数据到公司平台
     */
    @Override
    public void sendDaoXianFuBingHistoryToPingTai() {
        // Returns before the super call, so the base class work is skipped when the DAO is
        // missing.
        if (operateFuBingDao == null) {
            LogUtils.e("公司平台协议:sendDaoXianFuBingHistoryToPingTai初始化异常");
            return;
        }
        super.sendDaoXianFuBingHistoryToPingTai();

        if (!sendFuBingDataIsComplete) { //上一次发送未完成时不再次发送
            LogUtils.e("上一次覆冰历史数据还未发送完成");
            return;
        }

        // The list is read on the calling thread before the task starts. Records saved afterwards
        // are picked up only by a later call.
        final List<DbFuBing> dbFuBingList = operateFuBingDao.queryDataBySave2(CommonEntity.NoSend + "");
        LogUtils.e("公司平台协议:上传历史导线覆冰数据到公司平台，条数：" + dbFuBingList.size());

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String status = "";
                sendFuBingDataIsComplete = false;
                forQuery:
                for (int i = 0; i < dbFuBingList.size(); i++) {
                    DbFuBing dbFuBing = dbFuBingList.get(i);

                    LogUtils.e("上传导线覆冰id为：" + dbFuBing.get_id());

                    // This call never throws. A bad record still leads into the wait loop, which
                    // then compares the frame number left from an earlier record.
                    sendOneItemIceToCompanyPlatform(dbFuBing);

                    // The wait uses the same ten-second budget as the micro-weather upload.
                    // sendFuBingFailTimes is also reset only when the batch ends.
                    while (sendFuBingFrameNo != receiveFuBingFrameNo) { // 等待公司平台返回接收成功后才发送下一条数据
                        LogUtils.e("等待上传成功覆冰历史数据");
                        try {
                            Thread.sleep(1000);
                            sendFuBingFailTimes++;
                            if (sendFuBingFailTimes >= 10) {
                                LogUtils.e("跳出while循环");
                                break;
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sendFuBingFailTimes >= 10) {
                        LogUtils.e("跳出for循环");
                        status = "上传覆冰历史数据失败";
                        break forQuery;
                    }
                }

                LogUtils.e("上传覆冰历史数据完成。" + status);
                sendFuBingDataIsComplete = true;
                sendFuBingFailTimes = 0;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    private void closeWebcameraSwitch() {

    }

    private void openWebcameraSwitch() {

    }

    private void closeJiaoHuanJiPower() {

    }

    private void openJiaoHuanJiPower() {

    }



    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo notCompleteVideo) {

    }


    /**
     * Holder-class idiom: the instance is created when SingletonHolder is first initialized, and
     * JVM class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static ShangRaoI12015AgreementInfoVerifyUtil instance = new ShangRaoI12015AgreementInfoVerifyUtil();
    }
}
