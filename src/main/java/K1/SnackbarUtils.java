/*
 * Builds a short toast whose view is a label with white text on a rounded, coloured background,
 * sized in density-independent units from the context's display metrics. Nothing is shown here;
 * the caller decides when to call show.
 */
package K1;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The app's short styled toast. The type picks the colour: 1 success, 2 information, 3 error or
 * warning. Callers show the returned toast.
 */
public final class SnackbarUtils {
    public static final int SUCCESS = 1;
    public static final int INFO = 2;
    public static final int ERROR = 3;

    private SnackbarUtils() {
    }

    /**
     * Any type other than SUCCESS or ERROR, including 0 or an unknown number, falls through to the
     * blue information colour.
     */
    public static Toast make(int type, Context context, String message) {
        // Density turns the dp sizes into pixels: at density 3.0 the corner radius is 24 px and
        // the padding 36 px on every side.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(8 * density);
        background.setColor(type == SUCCESS ? Color.rgb(46, 125, 50) : type == ERROR ? Color.rgb(198, 40, 40) : Color.rgb(21, 101, 192));
        TextView view = new TextView(context);
        // The cast truncates: at density 1.33 the padding is 15.96 and becomes 15 px.
        int pad = (int) (12 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.WHITE);
        view.setBackground(background);
        view.setText(message);
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        return toast;
    }

    /** The same as make, under the name some callers use. */
    public static Toast makeText(int type, Context context, String message) {
        return make(type, context, message);
    }
}
