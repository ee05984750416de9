// Stand-in for the library's static factory of Glide request options under its shrunk name f2.b_2
// (imaging.ImageLoadOptions.defaults() is the same); it hands back Glide's own default RequestOptions.
package f2;

import com.bumptech.glide.request.RequestOptions;

public final class b_2 {
    private b_2() {
    }

    public static RequestOptions b() {
        return new RequestOptions();
    }
}
