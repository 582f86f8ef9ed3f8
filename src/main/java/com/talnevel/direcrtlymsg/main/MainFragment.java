/*
 * Shows the contacts of one tab as a swipeable list, read from the Contact table where tabId
 * equals the page id passed to newInstance, newest update first. Once the view exists it builds
 * the adapter, loads once, and registers a content observer so any change to the Contact table
 * reloads the whole list. Swiping a row asks for confirmation and deletes the contact by phone
 * number. The hosting activity must implement OnMainFragmentListener, which receives row clicks
 * and, on every scroll, whether the floating button should show.
 */
package com.talnevel.direcrtlymsg.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.Inheritance.Fragments.FragmentBindingBase;
import com.talnevel.direcrtlymsg.base.adapter.simple.DataBindingAdapter;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Contact_Table;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;
import com.talnevel.direcrtlymsg.base.utilities.ui.AppDialogBuilder;
import com.talnevel.direcrtlymsg.databinding.MainFragmentBinder;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends FragmentBindingBase<MainFragmentBinder> {

    private static final String TAG = "MainFragment";

    private static final String ARG_PAGE_ID_PARAM = "page_id_param";

    private int mPageId;
    /**
     * Created anew in initRecyclerView each time the view is built; loadData replaces its items
     * wholesale.
     */
    private DataBindingAdapter<NormalContactItemVM> mAdapter;
    /**
     * Set in onAttach and cleared in onDetach; row view models built while it is null ignore
     * clicks.
     */
    private OnMainFragmentListener mListener;
    private FlowContentObserver mObserver;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * The page id selects contacts by tabId.
     */
    public static MainFragment newInstance(int pageId) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_ID_PARAM, pageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPageId keeps its default of 0, so the list shows contacts whose tabId
        // is 0.
        if (getArguments() != null) {
            mPageId = getArguments().getInt(ARG_PAGE_ID_PARAM);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // The Handler is created on the main thread, so change callbacks run there and loadData
        // can update the adapter directly. A view made again, as in the pager, replaces the
        // previous view's observer, and onDetach unregisters the last one.
        if (mObserver != null) {
            mObserver.unregisterForContentChanges(getContext());
        }
        mObserver = new FlowContentObserver(new Handler());
        mObserver.registerForContentChanges(getContext(), Contact.class);
        mObserver.addContentChangeListener(new FlowContentObserver.ContentChangeListener() {

            @Override
            public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action,
                                            @NonNull SQLOperator[] primaryKeyValues) {
                AppLogger.d(TAG, "MainActivity - onModelStateChanged() called with: table = [" + table + "], action = [" + action + "], primaryKeyValues = [" + primaryKeyValues + "]");
            }

            @Override
            public void onTableChanged(@Nullable Class<?> tableChanged, @NonNull BaseModel.Action action) {
                // Any change to the table reloads the full list for this tab, whatever row or
                // action changed.
                loadData();
                AppLogger.d(TAG, "MainActivity - onTableChanged() called with: tableChanged = [" + tableChanged + "], action = [" + action + "]");
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_main;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context makes attach fail with a
        // RuntimeException.
        if (context instanceof OnMainFragmentListener) {
            mListener = ((OnMainFragmentListener) context);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mObserver.unregisterForContentChanges(getContext());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public boolean shouldAddOptionsMenu() {
        return false;
    }

    @Override
    public View getSnackbarViewContainer() {
        return getBinder().getRoot();
    }

    /**
     * Returns true unless the last item is fully visible and the space left under it is smaller
     * than margin_baseX2. When no item is fully visible the position is -1 and the result stays
     * true, which also covers an empty list.
     */
    public boolean getSearchButtonVisibility() {
        MainFragmentBinder binder = getBinder();
        boolean visibility = true;
        if (binder != null && binder.recyclerView != null) {
            RecyclerView rv = binder.recyclerView;
            LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
            int position = lm.findLastCompletelyVisibleItemPosition();
            if (position >= 0 && position == rv.getAdapter().getItemCount() - 1) {
                View v = lm.findViewByPosition(position);
                // Example: a 1000 px list with no bottom padding whose last row ends at 960 px
                // leaves a 40 px gap, so the button shows only if margin_baseX2 resolves to 40 px
                // or less.
                visibility = (rv.getHeight() - rv.getPaddingBottom() - v.getBottom()) >= getResources().getDimensionPixelSize(R.dimen.margin_baseX2);
            }
        }
        return visibility;
    }

    private void initRecyclerView() {
        mAdapter = new DataBindingAdapter<>();
        RecyclerView recyclerView = getBinder().recyclerView;
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputed on each scroll step, so the button hides as soon as the end of the
                // list comes near its bottom edge.
                mListener.setFabVisibility(getSearchButtonVisibility());
            }
        });

        // Swipe-to-delete callback, attached to the RecyclerView below.
        ItemTouchHelper.SimpleCallback touchHelper = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.END | ItemTouchHelper.START) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false keeps rows from moving, matching the zero drag flags.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Checked against the adapter's count because a view holder that is no longer
                // bound reports a negative position.
                final int position = viewHolder.getAdapterPosition();
                if (position >= 0 && position < mAdapter.getItemCount()) {
                    final NormalContactItemVM contactItemVM = mAdapter.getItemAt(position);
                    // The swipe only opens the dialog; nothing is deleted until the positive
                    // button is pressed.
                    new AppDialogBuilder(getContext())
                            .setTitle(R.string.delete_contact_title_dialog)
                            .setMessage(R.string.delete_contact_content_dialog)
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The swiped row stays off screen until it is rebound, so
                                    // every way of closing the dialog, yes or no, rebinds the same
                                    // position to bring it back.
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(position);
                                    }
                                }
                            })
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The adapter is not touched here; the list changes only when
                                    // the observer's onTableChanged reloads it.
                                    Contact.API.deleteByPhoneNumber(contactItemVM.getContact().getFullPhoneNumber());
                                }
                            })
                            .setNegativeButton(R.string.no, null)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        };
        // Items load after the adapter is set on the list, so the first query fills a list that is
        // ready to show them.
        new ItemTouchHelper(touchHelper).attachToRecyclerView(recyclerView);
        loadData();
    }

    private void loadData() {
        // orderBy with false sorts updateTime descending. Example: contacts updated at 300, 100
        // and 200 show as 300, 200, 100.
        List<Contact> contacts = SQLite.select()
                .from(Contact.class)
                .where(Contact_Table.tabId.eq(mPageId))
                .orderBy(Contact_Table.updateTime, false).queryList();
        List<NormalContactItemVM> vms = new ArrayList<>(contacts.size());
        for (Contact contact : contacts) {
            // Each row gets the current listener, so rows built after onDetach carry null and
            // ignore clicks.
            vms.add(new NormalContactItemVM(contact, mListener));
        }
        mAdapter.setItems(vms);
    }

    /**
     * Implemented by the host activity: it takes the contact row events and the floating button's
     * visibility.
     */
    public interface OnMainFragmentListener extends NormalContactItemVM.IContactClickListener {
        void setFabVisibility(boolean visibility);
    }
}
