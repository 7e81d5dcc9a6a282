package cn.sytarex.sdk.model;

public class ConferenceResult extends ResponseResult {
}
