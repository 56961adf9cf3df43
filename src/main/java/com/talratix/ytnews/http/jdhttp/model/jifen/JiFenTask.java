/*
 * Holds one points task as Gson maps it from JSON: sort, code, name, trigger_times,
 * integral_value, success_count and success, each tied to its key by @SerializedName and exposed
 * through plain getters and setters. Any key missing from the response leaves its int at 0 and its
 * String at null.
 */
package com.talratix.ytnews.http.jdhttp.model.jifen;

import com.google.gson.annotations.SerializedName;

public class JiFenTask {
	@SerializedName("sort")
	private int sort;
	@SerializedName("code")
	private String code;
	@SerializedName("name")
	private String name;
	@SerializedName("trigger_times")
	private int triggerTimes;
	@SerializedName("integral_value")
	private int integralValue;
	@SerializedName("success_count")
	private int successCount;
	/**
	 * success is stored as an int, not a boolean, so callers must compare it against numbers.
	 */
	@SerializedName("success")
	private int success;

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTriggerTimes() {
		return triggerTimes;
	}

	public void setTriggerTimes(int triggerTimes) {
		this.triggerTimes = triggerTimes;
	}

	public int getIntegralValue() {
		return integralValue;
	}

	public void setIntegralValue(int integralValue) {
		this.integralValue = integralValue;
	}

	public int getSuccessCount() {
		return successCount;
	}

	public void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}
}
