package com.syraria;

import android.content.Intent;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.InternalnetworkRealVideo.utils.LogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.CompanyAgreementUdpHelper;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNEquipmentWorkStatusData;
import com.syraria.cangzhouI1Agreement.SoftwareUpgradeFillPacketUdp;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.Constant;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.LogInfoString;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.manager.ThreadManager;
import com.syraria.model.NotCompletePicture;
import com.syraria.model.NotCompleteVideo;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;
import com.syraria.model.VideoTakeParameterSet;
import com.syraria.shangraoAgreement.CompanyRemoteUpgrade2Agreement;
import com.syraria.shangraoAgreement.CqEquimentResetAgreement;
import com.syraria.shangraoAgreement.CqHandTakePhotoAgreement;
import com.syraria.shangraoAgreement.CqHeartAgreement;
import com.syraria.shangraoAgreement.CqPhotoCollectParameterSetAgreement;
import com.syraria.shangraoAgreement.CqPhotoTimetableSetAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetIdAgreement;
import com.syraria.shangraoAgreement.CqQueryandSetNetworkAdapterAgreement;
import com.syraria.shangraoAgreement.CqRequestUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.shangraoAgreement.CqSamplePeriodQueryAgreement;
import com.syraria.shangraoAgreement.CqStartUploadPictureAgreement;
import com.syraria.shangraoAgreement.CqTestHistoricalDataAgreement;
import com.syraria.shangraoAgreement.CqUploadPictureEndAgreement;
import com.syraria.shangraoAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.shangraoAgreement.TouChuanAgreement;
import com.syraria.util.Arith;
import com.syraria.util.ArrayUtils;
import com.syraria.util.CRC16;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.FileUtils;
import com.syraria.util.FileUtils2;
import com.syraria.util.HttpUtil;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.syraria.util.PhoneUtil;
import com.syraria.util.ReadPhoneUtil;
import com.syraria.util.SPUtils;
import com.syraria.util.SharePressSaveObject;
import com.syraria.util.ShellUtils;
import com.syraria.util.StringUtils;
import com.syraria.util.TimeUtils;
import com.syraria.util.UIUtils;
import com.syraria.util.WifiUtil;
import com.syraria.util.WordCodeUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton protocol handler; its upload and upgrade state lives in instance fields that the
 * network callbacks, the Handler timeouts and the upload loops all share.
 */
public class DualPlatformI12015AgreementVerifyUtil extends BaseAgreementInfoVerify {


    /**
     * Reused by every sendHearbeat call: its fields are overwritten, inite() rebuilds the frame,
     * and sendHearbeat creates a new one if the field has been set to null.
     */
    public CqHeartAgreement heartBeatUdp=new CqHeartAgreement();

    /**
     * Private, so the holder class below creates the instance that getInstance returns.
     */
    private DualPlatformI12015AgreementVerifyUtil(){

    }

    /**
     * The JVM initialises this holder on the first getInstance call, so the instance is created
     * lazily, and class initialisation ensures it is created once even when several threads call
     * getInstance at the same time.
     */
    private static class SingletonHolder {
        private static DualPlatformI12015AgreementVerifyUtil instance = new DualPlatformI12015AgreementVerifyUtil();
    }

    public static DualPlatformI12015AgreementVerifyUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Command words are written as signed Java bytes so that they compare directly with
     * receiveByte[22]; a negative value v is the wire byte 256+v, so -72 is 0xB8.
     */
    public static final byte CameraModitorWord=-72;//实时监控
    public static final byte PhotoTimeTableSetWord=-78;//拍照时间表设置（上传）
    public static final byte TouchuanWord=-61;//透传指令
    /**
     * Unlike its neighbours this field is not final, so other code can change it at run time.
     */
    public static byte yuanChengTuxiangKongzhiBaoComputerToEquiment=0x6;//远程图像控制包（上位机-》装置）
    /**
     * Heartbeat word, wire byte 0xC1; verifyData answers it through receiveHearbeat and the
     * start-up bookkeeping in that branch.
     */
    public static final byte HeartBeatWord=-63;//心跳包协议字
    public static final byte ErroInfoWord=-62;//系统故障报警

    public static final byte  RequstHistoryDataWord=-94;//历史数据查询协议字
    public static final byte  InformationQueryAndSetWord=-92;//状态监测装置指向上位机的信息查询/设置
    public static final byte  EquimentResetWord=-90;//设备复位
    public static final byte  ModelParameterQueryAndSetWord=-89;//型号参数查询/设置
    public static final byte  NetAdapterQueryAndSetWord=-95;//状态监测装置网络适配器
    /**
     * End-of-upgrade word 0xAA; it triggers endReceiveSoftDataPacket, which checks the packets
     * stored for the data word HNSoftwareUpgradeData (0xA9).
     */
    public static final byte HNSoftwareUpgradeEnd=-86;//软件升级结束标记

    public static final byte IdQueryAndSetWord=-91;//终端编号（ID）的查询/设置
    public static final byte EquimentSampleParamterQueryAndSetWord=-93;//状态监测装置采样周期查询/设置
    public static final byte HandRequstPhotoWord=-77;//请求手动拍照（上传）
    /**
     * Compared with the source equipment code at byte 21, not with the command word, and only
     * together with CompanyI1HttpUpgradePackage (0xD2).
     */
    public static final byte CompanyI1HttpUpgradeFrame=0x17;//公司I1协议http升级的源设备码
    public static final byte CompanyI1HttpUpgradePackage=-46;//公司I1协议http升级
    public static final byte YctxControlEquimentToComputer=5;//远程图像控制包（装置-》上位机）
    public static final byte ImageCollectParamterSetWord=-79;//图像采集参数配置
    /**
     * Word 0xB7 is the master's fill-packet answer after an image end marker; a count of zero in
     * it means the master has the whole picture.
     */
    public static final byte UploadFillImageWord=-73;//补包数据
    public static final byte UploadImageEndWord=-74;//上传图片结束字段
    public static final byte RequtestUploadImageWord=-76;//请求上传图片
    public static final byte UploadImageWord=-75;//上传图片字段

    public static final byte HNSoftwareUpgradeData=-87;//软件升级包

    /**
     * Word 0xBC; verifyData acts on it only when the source code at byte 21 is 7.
     */
    public static final byte RequestTakeVideo=-68;

    /**
     * Starts sending one picture. With UploadImageByType "0" it uses the UDP handshake: it claims
     * the shared send flag, sends a request frame that carries the packet count, and waits for the
     * master's confirmation, which verifyData passes to verifyConfirmUploadPicture. Any other
     * stored value sends the file over HTTP instead.
     */
    @Override
    public void getPictureRequestUploadImage(String currentPictureSavePath,String time,byte channelNum,byte yuzhiwei,byte alarmType) {//请求发送图片

        // The stored type decides the transport; the pass-through command UploadImageByType only
        // accepts "0" or "1", and any value other than "0" is sent over HTTP here.
        String isUplodImageType= (String) SPUtils.get(UdpApplication.getContext(),"UploadImageByType",Constant.DeafaltUploadImageType);
        if(isUplodImageType.equals("0")){
            LogUtils.e("isSend:" + PublicData.isIsSend());

            // Proceeds only when no other upload holds PublicData's send flag and no picture
            // handshake is in progress (photoTag 0); otherwise the call does nothing and schedules
            // no retry.
            if (PublicData.isIsSend() && photoTag == 0) {
                //当前这条数据能够通行
                CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                requstPictureUpload.chanalCode = channelNum;
                requstPictureUpload.yuzhiCode = yuzhiwei;

                // photoTag 1 means the request is sent and a confirmation is awaited;
                // startUploadPicture refuses to run in any other state.
                photoTag=1;
                //标记占用
                PublicData.setIsSend(false);
                if(!TextUtils.isEmpty(currentPictureSavePath)){
                    // Kept in the field because the confirmation handler, the fill handler and
                    // deleteComplePicture read the path later, after this call has returned.
                    this.currentPictureSavePath= currentPictureSavePath;
                    // Setting isTakePicture true lets the next manual photo request in verifyData
                    // open the camera again.
                    isTakePicture=true;
                    long fileSize=FileUtils.getFileSize(currentPictureSavePath);//图片总大小

                    int baoShu= 0;//报文数量
                    // When the size is an exact multiple of the packet size the count is the plain
                    // quotient, for example 3072 bytes at 1024 per packet give 3 packets;
                    // otherwise the Arith.div branch is used.
                    if(fileSize % uploadPictureByte == 0){
                        baoShu = (int) (fileSize/uploadPictureByte);
                    }else{
                        baoShu=(int) Math.floor(Arith.div(uploadPictureByte,fileSize,2))+1;
                    }
                    byte[] baShuBytes = DataCategoryTransformUtils.getByteMessageLen(baoShu);

                    requstPictureUpload.baoshuHigh = baShuBytes[0];
                    requstPictureUpload.baoshuLaw=baShuBytes[1];
                    // The fields are filled first and inite() is called before getUdpBytes(), the
                    // order this class follows for every frame it builds.
                    requstPictureUpload.inite();

                    byte[] byteRes = requstPictureUpload.getUdpBytes();
                    LogUtils.e("上饶I1协议请求上送图片:" + DataCategoryTransformUtils.toHexString(byteRes));
                    // Connection helper 12 carries this protocol's frames; with a null helper
                    // nothing is sent, and the timeout below then releases the flag.
                    ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                    if (udpHelper != null) {
                        udpHelper.sendData(byteRes);
                    }
                }
            // If the master has not confirmed within 5 s (photoTag still 1), the flags are
            // released and the request is retried through NetUtil; the callback stops retrying
            // once NetUtil reports six or more attempts.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(photoTag==1){
                        LogUtils.e("没有收到主站下发确认上送图片");
                        // The flags are released before the retry so that the retried call passes
                        // its own photoTag and send-flag gate.
                        resetUploadPictureData();
                        NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                            @Override
                            public void requstMethod(int requestTime) {
                                if(requestTime<6){
                                    // The retry reads the path from the field, so it resends the
                                    // picture last stored there.
                                    getPictureRequestUploadImage(DualPlatformI12015AgreementVerifyUtil.this.currentPictureSavePath,time,channelNum,yuzhiwei,alarmType);
                                }
                            }
                        },5);
                    }
                }
            },5000);
            }
        }else{
            LogUtils.e("sendPictureToServer,wakeUpAndUnlock");
            // The screen is woken and kept on for the HTTP upload; uploadImageByHttp's callback
            // lets it turn off again.
            PhoneUtil.openScreeKeepSreenOn();
            uploadImageByHttp(currentPictureSavePath,time,channelNum,yuzhiwei,alarmType);
        }

    }

    /**
     * Videos always go over HTTP, stamped with the current time and alarm type 0; the
     * UploadImageByType setting is not read here.
     */
    @Override
    public void getVideoRequestUploadVideo(String videoPath,byte channalCode,byte yuzhiCode) {
        //视频通过http上传
        String time = TimeUtils.getCurrentTime(TimeUtils.YMDHFMNULL);
        LogUtils.e("filename:"+videoPath+",channelNum:"+channalCode+",yuzhiwei:"+yuzhiCode+",time:"+time);
        uploadImageByHttp(videoPath,time,channalCode,yuzhiCode,(byte)0);

    }

    /**
     * Resends an unfinished video through the HTTP path, using its stored path, channel and
     * preset.
     */
    @Override
    public void sendNotCompletVideoRequestUploadVideo(NotCompleteVideo notCompleVideo) {
        getVideoRequestUploadVideo(notCompleVideo.videoPath,notCompleVideo.channal ,notCompleVideo.yuzhi);
    }

    /**
     * Counts software-upgrade data packets since the last end marker; at 0 the next data packet
     * counts as the first and wakes the screen, and endReceiveSoftDataPacket sets it back to 0.
     */
    public static  int UpgradeTag;
    /**
     * Stores one software-upgrade data frame. It reads the 20-byte file name at offset 24, the
     * total packet count from bytes 44–47 and the packet number from bytes 48–51 (each passed to
     * byteToInt2 with its bytes reversed), checks the CRC and keeps the payload from offset 52 in
     * packetDataMap under its 1-based packet number.
     */
    public void receiveSoftDataPacket(byte[] receiveByte){
        // Marks that data has arrived, which lets the next end marker be evaluated.
        isFill = true;
        byte[] fileNamebytes = new byte[20];//软件升级文件名长度
        if(receiveByte.length > 42){
            //从第24个字节开始的20个字节是软件升级文件名
            for (int i = 0; i <fileNamebytes.length; i++) {
                fileNamebytes[i] = receiveByte[i + 24];
            }
            // Kept so that the fill-packet reply can echo the same file name back to the master.
            fileNameBytes = fileNamebytes;
            byte[] totalPacketBytes = new byte[]{receiveByte[47],receiveByte[46],receiveByte[45],receiveByte[44]};
            totalPacket = DataCategoryTransformUtils.byteToInt2(totalPacketBytes);//总包数
            LogUtils.e("总包数：" + totalPacket);
            //获取报文数量，判断当前传来的数据是第几条
            byte[] currentPacketBytes =  new byte[]{receiveByte[51],receiveByte[50],receiveByte[49],receiveByte[48]};//获取子包号

            int currentPacket = DataCategoryTransformUtils.byteToInt2(currentPacketBytes);//子包号
            LogUtils.e("子包号：" + currentPacket);
            //如果再次收到第一包数据，说明上次升级失败了
            if (currentPacket == 1) {
                // Packet 1 arriving while pieces are cached means a new transfer has begun; the
                // old pieces and the running length are dropped so they cannot mix into the new
                // file.
                if (packetDataMap != null && packetDataMap.size() > 0) {
                    //把此前缓存中的数据清除,重新开始
                    packetDataMap.clear();
                    dataTatalLength = 0;
                }
            }
            // Duplicates of a stored packet are ignored, so the first copy with a valid CRC wins
            // and dataTatalLength is not counted twice.
            if (packetDataMap.containsKey(currentPacket)) {
                //包信息已经写入，不需要再写入
                return;
            } else {
                //数据部分长度：去掉前52字节和末尾3字节
                int length = receiveByte.length - (42 + 13);
                //保存每条数据的长度
                if (currentPacket == totalPacket) {
                    // The payload length is the frame length minus 55 (52 header bytes and 3
                    // trailing bytes), so a 1079-byte frame carries 1024 bytes; the last packet's
                    // length is kept apart because it may be shorter.
                    LogUtils.e("最后一条长度：" + length);
                    lastPacketLength = length;
                } else {
                    // All packets except the last are taken to share this length;
                    // endReceiveSoftDataPacket uses it both as the minimum size and as the stride
                    // when joining pieces.
                    everyPacketLength = length;
                }
                byte[] subpacketBytes = new byte[length];//报文数据部分
                for (int i = 0; i < subpacketBytes.length; i++) {
                    int index =52;
                    subpacketBytes[i] = receiveByte[i + index];
                }
                LogUtils.e("subbyte长度：" + subpacketBytes.length);
                //进行校验码对比
                byte[] forCheck = new byte[receiveByte.length - 5];
                // The CRC covers the frame from index 2 up to the byte just before the two CRC
                // bytes at length-3 and length-2; the final byte is left out.
                for (int i = 0; i < receiveByte.length - 5; i++) {
                    forCheck[i] = receiveByte[i + 2];
                }
                LogUtils.e(DataCategoryTransformUtils.toHexString(receiveByte),true);
                //求出CRC16校验码
                byte[] byteRes = DataCategoryTransformUtils.getByteMessageLen(CRC16.calcCrc16(forCheck));
                // A frame with a bad CRC is dropped without a reply; its packet then counts as
                // missing when the end marker arrives and is requested again in the fill reply.
                if (byteRes[0] == receiveByte[receiveByte.length - 3] && byteRes[1] == receiveByte[receiveByte.length - 2]) {
                    LogUtils.e("存入数据");
                    // dataTatalLength sums the stored payloads and later becomes the size of the
                    // assembled file buffer.
                    dataTatalLength = dataTatalLength + length;
                    packetDataMap.put(currentPacket,subpacketBytes);
                } else {
                    LogUtils.e("验证不通过");

                }
            }
        }
    }
    /**
     * 主站软件升级结束标记
     * @param receiveByte
     */
    public void endReceiveSoftDataPacket(byte[] receiveByte){
        //如果已经接收完毕，则不用判断是否需要补报
        if (isEnd && isFill) {
            // isEnd is cleared while the check runs and set again afterwards; isFill is true only
            // when a data packet has arrived since the last complete write, so a repeated end
            // marker after a finished upgrade is ignored.
            isEnd = false;
            // The missing list is rebuilt from scratch on every end marker.
            if (erroPackgetNum.size() > 0) {
                erroPackgetNum.clear();
            }
            //存储完整的所有字节，然后通过此数据创建成文件
            packetDataBytes = new byte[dataTatalLength];
            // Map keys run 1..totalPacket while the loop index i runs 0..totalPacket-1, so packet
            // i+1 is looked up and index i is recorded when that packet is missing.
            LogUtils.e("map的长度：" + packetDataMap.size());
            //总包长：totalPacket
            for (int i = 0; i < totalPacket; i++) {
                //map中的key从1开始

                byte[] subBytes = packetDataMap.get(Integer.valueOf(i)+1);
                // The last packet is compared with lastPacketLength and all others with
                // everyPacketLength; a piece that is absent or shorter counts as missing.
                if (i == totalPacket - 1) {
                    //获取最后一条,判断长度是否够数，不够则补这一条

                    if (subBytes == null || subBytes.length < lastPacketLength) {
                        //没有该条编号的数据
                        erroPackgetNum.add(Integer.valueOf(i));
                        //掉包
                    }
                } else {
                    if (subBytes == null || subBytes.length < everyPacketLength) {
                        erroPackgetNum.add(Integer.valueOf(i));//缺少的序号
                        //掉包
                    }
                }


                //没有缺包时，将map中的数据拷贝到完整的字节数组中
                if (erroPackgetNum.size() == 0) {
                    // Copying stops for good once any gap has been found, because the buffer is
                    // only written out when nothing is missing. Each piece lands at offset
                    // everyPacketLength*i, so with 1024-byte packets packet 3 (i=2) starts at byte
                    // 2048.
                    if(i!=totalPacket - 1){
                        for (int j = 0; j < everyPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = subBytes[j];
                        }
                    }else {
                        for (int j = 0; j < lastPacketLength; j++) {
                            packetDataBytes[everyPacketLength * i + j] = subBytes[j];
                        }
                    }

                }

            }
            //把缺包的序号写入到报文中，发送给主站
            SoftwareUpgradeFillPacketUdp fillPacketUdp=new SoftwareUpgradeFillPacketUdp();
            // Example: with 5 packets and packets 2 and 4 missing, the list holds indexes 1 and 3,
            // the count field carries 2, and the 8-byte number field carries the packet numbers 2
            // and 4 as 4-byte ints.
            int erroNum = erroPackgetNum.size();//丢包的数量
            LogUtils.e("补包包数:" + erroNum);
            byte[] erroNumBytes=DataCategoryTransformUtils.intToByte(erroNum);
            fillPacketUdp.notReceiveTotal=erroNumBytes;

            fillPacketUdp.fillPacketNumXulie=new byte[erroNum*4];
            for(int i=0;i<erroNum;i++){
                // Turns the 0-based index back into the 1-based packet number the master uses.
                byte[] xulieBytes=DataCategoryTransformUtils.intToByte(erroPackgetNum.get(i)+1);
                for(int j=0;j<xulieBytes.length;j++){
                    fillPacketUdp.fillPacketNumXulie[i*4+j]=xulieBytes[j];
                }
            }

            fillPacketUdp.fileName=fileNameBytes;
            fillPacketUdp.inite();
            // The fill reply is sent even when nothing is missing; a count of zero then tells the
            // master that the transfer is complete.
            byte[] send = fillPacketUdp.getUdpBytes();
            LogUtils.e("发送补包：" + DataCategoryTransformUtils.toHexString(send));
            ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
            if (udpHelper != null) {
                udpHelper.sendData(send);
            }
            // Only a complete set is written: the state is reset first so that a later transfer
            // starts clean, then the old APK is deleted and the new bytes are written under the
            // same fixed file name.
            if (erroPackgetNum.size() == 0) {
                packetDataMap.clear();
                dataTatalLength = 0;
                isFill = false;

                //把旧的升级包删除掉
                String apkPath = FileSavePathUitl.getApkSaveFileFolderPath() + "syraria.apk";
                File apkFile = new File(apkPath);
                LogUtils.e("apkFile.exists()：" + apkFile.exists());
                if (apkFile.exists()) {
                    apkFile.delete();
                }
                //写入升级包文件
                boolean isOk = FileUtils.createFileWithByte(packetDataBytes, "syraria.apk", FileSavePathUitl.getApkSaveFile());
                if (isOk) {
                    //写入成功后，开始静默安装

                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Installation runs on the UI thread after the screen-on flag is
                            // cleared, and is skipped when writing the file failed.
                            PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            PhoneUtil.installSlient(UdpApplication.getContext(),"syraria.apk");
                        }
                    });
                }
                LogUtils.e("下载完毕");
            }
            // Reopens the gate for the next end marker whatever the outcome.
            isEnd = true;
        }
        // Reset even when the gate stayed closed, so the next data packet counts as a first packet
        // and wakes the screen again.
        UpgradeTag=0;
    }

    /**
     * Payloads by 1-based packet number; filled by receiveSoftDataPacket and emptied after a
     * complete write or when packet 1 arrives again.
     */
    private Map<Integer,byte[]> packetDataMap=new HashMap<Integer,byte[]>();
    private boolean isfirst = true;
    private boolean isEnd = true;
    /**
     * True while upgrade data has arrived but no complete file has been written from it.
     */
    private boolean isFill = true;
    private int dataTatalLength=0;//数据总长
    private int totalPacket=0;//软件升级文件总包数
    private byte[] packetDataBytes;//完整的所有报文字节数组
    private int everyPacketLength=0;//非最后一包的每一包长度
    private int lastPacketLength=0;//最后一包长度
    /**
     * 0-based indexes of the packets found missing by the last end marker.
     */
    private List<Integer> erroPackgetNum=new ArrayList<Integer>();//丢包的序号
    /**
     * The 20-byte upgrade file name from the last data packet, echoed in fill replies.
     */
    private byte[] fileNameBytes = new byte[20];

    /**
     * Entry point for every frame from the master. After logging, frames longer than 8 bytes are
     * dispatched on the command word at byte 22, with the source code at byte 21 used for the
     * video and HTTP-upgrade cases; history data, live monitoring, model parameters, image end
     * confirmations and alarms need no action.
     */
    @Override
    public void verifyData(byte[] receiveByte) {

        String infoStr= DataCategoryTransformUtils.toHexString(receiveByte);

        LogUtils.e("双平台I1协议"+ LogInfoString.zhuZhanDownloadInfo+infoStr);

        // Frames of 8 bytes or fewer are only logged; the handlers below read fixed offsets from
        // byte 21 upward.
        if(receiveByte.length>8){
            byte sourceEquitmentCode=receiveByte[21];
            byte distributionCode=receiveByte[22];
            // Handlers that need the camera or the video recorder get the current activity only
            // when it is MainActivity; otherwise mainActivity stays null and those actions are
            // skipped.
            MainActivity mainActivity=null;
            if(UdpApplication.currentActity instanceof MainActivity){
                mainActivity=(MainActivity)UdpApplication.currentActity;
            }

            // The if/else chain matches at most one command word; the HTTP-upgrade check after the
            // chain is a separate test.
            if(distributionCode==NetAdapterQueryAndSetWord){
                //状态监测装置网络适配器查询/设置
                LogUtils.e("状态监测装置网络适配器查询/设置");
                networkAdapterQueryAndSet();
            }else if(distributionCode== RequstHistoryDataWord){
                //历史数据，不处理
            }else if(distributionCode==TouchuanWord){
                //透传指令
                Log.e("透传指令","接收数据 = " + DataCategoryTransformUtils.toHexString(receiveByte));
                // Pass-through text commands are parsed and answered in dataTouchuanOrder.
                dataTouchuanOrder(receiveByte);
            }else if(distributionCode== CameraModitorWord){
                //实时监控，不需要处理
            }else if(distributionCode==HeartBeatWord){
                //请求心跳包
                receiveHearbeat();
                fileLog("双平台I1协议收到主站下发心跳数据："+infoStr);
                // SendLogAndPicFlag gates a one-shot log upload and test photo: the value read
                // here is 0, so sendLogTimes becomes 1, whenever receiveHearbeat has just reset
                // it, which it does unless the current agreement is the shangrao one; storing 1
                // then blocks further triggers for that agreement.
                int sendLogTimes = (int) SPUtils.get(UdpApplication.getContext(),Constant.SendLogAndPicFlag,0);
                sendLogTimes = sendLogTimes + 1;
                String isSwitchSimCard = (String) SPUtils.get(UdpApplication.getContext(),
                        AllType.IsSwitchSimCard.getType(),"false");
                List<SubscriptionInfo> simList = PhoneUtil.getSubList(UdpApplication.getContext());
                // The trigger also needs SIM switching enabled (any stored value containing
                // "true") and exactly two active subscriptions.
                if(isSwitchSimCard.contains("true") && sendLogTimes == 1 && simList != null && simList.size() == 2){
                    SPUtils.put(UdpApplication.getContext(),Constant.SendLogAndPicFlag,sendLogTimes);
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().sendLogFileToKaienServer(new SendLogCallBack() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传文件返回结果"+isSuccess);
                        }
                    });
                    takePhotoToServer();
                }
                // Ten seconds later, the first heartbeat handled after start-up records the start
                // time, seeds the total working time if none was stored and sets
                // CqHeartAgreement.CurrentWorkTime; IsStartingUp is cleared so that later
                // heartbeats skip this.
                UdpApplication.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean IsStartingUp= (boolean) SPUtils.get(UdpApplication.getContext(),"IsStartingUp",false);
                        if(IsStartingUp){
                            SPUtils.put(UdpApplication.getContext(),"IsStartingUp",false);
                            SPUtils.put(UdpApplication.getContext(),"StartTime",System.currentTimeMillis());
                            long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(),Constant.WORK_TOTAL_TIME,0L);
                            LogUtil.e("设置公司双平台工作总时间：" + workTotalTime);
                            // WORK_TOTAL_TIME holds a start timestamp, not a duration:
                            // sendHearbeat subtracts it from the current time to get total hours,
                            // so it is only written while still 0.
                            if( workTotalTime == 0){
                                LogUtils.e("设置公司双平台工作状态总时长开始时间");
                                SPUtils.put(UdpApplication.getContext(),
                                        Constant.WORK_TOTAL_TIME,System.currentTimeMillis());
                            }
                            //开始工作
                            CqHeartAgreement.CurrentWorkTime=System.currentTimeMillis();
                        }
                    }
                },10000);
            }else if(distributionCode==ModelParameterQueryAndSetWord){
                //型号参数查询/设置，不需要处理
            }else if(distributionCode==InformationQueryAndSetWord){
                LogUtils.e("状态监测装置指向上位机的信息查询/设置");
                // Byte 24 selects 0x01 for set or 0x00 for query; any other value leaves the
                // address empty and the port 0 and is passed on unchanged, and editAndQueryIpPort
                // then sends nothing.
                byte queryAndSetFlag=receiveByte[24];//查询设置标记
                StringBuilder adder = new StringBuilder();
                int port=0;
                if(queryAndSetFlag==0x01){
                    //设置

                    byte ip1=receiveByte[26];
                        byte ip2=receiveByte[27];
                        byte ip3=receiveByte[28];
                        byte ip4=receiveByte[29];
                        // The four bytes 26–29 are each converted with byteToInt and joined with
                        // dots into the address string.
                        adder.append(DataCategoryTransformUtils.byteToInt(ip1) + ".");
                        adder.append(DataCategoryTransformUtils.byteToInt(ip2) + ".");
                        adder.append(DataCategoryTransformUtils.byteToInt(ip3) + ".");
                        adder.append(DataCategoryTransformUtils.byteToInt(ip4));
                        byte port1=receiveByte[30];
                        byte port2=receiveByte[31];
                        // The port bytes 30 and 31 are handed to byteArrayToInt in reverse order,
                        // byte 31 first.
                        port=DataCategoryTransformUtils.byteArrayToInt(new byte[]{port2,port1});

                }else if(queryAndSetFlag==0x00){
                    //查询只需要获取到当前配置的IP

                }
                // A query passes an empty address and port 0; only a set uses them.
                editAndQueryIpPort(adder.toString(),port,queryAndSetFlag);

            }else if(distributionCode==EquimentResetWord){
                LogUtils.e("装置复位");
                //回复后进行设备重启
                CqEquimentResetAgreement equimentReset=new CqEquimentResetAgreement();
                equimentReset.inite();
                byte[] byteRes=equimentReset.getUdpBytes();
                LogUtils.e("装置复位发送数据："+DataCategoryTransformUtils.toHexString(byteRes));
                ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                if (udpHelper != null) {
                    udpHelper.sendData(byteRes);
                }
                // The restart is requested right after the acknowledgement has been handed to the
                // helper, so the master gets the reply before the device goes down.
                PhoneUtil.terminalRestart();
            }else if(distributionCode==EquimentSampleParamterQueryAndSetWord){
                LogUtils.e("采样周期查询/设置");
                samplePeriodQueryAndSet(receiveByte);
            }else if(distributionCode==IdQueryAndSetWord){
                //装置身份代码查询/设置
                terminalCodeQueryAndSet(receiveByte);
            }else if(distributionCode==HandRequstPhotoWord) {
                //请求手动拍照
                CqHandTakePhotoAgreement cqHandUdp = new CqHandTakePhotoAgreement();

                // The reply echoes the frame number from byte 23 and always carries status -1
                // (0xFF), even when no photo is taken.
                cqHandUdp.setFrameNo(receiveByte[23]);
                cqHandUdp.commandStatus=-1;
                // A photo is taken only when no earlier manual photo is still pending
                // (isTakePicture) and MainActivity is showing; isTakePicture becomes true again
                // when a picture upload starts.
                if(isTakePicture && mainActivity!=null){

                    //可以拍照，把拍照标记设置为false
                    isTakePicture=false;
                    // Keeps the screen from being turned off until the upload has finished.
                    PhoneUtil.isMayCloseScreen=false;
                    if(UdpApplication.currentActity instanceof MainActivity){
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                PhoneUtil.wakeUpAndUnlock();
                                PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                            }
                        });
                    }
                    // Hands the whole frame to MainActivity, which opens the camera with the
                    // parameters carried in it.
                    verifyTakePhoneData(receiveByte,mainActivity);

                }
                cqHandUdp.inite();
                ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                if (udpHelper != null) {
                    udpHelper.sendData(cqHandUdp.getUdpBytes());
                }

            }else if(distributionCode==ImageCollectParamterSetWord){
                //图像采集参数查询/设置
                pictureCollectionParameterConfigure(receiveByte);
            }else if(distributionCode==PhotoTimeTableSetWord){
                //拍照时间表设置
                byte queryAndSetFlag= receiveByte[24];//查询设置标记
                // Set: byte 25 is the channel, byte 26 the group count, then three bytes per group
                // (hour, minute, preset) from byte 27, so two groups occupy bytes 27–32.
                if(queryAndSetFlag==1){
                    LogUtil.e("拍照时间设置");
                    // The group count is also the number of rows in paramter and is sent back as
                    // one byte in the acknowledgement.
                    int groupCount=DataCategoryTransformUtils.byteToInt(receiveByte[26]);//组数
                    byte[][] paramter=new byte[groupCount][3];
                    CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement=new CqPhotoTimetableSetAgreement();
                    cqPhotoTimetableSetAgreement.channelNo=receiveByte[25];//通道号
                    cqPhotoTimetableSetAgreement.configParameter=paramter;
                    cqPhotoTimetableSetAgreement.group=(byte)groupCount;

                    LogUtils.e("时间表组数："+groupCount);
                    for(int i=0;i<groupCount;i++){
                        byte hour=receiveByte[i*3+27];
                        byte minute=receiveByte[i*3+28];
                        byte presettingNo=receiveByte[i*3+29];
                        paramter[i][0]=hour;
                        paramter[i][1]=minute;
                        paramter[i][2]=presettingNo;
                        LogUtils.e("hourByte:"+hour+",minuteByte:"+minute);
                    }
                    //时间表设置需要保存下来
                    TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement =new TakePictureTimeExcelSetAgreement();
                    takePictureTimeExcelSetAgreement.ChanalCode=cqPhotoTimetableSetAgreement.channelNo;
                    takePictureTimeExcelSetAgreement.groupNum=cqPhotoTimetableSetAgreement.group;
                    takePictureTimeExcelSetAgreement.groupData=cqPhotoTimetableSetAgreement.configParameter;
                    // Two objects that share the same channel, count and group array are saved per
                    // channel, one in protocol form for later queries and one as
                    // TakePictureTimeExcelSet, under separate keys.
                    TakePictureTimeExcelSet takePictureDataWatch=new TakePictureTimeExcelSet();
                    takePictureDataWatch.ChanalCode=takePictureTimeExcelSetAgreement.ChanalCode;
                    takePictureDataWatch.groupNum=takePictureTimeExcelSetAgreement.groupNum;
                    takePictureDataWatch.groupData=takePictureTimeExcelSetAgreement.groupData;
                    // Only channels 1–4 are stored; another channel number is still acknowledged
                    // with status 0xFF, but nothing is saved.
                    if(cqPhotoTimetableSetAgreement.channelNo==0x1){
                        //通道1
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey1");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey1");

                    }else if(cqPhotoTimetableSetAgreement.channelNo==0x2){
                        //通道2
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey2");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey2");

                    }else if(cqPhotoTimetableSetAgreement.channelNo==0x3){
                        //通道3
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey3");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey3");

                    }else if(cqPhotoTimetableSetAgreement.channelNo==0x4){
                        //通道4
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey4");
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey4");

                    }

                    // Status 0xFF acknowledges the set.
                    cqPhotoTimetableSetAgreement.commandStatus = (byte) 0xff;//确认；
                    cqPhotoTimetableSetAgreement.inite();
                    byte[] setTimetableratting=cqPhotoTimetableSetAgreement.getUdpBytes();
                    LogUtils.e("双平台设置拍照时间表："+DataCategoryTransformUtils.toHexString(setTimetableratting));
                    ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                    if (udpHelper != null) {
                        udpHelper.sendData(setTimetableratting);
                    }
                }else if(queryAndSetFlag==0){
                    //查询
                    LogUtil.e("拍照时时表查询");
                    // Query: the stored protocol object for channel 1–4 is loaded; when none
                    // exists the reply carries the channel but no groups.
                    TakePictureTimeExcelSetAgreement watchAgreement = null;
                    byte channalCode = receiveByte[25];
                    if (channalCode == 0x1) {
                        //通道1
                        watchAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey1");
                    }else  if (channalCode == 0x2) {
                        //通道2
                        watchAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey2");
                    }else  if (channalCode == 0x3) {
                        //通道3
                        watchAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey3");
                    }else  if (channalCode == 0x4) {
                        //通道4
                        watchAgreement = (TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoTimetableSetAgreementKey4");
                    }

                    CqPhotoTimetableSetAgreement searchAgreement=new CqPhotoTimetableSetAgreement();
                    // Query replies carry status -1 (0xFF) and request flag 0.
                    searchAgreement.commandStatus=-1;
                    searchAgreement.channelNo=channalCode;
                    if(watchAgreement!=null){
                        searchAgreement.configParameter = watchAgreement.groupData;//任务配置参数、时间
                        searchAgreement.group=watchAgreement.groupNum;
                    }
                    searchAgreement.requestSetFlag=0;
                    searchAgreement.inite();
                    byte[] byteRes = searchAgreement.getUdpBytes();
                    LogUtils.e("四川I1查询拍照时间表："+DataCategoryTransformUtils.toHexString(searchAgreement.getUdpBytes()));
                    ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                    if (udpHelper != null) {
                        udpHelper.sendData(byteRes);
                    }
                }


            }else if(distributionCode== RequtestUploadImageWord) {
                //请求上传图片
                verifyConfirmUploadPicture(receiveByte);
            }else if(distributionCode==UploadFillImageWord){//收到补包数据
                //补包数量为0表示不需要补包，图片上传成功

                byte[] packetBytes = new byte[]{receiveByte[27],receiveByte[26]};
                // Bytes 26–27 hold how many packets the master still lacks, passed to
                // byteArrayToInt with byte 27 first.
                int noSendPacketCount = DataCategoryTransformUtils.byteArrayToInt(packetBytes);//补包数量
                LogUtils.e("test", "totalPackage = " + noSendPacketCount);
                // A nonzero count hands the frame to startFillPictureData, which resends the
                // listed packets.
                if(noSendPacketCount>0){//有包丢掉
                    LogUtils.e("开始发送图片补包数据");
                    //有补包
                    startFillPictureData(receiveByte);
                }else{

                    // Zero missing packets finish the handshake only while waiting after the end
                    // marker (photoTag 3): the screen may sleep again, the flags are released, and
                    // the uploaded picture and its record are deleted.
                    if(photoTag==3){
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("双平台上传图片成功");
                        PhoneUtil.isMayCloseScreen=true;
                        UIUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.e(LogInfoString.startClearScreen);
                                PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                            }
                        });

                        resetUploadPictureData();
                        //删除图片
                        deleteComplePicture();
                    }
                }

            }else if(distributionCode==UploadImageEndWord) {//收到图片上传结束确认标志
                //不处理
            }else if(distributionCode==HNSoftwareUpgradeData){
                //软件升级数据包
                if(UpgradeTag==0){
                    // The first upgrade packet since the last end marker wakes the screen and
                    // keeps it on for the whole transfer.
                    UIUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            PhoneUtil.wakeUpAndUnlock();
                            PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                        }
                    });
                }
                UpgradeTag=UpgradeTag+1;
                LogUtils.e("开始接受软件升级数据");
                receiveSoftDataPacket(receiveByte);
            }else if(distributionCode==HNSoftwareUpgradeEnd){
                LogUtils.e("主站软件升级结束标记");
                endReceiveSoftDataPacket(receiveByte);
            }else if(distributionCode==ErroInfoWord){//系统报警
            }else if((sourceEquitmentCode==7 && distributionCode==RequestTakeVideo)){
                //视频拍摄
                chanalCode = receiveByte[24];
                // The channel comes from byte 24 and the preset from byte 25, both kept in the
                // fields for the recording.
                yuzhiCode = receiveByte[25];
                // The & 0xff keeps recording lengths above 127 positive, giving a range of 0–255.
                takeVideoTime = receiveByte[27] & 0xff;
                LogUtils.e("channelCode = " + chanalCode + ",takeVideoTime:" + takeVideoTime);
                // The received frame is sent back unchanged as the acknowledgement.
                ConnectFactory.getConnectHelper(12).sendData(receiveByte);

                //将定时拍摄时间设置下，下次拍照直接覆盖，不需要有有效期限
                VideoTakeParameterSet videoTakeParameterSet = new VideoTakeParameterSet();
                videoTakeParameterSet.setVideoTime(takeVideoTime);
                //保存到共享文件中
                switch (chanalCode) {
                    case 1:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_1");
                        break;
                    case 2:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_2");
                        break;
                    case 3:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_3");
                        break;
                    case 4:
                        SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), videoTakeParameterSet, "VCHANNAL_4");
                        break;
                }

                // At most one recording starts per two minutes: a request within 120000 ms of the
                // last start is only logged, and lastVideoTime moves only when a recording really
                // starts.
                long currentTime = System.currentTimeMillis();
                long differ = Math.abs(currentTime - lastVideoTime);
                LogUtils.e("differ:" + differ);
                if (differ < 120000) {
                    //2分钟内正在进行小视频拍摄
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("正在进行小视频拍摄,请稍后");
                } else if (mainActivity != null) {
                    lastVideoTime = currentTime;
                    mainActivity.startTimingVideo(chanalCode, yuzhiCode, 1, takeVideoTime);
                }
            }
            //针对所有设备类型的数据处理
            if(distributionCode==CompanyI1HttpUpgradePackage && sourceEquitmentCode==CompanyI1HttpUpgradeFrame){
                //公司I1协议http远程升级
                String upgradeURL = "";
                long currentTime=System.currentTimeMillis();
                long differ=Math.abs(currentTime-lastRemoteUpgradeTime);
                LogUtils.e("differ:"+differ);
                // A second request within five minutes of the last accepted one is logged and
                // dropped; the timestamp is taken before the download begins, so a failed attempt
                // also blocks requests for five minutes.
                if(differ< 300000){
                    //5分钟内正在进行远程升级
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("正在进行远程升级2,请稍后");
                    return;
                }else{
                    lastRemoteUpgradeTime=currentTime;
                }
                LogUtils.e("使用公司I1协议进行http升级");
                byte[] contentByte=new byte[521];

                // Copies 521 bytes from offset 23, so the frame must hold at least 544 bytes or
                // arraycopy throws.
                System.arraycopy(receiveByte,23,contentByte,0,contentByte.length);
                //探测包类型标志
                byte checkPackageTypeFlag=contentByte[0];
                byte[] addressByte=new byte[260];
                // The URL occupies content bytes 1–260 (frame bytes 24–283); zero bytes are
                // treated as padding and skipped, and every other byte becomes one char, so the
                // URL has to be single-byte text.
                System.arraycopy(contentByte,1,addressByte,0,addressByte.length);
                StringBuffer urlBuffer=new StringBuffer();
                for(int i=0;i<addressByte.length;i++){
                    //跳过为0的字节
                    if(addressByte[i] !=0){
                        urlBuffer.append((char)addressByte[i]);
                    }
                }
                upgradeURL=urlBuffer.toString();

                LogUtils.e("远程升级地址："+upgradeURL);

                // The acknowledgement goes out before the download starts.
                CompanyRemoteUpgrade2Agreement companyRemoteUpgradeAgreement=new CompanyRemoteUpgrade2Agreement();
                companyRemoteUpgradeAgreement.inite();
                sendDataToPlatform(companyRemoteUpgradeAgreement.getUdpBytes());

                // Download and installation are left to the inherited httpUpgradeApk.
                httpUpgradeApk(upgradeURL);

            }
        }

    }

    /**
     * 接收心跳
     */
    @Override
    public void receiveHearbeat() {
        // Matching the receive tag to the send tag marks the last heartbeat as answered for
        // CompanyAgreementUdpHelper, and NotContentTimes is cleared at the same time.
        CompanyAgreementUdpHelper.DualPlatHeartReceiveTag= CompanyAgreementUdpHelper.DualPlatHeartSendTag;
        LogUtils.e("接受DualPlatHeartReceiveTag:" + CompanyAgreementUdpHelper.DualPlatHeartReceiveTag + ",DualPlatHeartSendTag:" + CompanyAgreementUdpHelper.DualPlatHeartSendTag);
        CompanyAgreementUdpHelper.NotContentTimes = 0;
        // Resetting SendLogAndPicFlag to 0 re-arms the one-shot log and photo trigger in
        // verifyData for every agreement except shangrao.
        if (AgreementFactory.getCurrentAgreementType() != AgreementFactory.shangraoI1Agreement) {
            SPUtils.put(UdpApplication.getContext(),Constant.SendLogAndPicFlag,0);
        }
    }

    /**
     * Fault reports are not sent under this protocol.
     */
    @Override
    public void sendHardsoftInfoErroUdp(String errorInfo) {

    }

    /**
     * Unfinished videos go through sendNotCompletVideoRequestUploadVideo; this overload does
     * nothing.
     */
    @Override
    public void getVideoRequestUploadVideo(NotCompleteVideo video) {

    }

    /**
     * 控制调用拍照
     */
    private void takePhotoToServer() {

        // Works only while MainActivity is in front; the camera is opened with fixed arguments.
        if (UdpApplication.currentActity != null) {
            if (UdpApplication.currentActity instanceof MainActivity) {
                MainActivity activity = (MainActivity) UdpApplication.currentActity;
                activity.openUsbCamera((byte) 2,(byte) 0xFF,1,2);

            }
        }

    }

    /**
     * 发送心跳
     */

    private long lastRemoteUpgradeTime = 0;
    /**
     * Consecutive heartbeats during which PublicData's send flag stayed taken; back to 0 whenever
     * the flag is free.
     */
    private int isTakePictureTag;
    @Override
    public void sendHearbeat() {
        // Counterpart of the receive tag set in receiveHearbeat; the two differ while a heartbeat
        // is unanswered.
        CompanyAgreementUdpHelper.DualPlatHeartSendTag++;
        if(!PublicData.isIsSend()){
            isTakePictureTag++;
        }else{
            isTakePictureTag=0;
        }
        // After more than 20 heartbeats with the flag taken, the upload counts as stuck: picture
        // and video flags are released and, when another activity is in front, MainActivity is
        // started and that activity finished.
        if(isTakePictureTag>20) {
            //长时间处于上传占用状态，重置标记并回到主界面
            resetUploadPictureData();
            resetUploadVideoData();
            isTakePictureTag=0;
            if(!(UdpApplication.currentActity instanceof MainActivity)){
                Intent intent = new Intent(UdpApplication.currentActity,MainActivity.class);
                UdpApplication.currentActity.startActivity(intent);
                UdpApplication.currentActity.finish();
            }
        }
        if(heartBeatUdp==null){
            heartBeatUdp=new CqHeartAgreement();
        }
        //填充时间
        heartBeatUdp.clocktimeStamp= TimeUtils.getCurretTimeToBytes();

        //填充工作总时长和本次工作时长（小时）
        long workTotalTime = (long) SPUtils.get(UdpApplication.getContext(),Constant.WORK_TOTAL_TIME,System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        float totalWorkTime =  ((float)(currentTime - workTotalTime) /1000/60/60);
        LogUtils.e("本次工作总时长：" + totalWorkTime);
        heartBeatUdp.totalWorkingTime = DataCategoryTransformUtils.float2byte(totalWorkTime);
        heartBeatUdp.floatingCharge = Constant.VoltageStatus;

        // The current session starts at HNEquipmentWorkStatusData.CurrentWorkTime, or at the
        // current time when that is 0, in which case 0 hours are reported.
        long startWorkTime = HNEquipmentWorkStatusData.CurrentWorkTime;
        startWorkTime = startWorkTime == 0?currentTime:startWorkTime;
        float currentWorkTime =  ((float)(currentTime - startWorkTime) /1000/60/60);
        LogUtils.e("本次工作时长：" + currentWorkTime);
        heartBeatUdp.workingTime = DataCategoryTransformUtils.float2byte(currentWorkTime);

        // Voltage and temperature are read from preferences with defaults of 12.1 and 0.
        float batteryVoltage = (float) SPUtils.get(UdpApplication.getContext(), "EquipmentVoltage", 12.1f);
        heartBeatUdp.batteryVoltage = DataCategoryTransformUtils.float2byte(batteryVoltage);
        // The battery level is derived from the voltage in hundredths, so the default 12.1 is
        // passed as 1210.
        int batteryCapacity = PhoneUtil.getBatteryLevel((int) (batteryVoltage*100));
        heartBeatUdp.batteryCapacity = DataCategoryTransformUtils.float2byte(batteryCapacity);

        float batteryTemperature = (float) SPUtils.get(UdpApplication.getContext(),"temperatureF", 0f);
        heartBeatUdp.operationTemperature = DataCategoryTransformUtils.float2byte(batteryTemperature);

        heartBeatUdp.protocolVersion[0]= 1;
        heartBeatUdp.protocolVersion[1]=1;
        // The int version code is cast to byte, so only its low eight bits are sent.
        byte versionNum = (byte) PhoneUtil.getLocalVersion(UdpApplication.getContext());
        heartBeatUdp.protocolVersion[2]=versionNum;//软件版本号
        heartBeatUdp.protocolVersion[3]=0;
        heartBeatUdp.inite();
        byte[] send = heartBeatUdp.getUdpBytes();
        fileLog("双平台公司I1协议发送心跳:"+ DataCategoryTransformUtils.toHexString(send));
        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
        if (udpHelper != null) {
            udpHelper.sendData(send);
        }
    }

    /**
     * 图像参数查询/设置
     * @param receiveByte
     */
    public void pictureCollectionParameterConfigure(byte[] receiveByte){
        // Answers image-parameter queries and settings. The reply echoes the frame number, the
        // flag at byte 24 and the byte at 25, and always carries status -1; a query reports
        // channel 1's stored values, and a set stores the new values from bytes 26–30.
        byte frameNo = receiveByte[23];
        byte queryAndSetFlag= receiveByte[24];//查询设置标记
        CqPhotoCollectParameterSetAgreement needSendPhotoParamUdp = new CqPhotoCollectParameterSetAgreement();
        needSendPhotoParamUdp.setFrameNo(frameNo);//报文序号
        if(queryAndSetFlag==0){
            //参数查询

            int colorselect;
            int pictureSize;
            int brightness;
            int compareDegree;
            int saturation;
            // Queries always report channel 1's stored parameters, or the defaults of a new
            // PictureTakeParameterSet when nothing was saved.
            PictureTakeParameterSet pictureTakeParameterSet= (PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");
            if(pictureTakeParameterSet==null) {//还没进行设置，返回默认参数
                pictureTakeParameterSet=new PictureTakeParameterSet();
            }

            colorselect=pictureTakeParameterSet.getColorSelect();//黑白彩色
            pictureSize=pictureTakeParameterSet.getPictureSize();//图片大小
            // Stored size 16 is reported on the wire as 7; the set branch applies the reverse
            // mapping.
            if(pictureSize==16){
                pictureSize=7;
            }
            brightness=pictureTakeParameterSet.getBrigthness();//亮度
            compareDegree=pictureTakeParameterSet.getDuibiDu();//对比度
            saturation=pictureTakeParameterSet.getBaoHeDu();//饱和度


            //彩色
            needSendPhotoParamUdp.colorSelect = (byte) colorselect;

            //分辨率
            needSendPhotoParamUdp.resolution = (byte) pictureSize;

            //亮度
            needSendPhotoParamUdp.luminance = (byte) brightness;

            //对比度
            needSendPhotoParamUdp.contrast = (byte) compareDegree;

            //饱和度
            needSendPhotoParamUdp.saturation = (byte) saturation;



        }else if(queryAndSetFlag ==1 ){
            //参数设置
            PictureTakeParameterSet pictureTakeParameterSet= new PictureTakeParameterSet();
            // The colour choice from byte 26 and brightness, contrast and saturation from bytes
            // 28–30 are stored as ints.
            pictureTakeParameterSet.setColorSelect(DataCategoryTransformUtils.byteToInt(receiveByte[26]));//是否彩色

            LogUtils.e("picturesize:" + DataCategoryTransformUtils.byteToInt(receiveByte[27]));
            LogUtils.e("亮度：" + DataCategoryTransformUtils.byteToInt(receiveByte[28]));
            LogUtils.e("对比度：" + DataCategoryTransformUtils.byteToInt(receiveByte[29]));
            LogUtils.e("饱和度：" + DataCategoryTransformUtils.byteToInt(receiveByte[30]));
            int configPictureSize=DataCategoryTransformUtils.byteToInt(receiveByte[27]);


            pictureTakeParameterSet.setBrigthness(DataCategoryTransformUtils.byteToInt(receiveByte[28]));
            pictureTakeParameterSet.setDuibiDu(DataCategoryTransformUtils.byteToInt(receiveByte[29]));
            pictureTakeParameterSet.setBaoHeDu(DataCategoryTransformUtils.byteToInt(receiveByte[30]));
            // Wire size 7 is stored as 16 and saved for channel 1 only; any other size is saved
            // for channels 1 and 2.
            if(configPictureSize==7){
                pictureTakeParameterSet.setPictureSize(16);
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureTakeParameterSet, "PCHANNAL_1");
            }else{
                pictureTakeParameterSet.setPictureSize(configPictureSize);
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
                SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_2");
            }

            // The set reply repeats the received bytes unchanged, not the stored values.
            needSendPhotoParamUdp.colorSelect = receiveByte[26];//彩色

            needSendPhotoParamUdp.resolution = receiveByte[27];

            needSendPhotoParamUdp.luminance = receiveByte[28];

            needSendPhotoParamUdp.contrast = receiveByte[29];

            needSendPhotoParamUdp.saturation = receiveByte[30];

        }

        // Bytes 24 and 25 are echoed as received, so the reply carries the same query/set flag as
        // the request.
        needSendPhotoParamUdp.requestSetFlag=receiveByte[24];
        needSendPhotoParamUdp.requestFlag=receiveByte[25];
        needSendPhotoParamUdp.commandStatus=-1;
        needSendPhotoParamUdp.inite();
        LogUtils.e("发送图像参数配置："+DataCategoryTransformUtils.toHexString(needSendPhotoParamUdp.getUdpBytes()));
        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
        if (udpHelper != null) {
            udpHelper.sendData(needSendPhotoParamUdp.getUdpBytes());
        }
    }

    /**
     * 发送远程升级返回数据
     */
    public void sendDataToPlatform(byte[] sendBytre){

        // Sends an already built frame over connection 12; verifyData uses it for the HTTP-upgrade
        // acknowledgement.
        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
        if (udpHelper != null) {
            LogUtils.e("远程升级2返回数据："+DataCategoryTransformUtils.toHexString(sendBytre));
            udpHelper.sendData(sendBytre);
        }
    }

    /**
     * 状态监测装置网络适配器查询/设置
     */
    public void networkAdapterQueryAndSet(){
        // The reply is built inside the asynchronous IP callback, so it is sent only after NetUtil
        // reports the address; an empty address leaves the ip field as the agreement object set
        // it.
        CqQueryandSetNetworkAdapterAgreement cqQueryandSetNetworkAdapterAgreement = new CqQueryandSetNetworkAdapterAgreement();

        NetUtil.getNetIp(new GetNetIpCallback() {
            @Override
            public void requstMethod(String ip) {
                if(!TextUtils.isEmpty(ip)){
                    byte[] ipBytes=DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
                    cqQueryandSetNetworkAdapterAgreement.ip=ipBytes;
                }

                // Each character of the IMEI string is copied as one byte into phoneNumber, which
                // therefore has to be at least as long as the string.
                String idCode= PhoneUtil.getPhoneIMIE(UdpApplication.getContext());
                for(int i=0;i<idCode.length();i++){
                    cqQueryandSetNetworkAdapterAgreement.phoneNumber[i]=(byte)idCode.charAt(i);
                }

                cqQueryandSetNetworkAdapterAgreement.inite();
                LogUtils.e("网络适配器查询:"+DataCategoryTransformUtils.toHexString(cqQueryandSetNetworkAdapterAgreement.getUdpBytes()));
                ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                if (udpHelper != null) {
                    udpHelper.sendData(cqQueryandSetNetworkAdapterAgreement.getUdpBytes());
                }
            }
        });


    }

    /**
     * 发送设备历史数据
     */
    public void requestEquipmentHistoryData() {
        // Builds and sends a history-data frame with the agreement's own defaults; no fields are
        // filled here.
        CqTestHistoricalDataAgreement testhistroyDataUdp = new CqTestHistoricalDataAgreement();
        testhistroyDataUdp.inite();
        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
        if (udpHelper != null) {
            udpHelper.sendData(testhistroyDataUdp.getUdpBytes());
        }
    }

    /**
     * 采样周期查询/设置
     * @param receiveByte
     */
    public void samplePeriodQueryAndSet(byte[] receiveByte){
        // Byte 24 selects 0 for query or 1 for set; other values get no reply.
        int flag=receiveByte[24];
        if(flag==0){
            //查询采样周期
            CqSamplePeriodQueryAgreement querySamplePeriod=new CqSamplePeriodQueryAgreement();
            querySamplePeriod.requestSetFlag=0x0;
            querySamplePeriod.requestFlag=receiveByte[25];
            byte requestType=receiveByte[26];
            querySamplePeriod.requestType=requestType;
            // Periods are stored per request type under "CollectionCircle" plus the type, so type
            // 1 uses CollectionCircle1, with a default of 10; the heartbeat cycle defaults to 5.
            int collectionCircle = (int) SPUtils.get(UdpApplication.getContext(),"CollectionCircle"+requestType,10);
            byte[] cyclyByle = DataCategoryTransformUtils.shortToByte((short) collectionCircle);
            LogUtils.e("采样周期为：" + collectionCircle);
            querySamplePeriod.mainTime=cyclyByle;
            int heartbeatCycle = (int) SPUtils.get(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE,5);
            LogUtils.e("心跳周期为：" + heartbeatCycle);
            querySamplePeriod.heartbeatTime=(byte)heartbeatCycle;
            querySamplePeriod.inite();
            LogUtils.e("查询采样周期："+DataCategoryTransformUtils.toHexString(querySamplePeriod.getUdpBytes()));
            ConnectFactory.getConnectHelper(12).sendData(querySamplePeriod.getUdpBytes());
        }else if(flag==1) {
            //设置采样周期
            CqSamplePeriodQueryAgreement querySamplePeriod = new CqSamplePeriodQueryAgreement();
            querySamplePeriod.requestSetFlag = 0x01;
            querySamplePeriod.requestFlag = receiveByte[25];
            querySamplePeriod.requestType = receiveByte[26];
            byte requestType=receiveByte[26];
            LogUtils.e("采集类型：" + requestType);
            // Set: the period is the two bytes at 27–28, saved as an int and echoed back in the
            // same byte order; byte 29 is the heartbeat cycle.
            byte[] collectionCircleBytes=new byte[]{receiveByte[27],receiveByte[28]};
            short collectionCircle = DataCategoryTransformUtils.byteToShort(collectionCircleBytes);
            querySamplePeriod.mainTime=collectionCircleBytes;
            LogUtils.e("采集周期为：" + collectionCircle);
            SPUtils.put(UdpApplication.getContext(), "CollectionCircle"+requestType, (int)collectionCircle);
            byte heartbeatByte = receiveByte[29];
            int heartbeatCycle = DataCategoryTransformUtils.byteToInt(heartbeatByte);
            // The heartbeat cycle is stored under the same key that the query branch reads.
            SPUtils.put(UdpApplication.getContext(), Constant.SICHUAN_I1_HEARBEAT_CYCLE,heartbeatCycle);
            querySamplePeriod.heartbeatTime=heartbeatByte;
            querySamplePeriod.inite();
            LogUtils.e("设置采样周期："+DataCategoryTransformUtils.toHexString(querySamplePeriod.getUdpBytes()));
            ConnectFactory.getConnectHelper(12).sendData(querySamplePeriod.getUdpBytes());
        }
    }

    /**
     * 保存远程升级地址和端口
     * @param ip
     * @param port
     */
    public void remoteUpgradeIpAndPortSet(String ip,int port){
        // The pair is stored as ip&port*, so host h with port 8080 becomes h&8080*, in record.txt
        // under the text path.
        StringBuilder builder = new StringBuilder();
        builder.append(ip+ "&");
        builder.append(port+ "*");
        String saveString = builder.toString();
        FileUtils2.writeFile(FileSavePathUitl.getTextPath()+ "record.txt",saveString,false);
    }



    /**
     * 四川I1状态监测装置指向上位机的信息查询
     * @param ip
     * @param port
     * @param queryAndSetFlag//查询设置标志
     */
    public void editAndQueryIpPort(String ip, int port, byte queryAndSetFlag){

        // Query: reports the address and port of the live connection 12, not any values from the
        // frame.
        if(queryAndSetFlag==0){
            //查询
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement=new CqSWJInfoQueryAgreement();
            String connectIp = ConnectHelper.getConnectIpByAgreement(12);
            int connectPort = ConnectHelper.getCurrentConnectPort(12);
            byte[] ipBytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(connectIp);
            // The port goes through getSmallByteMessageLen in both branches, so query and set
            // replies share one byte order.
            byte[] portBytes = DataCategoryTransformUtils.getSmallByteMessageLen(connectPort);
            cqSWJInfoQueryAgreement.iPAddress=ipBytes;
            cqSWJInfoQueryAgreement.port=portBytes;
            cqSWJInfoQueryAgreement.requestSetFlag=0;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("查询设备IP发送数据："+DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
            if (udpHelper != null) {
                udpHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());
            }
        }else if(queryAndSetFlag==1){
            //设置
            CqSWJInfoQueryAgreement cqSWJInfoQueryAgreement=new CqSWJInfoQueryAgreement();
            // Set: the address and port parsed from the frame or from a DIP command are echoed in
            // the reply before being stored.
            byte[] ipBytes = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
            byte[] portBytes = DataCategoryTransformUtils.getSmallByteMessageLen(port);
            cqSWJInfoQueryAgreement.iPAddress=ipBytes;
            cqSWJInfoQueryAgreement.port=portBytes;
            cqSWJInfoQueryAgreement.requestSetFlag=1;
            cqSWJInfoQueryAgreement.inite();
            LogUtils.e("设置设备IP发送数据："+DataCategoryTransformUtils.toHexString(cqSWJInfoQueryAgreement.getUdpBytes()));
            ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
            if (udpHelper != null) {
                udpHelper.sendData(cqSWJInfoQueryAgreement.getUdpBytes());
            }

            // The acknowledgement is sent first; then the address is stored and the app restarted
            // so that the new address takes effect.
            editZhuzhanIpAndPortnumber(ip,port,true);
        }
    }

    @Override
    public void editZhuzhanIpAndPortnumber(String ip,int port,boolean canReboot){
        //保存地址，需要时重启应用
        fileLog("双平台公司平台修改的ip为："+ip+",修改的端口号为："+port);
        // Saved under the company connection keys; with canReboot the restart is requested with
        // 5*1000 as its delay argument.
        SPUtils.put(UdpApplication.getContext(),"CompanyConnectIpKey",ip);
        SPUtils.put(UdpApplication.getContext(),"CompanyConnectPortKey",port);
        if(canReboot){
            PhoneUtil.restartApp(UdpApplication.currentActity,5*1000);
        }

    }

    /**
     * 双平台透传数据处理
     * @param receiveByte
     */
    public  void dataTouchuanOrder(byte[] receiveByte){
        // Decodes a text command carried in a pass-through frame and answers it. The text has the
        // form *NAME=parameter# or *NAME#; the reply is the received frame echoed back unless
        // QueryInformation or baseTouChuan supply a text answer. Any exception inside, for example
        // from a non-numeric parameter, is caught at the end, and then no reply is sent.
        byte[] sendBytes=receiveByte;
        // The text sits between a 24-byte header and a 3-byte trailer: 7+4+4+1+4+7 = 27 bytes of
        // framing, so a 37-byte frame carries 10 text bytes, which is five characters.
        int contentLength=receiveByte.length-7-4-4-1-4-7;
        byte[] contentByte=new byte[contentLength];
        for(int j=0;j<contentLength;j++){
            contentByte[j]=receiveByte[j+24];
        }
       // One byte or less cannot hold a character, so nothing is parsed or answered.
       if(contentLength>1){
           try {
               String hex = DataCategoryTransformUtils.toHexString(contentByte);
               String[] strArray = hex.split(",");
               //每两个字节合成一个unicode字符
               StringBuilder stringBuilder = new StringBuilder();
               for (int i = 0; i < strArray.length / 2; i++) {
                   String string = strArray[2 * i] + strArray[2 * i + 1];
                   String unicodeToCn = WordCodeUtil.unicodeToCn("\\u" + string);
                   stringBuilder.append(unicodeToCn);
               }
               String message = stringBuilder.toString();
               if (!TextUtils.isEmpty(message)) {
                   message=message.trim();
                   LogUtils.e("message:"+message);
                   // Text not wrapped in * and # is not parsed as a command, but the received
                   // frame is still echoed back below.
                   if(message.charAt(0)=='*' && message.endsWith("#")){
                       //命令
                       String command="";
                       String parameter="";
                       // With an '=' the name lies between * and '=' and the parameter runs up to
                       // the final #, so *DIP=h,8080# gives command DIP and parameter h,8080;
                       // without '=' the parameter stays empty.
                       int dengHaoIndex=message.indexOf("=");
                       int length=message.length();
                       if(dengHaoIndex!=-1){
                           //有等号
                           command=message.substring(1,dengHaoIndex);
                           parameter=message.substring(dengHaoIndex+1,length-1);
                       }else{
                           command=message.substring(1,length-1);
                       }

                       if(command.equals("DIP")){
                           //ip和端口号的保存
                           String[] ipAndPort=parameter.split(",");
                           // Parameters may be separated by ASCII or full-width commas; the
                           // full-width split is tried only when the ASCII split gives fewer than
                           // two parts.
                           if(ipAndPort.length<2){
                               ipAndPort=parameter.split("，");//中文的逗号，
                           }
                           String ip=ipAndPort[0];
                           int port=Integer.parseInt(ipAndPort[1]);
                           // The pair is kept as TransfanIp and TransfanPort, which
                           // transfanSimCardByXieYi restores when the SIM in slot 1 becomes the
                           // data SIM, and is then applied as a normal address set that restarts
                           // the app.
                           SPUtils.put(UdpApplication.getContext(),"TransfanIp",ip);
                           SPUtils.put(UdpApplication.getContext(),"TransfanPort",port);
                           editAndQueryIpPort(ip,port,(byte)1);



                       }else if(command.equals("APN")){
                           //apn设置，只记录日志
                           String[] apnParams=parameter.split(",");
                           if(apnParams.length<2){
                               apnParams=parameter.split("，");//中文的逗号，
                           }

                           // Fewer than three parts return at once without any reply; the third
                           // part is never logged.
                           if(apnParams.length<3){
                               LogUtils.e("apn设置格式不正确");
                               return;
                           }

                           String apn=apnParams[0];
                           String userAccount=apnParams[1];
                           LogUtils.e("透传指令apn设置："+apn+","+userAccount+",******");


                       }else if(command.equals("DIAP")){
                           //远程升级地址设置
                           String[] ipAndPort=parameter.split(",");
                           if(ipAndPort.length<2){
                               ipAndPort=parameter.split("，");//中文的逗号，
                           }
                           // Needs two parts with a numeric port; otherwise the exception is
                           // caught at the end and no reply is sent.
                           remoteUpgradeIpAndPortSet(ipAndPort[0],Integer.parseInt(ipAndPort[1]));
                           LogUtils.e("远程升级地址设置成功");

                       }else if(command.equals("RESTORATION")){
                           //设备恢复出厂设置,
                               PhoneUtil.doMasterClear();//恢复出厂设置
                           LogUtils.e("设备恢复出厂设置成功");

                       }else if(command.equals("SetApkPath")){
                           //设置升级包下载地址并下载安装

                           String apkPathValue = parameter;
                           LogUtils.e("test", "apkPathValue = " + apkPathValue);
                           if (!TextUtils.isEmpty(apkPathValue)) {
                               // A path containing apk is downloaded on a pool thread;
                               // installation runs only when the HTTP result contains the Chinese
                               // word for download, using the path saved under apkStorePath.
                               if(apkPathValue.contains("apk")){
                                  ThreadManager.getThreadPool().execute(new Runnable() {
                                      @Override
                                      public void run() {
                                          if(!TextUtils.isEmpty(apkPathValue)){
                                              PhoneUtil.openScreeKeepSreenOn();
                                              String result = HttpUtil.httpexecuteGet(apkPathValue);
                                              if(!TextUtils.isEmpty(result)){
                                                  if(result.contains("下载")){
                                                      LogUtils.LogToastErroInfo(result,UdpApplication.getContext(),true);
                                                      String apkPath = (String) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"apkStorePath");
                                                      LogUtils.e("test", "apkPath = " + apkPath);
                                                      PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(),apkPath);
                                                  }
                                              }
                                          }else {
                                              LogUtils.LogToastErroInfo("下发的地址为空",UdpApplication.getContext(),true);
                                              PhoneUtil.closeScreenclearSreenOn();
                                          }
                                      }
                                  });
                               }else{

                                   // A .patch path is handled on the calling thread: the old
                                   // add.patch is deleted, the patch is fetched, and only when the
                                   // result contains the Chinese word for success is it merged
                                   // into a full APK by chafenUpgradeApp and installed.
                                   if(apkPathValue.contains(".patch")){
                                       //代表下发的是patch文件进行差分升级
                                       LogUtils.e("开始进行差分升级");
                                       PhoneUtil.openScreeKeepSreenOn();
                                       String addPath = FileSavePathUitl.getApkSaveFileFolderPath() + "add.patch";
                                       File addFile = new File(addPath);
                                       LogUtils.e("addFile.exists()：" + addFile.exists());
                                       if (addFile.exists()) {
                                           addFile.delete();
                                       }
                                       // This download blocks the thread that received the frame
                                       // until the HTTP call returns.
                                       String result = HttpUtil.httpexecuteGet(apkPathValue);
                                       if(!TextUtils.isEmpty(result)){
                                           if(result.contains("成功")){
                                               LogUtils.e("patch文件保存成功");
                                               boolean isOk = chafenUpgradeApp();
                                               LogUtils.e("chafenUpgradeApp结果：" + isOk);
                                               if (isOk) {
                                                   //差分合成成功后静默安装
                                                   UIUtils.runOnUIThread(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                                                           String apkPath = FileSavePathUitl.getApkSavePath() + "syraria.apk";
                                                           // API level 28 and later install through
                                                           // installSlient by file name; older versions pass
                                                           // the full path to httpSlientInstall.
                                                           if(Build.VERSION.SDK_INT >= 28){
                                                               PhoneUtil.installSlient(UdpApplication.getContext(),"syraria.apk");
                                                           }else {
                                                               PhoneUtil.httpSlientInstall(UdpApplication.getContext().getPackageManager(), UdpApplication.getContext(), apkPath);
                                                           }
                                                       }
                                                   });
                                               }
                                               LogUtils.e("下载完毕");
                                           }
                                       }
                                   }
                               }
                           }
                       }else  if(command.equals("RESET")){
                           //终端重启
                           LogUtils.e("终端重启成功");
                           // Restarts the device on the UI thread through terminalRestart.
                           terminalRestart();
                       }else  if(command.equals("isBdImageRecognition")){
                           //是否开启图像识别
                           String[] apnArray=parameter.split(",");

                           // split never returns null and always returns at least one element, so
                           // an empty parameter reaches parseInt, and the exception skips the
                           // reply; the same holds for the numeric commands below.
                           if(apnArray!=null && apnArray.length>=1){
                               int isBdImageRecognition=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"isBdImageRecognition",isBdImageRecognition);
                           }

                       }else if(command.equals("restartapp")){
                           //重启应用
                           LogUtils.e("Restartapp");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int flag=Integer.parseInt(apnArray[0]);
                               // Only flag 1 restarts the app; other values change nothing but are
                               // still echoed.
                               if(flag==1){
                                   ((UdpApplication)UdpApplication.getContext()).restartApp();
                               }
                           }

                       }else if(command.equals("TimeIntervalforUploadingPictures")){
                           //配置上传图片发送时间
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               // Stored as the pause in milliseconds between picture packets,
                               // which startUploadPicture and startFillPictureData read with a
                               // default of 70.
                               int time=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",time);
                           }
                       }else if(command.equals("UploadedPicturePacksTimes")){
                           //配置上传图片一次发送包数
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int time=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"UploadedPicturePacksTimes",time);
                           }
                       }else if(command.equals("ImageCompressScale")){
                           //图片压缩配置
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int time=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"ImageCompressScale",time);
                           }
                       }else if(command.equals("IsUploadHistoryImage")){
                           //是否上传历史图片
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int flag=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"IsUploadHistoryImage",flag);
                           }
                       }else if(command.equals("ClearHistoryImages")){
                           //删除所有历史图片或视频
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int flag=Integer.parseInt(apnArray[0]);
                               // 1 deletes every saved picture and 2 every saved video; other
                               // values do nothing.
                               if(flag==1){
                                   deleteAllImage();
                               }else if(flag==2){
                                   deleteAllVideo();
                               }
                           }

                       }else if(command.equals("UploadImageAndVideoPackageLength")){

                           //上传图片和视频的分包长度设置
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int packageLength=Integer.parseInt(apnArray[0]);
                               // -1 leaves the sizes unchanged; any other value replaces both the
                               // picture and video packet sizes in memory and in storage, and the
                               // next packet-count calculation uses it.
                               if(packageLength!=-1){
                                   LogUtils.e("设置上传图片的长度成功："+packageLength);
                                   SPUtils.put(UdpApplication.getContext(),"UploadImageAndVideoPackageLength",packageLength);
                                   uploadPictureByte=packageLength;
                                   uploadVideoByte=packageLength;
                               }
                           }
                       }else if(command.equals("IsSelectAppointApn")){
                           //是否选择指定APN接入
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               int time=Integer.parseInt(apnArray[0]);
                               SPUtils.put(UdpApplication.getContext(),"IsSelectAppointApn",time);
                           }

                       }else if(command.equals("QueryInformation")){
                           //查询软件版本号
                           LogUtils.e("透传指令查询设备基本信息");
                           String versionName= PhoneUtil.getLocalVersionName(UdpApplication.getContext());
                           LogUtils.e("软件版本号："+versionName);
                           // Replies with V followed by the version name, reusing the request's
                           // frame number.
                           TouChuanAgreement touChuanAgreement=new TouChuanAgreement();
                           touChuanAgreement.frameNo=receiveByte[23];
                           byte[] unicodeBytes=WordCodeUtil.messageToByte("V"+versionName);
                           touChuanAgreement.content=ArrayUtils.arraySub(unicodeBytes,2,unicodeBytes.length);
                           touChuanAgreement.inite();
                           sendBytes=touChuanAgreement.getUdpBytes();
                       }else if(command.equals("ImageWord")){
                           //图像字幕设置
                           LogUtils.e("透传指令下发图像字幕");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String imageWords=apnArray[0];
                               LogUtils.e("imageWords:"+imageWords);
                               // Only the first comma-separated part is stored as the caption
                               // text.
                               SPUtils.put(UdpApplication.getContext(),"WORD_SAVE_KEY",imageWords);
                           }

                       }else if(command.equals("OSDSize")){
                           //OSD字体大小
                           LogUtils.e("透传指令下发OSD字体大小");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String osdSize=apnArray[0];
                               LogUtils.e("osdSize:"+osdSize);
                               SPUtils.put(UdpApplication.getContext(),"OSDSize",osdSize);
                           }
                       }else if(command.equals("ImageParam")){
                           LogUtils.e("设置图像参数，亮度，透明度，饱和度");
                           String[] imageParams=parameter.split(",");
                           if(imageParams.length<2){
                               imageParams=parameter.split("，");//中文的逗号，
                           }

                           if(imageParams.length<3){
                               LogUtils.e("图像参数设置格式不正确");
                               return;
                           }
                           LogUtils.e("透传指令图像参数设置："+imageParams[0]+","+imageParams[1]+","+imageParams[2]);
                           // Brightness, contrast and saturation from the three parts update
                           // channel 1's stored parameters, starting from defaults when none were
                           // saved.
                           PictureTakeParameterSet pictureParamSet=(PictureTakeParameterSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(),"PCHANNAL_1");
                           if(pictureParamSet==null){
                               pictureParamSet=new PictureTakeParameterSet();
                           }
                           pictureParamSet.setBrigthness(Integer.parseInt(imageParams[0]));
                           pictureParamSet.setDuibiDu(Integer.parseInt(imageParams[1]));
                           pictureParamSet.setBaoHeDu(Integer.parseInt(imageParams[2]));
                           SharePressSaveObject.setObjectToShare(UdpApplication.currentActity,pictureParamSet, "PCHANNAL_1");
                       }else if(command.equals("MipiCameraType")){
                           //选择Mipi摄像头类型
                           LogUtils.e("设置MIPI摄像头的类型");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               int mipicameraType=Integer.parseInt(apnArray[0]);
                               LogUtils.e("mipicameraType:"+mipicameraType);
                               // Values other than 1 or 2 change nothing.
                               if(mipicameraType==1){
                                   AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P3;
                                   SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 1);
                               }else if(mipicameraType==2){
                                   AppConfiguer.cameraType = AppConfiguer.CameraType.Camera3P9;
                                   SPUtils.put(UdpApplication.getContext(), "MipiCameraType", 2);
                               }
                           }
                       }else if(command.equals("UsbCameraType")){
                           //选择Usb摄像头类型
                           LogUtils.e("设置usb摄像头类型");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               int usbCameraType=Integer.parseInt(apnArray[0]);
                               LogUtils.e("usbCameraType:"+usbCameraType);
                               if(usbCameraType==1){
                                   AppConfiguer.usbCameraType= AppConfiguer.UsbCameraType.UsbCamera01;
                                   SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 1);
                               }else if(usbCameraType==2){
                                   AppConfiguer.usbCameraType= AppConfiguer.UsbCameraType.UsbCamera02;
                                   SPUtils.put(UdpApplication.getContext(), "UsbCameraType", 2);
                               }
                           }
                       }else if (command.equals("HttpUpgrade")){
                           LogUtils.e("远程升级");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String upgradeUrl=apnArray[0];
                               LogUtils.e("远程升级地址："+upgradeUrl);
                               // Starts the inherited HTTP upgrade with the first part as URL,
                               // without the five-minute guard used for the binary upgrade frame.
                               httpUpgradeApk(upgradeUrl);
                           }
                           // Pauses the receiving thread for 2 s before the reply is sent.
                           Thread.sleep(2000);
                       }else if(command.equals("LOGADDRESS")){
                           LogUtils.e("上传日志IP地址设置");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String value=apnArray[0];
                               if(!TextUtils.isEmpty(value)){
                                   LogUtils.e("IP地址设置:"+value);
                                   // The address is stored trimmed; an empty first part is
                                   // ignored.
                                   SPUtils.put(UdpApplication.getContext(),"SendLogFileToServerAddress",value.trim());
                               }
                           }
                       }else if(command.equals("PICADDRESS")){
                           LogUtils.e("上传图片IP地址设置");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String value=apnArray[0];
                               if(!TextUtils.isEmpty(value)){
                                   LogUtils.e("上传图片IP地址设置:"+value);
                                   SPUtils.put(UdpApplication.getContext(),"SendPICFileToServerAddress",value.trim());
                               }
                           }
                       }else if(command.equals("SENDLOGTOSERVER")){
                           LogUtils.e("主动上传log日志到平台");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String value=apnArray[0];
                               if(!TextUtils.isEmpty(value)){
                                   int flag=Integer.parseInt(value);
                                   // Only 1 starts the inherited log upload, whose result is only
                                   // written to the file log.
                                   if(flag==1){
                                       sendLogFileToKaienServer(new SendLogCallBack() {
                                           @Override
                                           public void getResult(boolean isSuccess) {
                                               if(isSuccess){
                                                   AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志成功");
                                               }else {
                                                   AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("上传日志失败");
                                               }
                                           }
                                       });
                                   }
                               }
                           }
                       } else if(command.equals(Constant.HeartedGlass)){
                           LogUtils.e("加热玻璃使能下发指令 value = " + parameter);
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String value=apnArray[0];
                               if(!TextUtils.isEmpty(value)){
                                   int flag=Integer.parseInt(value);
                                   // 0 and 1 switch GPIO 96 off or on and store a matching
                                   // TimingHeartedFunction value; other numbers do nothing.
                                   if(flag==0){
                                       //手动关闭加热玻璃
                                       AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动关闭加热玻璃");
                                       SPUtils.put(UdpApplication.getContext(),"TimingHeartedFunction", 21);
                                       ShellUtils.closeGpio(96);
                                   }else if(flag==1){
                                       //手动开启加热玻璃
                                       AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("手动开启加热玻璃");
                                       SPUtils.put(UdpApplication.getContext(),"TimingHeartedFunction", 1);
                                       ShellUtils.openGpio(96);
                                   }
                               }
                           }
                       }else if(command.equals("UploadImageByType")){
                           LogUtils.e("通过I1协议传图下发指令");
                           String[] apnArray = parameter.split(",");
                           if (apnArray != null && apnArray.length >= 1) {
                               //只取一个数
                               String value = apnArray[0];
                               // Only "0" or "1" is accepted; getPictureRequestUploadImage uses
                               // the UDP handshake for "0" and HTTP otherwise.
                               if(value.equals("0") || value.equals("1")){
                                   SPUtils.put(UdpApplication.getContext(),"UploadImageByType",value);
                               }
                           }
                       }else if(command.equals("ClearTimeTable")){
                           //清除指定通道的定时表
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               //只取一个数
                               String value=apnArray[0];
                               if(!TextUtils.isEmpty(value)){
                                   int chanal=Integer.parseInt(value);
                                   LogUtils.e("parseInt = " + chanal);
                                   // Both stored forms of the timetable for channel 1–4 are
                                   // overwritten with null; other channels are ignored.
                                   switch (chanal){
                                       case 1:
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "CqPhotoTimetableSetAgreementKey1");
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "RealTakePictureTimeExcelSaveKey1");


                                           break;
                                       case 2:

                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "CqPhotoTimetableSetAgreementKey2");
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "RealTakePictureTimeExcelSaveKey2");


                                           break;
                                       case 3:
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "CqPhotoTimetableSetAgreementKey3");
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "RealTakePictureTimeExcelSaveKey3");

                                           break;
                                       case 4:

                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "CqPhotoTimetableSetAgreementKey4");
                                           SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), null, "RealTakePictureTimeExcelSaveKey4");


                                           break;
                                   }
                               }
                           }
                       } else if(command.equals("ModifyDualConnectType")){
                           LogUtils.e("修改双平台公司平台的上线连接方式");
                           String[] apnArray = parameter.split(",");
                           if (apnArray != null && apnArray.length >= 1) {
                               String ip = "";
                               int port = 0;
                               // Part 0 chooses 0 for UDP or 1 for TCP, part 1 the address and
                               // part 2 the port; a numeric type other than 0 or 1 shows a toast
                               // and returns without a reply, and a non-numeric type is skipped.
                               for (int i = 0; i < apnArray.length; i++){
                                   if(i == 0){
                                       String value = apnArray[i];
                                       //修改双平台公司平台的上线连接方式
                                       if(StringUtils.isNumeric(value)) {
                                           int dualConnectType = Integer.parseInt(value);
                                           fileLog("修改双平台公司平台的上线连接方式为：" + dualConnectType);
                                           if (dualConnectType == 0) {
                                               ConnectFactory.setDualConnectType("udp");
                                               fileLog("透传udp连接");
                                           } else if (dualConnectType == 1) {
                                               fileLog("透传tcp连接");
                                               ConnectFactory.setDualConnectType("tcp");
                                           } else {
                                               UIUtils.runOnUIThread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       Toast.makeText(UdpApplication.getContext(),
                                                               "连接方式不对，重新输入", Toast.LENGTH_LONG).show();
                                                   }
                                               });
                                               return;
                                           }
                                       }
                                   }else  if(i == 1){
                                       //修改的上线ip
                                       ip = apnArray[i];
                                       fileLog("修改的上线ip为：" + ip);
                                   }else  if(i == 2){
                                       //修改上线的端口号
                                       String value = apnArray[i];
                                       if(StringUtils.isNumeric(value)) {
                                           port = Integer.parseInt(value);
                                           fileLog("修改的上线端口为：" + port);
                                       }

                                   }
                               }

                               // The new address is saved and the app restarted only when both an
                               // address and a positive port were given.
                               if(!TextUtils.isEmpty(ip)
                                       && port> 0){
                                   editZhuzhanIpAndPortnumber(ip,port,true);
                               }
                           }
                       }else if(command.equals("SetRadarAcquisitionCycle")){
                           LogUtils.e("设置雷达的采集周期");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               String value = apnArray[0];
                               if(StringUtils.isNumeric(value)){
                                   int cycleTime = Integer.parseInt(value);
                                   LogUtils.e("设置雷达采集周期为："+cycleTime);
                                   SPUtils.put(UdpApplication.getContext(),"SetRadarAcquisitionCycle",cycleTime);
                               }
                           }
                       }else if(command.equals("IsContinueOpenRadarPower")){
                           LogUtils.e("是否持续打开雷达电源");
                           String[] apnArray=parameter.split(",");
                           if(apnArray!=null && apnArray.length>=1){
                               String isContinueString = apnArray[0];
                               if(StringUtils.isNumeric(isContinueString)){
                                   //0代表否，1代表是
                                   int isContinueInt = Integer.parseInt(isContinueString);
                                   // Only 0 or 1 is stored; other numbers are logged as a format
                                   // error.
                                   if(isContinueInt == 0 || isContinueInt == 1) {
                                       LogUtils.e("isContinueInt："+isContinueInt);
                                       SPUtils.put(UdpApplication.getContext(), "IsContinueOpenRadarPower", isContinueInt);
                                   }else{
                                       LogUtils.e("数据格式不对");
                                   }
                               }
                           }
                       }else if(command.equals("SetPhotographSchedule")){
                           LogUtils.e("下发拍照时间表");
                           String[] apnArray=parameter.split(",");
                           // Needs at least nine parts: interval, start and end, each as hour,
                           // minute and preset, with the channel as the last part.
                           if(apnArray != null && apnArray.length >= 9){
                               sendPhotograpSchedule(apnArray);
                           }
                       }

                       // Every command, including unknown names, also goes to the inherited
                       // baseTouChuan; a non-empty result replaces the reply with that text under
                       // the request's frame number.
                       String baseTouChuanResult = baseTouChuan(command,parameter);
                       if(!TextUtils.isEmpty(baseTouChuanResult)){
                           LogUtils.e("透传返回数据："+baseTouChuanResult);
                           TouChuanAgreement touChuanAgreement=new TouChuanAgreement();
                           touChuanAgreement.frameNo=receiveByte[23];
                           byte[] unicodeBytes=WordCodeUtil.messageToByte(baseTouChuanResult);
                           touChuanAgreement.content=ArrayUtils.arraySub(unicodeBytes,2,unicodeBytes.length);
                           touChuanAgreement.inite();
                           sendBytes=touChuanAgreement.getUdpBytes();
                       }
                   }
                   //回复透传指令
                   LogUtils.e("透传指令发送的数据为："+DataCategoryTransformUtils.toHexString(sendBytes));
                   // The reply is the echo, the version text or the baseTouChuan text, whichever
                   // was set last.
                   ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                   if (udpHelper != null) {
                       udpHelper.sendData(sendBytes);
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Expands an interval, a start time and an end time into a full timetable and saves it the
     * same way as a received timetable set, without sending a frame. Parts 0–2 are the interval,
     * 3–5 the start and 6–8 the end (hour, minute, preset), the last part is the channel, and
     * every generated entry uses preset 1.
     */
    private static void sendPhotograpSchedule(String[] timeList) {
        //根据间隔时间、开始时间和结束时间生成拍照时间表
        HNOnvifTakePictureTimeExcelSet hnOnvifTakePictureTimeExcelSet = new HNOnvifTakePictureTimeExcelSet();
        byte groupNUm = 3;
        // With exactly nine parts the channel is read from part 8, the same value as the end
        // preset.
        hnOnvifTakePictureTimeExcelSet.ChanalCode = Byte.parseByte(timeList[timeList.length - 1]);
        hnOnvifTakePictureTimeExcelSet.groupNum = groupNUm;
        byte[][] groupData = new byte[groupNUm][3];
        hnOnvifTakePictureTimeExcelSet.groupData = groupData;
        for (int i = 0; i < groupNUm; i++) {
            int index = 0;
            index = i * 3;
            // Byte.parseByte throws for values above 127 or non-numbers, and the catch in
            // dataTouchuanOrder absorbs that without a reply.
            byte hour = Byte.parseByte(timeList[index]);
            byte minut = Byte.parseByte(timeList[index + 1]);
            byte presettingNo = Byte.parseByte(timeList[index + 2]);
            groupData[i][0] = hour;
            groupData[i][1] = minut;
            groupData[i][2] = presettingNo;
        }

        CqPhotoTimetableSetAgreement cqPhotoTimetableSetAgreement = new CqPhotoTimetableSetAgreement();

        int hour1 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[0][0]);
        int minut1 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[0][1]);
        int hour2 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[1][0]);
        int minut2 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[1][1]);
        int hour3 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[2][0]);
        int minut3 = DataCategoryTransformUtils.byteToInt(hnOnvifTakePictureTimeExcelSet.groupData[2][1]);
        int sendCount = 0;
        int startTime = 0;
        // An end earlier than the start means the window crosses midnight: a second run begins at
        // minute minut2 of hour 0 and goes to the end time, and the first run is extended to
        // 23:59. Example: interval 1:00, start 22:15, end 1:15 give 22:15 and 23:15, then 0:15 and
        // 1:15.
        if (hour3 * 60 + minut3 < hour2 * 60 + minut2) {
            //结束时间跨天
            startTime += minut2;
            int minuts = hour1 * 60 + minut1;
            // A zero interval skips the division, so each run then has a single entry.
            if(minuts != 0){
                sendCount = (hour3 * 60 + minut3 - startTime) / minuts;
            }
            sendCount += 1;
            hour3 = 23;
            minut3 = 59;
        }
        // Example without midnight: interval 0:30, start 8:00, end 9:00 give (540-480)/30+1 = 3
        // entries at 8:00, 8:30 and 9:00; the integer division drops an end that falls between
        // steps.
        int initeTime = hour2 * 60 + minut2;//开始的时间
        int spaceTime = hour1 * 60 + minut1;//间隔的时间
        int sendCount2 = 0;
        if(spaceTime != 0){
            sendCount2 = (hour3 * 60 + minut3 - initeTime) / spaceTime;
        }
        sendCount2 += 1;
        // The run from the start time is capped at 500 entries; the run after midnight is not
        // capped.
        if (sendCount2 > 500) {
            sendCount2 = 500;
        }

        int addTimeCount = sendCount + sendCount2;
        cqPhotoTimetableSetAgreement.channelNo = hnOnvifTakePictureTimeExcelSet.ChanalCode;
        cqPhotoTimetableSetAgreement.group = (byte) addTimeCount;
        cqPhotoTimetableSetAgreement.configParameter = new byte[addTimeCount][3];//下发的时间表
        for (int k = 0; k < addTimeCount; k++) {
            int numTime;//下发的时间
            // Entries 0..sendCount2-1 hold the run from the start time, the rest the run after
            // midnight.
            if (k < sendCount2) {
                numTime = initeTime + k * spaceTime;
                int hour = numTime / 60;
                int minut = numTime - hour * 60;
                cqPhotoTimetableSetAgreement.configParameter[k][0] = (byte)hour;//小时
                cqPhotoTimetableSetAgreement.configParameter[k][1] = (byte)minut;//分钟
                cqPhotoTimetableSetAgreement.configParameter[k][2] = 1;
                LogUtils.e("小时：" + hour + ",分钟：" + minut);

            }else{
                numTime = startTime + (k - sendCount2) * spaceTime;
                int hour = numTime / 60;
                int minut = numTime - hour * 60;
                cqPhotoTimetableSetAgreement.configParameter[k][0] = (byte)hour;//小时
                cqPhotoTimetableSetAgreement.configParameter[k][1] = (byte)minut;//分钟
                cqPhotoTimetableSetAgreement.configParameter[k][2] = 1;

                LogUtils.e("小时：" + hour + ",分钟：" + minut);
            }

        }

        TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new TakePictureTimeExcelSetAgreement();
        takePictureTimeExcelSetAgreement.ChanalCode = cqPhotoTimetableSetAgreement.channelNo;
        takePictureTimeExcelSetAgreement.groupNum = cqPhotoTimetableSetAgreement.group;
        takePictureTimeExcelSetAgreement.groupData = cqPhotoTimetableSetAgreement.configParameter;
        TakePictureTimeExcelSet takePictureDataWatch = new TakePictureTimeExcelSet();
        takePictureDataWatch.ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
        takePictureDataWatch.groupNum = takePictureTimeExcelSetAgreement.groupNum;
        takePictureDataWatch.groupData = takePictureTimeExcelSetAgreement.groupData;

        // Only channels 1–3 are saved; other channel numbers produce no stored timetable.
        if (cqPhotoTimetableSetAgreement.channelNo == 0x1) {
            LogUtils.e("通道1设置时间表");
            //通道1
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey1");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey1");

        } else if (cqPhotoTimetableSetAgreement.channelNo == 0x2) {
            //通道2
            LogUtils.e("通道2设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey2");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey2");

        } else if (cqPhotoTimetableSetAgreement.channelNo == 0x3) {
            //通道3
            LogUtils.e("通道3设置时间表");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoTimetableSetAgreementKey3");
            SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureDataWatch, "RealTakePictureTimeExcelSaveKey3");
        }
    }


    private void clearLogFile(){
        // Deletes the current log file, then every log in the server log folder older than 30
        // days.
        String logPath= FileSavePathUitl.getLogSaveFilePath();
        if(!TextUtils.isEmpty(logPath)){
            FileUtils.deleteFile(logPath);
        }

        //删除30天之前的日志
        int date=30;
        String logFolder= FileSavePathUitl.getLogServerPath();

        FileUtils2.deleteFileDaysAgo(logFolder,date);
    }

    @Override
    public void deleteAllImage() {
        FileUtils.delAllFile(FileSavePathUitl.getPhotoSavePath());
    }

    @Override
    public void deleteAllVideo() {
        FileUtils.delAllFile(FileSavePathUitl.getVideoSavePath());
    }

    /**
     *状态监测装置身份代码查询/设置
     * @param receiveByte
     */
    public void terminalCodeQueryAndSet(byte[] receiveByte){
        // Byte 24 selects 0 for query or 1 for set; a query reports the device's own ID in both ID
        // fields.
        int flag= receiveByte[24];
        if(flag==(byte)0x0){
            CqQueryandSetIdAgreement queryId=new CqQueryandSetIdAgreement();
            queryId.requestFlag=(byte)0x0;
            queryId.commandStatus=(byte) 0xFF;
            queryId.componentID=queryId.getCmdId();
            queryId.originalID=queryId.getCmdId();
            queryId.inite();
            LogUtils.e("查询设备ID："+DataCategoryTransformUtils.toHexString(queryId.getUdpBytes()));
            ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
            if (udpHelper != null) {
                udpHelper.sendData(queryId.getUdpBytes());
            }
        }else if(flag==(byte)0x01){
            //将设备id信息以字符串形式保存到本地
            CqQueryandSetIdAgreement queryId=new CqQueryandSetIdAgreement();
            queryId.requestFlag=(byte)0x01;
            queryId.commandStatus=(byte) 0xFF;

            StringBuilder builder=new StringBuilder();
            queryId.originalID=queryId.getCmdId();

            // Set: the new 17-byte ID is read from bytes 60–76, so the frame needs at least 77
            // bytes, and each byte becomes one char of ONLINE_ID, which uploadImageByHttp later
            // sends.
            for(int i=0;i<17;i++){
                builder.append((char)receiveByte[i+60]);
                queryId.componentID[i]=receiveByte[i+60];
            }

            // Saved before the reply; originalID still carries the ID from getCmdId.
            SPUtils.put(UdpApplication.getContext(),"ONLINE_ID",builder.toString());

            queryId.inite();

            LogUtils.e("设置设备Id发送数据："+DataCategoryTransformUtils.toHexString(queryId.getUdpBytes()));
            ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
            if (udpHelper != null) {
                udpHelper.sendData(queryId.getUdpBytes());
            }
        }
    }

    public void terminalIniteData(){
        // Wipes every stored object and every preference, so every setting this class writes
        // returns to its default.
        SharePressSaveObject.reomoveAll(UdpApplication.getContext());//移除所有保存的对象
        //清除所有配置
        SPUtils.clear(UdpApplication.getContext());
    }

    /**
     * 设备重启
     */
    public void terminalRestart(){
        // Runs the restart on the UI thread.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e(LogInfoString.terminalRestart);
                PhoneUtil.terminalRestart();

            }
        });
    }

    /**
     *wifi热点控制
     */
    public boolean wifiControl(int control) {
        // 0 creates the hotspot, 1 disables it and 2 restarts Wi-Fi; any other value does nothing,
        // and true is returned in every case.
        if (control == 0) {
            LogUtils.e(LogInfoString.openWifiApn);
            WifiUtil.createAp(false,"KYNEHOTWIFI",WifiUtil.getApPassword(),true);
        } else if (control == 1) {
            LogUtils.e(LogInfoString.closeWifiApn);
            WifiUtil.setWifiApEnabled(false,"KYNEHOTWIFI","123456");
        } else if (control == 2) {
            WifiUtil.restartWifi();
        }
        return true;
    }

    /**
     * 发送未完成的图片
     * @param notCompletePicture
     */
    @Override
    public void sendNotCompletPicturegetPictureRequestUploadImage(NotCompletePicture notCompletePicture) {
        //进行照片请求上传

        String isUplodImageType= (String) SPUtils.get(UdpApplication.getContext(),"UploadImageByType",Constant.DeafaltUploadImageType);
        // Same UDP handshake as getPictureRequestUploadImage, except that the flag is claimed only
        // for a non-empty path, the channel and preset are also kept in the fields, and the
        // confirmation timeout is 3 s.
        if(isUplodImageType.equals("0")){
            LogUtils.e("isSend:" + PublicData.isIsSend());
            LogUtils.e("photoTag:" + photoTag);
            if (PublicData.isIsSend()) {
                //当前这条数据能够通行
                if (photoTag == 0) {

                    String currentPictureSavePath=notCompletePicture.picturePath;
                    if(!TextUtils.isEmpty(currentPictureSavePath)){
                        photoTag=1;
                        //标记占用
                        PublicData.setIsSend(false);
                        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                        requstPictureUpload.chanalCode = notCompletePicture.channal;
                        requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                        chanalCode = notCompletePicture.channal;
                        yuzhiCode = notCompletePicture.yuzhi;
                        this.currentPictureSavePath= currentPictureSavePath;
                        isTakePicture=true;
                        long fileSize=FileUtils.getFileSize(currentPictureSavePath);//图片总大小
                        int packetCount = 0;
                        if(fileSize % uploadPictureByte == 0){
                            packetCount = (int) (fileSize/uploadPictureByte);
                        }else{
                            packetCount=(int) Math.floor(Arith.div(uploadPictureByte,fileSize,2))+1;
                        }
                        LogUtils.e("发送数据报文每包大小 = " + uploadPictureByte);
                        byte[] baShuBytes = DataCategoryTransformUtils.getByteMessageLen(packetCount);
                        requstPictureUpload.baoshuHigh = baShuBytes[0];
                        requstPictureUpload.baoshuLaw=baShuBytes[1];
                        requstPictureUpload.inite();

                        byte[] byteRes = requstPictureUpload.getUdpBytes();
                        LogUtils.e("四川I1协议请求上传历史图片："+DataCategoryTransformUtils.toHexString(byteRes));
                        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                        if (udpHelper != null) {
                            udpHelper.sendData(byteRes);
                        }
                        // Without a confirmation within 3 s the flags are released and the same
                        // picture requested again, until NetUtil reports six attempts.
                        UdpApplication.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(photoTag==1){
                                    LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                    resetUploadPictureData();
                                    NetUtil.getInstance().sendRequstMethod("sendNotCompletPicturegetPictureRequestUploadImage", new NetUitilInterface() {
                                        @Override
                                        public void requstMethod(int requestTime) {
                                            if(requestTime<6){
                                                sendNotCompletPicturegetPictureRequestUploadImage(notCompletePicture);
                                            }
                                        }
                                    },5);
                                }
                            }
                        },3*1000);
                    }

                }
            }
        }else{
            // For HTTP the picture name takes the place of the time string.
            uploadImageByHttp(notCompletePicture.picturePath,
                    notCompletePicture.pictureName,
                    notCompletePicture.channal,notCompletePicture.yuzhi,notCompletePicture.isAlarm);
        }

    }

    /**
     * 删除上传成功后的图片及其记录
     */
    public void deleteComplePicture(){
        // Deletes the picture in currentPictureSavePath and removes its saved record, keyed by the
        // 14 characters before the last dot; a path with fewer than 14 characters before that dot
        // makes substring throw.
        if(!TextUtils.isEmpty(currentPictureSavePath)){
            fileLog("图片上传完成删除图片路径为 = " + currentPictureSavePath);
            FileUtils.deleteFile(currentPictureSavePath);
            int sIndex = currentPictureSavePath.lastIndexOf(".");
            String pictureTime = currentPictureSavePath.substring(sIndex-14,sIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(),pictureTime);
        }
    }

    public void deleteDualPlatComplePicture(String picturePath){
        if(!TextUtils.isEmpty(picturePath)){
            fileLog("双平台图片上传完成删除图片路径为 = " + picturePath);
            FileUtils.deleteFile(picturePath);
            int sIndex = picturePath.lastIndexOf(".");
            // Same as deleteComplePicture, for the path handed over by the HTTP upload callback.
            String pictureTime = picturePath.substring(sIndex-14,sIndex);
            SharePressSaveObject.reomove(UdpApplication.getContext(),pictureTime);
        }
    }

    /**
     * 补包
     * @param receiveByte
     */

    public void startFillPictureData(byte[] receiveByte){
        // Fill packets are sent only while waiting after the end marker (photoTag 3); state 4
        // stops a second fill frame from starting another resend until endUploadPicture sets 3
        // again.
        if(photoTag!=3){
            LogUtils.e("startFillPictureData-photoTag:"+photoTag);
            return;
        }
        photoTag=4;
        CqStartUploadPictureAgreement startUploadPictureUdp;
        int totalPackage=0;
        byte[] totalPakcageBytes = new byte[]{receiveByte[27],receiveByte[26]};
        totalPackage = DataCategoryTransformUtils.byteArrayToInt(totalPakcageBytes);
        List<Integer> numPackage = new ArrayList<Integer>();
        if(totalPackage > 0){
            for(int i=0;i<totalPackage;i++){
                // Packet numbers follow the count as two-byte pairs from byte 28, each passed with
                // its bytes swapped, so a count of 2 reads bytes 28–31.
                byte[] noSendPacketBytes = new byte[]{receiveByte[2 * i + 29],receiveByte[2 * i + 28]};
                int num = DataCategoryTransformUtils.byteArrayToInt(noSendPacketBytes);//包号
                LogUtils.e("补包包号wai" + num);
                numPackage.add(num);
            }
        }

        startUploadPictureUdp = new CqStartUploadPictureAgreement();
        // Channel and preset are taken from the fill frame itself, bytes 24 and 25.
        startUploadPictureUdp.chanalCode = receiveByte[24];
        startUploadPictureUdp.yuzhiCode = receiveByte[25];

        int packetCount;

        long fileSize = FileUtils.getFileSize(currentPictureSavePath);//图片总大小
        if(fileSize % uploadPictureByte == 0){
            packetCount = (int) (fileSize/uploadPictureByte);
        }else{
            packetCount=(int) Math.floor(Arith.div(uploadPictureByte,fileSize,2))+1;
        }
        //补包总数量
        LogUtils.e("补包总包数量：" + totalPackage);
        byte[] pictureBytes=null;
        try {
            // The whole picture is read again; if that fails pictureBytes stays null and the
            // listed frames are sent without picture data being filled in here.
            pictureBytes= FileUtils.InputStream2ByteArray(currentPictureSavePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        for(int i = 0; i< packetCount; i++){
            //需要补包的包号才进行发送
            if( ArrayUtils.isContains(numPackage,i+1)){
                // The total is recomputed from the file size with the same formula as the first
                // pass, so fill frames announce the same total.
                byte[] packetTotalBytes = DataCategoryTransformUtils.getByteMessageLen(packetCount);//总包数
                startUploadPictureUdp.packetNo[0] = packetTotalBytes[0];
                startUploadPictureUdp.packetNo[1] = packetTotalBytes[1];
                LogUtils.e("补包包号nei" + (i+1));
                byte[] currentPacketBytes = DataCategoryTransformUtils.getByteMessageLen(i+1);
                startUploadPictureUdp.subpacketNo[0] = currentPacketBytes[1];
                startUploadPictureUdp.subpacketNo[1] = currentPacketBytes[0];

                if(pictureBytes!=null){
                    // fileSize drops by one packet after every index, listed or not, so once it
                    // falls below the packet size the slice is the remaining bytes.
                    if(fileSize < uploadPictureByte){
                        startUploadPictureUdp.pictureData = new byte[(int) fileSize];
                        for(int j = 0; j < fileSize; j++) {
                            startUploadPictureUdp.pictureData[j] = pictureBytes[uploadPictureByte * i + j];
                        }
                    }else{
                        startUploadPictureUdp.pictureData = new byte[uploadPictureByte];
                        for(int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureUdp.pictureData[j] = pictureBytes[uploadPictureByte * i + j];
                        }
                    }

                }
                startUploadPictureUdp.inite();
                byte[] byteRes = startUploadPictureUdp.getUdpBytes();


                try {
                    // Pauses between frames for the configured interval in milliseconds, default
                    // 70.
                    int uploadPictureTimeInterval= (int) SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",70);
                    Thread.sleep(uploadPictureTimeInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                if (udpHelper != null) {
                    udpHelper.sendData(byteRes);
                }
            }

            //剩余大小
            fileSize=fileSize-uploadPictureByte;

        }
        //发送上传完成标记
        CqRequestUploadPictureAgreement requstPictureUpload=new CqRequestUploadPictureAgreement();
        // After the resend the end marker goes out again; its retry counter is not reset here, so
        // these attempts add to those of the first end marker.
        requstPictureUpload.chanalCode=startUploadPictureUdp.chanalCode;
        requstPictureUpload.yuzhiCode=startUploadPictureUdp.yuzhiCode;
        endUploadPicture(requstPictureUpload);


    }

    @Override
    public void mainAcitivtyUploadPicture(NotCompletePicture notCompletePicture) {
        // Keeps the screen awake before the upload request when MainActivity is showing.
        PhoneUtil.isMayCloseScreen=false;
        if(UdpApplication.currentActity instanceof MainActivity){
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                    PhoneUtil.keepSreenOn(UdpApplication.currentActity);
                }
            });
        }
        getPictureRequestUploadImage(notCompletePicture);

    }

    /**
     * 请求发送图片
     * @param notCompletePicture
     */
    public void getPictureRequestUploadImage(NotCompletePicture notCompletePicture) {

        // Same handshake as the String overload, for a picture taken from a NotCompletePicture;
        // the channel and preset also go into the fields.
        String isUplodImageType= (String) SPUtils.get(UdpApplication.getContext(),"UploadImageByType",Constant.DeafaltUploadImageType);
        if(isUplodImageType.equals("0")){
            LogUtils.e("isSend:" + PublicData.isIsSend());

            if (PublicData.isIsSend()) {
                //当前这条数据能够通行
                if (photoTag == 0) {
                    // The flag is claimed before the path is checked; with an empty path no
                    // request is sent, and the 5 s timeout below releases the flag and retries.
                    photoTag=1;
                    //标记占用
                    PublicData.setIsSend(false);
                    String currentPictureSavePath=notCompletePicture.picturePath;
                    if(!TextUtils.isEmpty(currentPictureSavePath)){
                        CqRequestUploadPictureAgreement requstPictureUpload = new CqRequestUploadPictureAgreement();
                        requstPictureUpload.chanalCode = notCompletePicture.channal;
                        requstPictureUpload.yuzhiCode = notCompletePicture.yuzhi;
                        chanalCode = notCompletePicture.channal;
                        yuzhiCode = notCompletePicture.yuzhi;
                        this.currentPictureSavePath= currentPictureSavePath;
                        isTakePicture=true;
                        long fileSize=FileUtils.getFileSize(currentPictureSavePath);//图片总大小

                        int baoShu= 0;//报文数量
                        if(fileSize % uploadPictureByte == 0){
                            baoShu = (int) (fileSize/uploadPictureByte);
                        }else{
                            baoShu=(int) Math.floor(Arith.div(uploadPictureByte,fileSize,2))+1;
                        }
                        byte[] baShuBytes = DataCategoryTransformUtils.getByteMessageLen(baoShu);

                        requstPictureUpload.baoshuHigh = baShuBytes[0];
                        requstPictureUpload.baoshuLaw=baShuBytes[1];
                        requstPictureUpload.inite();

                        byte[] byteRes = requstPictureUpload.getUdpBytes();
                        LogUtils.e("四川I1协议请求上送拍照时间表图片:"+DataCategoryTransformUtils.toHexString(byteRes));
                        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                        if (udpHelper != null) {
                            udpHelper.sendData(byteRes);
                        }
                    }

                    UdpApplication.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(photoTag==1){
                                LogUtils.e(LogInfoString.notReceiveZhanzhanConfirmSendPicture);
                                resetUploadPictureData();

                                NetUtil.getInstance().sendRequstMethod("getPictureRequestUploadImage", new NetUitilInterface() {
                                    @Override
                                    public void requstMethod(int requestTime) {
                                        if(requestTime<6){
                                            getPictureRequestUploadImage(notCompletePicture);
                                        }
                                    }
                                },5);
                            }
                        }
                    },5*1000);
                }
            }
        }else{
            uploadImageByHttp(notCompletePicture.picturePath,
                    notCompletePicture.pictureName,
                    notCompletePicture.channal,notCompletePicture.yuzhi,notCompletePicture.isAlarm);
        }


    }

    /**
     * Packet count and time of the last accepted confirmation, used to drop duplicate
     * confirmations.
     */
    int lastUploadImageTotalPacket=0;
    long lastUploadImageTimeLong=0;
    /**
     * 收到主站确认，10秒内重复的确认不处理，否则开始上传图片
     * @param receiveByte
     */
    public void verifyConfirmUploadPicture(byte[] receiveByte){

        LogUtils.e(LogInfoString.zhuzhanVerificationPassConfirmSendPicture);
        CqRequestUploadPictureAgreement requstPictureUpload=new CqRequestUploadPictureAgreement();
        // Bytes 26–27 hold the packet count, passed in frame order; a confirmation with the same
        // count within 10 s of the last accepted one is ignored.
        byte[] baoshuTempBytes = new byte[] {receiveByte[26],receiveByte[27]};
        int  totalPacket = DataCategoryTransformUtils.byteArrayToInt(baoshuTempBytes);
        if(totalPacket==lastUploadImageTotalPacket
                && System.currentTimeMillis()-lastUploadImageTimeLong<10*1000){
            //不能上传
            LogUtils.e("不能上传重复的图像");
            return;
        }
        lastUploadImageTimeLong=System.currentTimeMillis();
        lastUploadImageTotalPacket=totalPacket;

        // Channel and preset come from bytes 24 and 25 of the confirmation, not from the request
        // that was sent.
        requstPictureUpload.chanalCode =receiveByte[24];
        requstPictureUpload.yuzhiCode=receiveByte[25];
        startUploadPicture(requstPictureUpload);
    }

    public void startUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload){
        try {
            // Only a pending request (photoTag 1) may start sending; confirmations in any other
            // state are ignored.
            if(photoTag!=1){
                LogUtils.e("startUploadPicture-photoTag:"+photoTag);
                return;
            }
            photoTag=2;
            //开始每包进行发送

            if(TextUtils.isEmpty(currentPictureSavePath)){
                return;
            }

            LogUtils.e("uploadPicturePaht:" + currentPictureSavePath);
            long fileSize=FileUtils.getFileSize(currentPictureSavePath);//图片总大小
            int packetCount;

            // The count is computed with the same formula as the request, so it matches the total
            // that was announced.
            if(fileSize % uploadPictureByte == 0){
                packetCount = (int) (fileSize/uploadPictureByte);
            }else{
                packetCount=(int) Math.floor(Arith.div(uploadPictureByte,fileSize,2))+1;
            }

            LogUtils.e("总包数量："+packetCount);
            byte[] pictureBytes = null;
            try {
                pictureBytes= FileUtils.InputStream2ByteArray(currentPictureSavePath);
            } catch (IOException e) {
                e.printStackTrace();
                // If the file cannot be read, the flags are released and the screen-on flag is
                // cleared.
                resetUploadPictureData(true);
                return;
            }
            List<CqStartUploadPictureAgreement> sendList = new ArrayList<CqStartUploadPictureAgreement>();
            for (int i = 0; i< packetCount; i++){
                CqStartUploadPictureAgreement startUploadPictureUdp = new CqStartUploadPictureAgreement();
                sendList.add(startUploadPictureUdp);
                startUploadPictureUdp.chanalCode = requstPictureUpload.chanalCode;
                startUploadPictureUdp.yuzhiCode = requstPictureUpload.yuzhiCode;


                // Every frame carries the total count in getByteMessageLen's order and its own
                // 1-based number with the two bytes swapped.
                byte[] packetTotalBytes = DataCategoryTransformUtils.getByteMessageLen(packetCount);//总包数
                startUploadPictureUdp.packetNo[0] = packetTotalBytes[0];
                startUploadPictureUdp.packetNo[1] = packetTotalBytes[1];

                byte[] currentPacketBytes = DataCategoryTransformUtils.getByteMessageLen(i + 1);
                startUploadPictureUdp.subpacketNo[0] = currentPacketBytes[1];
                startUploadPictureUdp.subpacketNo[1] = currentPacketBytes[0];
                if (pictureBytes != null) {
                    // Full packets take uploadPictureByte bytes; once fewer remain the slice is
                    // the remainder and fileSize drops to 0. A 3072-byte file at 1024 per packet
                    // goes out as three full slices from offsets 0, 1024 and 2048.
                    if (fileSize < uploadPictureByte) {
                        startUploadPictureUdp.pictureData = new byte[(int) fileSize];
                        for (int j = 0; j < fileSize; j++) {
                            startUploadPictureUdp.pictureData[j] = pictureBytes[uploadPictureByte * i + j];
                        }
                        fileSize=fileSize-fileSize;
                    } else {
                        startUploadPictureUdp.pictureData = new byte[uploadPictureByte];
                        for (int j = 0; j < uploadPictureByte; j++) {
                            startUploadPictureUdp.pictureData[j] = pictureBytes[uploadPictureByte * i + j];
                        }

                        fileSize = fileSize - uploadPictureByte;
                    }
                    startUploadPictureUdp.inite();
                    byte[] byteRes = startUploadPictureUdp.getUdpBytes();


                    try {
                        // The pause runs on the calling thread, so a picture of n packets blocks
                        // that thread for about n times the interval.
                        int uploadPictureTimeInterval= (int) SPUtils.get(UdpApplication.getContext(),"TimeIntervalforUploadingPictures",70);
                        Thread.sleep(uploadPictureTimeInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
                    if (udpHelper != null) {
                        udpHelper.sendData(byteRes);
                    }

                }

            }
            sendList.clear();
            //发送上传完成标记
            endUploadPictureTag=0;
            // The end-marker retry counter is reset just before the first end marker of this
            // upload.
            endUploadPicture(requstPictureUpload);

        }catch (Exception e){
            // Any failure while sending releases the flags and clears the screen-on flag.
            resetUploadPictureData(true);
            e.printStackTrace();
        }


    }
    /**
     * Number of end markers sent for the current picture; more than 10 ends the upload.
     */
    private Integer endUploadPictureTag = 0;
    /**
     * 发送上传图片结束标记，超时未确认则重发
     */
    public void endUploadPicture(CqRequestUploadPictureAgreement requstPictureUpload){
        // A reset in the meantime (photoTag 0) stops the end-marker loop.
        if(photoTag==0){
            //不再上传图片
            LogUtils.e("endUploadPicture-photoTag:"+photoTag);
            return;
        }
        photoTag=3;
        endUploadPictureTag=endUploadPictureTag+1;

        //重发超过10次则放弃
        if(endUploadPictureTag > 10){
            // After ten end markers without an answer the upload is abandoned and the flags
            // released; the picture file is kept.
            resetUploadPictureData(true);
            endUploadPictureTag = 0;
            return;
        }

        // Waits 5 s before the first end marker and 10 s before each repeat, blocking the calling
        // thread.
        if(endUploadPictureTag>1){
            //10s
            try {
                Thread.sleep(10*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            try {
                Thread.sleep(5*1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        CqUploadPictureEndAgreement endUploadPicture=new CqUploadPictureEndAgreement();
        endUploadPicture.channelNum=requstPictureUpload.chanalCode;
        endUploadPicture.presettingNo=requstPictureUpload.yuzhiCode;
        endUploadPicture.inite();
        byte[] byteRes = endUploadPicture.getUdpBytes();
        LogUtils.e(LogInfoString.sendUploadPictureEndTag);
        ConnectHelper udpHelper = ConnectFactory.getConnectHelper(12);
        if (udpHelper != null) {
            udpHelper.sendData(byteRes);
        }

        // If photoTag is still 3 after 10 s, neither a zero fill answer (which resets it to 0) nor
        // a fill list (which sets 4) has arrived, so the marker is sent again while NetUtil
        // reports fewer than 11 attempts.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(photoTag==3){
                    LogUtils.e(LogInfoString.zhuzhanNotReceiveEndPictureUploadTag);
                    NetUtil.getInstance().sendRequstMethod("endUploadPicture", new NetUitilInterface() {
                        @Override
                        public void requstMethod(int requestTime) {
                            LogUtils.e("requestTime:" + requestTime);
                            if(requestTime < 10 + 1){
                                endUploadPicture(requstPictureUpload);
                            }

                        }
                    },10);
                }
            }
        },10*1000);
    }

    /**
     * 进行手动拍照的开启相机
     *
     * @param receiveByte
     * @param mainActivity
     */
    private void verifyTakePhoneData(byte[] receiveByte, MainActivity mainActivity) {

        // The whole manual-photo frame is passed to MainActivity, which opens the camera.
        mainActivity.startOpenCamreaTakephoto(receiveByte);
    }

    /**
     * 恢复标记
     */
    public void resetUploadPictureData(){
        //重置标记，
        LogUtils.e("resetUploadPictureData");
        // Releases the shared send flag and returns the picture handshake to idle.
        PublicData.setIsSend(true);
        photoTag=0;
    }


    public void resetUploadVideoData(){
        //重置标记，
        LogUtils.e("resetUploadVideoData");
        // Releases the send flag, which picture and video uploads share, and marks the video
        // upload idle.
        PublicData.setIsSend(true);
        videoTag=0;
    }

    /**
     * Same as resetUploadPictureData, and also clears the keep-screen-on flag when asked.
     */
    public void resetUploadPictureData(boolean isClearScreen) {
        //重置标记，
        LogUtils.e("resetUploadPictureData");
        PublicData.setIsSend(true);
        photoTag = 0;
        isCleerScreen(isClearScreen);
    }

    public void resetUploadVideoData(boolean isClearScreen) {
        //重置标记，
        LogUtils.e("resetUploadVideoData");
        PublicData.setIsSend(true);
        videoTag = 0;
        isCleerScreen(isClearScreen);
    }


    public void isCleerScreen(boolean isClearScreen) {
        if (isClearScreen) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.clearSreenOn(UdpApplication.currentActity);
                }
            });
        }
    }

    //校验和取反后与倒数第二个字节比较
    private static boolean verifyCheckCode(byte[] udpBytes) {
        // Sums bytes 1 through length-3 as a wrapping byte, complements it and compares it with
        // the second-to-last byte. Example: for the bytes x, 1, 2, c, y the sum is 3 and its
        // complement -4 (0xFC), so c must be -4.
        byte udpByte=udpBytes[udpBytes.length-2];

        byte verifyByte = 0;

        for(int i=0;i<udpBytes.length-3;i++){
            verifyByte=(byte)(verifyByte+udpBytes[i+1]);
        }

        verifyByte = (byte) ~verifyByte;

        if(udpByte==verifyByte){
            return true;
        }
        return false;
    }

    @Override
    public void transfanSimCardByXieYi() {
        // The base class handles the switch first; then the protocol and connection type follow
        // the SIM that now carries data.
        super.transfanSimCardByXieYi();
        LogUtils.e("默认的defaultDataSlotId:"+ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext()));
        // Slot 0 switches to TCP and the tianjin agreement, copying the stored real address and
        // port into ConnectIP and ConnectPORT, but only when that agreement is the default.
        if(ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext())==0){
            //切换到了内网卡
            if(AgreementFactory.DefaultAgreementType == AgreementFactory.tianJinAgreement){
                ConnectFactory.setConnectType("tcp");
                AgreementFactory.setAgreementType(AgreementFactory.tianJinAgreement);
                String realIp = (String) SPUtils.get(UdpApplication.getContext(),"RealConnectIp","203.0.113.10");
                int realPort = (int) SPUtils.get(UdpApplication.getContext(), "RealConnectPort", 1000);
                SPUtils.put(UdpApplication.getContext(), "ConnectIP", realIp);
                SPUtils.put(UdpApplication.getContext(),"ConnectPORT", realPort);
                fileLog("切换内网:IP:" + realIp + ",端口号：" + realPort);
            }
        }else if(ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext())==1){
            ConnectFactory.setConnectType("udp");
            AgreementFactory.setAgreementType(AgreementFactory.shangraoI1Agreement);
            //恢复外网的IP和port
            String transfanIp = (String) SPUtils.get(UdpApplication.getContext(),"TransfanIp","203.0.113.20");
            int transfanPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
            SPUtils.put(UdpApplication.getContext(),"ConnectIP", transfanIp);
            SPUtils.put(UdpApplication.getContext(),"ConnectPORT", transfanPort);
            fileLog("切换外网:IP:203.0.113.20,端口号：18080");
        }
    }

    @Override
    public void upLoadPictureToKaien(String orderCode, File file, String photoTime, String onlineCode, byte yuZhi, int duiJiDeguno, byte photoLocation, String photoPath, SendLogCallBack sendLogCallBack) {
        //上传时恢复可以拍照的标记
        isTakePicture=true;
        LogUtils.e("可以进行拍照");
        super.upLoadPictureToKaien(orderCode, file, photoTime, onlineCode, yuZhi, duiJiDeguno, photoLocation, photoPath, sendLogCallBack);
    }


    /**
     * Network mode values; NetModel starts at 4G and is public and static, so other code can
     * change it.
     */
    public static final int Model4G = 2;
    public static final int Model3G = 1;
    public static final int WifiModel = 0;
    public static int NetModel = Model4G;

    /**
     * Start time of the last recording started by RequestTakeVideo, used for the two-minute guard.
     */
    private long lastVideoTime=0;
    private byte chanalCode;
    private byte yuzhiCode;
    private byte videoChanalCode;
    private byte videoYuzhiCode;
    private int takeVideoTime=0;
    private String currentPictureSavePath="";

    public byte currentChannal;
    public byte currentYuzhi;

    /**
     * Bytes of picture data per packet; the UploadImageAndVideoPackageLength command changes it at
     * run time.
     */
    public int uploadPictureByte=1024;

    public int uploadVideoByte=1024;

    /**
     * Picture handshake state: 0 idle, 1 request sent, 2 sending packets, 3 end marker sent, 4
     * resending fill packets.
     */
    public int photoTag=0;
    public int videoTag=0;
    /**
     * False while a manual photo is in progress, so further manual requests are acknowledged
     * without opening the camera.
     */
    public boolean isTakePicture=true;
    public boolean isTakeVideo=true;

    private void uploadImageByHttp(final String filePath, String time, final byte channelNum, final byte yuzhiwei, final byte alarmType) {
        // A static flag in ShangRaoI12015AgreementInfoVerifyUtil lets only one HTTP upload run at
        // a time across both classes; a call made while one runs is dropped, not queued.
        if(ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage){
            //正在通过http上传图片，不进行上传操作
            LogUtils.e("正在通过http上传图片，请稍后....");
            return;
        }
        ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage=true;
        LogUtils.e("dual通过Http协议传输图片");
        // The device ID set through terminalCodeQueryAndSet is sent with the upload; a fixed
        // default is used when none was set.
        String onLineCode= (String) SPUtils.get(UdpApplication.getContext(),"ONLINE_ID","11M200305PVHN0000");
        File file=new File(filePath);
        LogUtils.e("yuzhi = " + yuzhiwei + ", fileName = " + filePath);
        upLoadPictureToKaien("",file,filePath,onLineCode,channelNum,yuzhiwei,alarmType,time, new SendLogCallBack() {
            @Override
            public void getResult(boolean isSuccess) {
                // The callback clears the busy flag first so the next upload can start; on success
                // the file and its record are deleted, and in both cases the screen may turn off
                // again.
                ShangRaoI12015AgreementInfoVerifyUtil.IsUploadingImage=false;
                MainActivity mainActivity = UdpApplication.currentActity instanceof MainActivity ? (MainActivity) UdpApplication.currentActity : null;
                if(isSuccess){
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("http上传图片成功");
                    deleteDualPlatComplePicture(filePath);

                    if(mainActivity != null){
                        mainActivity.showLogView("通道" + channelNum + "的图片上传成功");
                    }
                }else{
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("http上传图片失败");
                }

                PhoneUtil.closeScreenclearSreenOn();

            }
        });


    }

}
