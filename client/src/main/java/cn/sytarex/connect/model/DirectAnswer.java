/*
 * Outgoing "directAnswers" message that wraps the given SDP string as an answer; its connector id
 * stays 0 until setConnectorId is called.
 */
package cn.sytarex.connect.model;

public class DirectAnswer extends BaseModel {

    String action = "directAnswers";

    int connectorId;

    SDP answer = new SDP();

    public DirectAnswer(String sdp) {
        answer.sdp = sdp;
        answer.type = "answer";
    }
    public void setConnectorId(int connectorId) {
        this.connectorId = connectorId;
    }

}
