/*
 * Keeps one lazily created xUtils DbManager for the midi_music table and offers save, delete,
 * update, lookup and load-all for AudioBean rows. getIntance() must run first, because opening the
 * database is what sets the static db handle that every instance method uses. The delete, update
 * and lookup methods build raw SQL by concatenation and pass each text value through escape().
 * Database errors are logged or printed and then swallowed, so callers see null or no effect
 * instead of an exception.
 */
package com.ralvarex.client.helper;

import android.database.Cursor;
import android.util.Log;

import com.ralvarex.client.bean.AudioBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Single shared access point to the xUtils database holding the midi_music table.
 */
public class MusicDb {
	private static MusicDb personDB;
	/**
	 * Static, and assigned only by the constructor, so it is usable only after getIntance() has
	 * run once.
	 */
	private static DbManager db;
	public static final int VERSION = 2;
	public static final String DB_NAME = "music.db";


	private MusicDb() {
		DataBaseHelper databaseOpenHelper = new DataBaseHelper(DB_NAME, VERSION);
		try {
			// If opening fails, the error is rethrown unchecked, so getIntance() throws and
			// personDB stays null, letting a later call try again.
			db = x.getDb(databaseOpenHelper.getDaoConfig());
		} catch (DbException e) {
			throw new IllegalStateException(e);
		}
	}

	//获取数据库实例
	public synchronized static MusicDb getIntance() {
		if (personDB == null) {
			personDB = new MusicDb();
		}
		return personDB;
	}

	//转义SQL字符串中的单引号
	private static String escape(String value) {
		// Doubling single quotes keeps a value such as it's inside its SQL literal as it''s. A
		// null value passes through and is concatenated as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	//保存
	public void saveMusic(AudioBean person) {

		try {
			db.save(person);
			Log.d("===Music==Datebase", "save succeed!");
		} catch (DbException e) {
			Log.d("===Music==Datebase", e.toString());
		}
	}
	//删除
	public void deleteMusic(AudioBean person) {
		try {
			db.execNonQuery("delete from midi_music where audio_file1='"+escape(person.getAudio_file1())+"'");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//修改
	public void updateAudioBean(AudioBean bean,int type){
		try {
			String audio_file = "";
			String sql = "";

			// Type 1 updates audio_file1 and any other value updates audio_file2. Both updates
			// match rows on yuan_fileName and audio_name together.
			if (type == 1) {
				audio_file = bean.getAudio_file1();
				sql = "update midi_music set audio_file1='"+escape(audio_file)+"' where yuan_fileName='"+escape(bean.getYuanFileName())+"' and audio_name='"+escape(bean.getAudio_name())+"'";
			} else {
				audio_file = bean.getAudio_file2();
				sql = "update midi_music set audio_file2='"+escape(audio_file)+"' where yuan_fileName='"+escape(bean.getYuanFileName())+"' and audio_name='"+escape(bean.getAudio_name())+"'";
			}

			int s = db.executeUpdateDelete(sql);
			Log.i("数据库操作","更新完成" + s + "条");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//查找
	public AudioBean getAudioBeanByPath(String path) {
		AudioBean musicBean = null;
		try {
			if (path == null)
				path = "";
			String sql = "select * from midi_music where yuan_fileName='" + escape(path) + "'";
			Cursor cursor = db.execQuery(sql);
			if (cursor == null) {
				return null;
			}
			try {
				// Only the first matching row is read. With no match, musicBean stays null and
				// null is returned.
				if (cursor.moveToNext()) {
					musicBean = new AudioBean();
					musicBean.setAudio_id(cursor.getString(cursor.getColumnIndex("_id")));
					musicBean.setAudio_name(cursor.getString(cursor.getColumnIndex("audio_name")));
					musicBean.setAudio_file1(cursor.getString(cursor.getColumnIndex("audio_file1")));
					musicBean.setAudio_file2(cursor.getString(cursor.getColumnIndex("audio_file2")));
					musicBean.setAudio_introduction(cursor.getString(cursor.getColumnIndex("audio_introduction")));
					musicBean.setYuanFileName(cursor.getString(cursor.getColumnIndex("yuan_fileName")));
				}
				cursor.moveToFirst();
			} finally {
				cursor.close();
			}
		} catch (DbException e) {
			e.printStackTrace();
			musicBean = null;
		}
		return musicBean;
	}

	//加载
	public List<AudioBean> loadAudioBean(){
		List<AudioBean> list = null;
		try {

			// If the query fails, list stays null rather than empty.
			list = db.selector(AudioBean.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
