// Stand-in for AndroidX AppCompat internals (menus, action bar, drawer toggle, tint) (compile-only).
package cz.zalrazo.renamephotos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MenuItem;

interface MenuPresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel menu);
}

interface MenuCallback {
    boolean registerListener(MenuModel menu, MenuItem item);

    void onMenuModeChange(MenuModel menu);
}

class MenuModel {
    /**
     * This stub returns null, but AppCompat's MenuBuilder returns itself.
     */
    MenuModel getRootMenu() {
        return null;
    }

    void close(boolean allMenusAreClosing) {
    }
}

class SubMenuModel extends MenuModel {
    MenuModel parentMenu;
    MenuItemModel menuItem;
}

class MenuItemModel {
    int id;
}

class ActionMenuController {
    MenuPresenterCallback callback;
    MenuModel menu;
    int openSubMenuId;
}

interface DrawerToggleDelegate {
    boolean hasFlag();

    Drawable getThemeUpIndicator();

    void setTheme(int resId);

    Context getActionBarThemedContext();

    void setActionBarUpIndicator(UpIndicatorDrawable indicator, int resId);
}

class UpIndicatorDrawable {
}

class AppDelegate {
    BarController actionBar;

    void initActionBar() {
    }

    Context getThemedContext() {
        return null;
    }
}

class BarController {
    int getDisplayOptions() {
        return 0;
    }

    void setHomeActionContentDescription(int resId) {
    }

    void setHomeAsUpIndicator(UpIndicatorDrawable indicator) {
    }
}

class TintArray {
    /**
     * This stub gives null, while AppCompat's TintTypedArray.obtainStyledAttributes always wraps a
     * new TypedArray. Its recycle also does nothing here.
     */
    static TintArray obtain(Context context, AttributeSet set, int[] attrs) {
        return null;
    }

    Drawable getDrawable(int index) {
        return null;
    }

    void recycle() {
    }
}

class DialogHost {
}
