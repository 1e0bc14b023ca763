/*
 * Supplies grid cells for the payment-channel list. Each cell shows the channel's name and an icon
 * chosen by the prefix of its code. Cells are reused through a ViewHolder stored in the view's
 * tag. The list is kept by reference, so a caller that switches to a new list creates a new
 * adapter.
 */
package com.pellaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellaro.api.ApiConfig;
import com.pellaro.model.PayChannel;

import java.util.List;

public class PayChannelAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public PayChannelAdapter(Context context, List list) {
		this.context = context;
		this.items = list;
	}

	@Override
	public int getCount() {
		// The item count follows the list passed in. An empty list shows no cells, and a null list
		// throws here.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return no data. ItemClickListener reads the activity's channel
		// list by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView =  LayoutInflater.from(context)
					.inflate(ApiConfig.getResId(context, "qy_payitem", "layout"), null);
			holder = new ViewHolder();
			holder.icon  = (ImageView)convertView.findViewById(ApiConfig.getResId(context, "payimage", "id"));
			holder.name = (TextView)convertView.findViewById(ApiConfig.getResId(context, "payname", "id"));
			holder.container = (LinearLayout)convertView.findViewById(ApiConfig.getResId(context, "payli", "id"));
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Every item must be a PayChannel, or the cast throws.
		PayChannel pc = (PayChannel)this.items.get(position);

		holder.name.setText(String.valueOf(pc.getName()));
		// Prefixes are checked in order, so a code such as "alipay_wap" gets the alipay icon. The
		// deposit, union and credit prefixes all use qy_deposit, and a code matching none of the
		// prefixes gets qy_credit.
		if(pc.getCode().startsWith("alipay")){
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_alipay", "drawable"));
		}else if(pc.getCode().startsWith("wechat")){
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_wechat", "drawable"));
		}else if(pc.getCode().startsWith("deposit")){
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_deposit", "drawable"));
		}else if(pc.getCode().startsWith("union")){
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_deposit", "drawable"));
		}else if(pc.getCode().startsWith("credit")){
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_deposit", "drawable"));
		}else if(pc.getCode().startsWith("platform")){
			// Platform cells are the only ones that also set a background on the container.
			holder.container.setBackgroundResource(ApiConfig.getResId(context, "qy_pyb", "drawable"));
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_ptb", "drawable"));
		}else{
			holder.icon.setBackgroundResource(ApiConfig.getResId(context, "qy_credit", "drawable"));
		}
		return convertView;
	}
	
	private class ViewHolder{
		ImageView icon;
		TextView  name;
		LinearLayout container;
	}

}
