/*
 * Maps a department listing from JSON into four groups. county, financial and hotWindow are each a
 * map from a string key to a list of MsDepart. urban is a list of Urban areas, and each area
 * carries its own list of MsDepart. The nested LetterCatogery holds seven MsDepart lists under
 * fixed letter-group keys, but no MsAllDeparts field uses that type. All members are plain getters
 * and setters with no logic.
 */
package com.talratix.ytnews.http.jdhttp.model.livehood;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class MsAllDeparts {
	@SerializedName("county")
	private HashMap<String, List<MsDepart>> county;
	@SerializedName("financial")
	private HashMap<String, List<MsDepart>> financial;
	@SerializedName("hotWindow")
	private HashMap<String, List<MsDepart>> hotWindow;
	@SerializedName("urban")
	private List<Urban> urban;

	public HashMap<String, List<MsDepart>> getCounty() {
		return county;
	}

	public void setCounty(HashMap<String, List<MsDepart>> county) {
		this.county = county;
	}

	public HashMap<String, List<MsDepart>> getHotWindow() {
		return hotWindow;
	}

	public void setHotWindow(HashMap<String, List<MsDepart>> hotWindow) {
		this.hotWindow = hotWindow;
	}

	public HashMap<String, List<MsDepart>> getFinancial() {
		return financial;
	}

	public void setFinancial(HashMap<String, List<MsDepart>> financial) {
		this.financial = financial;
	}

	public List<Urban> getUrban() {
		return urban;
	}

	public void setUrban(List<Urban> urban) {
		this.urban = urban;
	}

	/**
	 * One urban area: its name, level, pid and id, plus the departments under it. Absent numeric
	 * keys leave 0.
	 */
	public static class Urban{
		@SerializedName("areaname")
		private String areaname;
		@SerializedName("level")
		private int level;
		@SerializedName("pid")
		private int pid;
		@SerializedName("id")
		private int id;
		/**
		 * Gson matches this JSON key by exact case, so only "Depart" with a capital D fills this
		 * list.
		 */
		@SerializedName("Depart")
		private List<MsDepart> depart;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getAreaname() {
			return areaname;
		}

		public void setAreaname(String areaname) {
			this.areaname = areaname;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public int getPid() {
			return pid;
		}

		public void setPid(int pid) {
			this.pid = pid;
		}

		public List<MsDepart> getDepart() {
			return depart;
		}

		public void setDepart(List<MsDepart> depart) {
			this.depart = depart;
		}
	}


	/**
	 * Gson fills only these seven keys. Any other key in the JSON object is ignored, and a missing
	 * key leaves its list null.
	 */
	public static class LetterCatogery{
		@SerializedName("ABC")
		private List<MsDepart> abc;
		@SerializedName("DFG")
		private List<MsDepart> dfg;
		@SerializedName("HJK")
		private List<MsDepart> hjk;
		@SerializedName("LMN")
		private List<MsDepart> lmn;
		@SerializedName("PQR")
		private List<MsDepart> pqr;
		@SerializedName("STW")
		private List<MsDepart> stw;
		@SerializedName("XYZ")
		private List<MsDepart> xyz;

		public List<MsDepart> getAbc() {
			return abc;
		}

		public void setAbc(List<MsDepart> abc) {
			this.abc = abc;
		}

		public List<MsDepart> getDfg() {
			return dfg;
		}

		public void setDfg(List<MsDepart> dfg) {
			this.dfg = dfg;
		}

		public List<MsDepart> getHjk() {
			return hjk;
		}

		public void setHjk(List<MsDepart> hjk) {
			this.hjk = hjk;
		}

		public List<MsDepart> getLmn() {
			return lmn;
		}

		public void setLmn(List<MsDepart> lmn) {
			this.lmn = lmn;
		}

		public List<MsDepart> getPqr() {
			return pqr;
		}

		public void setPqr(List<MsDepart> pqr) {
			this.pqr = pqr;
		}

		public List<MsDepart> getStw() {
			return stw;
		}

		public void setStw(List<MsDepart> stw) {
			this.stw = stw;
		}

		public List<MsDepart> getXyz() {
			return xyz;
		}

		public void setXyz(List<MsDepart> xyz) {
			this.xyz = xyz;
		}
	}
}
