/*
 * Shows ReceiptAddrBean.Data entries as address rows with name, phone, address, a default radio
 * button and edit and delete actions. Picking a default, either through the radio button or the
 * text next to it, rewrites every entry's address_default flag in the list. It then refreshes the
 * rows and tells the AddrPrestnte.onAddrInter callback which position was chosen. Edit and delete
 * taps only pass the position to that callback, and removeCurrent lets the caller drop an entry
 * and redraw.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.ReceiptAddrBean;
import com.ralvarex.client.presente.AddrPrestnte;

import java.util.List;

// 管理收货地址适配器
public class ManageReceiptAdapter extends BaseAdapter {

	// 地址列表
	private List<ReceiptAddrBean.Data> datas;
	private Context context;
	/**
	 * Set through setAddrItemClick. It has to be set before any row action is tapped, because
	 * every listener calls it without a null check.
	 */
	private AddrPrestnte.onAddrInter addrInter;

	public void setAddrItemClick(AddrPrestnte.onAddrInter addrInter) {
		this.addrInter = addrInter;
	}

	public void setData(List<ReceiptAddrBean.Data> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public ManageReceiptAdapter(List<ReceiptAddrBean.Data> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	/**
	 * Fetches the element at that index and removes it as an object, then redraws. Needs a
	 * non-null list and a valid index.
	 */
	public void removeCurrent(int itemId) {
		datas.remove(datas.get(itemId));
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {

		ViewHolder holder;
		if (converView == null) {
			converView = LayoutInflater.from(context).inflate(
					R.layout.activity_receipt_addr_item, null);

			holder = new ViewHolder();
			holder.ReceiverRaBtn = (RadioButton) converView
					.findViewById(R.id.ReceiverRaBtn);

			holder.receiverName = (TextView) converView
					.findViewById(R.id.receiverName);
			holder.receiverMobile = (TextView) converView
					.findViewById(R.id.receiverMobile);
			holder.receiverAddr = (TextView) converView
					.findViewById(R.id.receiverAddr);

			holder.ReceiverRaTv = (TextView) converView
					.findViewById(R.id.ReceiverRaTv);
			holder.receiverUpdate = (TextView) converView
					.findViewById(R.id.receiverUpdate);
			holder.receiverDel = (TextView) converView
					.findViewById(R.id.receiverDel);

			converView.setTag(holder);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		holder.receiverName.setText(datas.get(position).getAddress_username());
		holder.receiverMobile.setText(datas.get(position).getAddress_userphone());
		holder.receiverAddr.setText(datas.get(position).getAddress_address());

		//监听
		setListener(holder, position);
		//选中默认地址
		if (datas.get(position).getAddress_default().equals("1")) {
			holder.ReceiverRaBtn.setChecked(true);
		} else {
			holder.ReceiverRaBtn.setChecked(false);
		}
		return converView;
	}

	private void setListener(ViewHolder holder, final int position) {

		// Tapping the label marks only this position as "1" and every other entry as "0". For
		// example, tapping row 2 of 4 gives flags 0, 0, 1, 0. The redraw happens before the
		// callback.
		holder.ReceiverRaTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				for (int i = 0; i < datas.size(); i++) {
					if (i == position) {
						datas.get(position).setAddress_default("1");
					} else {
						datas.get(i).setAddress_default("0");
					}
				}
				notifyDataSetChanged();
				addrInter.onChecked(position);
			}
		});

		holder.ReceiverRaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				// setListener runs before setChecked in getView, so the programmatic check would
				// also fire this listener. The isPressed test keeps only changes the user made by
				// touch.
				if (compoundButton.isPressed()) {
					// Only a check can pick a new default. A touch that unchecks the button
					// changes no flags.
					if (isChecked) {
						for (int i = 0; i < datas.size(); i++) {
							datas.get(i).setAddress_default("0");
						}
						datas.get(position).setAddress_default("1");
						notifyDataSetChanged();
						addrInter.onChecked(position);
					}
				}
			}
		});

		holder.receiverUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addrInter.onUpdate(position);
			}
		});

		// Delete only reports the position. The list is not changed here, and the caller can use
		// removeCurrent for that.
		holder.receiverDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addrInter.onDel(position);
			}
		});
	}

	class ViewHolder {
		private RadioButton ReceiverRaBtn;
		private TextView receiverName;
		private TextView receiverMobile;
		private TextView receiverAddr;
		private TextView receiverDel;
		private TextView receiverUpdate;
		private TextView ReceiverRaTv;
	}
}
