package com.bradalin.inspire.utils;

/**
 * ACSignature holds a generated request signature
 */
public class ACSignature {
    private long timestamp;
    private long timeout;
    private String signature;
    private String nonce;

    /**
     * constructor function
     */
    public ACSignature() {
    }

    /**
     * constructor function
     * @param timestamp the current time stamp
     * @param timeout the timout time
     * @param signature the signature
     * @param nonce nonce
     */
    public ACSignature(long timestamp, long timeout, String signature, String nonce) {
        this.timestamp = timestamp;
        this.timeout = timeout;
        this.signature = signature;
        this.nonce = nonce;
    }

    /**
     * set time stamp
     * @param timestamp current time stamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * get time stamp
     * @return the time stamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * set timeout time
     * @param timeout timeout time
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * get timeout
     * @return timeout time
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * set signature
     * @param signature signature
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * get signature
     * @return signature
     */
    public String getSignature() {
        return signature;
    }

    /**
     * set nonce
     * @param nonce nonce
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * get nonce
     * @return nonce
     */
    public String getNonce() {
        return nonce;
    }

    @Override
    public String toString() {
        return "ACSignature{" +
                "timestamp=" + timestamp +
                ", timeout=" + timeout +
                ", signature='" + signature + '\'' +
                ", nonce='" + nonce + '\'' +
                '}';
    }
}
