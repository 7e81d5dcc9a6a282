/*
 * Empty marker interface that declares no methods for implementers.
 */
package cn.sytarex.channels;

public interface IMessageChannelEvents {
}
