/*
 * Builds the app's settings dialogs and a set of small UI helpers on top of the context, handler
 * and main-thread id that UdpApplication holds. Most show* methods inflate a layout and pre-fill
 * its fields from SPUtils or SharePressSaveObject, choosing values by AgreementFactory's current
 * agreement type. Their button listeners check the input, write it back under the same keys and
 * then close the view through AbDialogUtil. The time-table dialog reads its saved rows through
 * queryTimeTable and saves through setThreeTimeTable, which stores both the three-row settings and
 * an expanded list of shot times. The static selPosition is written by the APN spinner's listener
 * and read by the APN save button; the remaining methods are resource, unit, threading, throttling
 * and touch helpers.
 */
package com.syraria.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.BaseAgreementInfoVerify;
import com.syraria.HNI1XieYi;
import com.syraria.Interface.GetNetIpCallback;
import com.syraria.MainActivity;
import com.syraria.R;
import com.syraria.abUtil.AbDialogUtil;
import com.syraria.agreementService.AgreementFactory;
import com.syraria.agreementService.ConnectFactory;
import com.syraria.agreementService.ConnectHelper;
import com.syraria.cangzhouI1Agreement.HNTakePictureTimeExcelSet;
import com.syraria.cangzhouI1Agreement.HNTakePictureTimeExcelSetForHand;
import com.syraria.gansuIAgreement.TakePictureTimeExcelSetAgreement;
import com.syraria.global.AllType;
import com.syraria.global.AppConfiguer;
import com.syraria.global.PlatformImageTransmissionAddress;
import com.syraria.global.UdpApplication;
import com.syraria.hunanI1Agreement.HNOnvifTakePictureTimeExcelSet;
import com.syraria.model.PictureTakeParameterSet;
import com.syraria.model.TakePictureTimeExcelSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every member is static. Between openings the dialogs carry nothing over except the persisted
 * keys and selPosition.
 */
public class UIUtils {
	public static Context getContext() {
		return UdpApplication.getContext();
	}

	public static Handler getHandler() {
		return UdpApplication.getHandler();
	}

	/**
	 * isRunOnUIThread compares this with android.os.Process.myTid(), so the stored value has to be
	 * the kernel thread id of the main thread and not a java.lang.Thread id.
	 */
	public static int getMainThreadId() {
		return UdpApplication.getMainThreadId();
	}

	/**
	 * 显示时间表对话框
	 */
	public static void showTimeTableDialog(MainActivity activity) {
		// The layout is inflated with no parent, so AbDialogUtil.showDialog decides how it is
		// finally attached and sized.
		View view = activity.getLayoutInflater().inflate(R.layout.timetable_dialog, null);
		// The channel field is read only by the cangzhou/ningxia branch of the confirm listener;
		// the other branches ignore it.
		final EditText channalEt = (EditText) view.findViewById(R.id.chanal_et);

		final EditText firstEt = (EditText) view.findViewById(R.id.first_et);
		final EditText secondEt = (EditText) view.findViewById(R.id.second_et);
		final EditText thirdEt = (EditText) view.findViewById(R.id.third_et);
		final EditText fourEt = (EditText) view.findViewById(R.id.four_et);
		final EditText five_et = (EditText) view.findViewById(R.id.five_et);
		final EditText six_et = (EditText) view.findViewById(R.id.six_et);

		Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		Button cancleBtn = (Button) view.findViewById(R.id.cancel_btn);
		// queryTimeTable pre-fills the six fields and also returns the agreement type. The type is
		// captured once, when the dialog opens, so the confirm listener branches on the type that
		// was current at opening, not at click time.
		final int agreementType = queryTimeTable(firstEt, secondEt, thirdEt, fourEt, five_et, six_et);

		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One try block covers every branch. An empty or non-numeric field, or a channel
				// code outside the byte range, throws NumberFormatException; that shows the
				// parameter message and leaves the dialog open with nothing sent.
				try {
				String chanalCode = channalEt.getText().toString().trim();
				String firstStr = firstEt.getText().toString().trim();
				String secondStr = secondEt.getText().toString().trim();
				String thirdStr = thirdEt.getText().toString().trim();
				String fourStr = fourEt.getText().toString().trim();
				String fiveStr = five_et.getText().toString().trim();
				String sixStr = six_et.getText().toString().trim();
				if (agreementType == AgreementFactory.cangzhouI1Agreement || agreementType == AgreementFactory.ningxiaI1Agreement) {
					HNTakePictureTimeExcelSetForHand handSetAgreement = new HNTakePictureTimeExcelSetForHand();
					// Each row is {first value, second value, 0x01}. Casting to byte keeps the low
					// 8 bits, so an input of 200 is stored as -56 while the bit pattern that
					// reaches the packet is unchanged.
					handSetAgreement.groupData[0][0] = (byte) Integer.parseInt(firstStr);
					handSetAgreement.groupData[0][1] = (byte) Integer.parseInt(secondStr);
					handSetAgreement.groupData[0][2] = 0x01;
					handSetAgreement.groupData[1][0] = (byte) Integer.parseInt(thirdStr);
					handSetAgreement.groupData[1][1] = (byte) Integer.parseInt(fourStr);
					handSetAgreement.groupData[1][2] = 0x01;
					handSetAgreement.groupData[2][0] = (byte) Integer.parseInt(fiveStr);
					handSetAgreement.groupData[2][1] = (byte) Integer.parseInt(sixStr);
					handSetAgreement.groupData[2][2] = 0x01;
					// Byte.parseByte accepts only -128..127, so a channel of "128" throws and
					// lands in the catch below.
					handSetAgreement.ChanalCode = Byte.parseByte(chanalCode);
					// inite() is called after all the fields are filled and before getUdpBytes().
					// The resulting packet is logged as hex and then passed to verifyData.
					handSetAgreement.inite();
					byte[] udpBytes = handSetAgreement.getUdpBytes();
					LogUtils.e("udpBytes:" + DataCategoryTransformUtils.toHexString(udpBytes));
					AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(udpBytes);
				} else if (agreementType == AgreementFactory.nanJingI1Agreement || agreementType == AgreementFactory.chengduI1Agreement || agreementType == AgreementFactory.nanJingI1AgreementforYunTaiAgreement) {

					// setThreeTimeTable parses the six strings itself, so a bad value throws
					// NumberFormatException out of it and is caught here.
					setThreeTimeTable(firstStr,secondStr,thirdStr,fourStr,fiveStr,sixStr);
				}else if (agreementType == AgreementFactory.hnI1Agreement) {
					
					// For this type HNI1XieYi receives the raw strings. This branch shows a
					// success message and removes the dialog before it falls through to the shared
					// success step below.
					HNI1XieYi.getInstance().setTimeTable(firstStr,secondStr,thirdStr,fourStr,fiveStr,sixStr);
					Toast.makeText(UdpApplication.getContext(), "设置成功", Toast.LENGTH_LONG).show();
					AbDialogUtil.removeDialog(view);
				} else {
					// Agreement types without a branch get a failure message. The return leaves
					// the dialog open and skips the shared success step.
					Toast.makeText(UdpApplication.getContext(), "设置失败", Toast.LENGTH_LONG).show();
					return;
				}
				} catch (NumberFormatException e) {
					Toast.makeText(UdpApplication.getContext(), "参数设置不正确", Toast.LENGTH_LONG).show();
					return;
				}
				// This runs for the agreement types that have a branch above.
				Toast.makeText(UdpApplication.getContext(), "设置成功", Toast.LENGTH_LONG).show();

				AbDialogUtil.removeDialog(view);
			}
		});

		cancleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; nothing is parsed or saved.
				AbDialogUtil.removeDialog(view);
			}
		});

		// The dialog is shown only after both listeners are attached, so no click can arrive
		// before they exist.
		AbDialogUtil.showDialog(view);
	}

	/**
	 * 获取时间表
	 * 
	 * @param one_et
	 * @param two_et
	 * @param three_et
	 * @param four_et
	 * @param five_et
	 * @param six_et
	 */
	private static int queryTimeTable(EditText one_et,EditText two_et, EditText three_et,EditText four_et, EditText five_et,EditText six_et) {

		// Each branch reads a saved object for its agreement type and fills the six fields from
		// it. Fields are filled only when the object exists and has exactly three rows. Types with
		// no branch fill nothing but still return their type.
		int agreementType = AgreementFactory.getCurrentAgreementType();
		if (agreementType == AgreementFactory.cangzhouI1Agreement) {
			// The cangzhou, ningxia and hn branches all read the key TakePictureTimeExcelSaveKey1
			// and cast the result to their own class.
			HNTakePictureTimeExcelSet hnTakePictureTimeExcelSetAgreement = (HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
			// Only a three-row table fits the six fields. Columns 0 and 1 of rows 0..2 are shown
			// as pairs, and column 2 is not displayed.
			if(hnTakePictureTimeExcelSetAgreement !=null && hnTakePictureTimeExcelSetAgreement.groupNum ==0x03) {
				byte hour1 = hnTakePictureTimeExcelSetAgreement.groupData[0][0];
				byte minut1 = hnTakePictureTimeExcelSetAgreement.groupData[0][1];
				byte hour2 = hnTakePictureTimeExcelSetAgreement.groupData[1][0];
				byte minut2 = hnTakePictureTimeExcelSetAgreement.groupData[1][1];

				byte hour3 = hnTakePictureTimeExcelSetAgreement.groupData[2][0];
				byte minut3 = hnTakePictureTimeExcelSetAgreement.groupData[2][1];
				one_et.setText("" + DataCategoryTransformUtils.byteToInt(hour1));
				two_et.setText("" + DataCategoryTransformUtils.byteToInt(minut1));
				three_et.setText("" + DataCategoryTransformUtils.byteToInt(hour2));
				four_et.setText("" + DataCategoryTransformUtils.byteToInt(minut2));
				five_et.setText("" + DataCategoryTransformUtils.byteToInt(hour3));
				six_et.setText("" + DataCategoryTransformUtils.byteToInt(minut3));
			}
			
		} else if (agreementType == AgreementFactory.nanJingI1Agreement || agreementType == AgreementFactory.chengduI1Agreement || agreementType == AgreementFactory.nanJingI1AgreementforYunTaiAgreement) {
			// setThreeTimeTable writes this nanjing class under
			// CqPhotoMoNiTimetableSetAgreementKey1. For the nanjing and chengdu types, reopening
			// the dialog after a save therefore shows the same six values that were entered.
			com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement takePictureTimeSet = (com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoMoNiTimetableSetAgreementKey1");
			if(takePictureTimeSet !=null && takePictureTimeSet.groupNum ==0x03) {
				byte hour1 = takePictureTimeSet.groupData[0][0];
				byte minut1 = takePictureTimeSet.groupData[0][1];
				byte hour2 = takePictureTimeSet.groupData[1][0];
				byte minut2 = takePictureTimeSet.groupData[1][1];

				byte hour3 = takePictureTimeSet.groupData[2][0];
				byte minut3 = takePictureTimeSet.groupData[2][1];
				one_et.setText("" + DataCategoryTransformUtils.byteToInt(hour1));
				two_et.setText("" + DataCategoryTransformUtils.byteToInt(minut1));
				three_et.setText("" + DataCategoryTransformUtils.byteToInt(hour2));
				four_et.setText("" + DataCategoryTransformUtils.byteToInt(minut2));
				five_et.setText("" + DataCategoryTransformUtils.byteToInt(hour3));
				six_et.setText("" + DataCategoryTransformUtils.byteToInt(minut3));
			}
		} else if (agreementType == AgreementFactory.ningxiaI1Agreement) {
			com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSet hntakePictureTimeExcelSet = (com.syraria.ningxiaI1Agreement.HNTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
			if(hntakePictureTimeExcelSet!=null && hntakePictureTimeExcelSet.groupNum == 0x03) {
				byte hour1 = hntakePictureTimeExcelSet.groupData[0][0];
				byte minut1 = hntakePictureTimeExcelSet.groupData[0][1];
				byte hour2 = hntakePictureTimeExcelSet.groupData[1][0];
				byte minut2 = hntakePictureTimeExcelSet.groupData[1][1];

				byte hour3 = hntakePictureTimeExcelSet.groupData[2][0];
				byte minut3 = hntakePictureTimeExcelSet.groupData[2][1];
				one_et.setText("" + DataCategoryTransformUtils.byteToInt(hour1));
				two_et.setText("" + DataCategoryTransformUtils.byteToInt(minut1));
				three_et.setText("" + DataCategoryTransformUtils.byteToInt(hour2));
				four_et.setText("" + DataCategoryTransformUtils.byteToInt(minut2));
				five_et.setText("" + DataCategoryTransformUtils.byteToInt(hour3));
				six_et.setText("" + DataCategoryTransformUtils.byteToInt(minut3));
			}
		}  else if (agreementType == AgreementFactory.gansuI1Agreement) {
			Object savedTimeTable = SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "CqPhotoMoNiTimetableSetAgreementKey1");
			// The gansu type reads the same key that setThreeTimeTable fills with the nanjing
			// class. The instanceof test turns an object of the other class into null, which
			// leaves the fields empty instead of throwing ClassCastException.
			TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = savedTimeTable instanceof TakePictureTimeExcelSetAgreement ? (TakePictureTimeExcelSetAgreement) savedTimeTable : null;
			if(takePictureTimeExcelSetAgreement!=null && takePictureTimeExcelSetAgreement.groupNum == 0x03) {
				byte hour1 = takePictureTimeExcelSetAgreement.groupData[0][0];
				byte minut1 = takePictureTimeExcelSetAgreement.groupData[0][1];
				byte hour2 = takePictureTimeExcelSetAgreement.groupData[1][0];
				byte minut2 = takePictureTimeExcelSetAgreement.groupData[1][1];

				byte hour3 = takePictureTimeExcelSetAgreement.groupData[2][0];
				byte minut3 = takePictureTimeExcelSetAgreement.groupData[2][1];
				one_et.setText("" + DataCategoryTransformUtils.byteToInt(hour1));
				two_et.setText("" + DataCategoryTransformUtils.byteToInt(minut1));
				three_et.setText("" + DataCategoryTransformUtils.byteToInt(hour2));
				four_et.setText("" + DataCategoryTransformUtils.byteToInt(minut2));
				five_et.setText("" + DataCategoryTransformUtils.byteToInt(hour3));
				six_et.setText("" + DataCategoryTransformUtils.byteToInt(minut3));
			}
		}else if (agreementType == AgreementFactory.hnI1Agreement) {
			HNOnvifTakePictureTimeExcelSet hnOnvifTakePictureTimeExcelSet = (HNOnvifTakePictureTimeExcelSet) SharePressSaveObject.getObjectFromShare(UdpApplication.getContext(), "TakePictureTimeExcelSaveKey1");
			if(hnOnvifTakePictureTimeExcelSet!=null && hnOnvifTakePictureTimeExcelSet.groupNum == 0x03) {
				byte hour1 = hnOnvifTakePictureTimeExcelSet.groupData[0][0];
				byte minut1 = hnOnvifTakePictureTimeExcelSet.groupData[0][1];
				byte hour2 = hnOnvifTakePictureTimeExcelSet.groupData[1][0];
				byte minut2 = hnOnvifTakePictureTimeExcelSet.groupData[1][1];

				byte hour3 = hnOnvifTakePictureTimeExcelSet.groupData[2][0];
				byte minut3 = hnOnvifTakePictureTimeExcelSet.groupData[2][1];
				one_et.setText("" + DataCategoryTransformUtils.byteToInt(hour1));
				two_et.setText("" + DataCategoryTransformUtils.byteToInt(minut1));
				three_et.setText("" + DataCategoryTransformUtils.byteToInt(hour2));
				four_et.setText("" + DataCategoryTransformUtils.byteToInt(minut2));
				five_et.setText("" + DataCategoryTransformUtils.byteToInt(hour3));
				six_et.setText("" + DataCategoryTransformUtils.byteToInt(minut3));
			}
		}
		// The caller keeps this value to pick the save branch when confirm is pressed.
		return agreementType;
	}
	
	

	/**
	 * 显示图片 参数设置 对话框
	 */
	public static void showPictureParameterDialog(MainActivity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.pictureparameter_dialog, null);
		final EditText light_et = (EditText) view.findViewById(R.id.light_et);
		final EditText duibidu_et = (EditText) view.findViewById(R.id.duibidu_et);
		final EditText baohedu_et = (EditText) view.findViewById(R.id.baohedu_et);
		Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
		Button cancleBtn = (Button) view.findViewById(R.id.cancel_btn);

		// The dialog reads key PCHANNAL_1 through the given activity, and the confirm listener
		// writes the same key through UdpApplication.currentActity.
		Object objectFromShare = SharePressSaveObject.getObjectFromShare(activity, "PCHANNAL_1");

		if (objectFromShare != null) {
			// The cast is unchecked, so it expects whatever is stored under PCHANNAL_1 to be a
			// PictureTakeParameterSet.
			PictureTakeParameterSet pictureTakeParameterSet = (PictureTakeParameterSet) objectFromShare;
			// The fields are pre-filled only when the saved contrast is above 5. For example, a
			// saved contrast of 5 leaves all three fields as the layout defines them.
			if (pictureTakeParameterSet.getDuibiDu() > 5) {
				LogUtils.e("亮度：" + pictureTakeParameterSet.getBrigthness() + "对比度" + pictureTakeParameterSet.getDuibiDu() + "饱和度:" + pictureTakeParameterSet.getBaoHeDu());
				light_et.setText("" + pictureTakeParameterSet.getBrigthness());
				duibidu_et.setText("" + pictureTakeParameterSet.getDuibiDu());
				baohedu_et.setText("" + pictureTakeParameterSet.getBaoHeDu());
			}

		}

		confirmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String light = light_et.getText().toString().trim();
				String duibidu = duibidu_et.getText().toString().trim();
				String baohedu = baohedu_et.getText().toString().trim();

				// All three fields must hold integers. An empty field shows a message and nothing
				// is saved.
				int liangdu;
				int duibidu_int;
				int baohedu_int;
				try {
					liangdu = Integer.parseInt(light);
					duibidu_int = Integer.parseInt(duibidu);
					baohedu_int = Integer.parseInt(baohedu);
				} catch (NumberFormatException e) {
					Toast.makeText(UdpApplication.getContext(), "参数设置不正确", Toast.LENGTH_LONG).show();
					return;
				}
				/**
				 * 设置图像的参数
				 */
				PictureTakeParameterSet pictureTakeParameterSet = new PictureTakeParameterSet();
				// A new object holding only these three values replaces the whole stored object
				// under PCHANNAL_1.
				pictureTakeParameterSet.setBrigthness(liangdu);
				pictureTakeParameterSet.setDuibiDu(duibidu_int);
				pictureTakeParameterSet.setBaoHeDu(baohedu_int);
				SharePressSaveObject.setObjectToShare(UdpApplication.currentActity, pictureTakeParameterSet, "PCHANNAL_1");
				Toast.makeText(UdpApplication.getContext(), "设置成功", Toast.LENGTH_LONG).show();

				// The dialog closes only after the save and the message, so a parse failure above
				// leaves it open for correction.
				AbDialogUtil.removeDialog(view);
			}
		});

		cancleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(view);
			}
		});

		AbDialogUtil.showDialog(view);
	}


	/**
	 * 设置三段时间表
	 * @param firstStr 间隔小时
	 * @param secondStr 间隔分钟
	 * @param thirdStr 开始小时
	 * @param fourStr 开始分钟
	 * @param fiveStr 结束小时
	 * @param sixStr 结束分钟
	 */
	public static void setThreeTimeTable(String firstStr, String secondStr, String thirdStr, String fourStr,
			String fiveStr, String sixStr) {
		
		// This builds the three-row settings object with channel code 1 and a 0x01 flag in column
		// 2 of every row. Parsing happens before anything is saved, so a bad string throws
		// NumberFormatException with both keys untouched.
		com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement takePictureTimeExcelSetAgreement = new com.syraria.nanjingI1Agreement.TakePictureTimeExcelSetAgreement();
		takePictureTimeExcelSetAgreement.groupNum =0x03;
		takePictureTimeExcelSetAgreement.groupData = new byte[3][3];
		takePictureTimeExcelSetAgreement.ChanalCode =(byte) 0x01;
		takePictureTimeExcelSetAgreement.groupData[0][0] = (byte) Integer.parseInt(firstStr);
		takePictureTimeExcelSetAgreement.groupData[0][1] = (byte) Integer.parseInt(secondStr);
		takePictureTimeExcelSetAgreement.groupData[0][2] = 0x01;
		takePictureTimeExcelSetAgreement.groupData[1][0] = (byte) Integer.parseInt(thirdStr);
		takePictureTimeExcelSetAgreement.groupData[1][1] = (byte) Integer.parseInt(fourStr);
		takePictureTimeExcelSetAgreement.groupData[1][2] = 0x01;
		takePictureTimeExcelSetAgreement.groupData[2][0] = (byte) Integer.parseInt(fiveStr);
		takePictureTimeExcelSetAgreement.groupData[2][1] = (byte) Integer.parseInt(sixStr);
		takePictureTimeExcelSetAgreement.groupData[2][2] = 0x01;
		byte ChanalCode = takePictureTimeExcelSetAgreement.ChanalCode;
		// ChanalCode was set to 0x01 just above, so this block runs on every call.
		if(ChanalCode==0x01) {
			int hour1 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][0]);
			int minut1 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[0][1]);
			
			int hour2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][0]);
			int minut2 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[1][1]);
			
			int hour3 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][0]);
			int minut3 = DataCategoryTransformUtils.byteToInt(takePictureTimeExcelSetAgreement.groupData[2][1]);
			
			// Hours and minutes are compared here. When this returns, neither the expanded table nor
			// the three-row settings below are saved.
			if(hour3*60+minut3<hour2*60+minut2) {
				return;
			}
			
			// Each time is turned into minutes since midnight. For example, an interval of 1 h 30
			// min is 90, a start of 8:00 is 480 and an end of 17:00 is 1020.
			int startTime  = hour2*60+minut2;  //开始时间
			int timeInterval  = hour1*60+minut1;  //时间间隔
			int endTime  = hour3*60+minut3;  //结束时间
			int timeTableNum;
			// With the example numbers, (1020 - 480) / 90 + 1 = 7 entries. Integer division drops
			// a partial step, so the last entry never passes the end time. An interval of 0 gives
			// one entry, at the start time.
			if(timeInterval!=0) {
				timeTableNum= ( endTime-startTime)/timeInterval +1;
			}else {
				timeTableNum=1;
			}
			// The expanded table is capped at 255 entries, as many as the one-byte groupNum holds.
			if(timeTableNum>255) {
				timeTableNum=255;
			}
			TakePictureTimeExcelSet takePictureTimeExcelSet = new TakePictureTimeExcelSet();
			takePictureTimeExcelSet.ChanalCode=(byte) 0x01;
			takePictureTimeExcelSet.groupNum=(byte)timeTableNum;
			takePictureTimeExcelSet.groupData=new byte[timeTableNum][3];			
			// Entry i falls at start + interval × i. With the example this gives 8:00, 9:30,
			// 11:00, 12:30, 14:00, 15:30 and 17:00.
			for (int i = 0; i < timeTableNum; i++) {
				int site_time = startTime+ timeInterval*i;//时间点
				
				// The minute count is split back into hour and minute; for example, 570 gives hour
				// 9 and minute 30.
				int setHour = site_time/60;
				int setMinut =site_time-setHour*60;
				
				takePictureTimeExcelSet.groupData[i][0] = (byte)setHour;
				takePictureTimeExcelSet.groupData[i][1] = (byte)setMinut;
				takePictureTimeExcelSet.groupData[i][2] = 0x01;
				LogUtils.e("设置的时间表为：小时："+setHour+"，分钟："+setMinut);
			}
			// groupNum holds timeTableNum cast to byte, so counts above 127 are stored as negative
			// bytes (255 becomes -1). groupData still has timeTableNum rows.
			SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSet, "RealTakePictureTimeExcelSaveKey1");
		}
		// The three-row settings go under the key that queryTimeTable reads back for the
		// nanjing-family agreement types.
		SharePressSaveObject.setObjectToShare(UdpApplication.getContext(), takePictureTimeExcelSetAgreement, "CqPhotoMoNiTimetableSetAgreementKey1");
		
		
	}
	

	/**
	 * 显示 程序的日志 对话框
	 */
	public static void showLogDialog(MainActivity activity) {
		View view = activity.getLayoutInflater().inflate(R.layout.show_log_dialog, null);

		TextView logTV = (TextView) view.findViewById(R.id.show_log_content_tv);

		/**
		 * 获取日志信息
		 */
		Iterator<LogUtils.LogInfo> iterator = LogUtils.logInfos.iterator();
		// Every stored log entry is joined into one string when the dialog opens; entries added
		// later do not appear in an open dialog.
		StringBuilder sb = new StringBuilder();
		while (iterator.hasNext()) {
			LogUtils.LogInfo next = iterator.next();
			// Time and content are appended back to back with no separator, so any spacing or line
			// breaks must already be inside the stored strings.
			sb.append(next.logTime);
			sb.append(next.logContent);
		}

		logTV.setText(sb.toString());

		// No button listeners are attached here, unlike the other dialogs.
		AbDialogUtil.showDialog(view);
	}

	/**
	 * 显示含IP地址的设置对话框
	 * 
	 * @param abActivity
	 */
	public static void showSettingDialog(final MainActivity abActivity) {

		// Each section of this dialog has its own save button, and each button writes only its own
		// keys. The main confirm button saves several sections in order and ends with the
		// connection address.
		final View view = abActivity.getLayoutInflater().inflate(R.layout.configue_setting_dialog, null);
		LinearLayout companyIpLayout = (LinearLayout) view.findViewById(R.id.company_ipset_ll);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn); // 取消
		Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn); // 确定按钮
		final Button company_confirm_btn = (Button) view.findViewById(R.id.company_confirm_btn); // 公司确定按钮

		Button company_cancel_btn = (Button) view.findViewById(R.id.company_cancel_btn); // 公司IP设置取消
		final EditText company_ip_et = (EditText) view.findViewById(R.id.company_ip_et); // 公司IP设置
		final EditText company_port_et = (EditText) view.findViewById(R.id.company_port_et); // 公司端口号设置

		final EditText device_model_db = (EditText) view.findViewById(R.id.device_model_et); // 设备型号
		Button device_model_btn = (Button) view.findViewById(R.id.device_model_btn);
		// The device model is saved at once, with no validation; an empty field stores an empty
		// string. The change is also written through fileLog.
		device_model_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String model = device_model_db.getText().toString();
				String log_str ="保存设备型号："+model;
				AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog(log_str);
				SPUtils.put(UdpApplication.getContext(), "DeviceModel", model);
			}
		});

		/**
		 * 设置同时连接两个平台时候的代码
		 */
		String connectDualPlatformValue = (String) SPUtils.get(UdpApplication.getContext(), AllType.connectDualPlatforms.getType(), "false");
		String isSwitchSimCardStr = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(), "false");

		// The flags are stored as the strings "true" or "false". The dual-platform flag is checked
		// first, so it wins when both are set. With neither flag set, the company address section
		// is hidden.
		if ("true".equals(connectDualPlatformValue)) {
			// In dual-platform mode the fields show the address that ConnectHelper reports for
			// dualPlatformI1Agreement, not the main connection.
			String connectIpByAgreement = ConnectHelper.getConnectIpByAgreement(AgreementFactory.dualPlatformI1Agreement);
			int currentConnectPort = ConnectHelper.getCurrentConnectPort(AgreementFactory.dualPlatformI1Agreement);
			company_ip_et.setText(connectIpByAgreement);
			company_port_et.setText(currentConnectPort + "");

		} else if ("true".equals(isSwitchSimCardStr)) {
			// These defaults are used only when no SIM-switch address has been saved yet.
			String transfanIp = (String) SPUtils.get(UdpApplication.getContext(), "TransfanIp", "203.0.113.10");
			int transfanPort = (int) SPUtils.get(UdpApplication.getContext(), "TransfanPort", 18080);
			company_ip_et.setText(transfanIp);
			company_port_et.setText(transfanPort + "");
		} else {
			companyIpLayout.setVisibility(View.GONE);
		}

		final Spinner uploadimage_add_spinner = (Spinner) view.findViewById(R.id.uploadimage_add_spinner);
		final EditText uploadimage_add_et = (EditText) view.findViewById(R.id.uploadimage_add_et);
		Button confirm_uploadimage_btn = (Button) view.findViewById(R.id.confirm_uploadimage_btn);
		// Position 0 is a prompt and positions 1..5 are address names. The saved position is used
		// directly as the spinner selection, so the list order has to stay the same for the
		// selection to restore correctly.
		List<String> uploadImageAddList = new ArrayList<String>();
		uploadImageAddList.add("请选择平台传图地址");
		uploadImageAddList.add(PlatformImageTransmissionAddress.ChangShaTest.getType());
		uploadImageAddList.add(PlatformImageTransmissionAddress.Test2.getType());
		uploadImageAddList.add(PlatformImageTransmissionAddress.Cloud.getType());
		uploadImageAddList.add(PlatformImageTransmissionAddress.Cloud2.getType());
		uploadImageAddList.add(PlatformImageTransmissionAddress.Cloud2Ice.getType());

		ArrayAdapter<String> uploadImageAdd_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, uploadImageAddList);
		uploadImageAdd_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		uploadimage_add_spinner.setAdapter(uploadImageAdd_adapter);

		// With no stored value, the default of 0 selects the prompt.
		int uploadImageSelectAddress = (int) SPUtils.get(UdpApplication.getContext(), "PlatformImageTransmissionAddress", 0);
		uploadimage_add_spinner.setSelection(uploadImageSelectAddress);

		confirm_uploadimage_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Text typed into the field overrides the spinner and is saved as the upload
				// address as entered. With empty text and the prompt selected, nothing is saved,
				// although the success message still appears.
				String uploadImageAddEtStr = uploadimage_add_et.getText().toString();
				if (TextUtils.isEmpty(uploadImageAddEtStr)) {
					if (uploadimage_add_spinner.getSelectedItemPosition() != 0) {
						int selectedItemPosition = uploadimage_add_spinner.getSelectedItemPosition();
						SPUtils.put(UdpApplication.getContext(), "PlatformImageTransmissionAddress", selectedItemPosition);
						String selectedItem = (String) uploadimage_add_spinner.getSelectedItem();

						// The spinner text is turned into the actual address by
						// PlatformImageTransmissionAddress, and the position is stored as well so
						// the next opening can restore the selection.
						String uploadImageAdd = PlatformImageTransmissionAddress.getUploadImageAdd(selectedItem);
						LogUtils.e("uploadImageAdd:" + uploadImageAdd);
						SPUtils.put(UdpApplication.getContext(), "SendPICFileToServerAddress", uploadImageAdd);

					}
				} else {
					LogUtils.e("uploadImageAddEtStr:" + uploadImageAddEtStr);
					SPUtils.put(UdpApplication.getContext(), "SendPICFileToServerAddress", uploadImageAddEtStr);
				}
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(UdpApplication.getContext(), "传图地址保存成功", 0).show();
			}
		});

		Button apn_confirm_btn = (Button) view.findViewById(R.id.apn_confirm_btn);
		final EditText apn_et = (EditText) view.findViewById(R.id.apn_et);
		final EditText jieruhao_et = (EditText) view.findViewById(R.id.jieruhao_et);
		final EditText username_et = (EditText) view.findViewById(R.id.username_et);
		final Spinner username_spinner = (Spinner) view.findViewById(R.id.username_spinner);

		final EditText userpassword_et = (EditText) view.findViewById(R.id.userpassword_et);
		final EditText auth_type_et = (EditText) view.findViewById(R.id.auth_type_et);
		// These aliases refer to the same EditText objects as company_port_et and company_ip_et;
		// the company confirm listener reads through them.
		final EditText company_modify_port_et = company_port_et;
		final EditText line_name_et = (EditText) view.findViewById(R.id.line_name_et);
		final EditText company_modify_ip_et = company_ip_et;

		// The locals start empty. Only non-empty values are later copied into the fields, so the
		// layout's own text stays wherever a branch leaves a value empty.
		String apn = "";
		String jieruhao = "";
		String username = "";
		String userpassword = "";

		// Each branch reads the stored APN name and access number with its own default. Only
		// ningxia also reads a stored user name and password; the other branches, except hn, set
		// both to empty.
		if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.ningxiaI1Agreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "apn01.example");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "apn01.example");
			username = (String) SPUtils.get(UdpApplication.getContext(), "UserforApn", "card");
			userpassword = (String) SPUtils.get(UdpApplication.getContext(), "PasswordforApn", "card");

		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanJingI1Agreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "apn02.example");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "apn02.example");
			username = "";
			userpassword = "";

		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanJingI1AgreementforYunTaiAgreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "apn03.example");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "apn03.example");
			username = "";
			userpassword = "";

		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanWangAgreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "apn04.example");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "apn04.example");
			username = "";
			userpassword = "";
		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "");
			username = "";
			userpassword = "";
		}
		else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.QingHaiAgreement) {
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "");
			username = "";
			userpassword = "";
		} 
		else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.hnI1Agreement) {
			// For the hn type the fields are filled directly here, and the user-name spinner is
			// set up with its own list.
			apn = (String) SPUtils.get(UdpApplication.getContext(), "ApnName", "public.vpdn");
			jieruhao = (String) SPUtils.get(UdpApplication.getContext(), "APN", "public.vpdn");
			apn_et.setText(apn);
			jieruhao_et.setText(jieruhao);

			userpassword_et.setText("APN_PASSWORD");
			auth_type_et.setText("PAP");
			setApnStyle(username_spinner);
			// With no stored value, APNITEM defaults to 3, the fourth entry of the list built by
			// setApnStyle.
			int selectedItemPosition = (int) SPUtils.get(UdpApplication.getContext(), "APNITEM", 3);
			username_spinner.setSelection(selectedItemPosition);
			username_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					LogUtils.e("APN选中了：" + position);
					// selPosition is static and is read by the APN save button, so it holds the
					// last position this listener reported in any opening of the dialog.
					selPosition = position;
					// 有改变的处理方法
					String selectUserName = (String) username_spinner.getSelectedItem();
					username_et.setText(selectUserName);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			// This runs while the dialog is being built. If the user-name field is still empty at
			// that point, the spinner's current item becomes the user name.
			String editUserName = username_et.getText().toString().trim();
			if (!TextUtils.isEmpty(editUserName)) {
				username = editUserName;
			} else {
				username = (String) username_spinner.getSelectedItem();
			}
			userpassword = (String) SPUtils.get(UdpApplication.getContext(), "PasswordforApn", "APN_PASSWORD");
			auth_type_et.setText("PAP");

		}

		if (!TextUtils.isEmpty(apn)) {
			apn_et.setText(apn);
		}
		if (!TextUtils.isEmpty(jieruhao)) {
			jieruhao_et.setText(jieruhao);
		}
		if (!TextUtils.isEmpty(username)) {
			username_et.setText(username);
		}
		if (!TextUtils.isEmpty(userpassword)) {
			userpassword_et.setText(userpassword);
		}

		String oldLine = (String) SPUtils.get(UdpApplication.getContext(), "WORD_SAVE_KEY", "");
		line_name_et.setText(oldLine);

		// A non-empty stored password replaces whatever password the agreement branch above put in
		// the field.
		String password_str_key = (String) SPUtils.get(UdpApplication.getContext(), "PasswordforApn", "");
		if (!TextUtils.isEmpty(password_str_key)) {
			userpassword_et.setText(password_str_key);
		}

		final Spinner connecttype_spinner = (Spinner) view.findViewById(R.id.connecttype_spinner);
		List<String> connecttypeList = new ArrayList<String>();
		// The list order is UDP, TCP, Netty, and getCurrentConnectType's result is used directly
		// as the position in this list.
		connecttypeList.add(ConnectFactory.UdpConnectName);
		connecttypeList.add(ConnectFactory.TcpConnectName);
		connecttypeList.add(ConnectFactory.NettyConnectName);
		ArrayAdapter<String> connecttype_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, connecttypeList);
		connecttype_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		connecttype_spinner.setAdapter(connecttype_adapter);
		int currentType = ConnectFactory.getCurrentConnectType();
		connecttype_spinner.setSelection(currentType);

		final Spinner agreementtype_spinner = (Spinner) view.findViewById(R.id.agreementtype_spinner);

		// The current agreement type number is used as the spinner position, so the selection is
		// right only while the type numbers follow the order of getAgreementList.
		List<String> agreementtypeList = AgreementFactory.getAgreementList();
		ArrayAdapter<String> agreementtype_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, agreementtypeList);
		agreementtype_adapter.setDropDownViewResource(android.R.layout.simple_selectable_list_item);
		agreementtype_spinner.setAdapter(agreementtype_adapter);

		int currentAgreementType = AgreementFactory.getCurrentAgreementType();
		agreementtype_spinner.setSelection(currentAgreementType);

		// The image section stays hidden unless the agreement includes images. Its visibility
		// later decides whether confirm saves ONLINE_ID.
		boolean isContainImage = BaseAgreementInfoVerify.isContainImage();
		LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.image_ll);

		if (isContainImage) {
			LogUtils.e("包含图像");
			imageLayout.setVisibility(View.VISIBLE);

		}
		// Each label added here makes its sensor row visible in the loop below. Row visibility
		// again decides whether confirm saves that sensor's ID.
		List<String> upModelSensor = new ArrayList<String>();

		if (BaseAgreementInfoVerify.isContainWqx()) {
			upModelSensor.add("微气象Id");
		}
		if (BaseAgreementInfoVerify.isContainIce()) {
			upModelSensor.add("覆冰Id");
		}

		final EditText sensor1_id_et = (EditText) view.findViewById(R.id.sensor1_id_et);
		final EditText sensor2_id_et = (EditText) view.findViewById(R.id.sensor2_id_et);

		final LinearLayout sensor1_ll = (LinearLayout) view.findViewById(R.id.sensor1_ll);
		final LinearLayout sensor2_ll = (LinearLayout) view.findViewById(R.id.sensor2_ll);

		for (int index = 0; index < upModelSensor.size(); index++) {
			String sensonIdStr = upModelSensor.get(index);
			if (sensonIdStr.equals("微气象Id")) {
				sensor1_ll.setVisibility(View.VISIBLE);
				TextView sensor1_tv = (TextView) view.findViewById(R.id.sensor1_tv);
				sensor1_tv.setText(sensonIdStr);
			} else if (sensonIdStr.equals("覆冰Id")) {
				sensor2_ll.setVisibility(View.VISIBLE);
				TextView sensor2_tv = (TextView) view.findViewById(R.id.sensor2_tv);
				sensor2_tv.setText(sensonIdStr);
			}
		}

		final EditText ip_et = (EditText) view.findViewById(R.id.ip_et);
		final EditText port_et = (EditText) view.findViewById(R.id.port_et);
		final EditText equipment_id_et = (EditText) view.findViewById(R.id.equipment_id_et);
		// IP地址
		String ip = ConnectHelper.getCurrentConnectIp();

		String str_microWeather = "";
		String str_microIce = "";
		ip_et.setText(ip);
		port_et.setText(ConnectHelper.getCurrentConnectPort() + "");

		String equipmentId_str = "";
		// The default device ID depends on the agreement type. QingHai fills only the two sensor
		// IDs and leaves the device ID empty.
		if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.gansuI1Agreement) {
			equipmentId_str = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "27M00000167822115");
		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.ningxiaI1Agreement) {

			equipmentId_str = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "09510002210100150");

		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.nanWangAgreement) {

			equipmentId_str = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "NW0001");

		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.shangraoI1Agreement) {

			/**
			 * 终端编号后六位
			 */
			String TerminalCode_Str = (String) SPUtils.get(UdpApplication.getContext(), "TerminalCodeKey", "000000");

			// The default is a fixed prefix followed by the stored six-character terminal code.
			// With the default "000000" the result has 17 characters, the length that confirm
			// accepts.
			equipmentId_str = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "11M000000PV" + TerminalCode_Str);
			str_microWeather = (String) SPUtils.get(UdpApplication.getContext(), "WQXONLINE_ID", "V020032HBTEST0003");
			str_microIce = (String) SPUtils.get(UdpApplication.getContext(), "ICEONLINE_ID", "V020032HBTEST0002");
		} else if (AgreementFactory.getCurrentAgreementType() == AgreementFactory.QingHaiAgreement) {

			str_microWeather = (String) SPUtils.get(UdpApplication.getContext(), "WQXONLINE_ID", "V020032HBTEST0003");
			str_microIce = (String) SPUtils.get(UdpApplication.getContext(), "ICEONLINE_ID", "V020032HBTEST0002");

		} else {
			/*
			 * 获取保存的自定义ID
			 */
			equipmentId_str = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", AppConfiguer.OnlineEquipmentId);
		}

		sensor1_id_et.setText(str_microWeather);
		sensor2_id_et.setText(str_microIce);
		equipment_id_et.setText(equipmentId_str);

		final EditText ssVideo_address_et = (EditText) view.findViewById(R.id.ssVideo_address_et);

		/**
		 * 设置小视频距离
		 */
		Button clear_btn = (Button) view.findViewById(R.id.clear_btn);
		final EditText video_distance_et = (EditText) view.findViewById(R.id.video_distance_et);

		final TextView model_status_tv = (TextView) view.findViewById(R.id.model_status_tv);
		final TextView getip_tv = (TextView) view.findViewById(R.id.getip_tv); // 获取的外网IP
		final TextView xinhao_stength_tv = (TextView) view.findViewById(R.id.xinhao_stength_tv); // 信号强度
		final TextView current_netmode_tv = (TextView) view.findViewById(R.id.current_netmode_tv); // 当前的网络模式

		// This spinner offers only UDP and TCP. Its selection is saved by the company confirm
		// button, not by the main one.
		final Spinner dual_connecttype_spinner = (Spinner) view.findViewById(R.id.dual_connecttype_spinner);  //连接双平台的

		List<String> dual_connecttypeList = new ArrayList<String>();
		dual_connecttypeList.add(ConnectFactory.UdpConnectName);
		dual_connecttypeList.add(ConnectFactory.TcpConnectName);
		ArrayAdapter<String> dual_connecttypeList_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, dual_connecttypeList);
		dual_connecttypeList_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		dual_connecttype_spinner.setAdapter(dual_connecttypeList_adapter);

		final int currentDualConnectType = ConnectFactory.getCurrentDualConnectType();
		dual_connecttype_spinner.setSelection(currentDualConnectType);

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.is_show_cb);
		// IS_SHOWAPP_KEY is written on every toggle, without waiting for any confirm button.
		checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					SPUtils.put(abActivity, "IS_SHOWAPP_KEY", true);

				} else {
					SPUtils.put(abActivity, "IS_SHOWAPP_KEY", false);
				}
			}
		});
		// The callback may arrive on any thread, so runOnUIThread moves the view updates onto the
		// main thread. If the callback is already on the main thread, they run at once.
		NetUtil.getNetIp(new GetNetIpCallback() {
			@Override
			public void requstMethod(final String ip) {
				runOnUIThread(new Runnable() {

					@Override
					public void run() {
						LogUtils.e("外网ip地址：" + ip);
						// An empty IP means the lookup failed. The status shows failure, and the
						// IP, signal and network-mode fields are cleared.
						if (!TextUtils.isEmpty(ip)) {
							// 连接成功
							model_status_tv.setText("连接成功");
							getip_tv.setText(ip);
						} else {
							model_status_tv.setText("连接失败");
							getip_tv.setText("");
							xinhao_stength_tv.setText("");
							current_netmode_tv.setText("");
						}

					}
				});
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(view);

			}
		});

		// The company cancel button closes the whole dialog, not just the company section.
		company_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AbDialogUtil.removeDialog(view);

			}
		});

		// This saves an empty real-time video address immediately, independently of the confirm
		// button.
		clear_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtils.e("设置实时视频ip地址为空");
				SPUtils.put(abActivity, "SSVIDEO_IP_KEY", "");
				Toast.makeText(abActivity, "设置实时视频ip地址为空,设置成功", Toast.LENGTH_LONG).show();
			}
		});

		// 保存APN设置
		apn_confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The APN section is saved only when the access number is non-empty. All five keys
				// are written before setAndSelectAppointApn is called, so that call sees the new
				// values.
				String jieruhaoStr = jieruhao_et.getText().toString().trim();
				if (!TextUtils.isEmpty(jieruhaoStr)) {
					String apnStr = apn_et.getText().toString().trim();
					String userNameStr = username_et.getText().toString().trim();
					String userPasswordStr = userpassword_et.getText().toString().trim();
					SPUtils.put(UdpApplication.getContext(), "APNITEM", selPosition);
					SPUtils.put(UdpApplication.getContext(), "ApnName", apnStr);
					SPUtils.put(UdpApplication.getContext(), "APN", jieruhaoStr);
					SPUtils.put(UdpApplication.getContext(), "UserforApn", userNameStr);
					SPUtils.put(UdpApplication.getContext(), "PasswordforApn", userPasswordStr);
					AgreementInfoVerifyUtil.getInfoVerifyUtil().setAndSelectAppointApn();
				}
			}
		});

		final LinearLayout image_ll = imageLayout;
		// 确定按钮的监听事件
		confirmBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sections below run in order. An exception in a later section shows the
				// parameter message, but keys already written by earlier sections stay saved.
				try {
					String ipStr = ip_et.getText().toString().trim(); // IP地址
					String portStr = port_et.getText().toString().trim(); // 端口

					/**
					 * 实时视频服务器IP设置
					 */
					String ssVideoAddressStr = ssVideo_address_et.getText().toString().trim();
					// The video address and the video distance are saved only when they are
					// non-empty, so blank fields keep the earlier values.
					if (!TextUtils.isEmpty(ssVideoAddressStr)) {
						Toast.makeText(abActivity, "实时视频ip地址设置成功", Toast.LENGTH_SHORT).show();
						SPUtils.put(abActivity, "SSVIDEO_IP_KEY", ssVideoAddressStr);
					}
					/**
					 * 视频距离名称
					 */
					String videoDistance = video_distance_et.getText().toString().trim();
					if (!TextUtils.isEmpty(videoDistance)) {
						Toast.makeText(abActivity, "小视频距离设置成功", Toast.LENGTH_SHORT).show();
						SPUtils.put(abActivity, "VIDEO_DISTANCE_KEY", videoDistance);
					}

					// The image ID is accepted only when it is 6 or 17 characters long. Other
					// lengths show a message, and the remaining sections are still processed.
					if (image_ll.getVisibility() == View.VISIBLE) {
						String equipmentId_str = equipment_id_et.getText().toString().trim();
						if (!TextUtils.isEmpty(equipmentId_str)) {
							if (equipmentId_str.length() == 17  || equipmentId_str.length() == 6) {

								SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", equipmentId_str);
							} else {
								Toast.makeText(abActivity, "图像id设置不合法", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(abActivity, "图像id设置不合法", Toast.LENGTH_SHORT).show();
						}
					}

					/**
					 * 保存覆冰的设备ID
					 */
					if (sensor2_ll.getVisibility() == View.VISIBLE) {
						String microIce_equipmentId_str = sensor2_id_et.getText().toString().trim();
						if (!TextUtils.isEmpty(microIce_equipmentId_str)) {
							// A sensor ID must be exactly 17 characters. It is also copied to
							// ONLINE_ID when ONLINE_ID is empty. Because the ice block runs before
							// the weather block, the ice ID fills an empty ONLINE_ID first when
							// both are entered.
							if (microIce_equipmentId_str.length() == 17 ) {
								SPUtils.put(UdpApplication.getContext(), "ICEONLINE_ID", microIce_equipmentId_str);

								String onlineId = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
								if (TextUtils.isEmpty(onlineId)) {
									SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", microIce_equipmentId_str);
								}
							} else {
								Toast.makeText(abActivity, "覆冰id设置不合法", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(abActivity, "覆冰id设置不合法", Toast.LENGTH_SHORT).show();
						}
					}
					/**
					 * 保存微气象设备ID
					 */
					if (sensor1_ll.getVisibility() == View.VISIBLE) {
						String wqx_equipmentId_str = sensor1_id_et.getText().toString().trim();
						if (!TextUtils.isEmpty(wqx_equipmentId_str)) {
							if (wqx_equipmentId_str.length() == 17 ) {
								SPUtils.put(UdpApplication.getContext(), "WQXONLINE_ID", wqx_equipmentId_str);
								String randomUuid = (String) SPUtils.get(UdpApplication.getContext(), "ONLINE_ID", "");
								if (TextUtils.isEmpty(randomUuid)) {
									SPUtils.put(UdpApplication.getContext(), "ONLINE_ID", wqx_equipmentId_str);
								}
							} else {
								Toast.makeText(abActivity, "微气象id设置不合法", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(abActivity, "微气象id设置不合法", Toast.LENGTH_SHORT).show();
						}
					}
					/**
					 * 杆塔信息
					 */
					String line_name = line_name_et.getText().toString().trim();
					// The line name is written on every confirm; an empty field clears the stored
					// value.
					if (!TextUtils.isEmpty(line_name)) {

						LogUtils.e("设置的杆塔信息为：" + line_name);

						SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", line_name);
					} else {
						SPUtils.put(UdpApplication.getContext(), "WORD_SAVE_KEY", "");

					}

					// The connection type, the agreement type and the new address are applied only
					// when the IP and port pass these checks. Both types are saved before
					// editZhuzhanIpAndPortnumber is called.
					if (!TextUtils.isEmpty(ipStr) && !TextUtils.isEmpty(portStr) && StringUtils.isNumeric(portStr)
							&& Arith.matchIp(ipStr)) {

						UdpApplication application = (UdpApplication) abActivity.getApplication();

						Toast.makeText(abActivity, "IP地址设置成功,准备重启APP", Toast.LENGTH_SHORT).show();

						String connectTypeStr = (String) connecttype_spinner.getSelectedItem();
						ConnectFactory.setConnectType(connectTypeStr);

						String agreeTypeStr = (String) agreementtype_spinner.getSelectedItem();
						AgreementFactory.setAgreementType(agreeTypeStr);
						LogUtils.e("agreeTypeStr = " + agreeTypeStr);
						// If parsing the port still fails, the exception goes to the catch below,
						// after the two types have already been saved.
						AgreementInfoVerifyUtil.getInfoVerifyUtil().editZhuzhanIpAndPortnumber(ipStr, Integer.parseInt(portStr), true);
					} else {
						Toast.makeText(UdpApplication.getContext(), "IP地址或端口格式不正确", Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {

					Toast.makeText(abActivity, "参数设置不正确", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		});

		// 确定按钮的监听事件
		company_confirm_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Both flags are read again at click time, so the save follows the stored mode,
				// not the one in effect when the dialog opened.
				String connectDualPlatformValue = (String) SPUtils.get(UdpApplication.getContext(), AllType.connectDualPlatforms.getType(), "false");
				String isSwitchSimCardStr = (String) SPUtils.get(UdpApplication.getContext(), AllType.IsSwitchSimCard.getType(), "false");
				String ipStr = company_modify_ip_et.getText().toString().trim(); // IP地址
				String portStr = company_modify_port_et.getText().toString().trim(); // 端口

				// The port must be non-empty and numeric, and the IP must pass Arith.matchIp,
				// before anything is saved.
				if (!TextUtils.isEmpty(portStr) && StringUtils.isNumeric(portStr) && Arith.matchIp(ipStr)) {
					int port = Integer.parseInt(company_modify_port_et.getText().toString().trim());
					// Dual-platform mode saves the company address and restarts the app.
					// SIM-switch mode saves its own address keys without a restart. With neither
					// flag set, nothing is saved and no message appears.
					if ("true".equals(connectDualPlatformValue)) {

						/**
						 * 设置双平台连接的方式
						 */
						String connectTypeString = (String) dual_connecttype_spinner.getSelectedItem();
						ConnectFactory.setDualConnectType(connectTypeString);
						SPUtils.put(UdpApplication.getContext(), "CompanyConnectIpKey", ipStr);
						SPUtils.put(UdpApplication.getContext(), "CompanyConnectPortKey", port);
						Toast.makeText(UdpApplication.getContext(), "APP即将重启，请稍后", Toast.LENGTH_LONG).show();

						// The restart goes through UdpApplication.currentActity and not through
						// the activity that opened this dialog.
						PhoneUtil.restartApp(UdpApplication.currentActity, 5000L);
					} else if ("true".equals(isSwitchSimCardStr)) {
						String connectTypeString = (String) dual_connecttype_spinner.getSelectedItem();
						ConnectFactory.setDualConnectType(connectTypeString);
						SPUtils.put(UdpApplication.getContext(), "TransfanIp", ipStr);
						SPUtils.put(UdpApplication.getContext(), "TransfanPort", port);
						Toast.makeText(UdpApplication.getContext(), "双卡切换上线地址修改成功", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(UdpApplication.getContext(), "数据格式不正确", Toast.LENGTH_LONG).show();

				}
			}
		});

		// 显示对话框
		AbDialogUtil.showDialog(view);
	}

	// 设置APN用户名的下拉列表
	private static void setApnStyle(Spinner username_spinner) {
		// The list has 15 entries. The position stored in APNITEM indexes into this list, so
		// reordering it changes which user name a saved position restores.
		List<String> apnList = new ArrayList<String>();
		apnList.add("user01@vpdn.example");
		apnList.add("user02@vpdn.example");
		apnList.add("user03@vpdn.example");
		apnList.add("user04@vpdn.example");

		apnList.add("user05@vpdn.example");
		apnList.add("user06@vpdn.example");
		apnList.add("user07@vpdn.example");
		apnList.add("user08@vpdn.example");

		apnList.add("user09@vpdn.example");
		apnList.add("user10@vpdn.example");
		apnList.add("user11@vpdn.example");
		apnList.add("user12@vpdn.example");

		apnList.add("user13@vpdn.example");
		apnList.add("user14@vpdn.example");
		apnList.add("user15@vpdn.example");

		ArrayAdapter<String> apnAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, apnList);

		apnAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		username_spinner.setAdapter(apnAdapter);

	}

	/**
	 * Shared by all openings of the settings dialog. It stays 0 until the APN spinner listener
	 * first runs.
	 */
	public static int selPosition = 0;

	// 获取资源文本
	public static String getString(int resId) {
		// All resource helpers use the application context from getContext().
		return getContext().getResources().getString(resId);
	}

	// 获取字符串数组
	public static String[] getStringArray(int resId) {
		return getContext().getResources().getStringArray(resId);
	}

	// 获取资源图片
	public static Drawable getDrawable(int resId) {
		return getContext().getResources().getDrawable(resId);
	}

	// 获取资源颜色
	public static int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	// 获取颜色状态列表
	public static ColorStateList getColorStateList(int resId) {
		return getContext().getResources().getColorStateList(resId);
	}

	// 获取尺寸（固定大小）
	public static int getDimen(int resId) {
		// getDimensionPixelSize converts the dimension to a whole number of pixels for the current
		// display.
		return getContext().getResources().getDimensionPixelSize(resId);// 返回具体像素值
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(float dp) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel; for example,
		// 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static float px2dip(int px) {
		// No rounding is applied, so the fractional dp value is returned; for example, 5 px at
		// density 1.5 gives about 3.33.
		final float scale = getContext().getResources().getDisplayMetrics().density;
		return px / scale;
	}

	/*
	 * Xml 加载成 View 对象
	 */
	public static View inflate(int resId) {
		// The view is inflated with the application context and no parent.
		return View.inflate(getContext(), resId, null);
	}

	/**
	 * 判断当前线程是否是UI线程
	 * 
	 * @return
	 */
	public static boolean isRunOnUIThread() {
		// 获取当前的线程Id
		int tid = android.os.Process.myTid();
		// The check is true only on the thread whose id UdpApplication recorded as the main
		// thread.
		if (tid == getMainThreadId()) {
			return true;
		}
		return false;
	}

	/**
	 * 在UI线程中运行任务
	 * 
	 * @param task
	 */
	public static void runOnUIThread(Runnable task) {
		// On the main thread the task runs synchronously before this method returns. From any
		// other thread it is posted to the shared handler and runs later.
		if (isRunOnUIThread()) { // 如果当前线程在UI线程里面运行
			task.run();
		} else {
			UIUtils.getHandler().post(task);
		}
	}

	/**
	 * Updated only when a request is accepted, never when one is rejected as too fast.
	 */
	private static long lastRequstTakePictureTime; // 上次请求拍照的时间

	/**
	 * 判断是否是快速的请求拍照
	 * 
	 * @return
	 */
	public static synchronized boolean isFastRequstTakePicture() {
		// synchronized makes the read and update of lastRequstTakePictureTime atomic across
		// threads.
		long currentTimeMillis = System.currentTimeMillis();
		boolean fastRequestPictureTime = false;
		// Calls within 500 ms of the last accepted request return true and leave the timestamp as
		// it is. For example, with an accepted call at 1000 ms, a call at 1400 returns true, and a
		// call at 1600 returns false and becomes the new reference.
		if (currentTimeMillis - lastRequstTakePictureTime < 500) {
			fastRequestPictureTime = true;
		} else {
			fastRequestPictureTime = false;
			lastRequstTakePictureTime = currentTimeMillis;
		}
		return fastRequestPictureTime;
	}

	/**
	 * 模拟鼠标的点击
	 */
	public static void setMouseClick(int x, int y, Activity abActivity) {
		// 模拟了View的点击事件
		long downTime = System.currentTimeMillis();
		long upTime = System.currentTimeMillis() + 100;
		// The down event gets an event time 100 ms after its down time. The up event is built from
		// fresh clock readings, and both use the same x and y.
		MotionEvent downEvent = MotionEvent.obtain(downTime, upTime, MotionEvent.ACTION_DOWN, x, y, 0);
		// The events go through the activity's dispatchTouchEvent, so they reach whatever view
		// lies at those coordinates.
		abActivity.dispatchTouchEvent(downEvent);
		MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, x, y, 0);
		abActivity.dispatchTouchEvent(upEvent);
		// Both events are recycled only after dispatch, and they must not be used after this
		// point.
		downEvent.recycle();
		upEvent.recycle();
	}

}
