// Stand-in for RapidFloatingActionButton: one menu item, a label beside a round icon, with a value
// of the caller's (the wrapper).
package com.wangjie.rapidfloatingactionbutton.contentimpl.labellist;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Unlike the library's item, which has getters such as getWrapper, this stub lets only the label
 * be read back from outside its package.
 */
public class RFACLabelItem<T> {

    String label;
    int resId;
    int labelColor = Color.BLACK;
    int labelSizeSp = 14;
    Drawable labelBackgroundDrawable;
    int iconNormalColor = Color.DKGRAY;
    int iconPressedColor = Color.GRAY;
    private T wrapper;

    public String getLabel() {
        return label;
    }

    public RFACLabelItem<T> setLabel(String label) {
        this.label = label;
        return this;
    }

    public RFACLabelItem<T> setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public RFACLabelItem<T> setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public RFACLabelItem<T> setLabelSizeSp(int labelSizeSp) {
        this.labelSizeSp = labelSizeSp;
        return this;
    }

    public RFACLabelItem<T> setLabelBackgroundDrawable(Drawable labelBackgroundDrawable) {
        this.labelBackgroundDrawable = labelBackgroundDrawable;
        return this;
    }

    public RFACLabelItem<T> setIconNormalColor(int iconNormalColor) {
        this.iconNormalColor = iconNormalColor;
        return this;
    }

    public RFACLabelItem<T> setIconPressedColor(int iconPressedColor) {
        this.iconPressedColor = iconPressedColor;
        return this;
    }

    public RFACLabelItem<T> setWrapper(T wrapper) {
        this.wrapper = wrapper;
        return this;
    }
}
