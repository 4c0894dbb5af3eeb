// Stand-in for the consent SDK com.ayoubfletcher.consentsdk (not served here). It knows no user
// location: the user is outside the EEA unless a test's own call to setUserLocationWithinEea says
// otherwise. Its consent check shows a plain dialog and answers "not personalised" at once, and
// its ad requests carry nothing.
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {

    private static boolean userLocationWithinEea;

    private final Context context;
    private final String privacyPolicy;

    private ConsentSDK(Context context, String privacyPolicy) {
        this.context = context;
        this.privacyPolicy = privacyPolicy;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return userLocationWithinEea;
    }

    public static void setUserLocationWithinEea(boolean withinEea) {
        userLocationWithinEea = withinEea;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    public void checkConsent(ConsentCallback callback) {
        TextView message = new TextView(context);
        message.setText(privacyPolicy);
        Builder.dialog = new Dialog(context);
        Builder.dialog.setContentView(message);
        Builder.dialog.show();
        callback.onResult(false);
    }

    public abstract static class ConsentCallback {
        public abstract void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {

        public static Dialog dialog;

        private final Context context;
        private String privacyPolicy;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context, privacyPolicy);
        }
    }
}
