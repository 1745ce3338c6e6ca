package com.syraria;

import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.global.AllType;
import com.syraria.util.SPUtils;

import org.junit.Test;

/** Dual platform (type 12 links): beside the main protocol the device keeps a link to the company platform. */
public class DualPlatformI12015AgreementVerifyUtilTest extends CqI1PlatformTest {
    @Override
    protected int agreementType() {
        return AgreementFactory.shangraoI1Agreement;
    }

    /** The company platform's settings, as a user enters them. */
    private Platform company() throws Exception {
        Platform company = new Platform();
        SPUtils.put(app, AllType.connectDualPlatforms.getType(), "true");
        SPUtils.put(app, "CompanyConnectIpKey", "127.0.0.1");
        SPUtils.put(app, "CompanyConnectPortKey", company.tcpPort());
        ConnectFactory.setDualConnectType(ConnectFactory.TCP_CONNECT);
        return company;
    }

    @Test
    public void bothPlatformsGetTheirHeartbeat() throws Exception {
        Platform company = company();
        try {
            start();
            assertCrc(platform.await(0xC1));
            assertCrc(company.await(0xC1));
        } finally {
            company.close();
        }
    }

    @Test
    public void companyOrdersAreAnsweredOnTheCompanyLink() throws Exception {
        Platform company = company();
        try {
            start();
            company.await(0xC1);
            company.send(frame(0x05, 0xA3, 0, 1, 1));
            assertCrc(company.await(0xA3));
            company.send(frame(0x07, 0xBC, 0, 1, 1, 0, 10));
            assertCrc(company.await(0xBC));
        } finally {
            company.close();
        }
    }
}
