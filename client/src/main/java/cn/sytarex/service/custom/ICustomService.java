/*
 * Declares callback-based fetching of a custom live room by id, and room creation.
 */
package cn.sytarex.service.custom;

import cn.sytarex.service.ICallback;

public interface ICustomService {
	/**
	 * 获取房间信息
	 */
	int getCustomLiveRoomInfo(String roomId,ICallback callback);
	/**
	 * 创建房间
	 */
	int createCustomLiveRoom(ICallback callback);
}
