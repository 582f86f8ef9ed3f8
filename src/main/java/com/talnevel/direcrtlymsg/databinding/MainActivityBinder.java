/*
 * Binds activity_main's eight views that carry ids to typed public fields. The public constructor
 * has mapBindings walk the view tree once and fill an array. In that array, slots 1 to 8 hold the
 * views whose ids sViewsWithIds assigns. The private constructor then casts each slot into its
 * field. The class extends ViewsOnlyBinding and has no variables to bind.
 */
package com.talnevel.direcrtlymsg.databinding;

import android.databinding.DataBindingComponent;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.hbb20.CountryCodePicker;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.thirdparties.PagerSlidingTabStrip;

/**
 * Binding of activity_main, as the data binding compiler would generate it: the layout has no
 * variables, only views with ids.
 */
public class MainActivityBinder extends ViewsOnlyBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. The slot numbers must
     * match the indexes read in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ccp, 1);
        sViewsWithIds.put(R.id.editTextPhoneNumber, 2);
        sViewsWithIds.put(R.id.btnAdd, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.pager, 5);
        sViewsWithIds.put(R.id.fabMenu, 6);
        sViewsWithIds.put(R.id.fabAddContact, 7);
        sViewsWithIds.put(R.id.fabAddTab, 8);
    }

    public final CountryCodePicker ccp;
    public final EditText editTextPhoneNumber;
    public final Button btnAdd;
    public final PagerSlidingTabStrip tabs;
    public final ViewPager pager;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton fabAddContact;
    public final FloatingActionButton fabAddTab;

    public MainActivityBinder(DataBindingComponent bindingComponent, View root) {
        // 9 is the array size, one more than the highest slot number, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private MainActivityBinder(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // A view missing from the layout leaves its slot and field null. A view of another class
        // fails this cast with ClassCastException.
        ccp = (CountryCodePicker) bindings[1];
        editTextPhoneNumber = (EditText) bindings[2];
        btnAdd = (Button) bindings[3];
        tabs = (PagerSlidingTabStrip) bindings[4];
        pager = (ViewPager) bindings[5];
        fabMenu = (FloatingActionMenu) bindings[6];
        fabAddContact = (FloatingActionButton) bindings[7];
        fabAddTab = (FloatingActionButton) bindings[8];
    }
}
