/*
 * Maps layouts to their binding classes and back. getLayoutId turns a root tag such as
 * layout/activity_main_0 into its layout id, and getDataBinder builds the matching binding from
 * the inflated root. Unknown tags give 0 and unknown layouts give null. convertBrIdToString scans
 * the public static fields of BR to find the name for a variable id.
 */
package android.databinding;

import android.view.View;

import com.talnevel.direcrtlymsg.BR;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.databinding.MainActivityBinder;
import com.talnevel.direcrtlymsg.databinding.MainFragmentBinder;
import com.talnevel.direcrtlymsg.databinding.NormalContactItemBinding;

import java.lang.reflect.Field;

/**
 * The per-app mapper that the data binding runtime loads: it makes the binding of each bound
 * layout from that layout's inflated root.
 */
class DataBinderMapper {

    /**
     * The manifest's minSdkVersion; ViewDataBinding reads it.
     */
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Compares layoutId against each known layout in turn. A layout not listed here yields null,
     * so the caller gets no binding for it.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return new MainActivityBinder(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_main) {
            return new MainFragmentBinder(bindingComponent, view);
        } else if (layoutId == R.layout.normal_contact_item) {
            return new NormalContactItemBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * No layout with several roots is mapped, so every call returns null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null tag and an unlisted tag both give 0, which no resource id equals. For example,
     * layout/fragment_main_0 gives R.layout.fragment_main.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/fragment_main_0":
                return R.layout.fragment_main;
            case "layout/normal_contact_item_0":
                return R.layout.normal_contact_item;
        }
        return 0;
    }

    /**
     * Reads the name from the BR field that holds the id.
     */
    String convertBrIdToString(int id) {
        // The fields are static, so they are read with a null target. The first field whose int
        // value equals id wins, and no match gives null.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }
}
