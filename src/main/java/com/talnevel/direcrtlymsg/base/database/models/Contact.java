/*
 * Model for a saved phone contact in the contacts table, keyed by full phone number together with
 * its owning Tab. It also holds name, picture, country data and timestamps. Contact_Table, in the
 * same package, reads and writes the package-private fields directly to bind and load rows. The
 * nested API runs delete, rename and newest-created-time queries. Parceling carries only the full
 * phone number.
 */
package com.talnevel.direcrtlymsg.base.database.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.talnevel.direcrtlymsg.base.database.custom.TableAPI;
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public class Contact extends BaseRXModel implements Parcelable {
    public static final String TABLE_NAME = "contacts";

    /**
     * Forms the primary key together with tabId, so the same number can be stored once per tab.
     */
    String fullPhoneNumber;

    /**
     * Only the tab's id is stored. A Contact loaded from the database gets a Tab that holds just
     * that id.
     */
    Tab tabId;

    String cleanedNumber;

    /**
     * Boxed so it can be absent; a null value is stored as SQL NULL.
     */
    Long relatedId;

    String countryCode;

    String countryCodeName;

    String picture;

    String name;

    /**
     * Plain longs, so an unset time is stored and compared as 0.
     */
    long createdTime;

    long updateTime;


    /**
     * The tab which this contact belongs to.
     */
    public Tab getTabId() {
        return tabId;
    }

    public void setTabId(Tab tabId) {
        this.tabId = tabId;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFullPhoneNumber() {
        return fullPhoneNumber;
    }

    public String getPicture() {
        return picture;
    }

    public String getName() {
        return name;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCodeName() {
        return countryCodeName;
    }

    public void setCountryCodeName(String countryCodeName) {
        this.countryCodeName = countryCodeName;
    }

    public void setFullPhoneNumber(String fullPhoneNumber) {
        this.fullPhoneNumber = fullPhoneNumber;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCleanedNumber() {
        return cleanedNumber;
    }

    public void setCleanedNumber(String cleanedNumber) {
        this.cleanedNumber = cleanedNumber;
    }

    @Override
    public String toString() {
        return "Contact{" +
                "fullPhoneNumber='" + fullPhoneNumber + '\'' +
                ", name='" + name + '\'' +
                ", createdTime=" + createdTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Contact) {
            Contact cm = (Contact) o;
            // Compares updateTime, phone number, tab and name, but not picture, country fields or
            // createdTime. So two copies of the same number and tab with different updateTime
            // values are not equal.
            return this.updateTime == cm.updateTime && this.fullPhoneNumber.equals(cm.fullPhoneNumber)
                    && this.tabId.equals(cm.tabId)
                    && (this.name != null ? this.name.equals(cm.name) : cm.name == null);
        }
        return false;
    }

    /**
     * Uses the multiply-by-31 chain over the fields that equals compares, with fullPhoneNumber and
     * tabId required non-null. Longs fold their high half into the low half.
     */
    @Override
    public int hashCode() {
        int result = fullPhoneNumber.hashCode();
        result = 31 * result + tabId.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        return result;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only fullPhoneNumber is written, and the Parcel constructor reads that one string back. The
     * write and read sides must stay in the same order, and a Contact rebuilt from a Parcel has
     * every other field at its default, including a null tabId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fullPhoneNumber);
    }

    public Contact() {
    }

    protected Contact(Parcel in) {
        this.fullPhoneNumber = in.readString();
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    /**
     * Queries run through execute() or querySingle() with no wrapper, instead of going through
     * TableAPI's wrapper helpers.
     */
    public static final class API extends TableAPI {

        public static void deleteByPhoneNumber(String number) {
            // The filter covers only the number, so the contact is removed from every tab that
            // holds it.
            SQLite.delete(Contact.class).where(Contact_Table.fullPhoneNumber.eq(number)).execute();
        }


        public static void updateContactName(String contactNumber, String name) {
            // Renames every row with this number, across all tabs.
            SQLite.update(Contact.class)
                    .set(Contact_Table.name.eq(name)).where(Contact_Table.fullPhoneNumber.eq(contactNumber)).execute();
        }

        // Returns the created time of the most recently created contact, or -1 if there is none
        public static long getLastestContactCreatedTime() {
            // Selects only createdTime, sorted descending (false means not ascending). querySingle
            // then returns the newest row, with its other fields left at defaults.
            Contact lastCreatedContact = SQLite.select(Contact_Table.createdTime)
                    .from(getTable())
                    .orderBy(Contact_Table.createdTime, false)
                    .querySingle();
            return lastCreatedContact != null ? lastCreatedContact.getCreatedTime() : -1;
        }

        @NonNull
        private static Class<Contact> getTable() {
            return Contact.class;
        }

    }

}
