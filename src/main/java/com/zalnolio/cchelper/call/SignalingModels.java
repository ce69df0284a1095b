/*
 * Holds the result type that RoomRequester hands to its Listener after a successful room reply.
 */
package com.zalnolio.cchelper.call;

import java.util.List;

import org.webrtc.PeerConnection;

public interface SignalingModels {

  /**
   * Declared inside an interface, so it is implicitly public and static.
   */
  class RoomResult {
    public final List<PeerConnection.IceServer> iceServers;
    public final String response;
    public final boolean success;

    public RoomResult(List<PeerConnection.IceServer> iceServers, String response, boolean success) {
      this.iceServers = iceServers;
      this.response = response;
      this.success = success;
    }
  }

}
