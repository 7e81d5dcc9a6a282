/*
 * Saves and reads back a camera resolution list and a has-written flag in the preference store
 * named "resolution", through SharePreStoreUtils, under the keys SIZES and HASWRITE. Size converts
 * each entry to and from the "width_height" string form kept in the set.
 */
package cn.sytarex.support;

import android.content.Context;

import java.util.Set;

/**
 * 用来在app关闭重启动后，记下上次摄像头分辨率列表
 */
public class ResolutionUtil {
	
	//存放列表的键
	public static final String SIZES = "sizes";
	public static final String HASWRITE = "haswrite";
	public static final String NAME = "resolution";
	
	public static Set<String> getStringSet(Context mContext){
		return SharePreStoreUtils.getStringSet(NAME, mContext, SIZES);
	}
	
	public static boolean getBoolean(Context mContext){
		return SharePreStoreUtils.getBoolean(NAME, mContext, HASWRITE);
	}
	
	
	public static void save(Context mContext,Set<String> set){
		SharePreStoreUtils.save(NAME, mContext, SIZES, set);
	}
	
	public static void save(Context mContext,boolean b){
		SharePreStoreUtils.save(NAME, mContext, HASWRITE, b);
	}
	
	public static class Size{
		public int width;
		public int height;
		
		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
		
		/**
		 * 字符串格式为 480_320
		 */
		public Size(String str) {
			// Any parse failure leaves 0x0. For example, "480_320" gives 480 and 320, while "480"
			// throws on sizes[1] and gives 0 and 0.
			width = 0;
			height = 0;
			try{
				String[] sizes = str.split("_");
				width = Integer.parseInt(sizes[0]);
				height = Integer.parseInt(sizes[1]);
			}catch(Exception e){
				width=0;
				height=0;
			}
		}
		
		@Override
		public String toString() {
			// Produces the format that the String constructor parses.
			return width+"_"+height;
		}
	}
}
