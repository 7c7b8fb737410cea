/*
 * Binds NumberKeyboard to the views of its inflated layout. bind looks up twelve required views by
 * id in the source, casts each to the type of its matching field on the target and assigns it.
 * unbind sets the same twelve fields back to null in the same order.
 */
package tiny.donttouch.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class NumberKeyboard$$ViewBinder<T extends tiny.donttouch.ui.widget.NumberKeyboard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The clear and back keys are image buttons; the rest are text buttons, one for each digit. A
    // missing id or a view of the wrong type stops binding with an error whose message uses the
    // field description.
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton'");
    target.clearButton = finder.castView(view, R.id.clear_button, "field 'clearButton'");
    view = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.backButton = finder.castView(view, R.id.back_button, "field 'backButton'");
    // Digit keys are looked up from zero to nine, and each id goes to the field of the same name;
    // NumberKeyboard.onClick later tells the keys apart by these same ids.
    view = finder.findRequiredView(source, R.id.zero_button, "field 'zeroButton'");
    target.zeroButton = finder.castView(view, R.id.zero_button, "field 'zeroButton'");
    view = finder.findRequiredView(source, R.id.one_button, "field 'oneButton'");
    target.oneButton = finder.castView(view, R.id.one_button, "field 'oneButton'");
    view = finder.findRequiredView(source, R.id.two_button, "field 'twoButton'");
    target.twoButton = finder.castView(view, R.id.two_button, "field 'twoButton'");
    view = finder.findRequiredView(source, R.id.three_button, "field 'threeButton'");
    target.threeButton = finder.castView(view, R.id.three_button, "field 'threeButton'");
    view = finder.findRequiredView(source, R.id.four_button, "field 'fourButton'");
    target.fourButton = finder.castView(view, R.id.four_button, "field 'fourButton'");
    view = finder.findRequiredView(source, R.id.five_button, "field 'fiveButton'");
    target.fiveButton = finder.castView(view, R.id.five_button, "field 'fiveButton'");
    view = finder.findRequiredView(source, R.id.six_button, "field 'sixButton'");
    target.sixButton = finder.castView(view, R.id.six_button, "field 'sixButton'");
    view = finder.findRequiredView(source, R.id.seven_button, "field 'sevenButton'");
    target.sevenButton = finder.castView(view, R.id.seven_button, "field 'sevenButton'");
    view = finder.findRequiredView(source, R.id.eight_button, "field 'eightButton'");
    target.eightButton = finder.castView(view, R.id.eight_button, "field 'eightButton'");
    view = finder.findRequiredView(source, R.id.nine_button, "field 'nineButton'");
    target.nineButton = finder.castView(view, R.id.nine_button, "field 'nineButton'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the keyboard's references to its buttons.
    target.clearButton = null;
    target.backButton = null;
    target.zeroButton = null;
    target.oneButton = null;
    target.twoButton = null;
    target.threeButton = null;
    target.fourButton = null;
    target.fiveButton = null;
    target.sixButton = null;
    target.sevenButton = null;
    target.eightButton = null;
    target.nineButton = null;
  }
}
