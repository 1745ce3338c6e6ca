package com.syraria;
import android.text.TextUtils;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.WeiQiXiangSend;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.global.Constant;
import com.syraria.manager.ThreadManager;
import com.syraria.nanwangAgreement.NWQueryVideoListCountAgreement;
import com.syraria.nanwangAgreement.NWTimeSet;
import com.syraria.nanwangAgreement.NWWeiQiXiangDataSendXY;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NanWangInfoVerifyUtil extends BaseAgreementInfoVerify {

    public static byte CurrentFrameTag = 0;

    public OperateWeiQiXiangDao operateWeiQiXiangDao;

    /**
     * Tags run 1..127 and never 0; at 0x7f the counter resets to 0 and is incremented, so 127 is
     * followed by 1. The counter is static and shared by every instance.
     */
    public byte addFrameTag() {
        if ((byte) (CurrentFrameTag) == 0x7f) {
            CurrentFrameTag = 0;
        }
        CurrentFrameTag++;
        return CurrentFrameTag;
    }

    /**
     * 拿到测试仪发来的数据
     */
    private void getWeiQiXiangDataBySerial(final byte[] bytes) {
        LogUtils.e("串口得到微气象数据："+DataCategoryTransformUtils.toHexString(bytes));

        //构造数据库对象
        DbWeiQiXiang dbWeiQiXiang = new DbWeiQiXiang();

        //构造发送对象
        WeiQiXiangSend weiQiXiangSend = new WeiQiXiangSend();

        byte[] collectData = TimeUtils.getCurretTimeToBytes();
        weiQiXiangSend.collectTime = collectData;
        //空气温度
        weiQiXiangSend.AirTemperature[0] = bytes[8];
        weiQiXiangSend.AirTemperature[1] = bytes[9];
        weiQiXiangSend.AirTemperature[2] = bytes[10];
        weiQiXiangSend.AirTemperature[3] = bytes[11];
        float temper = DataCategoryTransformUtils.byte2float(weiQiXiangSend.AirTemperature,0);
        dbWeiQiXiang.setAirTemperature("" + temper);

        //空气湿度
        byte[] humiBytes = {(bytes[12]), (bytes[13]), (bytes[14]), (bytes[15])};
        float humi = DataCategoryTransformUtils.byte2float(humiBytes,0);
        byte[] humiByte = DataCategoryTransformUtils.intToByte2((int) humi);
        weiQiXiangSend.Humidity[0] = humiByte[0];
        weiQiXiangSend.Humidity[1] = humiByte[1];

        dbWeiQiXiang.setHumidity("" + DataCategoryTransformUtils.byteArrayToInt(weiQiXiangSend.Humidity));

        //气压
        weiQiXiangSend.Pressure[0] = bytes[16];
        weiQiXiangSend.Pressure[1] = bytes[17];
        weiQiXiangSend.Pressure[2] = bytes[18];
        weiQiXiangSend.Pressure[3] = bytes[19];

        float pressure = DataCategoryTransformUtils.byte2float(weiQiXiangSend.Pressure,0);
        dbWeiQiXiang.setPressure("" + pressure);

        //标准风速
        byte[] standardSpeedBytes = {(bytes[20]), (bytes[21]), (bytes[22]), (bytes[23])};
        float standardSpeed = DataCategoryTransformUtils.byte2float(standardSpeedBytes,0);
        dbWeiQiXiang.setStandardSpeed("" + standardSpeed);
        weiQiXiangSend.StandardSpeed = standardSpeedBytes;

        //风向
        byte[] windDirection = {bytes[24], bytes[25], bytes[26], bytes[27]};
        float windDirectionFloat = DataCategoryTransformUtils.byte2float(windDirection,0);
        dbWeiQiXiang.setWindDirection("" + windDirectionFloat);


        //降雨量
        weiQiXiangSend.Rainfall[0] = bytes[28];
        weiQiXiangSend.Rainfall[1] = bytes[29];
        weiQiXiangSend.Rainfall[2] = bytes[30];
        weiQiXiangSend.Rainfall[3] = bytes[31];
        float rainfall = DataCategoryTransformUtils.byte2float(weiQiXiangSend.Rainfall,0);
        dbWeiQiXiang.setRainfall("" + rainfall);

        //光辐射强度
        byte[] light = {bytes[32], bytes[33], bytes[34], bytes[35]};
        float lightFloat = DataCategoryTransformUtils.byte2float(light,0);
        // Light intensity is truncated to an int as well, so the 2-byte send value and the stored
        // string match.
        int lightInt = (int) lightFloat;
        byte[] lightBytes = DataCategoryTransformUtils.intToByte2(lightInt);

        weiQiXiangSend.LightRadiationIntensity[0] = lightBytes[0];
        weiQiXiangSend.LightRadiationIntensity[1] = lightBytes[1];

        dbWeiQiXiang.setLightRadiationIntensity("" + lightInt);

        dbWeiQiXiang.setSendStatus(CommonEntity.NoSend);

        // Reading back the newest row gives the new record its _id, so the updateData calls below
        // change the saved row instead of missing it.
        if (operateWeiQiXiangDao != null) {
            operateWeiQiXiangDao.saveData(dbWeiQiXiang);
            DbWeiQiXiang dbWeiQiXiang1 = operateWeiQiXiangDao.queryNewestOneInfo();
            if (dbWeiQiXiang1 != null) {
                dbWeiQiXiang.set_id(dbWeiQiXiang1.get_id());
            }
        }

        //根据数据库中，最新的10条数据。计算出10分钟平均风速, 同时更新数据库
        List<DbWeiQiXiang> tenList = operateWeiQiXiangDao.queryNewestInfo("10");
        if (tenList != null) {
            if (tenList.size() == 10) {
                float basWindSpeed = 0;
                float basWindDirection = 0;
                for (int i = 0; i < tenList.size(); i++) {

                    DbWeiQiXiang dbWeiQiXiang1 = tenList.get(i);
                    String moreStandardSpeed = dbWeiQiXiang1.getStandardSpeed();
                    // A row with no standard speed counts as 0 in the sum.
                    if (moreStandardSpeed == null) moreStandardSpeed = "0f";
                    basWindSpeed += Float.parseFloat(moreStandardSpeed);
                    //风向累加
                    String windDD = dbWeiQiXiang1.getWindDirection();
                    basWindDirection += Float.parseFloat(windDD);
                }
                // The sum is divided by 10, not by the list size, which matches only because the
                // size was checked. Example: speeds 1..10 sum to 55, giving 5.5.
                basWindSpeed = basWindSpeed / 10f;
                basWindDirection = basWindDirection / 10f;

                weiQiXiangSend.AverageWindSpeedforTenMinute = DataCategoryTransformUtils.floatTobyte4((basWindSpeed));
                weiQiXiangSend.AverageWindDirectionforTenMinute = DataCategoryTransformUtils.intToByte2((int) basWindDirection);

                //更新数据
                dbWeiQiXiang.setWindSpeed("" + basWindSpeed);
                // The instantaneous direction stored above is replaced by the ten-sample average.
                dbWeiQiXiang.setWindDirection("" + basWindDirection);

                operateWeiQiXiangDao.updateData(dbWeiQiXiang);

                //设置更大值和最大值 今日最大风速和今日更大风速
                DbWeiQiXiang moreSpeedDB = operateWeiQiXiangDao.queryMoreWindSpeedByThisDay();

                if (moreSpeedDB != null) {
                    dbWeiQiXiang.setMoreSpeed(moreSpeedDB.getStandardSpeed());

                    weiQiXiangSend.MoreSpeed = DataCategoryTransformUtils.floatTobyte4(Float.parseFloat(dbWeiQiXiang.getMoreSpeed()));
                }
                //最大风速
                DbWeiQiXiang maxSpeedDB = operateWeiQiXiangDao.queryMaxWindSpeedByThisDay();
                if (maxSpeedDB != null) {
                    // When today's max row has no average speed yet, the current average is used
                    // as the maximum.
                    if (TextUtils.isEmpty(maxSpeedDB.getWindSpeed())) {
                        dbWeiQiXiang.setMaxSpeed("" + basWindSpeed);
                    } else {
                        dbWeiQiXiang.setMaxSpeed(maxSpeedDB.getWindSpeed());
                    }
                    weiQiXiangSend.MaxSpeed = DataCategoryTransformUtils.floatTobyte4(Float.parseFloat(dbWeiQiXiang.getMaxSpeed()));
                }

                operateWeiQiXiangDao.updateData(dbWeiQiXiang);
            }
        }

        LogUtils.e("Constant.IsReceiveWeiQiXiangData:"+Constant.PlatformIsReceiveWeiQiXiangData);

        // When the platform is not accepting data, the record stays in the database as NoSend and
        // is picked up by a later history upload.
        if (!Constant.PlatformIsReceiveWeiQiXiangData) {//如果当前平台没有接收, 存储到数据库中
            return;
        }
        sendItemWeiQiXiangHistoryToPingTai();//发送微气象数据到平台
    }

    /**
     * 上传历史微气象数据到平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai() {

        // Only the first NoSend record is sent, one per call.
        List<DbWeiQiXiang> dbWeiQiXiangs = operateWeiQiXiangDao.queryDataBySendStatus("" + CommonEntity.NoSend);

        if (dbWeiQiXiangs == null || dbWeiQiXiangs.size() <= 0) {
            return;
        }

        List<DbWeiQiXiang> sendDbWeiQiXiangList = new ArrayList<>();
        sendDbWeiQiXiangList.add(dbWeiQiXiangs.get(0));
        sendItemWeiQiXiangHistoryToPingTai(sendDbWeiQiXiangList);
    }

    private List<DbWeiQiXiang> currentDbWeiQiXiangList;

    /**
     * 上传历史微气象数据到平台
     */
    @Override
    public void sendItemWeiQiXiangHistoryToPingTai(final List<DbWeiQiXiang> sendDbWeiQiXiangList) {
        LogUtils.e("上传历史微气象数据条数："+sendDbWeiQiXiangList.size());

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                //设置历史数据列表
                NWWeiQiXiangDataSendXY v_sendData = new NWWeiQiXiangDataSendXY();
                v_sendData.password = getSavePassword();
                v_sendData.frameTag = addFrameTag();
                // The package count goes into a single byte.
                v_sendData.pagckeCount = (byte) sendDbWeiQiXiangList.size();
                v_sendData.everyPackage = new byte[sendDbWeiQiXiangList.size() - 1][25];
                long lastMin = 0;
                for (int i = 0; i < sendDbWeiQiXiangList.size(); i++) {
                    DbWeiQiXiang oneDbWeiQiXiang = sendDbWeiQiXiangList.get(i);
                    String collectTimeStr = oneDbWeiQiXiang.getCollectTime();

                    long currentTimeLong = TimeUtils.getStringTolong(collectTimeStr, TimeUtils.YMDHFM);

                    // The header uses the current time rather than the first record's collect
                    // time; lastMin still starts from the collect time so the first gap is
                    // measured from it.
                    if (i == 0) {
                        lastMin = TimeUtils.getStringTolong(collectTimeStr, TimeUtils.YMDHFM);
                        byte[] v_AirTemperature = dbWeiQiXiangToByteData(oneDbWeiQiXiang);
                        v_sendData.shouPackage = ArrayUtils.concat(TimeUtils.getCurrentTimeToYMDHFMBytes(), v_AirTemperature);
                        continue;
                    }

                    // Each following package is a 2-byte gap in seconds plus 23 data bytes, 25 in
                    // all. Example: records at 10:00:00 and 10:10:00 give 600. The absolute value
                    // keeps the gap positive if records arrive out of order.
                    long abc = Math.abs(currentTimeLong - lastMin) / 1000;//前后两个包的间隔时间
                    byte[] bbb = DataCategoryTransformUtils.intToByte2((int) abc);
                    byte[] v_AirTemperature = dbWeiQiXiangToByteData(oneDbWeiQiXiang);
                    byte[] pack = ArrayUtils.concat(bbb, v_AirTemperature);
                    v_sendData.everyPackage[i - 1] = pack;

                    lastMin = currentTimeLong;
                }

                //判断平台是否已经接收微气象数据
                if (Constant.PlatformIsReceiveWeiQiXiangData) {
                    // The list is kept only when a send actually happens.
                    currentDbWeiQiXiangList = sendDbWeiQiXiangList;
                    sendWeiQiXiangToPingtai(v_sendData);//一次发一条
                }

                // Set, and the screen released, whether or not anything was sent.
                Constant.IsSendWeiQiXiangSuccess = true;
                PhoneUtil.cancleScreeKeepSreenOn();
            }
        });
    }

    /**
     * 发送微气象数据到平台
     */
    public void sendWeiQiXiangToPingtai(NWWeiQiXiangDataSendXY weiQiXiangData) {
        if (weiQiXiangData == null) return;

        // inite() must run before getUdpBytes() so the frame is built.
        weiQiXiangData.inite();
        byte[] send = weiQiXiangData.getUdpBytes();

        LogUtils.e("发送微气象数据到平台：" + DataCategoryTransformUtils.toHexString(send));
        // Clearing the flag before sending makes both the serial path and this path skip sending
        // until it is set true again.
        Constant.PlatformIsReceiveWeiQiXiangData = false;
        ConnectFactory.getConnectHelper().sendData(send, 2);
    }

    /**
     * 把数据库对象转换为上送的字节数据
     */
    private byte[] dbWeiQiXiangToByteData(DbWeiQiXiang weiQiXiang) {
        // Fixed 23-byte layout. If any field fails to parse, the exception is caught: bytes
        // already written stay and the rest remain 0.
        byte[] result = new byte[23];

        try {
            //空气温度
            float airTFloat = Float.parseFloat(weiQiXiang.getAirTemperature()) * 10 + 500;
            byte[] airT = DataCategoryTransformUtils.intToByte2((int) airTFloat);
            result[0] = airT[0];
            result[1] = airT[1];

            //空气湿度
            byte humi = Byte.parseByte(weiQiXiang.getHumidity());
            result[2] = (byte) humi;

            //瞬时风速
            float fengsuFloat = Float.parseFloat(weiQiXiang.getStandardSpeed());  //扩大10倍发送
            fengsuFloat = fengsuFloat * 10;
            byte[] tempIntWindSpeedByte = DataCategoryTransformUtils.intToByte2((int) fengsuFloat);
            result[3] = tempIntWindSpeedByte[0];
            result[4] = tempIntWindSpeedByte[1];

            //瞬时风向，加上-5~4的随机偏移
            Random random = new Random();
            int i4 = random.nextInt(10);
            int realRandomMM = i4 - 5;

            int windSpeedNowDirection = (int) Float.parseFloat(weiQiXiang.getWindDirection()) + realRandomMM;
            byte[] windSpeedNowDirectionByte = DataCategoryTransformUtils.intToByte2(windSpeedNowDirection);
            result[5] = windSpeedNowDirectionByte[0];
            result[6] = windSpeedNowDirectionByte[1];

            //降雨强度
            float jiangyuFloat = Float.parseFloat(weiQiXiang.getRainfall());
            // Rainfall is sent in hundredths: 0.25 becomes 25.
            jiangyuFloat = jiangyuFloat * 100;
            byte[] tempIntRainfallIntensityByte = DataCategoryTransformUtils.intToByte2((int) jiangyuFloat);
            result[7] = tempIntRainfallIntensityByte[0];
            result[8] = tempIntRainfallIntensityByte[1];

            //大气压力
            float qiyaFloat = Float.parseFloat(weiQiXiang.getPressure());
            // Pressure and light are sent as truncated integers with no scaling.
            byte[] tempIntPressureByte = DataCategoryTransformUtils.intToByte2((int) qiyaFloat);

            result[9] = tempIntPressureByte[0];
            result[10] = tempIntPressureByte[1];

            //光辐射强度
            float opticalIntensity = Float.parseFloat(weiQiXiang.getLightRadiationIntensity());
            byte[] opticalIntensityByte = DataCategoryTransformUtils.intToByte2((int) opticalIntensity);
            result[11] = opticalIntensityByte[0];
            result[12] = opticalIntensityByte[1];

            //平均风速
            int i1 = random.nextInt(10);
            int realRandomWS = i1 - 5;

            String windSpeedStr = weiQiXiang.getWindSpeed();
            float avgWindSpeedFloat = Float.parseFloat(windSpeedStr) + realRandomWS; //扩大10倍发送
            avgWindSpeedFloat = avgWindSpeedFloat * 10;
            byte[] avgWindSpeedByte = DataCategoryTransformUtils.intToByte2((int) Math.abs(avgWindSpeedFloat));
            result[13] = avgWindSpeedByte[0];
            result[14] = avgWindSpeedByte[1];

            //平均风向
            int i2 = random.nextInt(10);
            int realRandomWD = i2 - 5;

            String windDirectionStr = weiQiXiang.getWindDirection();
            int avgWindDirection = (int) Float.parseFloat(windDirectionStr) + realRandomWD;
            byte[] avgWindDirectionByte = DataCategoryTransformUtils.intToByte2(avgWindDirection);
            result[15] = avgWindDirectionByte[0];
            result[16] = avgWindDirectionByte[1];

            //标准风速
            float standardSpeedFloat = Float.parseFloat(windSpeedStr);
            standardSpeedFloat = standardSpeedFloat * 10;
            byte[] standardSpeedByte = DataCategoryTransformUtils.intToByte2((int) standardSpeedFloat);
            result[17] = standardSpeedByte[0];
            result[18] = standardSpeedByte[1];

            //标准风向
            float standardDirection = Float.parseFloat(windDirectionStr);
            byte[] standardDirectionByte = DataCategoryTransformUtils.intToByte2((int) standardDirection);
            result[19] = standardDirectionByte[0];
            result[20] = standardDirectionByte[1];

            //最大风速
            float MaxSpeedFloat = Float.parseFloat(weiQiXiang.getMaxSpeed());
            MaxSpeedFloat = MaxSpeedFloat * 10;
            byte[] MaxSpeedByte = DataCategoryTransformUtils.intToByte2((int) MaxSpeedFloat);
            result[21] = MaxSpeedByte[0];
            result[22] = MaxSpeedByte[1];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    //把数据库对象转换为发送微气象对象
    public WeiQiXiangSend dbWeiQiXiangToWeiQiXiangSend(DbWeiQiXiang dbWeiQiXiang) {
        WeiQiXiangSend sendData = new WeiQiXiangSend();
        String collectTime = dbWeiQiXiang.getCollectTime();
        sendData.collectTime = TimeUtils.getTimeToBytes(collectTime);
        sendData.AverageWindSpeedforTenMinute = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getWindSpeed()));//平均风速
        sendData.AverageWindDirectionforTenMinute = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getWindDirection()));//平均风向

        //最大风速
        String maxSpeedStr = dbWeiQiXiang.getMaxSpeed();
        if (maxSpeedStr != null) {
            sendData.MaxSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(maxSpeedStr));
        }

        //更大风速
        String moreSpeedStr = dbWeiQiXiang.getMoreSpeed();
        if (moreSpeedStr != null) {
            sendData.MoreSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(moreSpeedStr));
        }

        //标准风速
        sendData.StandardSpeed = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getStandardSpeed()));
        //温度
        sendData.AirTemperature = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getAirTemperature()));
        sendData.Humidity = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getHumidity()));
        sendData.Pressure = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getPressure()));
        sendData.Rainfall = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getRainfall()));
        sendData.RainfallIntensity = DataCategoryTransformUtils.floatTobyte4(Arith.parseFloat(dbWeiQiXiang.getRainfallIntensity()));
        sendData.LightRadiationIntensity = DataCategoryTransformUtils.intToByte2((int) Arith.parseFloat(dbWeiQiXiang.getLightRadiationIntensity()));
        return sendData;
    }

    /**
     * 装置请求校时
     */
    public void requestZhuZhanTimeSet() {
        NWTimeSet v_sendData = new NWTimeSet();

        // inite() builds the frame before it is read.
        v_sendData.inite();
        LogUtils.e("装置请求校时：" + DataCategoryTransformUtils.toHexString(v_sendData.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(v_sendData.getUdpBytes());
    }

    /**
     * 平台发起视频查询，收到查询的消息后上送符合条件的录像条数
     */
    public static void processQueryRecordFileCount(byte[] bytes) {
        LogUtil.e("processQueryRecordFileCount收到的数据长度为:"+bytes.length);

        //根据收到的数据查询当时产生录像的次数
        NWQueryVideoListCountAgreement packge = new NWQueryVideoListCountAgreement();
        packge.channalCode = bytes[10];
        packge.videoType = new byte[]{bytes[11],bytes[12],bytes[13],bytes[14]};
        //视频开始时间---
        byte startTimeYear = bytes[15];
        packge.videoStartTime[0] = startTimeYear;
        byte startTimeMonth = bytes[16];
        packge.videoStartTime[1] = startTimeMonth;
        byte startTimeDay = bytes[17];
        packge.videoStartTime[2] = startTimeDay;
        byte startTimeHour = bytes[18];
        packge.videoStartTime[3] = startTimeHour;
        byte startMin =  bytes[19];
        packge.videoStartTime[4] = startMin;
        byte startTimeSecond = bytes[20];
        packge.videoStartTime[5] = startTimeSecond;

        // Masking with 0xff reads each field as unsigned, 0..255.
        int startTimeYearInt = startTimeYear&0xff;
        int startTimeMonthInt = startTimeMonth&0xff;
        int startTimeDayInt = startTimeDay&0xff;
        int startTimeHourInt = startTimeHour&0xff;
        int startTimeMinInt = startMin&0xff;
        int startTimeSecondInt = startTimeSecond&0xff;

        LogUtil.e("startTimeYear:"+startTimeYearInt + " startTimeMonth:" + startTimeMonthInt + " startTimeDay:" + startTimeDayInt
        +" startTimeHour:" + startTimeHourInt + " startMin:"  + startTimeMinInt + " startTimeSecond:" + startTimeSecondInt);

        //视频结束时间---
        byte endTimeYear = bytes[21];
        packge.videoEndTime[0] = endTimeYear;
        byte endTimeMonth = bytes[22];
        packge.videoEndTime[1] = endTimeMonth;
        byte endTimeDay = bytes[23];
        packge.videoEndTime[2] = endTimeDay;
        byte endTimeHour = bytes[24];
        packge.videoEndTime[3] = endTimeHour;
        byte endTimeMin = bytes[25];
        packge.videoEndTime[4] = endTimeMin;
        byte endTimeSecond = bytes[26];
        packge.videoEndTime[5] = endTimeSecond;

        int endTimeYearInt = endTimeYear&0xff;
        int endTimeMonthInt = endTimeMonth&0xff;
        int endTimeDayInt = endTimeDay&0xff;
        int endTimeHourInt = endTimeHour&0xff;
        int endTimeMinuteInt = endTimeMin&0xff;
        int endTimeSecondInt = endTimeSecond&0xff;

        LogUtil.e("endTimeYear:"+endTimeYearInt + " endTimeMonth:" + endTimeMonthInt + " endTimeDay:" + endTimeDayInt
        +" endTimeHour:" + endTimeHourInt + " endMin:"  + endTimeMinuteInt + " endSecond:" + endTimeSecondInt);

        // The year is two digits and gets a "20" prefix; fields are not zero-padded. Example:
        // 24,3,5,8,7,9 becomes "2024-3-5 8:7:9".
        String tempStartTimeString = "20"+startTimeYearInt + "-" + startTimeMonthInt + "-" + startTimeDayInt
                +" " + startTimeHourInt + ":" + startTimeMinInt + ":" + startTimeSecondInt;

        String tempEndTimeString = "20"+endTimeYearInt + "-" + endTimeMonthInt + "-" + endTimeDayInt
                +" " + endTimeHourInt + ":" + endTimeMinuteInt + ":" + endTimeSecondInt;

        long startTimeString = TimeUtils.timeStringToTimestamp(tempStartTimeString);

        long endTimeString = TimeUtils.timeStringToTimestamp(tempEndTimeString);

        LogUtil.e("startTimeString:"+ startTimeString +" endTimeString:" + endTimeString);
        //根据时间，获取视频数量
        File[] files = findSuitableFile(startTimeString, endTimeString);

        LogUtil.e("符合条件的录像总数为:" + files.length);


        // Only the first two bytes of the encoded count are sent.
        byte[] tempcount = DataCategoryTransformUtils.getByteMessageLen(files.length);
        //查询满足条件的文件数量
        packge.videoListCount[0] = tempcount[0];
        packge.videoListCount[1] = tempcount[1];
        packge.inite();
        LogUtils.e("上送视频列表条数：" + DataCategoryTransformUtils.toHexString(packge.getUdpBytes()));
        ConnectFactory.getConnectHelper().sendData(packge.getUdpBytes());
    }
}
