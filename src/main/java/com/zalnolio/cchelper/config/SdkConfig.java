/*
 * Process-wide run mode kept in a public static field that defaults to SDK; setServiceMode
 * replaces it with no checks.
 */
package com.zalnolio.cchelper.config;

/**
 * SDK 运行方式：嵌入应用（SDK）或配合独立的服务程序（B2B，会检查服务程序的更新）
 */
public class SdkConfig {

    public enum ServiceMode {
        SDK, B2B
    }

    public static ServiceMode serviceMode = ServiceMode.SDK;

    public static void setServiceMode(ServiceMode mode) {
        serviceMode = mode;
    }
}
