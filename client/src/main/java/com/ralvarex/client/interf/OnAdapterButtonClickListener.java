/*
 * Declares one callback method that receives an int position for button clicks.
 */
package com.ralvarex.client.interf;

public interface OnAdapterButtonClickListener{
	public  void adapterButtonClickListener(int postion);
}
