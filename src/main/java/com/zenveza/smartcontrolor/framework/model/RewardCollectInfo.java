/*
 * Holds two integer reward amounts together with the ids of the devices they apply to. The id list
 * is stored and returned as the same reference, so changes a caller makes to it show through this
 * object.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.List;

public class RewardCollectInfo
{
    private int rewardForPm25;
    private int rewardForHours;
    private List<Long> deviceIdList;

    public void setRewardForPm25(int rewardForPm25) {
        this.rewardForPm25 = rewardForPm25;
    }

    public int getRewardForPm25() {
        return rewardForPm25;
    }

    public void setRewardForHours(int rewardForHours) {
        this.rewardForHours = rewardForHours;
    }

    public int getRewardForHours() {
        return rewardForHours;
    }

    public void setDeviceIdList(List<Long> deviceIdList) {
        this.deviceIdList = deviceIdList;
    }

    public List<Long> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * There is no no-argument constructor, so both rewards and the list must be given when the
     * object is created.
     */
    public RewardCollectInfo(int rewardForPm25, int rewardForHours, List<Long> deviceIdList)
    {
        this.rewardForPm25 = rewardForPm25;
        this.rewardForHours = rewardForHours;
        this.deviceIdList = deviceIdList;
    }
}
