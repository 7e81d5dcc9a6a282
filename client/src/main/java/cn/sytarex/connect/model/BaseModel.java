package cn.sytarex.connect.model;

/**
 * Base of the signaling messages, which travel as Gson JSON with an "action" field.
 */
public abstract class BaseModel {
}
