// Stand-in for the library's static factory of Glide request options that the shrunk code calls
// (the same factory is f2.b_2.b()); it hands back Glide's own default RequestOptions.
package imaging;

import com.bumptech.glide.request.RequestOptions;

public final class ImageLoadOptions {
    private ImageLoadOptions() {
    }

    public static RequestOptions defaults() {
        return new RequestOptions();
    }
}
