/*
 * Binds MainActivity's appRecyclerView: bind finds the required view with id app_recycler_view in
 * the source through the finder, casts it and stores it in the field, and unbind clears the field
 * again.
 */
package tiny.donttouch.ui;

import android.view.View;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_recycler_view, "field 'appRecyclerView'");
    target.appRecyclerView = finder.castView(view, R.id.app_recycler_view, "field 'appRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.appRecyclerView = null;
  }
}
