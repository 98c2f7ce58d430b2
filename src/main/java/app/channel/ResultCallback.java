/*
 * Glide request listener whose two callbacks both return false. Glide therefore goes on with its
 * default handling: a loaded drawable is set on the target, and a failure is handled as usual.
 */
package app.channel;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ResultCallback implements RequestListener<String, GlideDrawable> {
    public ResultCallback(ChannelSearchAdapter channelSearchAdapter) {
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
