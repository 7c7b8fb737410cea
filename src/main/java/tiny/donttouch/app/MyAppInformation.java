/*
 * Holds one app's icon, label, package name and flags as read at a single moment, in a plain
 * mutable object. The constructor and setters store values unchanged, with no checks and no
 * copies.
 */
package tiny.donttouch.app;

import android.graphics.drawable.Drawable;

/**
 * 本应用内(包括其他APP)的一个内存中的临时类，APP属性只存当时读取的APP的信息
 */
public class MyAppInformation {

    //封装了本APP设计的信息
    private Drawable drawable;

    private String name;

    //PackageInfo中是得到的名字（和上面同名无关系）
    private String packageName;

    /**
     * Kept as given; this class reads no bits from it.
     */
    private int flags;

    public MyAppInformation(Drawable drawable, String name, String packageName, int flags) {
        this.drawable = drawable;
        this.name = name;
        this.packageName = packageName;
        this.flags = flags;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFlags() {
        return flags;
    }
}
