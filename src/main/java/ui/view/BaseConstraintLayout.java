package ui.view;

import E0.s_2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Passes the subclass's context and attribute set to the ConstraintLayout constructor.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements s_2 {
    public static final int MODE_DEFAULT = 0;


    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
