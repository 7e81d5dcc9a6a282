/*
 * ImageView whose drawable is a state selector built from up to four drawables: default, pressed,
 * selected and disabled. They are read from XML attributes or set in code. The constructor reads
 * the attributes and calls refresh. The setters only store a drawable, so refresh must run after
 * them for a change to appear.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dorvilin.ui.factory.SelectorFactory;
import com.caltabex.midi.R;

public class GeneralImageView extends AppCompatImageView {

    private Drawable defImg;//默认

    private Drawable pressedImg;//按下

    private Drawable selectedImg;//选择

    private Drawable disableImg;//禁用


    public GeneralImageView(Context context) {
        this(context,null);
    }

    public GeneralImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GeneralImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the GeneralImageView styleable; an attribute that is not set yields a null
        // drawable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralImageView);
        defImg = typedArray.getDrawable(R.styleable.GeneralImageView_gi_def_src);
        pressedImg = typedArray.getDrawable(R.styleable.GeneralImageView_gi_pressed_src);
        selectedImg = typedArray.getDrawable(R.styleable.GeneralImageView_gi_selected_src);
        disableImg = typedArray.getDrawable(R.styleable.GeneralImageView_gi_disable_src);
        // Recycled only after all four drawables have been read.
        typedArray.recycle();
        refresh();
    }

    public void refresh() {
        // Each call builds a new selector from the non-null drawables and replaces the current
        // image drawable.
        SelectorFactory.GeneralSelector generalSelector = SelectorFactory.newGeneralSelector();
        if (selectedImg != null) {
            generalSelector.setSelectedDrawable(selectedImg);
        }
        if (defImg != null) {
            generalSelector.setDefaultDrawable(defImg);
        }
        if (pressedImg != null) {
            generalSelector.setPressedDrawable(pressedImg);
        }
        if (disableImg != null) {
            generalSelector.setDisabledDrawable(disableImg);
        }
        this.setImageDrawable(generalSelector.create());
    }

    /**
     * Returns this for chaining, e.g. view.setDefImg(a).setPressedImg(b).refresh().
     */
    public GeneralImageView setDefImg(int res) {
        defImg=getContext().getResources().getDrawable(res);
        return this;
    }

    public GeneralImageView setPressedImg(int res) {
        pressedImg=getContext().getResources().getDrawable(res);
        return this;
    }

    public GeneralImageView setSelectedImg(int res) {
        selectedImg=getContext().getResources().getDrawable(res);
        return this;
    }

    public GeneralImageView setDisableImg(int res) {
        disableImg=getContext().getResources().getDrawable(res);
        return this;
    }

}
