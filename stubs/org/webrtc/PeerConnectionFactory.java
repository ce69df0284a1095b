// Stand-in for the WebRTC Android library (not served for a JVM): makes the stand-in
// PeerConnection and audio tracks. No media engine.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers,
            PeerConnection.Observer observer) {
        return new PeerConnection(iceServers, observer);
    }

    public AudioTrack createAudioTrack(String id) {
        return new AudioTrack(id);
    }

    public void dispose() {
    }
}
