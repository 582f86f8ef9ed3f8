/*
 * Runs the main screen, where a phone number is typed, pasted or picked from the address book,
 * checked with libphonenumber to be a mobile number, stored as a Contact in the selected tab, and
 * then opened as a chat in a messaging app. Tabs are read from the Tab table into a ViewPager, and
 * a FlowContentObserver on that table rebuilds the whole pager after each tab insert, rename,
 * reorder or delete. mTabs, mTabsCount and mCurrentTabIndex are shared by the adapter, the tab
 * menus and every contact insert, so they must always come from the same initPager run. Picker
 * results return through onActivityResult under two request codes. For a merge, the target number
 * travels through a session preference that is written before the picker opens.
 */
package com.talnevel.direcrtlymsg.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LruCache;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.direcrtlymsg.R;
import com.talnevel.direcrtlymsg.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.talnevel.direcrtlymsg.base.Inheritance.Fragments.FragmentBase;
import com.talnevel.direcrtlymsg.base.database.models.Contact;
import com.talnevel.direcrtlymsg.base.database.models.Contact_Table;
import com.talnevel.direcrtlymsg.base.database.models.Tab;
import com.talnevel.direcrtlymsg.base.database.models.Tab_Table;
import com.talnevel.direcrtlymsg.base.thirdparties.PagerSlidingTabStrip;
import com.talnevel.direcrtlymsg.base.utilities.AndroidUtils;
import com.talnevel.direcrtlymsg.base.utilities.AppLogger;
import com.talnevel.direcrtlymsg.base.utilities.Constant;
import com.talnevel.direcrtlymsg.base.utilities.JavaUtils;
import com.talnevel.direcrtlymsg.base.utilities.storage.LocalStorage;
import com.talnevel.direcrtlymsg.base.utilities.ui.AppDialogBuilder;
import com.talnevel.direcrtlymsg.base.utilities.ui.AppPopupMenu;
import com.talnevel.direcrtlymsg.databinding.MainActivityBinder;
import com.talnevel.direcrtlymsg.services.MergeContactsService;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.hbb20.CountryCodePicker;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends
        ActivityBinderMVPBase<MainActivityBinder, IMainActivityPresenter, IMainActivityView>
        implements IMainActivityView, NormalContactItemVM.IContactClickListener, MainFragment.OnMainFragmentListener {
    
    private static final String TAG = "MainActivity";

    /**
     * Both codes open the same picker; 200 copies the picked contact's details onto an already
     * stored contact, while 300 creates a new contact from the picked row.
     */
    private static final int REQUEST_MERGE_CONTACT = 200;
    private static final int REQUEST_ADD_CONTACT = 300;
    /**
     * Registered for the Tab table in onCreate and unregistered in onDestroy.
     */
    private FlowContentObserver mObserver;
    private SectionsPagerAdapter mPagerAdapter;
    /**
     * Tabs from the last initPager, sorted by order descending, and indexed by pager position in
     * the adapter, the long-press menu and both contact-insert paths.
     */
    private List<Tab> mTabs;
    /**
     * Pager position of the selected tab; initPager resets it to 0 and mPageChangeListener updates
     * it, and new contacts go into mTabs.get(mCurrentTabIndex).
     */
    private int mCurrentTabIndex = 0;
    /**
     * Set together with mTabs; it is the adapter's page count and, when 1 or less, hides the
     * favorite and delete tab actions.
     */
    private int mTabsCount;
    private ClipboardManager mClipboard;
    /**
     * The clipboard text last pasted by onResume, so the same clip is pasted only once; it lives
     * in memory only.
     */
    private String mLastClipboardText;
    /**
     * Lazily filled by getTelephonyCountryIso.
     */
    private String mNetworkCountryIso;


    /**
     * SINGLE_TOP and REORDER_TO_FRONT bring an existing instance in the task forward instead of
     * stacking a second copy.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }

    @Override
    protected IMainActivityPresenter initPresenter(Bundle bundle) {
        return new MainActivityPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers (any result other than RESULT_OK) and unknown request codes do
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MERGE_CONTACT:
                    mergeContactFlow(data);
                    break;
                case REQUEST_ADD_CONTACT:
                    addContactFlow(data);
                    break;
            }
        }
    }

    /**
     * Reads the picked row's contact id, display name and photo uri, and writes them with the
     * current time onto the stored Contact whose fullPhoneNumber equals the number
     * startMergeContactFlow saved in session prefs. If no row has that number the update changes
     * nothing. Any exception is printed and swallowed, and the cursor is closed in finally either
     * way.
     */
    private void mergeContactFlow(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            cursor = getContentResolver().query(uri, null, null, null, null);
            // Only the first row is read; a missing row or column makes the reads below throw, and
            // the catch takes it.
            cursor.moveToFirst();

            int contactIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            long contactId = cursor.getLong(contactIdx);

            int displayNameCol = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            int photoCol = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);

            // Written by startMergeContactFlow just before the picker opened, since the picker
            // result carries only the picked row, not which stored contact it belongs to.
            String phoneNo = LocalStorage.getInstance().getStringFromPref(Constant.Prefs.SP_SESSION_LAST_PHONE_NUMBER, Constant.Prefs.SP_SESSION);

            String displayname = cursor.getString(displayNameCol);
            String photo = cursor.getString(photoCol);
            SQLite.update(Contact.class)
                    .set( Contact_Table.updateTime.eq(System.currentTimeMillis()),
                            Contact_Table.name.eq(displayname),
                            Contact_Table.relatedId.eq(contactId),
                            Contact_Table.picture.eq(photo)
                    ).where(Contact_Table.fullPhoneNumber.eq(phoneNo)).execute();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Builds a new Contact from the picked phone row. The number is cleaned with no country code,
     * so only punctuation is removed, then parsed with an empty region, which only succeeds for
     * numbers written with a leading plus. Example: "+44 7700 900123" cleans to "+447700900123"
     * and parses directly; "07700 900123" fails to parse, so the picker's calling code is paired
     * with Long.parseLong("07700900123") = 7700900123, dropping the leading zero.
     */
    private void addContactFlow(Intent data) {
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();

            int contactIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            long contactId = cursor.getLong(contactIdx);

            int phoneIdx = cursor.
                    getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);

            int displayNameCol = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

            int photoCol = cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI);
            String displayname = cursor.getString(displayNameCol);

            String photo = cursor.getString(photoCol);
            String phoneNo = cursor.getString(phoneIdx);
            // With a null country code, cleanNumber never strips a prefix; if it returns null,
            // both parses below throw and the outer catch ends the flow with no dialog.
            String cleanedPhone = cleanNumber(phoneNo, null);

            Phonenumber.PhoneNumber phoneNumber = null;
            try {
                phoneNumber = PhoneNumberUtil.getInstance()
                        .parse(cleanedPhone, "");
            } catch (NumberParseException e) {
                phoneNumber = createPhoneNumber(getBinder().ccp.getSelectedCountryCodeAsInt(), Long.parseLong(cleanedPhone));

            }
            // Only MOBILE or FIXED_LINE_OR_MOBILE numbers pass; anything else shows the
            // wrong-format dialog.
            boolean validNumber = phoneNumber != null && isValidNumber(phoneNumber);

            if (validNumber) {
                String selectedCountryCode = getBinder().ccp.getSelectedCountryNameCode();
                // Formatted with the picker's region as default, not the parsed number's region; a
                // null result skips the insert without a dialog.
                String e164PhoneNumber = PhoneNumberUtils.formatNumberToE164(cleanedPhone, selectedCountryCode);
                if (e164PhoneNumber != null) {
                    Contact contact = new Contact();
                    // The contact goes to the selected tab; with no tabs loaded this get throws
                    // and the outer catch takes it.
                    contact.setTabId(mTabs.get(mCurrentTabIndex));
                    contact.setCountryCodeName(selectedCountryCode);
                    // The stored calling code comes from the parsed number, while the country name
                    // code comes from the picker.
                    contact.setCountryCode(String.valueOf(phoneNumber.getCountryCode()));
                    contact.setFullPhoneNumber(e164PhoneNumber);
                    contact.setName(displayname);
                    contact.setCleanedNumber(cleanedPhone);
                    contact.setCreatedTime(System.currentTimeMillis());
                    contact.setUpdateTime(System.currentTimeMillis());
                    contact.setRelatedId(contactId);
                    contact.setPicture(photo);
                    // Unlike the Add button path, this neither checks for an existing row nor
                    // opens a chat afterwards.
                    contact.insert().subscribe();
                }
            } else {
                showNoValidNumberDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Builds the number directly from its parts without any parsing or validation.
     */
    @NonNull
    private Phonenumber.PhoneNumber createPhoneNumber(int countryCode, long nationalNumber) {
        Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();
        phoneNumber.setCountryCode(countryCode);
        phoneNumber.setNationalNumber(nationalNumber);
        return phoneNumber;
    }

    /**
     * Returns null when either string is empty; otherwise parseInt and parseLong throw
     * NumberFormatException on non-numeric or overlong input, which setTextNumber and cleanNumber
     * catch.
     */
    private Phonenumber.PhoneNumber createPhoneNumber(String countryCode, String cleanedNumber) {
        Phonenumber.PhoneNumber phoneNumber = null;
        if (JavaUtils.isNotEmpty(cleanedNumber) && JavaUtils.isNotEmpty(countryCode)) {
            phoneNumber = createPhoneNumber(Integer.parseInt(countryCode), Long.parseLong(cleanedNumber));
        }
        return phoneNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The merge service starts at launch only when READ_CONTACTS is already granted, so
        // opening the screen never triggers a permission prompt.
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.READ_CONTACTS)) {
            startMergingContacts();
        }

        initCountryField();
        // Listen to text changes
        getBinder().editTextPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-runs validation, so the Add button is enabled only while the field
                // holds a valid mobile number.
                setTextNumber(s.toString());
            }
        });
        getBinder().fabAddContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dispatcher opens the picker only once READ_CONTACTS is granted, asking for
                // it first if needed.
                MainActivityPermissionsDispatcher.startContactsPickerWithCheck(MainActivity.this
                        , REQUEST_ADD_CONTACT);
            }
        });
        getBinder().fabAddTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTabDialog();
            }
        });
        getBinder().btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountryCodePicker ccp = getBinder().ccp;
                EditText editTextPhoneNumber = getBinder().editTextPhoneNumber;
                String phoneNumber = editTextPhoneNumber.getText().toString();
                String countryCode = ccp.getSelectedCountryCode();
                // Same cleaning and validation as setTextNumber, repeated here at click time on
                // the current field and picker values.
                phoneNumber = cleanNumber(phoneNumber, countryCode);
                Phonenumber.PhoneNumber parsedNumber = createPhoneNumber(ccp.getSelectedCountryCode(), phoneNumber);
                boolean validNumber = parsedNumber != null && isValidNumber(parsedNumber);

                if (validNumber) {
                    String selectedCountryCode = ccp.getSelectedCountryNameCode();
                    String e164PhoneNumber = PhoneNumberUtils.formatNumberToE164(phoneNumber, selectedCountryCode);
                    if (e164PhoneNumber != null) {
                        Contact contact = new Contact();
                        contact.setTabId(mTabs.get(mCurrentTabIndex));
                        contact.setCountryCodeName(selectedCountryCode);
                        // Here the stored calling code is the picker's string (for example "44"),
                        // not one read from the parsed number.
                        contact.setCountryCode(countryCode);
                        contact.setFullPhoneNumber(e164PhoneNumber);
                        contact.setCleanedNumber(phoneNumber);
                        contact.setCreatedTime(System.currentTimeMillis());
                        contact.setUpdateTime(System.currentTimeMillis());
                        ModelAdapter<Contact> modelAdapter = FlowManager.getModelAdapter(Contact.class);
                        // exists() matches on the primary key; when the row is already there, only
                        // its updateTime is refreshed and the other fields stay as stored.
                        if (!modelAdapter.exists(contact)) {
                            // The insert runs on the io scheduler and the returned row id is only
                            // logged on the main thread.
                            contact.insert()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                            AppLogger.d(TAG, "MainActivity - accept() called with: aLong = [" + aLong + "]");
                                        }
                                    });
                        } else {
                            // The update is wrapped in Single.fromCallable so it runs on the io
                            // scheduler like the insert; its result is ignored.
                            Single.fromCallable(new Callable<Boolean>() {

                                @Override
                                public Boolean call() throws Exception {
                                    SQLite.update(Contact.class)
                                            .set(
                                                    Contact_Table.updateTime.eq(System.currentTimeMillis())
                                            )
                                            .where(modelAdapter.getPrimaryConditionClause(contact)).execute();
                                    return true;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                        }

                        // Both saves above are asynchronous and not awaited, so the chat is opened
                        // without waiting for the write; the dispatcher gates it on READ_CONTACTS.
                        MainActivityPermissionsDispatcher.onSendMessageToContactWithCheck(MainActivity.this
                                , contact);
                    }
                } else {
                    showNoValidNumberDialog();
                }
            }
        });
        // The Handler is created on the main thread, and only the Tab table is observed, so
        // contact changes never rebuild the pager.
        mObserver = new FlowContentObserver(new Handler());
        mObserver.registerForContentChanges(this, Tab.class);
        // onModelStateChanged only logs; onTableChanged rebuilds the pager, which is how the tab
        // dialogs' database writes reach the screen.
        mObserver.addContentChangeListener(new FlowContentObserver.ContentChangeListener() {
            @Override
            public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
                AppLogger.d(TAG, "MainActivity - onModelStateChanged() called with: table = [" + table + "], action = [" + action + "], primaryKeyValues = [" + primaryKeyValues + "]");
            }

            @Override
            public void onTableChanged(@Nullable Class<?> tableChanged, @NonNull BaseModel.Action action) {
                initPager();
                AppLogger.d(TAG, "MainActivity - onTableChanged() called with: tableChanged = [" + tableChanged + "], action = [" + action + "]");

            }
        });
        // First build of the pager, after the observer is in place.
        initPager();
    }

    /**
     * Enables and dims the Add button from the current text: it is enabled only when the number
     * cleans, builds with the picker's calling code and passes isValidNumber. Any exception, such
     * as a number too long for parseLong, leaves the button disabled at half alpha.
     */
    private void setTextNumber(String phoneNumber) {
        try {
            CountryCodePicker ccp = getBinder().ccp;
            String countryCode = ccp.getSelectedCountryCode();
            String cleanedNumber = cleanNumber(phoneNumber, countryCode);

            Phonenumber.PhoneNumber parsedNumber = createPhoneNumber(ccp.getSelectedCountryCode(), cleanedNumber);
            boolean validNumber = parsedNumber != null && isValidNumber(parsedNumber);
            getBinder().btnAdd.setEnabled(validNumber);
            getBinder().btnAdd.setAlpha(validNumber ? 1F : 0.5F);
        } catch (Exception e) {
            getBinder().btnAdd.setEnabled(false);
            getBinder().btnAdd.setAlpha(0.5F);
        }
    }


    /**
     * Starts at 0; the first initPager makes it 1, so the first ids are 2^32 + position.
     */
    private int mTabRefreshedCounter = 0;

    /**
     * Reloads all tabs sorted by order descending, so the tab with the largest order value comes
     * first. It then builds a new adapter with an empty fragment cache and returns to the first
     * tab. It is called from onCreate and after every Tab table change.
     */
    private void initPager() {
        // Any tab change, including a rename, puts the selection back on the first tab.
        mCurrentTabIndex = 0;
        mTabs = SQLite.select().from(Tab.class)
                .orderBy(Tab_Table.order, false)
                .queryList();
        mTabsCount = mTabs.size();
        mTabRefreshedCounter++;
        mPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = getBinder().pager;
        // The previous rebuild's listeners go; the tab strip adds its own again below.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The fragment comes through the adapter cache, so an evicted one is recreated
                // here.
                MainFragment currentFragment = getCurrentFragment();
                if(currentFragment != null){
                    // The fab menu follows the fragment's search-button visibility on each page
                    // change.
                    setFabVisibility(currentFragment.getSearchButtonVisibility());
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(mPagerAdapter);
        // One page on each side of the current one stays alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(mCurrentTabIndex);
        final PagerSlidingTabStrip tabs = getBinder().tabs;
        tabs.setViewPager(viewPager);
        // mPageChangeListener, which keeps mCurrentTabIndex, is given to the tab strip, not added
        // to the pager directly.
        tabs.setOnPageChangeListener(mPageChangeListener);

        tabs.setTabListener(new PagerSlidingTabStrip.onTabClickListener() {
            @Override
            public void onLongClickListener(View v, final int position) {
                AppPopupMenu popup = new AppPopupMenu(MainActivity.this, v,Gravity.END|Gravity.BOTTOM);

                popup.setMenuIconColor(ContextCompat.getColor(MainActivity.this, R.color.toolbar_light_icons));
                popup.inflate(R.menu.tabs_menu);
                // With one tab or none, favorite and delete are hidden, so the last tab cannot be
                // deleted from this menu.
                if (mTabsCount <= 1) {
                    Menu pm  = popup.getMenu();
                    pm.findItem(R.id.menu_action_favorite_tab).setVisible(false);
                    pm.findItem(R.id.menu_action_delete_tab).setVisible(false);


                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // position is the long-pressed tab's pager index, used against mTabs at
                        // click time.
                        final Tab model = mTabs.get(position);


                        switch (item.getItemId()) {
                            case R.id.menu_action_edit_name_tab:

                                AppDialogBuilder builder = new AppDialogBuilder(MainActivity.this);

                                builder.setTitle(R.string.edit_contact_name_dialog_title);

                                final LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(MainActivity.this);
                                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams
                                        .WRAP_CONTENT
                                        , LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                                linearLayoutCompat.setLayoutParams(layoutParams);
                                linearLayoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
                                linearLayoutCompat.setPadding(16, 16, 16, 16);
                                TextView textView = new TextView(MainActivity.this);
                                textView.setTextSize(18);
                                textView.setText(R.string.edit_tab_name_dialog_content);
                                linearLayoutCompat.addView(textView);
                                final EditText input = new EditText(MainActivity.this);
                                input.setText(model.getName());
                                input.setFocusable(true);
                                input.setSelectAllOnFocus(true);
                                input.setInputType(InputType.TYPE_CLASS_TEXT);
                                linearLayoutCompat.addView(input);
                                builder.setView(linearLayoutCompat);
                                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Tab model = mTabs.get(position);
                                        // Names are stored upper-cased; the update fires the Tab
                                        // observer, which rebuilds the pager.
                                        model.setName(input.getText().toString().toUpperCase());
                                        FlowManager.getModelAdapter(Tab.class).update(model);
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                alertDialog.show();
                                break;
                            case R.id.menu_action_favorite_tab:
                                // Setting order to the current time makes it the largest value,
                                // and since initPager sorts descending, the tab moves to the first
                                // position on rebuild.
                                model.setOrder(System.currentTimeMillis());
                                FlowManager.getModelAdapter(Tab.class).update(model);
                                break;

                            case R.id.menu_action_delete_tab:
                                // The delete fires the Tab observer, and the rebuilt pager no
                                // longer shows this tab.
                                FlowManager.getModelAdapter(Tab.class).delete(mTabs.get(position));
                                break;

                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * Records the new index and tells every fragment whether it is now the selected one. Each
     * getItem goes through the LRU cache, so this loop creates fragments for pages not yet shown,
     * and with more than five tabs it evicts earlier entries as it goes.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int preCurrentIndex = mCurrentTabIndex;
            mCurrentTabIndex = position;
            onPageTabChanged(preCurrentIndex, position);
            for (int i = 0; i < mPagerAdapter.getCount(); i++) {
                FragmentBase fragment = mPagerAdapter.getItem(i);
                fragment.onPagerSelectedPageChanged((position == i));
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void onPageTabChanged(int cameFrom, int now) {
    }
    
    @Override
    public void setFabVisibility(boolean visibility) {
        if (visibility) {
            getBinder().fabMenu.showMenu(true);
        } else {
            getBinder().fabMenu.hideMenu(true);
        }
    }

    /**
     * Serves one MainFragment per tab, cached by tab id rather than by position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds at most five fragments; an evicted id is rebuilt by FragmentCache.create on its
         * next get.
         */
        private final LruCache<Integer, MainFragment> mCache = new FragmentCache(5);

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public long getItemId(int position) {
            // Each call to initPager increments mTabRefreshedCounter, so every rebuild produces
            // ids the FragmentPagerAdapter has not seen and it will not reattach fragments tagged
            // with old ids. The counter fills the high 32 bits and the position the low ones, so
            // with counter 2 the ids are 2^33 + 0, 1, 2; after the next rebuild 3 * 2^32 + 0, 1, 2.
            return ((long) mTabRefreshedCounter << 32) + position;
        }

        @Override
        public MainFragment getItem(int position) {
            // Fragments are looked up by tab id, not by position, so a tab keeps its fragment when
            // the tab order changes, as long as it is still in the cache. On a miss,
            // FragmentCache.create builds a new MainFragment for that id.
            return mCache.get(mTabs.get(position).getId());
        }

        @Override
        public int getCount() {
            // Uses the count saved in initPager, which always matches the mTabs list loaded in the
            // same call.
            return mTabsCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getName();
        }

        /**
         * Always returns false, so back navigation is decided by the activity's onBackPressed.
         */
        private boolean onBackPressed() {
            return false;
        }

        @Override
        public void finishUpdate(View container) {
            try {
                // Any exception from the base commit is printed and swallowed instead of
                // propagating.
                super.finishUpdate(container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            AppLogger.d(TAG, "getItemPosition() called with: object = [" + object + "]");
            // POSITION_NONE makes the pager treat every existing fragment as removed whenever the
            // data set changes, so all pages are rebuilt.
            return POSITION_NONE;
        }

        private class FragmentCache extends LruCache<Integer, MainFragment> {

            public FragmentCache(int maxSize) {
                super(maxSize);
            }

            @Override
            protected MainFragment create(Integer key) {
                // Called by LruCache.get on a miss, with the tab id as key.
                return MainFragment.newInstance(key);
            }
        }
    }

    /**
     * Accepts only numbers that libphonenumber both considers valid and types as MOBILE, or as
     * FIXED_LINE_OR_MOBILE where a region's numbers don't tell the two apart. Any other type is
     * rejected.
     */
    private boolean isValidNumber(Phonenumber.PhoneNumber phoneNumber) {
        // A null number is never valid.
        if (phoneNumber != null) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            PhoneNumberUtil.PhoneNumberType type = phoneUtil.getNumberType(phoneNumber);
            return phoneUtil.isValidNumber(phoneNumber) && (type == PhoneNumberUtil.PhoneNumberType.MOBILE
                    || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE);
        }
        return false;
    }

    private void showNoValidNumberDialog() {
        new AppDialogBuilder(this)
                .setTitle(R.string.wrong_number_format_title_dialog)
                .setMessage(R.string.wrong_number_format_content_dialog)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the dialog with OK puts focus back on the number field for
                        // correction.
                        getBinder().editTextPhoneNumber.requestFocus();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Keeps only digits and '+' and, when a calling code is given, may strip it off the front. It
     * returns null when the result doesn't match Patterns.PHONE, returns null or empty input
     * unchanged, and on an exception returns whatever phoneNo held at that point.
     */
    @Nullable
    private String cleanNumber(String phoneNo, String countryCode) {
        try {
            if (JavaUtils.isNotEmpty(phoneNo)) {
                // For example "(050) 123-4567" becomes "0501234567", and "+44 7700-900123" becomes
                // "+447700900123".
                phoneNo = phoneNo.replaceAll("[^0-9\\+]", "");
                if (countryCode != null) {
                    // A national number may begin with the code's digits, so it is kept when
                    // valid as typed.
                    if (phoneNo.startsWith(countryCode)
                            && !isValidNumber(createPhoneNumber(countryCode, phoneNo))) {
                        // For example, code "44" and "447700900123": if 447700900123 is not valid
                        // as a national number under +44, the result is "7700900123". Input such
                        // as "+447700900123" doesn't start with "44", so it is never stripped.
                        phoneNo = phoneNo.substring(countryCode.length(), phoneNo.length());
                    }
                }
                // Final shape check on the cleaned digits; a mismatch makes the caller see null.
                final Pattern phonePattern = Patterns.PHONE;
                final Matcher matcher = phonePattern.matcher(phoneNo);
                if (!matcher.matches()) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Tab change callbacks after the activity is gone.
        mObserver.unregisterForContentChanges(this);
    }

    /**
     * Picks from the phone data table, so the returned uri is a single phone row carrying the
     * CONTACT_ID and NUMBER columns both result flows read.
     */
    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    public void startContactsPicker(int requestCode) {
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(contactPickerIntent, requestCode);
    }

    /**
     * A saved calling code takes priority; a stored value of 0 is treated as none, and then the
     * network country ISO, upper-cased, picks the country. Each later selection is saved back as
     * an int, and the picker is bound to the number field.
     */
    private void initCountryField() {
        int countryCode = LocalStorage.getInstance().getIntFromPref(Constant.Prefs.SP_SESSION_COUNTRY_CODE);
        if (countryCode != 0) {
            getBinder().ccp.setCountryForPhoneCode(countryCode);
        } else {
            try {
                String networkCountryIso = getTelephonyCountryIso();
                if (networkCountryIso != null) {
                    getBinder().ccp.setCountryForNameCode(networkCountryIso.toUpperCase());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getBinder().ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                String countryCode = getBinder().ccp.getSelectedCountryCode();
                // The calling code is stored as an int, for example "44" as 44, and restored with
                // setCountryForPhoneCode.
                LocalStorage.getInstance().putIntToPref(Constant.Prefs.SP_SESSION_COUNTRY_CODE, Integer.parseInt(countryCode));
            }
        });
        getBinder().ccp.registerCarrierNumberEditText(getBinder().editTextPhoneNumber);
    }

    private String getTelephonyCountryIso() {
        // Cached after the first non-null read; a null result is queried again on the next call.
        if (mNetworkCountryIso == null) {

            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mNetworkCountryIso = tm.getNetworkCountryIso();
        }
        return mNetworkCountryIso;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched once and reused across resumes.
        if (mClipboard == null) {
            mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The clip must exist, have at least one item and declare the text/plain MIME type.
        if (mClipboard.getPrimaryClip() != null && mClipboard.getPrimaryClip().getItemCount() > 0 && mClipboard
                .getPrimaryClip()
                .getDescription() != null && mClipboard.getPrimaryClip()
                .getDescription()
                .hasMimeType("text/plain")) {
            ClipData.Item clipboardItem = mClipboard.getPrimaryClip().getItemAt(0);
            if (clipboardItem != null) {
                CharSequence text = clipboardItem.getText();

                if (JavaUtils.isNotEmpty(text)) {

                    // The text is coerced only after getText confirmed it is non-empty.
                    text = clipboardItem.coerceToText(this);

                    String newText = text.toString();
                    if (!JavaUtils.equals(mLastClipboardText, newText)) {
                        // Setting the text fires the watcher, so pasted text is validated at once.
                        getBinder().editTextPhoneNumber.setText(newText);
                        mLastClipboardText = newText;
                    }
                }
            }
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    @Nullable
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return null;
    }

    @Override
    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    public void onSendMessageToContact(Contact contact) {
        startMergingContacts();


        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getPackageInfo("com.whatsapp",
                    PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        if (appInstalled) {
            Intent msg = AndroidUtils.sendWhatsappMessageToV2(this, contact.getFullPhoneNumber());
            startActivity(msg);
        } else {
            new AppDialogBuilder(this).setIcon(R.drawable.ic_permission_white_24px)
                    .setTitle(R.string.no_app_install_title)
                    .setMessage(R.string.no_app_install_content)
                    .setPositiveButton(android.R.string.ok, null).show();
        }
        AppLogger.d(TAG, "MainActivity - onSendMessageToContact() called with: contact = [" + contact + "]");
    }

    @NeedsPermission({Manifest.permission.READ_CONTACTS})
    public void startMergingContacts() {
        MergeContactsService.startService(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the dispatcher never runs the action that was waiting for the
        // permission.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnNeverAskAgain({Manifest.permission.READ_CONTACTS})
    public void onReadContactsFeatureNeverAskAgain() {
        new AppDialogBuilder(this)
                .setIcon(R.drawable.ic_permission_white_24px)
                .setTitle(R.string.err_permission_denied)
                .setMessage(R.string.permission_contacts_denied)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // NEW_TASK lets the settings screen start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void onContactClicked(Contact contact) {

    }

    /**
     * Saves the contact's number in session prefs because the picker result carries only the
     * picked row; mergeContactFlow reads the number back when the result arrives.
     */
    private void startMergeContactFlow(Contact clickedModel) {
        LocalStorage localStorage = LocalStorage.getInstance();
        localStorage.putStringToPref(Constant.Prefs.SP_SESSION_LAST_PHONE_NUMBER, clickedModel.getFullPhoneNumber(), Constant.Prefs.SP_SESSION);
        MainActivityPermissionsDispatcher.startContactsPickerWithCheck(MainActivity.this
                , REQUEST_MERGE_CONTACT);
    }

    @Override
    public void onMoreActionsClicked(View view, Contact contact, @MenuRes int menuId) {
        AppPopupMenu popup = new AppPopupMenu(this, view,Gravity.END|Gravity.BOTTOM );
        popup.setMenuIconColor(ContextCompat.getColor(this, R.color.toolbar_light_icons));
        popup.inflate(menuId);
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.menu_action_call_contact:
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                // Encoding keeps a leading '+' intact inside the tel: uri.
                                callIntent.setData(Uri.parse("tel:" + Uri.encode(contact.getFullPhoneNumber())));
                                callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(callIntent);
                                break;
                            case R.id.menu_action_message_contact:

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", contact.getFullPhoneNumber(), null)));

                                break;
                            case R.id.menu_action_edit_name_contact:
                                AppDialogBuilder builder = new AppDialogBuilder(MainActivity.this);
                                builder.setTitle(R.string.edit_contact_name_dialog_title);

                                final LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(MainActivity.this);
                                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams
                                        (LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
                                linearLayoutCompat.setLayoutParams(layoutParams);
                                linearLayoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
                                linearLayoutCompat.setPadding(16, 16, 16, 16);
                                TextView textView = new TextView(MainActivity.this);
                                textView.setTextSize(18);
                                textView.setText(R.string.edit_contact_name_dialog_content);
                                linearLayoutCompat.addView(textView);
                                final EditText input = new EditText(MainActivity.this);
                                input.setText(contact.getName());
                                input.setFocusable(true);
                                input.setSelectAllOnFocus(true);
                                input.setInputType(InputType.TYPE_CLASS_TEXT);
                                linearLayoutCompat.addView(input);
                                builder.setView(linearLayoutCompat);
                                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Contact.API.updateContactName(contact.getFullPhoneNumber(), input.getText().toString());
                                    }
                                });
                                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                alertDialog.show();
                                break;
                            case R.id.menu_action_merge_name_contact:
                                startMergeContactFlow(contact);
                                break;
                            case R.id.menu_action_delete_contact:
                                new AppDialogBuilder(MainActivity.this)
                                        .setTitle(R.string.delete_contact_title_dialog)
                                        .setMessage(R.string.delete_contact_content_dialog)
                                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Deletes the contact row passed to this menu.
                                                FlowManager.getModelAdapter(Contact.class).delete(contact);
                                            }
                                        })
                                        .setNegativeButton(R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                                break;
                        }

                        return true;
                    }
                });
        popup.show();
    }

    @Override
    public void onBackPressed() {
        boolean isHandled = onInfiBackPressed();
        if (!isHandled) {
            if (mPagerAdapter == null || mCurrentTabIndex % mPagerAdapter.getCount() == 0) {
                super.onBackPressed();
            } else {
                getBinder().pager.setCurrentItem(0);
            }
        }

    }

    protected boolean onInfiBackPressed() {
        return mPagerAdapter.onBackPressed();
    }

    /**
     * Inserts a new Tab with its name upper-cased and no order set; the Tab observer then rebuilds
     * the pager to show it.
     */
    private void showAddTabDialog() {
        AppDialogBuilder builder = new AppDialogBuilder(MainActivity.this);
        builder.setTitle(R.string.add_tab_dialog_title);

        final LinearLayoutCompat linearLayoutCompat = new LinearLayoutCompat(MainActivity.this);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams
                .WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT);
        linearLayoutCompat.setLayoutParams(layoutParams);
        linearLayoutCompat.setOrientation(LinearLayoutCompat.VERTICAL);
        linearLayoutCompat.setPadding(16, 16, 16, 16);
        TextView textView = new TextView(MainActivity.this);
        textView.setTextSize(18);
        textView.setText(R.string.add_tab_content_dialog);
        linearLayoutCompat.addView(textView);
        final EditText input = new EditText(MainActivity.this);

        input.setInputType(InputType.TYPE_CLASS_TEXT);
        linearLayoutCompat.addView(input);
        builder.setView(linearLayoutCompat);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ModelAdapter<Tab> modelAdapter = FlowManager.getModelAdapter(Tab.class);
                Tab model = new Tab();
                model.setName(input.getText().toString().toUpperCase());
                modelAdapter.insert(model);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }

    /**
     * Returns null when there are no tabs; otherwise the current page's fragment comes from the
     * adapter cache, created on a miss.
     */
    public MainFragment getCurrentFragment() {
        return mPagerAdapter.getCount() > 0 ? mPagerAdapter.getItem(getBinder().pager.getCurrentItem()) : null;
    }
}
