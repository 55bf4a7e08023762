/*
 * Glide request listener tied to one list row; it hides the row's thumbnail progress view once the
 * image is ready. Both callbacks return false, so Glide still delivers the image or the error to
 * the target itself.
 */
package app.deal.list;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dramevik.dealstracker.deal.list.adapter.viewholder.DealOfferViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailRequestListener implements RequestListener<Drawable> {
    final DealOfferViewHolder holder;

    ThumbnailRequestListener(DealOfferViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(drawable, "resource");
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // The value 8 is View.GONE, so the progress view gives up its space; on a failed load it
        // is left as it is.
        this.holder.getThumbnailProgressView().setVisibility(8);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        Intrinsics.checkNotNullParameter(target, "target");
        return false;
    }
}
