// Stand-in for the WebRTC Android library (not served for a JVM).
package org.webrtc;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
