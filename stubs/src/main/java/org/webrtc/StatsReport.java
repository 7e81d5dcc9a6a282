// Stand-in for WebRTC's statistics report: an id with name/value pairs.
package org.webrtc;

public class StatsReport {
    public final String id;
    public final Value[] values;

    public StatsReport(String id, Value[] values) {
        this.id = id;
        this.values = values;
    }

    public static class Value {
        public final String name;
        public final String value;

        public Value(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
