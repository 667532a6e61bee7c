/*
 * A text view styled as a bordered tag, with four colour styles picked by index. init applies
 * style 1 and then reads the XML colour index. setColorIndex reapplies the padding and text size
 * held in fields, with the background and text colour for that index. The size and padding setters
 * only store values, so they take effect on the next setColorIndex call.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import me.daltavia.R;

public class TagTextView extends AppCompatTextView {

    private int bgRes;
    private int color;
    /**
     * Text size in sp, applied by setColorIndex.
     */
    private int textSize =18;
    /**
     * Horizontal and vertical padding in pixels, applied by setColorIndex.
     */
    private int left =14;
    private int top =10;

    public TagTextView(Context context) {
        super(context);
        init(context,null);
    }

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        color = ContextCompat.getColor(context, R.color.mi_stroke_tag1_color);
        bgRes = R.drawable.shape_border_tag1_bg;
        setBackgroundResource(bgRes);
        setTextColor(color);
        if(attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TagTextView);
            // Reads the first attribute of the TagTextView styleable as the colour index,
            // defaulting to 1.
            int colorIndex = typedArray.getInteger(0,1);
            typedArray.recycle();
            setColorIndex(colorIndex);
        }
    }

    /**
     * Starts from style 1 and overrides it for 2, 3 or 4. Any other index, such as 0 or 7, keeps
     * style 1.
     */
    public void setColorIndex(int colorIndex){
        color = ContextCompat.getColor(getContext(), R.color.mi_stroke_tag1_color);
        bgRes = R.drawable.shape_border_tag1_bg;
        setPadding(left,top,left,top);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        if (colorIndex == 2) {
            bgRes = R.drawable.shape_border_tag2_bg;
            color = ContextCompat.getColor(getContext(), R.color.mi_stroke_tag2_color);
        } else if(colorIndex == 3){
            bgRes = R.drawable.shape_border_tag3_bg;
            color = ContextCompat.getColor(getContext(), R.color.mi_stroke_tag3_color);
        } else if(colorIndex == 4){
            bgRes = R.drawable.shape_border_tag4_bg;
            color = ContextCompat.getColor(getContext(), R.color.mi_stroke_tag4_color);
        }
        setBackgroundResource(bgRes);
        setTextColor(color);
    }

    /**
     * Only stores the size; nothing changes on screen until setColorIndex runs.
     */
    public void setTExtSize(int sizeSp){
        textSize = sizeSp;
    }

    /**
     * Only stores the padding; nothing changes on screen until setColorIndex runs.
     */
    public void setPaddingSize(int left,int top){
        this.left = left;
        this.top = top;
    }
}
