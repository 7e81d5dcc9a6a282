/*
 * Holds a role string and an action string in public fields, both set by the constructor.
 */
package com.ralvarex.client.message;

public class ExamMessage {

    public String role;
    public String action;
    public ExamMessage(String role,  String action) {
        this.role = role;
        this.action = action;
    }

    @Override
    public String toString() {
        return "ExamMessage{" +
                ", role='" + role + '\'' +
                ", action='" + action + '\'' +
                '}';
    }
}
