/*
 * Binds ClockLayout to its inflated children: bind finds the required number keyboard and password
 * edit text by id in the source and casts each to its field type, and unbind sets both fields back
 * to null.
 */
package tiny.donttouch.ui.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class ClockLayout$$ViewBinder<T extends tiny.donttouch.ui.widget.ClockLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_keyboard, "field 'numberKeyboard'");
    target.numberKeyboard = finder.castView(view, R.id.number_keyboard, "field 'numberKeyboard'");
    view = finder.findRequiredView(source, R.id.password_edit_text, "field 'passwordEditText'");
    target.passwordEditText = finder.castView(view, R.id.password_edit_text, "field 'passwordEditText'");
  }

  @Override
  public void unbind(T target) {
    target.numberKeyboard = null;
    target.passwordEditText = null;
  }
}
