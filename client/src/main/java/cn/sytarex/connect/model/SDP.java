package cn.sytarex.connect.model;

/**
 * A session description on the wire: its text and its type ("offer" or "answer").
 */
public class SDP {
    String sdp;
    String type;
}
