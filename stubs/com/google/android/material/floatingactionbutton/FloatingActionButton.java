// Stand-in for Material's FloatingActionButton: the framework android.widget.ImageButton.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A plain ImageButton, without Material's shadow or shape.
 */
public class FloatingActionButton extends android.widget.ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
