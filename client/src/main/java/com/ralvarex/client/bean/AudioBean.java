/*
 * Holds one audio item's text fields and maps part of them to the midi_music table through xUtils
 * annotations, so the same object serves as a stored row and as a plain value carrier. Only fields
 * marked @Column become table columns; the others live only in memory and in Java serialization.
 * Every value, including times and the visibility flag, is a String, so callers parse them when
 * they need numbers or booleans.
 */
package com.ralvarex.client.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 音频bean
 */
@Table(name="midi_music")
public class AudioBean implements Serializable {

    @Column(name="_id",isId=true,autoGen=true)
    private String audio_id;//音频id
    @Column(name="audio_name")
    private String audio_name;//音频标题
    private String audio_major_id;//音频所属major
    private String audio_level;// 对应级别
    private String audio_icon;// 音频icon链接
    private String audio_pic;// 音频pic链接
    /**
     * Each file link has its own column, so the three are stored and read back independently; a
     * getter returns null for any link that was never set.
     */
    @Column(name="audio_file1")
    private String audio_file1;// 音频文件1链接
    @Column(name="audio_file2")
    private String audio_file2;// 音频文件2链接
    @Column(name="audio_file3")
    private String audio_file3;// 音频文件3链接
    @Column(name="audio_introduction")
    private String audio_introduction;// 音频指南
    private String audio_time;// 音频时间
    private String audio_display;// 是否可见
    /**
     * Stored under column yuan_fileName, so selectors and where-clauses must use that column name,
     * not the field name.
     */
    @Column(name="yuan_fileName")
    private String yuanFileName;

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    public String getAudio_name() {
        return audio_name;
    }

    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }

    public String getAudio_major_id() {
        return audio_major_id;
    }

    public void setAudio_major_id(String audio_major_id) {
        this.audio_major_id = audio_major_id;
    }

    public String getAudio_level() {
        return audio_level;
    }

    public void setAudio_level(String audio_level) {
        this.audio_level = audio_level;
    }

    public String getAudio_icon() {
        return audio_icon;
    }

    public void setAudio_icon(String audio_icon) {
        this.audio_icon = audio_icon;
    }

    public String getAudio_pic() {
        return audio_pic;
    }

    public void setAudio_pic(String audio_pic) {
        this.audio_pic = audio_pic;
    }

    public String getAudio_file1() {
        return audio_file1;
    }

    public void setAudio_file1(String audio_file1) {
        this.audio_file1 = audio_file1;
    }

    public String getAudio_file2() {
        return audio_file2;
    }

    public void setAudio_file2(String audio_file2) {
        this.audio_file2 = audio_file2;
    }

    public String getAudio_file3() {
        return audio_file3;
    }

    public void setAudio_file3(String audio_file3) {
        this.audio_file3 = audio_file3;
    }

    public String getAudio_introduction() {
        return audio_introduction;
    }

    public void setAudio_introduction(String audio_introduction) {
        this.audio_introduction = audio_introduction;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(String audio_time) {
        this.audio_time = audio_time;
    }

    public String getAudio_display() {
        return audio_display;
    }

    public void setAudio_display(String audio_display) {
        this.audio_display = audio_display;
    }

    public String getYuanFileName() {
        return yuanFileName;
    }

    public void setYuanFileName(String yuanFileName) {
        this.yuanFileName = yuanFileName;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order; an unset field prints as 'null' inside
        // the quotes, e.g. audio_name='null', so the output cannot tell a null from the literal
        // text null.
        return "AudioBean{" +
                "audio_id='" + audio_id + '\'' +
                ", audio_name='" + audio_name + '\'' +
                ", audio_major_id='" + audio_major_id + '\'' +
                ", audio_level='" + audio_level + '\'' +
                ", audio_icon='" + audio_icon + '\'' +
                ", audio_pic='" + audio_pic + '\'' +
                ", audio_file1='" + audio_file1 + '\'' +
                ", audio_file2='" + audio_file2 + '\'' +
                ", audio_file3='" + audio_file3 + '\'' +
                ", audio_introduction='" + audio_introduction + '\'' +
                ", audio_time='" + audio_time + '\'' +
                ", audio_display='" + audio_display + '\'' +
                ", yuanFileName='" + yuanFileName + '\'' +
                '}';
    }
}
