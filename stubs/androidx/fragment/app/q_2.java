// Stand-in for androidx.fragment.app.Fragment (androidx.fragment:fragment) under its shrunk name q_2: the real
// Fragment, with each shrunk call name handed on to the real member.
package androidx.fragment.app;

import android.content.Context;

public class q_2 extends Fragment {

    /** Fragment.getActivity */
    public final FragmentActivity c() {
        return getActivity();
    }

    /** Fragment.requireContext */
    public final Context e() {
        return requireContext();
    }

    /** Fragment.getString */
    public final String h(int resId) {
        return getString(resId);
    }

    /** Fragment.requireActivity */
    public final FragmentActivity w() {
        return requireActivity();
    }
}
