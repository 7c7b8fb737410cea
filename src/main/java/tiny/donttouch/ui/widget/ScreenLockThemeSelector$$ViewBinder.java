/*
 * Fills seven view fields of a ScreenLockThemeSelector from a view tree and nulls them again on
 * unbind.
 */
package tiny.donttouch.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import tiny.donttouch.R;

public class ScreenLockThemeSelector$$ViewBinder<T extends ScreenLockThemeSelector> implements ButterKnife.ViewBinder<T> {

    /**
     * The confirm button and the three thumb image views go through castView to reach their typed
     * fields. The three colour swatch views are kept as plain View. For any id that is not found,
     * findRequiredView is given the quoted field description for its error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.confirm_button, "field 'confirmButton'");
        target.confirmButton = finder.castView(view, R.id.confirm_button, "field 'confirmButton'");
        view = finder.findRequiredView(source, R.id.black_view, "field 'blackView'");
        target.blackView = view;
        view = finder.findRequiredView(source, R.id.white_view, "field 'whiteView'");
        target.whiteView = view;
        view = finder.findRequiredView(source, R.id.transparent_view, "field 'transparentView'");
        target.transparentView = view;
        view = finder.findRequiredView(source, R.id.black_thumb_image_view, "field 'blackThumbImageView'");
        target.blackThumbImageView = finder.castView(view, R.id.black_thumb_image_view, "field 'blackThumbImageView'");
        view = finder.findRequiredView(source, R.id.white_thumb_image_view, "field 'whiteThumbImageView'");
        target.whiteThumbImageView = finder.castView(view, R.id.white_thumb_image_view, "field 'whiteThumbImageView'");
        view = finder.findRequiredView(source, R.id.transparent_thumb_image_view, "field 'transparentThumbImageView'");
        target.transparentThumbImageView = finder.castView(view, R.id.transparent_thumb_image_view, "field 'transparentThumbImageView'");
    }

    /**
     * Only the selector's references are cleared; the click listeners that init put on the swatch
     * views are not removed here.
     */
    @Override public void unbind(T target) {
        target.confirmButton = null;
        target.blackView = null;
        target.whiteView = null;
        target.transparentView = null;
        target.blackThumbImageView = null;
        target.whiteThumbImageView = null;
        target.transparentThumbImageView = null;
    }
}
