/*
 * Callback that ScreenLockManager hands to the lock layout, receiving each password the user
 * enters.
 */
package tiny.donttouch.app;

public interface OnPasswordCheckListener {

    void onCheck(String password);

}
