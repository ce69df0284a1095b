package com.bradalin.service;

/**
 * A file in the cloud's storage: bucket and name, and for an upload the local file and its ACL.
 */
public class ACFileInfo {
    private final String bucket;
    private final String name;
    private String file;
    private ACACL acl;

    public ACFileInfo(String bucket, String name) {
        this.bucket = bucket;
        this.name = name;
    }

    public String getBucket() {
        return bucket;
    }

    public String getName() {
        return name;
    }

    public void setFile(String path) {
        this.file = path;
    }

    public String getFile() {
        return file;
    }

    public void setACL(ACACL acl) {
        this.acl = acl;
    }

    public ACACL getACL() {
        return acl;
    }
}
