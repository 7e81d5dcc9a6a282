package cn.sytarex.sdk.model;

public class ConferenceInfoResult extends ResponseResult {
}
