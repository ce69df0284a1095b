/*
 * The public methods hand their WebRTC work to a single-thread executor, so it runs in call order
 * and the fields those tasks touch change from one thread. init must come before applyConfig,
 * because applyConfig does nothing while the factory is null. After that, the calling side uses
 * createOffer and the other side uses setRemoteDescription and createAnswer, and close comes last.
 * Results come back through the SDP and peer-connection observers, which forward them to the
 * Observer given to init. The first error latches isError and stops further SDP, candidate and
 * stats work.
 */
package com.zalnolio.cchelper.call;

import android.content.Context;

import com.zalnolio.cchelper.call.SignalingModels.RoomResult;
import com.zalnolio.cchelper.utils.Logger;

import org.webrtc.AudioTrack;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * Drives one audio-only peer connection for CallSession: creates it from the ICE servers of the
 * room reply, makes the offer or answer, applies remote SDP and candidates, polls stats and
 * reports every event to its Observer. All WebRTC calls run on one thread of its own.
 */
public class PeerConnectionClient {
    /**
     * Ids given to the one local audio track and to the stream it is added to in applyConfig.
     */
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";
    private static final String STREAM_ID = "ARDAMS";

    public interface Observer {
        void onLocalDescription(SessionDescription sdp);

        void onIceCandidate(IceCandidate candidate);

        void onIceConnected();

        void onIceDisconnected();

        void onPeerConnectionClosed();

        void onStatsReport(StatsReport[] reports);

        void onPeerError(String description);
    }

    /** Parameters of one call. */
    public static class CallParams {
        public final int groupId;
        public final String uuid;
        public final boolean isCaller;
        public final boolean tip2;
        public final boolean hasVideo;
        public boolean enableStats = true;

        public CallParams(int groupId, String uuid, boolean isCaller, boolean tip2, boolean hasVideo) {
            this.groupId = groupId;
            this.uuid = uuid;
            this.isCaller = isCaller;
            this.tip2 = tip2;
            this.hasVideo = hasVideo;
        }
    }

    /**
     * One thread, so submitted tasks run one at a time in submission order. close shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SDPObserver sdpObserver = new SDPObserver();
    private final PCObserver pcObserver = new PCObserver();
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private AudioTrack localAudioTrack;
    private Observer events;
    private CallParams callParams;
    /**
     * Set by createOffer or createAnswer and read in onSetSuccess to choose between the caller and
     * callee paths.
     */
    private boolean isInitiator;
    /**
     * Kept apart from the track, so a setting made before applyConfig creates the track is still
     * applied to it.
     */
    private boolean micEnabled = true;
    /**
     * Latched by the first reportError and never reset. Once it is set, offers, answers, remote
     * descriptions, candidates and stats polls are skipped.
     */
    private boolean isError;
    private SessionDescription localSdp;
    /**
     * Null before applyConfig and after drainCandidates. While it is a list, incoming remote
     * candidates are held in it instead of being added.
     */
    private List<IceCandidate> queuedRemoteCandidates;
    private Timer statsTimer;

    private PeerConnectionClient() {
    }

    public static PeerConnectionClient create() {
        return new PeerConnectionClient();
    }

    /**
     * Stores the params and observer on the caller's thread. The factory is made on the executor,
     * so it exists before any later task runs.
     */
    public void init(Context context, CallParams params, Observer events) {
        this.callParams = params;
        this.events = events;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                factory = new PeerConnectionFactory();
            }
        });
    }

    /** Creates the peer connection with the ICE servers of the room reply (once). */
    public void applyConfig(final RoomResult roomResult) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Does nothing if init has not run first or a connection already exists, so a
                // second room reply does not replace the connection.
                if (factory == null || peerConnection != null) {
                    return;
                }
                Logger.d("PCConstraints, ice servers: " + roomResult.iceServers);
                // The queue is created before the connection, so remote candidates from now on are
                // held until drainCandidates runs.
                queuedRemoteCandidates = new ArrayList<IceCandidate>();
                peerConnection = factory.createPeerConnection(roomResult.iceServers, pcObserver);
                localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID);
                localAudioTrack.setEnabled(micEnabled);
                peerConnection.addTrack(localAudioTrack, Collections.singletonList(STREAM_ID));
            }
        });
    }

    public void createOffer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    isInitiator = true;
                    peerConnection.createOffer(sdpObserver);
                }
            }
        });
    }

    public void createAnswer() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    isInitiator = false;
                    peerConnection.createAnswer(sdpObserver);
                }
            }
        });
    }

    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerConnection != null && !isError) {
                    peerConnection.setRemoteDescription(sdpObserver, sdp);
                }
            }
        });
    }

    /** Candidates that come before the remote description are queued until it is set. */
    public void addIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Candidates that arrive before applyConfig has run, or after an error, are
                // dropped because this check fails.
                if (peerConnection != null && !isError) {
                    if (queuedRemoteCandidates != null) {
                        queuedRemoteCandidates.add(candidate);
                    } else {
                        peerConnection.addIceCandidate(candidate);
                    }
                }
            }
        });
    }

    /**
     * The timer thread only submits getStats to the executor, so the connection is still touched
     * from one thread. The first poll is immediate, and periodMs must be positive or
     * Timer.schedule throws IllegalArgumentException.
     */
    public void startStats(boolean enable, int periodMs) {
        if (!enable) {
            return;
        }
        statsTimer = new Timer();
        statsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        getStats();
                    }
                });
            }
        }, 0, periodMs);
    }

    public void setMicEnabled(final boolean enable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                micEnabled = enable;
                if (localAudioTrack != null) {
                    localAudioTrack.setEnabled(micEnabled);
                }
            }
        });
    }

    public void close() {
        // The timer is cancelled first so it stops submitting polls before the executor is shut
        // down.
        if (statsTimer != null) {
            statsTimer.cancel();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The connection is disposed before the factory that created it. The observer
                // hears onPeerConnectionClosed on the executor thread once both are gone.
                if (peerConnection != null) {
                    peerConnection.dispose();
                    peerConnection = null;
                }
                if (factory != null) {
                    factory.dispose();
                    factory = null;
                }
                events.onPeerConnectionClosed();
            }
        });
        // shutdown still runs the queued tasks, including the disposal above. Every later execute
        // call throws RejectedExecutionException, which only drainCandidates catches.
        executor.shutdown();
    }

    private void getStats() {
        if (peerConnection == null || isError) {
            return;
        }
        peerConnection.getStats(new StatsObserver() {
            @Override
            public void onComplete(StatsReport[] reports) {
                events.onStatsReport(reports);
            }
        });
    }

    /**
     * Called from the ICE and SDP callbacks. Only the first error reaches onPeerError; later ones
     * are only logged.
     */
    private void reportError(final String errorMessage) {
        Logger.e("Peerconnection error: " + errorMessage);
        if (!isError) {
            isError = true;
            events.onPeerError(errorMessage);
        }
    }

    /**
     * Called from SDP callbacks, so the queue is drained as a task on the executor. Setting it to
     * null makes later addIceCandidate calls add candidates at once.
     */
    private void drainCandidates() {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (peerConnection != null && queuedRemoteCandidates != null) {
                        for (IceCandidate candidate : queuedRemoteCandidates) {
                            peerConnection.addIceCandidate(candidate);
                        }
                        queuedRemoteCandidates = null;
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // closed: the peer connection is being disposed
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            Logger.d("IceConnectionState: " + newState);
            // Only CONNECTED, DISCONNECTED and FAILED are acted on; every other state is just
            // logged.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                events.onIceConnected();
            } else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) {
                events.onIceDisconnected();
            } else if (newState == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }
    }

    /**
     * A created description is set as local at once. The initiator sends its offer when the local
     * description is set and drains the queued candidates once the answer is set; the answerer
     * drains them when the offer is set and sends its answer when that is set locally.
     */
    private class SDPObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Kept so onSetSuccess can hand the same description to the observer once it is set
            // locally.
            localSdp = sdp;
            peerConnection.setLocalDescription(sdpObserver, sdp);
        }

        @Override
        public void onSetSuccess() {
            if (peerConnection == null || isError) {
                return;
            }
            // Caller trace: setting its offer locally succeeds with no remote description yet, so
            // the offer is sent. Setting the answer as remote later succeeds with one present, so
            // the queued candidates are drained.
            if (isInitiator) {
                if (peerConnection.getRemoteDescription() == null) {
                    events.onLocalDescription(localSdp);
                } else {
                    drainCandidates();
                }
            } else {
                // Callee trace: setting the offer as remote succeeds with no local description, so
                // nothing happens. Setting its answer locally then succeeds with one present, so
                // the answer is sent and only then are the queued candidates drained.
                if (peerConnection.getLocalDescription() != null) {
                    events.onLocalDescription(localSdp);
                    drainCandidates();
                }
            }
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }
}
