/*
 * Binds a list of MIDISirBean records into rows of the item_midi_sir layout, showing each person's
 * name, organisation, avatar, an instrument icon and a level icon. setData swaps in the list and
 * triggers a refresh. getView then reuses or inflates a row, caches its child views in a VH
 * holder, and fills them from the bean at that position. The instrument and level icons come from
 * four level fields, checked in a fixed order.
 */
package com.ralvarex.client.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvarex.client.R;
import com.ralvarex.client.bean.MIDISirBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FaxianMiDiSirAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Stays null until setData is called. The adapter keeps the caller's list reference, so later
     * changes to that list show up only after notifyDataSetChanged.
     */
    private List<MIDISirBean> midiSirBeans;


    public FaxianMiDiSirAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Replaces the whole list and asks the attached list view to redraw. Passing null makes the
     * list show zero rows.
     */
    public void setData(List<MIDISirBean> midiSirBeans){
        this.midiSirBeans = midiSirBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before any data arrives.
        return midiSirBeans != null ? midiSirBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Needs setData to have been given a list, and a position below getCount.
        return midiSirBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids can't tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh= null;
        if(convertView == null){
            // Inflating with a null root skips the parent's layout params, and the row takes its
            // size from the list.
            convertView = LinearLayout.inflate(mContext, R.layout.item_midi_sir,null);
            vh = new VH();
            vh.item_midi_sir_img = (ImageView) convertView.findViewById(R.id.item_midi_sir_img);
            vh.item_midi_sir_name = (TextView) convertView.findViewById(R.id.item_midi_sir_name);
            vh.item_midi_sir_affiliation = (TextView) convertView.findViewById(R.id.item_midi_sir_affiliation);
            vh.item_midi_sir_image_te = (ImageView) convertView.findViewById(R.id.item_midi_sir_image_te);
            vh.item_midi_sir_level = (ImageView) convertView.findViewById(R.id.item_midi_sir_level);
            // Storing the holder on the view lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(vh);
        }else{
            vh = (VH) convertView.getTag();
        }
        MIDISirBean midiSirBean = midiSirBeans.get(position);
        vh.item_midi_sir_name.setText(midiSirBean.getUser_name());
        // The avatar field is a path that is appended to a fixed host prefix, and the image loader
        // fetches the result into the row's image view.
        ImageLoader.getInstance().displayImage("http://music-exam.example"+midiSirBean.getUser_avatar(),vh.item_midi_sir_img);
        vh.item_midi_sir_affiliation.setText(midiSirBean.getUser_orgname());
        // Both icons are cleared first, because a recycled row would otherwise keep the previous
        // person's icons when this bean has no level set.
        vh.item_midi_sir_image_te.setImageDrawable(null);
        vh.item_midi_sir_level.setImageDrawable(null);
        // Each non-empty level field sets the instrument icon. Values "1" to "4" pick one of four
        // level drawables, and any other value leaves the level icon cleared.
        if(!TextUtils.isEmpty(midiSirBean.getMrmidi_bass_level())){
            vh.item_midi_sir_image_te.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dianbeisi));
            if(midiSirBean.getMrmidi_bass_level().equals("1")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.biaozhunji));
            }else if(midiSirBean.getMrmidi_bass_level().equals("2")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhongji));
            }else if(midiSirBean.getMrmidi_bass_level().equals("3")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gaoji));
            }else if(midiSirBean.getMrmidi_bass_level().equals("4")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.teji));
            }
        }
        // The guitar check runs after the bass check and overwrites both icons. When several level
        // fields are filled, the last non-empty one in the order bass, guitar, drum, mujita wins.
        // For example, bass "2" with drum "4" ends with the jueshigu icon and the teji level.
        if(!TextUtils.isEmpty(midiSirBean.getMrmidi_guitar_level())){
            vh.item_midi_sir_image_te.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dianjita));
            if(midiSirBean.getMrmidi_guitar_level().equals("1")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.biaozhunji));
            }else if(midiSirBean.getMrmidi_guitar_level().equals("2")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhongji));
            }else if(midiSirBean.getMrmidi_guitar_level().equals("3")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gaoji));
            }else if(midiSirBean.getMrmidi_guitar_level().equals("4")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.teji));
            }
        }
        if(!TextUtils.isEmpty(midiSirBean.getMrmidi_drum_level())){
            vh.item_midi_sir_image_te.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.jueshigu));
            if(midiSirBean.getMrmidi_drum_level().equals("1")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.biaozhunji));
            }else if(midiSirBean.getMrmidi_drum_level().equals("2")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhongji));
            }else if(midiSirBean.getMrmidi_drum_level().equals("3")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gaoji));
            }else if(midiSirBean.getMrmidi_drum_level().equals("4")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.teji));
            }
        }
        // The mujita check is last, so a non-empty mujita level overrides every earlier
        // instrument.
        if(!TextUtils.isEmpty(midiSirBean.getMrmidi_mujita_level())){
            vh.item_midi_sir_image_te.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mujita));
            if(midiSirBean.getMrmidi_mujita_level().equals("1")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.biaozhunji));
            }else if(midiSirBean.getMrmidi_mujita_level().equals("2")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zhongji));
            }else if(midiSirBean.getMrmidi_mujita_level().equals("3")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.gaoji));
            }else if(midiSirBean.getMrmidi_mujita_level().equals("4")){
                vh.item_midi_sir_level.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.teji));
            }
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, and getView reads them back through the
     * view tag.
     */
    class VH{
        ImageView item_midi_sir_img;
        TextView item_midi_sir_name;
        TextView item_midi_sir_dingwei;
        TextView item_midi_sir_affiliation;
        ImageView item_midi_sir_image_te;
        ImageView item_midi_sir_level;
    }
}
