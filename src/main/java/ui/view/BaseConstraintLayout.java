package ui.view;

import E0.s_2;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Passes a null context and attribute set to the ConstraintLayout constructor.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements s_2 {
    public static final int MODE_DEFAULT = 0;


    protected BaseConstraintLayout() {
        super(null, null);
    }
}
