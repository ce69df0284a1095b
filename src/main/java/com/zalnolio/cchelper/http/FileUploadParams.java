/*
 * Ordered multipart file fields keyed by form name; LinkedHashMap keeps insertion order, and
 * adding a name twice replaces its file.
 */
package com.zalnolio.cchelper.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次 multipart 上传的文件表单项（表单名 -> 文件）
 */
public class FileUploadParams {
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    public void addFile(String name, File file) {
        files.put(name, file);
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
