/*
 * Configures and launches a face liveness check requested through a JS bridge. startLive takes a
 * JSON parameter string, a bridge response callback and a Context. actionConfig reads that same
 * JSON format into fields: the action sequence, the flash mode and the result-page flags. The
 * constructor, startLive, callbackMsg and initLicense each pass this instance and their arguments
 * to a JniLib1748226476 call with a fixed integer.
 */
package com.fenrevex.sdk.face;

import android.content.Context;
import android.text.TextUtils;

import cn.cloudwalk.libproject.entity.LiveInfo;

import com.alibaba.fastjsonsccba.JSON;
import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1748226476;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

import java.util.ArrayList;

public class FaceLiveUtils {
	
	private String packageLicense;
	private LiveInfo liveInfo;
	
	private String FACE_SUCCESS_CODE;
	private String FACE_CANCEL_CODE;
	private String FACE_ERROR_CODE;
	private String errInfo;
	
	private int actionCount;
    private ArrayList<Integer> actionList;// 动作序列
    private boolean showSuccessResultPage;//是否显示成功页面
    private boolean showFailResultPage;   //是否显示失败页面
    
	private int flashType;// 0==不需要补光，1==前置补光，2=后置补光
	
	public FaceLiveUtils() {
		JniLib1748226476.cV(this, 674);
	}

	public void startLive(final String param,final SBAWVJBResponseCallback jbCallBack,final Context context) {
		JniLib1748226476.cV(this, param, jbCallBack, context, 673);
	}

	
	private void actionConfig(String param) {
		// parseObject is not checked for null. If it is null, the reads below throw inside their
		// try blocks and are caught, so actions and sceneId stay null.
		JSONObject parseObject = JSON.parseObject(param);
		String sceneId = null;
		String actions = null;
		try {
			actions = parseObject.getString("action");// LMER等
			sceneId = parseObject.getString("sceneId"); // 是否支持补光
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only a three-character sceneId ending in "1" selects rear flash: "ab1" gives flashType
		// 2, while "ab10" or "1" leave flashType unchanged.
		if(!TextUtils.isEmpty(sceneId) && sceneId.length() == 3 && "1".equals(sceneId.substring((sceneId.length()-1)))){
			flashType = 2;//设置后置补光
		}
		// A new list replaces any earlier one, so a repeated call does not append to the old
		// sequence.
		this.actionList = new ArrayList<Integer>();
		if (TextUtils.isEmpty(actions)) {
			// With no action string the default order is E, M, L, R (8, 16, 2, 4), so actionCount
			// becomes 4.
			this.actionList.add(Integer.valueOf(8));
			this.actionList.add(Integer.valueOf(16));
			this.actionList.add(Integer.valueOf(2));
			this.actionList.add(Integer.valueOf(4));
			this.actionCount = this.actionList.size();
		} else {
			String[] act = actions.split(",");
			if ((act != null) && (act.length > 0)) {
				for (String s : act) {
					// Tokens match exactly and case-sensitively, unknown ones are skipped and
					// repeats are kept. For example, "E,x,E, M" yields [8, 8], because " M" has a
					// leading space, and actionCount is 2.
					switch (s) {
					case "E":
						this.actionList.add(Integer.valueOf(8));
						break;
					case "M":
						this.actionList.add(Integer.valueOf(16));
						break;
					case "L":
						this.actionList.add(Integer.valueOf(2));
						break;
					case "R":
						this.actionList.add(Integer.valueOf(4));
						break;
					}

				}
			}

			// Unlike the default branch, this can leave actionCount at 0 when no token matched.
			this.actionCount = this.actionList.size();
		}

		try {
			// If reading or unboxing the key throws, the exception is caught and the field keeps
			// its previous value, which is false unless set earlier.
			showSuccessResultPage = parseObject.getBoolean("showSuccessResultPage");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			showFailResultPage = parseObject.getBoolean("showFailResultPage");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String callbackMsg(String param1, final String param2) {
		return (String) JniLib1748226476.cL(this, param1, param2, 675);
	}

	private void initLicense(final Context context) {
		JniLib1748226476.cV(this, context, 676);
	}
}
