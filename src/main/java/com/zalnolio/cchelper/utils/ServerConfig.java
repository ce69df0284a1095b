/*
 * Holds static connection settings: a base URL, an XMPP-style host, port and resource, an auth
 * mode, and four API endpoints formed by appending fixed paths to the base URL. The endpoints are
 * computed once at class load, and since baseUrl is private, setBaseUrl is the only way to change
 * it and rebuilds all four.
 */
package com.zalnolio.cchelper.utils;

public class ServerConfig {
    
    private static String baseUrl = "http://server.example";
    
    public static String serverHost = "172.16.16.152";

    public static String resource = "test-device";
    
    public static int serverPort = 5222;
    
    public static String publicKeyUrl = baseUrl + "/server-php/api/downloadRSAPublicKey";
    
    public static String iceServerUrl = baseUrl + "/server-php/api/getIceServerInfo";

    public static String autoRegisterUrl = baseUrl + "/server-php/Api/auto_register";

    public static String openfireDataUrl = baseUrl + "/server-php/Api/getopenfiredata";
    
    public static String authMode = "auth_auto";
    
    public static void setBaseUrl(String baseUrl2) {
    	// Host, port and resource are separate fields and keep their values when the base URL
    	// changes.
    	baseUrl = baseUrl2;
    	publicKeyUrl = baseUrl + "/server-php/api/downloadRSAPublicKey";
    	iceServerUrl = baseUrl + "/server-php/api/getIceServerInfo";
    	autoRegisterUrl = baseUrl + "/server-php/Api/auto_register";
    	openfireDataUrl = baseUrl + "/server-php/Api/getopenfiredata";
    }
}
