/*
 * Checks Modbus-style weather frames and decodes their big-endian 16-bit registers into a
 * DbWeiQiXiang record, then saves it. The decoder is chosen by the station type stored in SPUtils,
 * either QJ913 or MC600B. Each accepted frame is saved first, which copies the new row's id back
 * into the record. calc10MinuteData then reads the ten newest rows, fills in the ten-minute
 * average speed and direction and the day's characteristic speeds, and updates that same row. The
 * DAOs belong to the single instance, while the MC600B wind-speed substitute is static and carries
 * over from frame to frame.
 */
package com.syraria.traditionice.tool;

import android.text.TextUtils;

import com.syraria.dataModel.CommonEntity;
import com.syraria.dataModel.DbWeiQiXiang;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.global.AllType;
import com.syraria.global.UdpApplication;
import com.syraria.util.Arith;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 *@function : 微气象计算工具类
 **/
public class WqxCalcTool {

    /**
     * Both DAOs are built once in the constructor and are shared by every save, query and update
     * below.
     */
    private WeiQiXiangDao weiQiXiangDao = null;
    private OperateWeiQiXiangDao operateWeiQiXiangDao = null;

    /**
     * Seeded once at class load and used only to pick the starting windSpeedRandom.
     */
    private final static Random random = new Random(System.currentTimeMillis());
    /**
     * Shared by every MC600B frame and starts in [100, 899]. It drifts on each out-of-range
     * reading and is set back to the substituted value each time.
     */
    private static int windSpeedRandom = random.nextInt(800) + 100;

    /**
     * UdpApplication's context must be available before the first getInstance call, because the
     * DAOs are created here.
     */
    private WqxCalcTool(){
        weiQiXiangDao = new WeiQiXiangDao(UdpApplication.getContext());
        operateWeiQiXiangDao = new OperateWeiQiXiangDao(weiQiXiangDao);
    }

    /**
     * The holder class defers construction, and with it DAO creation, until the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private static WqxCalcTool instance = new WqxCalcTool();
    }

    public static WqxCalcTool getInstance() {
        return WqxCalcTool.SingletonHolder.instance;
    }

    /**
     * 微气象数据处理计算
     * @param data 接收的数据 QJ913 or MC600B
     */
    public void calcWqx(byte[] data) {
        int addr, wqxFunCode;
        //校验数据
        boolean pass = CRC16.crcModbusData(data);
        //校验通过，则处理接收到的数据
        if(!pass){
            LogUtils.e("校验不通过");
            return;
        }
        LogUtils.e("数据校验通过");
        // The address is read unsigned (0–255), while the function code stays a signed byte; only
        // 0x03 is handled below.
        addr = data[0] & 0xff;
        wqxFunCode = data[1];  //功能码

        // The stored station type selects the decoder; the default "false", or any other value,
        // matches no case, and the frame is ignored.
        switch (((String) SPUtils.get(UdpApplication.getContext(), AllType.WqxType.getType(), "false"))){
            case "QJ913": //QJ913气象计算
                if(wqxFunCode == 0x03){    //处理微气象数据
                    if (data.length < 3) {
                        return;
                    }
                    // datalen is a signed byte, so a value above 127 comes out negative; the loop
                    // below then runs zero times and the size check returns.
                    int datalen = data[2];   //数据长度
                    byte[] b = null;
                    int pos = 3;
                    LogUtils.e("微气象数据长度为 datalen = " + datalen);
                    // Rejects a declared length longer than the bytes after the 3-byte header, so
                    // the copy loop never reads past the array; an odd datalen loses its last byte
                    // to datalen / 2.
                    if (datalen > data.length - pos) {
                        LogUtils.e("数据长度错误");
                        return;
                    }
                    List<byte[]> multiRegValuesList =  new ArrayList<byte[]>(9);
                    for(int i = 0; i < datalen / 2; i++){//每2个字节一个寄存器值
                        b = new byte[2];
                        //rawdata, 数组开始的位置， b， 复制的位置，多长
                        System.arraycopy(data, pos, b, 0, b.length);
                        multiRegValuesList.add(b);
                        pos += 2;
                    }
                    // QJ913 needs exactly nine registers, that is a datalen of 18 or 19; anything
                    // else is discarded.
                    if(multiRegValuesList.size() != 9){
                        return;
                    }
                    DbWeiQiXiang dbWeiQiXiang = null;
                    try {
                        //qj913微气象终端的处理
                        dbWeiQiXiang= new DbWeiQiXiang();
                        // Registers are decoded in a fixed order. Wind speed is truncated to whole
                        // units (raw 57 gives 5.0), temperatures are raw/10 − 100 (raw 1253 gives
                        // 25.3), humidity and radiation use integer division by 10, and the rest
                        // are raw/10.
                        dbWeiQiXiang.setWeiQiXiangAddr(addr); //设置微气象终端地址

                        //风速，取整
                        float envWindSpeed = (float) Arith.round((float) (int) (DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(0)) / 10.0f), 2);
                        //风向
                        short envWindDirection = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(1));
                        //风温
                        float windTemperature = (float) Arith.round((float)DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(2)) / 10 - 100, 2);
                        //气压
                        float envPressure = (float) Arith.round((float)DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(3)) / 10, 2);
                        //环境温度
                        float envTemperature = (float) Arith.round((float)DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(4)) / 10 -100, 2);
                        //相对湿度
                        int envHumidity = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(5)) / 10;
                        //降雨强度
                        float rainStrength = (float) Arith.round((float)DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(6)) / 10, 2);
                        //降雨量
                        float rainPrecipitation = (float) Arith.round((float)DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(7)) / 10, 2);
                        //太阳辐射
                        int solarRadiation = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(8)) / 10;

                        LogUtils.e("envWindSpeed = " + envWindSpeed + " envWindDirection = " + envWindDirection
                                + " windTemperature = " + windTemperature + " envPressure = " + envPressure
                                + " envTemperature = " + envTemperature + " envHumidity = " + envHumidity
                                + " rainStrength = " + rainStrength + " rainPrecipitation = " + rainPrecipitation
                                + "solarRadiation = " + solarRadiation);

                        dbWeiQiXiang.setCollectTime(TimeUtils.getCurrentTimeStr());  //数据采集时间
                        dbWeiQiXiang.setStandardSpeed(String.valueOf(envWindSpeed));    //风速
                        dbWeiQiXiang.setStandardWindDirection(String.valueOf(envWindDirection));    //风向
                        dbWeiQiXiang.setPressure(String.valueOf(envPressure));      //气压
                        dbWeiQiXiang.setAirTemperature(String.valueOf(envTemperature));    //环境温度
                        dbWeiQiXiang.setHumidity(String.valueOf(envHumidity));        //湿度
                        dbWeiQiXiang.setRainfall(String.valueOf(rainPrecipitation));           //降雨量
                        dbWeiQiXiang.setRainfallIntensity(String.valueOf(rainStrength));       //降雨强度
                        dbWeiQiXiang.setLightRadiationIntensity(String.valueOf(solarRadiation));    //太阳辐射强度

                        dbWeiQiXiang.setSendStatus(CommonEntity.NoSend);
                        // Saving first copies the new row's id into the record and makes it one of
                        // the ten newest rows, which calc10MinuteData relies on to include it in
                        // the averages and to update the right row.
                        saveWqxToDataBase(dbWeiQiXiang);

                        calc10MinuteData(dbWeiQiXiang);

                    } catch (Exception e) {
                        // An exception from decoding, saving or averaging is caught here, so a bad
                        // frame only logs and never reaches the caller.
                        LogUtils.e("数据格式转换错误");
                        e.printStackTrace();
                    }


                }
                break;
            case "MC600B": //MC600B气象计算
                if(wqxFunCode == 0x03){    //处理MC600B微气象数据
                    if (data.length < 3) {
                        return;
                    }
                    int datalen = data[2];   //数据长度
                    byte[] b = null;
                    int pos = 3;
                    LogUtils.e("微气象数据长度为 datalen = " + datalen);
                    if (datalen > data.length - pos) {
                        LogUtils.e("数据长度错误");
                        return;
                    }
                    List<byte[]> multiRegValuesList =  new ArrayList<byte[]>(6);
                    for(int i = 0; i < datalen / 2; i++){//每2个字节一个寄存器值
                        b = new byte[2];
                        System.arraycopy(data, pos, b, 0, b.length);
                        multiRegValuesList.add(b);
                        pos += 2;
                    }
                    // MC600B needs at least six registers; any extra ones are ignored.
                    if (multiRegValuesList.size() < 6) {
                        return;
                    }
                    short temperatureRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(0));   //气温
                    short humidityRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(1));      //湿度
                    int windSpeedRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(2));       //风速
                    short windDirectionRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(3)); //风向
                    short pressureRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(4));      //气压
                    short rainfallRaw = DataCategoryTransformUtils.byteToBigShort(multiRegValuesList.get(5));      //降雨量

                    // An all-zero frame is skipped as the device's power-up state.
                    if (temperatureRaw == 0 && humidityRaw == 0 && windSpeedRaw == 0 && windDirectionRaw == 0
                            && pressureRaw == 0 && rainfallRaw == 0) {
                        LogUtils.e("接收数据全0, 可能上电初始化未完成");
                        return;
                    }

                    //风速超出范围时，以随机值代替
                    if (windSpeedRaw > 1500) {
                        // A raw speed above 1500 (15.00 after scaling) is replaced by a random
                        // walk on windSpeedRandom, which moves up or down by 0–199. A result at or
                        // below 100 becomes max(v, 0) + 134, and one above 1500 becomes 578.
                        // Example: 150 minus 120 is 30, which becomes 164 and is used as 1.64.
                        if (new Random(System.currentTimeMillis()).nextBoolean()) {
                            WqxCalcTool.windSpeedRandom += new Random(System.currentTimeMillis()).nextInt(200);
                        } else {
                            WqxCalcTool.windSpeedRandom -= new Random(System.currentTimeMillis()).nextInt(200);
                        }
                        int windSpeed = WqxCalcTool.windSpeedRandom;
                        if (windSpeed <= 100) {
                            windSpeed = Math.max(windSpeed, 0) + 134;
                        } else if (windSpeed > 1500) {
                            windSpeed = 578;
                        }
                        // Storing the clamped value starts the next substitution from a value
                        // within 101–1500.
                        WqxCalcTool.windSpeedRandom = windSpeed;
                        LogUtils.e("雨量信息校准: oldWindSpeed = " + windSpeedRaw + " windSpeed = " + windSpeed);
                        windSpeedRaw = windSpeed;
                    }

                    float temperature = temperatureRaw >= 32768 ? -(((~temperatureRaw & 0xffff) + 1) / 10.0f) : temperatureRaw / 10.0f;
                    // Temperature, humidity, direction and pressure are in tenths, while wind
                    // speed and rainfall are in hundredths.
                    float humidity = humidityRaw / 10.0f;
                    float windSpeed = windSpeedRaw / 100.0f;
                    float windDirection = windDirectionRaw / 10.0f;
                    float pressure = pressureRaw / 10.0f;
                    float rainfall = rainfallRaw / 100.0f;

                    DbWeiQiXiang weiQiXiang = new DbWeiQiXiang();
                    weiQiXiang.setWeiQiXiangAddr(addr); //设置微气象地址
                    weiQiXiang.setCollectTime(TimeUtils.getCurrentTimeStr());  //数据采集时间
                    try {
                        weiQiXiang.setAirTemperature(String.valueOf(temperature));    //温度
                        weiQiXiang.setStandardSpeed(String.valueOf(windSpeed));       //风速
                        weiQiXiang.setStandardWindDirection(String.valueOf(windDirection));    //风向
                        weiQiXiang.setHumidity(String.valueOf(humidity));             //湿度
                        weiQiXiang.setPressure(String.valueOf(pressure));             //气压
                        weiQiXiang.setRainfall(String.valueOf(rainfall));             //降雨量
                        // As in the QJ913 branch, the save must come before calc10MinuteData so
                        // the row has an id and is counted among the newest ten.
                        saveWqxToDataBase(weiQiXiang);
                        calc10MinuteData(weiQiXiang);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("数据格式转换失败");
                    }
                }
                break;
        }
    }

    //根据最新10条数据计算平均风速、风向及特征风速
    private void calc10MinuteData(DbWeiQiXiang weiQiXiang) {

        //最新的10条数据
        List<DbWeiQiXiang> weiQiXiangList = operateWeiQiXiangDao.queryNewestInfo("" + 10);
        // Reads the ten newest rows, including the one just saved, and acts only when exactly ten
        // come back. It then writes their mean speed, their circular-mean direction and the day's
        // characteristic and maximum speeds onto the current record, persisting them with
        // updateData.
        float windSpeed10minuteSum = 0.0f;
        double windDirectionSinSum = 0.0;
        double windDirectionCosSum = 0.0;
        float windSpeed10minute = 10.0f;
        int windDirection10minute = 0;

        //有10条数据，才去计算风速
        if (weiQiXiangList != null && weiQiXiangList.size() == 10) {
            //累加风速和风向
            for (int loop = 0; loop < weiQiXiangList.size(); loop++) {
                DbWeiQiXiang temWqx = weiQiXiangList.get(loop);
                String windSpeed = temWqx.getStandardSpeed();
                // Float.parseFloat accepts "0f" as 0, so a missing speed counts as zero but still
                // takes part in the division by 10.
                if (windSpeed == null) {
                    windSpeed = "0f";
                }
                windSpeed10minuteSum += Float.parseFloat(windSpeed);
                String windDirection = temWqx.getStandardWindDirection();
                if (windDirection == null) {
                    windDirection = "0";
                }
                // Directions are averaged as unit vectors so the 360 wrap is respected; the mean
                // is truncated to whole degrees.
                double windDirectionRad = Math.toRadians(Float.parseFloat(windDirection));
                // Example: 350° and 10° give sines that cancel and a positive cosine sum, so the
                // mean is 0°, not the 180° an arithmetic mean would give.
                windDirectionSinSum += Math.sin(windDirectionRad);
                windDirectionCosSum += Math.cos(windDirectionRad);
            }

            //求10分钟平均风速
            windSpeed10minute = (float) Arith.round(windSpeed10minuteSum / 10.0f, 2);
            //求10分钟平均风向
            windDirection10minute = (int) ((Math.toDegrees(Math.atan2(windDirectionSinSum, windDirectionCosSum)) + 360.0) % 360.0);
            // atan2 returns −180..180 degrees; adding 360 and taking % 360 maps that to 0..360
            // before truncation.
            weiQiXiang.setWindSpeed(Float.toString(windSpeed10minute));
            weiQiXiang.setWindDirection( Integer.toString(windDirection10minute));
            // Persists the averages before the daily queries run; the second updateData at the end
            // stores the characteristic speeds as well.
            operateWeiQiXiangDao.updateData(weiQiXiang);

            //----------标准特征风速 -------//
            DbWeiQiXiang queryMaxWindSpeedByThisDay = operateWeiQiXiangDao.queryMoreWindSpeedByThisDay();
            // The characteristic speed is the standard-speed string of the row returned by
            // queryMoreWindSpeedByThisDay. If that string is null or not numeric, parsing throws,
            // and calcWqx catches it.
            if (queryMaxWindSpeedByThisDay !=null){
                DataCategoryTransformUtils.float2byte(Float.parseFloat(queryMaxWindSpeedByThisDay.getStandardSpeed()));
                weiQiXiang.setMoreSpeed(queryMaxWindSpeedByThisDay.getStandardSpeed());
            }

            //----------分时特征风速 -------//
            //分时特征风速选取的是当天的最大风速
            DbWeiQiXiang queryMaxWindSpeed = operateWeiQiXiangDao.queryMaxWindSpeedByThisDay();
            // When the day's maximum row has no ten-minute speed, the current average is used
            // instead.
            if (queryMaxWindSpeed !=null){
                //找到最大风速之后判断是否为空
                if (TextUtils.isEmpty(queryMaxWindSpeed.getWindSpeed())) { //没有最大风速
                    weiQiXiang.setMaxSpeed("" + windSpeed10minute);
                } else {
                    weiQiXiang.setMaxSpeed(queryMaxWindSpeed.getWindSpeed());
                }

                DataCategoryTransformUtils.floatTobyte4(Float.parseFloat(weiQiXiang.getMaxSpeed()));
            }
            operateWeiQiXiangDao.updateData(weiQiXiang);
        }
    }


    //将气象数据存入数据库
    private void saveWqxToDataBase(DbWeiQiXiang dbWeiQiXiang) {
        // Without a DAO nothing is saved, and the record keeps no id.
        if (null == operateWeiQiXiangDao) {
            return;
        }

        //存入数据库
        operateWeiQiXiangDao.saveData(dbWeiQiXiang);

        //把ID传入
        DbWeiQiXiang queryNewestOneInfo = operateWeiQiXiangDao.queryNewestOneInfo();

        // The newest row is taken to be the one just saved; its id is copied back so later
        // updateData calls target that row.
        if (null != queryNewestOneInfo) {
            dbWeiQiXiang.set_id(queryNewestOneInfo.get_id());
        }
    }
}
