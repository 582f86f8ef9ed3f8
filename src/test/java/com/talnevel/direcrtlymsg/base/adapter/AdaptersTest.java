/*
 * Checks two base adapters using small item classes declared at the bottom: Row is a leaf of type
 * 0, Group an expandable item of type 1 holding the given children, and Page an item laid out with
 * fragment_main. The first test builds a two-level tree and checks that expandAll flattens it
 * depth first into the adapter's list, that a second expandAll adds nothing, and that collapseAll
 * leaves only the top-level items. The second fills a pager adapter with two Pages around a
 * contact row and shows that a binding freed by destroyItem goes back only to a position with the
 * same layout.
 */
package com.talnevel.direcrtlymsg.base.adapter;

import android.databinding.BaseObservable;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;

import com.talnevel.direcrtlymsg.AppTestBase;
import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.adapter.expandable.BaseExpandableViewModel;
import com.talnevel.direcrtlymsg.base.adapter.expandable.ExpandableDataBindingAdapter;
import com.talnevel.direcrtlymsg.base.adapter.pager.SimpleDataBindingPagerAdapter;
import com.talnevel.direcrtlymsg.base.adapter.simple.model.DataBindingAdapterItemBaseVM;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.databinding.NormalContactItemBinding;
import com.talnevel.direcrtlymsg.main.NormalContactItemVM;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The base adapters' own rules: rows of expandable items, and bindings pooled by layout. */
public class AdaptersTest extends AppTestBase {

    @Test
    public void expandAllShowsEveryLevelAndCollapseAllHidesThem() {
        Row c1 = new Row(), c2 = new Row(), c3 = new Row(), c4 = new Row();
        Group inner = new Group(c1, c2);
        Group outer = new Group(inner, c3);
        Group other = new Group(c4);
        ExpandableDataBindingAdapter adapter = new ExpandableDataBindingAdapter() {
            @Override
            public int getLayoutResIdFromType(int viewType) {
                // The adapter is never attached to a list in this test, so no layout is inflated
                // and 0 is enough.
                return 0;
            }
        };
        adapter.setItems(new ArrayList<ExpandableDataBindingAdapter.Item>(asList(outer, other)));

        adapter.expandAll();
        // Depth first: each group is followed by its expanded children before its next sibling, so
        // inner's c1 and c2 come before c3.
        assertEquals(asList(outer, inner, c1, c2, c3, other, c4), adapter.getItems());
        adapter.expandAll();
        // A second expandAll keeps the count at 7; no child is inserted twice.
        assertEquals(7, adapter.getItemCount());

        adapter.collapseAll();
        assertEquals(asList(outer, other), adapter.getItems());
    }

    @Test
    public void aPagesBindingIsReusedOnlyForItsOwnLayout() {
        ViewPager pager = new ViewPager(new ContextThemeWrapper(app, R.style.AppTheme));
        DataBindingAdapterItemBaseVM page = new Page(), otherPage = new Page();
        // A contact row uses a layout other than Page's fragment_main, so it needs a binding of
        // its own.
        DataBindingAdapterItemBaseVM row = new NormalContactItemVM(new Contact(), null);
        SimpleDataBindingPagerAdapter adapter = new SimpleDataBindingPagerAdapter();
        adapter.setItems(Arrays.asList(page, row, otherPage));
        // Position 0 is page, so a fragment_main binding is built here.
        ViewDataBinding pageBinding = (ViewDataBinding) adapter.instantiateItem(pager, 0);

        // Removing page first shifts row to position 0 and otherPage to 1; destroyItem then hands
        // pageBinding back to the adapter.
        adapter.removeItem(page);
        adapter.destroyItem(pager, 0, pageBinding);

        // Position 0 is now the contact row, which must not get the freed fragment_main binding,
        // so a new NormalContactItemBinding is made.
        assertTrue(adapter.instantiateItem(pager, 0) instanceof NormalContactItemBinding);
        // otherPage shares fragment_main, so it receives the very binding freed above.
        assertSame(pageBinding, adapter.instantiateItem(pager, 1));
    }

    private static class Row extends ExpandableDataBindingAdapter.Item<BaseObservable> {
        Row() {
            super(new BaseObservable());
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        protected int getBindingVariable() {
            return 0;
        }
    }

    private static class Group extends ExpandableDataBindingAdapter.ExpandableItem<BaseExpandableViewModel,
            ExpandableDataBindingAdapter.Item> {
        Group(ExpandableDataBindingAdapter.Item... children) {
            super(new BaseExpandableViewModel() {
            });
            // The children keep the given order, which is the order expandAll lists them in right
            // after this group.
            setChildren(asList(children));
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        protected int getBindingVariable() {
            return 0;
        }
    }

    private static class Page extends DataBindingAdapterItemBaseVM {
        @Override
        public int getLayoutResId() {
            return R.layout.fragment_main;
        }
    }
}
