package com.syraria.dataModel;

import android.content.Context;

import com.ab.util.AbFileUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.dataModel.dao.OperateWeiQiXiangDao;
import com.syraria.dataModel.dao.WeiQiXiangDao;
import com.syraria.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Sensor history and the settings copy in kyendata.db, through the DAOs the handlers use. */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {

    @Test
    public void readingStoredUnsentListedMarkedSentAndPruned() {
        OperateWeiQiXiangDao dao = new OperateWeiQiXiangDao(new WeiQiXiangDao(RuntimeEnvironment.getApplication()));
        DbWeiQiXiang reading = new DbWeiQiXiang();
        reading.setWindSpeed("3.5");
        assertTrue(dao.saveData(reading));
        List<DbWeiQiXiang> unsent = dao.queryDataBySendStatus(CommonEntity.NoSend + "");
        assertEquals(1, unsent.size());
        DbWeiQiXiang row = unsent.get(0);
        assertEquals("3.5", row.getWindSpeed());
        row.setSendStatus(CommonEntity.SendSuccess);
        row.setCollectTime("2000-01-01 00:00:00"); // older than the 90 days kept
        dao.updateData(row);
        assertEquals(0, dao.queryDataCountBySendStatus(CommonEntity.NoSend + ""));
        assertTrue(dao.saveData(new DbWeiQiXiang()));
        assertEquals(1, dao.queryDataCount());
        assertNotEquals(row.get_id(), dao.queryLastInfo().get_id());
    }

    @Test
    public void settingMirroredIntoBaseInfoAndReadBackWhenPreferencesAreLost() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "HeartBeatTimeLength", 45);
        assertEquals("45", BaseAgreementInfoVerify.getOperateBaseInfoDao().getString("HeartBeatTimeLength", ""));
        context.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(45, SPUtils.get(context, "HeartBeatTimeLength", 30));
    }

    @Test
    public void appStartBuildsTheSettingsDaoOnKyendataDb() {
        // UdpApplication.onCreate ran initBaseDbData; its DAO opens the file in this run's download dir
        assertEquals(0, BaseAgreementInfoVerify.operateBaseInfoDao.queryDataCount());
        assertTrue(new File(AbFileUtil.getDbDownloadDir(RuntimeEnvironment.getApplication()), "kyendata.db").exists());
    }
}
