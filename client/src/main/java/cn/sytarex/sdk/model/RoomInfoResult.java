package cn.sytarex.sdk.model;

public class RoomInfoResult extends ResponseResult {
}
