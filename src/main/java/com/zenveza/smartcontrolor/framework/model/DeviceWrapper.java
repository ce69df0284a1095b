/*
 * Holds one device's identity, its feature flags, its current control settings and its latest
 * sensor readings as a mutable, serializable bean. Readings and settings are kept as strings or
 * ints exactly as they are set; nothing here parses or validates them. Callers fill it through
 * setters, and setPm25 also refreshes pm25Grade through PM25Util. cloneObj copies one instance
 * into another field by field, so an object that other code already holds can be refreshed in
 * place instead of being replaced.
 */
package com.zenveza.smartcontrolor.framework.model;

import com.zenveza.smartcontrolor.framework.utils.PM25Util;

import java.io.Serializable;

/**
 * Implements Serializable, so every field below is part of the serialized form.
 */
public class DeviceWrapper implements Serializable,Cloneable{
	/**
	 * ip and deviceId start as null, unlike most string fields here, which start as "". They are
	 * filled by the four-argument constructor or by their setters.
	 */
	private String ip;
	private String deviceId;
	private String deviceName = "";
	private String version = "";
	private String loginName = "";// 设备所属用户的ACCLOUD账户名
	/**
	 * Starts as null and is only set through setModelImagepath.
	 */
	private String modelImagepath;//产品型号的图片路径
	/**
	 * Derived from pm25. setPm25 recomputes it and setPm25Grade overwrites it directly, so
	 * whichever of the two runs last decides the stored grade.
	 */
	private int pm25Grade;
	
	/**
	 * Each have* flag below starts at 0 and changes only through its own setter. No setter in this
	 * class reads these flags, so for example setJiashi stores its value even while haveJiashi is
	 * 0.
	 */
	private int haveKaiguan = 0;//是否有开关 0为没有，1为有
	private int haveFengliang = 0;//是否有风速 0为没有，1为有
	private int haveDingshi = 0;//是否有定时 0为没有，1为有
	private int haveShengyin = 0;//是否有声音 0为没有，1为有
	private int haveLiangdu = 0;//是否有亮度 0为没有，1为有
	private int haveFulizi = 0;//是否有负离子 0为没有，1为有
	private int haveJiashi = 0;//是否有加湿 0为没有，1为有
	private int haveChushi= 0;//是否有除湿 0为没有，1为有
	private int haveBeiguang = 0;//是否有背光 0为没有，1为有
	private int haveShuimian = 0;//是否有睡眠 0为没有，1为有
	private int haveZidong = 0;//是否自动 0为没有，1为有
	
	
	private String protocolVersion = "";//协议版本
	private String productsType = "";//产品分类
	private String productsModel = "";//产品型号
	
	/**
	 * Starts as "00" rather than "", so an untouched wrapper still reports a two-character switch
	 * code.
	 */
	private String kaiguan = "00";//开关
	/**
	 * fengliang, dingshi, cartridgeLife and pm25 all default to 0 until set.
	 */
	private int fengliang;//风量
	
	private int dingshi;//定时
	private int cartridgeLife;//滤芯
	private String beiguang = "";//背光
	private String shuimian = "";//睡眠
	private String shengyin = "";//声音:01-》静音，02-》噪音
	private String liangdu = "";//亮度
	private String fulizi = "";//负离子:01-》关，02-》开
	private String jiashi = "";//加湿:01-》关，02-》开
	private String chushi= "";//除湿:01-》关，02-》开
	//湿度传感器
	private String temperature_xiaoshu = "";
	/**
	 * Kept apart from temperature_xiaoshu above as a second string; no method in this class joins
	 * the two into one number.
	 */
	private String temperature_zhengshu = "";
	private int pm25;
	private String humidity = "";//湿度
	//甲醛传感器
	private String formaldehyde_lower = "";//甲醛低位
	/**
	 * Stored separately from formaldehyde_lower, as received; nothing here combines the two
	 * halves. co2_high and co2_lower below are handled the same way.
	 */
	private String formaldehyde_high = "";//甲醛高位
	//二氧化碳传感器
	private String co2_lower = "";//二氧化碳低位
	private String co2_high = "";//二氧化碳高位
	//臭氧传感器
	private String O3 = "";


	
	/**
	 * Leaves every field at its initialiser, which gives a blank target that cloneObj can fill.
	 */
	public DeviceWrapper(){
		
	}
	
	/**
	 * Arguments come in the order ip, version, deviceId, deviceName, which differs from the field
	 * order. Swapping the middle two still compiles but mixes up the id and the version.
	 */
	public DeviceWrapper(String ip, String version, String deviceId, String deviceName) {
		this.ip = ip;
		this.deviceId = deviceId;
		this.version = version;
		this.deviceName = deviceName;
	}
	
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Stores the grade as given, without checking it against pm25. cloneObj relies on this to copy
	 * the source grade after setPm25 has run.
	 */
	public void setPm25Grade(int pm25Grade) {
		this.pm25Grade = pm25Grade;
	}

	public int getPm25() {
		return pm25;
	}

	/**
	 * Stores the reading, then passes it to PM25Util.getInsideAirGrade together with the grade
	 * held before this call. Whatever comes back replaces pm25Grade.
	 */
	public void setPm25(int pm25) {
		this.pm25 = pm25;
		this.pm25Grade = PM25Util.getInsideAirGrade(pm25, this.pm25Grade);
	}

	
	
	public String getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getProductsType() {
		return productsType;
	}

	public void setProductsType(String productsType) {
		this.productsType = productsType;
	}

	public String getProductsModel() {
		return productsModel;
	}

	public void setProductsModel(String productsModel) {
		this.productsModel = productsModel;
	}

	public String getCo2_lower() {
		return co2_lower;
	}

	public void setCo2_lower(String co2_lower) {
		this.co2_lower = co2_lower;
	}

	public String getCo2_high() {
		return co2_high;
	}

	public void setCo2_high(String co2_high) {
		this.co2_high = co2_high;
	}

	public String getO3() {
		return O3;
	}

	public void setO3(String o3) {
		O3 = o3;
	}

	public String getFormaldehyde_lower() {
		return formaldehyde_lower;
	}

	public void setFormaldehyde_lower(String formaldehyde_lower) {
		this.formaldehyde_lower = formaldehyde_lower;
	}

	public String getFormaldehyde_high() {
		return formaldehyde_high;
	}

	public void setFormaldehyde_high(String formaldehyde_high) {
		this.formaldehyde_high = formaldehyde_high;
	}

	public String getTemperature_xiaoshu() {
		return temperature_xiaoshu;
	}

	public void setTemperature_xiaoshu(String temperature_xiaoshu) {
		this.temperature_xiaoshu = temperature_xiaoshu;
	}

	public String getTemperature_zhengshu() {
		return temperature_zhengshu;
	}

	public void setTemperature_zhengshu(String temperature_zhengshu) {
		this.temperature_zhengshu = temperature_zhengshu;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public int getCartridgeLife() {
		return cartridgeLife;
	}

	public void setCartridgeLife(int cartridgeLife) {
		this.cartridgeLife = cartridgeLife;
	}

	public String getKaiguan() {
		return kaiguan;
	}

	/**
	 * Stores the switch code as given, without checking haveKaiguan.
	 */
	public void setKaiguan(String kaiguan) {
		this.kaiguan = kaiguan;
		System.out.println("aaaaaa:kaiguan="+kaiguan);
	}

	public int getFengliang() {
		return fengliang;
	}

	public void setFengliang(int fengliang) {
		this.fengliang = fengliang;
	}

	public int getDingshi() {
		return dingshi;
	}

	public void setDingshi(int dingshi) {
		this.dingshi = dingshi;
	}

	public String getShengyin() {
		return shengyin;
	}

	public void setShengyin(String shengyin) {
		this.shengyin = shengyin;
	}

	public String getLiangdu() {
		return liangdu;
	}

	public void setLiangdu(String liangdu) {
		this.liangdu = liangdu;
	}

	public String getFulizi() {
		return fulizi;
	}

	public void setFulizi(String fulizi) {
		this.fulizi = fulizi;
	}

	public String getJiashi() {
		return jiashi;
	}

	public void setJiashi(String jiashi) {
		this.jiashi = jiashi;
	}

	public String getChushi() {
		return chushi;
	}

	public void setChushi(String chushi) {
		this.chushi = chushi;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public int getPm25Grade() {
		return pm25Grade;
	}


	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * Alias of getVersion: both read the same version field, so a change made through either pair
	 * is seen by the other.
	 */
	public String getMversion() {
		return version;
	}

	/**
	 * Writes the same field as setVersion.
	 */
	public void setMversion(String mversion) {
		this.version = mversion;
	}

	public int getHaveKaiguan() {
		return haveKaiguan;
	}

	public void setHaveKaiguan(int haveKaiguan) {
		this.haveKaiguan = haveKaiguan;
	}

	public int getHaveFengliang() {
		return haveFengliang;
	}

	public void setHaveFengliang(int haveFengliang) {
		this.haveFengliang = haveFengliang;
	}

	public int getHaveDingshi() {
		return haveDingshi;
	}

	public void setHaveDingshi(int haveDingshi) {
		this.haveDingshi = haveDingshi;
	}

	public int getHaveShengyin() {
		return haveShengyin;
	}

	public void setHaveShengyin(int haveShengyin) {
		this.haveShengyin = haveShengyin;
	}

	public int getHaveLiangdu() {
		return haveLiangdu;
	}

	public void setHaveLiangdu(int haveLiangdu) {
		this.haveLiangdu = haveLiangdu;
	}

	public int getHaveFulizi() {
		return haveFulizi;
	}

	public void setHaveFulizi(int haveFulizi) {
		this.haveFulizi = haveFulizi;
	}

	public int getHaveJiashi() {
		return haveJiashi;
	}

	public void setHaveJiashi(int haveJiashi) {
		this.haveJiashi = haveJiashi;
	}

	public int getHaveChushi() {
		return haveChushi;
	}

	public void setHaveChushi(int haveChushi) {
		this.haveChushi = haveChushi;
	}

	public int getHaveBeiguang() {
		return haveBeiguang;
	}

	public void setHaveBeiguang(int haveBeiguang) {
		this.haveBeiguang = haveBeiguang;
	}

	public int getHaveShuimian() {
		return haveShuimian;
	}

	public void setHaveShuimian(int haveShuimian) {
		this.haveShuimian = haveShuimian;
	}

	public String getBeiguang() {
		return beiguang;
	}

	public void setBeiguang(String beiguang) {
		this.beiguang = beiguang;
	}

	public String getShuimian() {
		return shuimian;
	}

	public void setShuimian(String shuimian) {
		this.shuimian = shuimian;
	}

	public int getHaveZidong() {
		return haveZidong;
	}

	public void setHaveZidong(int haveZidong) {
		this.haveZidong = haveZidong;
	}


	public String getModelImagepath() {
		return modelImagepath;
	}


	public void setModelImagepath(String modelImagepath) {
		this.modelImagepath = modelImagepath;
	}

	/**
	 * Overwrites every field of newObj with the matching value from oldObj by calling newObj's
	 * setters. If either argument is null, it returns and leaves newObj untouched.
	 */
	public static void cloneObj(DeviceWrapper oldObj, DeviceWrapper newObj) {
		if (oldObj == null || newObj == null) {
			return;
		} else {
			// Identity and account fields are copied first, then the feature flags, the product
			// info, the control settings and finally the sensor readings.
			newObj.setDeviceId(oldObj.getDeviceId());
			newObj.setIp(oldObj.getIp());
			newObj.setDeviceName(oldObj.getDeviceName());
			newObj.setVersion(oldObj.getVersion());
			newObj.setLoginName(oldObj.getLoginName());
			newObj.setModelImagepath(oldObj.getModelImagepath());
			newObj.setHaveKaiguan(oldObj.getHaveKaiguan());//是否有开关 0为没有，1为有
			newObj.setHaveFengliang(oldObj.getHaveFengliang());//是否有风速 0为没有，1为有
			newObj.setHaveDingshi(oldObj.getHaveDingshi());//是否有定时 0为没有，1为有
			newObj.setHaveShengyin(oldObj.getHaveShengyin());//是否有声音 0为没有，1为有
			newObj.setHaveLiangdu(oldObj.getHaveLiangdu());//是否有亮度 0为没有，1为有
			newObj.setHaveFulizi(oldObj.getHaveFulizi());//是否有负离子 0为没有，1为有
			newObj.setHaveJiashi(oldObj.getHaveJiashi());//是否有加湿 0为没有，1为有
			newObj.setHaveChushi(oldObj.getHaveChushi());//是否有除湿 0为没有，1为有
			newObj.setHaveBeiguang(oldObj.getHaveBeiguang());//是否有背光 0为没有，1为有
			newObj.setHaveShuimian(oldObj.getHaveShuimian());//是否有睡眠 0为没有，1为有
			newObj.setHaveZidong(oldObj.getHaveZidong());//是否自动 0为没有，1为有
			
			newObj.setProtocolVersion(oldObj.getProtocolVersion());
			newObj.setProductsType(oldObj.getProductsType());
			newObj.setProductsModel(oldObj.getProductsModel());
			
			// Control settings are copied through the same setters that callers use, so the side
			// effects of those setters run here as well.
			newObj.setKaiguan(oldObj.getKaiguan());
			newObj.setFengliang(oldObj.getFengliang());
			newObj.setDingshi(oldObj.getDingshi());
			newObj.setCartridgeLife(oldObj.getCartridgeLife());//滤芯
			newObj.setBeiguang(oldObj.getBeiguang());//背光
			newObj.setShuimian(oldObj.getShuimian());//睡眠
			newObj.setShengyin(oldObj.getShengyin());//声音:01-》静音，02-》噪音
			newObj.setLiangdu(oldObj.getLiangdu());//亮度
			newObj.setFulizi(oldObj.getFulizi());//负离子:01-》关，02-》开
			newObj.setJiashi(oldObj.getJiashi());//加湿:01-》关，02-》开
			newObj.setChushi(oldObj.getChushi());//除湿:01-》关，02-》开
			
			// Both temperature strings are copied; neither setter converts its value.
			newObj.setTemperature_xiaoshu(oldObj.getTemperature_xiaoshu());
			newObj.setTemperature_zhengshu(oldObj.getTemperature_zhengshu());
			newObj.setHumidity(oldObj.getHumidity());//湿度
			newObj.setPm25(oldObj.getPm25());//pm2.5数值
			// Must stay after setPm25. That call has just recomputed newObj's grade from newObj's
			// own previous grade, and this line replaces it with oldObj's grade. For example, if
			// oldObj holds pm25 80 and grade g, the copy ends with 80 and g whatever PM25Util
			// returned. Swapping the two lines would keep the recomputed grade instead.
			newObj.setPm25Grade(oldObj.getPm25Grade());//pm2.5级别
			//甲醛传感器
			newObj.setFormaldehyde_high(oldObj.getFormaldehyde_high());//甲醛高位
			newObj.setFormaldehyde_lower(oldObj.getFormaldehyde_lower());//甲醛低位
			//二氧化碳传感器
			newObj.setCo2_lower(oldObj.getCo2_lower());//二氧化碳低位
			// Both halves of the CO2 reading are copied as strings; their order does not matter
			// because the setters are independent.
			newObj.setCo2_high(oldObj.getCo2_high());//二氧化碳高位
			//臭氧传感器
			newObj.setO3(oldObj.getO3());
			
		}
	}
}
