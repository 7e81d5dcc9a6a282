package cn.sytarex.orbit.listener;

import cn.sytarex.orbit.events.INewMessageEvents;
import cn.sytarex.service.fireolive.IBaseFireOliveEvents;

/**
 * Connection events and new messages of a FireOlive channel.
 */
public interface FireOliveListener extends IBaseFireOliveEvents, INewMessageEvents {
}
