// Stand-in for the WebRTC Android library (not served for a JVM). A plain peer connection with no
// media engine: it writes an audio-only SDP, offers one host candidate on 127.0.0.1, and reports
// ICE CHECKING once both descriptions are set and CONNECTED once a remote candidate has been
// added. Observers are called on the calling thread.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PeerConnection {

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + "]";
        }
    }

    public enum IceConnectionState {
        NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);
    }

    private final List<IceServer> iceServers;
    private final Observer observer;
    private final List<AudioTrack> tracks = new ArrayList<AudioTrack>();
    private final int localPort = 50000 + new Random().nextInt(10000);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private int remoteCandidates;
    private IceConnectionState state = IceConnectionState.NEW;

    PeerConnection(List<IceServer> iceServers, Observer observer) {
        this.iceServers = iceServers;
        this.observer = observer;
    }

    /**
     * The stream ids are ignored and nothing is returned, whereas WebRTC's addTrack returns an
     * RtpSender.
     */
    public void addTrack(AudioTrack track, List<String> streamIds) {
        tracks.add(track);
    }

    public void createOffer(SdpObserver sdpObserver) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp()));
    }

    public void createAnswer(SdpObserver sdpObserver) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        // Exactly one fixed loopback host candidate is reported, synchronously, each time a local
        // description is set. WebRTC instead gathers candidates from the real network interfaces
        // in the background.
        observer.onIceCandidate(new IceCandidate("audio", 0,
                "candidate:1 1 udp 2122260223 127.0.0.1 " + localPort + " typ host generation 0"));
        updateState();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        updateState();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public boolean addIceCandidate(IceCandidate candidate) {
        if (remoteDescription == null) {
            return false;
        }
        remoteCandidates++;
        updateState();
        return true;
    }

    /**
     * The report is built from this stub's own state and delivered before returning. WebRTC
     * collects real statistics and answers asynchronously.
     */
    public boolean getStats(StatsObserver statsObserver) {
        boolean active = state == IceConnectionState.CONNECTED;
        boolean micOn = !tracks.isEmpty() && tracks.get(0).enabled();
        statsObserver.onComplete(new StatsReport[] {
                new StatsReport("Conn-audio-1-0", "googCandidatePair", System.currentTimeMillis(),
                        new StatsReport.Value[] {
                                new StatsReport.Value("googActiveConnection", String.valueOf(active)),
                                new StatsReport.Value("googLocalAddress", "127.0.0.1:" + localPort),
                                new StatsReport.Value("googTransportType", "udp"),
                                new StatsReport.Value("googMicEnabled", String.valueOf(micOn)),
                                new StatsReport.Value("googIceServers", String.valueOf(iceServers.size()))
                        })
        });
        return true;
    }

    public void dispose() {
        setState(IceConnectionState.CLOSED);
    }

    private void updateState() {
        if (localDescription == null || remoteDescription == null || state == IceConnectionState.CLOSED) {
            return;
        }
        setState(remoteCandidates > 0 ? IceConnectionState.CONNECTED : IceConnectionState.CHECKING);
    }

    private void setState(IceConnectionState newState) {
        if (state != newState) {
            state = newState;
            observer.onIceConnectionChange(newState);
        }
    }

    private String sdp() {
        return "v=0\r\no=- " + localPort + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio " + localPort + " UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 127.0.0.1\r\n"
                + "a=mid:audio\r\na=sendrecv\r\na=rtpmap:111 opus/48000/2\r\n";
    }
}
