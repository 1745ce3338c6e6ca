package com.syraria;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.global.UdpApplication;
import com.syraria.shangraoAgreement.CqSWJInfoQueryAgreement;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.SPUtils;

public class ShangRaoI12015AgreementInfoVerifyUtil extends BaseAgreementInfoVerify {


    /**
     * UDP查询、设置设备IP和端口号，0:查询 1:设置
     * @param ipPort 设置时保存的主站ip
     * @param portPort 设置时保存的主站端口号
     * @param operationType 0:查询 1:设置
     */
    public void editAndQueryIpPort(String ipPort, int portPort, byte operationType) {
        CqSWJInfoQueryAgreement agreement;
        // Only 0 and 1 are handled; any other operationType sends nothing.
        if (operationType == 0 ) {//查询
            agreement = new CqSWJInfoQueryAgreement();
            String ip = ConnectHelper. getCurrentConnectIp();
            int port =ConnectHelper. getCurrentConnectPort();
            agreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
            // Query encodes the port with getSmallByteMessageLen while the set branch uses
            // getByteMessageLen; keep each converter paired with its requestSetFlag.
            agreement.port = DataCategoryTransformUtils.getSmallByteMessageLen(port);
            agreement.requestSetFlag = 0;
            agreement.inite();
            LogUtils.e("查询设备IP发送数据："+ DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
        } else if (operationType==1){ //设置

            agreement = new CqSWJInfoQueryAgreement();
            // The set packet carries the current connection's IP and port, not ipPort or portPort;
            // those are only saved locally below.
            String ip = ConnectHelper. getCurrentConnectIp();
            int port =ConnectHelper. getCurrentConnectPort();
            agreement.iPAddress = DataCategoryTransformUtils.ipv4Address2BinaryArray(ip);
            agreement.port = DataCategoryTransformUtils.getByteMessageLen(port);
            agreement.requestSetFlag = 1;
            agreement.inite();
            LogUtils.e("设置设备IP发送数据："+ DataCategoryTransformUtils.toHexString(agreement.getUdpBytes()));
            ConnectFactory.getConnectHelper().sendData(agreement.getUdpBytes());
            // Runs after the packet is sent, and this path always asks for a restart.
            editZhuzhanIpAndPortnumber(ipPort,portPort,true) ;
        }

    }
    /**
     * 保存主站ip和端口号，可选择重启应用
     * @param string 主站ip
     * @param intZhuzhanPort 主站端口号
     * @param isRestart 是否重启应用
     */
    @Override
    public void editZhuzhanIpAndPortnumber(String string, int intZhuzhanPort,boolean isRestart) {
        // Throws NullPointerException on a null ip before anything is saved or restarted.
        string.length();
        LogUtils.e("修改的ip为："+string+",修改的端口号为："+intZhuzhanPort);
        SPUtils.put(UdpApplication.getContext(), "ConnectIP", string);
        SPUtils.put(UdpApplication.getContext(), "ConnectPORT", intZhuzhanPort);
        if (isRestart){
            PhoneUtil.restartApp(UdpApplication.currentActity,5000L);
        }
    }



}
