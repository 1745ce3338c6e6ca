package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.nanjingI1Agreement.NanJingOsdQueryAndSetAgreement;
import com.syraria.nanjingI1Agreement.NanJingXunHangParameterQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianCelueQuery;
import com.syraria.nanjingI1Agreement.NanJingXunJianSetAgreement;
import com.syraria.nanjingI1Agreement.model.NanJingXunHangParameterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueConfigModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianCeLueParamterDataModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianParamterModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunJianSpotModel;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangGroupCodeAndXuLieCodeModle;
import com.syraria.nanjingI1Agreement.model.NanJingXunhangXulieCodeParamterModel;
import com.syraria.onvif.onvifBean.Preset;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class NanJingI12015AgreementInfoVerifyUtilforYunTai extends BaseAgreementInfoVerify {

    boolean isContainXunjianSpotNum;

    public void d3Control(){

        // The HTTP call runs on the shared pool so the caller is not blocked. The response is only
        // logged.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder requestUrl = new StringBuilder();
                requestUrl.append("http://192.168.48.8");
                requestUrl.append("/cgi-bin/ptz.cgi?");
                requestUrl.append("userName=admin");
                requestUrl.append("&password=YOUR_PASSWORD");
                requestUrl.append("&cameraID=1");
                requestUrl.append("&action=3DPosition");
                requestUrl.append("&PontX=20");
                requestUrl.append("&PontY=30");
                requestUrl.append("&ZoomRate=2");//	2X变倍
                String string1 =HttpUtil.httpexecuteGet(requestUrl.toString());
                LogUtils.e("http返回数据：" + string1);
            }
        });

    }

    /**
     * 巡检策略查询和设置
     * @param payload
     */
    private void xunJianCeLueSet(byte[] payload) {
        // Offsets 24 and 25 hold the channel and the command, so 26 bytes is the least that can be
        // read. Shorter payloads are dropped without a reply.
        if (payload == null || payload.length < 26) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        // A command other than 0 or 1 is ignored and gets no reply.
        if (cmd == 0){// 巡检策略查询
            xunJianCelueQuery(payload);
        }else if (cmd == 1){
            // A set needs the count byte at 26 plus 4 bytes per entry. For example, a count of 3
            // needs a length of at least 27 + 12 = 39. A count byte of 0x80 or above reads as
            // negative and is rejected.
            if (payload.length < 27 || payload[26] < 0 || payload.length < 27 + payload[26] * 4) {
                return;
            }
            NanJingXunJianCeLueConfigModel nanJingXunJianCeLueConfigModel = new NanJingXunJianCeLueConfigModel();
            nanJingXunJianCeLueConfigModel.setChanalCode((byte) ancalCode);
            int xunjiantimeCount = payload[26];// 巡检策略时间个数
            nanJingXunJianCeLueConfigModel.setXunjianConfigConut((byte) xunjiantimeCount);
            //遍历解析不同巡检策略组
            List<NanJingXunJianCeLueParamterDataModel> xunJianCeLueParamterDataModelList = new ArrayList<>();
            for (int i= 0;i<xunjiantimeCount;i++){
                NanJingXunJianCeLueParamterDataModel xunJianCeLueParamterDataModel = new NanJingXunJianCeLueParamterDataModel();
                // Entry i fills bytes 27+4i to 30+4i in the order hour, minute, group, times. For
                // i = 1 that is bytes 31 to 34.
                int hour = payload[27+i*4];// 巡检时间（小时）
                int minutes = payload[28+i*4];// 巡检时间（分钟）
                int xunjianGroupCode = payload[29+i*4];//巡检组编号
                int xunjianTime = payload[30+i*4];//巡检次数
                xunJianCeLueParamterDataModel.setHour((byte)hour);
                xunJianCeLueParamterDataModel.setMinute((byte)minutes);
                xunJianCeLueParamterDataModel.setXunjianGroupCode((byte)xunjianGroupCode);
                xunJianCeLueParamterDataModel.setXunjianTimes((byte)xunjianTime);
                xunJianCeLueParamterDataModelList.add(xunJianCeLueParamterDataModel);
            }
            nanJingXunJianCeLueConfigModel.setNanJingXunJianCeLueParamterDataModels(xunJianCeLueParamterDataModelList);
            // The key is the channel number appended to a fixed prefix. The query reads the same
            // key, so both must stay in step.
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),nanJingXunJianCeLueConfigModel,"XunJianCeLueConfigKey"+ancalCode);
        }
    }

    /**
     * 巡检策略查询
     * @param payload
     */
    private void xunJianCelueQuery(byte[] payload) {
        byte ancalCode = payload[24];// 通道编号
        NanJingXunJianCeLueConfigModel xunJianCeLueConfigModel = (NanJingXunJianCeLueConfigModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "XunJianCeLueConfigKey"+ancalCode);
        NanJingXunJianCelueQuery nanJingXunJianCelueQuery = new NanJingXunJianCelueQuery();
        // With nothing stored for the channel, a reply is still built and sent with default
        // fields.
        if (xunJianCeLueConfigModel != null){
            nanJingXunJianCelueQuery.chanalCode = xunJianCeLueConfigModel.getChanalCode();// 通道号码
            int xunjiantimeCount = xunJianCeLueConfigModel.getXunjianConfigConut();// 巡检策略时间个数
            nanJingXunJianCelueQuery.xunJianConfigCount = (byte) xunjiantimeCount;
            // The rows are sized from the stored count, so the stored list must hold at least that
            // many entries.
            nanJingXunJianCelueQuery.groupData = new byte[xunjiantimeCount][4];
            List<NanJingXunJianCeLueParamterDataModel> xunJianCeLueParamterDataModelList = xunJianCeLueConfigModel.getNanJingXunJianCeLueParamterDataModels();
            //遍历巡检策略组
            for (int i = 0;i<xunjiantimeCount;i++){
                for (int j= 0;j<6; j++){
                    nanJingXunJianCelueQuery.groupData[i][0] = xunJianCeLueParamterDataModelList.get(i).getHour();
                    nanJingXunJianCelueQuery.groupData[i][1] = xunJianCeLueParamterDataModelList.get(i).getMinute();
                    nanJingXunJianCelueQuery.groupData[i][2] = xunJianCeLueParamterDataModelList.get(i).getXunjianGroupCode();
                    nanJingXunJianCelueQuery.groupData[i][3] = (byte)xunJianCeLueParamterDataModelList.get(i).getXunjianTimes();
                }
            }
        }
        // The query always answers, whether or not a configuration was found.
        nanJingXunJianCelueQuery.inite();
        byte[] sendBytes = nanJingXunJianCelueQuery.getUdpBytes();
        LogUtils.e("发送巡检策略查询：" + DataCategoryTransformUtils.toHexString(sendBytes));
        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }

    /**
     * 巡检设置
     * @param payload
     */
    private void yunTaiXunJianSet(byte[] payload){
        // The channel, command, group and spot number sit at offsets 24 to 27, so 28 bytes are
        // required.
        if (payload == null || payload.length < 28) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//命令 1--设置，2--删除，3--重设预置位
        int xunjianGroupCode = payload[26];//巡检组编号
        int xunjianSpotNum = payload[27];//巡检点序号
        byte xunjianSpotNumByte = payload[27];//巡检点序号
        LogUtils.e("巡检点序号：" + xunjianSpotNum);
        int xunjianSpotNumInt = DataCategoryTransformUtils.byteToInt(xunjianSpotNumByte);

        List<NanJingXunJianParamterModel> list = SharePressSaveObject.getNanJingXunJianParaDataList(UdpApplication.getContext(),"XunJianParameterSet");
        // When nothing is stored yet, only command 1 changes anything. The first spot is numbered
        // "1" whatever spot number was sent.
        if (list == null || list.size() ==0){
            List<NanJingXunJianParamterModel> list1 = new ArrayList<>();
            if (cmd == 0x01){//1--设置巡检点
                NanJingXunJianParamterModel presetMode = new NanJingXunJianParamterModel();
                presetMode.setChanal(ancalCode);
                presetMode.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode));
                List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = new ArrayList<>();
                NanJingXunJianSpotModel spotModel = new NanJingXunJianSpotModel();
                spotModel.setXunJianSpotNum("1");
                int presetInt = getAndSetPreset(ancalCode);
                //参数列表中添加数据
                spotModel.setPresetNum(presetInt);
                nanJingXunJianSpotModels.add(spotModel);
                presetMode.setXunJianNumList(nanJingXunJianSpotModels);
                list1.add(presetMode);
                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list1);
            }
        }else {
            if (list.size() > 0){// 巡检设置参数进行存储
                NanJingXunJianParamterModel presetMode = new NanJingXunJianParamterModel();
                Boolean isChangeExite = false;
                for (int i = 0;i< list.size();i++){
                    NanJingXunJianParamterModel presetModel1 = list.get(i);
                    // An entry matches on both channel and group. If several match, the last one
                    // wins. With no match, presetMode stays a new, unsaved object.
                    if (presetModel1.getChanal() == ancalCode && presetModel1.getXunjianGroupCode() == DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode)){
                        isChangeExite = true;
                        presetMode = presetModel1;
                    }
                }
                if (cmd == 0x01){//1--设置巡检点
                    presetMode.setChanal(ancalCode);
                    presetMode.setXunjianGroupCode(DataCategoryTransformUtils.byteToInt((byte)xunjianGroupCode));
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    NanJingXunJianSpotModel spotModel = new NanJingXunJianSpotModel();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() != 0){
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            // Spot numbers are stored as decimal strings, so the request is turned
                            // into the same string form to compare.
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                isContainXunjianSpotNum = true;
                                break;
                            }
                        }
                        if(!isContainXunjianSpotNum){
                            LogUtils.e("添加的巡检点序号为："+(nanJingXunJianSpotModels.size()+1));
                            // A new spot is numbered by list position rather than by the requested
                            // number. With 3 spots already stored, it becomes "4".
                            spotModel.setXunJianSpotNum((nanJingXunJianSpotModels.size()+1) + "");
                            int presetInt = getAndSetPreset(ancalCode);
                            spotModel.setPresetNum(presetInt);
                            nanJingXunJianSpotModels.add(spotModel);
                        }
                    }else {//为空，去存入第一个
                        nanJingXunJianSpotModels = new ArrayList<>();
                        spotModel.setXunJianSpotNum(1 + "");
                        int presetInt = getAndSetPreset(ancalCode);
                        spotModel.setPresetNum(presetInt);
                        nanJingXunJianSpotModels.add(spotModel);
                    }
                    presetMode.setXunJianNumList(nanJingXunJianSpotModels);
                    // Only the set command adds a new group entry to the stored list. Delete and
                    // reset leave the list alone when the group is unknown.
                    if (isChangeExite == false)
                        list.add(presetMode);
                    SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list);
                }else if (cmd==0x02){//2--删除巡检点
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() >0){
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                // The list is written back inside the loop, once for each matching
                                // spot.
                                nanJingXunJianSpotModels.remove(i);
                                deletPreset(ancalCode,xunjianSpotNumInt);
                                //写文件
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(),"XunJianParameterSet",list);
                            }
                        }
                    }
                }else if (cmd==0x03){//3--设置巡检点预置位（覆盖原来）
                    List<NanJingXunJianSpotModel> nanJingXunJianSpotModels = presetMode.getXunJianNumList();
                    if (nanJingXunJianSpotModels != null && nanJingXunJianSpotModels.size() >0){
                        //判断点位序号是否存在
                        for (int i = 0;i<nanJingXunJianSpotModels.size();i++){
                            NanJingXunJianSpotModel presetName = nanJingXunJianSpotModels.get(i);
                            if (presetName.getXunJianSpotNum().equals(xunjianSpotNumInt +"")){
                                //设置预置位
                                int presetInt = getAndSetPreset(ancalCode);
                                //参数列表中添加数据
                                presetName.setPresetNum(presetInt);
                                SharePressSaveObject.setNanJingXunJianParameterDataList(UdpApplication.getContext(), "XunJianParameterSet", list);
                            }
                        }
                    }
                }
            }
        }
        // A reply goes out for every command, including when nothing was stored or matched.
        NanJingXunJianSetAgreement nanJingXunJianSetAgreement = new NanJingXunJianSetAgreement();
        nanJingXunJianSetAgreement.inite();
        byte[] sendBytes = nanJingXunJianSetAgreement.getUdpBytes();
        LogUtils.e("巡检设置回复："+DataCategoryTransformUtils.toHexString(sendBytes));
        //发送添加巡检点回复或者删除巡检点
        ConnectFactory.getConnectHelper().sendData(sendBytes);
    }

    /**
     * 获取并设置预置位
     * @param channelCode
     * @return
     */
    private int getAndSetPreset(byte channelCode) {
        // Presets are kept in a separate list per channel, keyed by the channel number.
        List<Preset> presets = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode);
        // Past 1000 entries the list is emptied, so numbering starts again from 1.
        if (presets.size() > 1000){
            presets.clear();
        }
        Preset preset = new Preset();
        int presetLast = 1;
        if (presets != null && presets.size() > 0){
            // The next position is the list size plus one, wrapped at 256. With 4 stored it is 5.
            // With 255 stored it is 0. With 300 stored it is 45, so numbers can repeat.
            presetLast = (presets.size()+1)%256 ;
        }
        preset.setPresetPosition(presetLast);
        presets.add(preset);
        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode, presets);
        //设置通道preset
        setPreset((byte) channelCode,presetLast+"",presetLast+"");
        LogUtils.e("通过设置巡检得到的预置位："+presetLast);
        return presetLast;
    }

    /**
     * 删除预置位
     * @param channelCode
     * @param presetLast
     */
    private void deletPreset(byte channelCode,int presetLast) {
        LogUtils.e("删除的预置位是："+presetLast);
        List<Preset> presets = SharePressSaveObject.getPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode);

        // Every stored entry whose position equals presetLast is removed, not just the first.
        for (int i =0;i<presets.size();i++){
            if(presets.get(i).getPresetPosition()==presetLast){
                presets.remove(i);
            }
        }

        SharePressSaveObject.setPresetDataList(UdpApplication.getContext(), "PresetPosition" + channelCode, presets);
    }

    /**
     * 巡航参数配置
     * @param payload
     */
    private void xunHangParamterConfig(byte[] payload) {
        // Channel, command, group and count occupy offsets 24 to 27, so even a query needs 28
        // bytes.
        if (payload == null || payload.length < 28) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        NanJingXunHangParameterModel nanJingXunHangParameterModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
        if (nanJingXunHangParameterModel == null){
            nanJingXunHangParameterModel = new NanJingXunHangParameterModel();
        }
        nanJingXunHangParameterModel.setChanal(ancalCode);
        // 查询或者设置巡航组
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        int xunhangGroupCode = payload[26];//巡航组编号
        int xulieCodeCount = payload[27];//预置位总数
        if (cmd == 0x01){
            // Each preset takes 3 bytes from offset 28. For example, 4 presets need a length of at
            // least 40. A negative count is rejected.
            if (xulieCodeCount < 0 || payload.length < 28 + xulieCodeCount * 3) {
                return;
            }
            List<NanJingXunhangGroupCodeAndXuLieCodeModle> nanJingXunhangGroupCodeAndXuLieCodeModles = nanJingXunHangParameterModel.getNanJingXunhangGroupCodeAndXuLieCodeModleList();
            if (nanJingXunhangGroupCodeAndXuLieCodeModles == null){
                nanJingXunhangGroupCodeAndXuLieCodeModles = new ArrayList<>();
            }
            // An existing entry for the same group code is dropped first. This keeps one entry per
            // group, and the new one is added at the end.
            for (int i = 0;i<nanJingXunhangGroupCodeAndXuLieCodeModles.size();i++){
                NanJingXunhangGroupCodeAndXuLieCodeModle xunHangParamterConfigMode  = nanJingXunhangGroupCodeAndXuLieCodeModles.get(i);
                if (xunhangGroupCode == xunHangParamterConfigMode.getXunHangGroupCode()){
                    nanJingXunhangGroupCodeAndXuLieCodeModles.remove(xunHangParamterConfigMode);
                    break;
                }
            }
            NanJingXunhangGroupCodeAndXuLieCodeModle groupCodeAndXuLieCodeModle1 = new NanJingXunhangGroupCodeAndXuLieCodeModle();
            groupCodeAndXuLieCodeModle1.setXunHangGroupCode((byte) xunhangGroupCode);
            List<NanJingXunhangXulieCodeParamterModel> xunhangXulieCodeParamterModelList = new ArrayList<>();
            for (int i = 0;i<xulieCodeCount;i++){
                NanJingXunhangXulieCodeParamterModel model = new NanJingXunhangXulieCodeParamterModel();
                // Preset i sits at 28+3i and is followed by its stop time and speed. For i = 2
                // that is bytes 34 to 36.
                int yuzhiweiCode = payload[28+i*3];
                int xunhangStopTime = payload[29+i*3];
                int xunHangSpeed = payload[30+i*3];
                model.setXunHangYuzhiweiCode((byte) yuzhiweiCode);
                model.setXunhangStopTime((byte) xunhangStopTime);
                model.setXunhangSpeed((byte) xunHangSpeed);
                xunhangXulieCodeParamterModelList.add(model);
            }
            groupCodeAndXuLieCodeModle1.setNanJingXunhangXulieCodeParamterModelList(xunhangXulieCodeParamterModelList);
            nanJingXunhangGroupCodeAndXuLieCodeModles.add(groupCodeAndXuLieCodeModle1);
            nanJingXunHangParameterModel.setNanJingXunhangGroupCodeAndXuLieCodeModleList(nanJingXunhangGroupCodeAndXuLieCodeModles);
            LogUtils.e("巡航设置：" + nanJingXunHangParameterModel.toString());
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(),nanJingXunHangParameterModel,"XunHangParamterConfig"+ancalCode);
            NanJingXunHangParameterModel nanJingXunHangParameterSavedModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
            if (nanJingXunHangParameterSavedModel == null){
                nanJingXunHangParameterSavedModel = new NanJingXunHangParameterModel();
            }
            nanJingXunHangParameterSavedModel.setChanal(ancalCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            // The reply is built from the model just saved, filtered to the requested group.
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel, (byte) xunhangGroupCode);
            nanJingXunHangParameterQuery.inite();
            byte[] sendBytes = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数设置返回数据：" +DataCategoryTransformUtils.toHexString(sendBytes));
            ConnectFactory.getConnectHelper().sendData(sendBytes);

        }else if (cmd == 0X00){
            NanJingXunHangParameterModel nanJingXunHangParameterSavedModel = (NanJingXunHangParameterModel) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"XunHangParamterConfig"+ancalCode);
            if (nanJingXunHangParameterSavedModel == null){
                nanJingXunHangParameterSavedModel = new NanJingXunHangParameterModel();
            }
            nanJingXunHangParameterSavedModel.setChanal(ancalCode);
            NanJingXunHangParameterQuery nanJingXunHangParameterQuery = new NanJingXunHangParameterQuery();
            nanJingXunHangParameterQuery.setXunHangParameterModel(nanJingXunHangParameterModel, (byte) xunhangGroupCode);
            nanJingXunHangParameterQuery.inite();
            byte[] sendBytes = nanJingXunHangParameterQuery.getUdpBytes();
            LogUtils.e("巡航参数查询返回数据：" +DataCategoryTransformUtils.toHexString(sendBytes));
            ConnectFactory.getConnectHelper().sendData(sendBytes);
        }
    }

    /**
     * 设置osd
     * @param payload
     */
    private void setOsd(byte[] payload) {
        if (payload == null || payload.length < 26) {
            return;
        }
        byte ancalCode = payload[24];// 通道编号
        int cmd = payload[25];//设置查询命令 1--设置，0--查询
        if (cmd == 0){
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAgreement = new NanJingOsdQueryAndSetAgreement();
            nanJingOsdQueryAgreement.channelNo = (byte) ancalCode;
            // When nothing is saved, both flags default to 1.
            nanJingOsdQueryAgreement.dateFlag = (byte) (((Integer) SPUtils.get(UdpApplication.getContext(), "IsShowDateFlag",1))).byteValue();
            nanJingOsdQueryAgreement.textFlag = (byte)(((Integer)SPUtils.get(UdpApplication.getContext(), "IsShowTextFlag",1))).byteValue();
            String contentInfo = "";
            // Only the two camera channel constants have stored text. Any other channel sends
            // empty text.
            if (ancalCode == Constant.MiPiCameraChanal){
                contentInfo=(String)SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_1","");
            }else if (ancalCode == Constant.UsbCameraChanal){
                contentInfo=(String)SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY_2","");
            }

            byte[] contentBytes = null;
            try {
                // The text goes out as UTF-8 bytes, and the set path decodes it the same way.
                contentBytes = contentInfo.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            nanJingOsdQueryAgreement.textInfo = contentBytes;
            nanJingOsdQueryAgreement.inite();
           byte[]  sendDecodeBytes = nanJingOsdQueryAgreement.getUdpBytes();
            LogUtils.e("查询osd菜单：" + DataCategoryTransformUtils.toHexString(sendDecodeBytes));
            ConnectFactory.getConnectHelper().sendData(sendDecodeBytes);
        }else if (cmd == 1){
            // Setting needs the date and text flags at offsets 26 and 27. The text itself is
            // optional.
            if (payload.length < 28) {
                return;
            }
            NanJingOsdQueryAndSetAgreement nanJingOsdQueryAgreement = new NanJingOsdQueryAndSetAgreement();
            //获取通道号
            nanJingOsdQueryAgreement.channelNo = (byte) ancalCode;
            //日期
            int dataFlag = payload[26];
            // Flag values other than 0 or 1 are not saved, but they are still echoed in the reply.
            if (dataFlag ==1){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",1);
            }else if (dataFlag ==0){
                SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            }
            SPUtils.put(UdpApplication.getContext(),"IsShowDateFlag",0);
            nanJingOsdQueryAgreement.dateFlag = (byte) dataFlag;
            //字幕
            int textFlag = payload[27];
            // Values other than 0 or 1 leave the saved text flag unchanged, while the reply still
            // carries the raw byte.
            if (textFlag == 1){// 显示，进行保存
                LogUtils.e("显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",1);
            }else if (textFlag ==0){// 不显示，进行保存
                LogUtils.e("不显示字幕");
                SPUtils.put(UdpApplication.getContext(),"IsShowTextFlag",0);
            }
            nanJingOsdQueryAgreement.textFlag = (byte) textFlag;

            // The text field is a fixed 64 bytes, zero-padded. A longer payload is cut off. With a
            // payload length of 40, 12 bytes are copied.
            byte[] contentBytes = new byte[64];
            int contentLength = Math.min(contentBytes.length, payload.length - 28);
            for (int i = 0;i< contentLength;i++){
                contentBytes[i]= payload[28+i];
            }
            nanJingOsdQueryAgreement.textInfo = contentBytes;
            List<Byte> contentBytesList = new ArrayList<>();
            // The saved string is the prefix before the first zero byte. If the first byte is
            // zero, the saved text is left unchanged.
            for (int i=0;i<contentBytes.length;i++){
                if (contentBytes[i] != 0){
                    contentBytesList.add(contentBytes[i]);
                }else {
                    break;
                }
            }
            byte[] bytes = new byte[contentBytesList.size()];
            for (int i = 0;i<bytes.length;i++){
                bytes[i] = contentBytesList.get(i);
            }
            if (bytes != null && bytes.length > 0){
                try {
                    String content = new String(bytes,"utf-8");
                    LogUtils.e("设置osd字幕：" + content);
                    // Channels other than 1 and 2 have their text echoed in the reply but not
                    // saved.
                    if (ancalCode == 1) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_1", content);
                    }else if (ancalCode == 2) {
                        SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY_2", content);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            nanJingOsdQueryAgreement.inite();
            byte[]  sendDecodeBytes = nanJingOsdQueryAgreement.getUdpBytes();
            LogUtils.e("设置osd菜单：" + DataCategoryTransformUtils.toHexString(sendDecodeBytes));
            ConnectFactory.getConnectHelper().sendData(sendDecodeBytes);
        }
    }

}
