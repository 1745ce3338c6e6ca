/*
 * Turns a pull-sensor reading and two tilt angles in degrees into either an ice-thickness estimate
 * (calice_1) or a ground-wire jump value (calPull) using closed-form trigonometry. Both methods
 * fold negative angles to positive and convert degrees to radians with the factor 0.0175. Neither
 * keeps state between calls, so the one shared instance from getInstance can serve any caller.
 */
package com.syraria.traditionice.tool;

/**
 * 地线顶跳、覆冰厚度计算
 */

public class IceCalcTool {
    private IceCalcTool(){}

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates exactly
     * one instance lazily and without locking.
     */
    private static class SingletonHolder{
        private static IceCalcTool instance = new IceCalcTool();
    }
    public static IceCalcTool getInstance() {
        return IceCalcTool.SingletonHolder.instance;
    }


    /**
     * 计算覆冰
     *
     * @param pullSensorValue 拉力传感器的值
     */
    public double calice_1(float pullSensorValue, float k, float diameter, float preIceAngle, float afterSagAngle) {

        //经过计算所得的负载
        double afterSagPull;
        //导线多角度覆冰的截面积
        double iceArea ;
        //覆冰厚度
        double iceThickness;
        //每公里的导线自重
        float lineGravity = 1414.7f;

        // A zero k becomes 1 so the division in iceArea never divides by zero.
        if(k == 0){
            k = 1.0f;
        }

        //小于0.0001的角度取反，再换算为弧度
        if (preIceAngle < 0.0001f) {
            // Any angle below 0.0001, including every negative one, is negated, so the
            // trigonometry works on its magnitude.
            preIceAngle = -preIceAngle;
        }
        // 0.0175 approximates π/180 and turns degrees into radians.
        double converPreIceAngle = preIceAngle * 0.0175f;

        if (afterSagAngle < 0.0001f) {
            afterSagAngle = -afterSagAngle;
        }
        double converAftSagAngle =  afterSagAngle * 0.0175f;

        // Load factor sqrt(tan²pre + 1 + tan²after)·cos(after); with both angles 0 it is exactly
        // 1, so iceArea then depends only on the pull reading and k.
        afterSagPull =  Math.sqrt(Math.tan(converPreIceAngle) * Math.tan(converPreIceAngle) + 1 + Math.tan(converAftSagAngle) * Math.tan(converAftSagAngle)) * Math.cos(converAftSagAngle);

        // A factor within ±0.0001 is replaced by its reciprocal, which makes it very large.
        if(afterSagPull < 0.0001f && afterSagPull > -0.0001f){
            afterSagPull = 1/afterSagPull;
        }

        //覆冰截面积
        iceArea = (pullSensorValue * afterSagPull/k) / 9.8f * lineGravity;
        //覆冰厚度
        iceThickness = (Math.sqrt(iceArea + diameter * diameter) - diameter) / 2;

        // Example: pull 9.8, k 1 and both angles 0 give iceArea 1414.7; with diameter 10 the
        // thickness is (sqrt(1514.7) − 10) / 2 ≈ 14.46.
        return iceThickness;
    }

    /*
     *计算地线的顶跳值
     *
     * */
    public double calPull(float pullSensorValue, float preSagAngle, float afterSagAngle) {
        double draggingValue;
        double topjumToGroundAngleAfter;//荷载后倾斜角角度
        double topjumToGroundAngleBefor;//荷载前倾斜角角度
        double topjumToGroundAfterTan;//荷载后正切平方
        double topjumToGroundBeforeTan;//荷载前正切平方
        double cosSum;//荷载前后正切平方之和与荷载后余弦平方的乘积

        //荷载后倾斜角度
        if (afterSagAngle < 0.0001f) {
            afterSagAngle = -afterSagAngle;
        }
        topjumToGroundAngleAfter = afterSagAngle * 0.0175f;

        //荷载前倾斜角度
        if (preSagAngle < 0.0001f) {
            preSagAngle = -preSagAngle;
        }
        topjumToGroundAngleBefor = preSagAngle * 0.0175f;

        //荷载前正切平方
        topjumToGroundBeforeTan = Math.tan(topjumToGroundAngleBefor) * Math.tan(topjumToGroundAngleBefor);
        //荷载后正切平方
        topjumToGroundAfterTan = Math.tan(topjumToGroundAngleAfter) * Math.tan(topjumToGroundAngleAfter);

        //荷载前后正切平方之和*荷载后cos余弦平方
        cosSum = (topjumToGroundBeforeTan + topjumToGroundAfterTan + 1)
                * (Math.cos(topjumToGroundAngleAfter) * Math.cos(topjumToGroundAngleAfter));

        //荷载前后正切平方之和*荷载后cos余弦平方如果接近0, 地弦顶跳等于0, 防止输出的Double值爆表
        if ((cosSum > -0.0001f && cosSum < 0.0001f)) {
            draggingValue = 0.0f;
        } else {
            // Because (1 + tan²after)·cos²after is 1, cosSum equals 1 + tan²pre·cos²after.
            // Example: pre 45° and after 0° give cosSum ≈ 2.007 and a result ≈ 0.708 × pull, while
            // pre 0° gives 0.
            draggingValue = pullSensorValue * Math.sqrt(1 - 1 / cosSum);
        }
        return draggingValue;
    }

}
