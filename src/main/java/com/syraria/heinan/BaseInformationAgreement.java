/*
 * Builds the 168-byte content of a base-information packet by filling seven fixed-width fields in
 * order: device description, model, app version as a float, manufacturer, production date, a
 * padded identifier and a reserved block. The overridden hooks set frame type 0x09 and packet type
 * 0xE7. The length hook takes its two bytes from packetContent.length, so it reflects whichever
 * content was built last. Text comes from system properties and stored preferences, with built-in
 * fallbacks when a value is empty or absent.
 */
package com.syraria.heinan;

import android.text.TextUtils;

import com.syraria.global.UdpApplication;
import com.syraria.shangraoAgreement.CqI1Base;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.TimeUtils;

public class BaseInformationAgreement extends CqI1Base {

    /**
     * Fixed 50-byte slot. Each char is cast to one byte, keeping only its low 8 bits, and slots
     * past the end of the text keep whatever the array already holds.
     */
    public byte[] smartEquip_Name = new byte[50];

    public byte[] model = new byte[10];

    public byte[] essential_Info_Version = new byte[4];

    public byte[] bs_Manufacturer = new byte[50];

    public byte[] bs_Production_Date = new byte[4];

    public byte[] bs_Identifier = new byte[20];

    public byte[] reserve = new byte[30];

    @Override
    public void setFrameType() {
        frameType = 0x09;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xE7;
    }

    @Override
    public void setPacketLength() {
        // Swaps the two bytes returned by the helper, so packetLength holds them in the reverse of
        // the helper's order.
        byte[] packetLengthBytes = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = packetLengthBytes[1];
        packetLength[1] = packetLengthBytes[0];
    }

    @Override
    protected void setPacketContent() {
        // 168 is the sum of the field widths: 50 + 10 + 4 + 50 + 4 + 20 + 30.
        packetContent = new byte[168];
        int position = 0;

        String smartEquip_name = getSmartEquip_Name();
        LogUtils.e("smartEquip_name  = " + smartEquip_name);
        // getSmartEquip_Name trims the name to at most 50 characters, which keeps j inside
        // smartEquip_Name.
        for (int j = 0; j < smartEquip_name.length(); j++) {
            smartEquip_Name[j] = (byte) smartEquip_name.charAt(j);
        }
        System.arraycopy(smartEquip_Name, 0, packetContent, position, smartEquip_Name.length);
        position = position + smartEquip_Name.length;

        String modelStr = getModel();
        LogUtils.e("model = " + modelStr);
        for (int i = 0; i < modelStr.length(); i++) {
            model[i] = (byte) modelStr.charAt(i);
        }
        System.arraycopy(model, 0, packetContent, position, model.length);
        position = position + model.length;


        String versionName = PhoneUtil.getLocalVersionName(UdpApplication.getContext());
        LogUtils.e("versionName = " + versionName);
        // 2、主程序版本 float
        float FVersion = 1.0f;
        try {
            // A version name such as "2.5" parses to 2.5f; a name with two dots or with letters
            // throws here and leaves the 1.0f default.
            FVersion = Float.parseFloat(versionName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        essential_Info_Version = DataCategoryTransformUtils.float2byte(FVersion);
        System.arraycopy(essential_Info_Version, 0, packetContent, position, essential_Info_Version.length);
        position = position + essential_Info_Version.length;


        // 3、制造商 多字节字符
        String bSManufacturerStr = getBs_Manufacturer();
        LogUtils.e("bs_Manufacturer = " + bSManufacturerStr);
        for (int i = 0; i < bSManufacturerStr.length(); i++) {
            bs_Manufacturer[i] = (byte) bSManufacturerStr.charAt(i);
        }
        // Copies only as many bytes as the manufacturer text has. The fixed text is exactly 50
        // characters, matching the field width, so position moves on by 50.
        System.arraycopy(bs_Manufacturer, 0, packetContent, position, bSManufacturerStr.length());
        position = position + bSManufacturerStr.length();

        // 4、设备生产日期 byte
        int unixTimestamp = TimeUtils.getUnixTimestamp((String) SPUtils.get(UdpApplication.getContext(), "FactoryTime", "2024-07-30"), TimeUtils.YMD);
        LogUtils.e("unixTimestamp = " + unixTimestamp);
        bs_Production_Date = DataCategoryTransformUtils.intToBytes(unixTimestamp);
        packetContent[position++] = bs_Production_Date[0];
        packetContent[position++] = bs_Production_Date[1];
        packetContent[position++] = bs_Production_Date[2];
        packetContent[position++] = bs_Production_Date[3];

        // 5、设备识别号 byte
        String factoryNo = getFactoryNo();
        LogUtils.e("factoryNo = " + factoryNo);
        // getFactoryNo always returns exactly 20 characters, so every slot of bs_Identifier is
        // overwritten.
        for (int i = 0; i < factoryNo.length(); i++) {
            bs_Identifier[i] = (byte) factoryNo.charAt(i);
        }
        System.arraycopy(bs_Identifier, 0, packetContent, position, bs_Identifier.length);
        position = position + bs_Identifier.length;

        // The 30 reserved bytes are never filled here, so they go out as the array's current
        // contents; position ends at 168.
        System.arraycopy(reserve, 0, packetContent, position, reserve.length);
        position = position + reserve.length;

    }

    private String getSmartEquip_Name(){
        String smartEquip_name = PhoneUtil.getSystemInfo("ro.build.description");
        if (!TextUtils.isEmpty(smartEquip_name)) {
            // Spaces are stripped, then only the last 50 characters are kept: a 62-character value
            // keeps its final 50 through substring(12).
            smartEquip_name = smartEquip_name.replace(" ", "");
            smartEquip_name = smartEquip_name.substring(Math.max(0, smartEquip_name.length() - 50));
        } else {
            smartEquip_name = "m7.1.1NMF26Feng.Data.B.20240421.202214release-keys";
        }
        return smartEquip_name;
    }

    private String getModel(){
        String modelTemp = PhoneUtil.getSystemInfo("ro.product.model");
        if (!TextUtils.isEmpty(modelTemp)) {
            modelTemp = modelTemp.replace(" ", "");
            // Same rule with a 10-character limit: a 14-character model keeps its last 10.
            modelTemp = modelTemp.substring(Math.max(0, modelTemp.length() - 10));
        } else {
            modelTemp = "msm8953_64";
        }
        return modelTemp;
    }

    private String getFactoryNo(){
        String factoryNo = (String) SPUtils.get(UdpApplication.getContext(), "FactoryNo", "TP00001");
        int length = factoryNo.length();
        // Right-pads with '0' up to 20 characters, or cuts longer values to their first 20: a
        // 7-character number gets 13 zeros appended.
        if (length < 20) {
            int i = 20 - length;
            for (int j = 0; j < i; j++) {
                factoryNo = factoryNo + '0';
            }
        } else {
            factoryNo = factoryNo.substring(0, 20);
        }
        return factoryNo;
    }

    private String getBs_Manufacturer(){
        return "acme-example-equipment-manufacturer-corporation-xy";
    }
}
