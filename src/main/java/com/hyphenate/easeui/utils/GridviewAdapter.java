/*
 * Grid adapter that fills one gift cell from the MyFindBean at each position of the current page:
 * the name, the amount, a "+" glamour value, a thumbnail loaded through Glide, a currency icon and
 * a background shade. Paging, item lookup and data handling all come from CommonAdapter.
 */
package com.hyphenate.easeui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.R;

public class GridviewAdapter extends CommonAdapter<Integer> {

    public GridviewAdapter(Context context) {
        super(context);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, and every field below is set again, so no value
            // is left over from the item the view showed before. Inflating with a null parent
            // drops the layout's root layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.wuye_item, null);
        }
        TextView view = (TextView) convertView.findViewById(R.id.my_community_point);
        ImageView imageview = (ImageView) convertView.findViewById(R.id.imageview);
        ImageView free_type_image = (ImageView) convertView.findViewById(R.id.free_type_image);
        TextView textView = (TextView) convertView.findViewById(R.id.textview);
        TextView jinbi_info_text = (TextView) convertView.findViewById(R.id.jinbi_info_text);
        TextView mlvalue_info_text = (TextView) convertView.findViewById(R.id.mlvalue_info_text);
        LinearLayout liwu_bg_liner = (LinearLayout) convertView.findViewById(R.id.liwu_bg_liner);
        textView.setText(getItem(position).getGiftName());
        jinbi_info_text.setText(getItem(position).getCurrencyAmount());
        mlvalue_info_text.setText("+"+getItem(position).getGlamour());
        // The thumbnail passes through Static.getCircleImageURL, is cached on disk for both source
        // and result, and shows photo_default until it loads.
        Glide.with(context).load(Static.getCircleImageURL(getItem(position).getThumbnail())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.photo_default).into(imageview);
        // Currency type "1" shows the coin icon and "2" the diamond icon; any other value shows
        // the crystal icon.
        if (getItem(position).getCurrencyType().equals("1")){
            free_type_image.setImageResource(R.drawable.icon_coin_small);
        }else if(getItem(position).getCurrencyType().equals("2")){
            free_type_image.setImageResource(R.drawable.icon_diamond_small);
        }else{
            free_type_image.setImageResource(R.drawable.icon_crystal_small);
        }
        // Items whose positionid is 8 get the darker #cccccc background. CommonAdapter.getItemInfo
        // resets every positionid to 0, which returns all cells to #eeeeee on the next redraw.
        if (getItem(position).getPositionid()==8){
            liwu_bg_liner.setBackgroundColor(Color.parseColor("#cccccc"));
        }else{
            liwu_bg_liner.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        return convertView;
    }
}
