/*
 * Callback for a custom message carrying a type, title and content.
 */
package org.bradarex.apprtc;

public interface IMessageChannelEvent {

    void onCustomMessage(String msgType, String title, String content);
}
