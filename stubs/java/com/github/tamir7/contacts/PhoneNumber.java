package com.github.tamir7.contacts;

/**
 * Stand-in for com.github.tamir7.contacts' PhoneNumber: one number of a contact as stored, and
 * its normalized (E.164) form, which may be null.
 */
public class PhoneNumber {

    private final String mNumber;
    private final String mNormalizedNumber;

    PhoneNumber(String number, String normalizedNumber) {
        mNumber = number;
        mNormalizedNumber = normalizedNumber;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getNormalizedNumber() {
        return mNormalizedNumber;
    }
}
