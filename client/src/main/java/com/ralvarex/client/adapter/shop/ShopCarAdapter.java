/*
 * Drives the shopping-cart list: each row shows a ShopCarBean's title, price and quantity, with a
 * checkbox and minus and plus buttons. User actions write into the shared bean list and call
 * notifyDataSetChanged to redraw. The whole list is then handed to the
 * ShopPrestnte.onShopCarResult callback through onCheck, onSubtraction or onAdd. Rejected quantity
 * changes go to onError with a code instead. setOnShopCarItemClick must be called before rows are
 * touched, because the listeners call the callback directly.
 */
package com.ralvarex.client.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.shop.ShopCarBean;
import com.ralvarex.client.presente.ShopPrestnte;

import java.util.List;

/**
 * 购物车适配器
 */
public class ShopCarAdapter extends BaseAdapter {
	/**
	 * Receives every cart event from the row listeners.
	 */
	private ShopPrestnte.onShopCarResult shopCarResult;
    /**
     * Swaps in a new list reference and redraws. The listeners look rows up by index in whichever
     * list is current when they fire.
     */
    public void setData(List<ShopCarBean> data){
        this.shopCarbeans=data;
        notifyDataSetChanged();
    }
    public void setOnShopCarItemClick(ShopPrestnte.onShopCarResult shopCarResult){
    	this.shopCarResult = shopCarResult;
	}
    

    private List<ShopCarBean> shopCarbeans;
    private Context context;//上下文
    
    public ShopCarAdapter(List<ShopCarBean> shopCarbeans,Context context) {
    	this.shopCarbeans = shopCarbeans;
        this.context = context;
    }

    public int getCount() {
        return shopCarbeans!=null?shopCarbeans.size():0;
    }

    public Object getItem(int position) {
        return shopCarbeans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder holder=null;
	        if (convertView == null) {
	            convertView=LayoutInflater.from(context).inflate(R.layout.activity_shopcar_item_view, null);
	            holder = new ViewHolder();
	            holder.shopCar_Item_check = (CheckBox)convertView.findViewById(R.id.shopCar_Item_check);
	            holder.shopCar_Item_pic = (ImageView)convertView.findViewById(R.id.shopCar_Item_pic);
	            holder.shopCar_Item_Title_Tv = (TextView)convertView.findViewById(R.id.shopCar_Item_Title_Tv);
	            holder.shopCar_Item_Price_Tv = (TextView)convertView.findViewById(R.id.shopCar_Item_Price_Tv);
	            holder.shopCar_Item_edit = (EditText)convertView.findViewById(R.id.shopCar_Item_edit);
	            holder.shopCar_ItemJ = (Button)convertView.findViewById(R.id.shopCar_ItemJ);
	            holder.shopCar_ItemA = (Button)convertView.findViewById(R.id.shopCar_ItemA);
	            convertView.setTag(holder);
	        }else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        shopCarbeans.get(position).getShop_pic();

			holder.shopCar_Item_Title_Tv.setText(shopCarbeans.get(position).getShop_title());
			// The price is shown after a yuan sign.
			holder.shopCar_Item_Price_Tv.setText("￥"+shopCarbeans.get(position).getShop_price());
			holder.shopCar_Item_edit.setText(shopCarbeans.get(position).getCart_num()+"");
			// 复用的视图仍带着旧位置的监听器，先移除以免改错条目
			holder.shopCar_Item_check.setOnCheckedChangeListener(null);
			// The tick is set from the bean on every bind, since a recycled row would otherwise
			// show the previous row's state.
			if (shopCarbeans.get(position).isChecked()){
				holder.shopCar_Item_check.setChecked(true);
			}else {
				holder.shopCar_Item_check.setChecked(false);
			}
			// Listeners are attached last, so the setChecked calls above run with no listener.
			// Attaching them earlier would make each redraw report a check change.
			initClick(holder,position);
			return convertView;
	}

	/**
	 * Binds one row's three controls to the given position. The anonymous listeners capture
	 * position and holder, so rebinding a recycled row replaces them with listeners for its new
	 * position.
	 */
	private void initClick(ViewHolder holder,int position){
		//选中
		holder.shopCar_Item_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					shopCarbeans.get(position).setChecked(true);
				}else {
					shopCarbeans.get(position).setChecked(false);
				}
				// The redraw is requested before the callback, so the callback receives a list
				// that already holds the new checked flag.
				notifyDataSetChanged();
				shopCarResult.onCheck(shopCarbeans);
			}
		});
		//减
		holder.shopCar_ItemJ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is read from the EditText rather than the bean, so a typed value is
				// the starting point. Empty or non-numeric text restores the stored count instead.
				int Sum;
				try {
					Sum = Integer.valueOf(holder.shopCar_Item_edit.getText().toString());
				} catch (NumberFormatException e) {
					// Redrawing rewrites the EditText from the stored cart count, replacing the
					// unparseable text.
					notifyDataSetChanged();
					return;
				}
				// A count of 1 or less is not decreased; the callback gets code 4112 and nothing
				// changes. Otherwise, for example, text "3" stores 2 in the bean.
				if (Sum<=1){
					shopCarResult.onError(4112);
				}else {
					int min=Sum-1;
					shopCarbeans.get(position).setCart_num(min);
					notifyDataSetChanged();
					shopCarResult.onSubtraction(shopCarbeans);
				}
			}
		});
		//加
		holder.shopCar_ItemA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int Sum1;
				try {
					Sum1 = Integer.valueOf(holder.shopCar_Item_edit.getText().toString());
				} catch (NumberFormatException e) {
					notifyDataSetChanged();
					return;
				}
				// Upper limit for plus: a count of 99 or more sends code 4128. Otherwise, for
				// example, "98" stores 99, the highest count reachable by tapping.
				if (Sum1>=99){
					shopCarResult.onError(4128);
				}else {
                    int max=Sum1+1;
					shopCarbeans.get(position).setCart_num(max);
					notifyDataSetChanged();
					shopCarResult.onAdd(shopCarbeans);
				}
			}
		});
	}
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		private CheckBox shopCar_Item_check;
		private ImageView shopCar_Item_pic;
		private TextView shopCar_Item_Title_Tv;
		private TextView shopCar_Item_Price_Tv;
		private EditText shopCar_Item_edit;
		private Button shopCar_ItemJ;
		private Button shopCar_ItemA;
	}
}
