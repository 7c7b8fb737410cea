/*
 * Binds an item row holder for ButterKnife: bind finds three required views in the source by id,
 * stores the row container as it is and casts the image and text views to their field types, while
 * unbind nulls all three fields so the holder drops its views.
 */
package tiny.donttouch.ui.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class AppAdapter$ItemViewHolder$$ViewBinder<T extends tiny.donttouch.ui.app.AppAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
    target.itemView = view;
    view = finder.findRequiredView(source, R.id.app_image_view, "field 'appImageView'");
    target.appImageView = finder.castView(view, R.id.app_image_view, "field 'appImageView'");
    view = finder.findRequiredView(source, R.id.app_text_view, "field 'appTextView'");
    target.appTextView = finder.castView(view, R.id.app_text_view, "field 'appTextView'");
  }

  @Override
  public void unbind(T target) {
    target.itemView = null;
    target.appImageView = null;
    target.appTextView = null;
  }
}
