/*
 * Compile-time constants for the cloud service: the major domain name, id and service version
 * passed to AC.init, the service and sub-domain names, and numeric sub-domain ids. Each device
 * model also gets a numeric id plus a lowercase name string. Nothing here is computed. Entries are
 * matched only by constant-name suffix or by sitting next to each other, and several name strings
 * sit far from their ids.
 */
package com.zenveza.smartcontrolor.framework.config;

public class Config {
	
	/**
	 * Passed to AC.init in MainApplication.onCreate, in this order, together with MAJORDOMAINID
	 * and serviceVersion.
	 */
	public static final String MAJORDOAMIN = "YOUR_MAJOR_DOMAIN";
	public static final long MAJORDOMAINID = 236;
	public static final int serviceVersion = 1;
	public static final String CONSUMER_HOTLINE = "400-000-0000";
	
	//子域名
	public static final String SUBMAJORDOMAIN = "yadu";

	public static final String MYSERVICENAME = "yaduserv";
	/**
	 * Each sub-domain name SUBMAJORDOMAINn has an id SUBDOMAINIDn with the same suffix, and the
	 * unsuffixed SUBMAJORDOMAIN pairs with SUBDOMAINID. SUBMAJORDOMAIN19 is declared much further
	 * down.
	 */
	public static final String SUBMAJORDOMAIN2 = "yadutype2";
	public static final String SUBMAJORDOMAIN3 = "yadutype3";
	public static final String SUBMAJORDOMAIN4 = "yadutype4";
	public static final String SUBMAJORDOMAIN5 = "yadutype5";
	public static final String SUBMAJORDOMAIN6 = "yadutype6";
	public static final String SUBMAJORDOMAIN7 = "yadutype7";
	public static final String SUBMAJORDOMAIN12 = "yadutype12";
    public static final String SUBMAJORDOMAIN13 = "yadutype13";
    public static final String SUBMAJORDOMAIN14 = "yadutype14";
    public static final String SUBMAJORDOMAIN15 = "yadutype15";
    public static final String SUBMAJORDOMAIN16 = "yadutype16";
    public static final String SUBMAJORDOMAIN17 = "yadutype17";
    public static final String SUBMAJORDOMAIN18 = "yadutype18";
	
	public static final int SUBDOMAINID =  239;
	/**
	 * Model id whose name string, FRESHAIRNAME, is declared at the end of the class.
	 */
	public static final int FRESHAIR = 1109;//新风机
	
	public static final int SUBDOMAINID7 =  448;
	
	public static final int SUBDOMAINID6 =  437;
	/**
	 * Its name string, WATERPURIFIERNAME, is declared at the end of the class.
	 */
	public static final int WATERPURIFIER = 1175;
	
	public static final int SUBDOMAINID5 =  303;
	public static final int YADUMINI1 = 1013;
	/**
	 * Most model ids pair with a NAME or _NAME string declared right beside them; the exceptions
	 * are noted at those ids.
	 */
	public static final String YADUMINI1NAME =  "yadumini1" ;
	public static final int YADUMINI2 = 1014;
	public static final String YADUMINI2NAME =  "yadumini2" ;
	
	public static final int SUBDOMAINID4 =  302;
	/**
	 * Its name, KC_838A_NAME, is declared further down, after the dehumidifier entries.
	 */
	public static final int KC_838A = 5032;
	
	public static final int SUBDOMAINID3 =  288;
	/**
	 * Its name, C358BW_NAME, is declared near the end of the class.
	 */
	public static final int C358BW = 5837;
	
	public static final int SUBDOMAINID2 =  287;
	/**
	 * Its name, C8351BW_NAME, is declared near the end of the class.
	 */
	public static final int C8351BW = 5229;
	
	public static final int SUBDOMAINID12 =  944 ;
	public static final int SUBDOMAINID13 =  945 ;
	public static final int SUBDOMAINID14 =  946 ;
	public static final int SUBDOMAINID15 =  947 ;
	public static final int SUBDOMAINID16 =  952 ;
	
	public static final int SUBDOMAINID17 =  954 ;
	
	public static final int SUBDOMAINID18 =  955 ;
	
	/**
	 * Pairs with SUBMAJORDOMAIN19, which is declared further down after the YADU1500G entries.
	 */
	public static final int SUBDOMAINID19 =  956 ;
	
	public static final int KJ650F_P6Plus = 1286;
	public static final String KJ650_P6PLUS_NAME =  "airpurifierp6plus" ;
	
	public static final int KJ400G_B03 = 5244;
	public static final String KJ400G_B03_NAME =  "kj400gb03" ;
	
	public static final int KJ500G_B04 = 5245;
	public static final String KJ500G_B04_NAME =  "kj500gb04" ;
	
	/**
	 * Name strings follow no single pattern from the constant names: KJ500G_CT4D_NAME is "ct4d"
	 * while KJ500G_CT4DS_NAME is "kj500gct4ds". Always read the name constant rather than building
	 * a name from the model constant.
	 */
	public static final int KJ500G_CT4D = 5755;
	public static final String KJ500G_CT4D_NAME =  "ct4d" ;
	
	public static final int KJ500G_CT4DS = 5756;
	public static final String KJ500G_CT4DS_NAME =  "kj500gct4ds" ;

	public static final int KJ500G_SN4D = 1285;
	public static final String KJ500G_SN4D_NAME =  "airpurifiersn4d" ;

	//除湿器5163
	public static final int DEFROST_5163 = 1264;
	public static final String DEFROST_NAME_5163 =  "dehum5163" ;
	
	//除湿器5165
	public static final int DEFROST_5165= 1265;
	public static final String DEFROST_NAME_5165 =  "dehum5165" ;
	
	public static final String KC_838A_NAME =  "kc838a" ;
	
	public static final int YADU1000G = 1075;
	/**
	 * Uses the same "yadutypeN" form as the sub-domain names, here 20 and 21, which have no
	 * SUBMAJORDOMAIN or SUBDOMAINID constant of their own.
	 */
	public static final String YADU1000GNAME =  "yadutype20" ;
	
	public static final int YADU1500G = 1083;
	public static final String YADU1500GNAME =  "yadutype21" ;
	
	public static final String SUBMAJORDOMAIN19 = "yadutype19";
	
	public  static final int KJ400G_VD = 5993;
	public static final String KJ400G_VD_NAME =  "kj400gvd" ;
	//新增除湿器1250
	public static final int DEFROST_5034 = 1250;
	public static final String DEFROST_NAME_5034 =  "defrosting" ;
	public static final int DEFROST_5031B = 1256;
	public static final String DEFROST_NAME_5031B =  "dehumidifier" ;
	
	//新增空气净化器YD255BK
	public static final int YD255BK = 5450;
	public static final String YD255BK_NAME =  "yd255bk" ;


	//新增空气净化器YD256BK
	public static final int YD256BK = 5451;
	public static final String YD256BK_NAME =  "yd256bk" ;

	//新增空气净化器KJF3566
	public static final int KJF3566 = 5449;
	public static final String KJF3566_NAME =  "kjf3566" ;

    public static final int KJ500G_4PRO = 5263;
    public static final String KJ500G_4PRO_NAME =  "kj500g4pro" ;

    //新增空气净化器 KJ-600G-5PRO
    public static final int KJ600G_5PRO = 5264;
    public static final String KJ600G_5PRO_NAME =  "kj600g5pro" ;

	// 晴天柱
	public static final int T4D = 5757;
	public static final String T4D_NAME =  "qingtianzhu" ;
	
	//新增空气除湿机 YD-DX-160-B
	public static final int YD_DX_160_B = 5801;
    /**
     * The model ids in this class are all distinct, so they can stand together as case labels in
     * one switch.
     */
    public static final String YD_DX_160_B_NAME =  "dx160b" ;
    
    //新增空气净化器C358BW
    public static final String C358BW_NAME =  "c358bw" ;
    
    //新增空气净化器c8351bw
    public static final String C8351BW_NAME =  "c8351bw" ;
    
    //新增Y-JX-B150
	public static final int YJX_B150 = 1233;
    public static final String YJX_B150_NAME =  "freshairhang" ;
    //新增新风检测器
  	public static final int FRESHAIR_DETECTOR = 1234;
      public static final String FRESHAIR_NAME_DETECTOR =  "freshairdetector" ;
      
	//新风机
    public static final String FRESHAIRNAME =  "freshair" ;
  //恒温净水机
    public static final String WATERPURIFIERNAME =  "waterpurifier" ;


}
