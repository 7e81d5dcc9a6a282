/*
 * Formats a byte count as readable text, moving to the next unit once the value reaches 1000 of
 * the current one but dividing by powers of 1024.
 */
package cn.sytarex.support;

public class UnitUtil {

	/**
	 * 解析存储空间
	 */
	public static String convertStorage(long size) {
		long kb = 1L << 10;
		long mb = 1L << 20;
		long gb = 1L << 30;

		String unit = "B";
		float value = size;
		if (size >= 1000*mb) {
			value = (float) size / gb;
			unit = "GB";
		} else if (size >= 1000*kb) {
			value = (float) size / mb;
			unit = "MB";
		} else if (size >= 1000) {
			value = (float) size / kb;
			unit = "KB";
		}

		String resultString;
		// Values of 10 or more print with no decimals and smaller ones with one, e.g. 1,500,000 is
		// at least 1000*kb, so 1,500,000/mb ≈ 1.43 gives "1.4 MB".
		if (value >= 10) {
			resultString = String.format("%.0f %s", value, unit);
		} else if (size >= 1) {
			resultString = String.format("%.1f %s", value, unit);
		} else if (size > 0) {
			resultString = String.format("%.2f %s", value, unit);
		} else {
			resultString = String.format("%.0f %s", value, unit);
		}
		return resultString;
	}
}
