/*
 * Groups JiFenTask entries into two lists, everyday and once, which Gson matches by field name. A
 * list is null when its key is absent from the response.
 */
package com.talratix.ytnews.http.jdhttp.model.jifen;

import java.util.List;

public class TaskResponse {
	private List<JiFenTask> everyday;
	private List<JiFenTask> once;

	public List<JiFenTask> getEveryday() {
		return everyday;
	}

	public void setEveryday(List<JiFenTask> everyday) {
		this.everyday = everyday;
	}

	public List<JiFenTask> getOnce() {
		return once;
	}

	public void setOnce(List<JiFenTask> once) {
		this.once = once;
	}
}
