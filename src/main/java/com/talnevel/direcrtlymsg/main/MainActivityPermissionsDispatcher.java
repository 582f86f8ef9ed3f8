/*
 * Gates three contact actions behind the READ_CONTACTS permission for MainActivity: merging
 * contacts, opening the contacts picker, and sending a message to a contact. Each WithCheck method
 * runs its action at once when the permission is held, and otherwise asks for it under its own
 * request code (0, 1 or 2). The activity must pass its permission results to
 * onRequestPermissionsResult, which matches the code and either runs the deferred action on a
 * grant or tells the activity the user chose never to be asked again. Actions that carry arguments
 * park them in a static pending request until that result arrives.
 */
package com.talnevel.direcrtlymsg.main;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.talnevel.direcrtlymsg.base.database.models.Contact;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    

    
    private MainActivityPermissionsDispatcher() {
    }

    /**
     * Merging takes no arguments, so unlike the other two actions it needs no pending request; a
     * grant calls startMergingContacts directly.
     */
    private static final int REQUEST_STARTMERGINGCONTACTS = 0;
    
    private static final String[] PERMISSION_STARTMERGINGCONTACTS = new String[]{Manifest.permission.READ_CONTACTS};
    
    static void startMergingContactsWithCheck(@NonNull MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMERGINGCONTACTS)) {
            target.startMergingContacts();
        } else {
            // Nothing runs here; the merge starts later from onRequestPermissionsResult with
            // request code 0, and only if the permission is granted.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTMERGINGCONTACTS, REQUEST_STARTMERGINGCONTACTS);
        }
    }
    
    private static final int REQUEST_STARTCONTACTSPICKER = 1;
    
    private static final String[] PERMISSION_STARTCONTACTSPICKER = new String[]{Manifest.permission.READ_CONTACTS};
    
    /**
     * This is static, so only one picker request can be pending at a time. A second request made
     * before the result arrives overwrites the first, along with its request code.
     */
    private static GrantableRequest PENDING_STARTCONTACTSPICKER;
    
    static void startContactsPickerWithCheck(@NonNull MainActivity target, int requestCode) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCONTACTSPICKER)) {
            target.startContactsPicker(requestCode);
        } else {
            // The picker's request code is saved before asking, because the permission result
            // brings back only the permission request code, not the picker's own code.
            PENDING_STARTCONTACTSPICKER = new StartContactsPickerPermissionRequest(target, requestCode);
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCONTACTSPICKER, REQUEST_STARTCONTACTSPICKER);
        }
    }
    
    private static final int REQUEST_ONSENDMESSAGETOCONTACT = 2;
    
    private static final String[] PERMISSION_ONSENDMESSAGETOCONTACT = new String[]{Manifest.permission.READ_CONTACTS};
    
    /**
     * Holds the contact to send to while request code 2 is pending; as with the picker slot, a
     * later request replaces it.
     */
    private static GrantableRequest PENDING_ONSENDMESSAGETOCONTACT;
    
    static void onSendMessageToContactWithCheck(@NonNull MainActivity target, Contact contact) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONSENDMESSAGETOCONTACT)) {
            target.onSendMessageToContact(contact);
        } else {
            PENDING_ONSENDMESSAGETOCONTACT = new OnSendMessageToContactPermissionRequest(target, contact);
            ActivityCompat.requestPermissions(target, PERMISSION_ONSENDMESSAGETOCONTACT, REQUEST_ONSENDMESSAGETOCONTACT);
        }
    }
    
    /**
     * Unknown request codes match no case and do nothing. On a grant the action runs; on a denial
     * the activity is told only when no rationale may be shown, as after the user chose never to
     * be asked again, so a plain denial calls nothing.
     */
    static void onRequestPermissionsResult(@NonNull MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTMERGINGCONTACTS:
                // For apps targeting below M, the result is ignored while the permission is still
                // not held, so neither the action nor the never-ask-again callback runs.
                if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTMERGINGCONTACTS)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startMergingContacts();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTMERGINGCONTACTS)) {
                        target.onReadContactsFeatureNeverAskAgain();
                    }
                }
                break;
            case REQUEST_STARTCONTACTSPICKER:
                if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCONTACTSPICKER)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The null check covers a result for code 1 with no saved request, such as
                    // when the static slot was lost because the process was restarted.
                    if (PENDING_STARTCONTACTSPICKER != null) {
                        PENDING_STARTCONTACTSPICKER.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCONTACTSPICKER)) {
                        target.onReadContactsFeatureNeverAskAgain();
                    }
                }
                // Cleared after every result that passes the SDK check, granted or not; the early
                // break above leaves the slot set.
                PENDING_STARTCONTACTSPICKER = null;
                break;
            case REQUEST_ONSENDMESSAGETOCONTACT:
                if (target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONSENDMESSAGETOCONTACT)) {
                    break;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONSENDMESSAGETOCONTACT != null) {
                        PENDING_ONSENDMESSAGETOCONTACT.grant();
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONSENDMESSAGETOCONTACT)) {
                        target.onReadContactsFeatureNeverAskAgain();
                    }
                }
                PENDING_ONSENDMESSAGETOCONTACT = null;
                break;
        }
    }
    
    /**
     * Keeps the picker's request code so it can open once the permission result arrives. It holds
     * the activity through a WeakReference, so a pending request does not keep a finished activity
     * reachable.
     */
    private static final class StartContactsPickerPermissionRequest implements GrantableRequest {
        
        private final WeakReference<MainActivity> weakTarget;
        
        private final int requestCode;
        
        private StartContactsPickerPermissionRequest(MainActivity target, int requestCode) {
            this.weakTarget = new WeakReference<MainActivity>(target);
            this.requestCode = requestCode;
        }
        
        /**
         * Asks again under the same code, so the answer comes back through
         * onRequestPermissionsResult; does nothing if the activity has been collected.
         */
        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCONTACTSPICKER, REQUEST_STARTCONTACTSPICKER);
        }
        
        @Override
        public void cancel() {
        }
        
        /**
         * Opens the picker with the saved request code, unless the activity has already been
         * collected.
         */
        @Override
        public void grant() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.startContactsPicker(requestCode);
        }
    }
    
    /**
     * Same pattern as the picker request, but it keeps the Contact so the message can go to it
     * after the grant; the activity is held weakly here too.
     */
    private static final class OnSendMessageToContactPermissionRequest implements GrantableRequest {
        
        private final WeakReference<MainActivity> weakTarget;
        
        private final Contact contact;
        
        private OnSendMessageToContactPermissionRequest(MainActivity target, Contact contact) {
            this.weakTarget = new WeakReference<MainActivity>(target);
            this.contact = contact;
        }
        
        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONSENDMESSAGETOCONTACT, REQUEST_ONSENDMESSAGETOCONTACT);
        }
        
        @Override
        public void cancel() {
        }
        
        @Override
        public void grant() {
            // Sends to the saved contact only if the activity still exists.
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.onSendMessageToContact(contact);
        }
    }
}
