/*
 * Carries one space's id, name, area text and a list of device-id maps. The only constructor needs
 * all four values, so an instance cannot be made empty. The list field is exposed as
 * getDeviceIdList and setDeviceIdList, which store and return the same reference without copying.
 */
package com.zenveza.smartcontrolor.framework.model;

import java.util.HashMap;
import java.util.List;

public class SpaceInfo {
	
	private long spaceId;
	private String spaceName;
	private String spaceArea;
	private List<HashMap<String, Long>> list;
	
	
	
	
	public long getSpaceId() {
		return spaceId;
	}
	public void setSpaceId(long spaceId) {
		this.spaceId = spaceId;
	}
	public String getSpaceName() {
		return spaceName;
	}
	public void setSpaceName(String spaceName) {
		this.spaceName = spaceName;
	}
	public String getSpaceArea() {
		return spaceArea;
	}
	public void setSpaceArea(String spaceArea) {
		this.spaceArea = spaceArea;
	}
	public List<HashMap<String, Long>> getDeviceIdList() {
		return list;
	}
	public void setDeviceIdList(List<HashMap<String, Long>> list) {
		this.list = list;
	}
	public SpaceInfo(long spaceId, String spaceName, String spaceArea,
			List<HashMap<String, Long>> list) {
		super();
		this.spaceId = spaceId;
		this.spaceName = spaceName;
		this.spaceArea = spaceArea;
		this.list = list;
	}
	
	
	
	

}
