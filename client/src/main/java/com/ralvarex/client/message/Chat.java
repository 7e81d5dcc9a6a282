/*
 * Holds one chat message: its text, a sender name, a creation time and a content type that
 * defaults to "msg".
 */
package com.ralvarex.client.message;

public class Chat {
    public static final String TYPE_MSG="msg";//消息信息
    public String content;
    public String name;
    public String time;
    /**
     * The constructor does not set this, so every new Chat starts as TYPE_MSG until a caller
     * changes the public field.
     */
    public String content_type=TYPE_MSG;

    public Chat(String content,String name){
        this.content=content;
        this.name=name;
        // The time is the epoch millisecond clock at construction, stored as a decimal string, not
        // the time the message is sent.
        this.time=String.valueOf(System.currentTimeMillis());
    }

    public String getTime(){
        return time;
    }
    public String getName(){
        return name;
    }
    public String getContent(){
        return content;
    }
    public void setName(String name){
        this.name=name;
    }

    @Override
    public String toString() {
        return "Chat{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", content_type='" + content_type + '\'' +
                '}';
    }
}
