/*
 * Binds the header row holder for ButterKnife: bind finds the required header text view in the
 * source and stores it in the target's name field, and unbind clears that field.
 */
package tiny.donttouch.ui.app;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class AppAdapter$HeaderViewHolder$$ViewBinder<T extends tiny.donttouch.ui.app.AppAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_text_view, "field 'name'");
    target.name = finder.castView(view, R.id.header_text_view, "field 'name'");
  }

  @Override
  public void unbind(T target) {
    target.name = null;
  }
}
