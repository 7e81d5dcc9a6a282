package cn.sytarex.sdk.model;

public class RoomTypeResult extends ResponseResult {
}
