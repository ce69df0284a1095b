/*
 * Bundles a list of ACObject PM2.5 records with their maximum and minimum values. Nothing here
 * derives the bounds from the list or copies it; the only constructor sets all three at once.
 */
package com.zenveza.smartcontrolor.framework.model;

import com.bradalin.service.ACObject;

import java.util.List;

public class Pm25InfoObj {
    private long maxPm25Value;
    private long minPm25Value;
    private List<ACObject> pm25RecodeList;

    public long getMaxPm25Value() {
        return maxPm25Value;
    }

    public void setMaxPm25Value(long maxPm25Value) {
        this.maxPm25Value = maxPm25Value;
    }

    public long getMinPm25Value() {
        return minPm25Value;
    }

    public void setMinPm25Value(long minPm25Value) {
        this.minPm25Value = minPm25Value;
    }

    public List<ACObject> getPm25RecodeList() {
        return pm25RecodeList;
    }

    public void setPm25RecodeList(List<ACObject> pm25RecodeList) {
        this.pm25RecodeList = pm25RecodeList;
    }

    /**
     * Takes max before min, the same order as LocalPm25Info_Recode's constructor. No no-argument
     * constructor exists, so all three values must be supplied when the object is created.
     */
    public Pm25InfoObj(long maxPm25Value, long minPm25Value, List<ACObject> pm25RecodeList) {
        this.maxPm25Value = maxPm25Value;
        this.minPm25Value = minPm25Value;
        this.pm25RecodeList = pm25RecodeList;
    }
}
