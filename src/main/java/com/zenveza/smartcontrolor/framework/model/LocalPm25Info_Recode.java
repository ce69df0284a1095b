/*
 * Groups a list of LocalPm25Info entries with a minimum and a maximum PM2.5 value. The bounds are
 * set by callers and are never derived from the list; the list is kept by reference.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.ArrayList;
import java.util.List;

public class LocalPm25Info_Recode {
	private long Localmin;
	private long Localmax;
	private List<LocalPm25Info> Pm25InfoList;

	public long getLocalmin() {
		return Localmin;
	}

	public void setLocalmin(long minPm25Value) {
		this.Localmin = minPm25Value;
	}

	public long getLocalmax() {
		return Localmax;
	}

	public void setLocalmax(long maxPm25Value) {
		this.Localmax = maxPm25Value;
	}

	public List<LocalPm25Info> getPm25InfoList() {
		return Pm25InfoList;
	}

	public void setPm25InfoList(List<LocalPm25Info> pm25RecodeList) {
		this.Pm25InfoList = pm25RecodeList;
	}

	/**
	 * Takes max first and min second. For example, passing (120, 15, list) gives Localmax 120 and
	 * Localmin 15.
	 */
	public LocalPm25Info_Recode(long maxPm25Value, long minPm25Value, List<LocalPm25Info> pm25RecodeList) {
		this.Localmin = minPm25Value;
		this.Localmax = maxPm25Value;
		this.Pm25InfoList = pm25RecodeList;
	}

	/**
	 * Begins with both bounds at 0 and an empty, mutable ArrayList, so entries can be appended
	 * right away.
	 */
	public LocalPm25Info_Recode (){
		Localmin = 0;
		Localmax = 0;
		Pm25InfoList = new ArrayList<LocalPm25Info>();
	}

}
