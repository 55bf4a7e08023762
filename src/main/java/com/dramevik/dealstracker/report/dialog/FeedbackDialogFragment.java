/*
 * Shows a dialog that collects a contact email and a problem description and validates them. It
 * then writes a report (subject, issue text and serialized deal subscriptions) to the global
 * logger and opens the device's email app addressed to the feedback mailbox. The activityStarted
 * flag ties the steps together: it is set once the email app launches, kept across recreation
 * through the saved state, and checked in onResume. On return from the email app it shows a finish
 * toast, dismisses the dialog and restarts the app after three seconds. If no email app exists,
 * the same finish path runs at once.
 */
package com.dramevik.dealstracker.report.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.fragment.app.DialogFragment;

import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.pluginbase.remote.RemoteSubscriptionConverter;

import config.AppConfiguration;
import app.deals2.DealSubscription;
import app.resources.AppConfig;
import app.log.GlobalLogger;
import app.location2.AppRestart;
import search.SearchRepository;
import validation.Validators;

import errors.ApiException;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

import java.net.URLEncoder;

import org.koin.java.KoinJavaComponent;

import analytics.AnalyticsSession;

import events.ScreenViewEvent;

@Keep
public class FeedbackDialogFragment extends DialogFragment {
    private static final String EMAIL = "feedback@app.example";
    private static final String EXTRA_ACTIVITY_STARTED = "FeedbackDialogFragment.ActivityStarted";
    private static final String EXTRA_LIST_OF_EXTRAS = "FeedbackDialogFragment.ListOFExtras";
    public static final String PREFIX_FREE = "FREE";
    public static final String PREFIX_PRO = "PRO";
    /**
     * Subject placeholders in order: edition prefix, current time in milliseconds, device
     * manufacturer and model, app instance id.
     */
    private static final String SUBJECT = "[%s] Deals Tracker Report - [#%d][%s][%s]";
    static final String SUBSCRIPTIONS_CHARACTER_ENCODING = "UTF-8";
    static final String SUBSCRIPTIONS_SEPARATOR = "|";
    private static final String TEXT = "Issue:\n%s";
    private boolean activityStarted;
    private EditText emailText;
    private EditText feedbackText;
    private final PreferenceManager preferenceManager = (PreferenceManager) KoinJavaComponent.get(PreferenceManager.class);
    private final AppRestart appRestart = (AppRestart) KoinJavaComponent.get(AppRestart.class);
    private final AppConfiguration configuration = (AppConfiguration) KoinJavaComponent.get(AppConfiguration.class);
    private final SearchRepository dealSubscriptionRepository = (SearchRepository) KoinJavaComponent.get(SearchRepository.class);
    /**
     * Does nothing. The positive button's real click handler is installed in onStart and replaces
     * the dialog's own handling, so invalid input leaves the dialog open.
     */
    private DialogInterface.OnClickListener positiveListener = (di, i) -> {};
    private DialogInterface.OnClickListener negativeListener = (di, i) -> dismiss();

    /**
     * SENDTO with a bare mailto: URI limits the choice to email apps. The flag is set only after
     * startActivity returns, so a failed launch never triggers the restart in onResume.
     */
    private void composeEmail(String[] addresses, String subject, String text) {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", addresses);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        try {
            startActivity(intent);
            this.activityStarted = true;
        } catch (ActivityNotFoundException unused) {
            showMessageAndRestartApp();
        }
    }

    public static FeedbackDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
        feedbackDialogFragment.setArguments(bundle);
        return feedbackDialogFragment;
    }

    private void restartApp() {
        // Waits 3000 ms on the current thread's handler so the finish toast is visible before the
        // restart.
        new Handler().postDelayed(() -> appRestart.restart(), 3000);
    }

    /**
     * Converts each stored subscription with the plugin's converter, URL-encodes its data as UTF-8
     * and appends the separator after each one. Subscriptions with data "a" and "b c" give
     * "a|b+c|", and none give an empty string. blockingGet holds the calling thread, here the
     * click handler, until the joined result is ready. Returns null when the plugin has no
     * converter, and the caller then skips logging.
     */
    private String serializeDealSubscriptions() {
        RemoteSubscriptionConverter subscriptionConverter = configuration.createPlugin().getSubscriptionConverter();

        if (subscriptionConverter != null)
        {
            return (String) dealSubscriptionRepository.getSubscriptions()
                    .map(deal -> subscriptionConverter.convert((DealSubscription) deal).getData())
                    .map(deal -> URLEncoder.encode((String) deal, SUBSCRIPTIONS_CHARACTER_ENCODING))
                    .collect(
                            () -> new StringBuilder(),
                            (result, s) -> {
                                ((StringBuilder) result).append((String) s);
                                ((StringBuilder) result).append(SUBSCRIPTIONS_SEPARATOR);
                            })
                    .map(result -> result.toString())
                    .blockingGet();
        }
        return null;
    }

    private void showMessageAndRestartApp() {
        Toast.makeText(getActivity(), R.string.report_finish, Toast.LENGTH_LONG).show();
        dismiss();
        restartApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged only on first creation. On recreation the launch flag is
        // restored instead, using the same key onSaveInstanceState writes.
        if (savedInstanceState == null) {
            AnalyticsSession.getInstance().logEvent(new ScreenViewEvent("FeedbackDialogFragment"));
        } else {
            activityStarted = savedInstanceState.getBoolean("FeedbackDialogFragment.ActivityStarted");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(R.string.report_send).setMessage(R.string.report_describe_problem);
        alertDialogBuilder.setPositiveButton(R.string.report_send, positiveListener);
        alertDialogBuilder.setNegativeButton(R.string.close, negativeListener);
        alertDialogBuilder.setCancelable(false);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dialog_feedback, null);
        this.emailText = (EditText) inflate.findViewById(R.id.feedback_email);
        this.feedbackText = (EditText) inflate.findViewById(R.id.feedback_content);
        alertDialogBuilder.setView(inflate);
        return alertDialogBuilder.create();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Taps outside the dialog don't dismiss it.
        getDialog().setCanceledOnTouchOutside(false);

        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the email app was launched, so coming back from it finishes the report flow.
        if (this.activityStarted) {
            showMessageAndRestartApp();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("FeedbackDialogFragment.ActivityStarted", this.activityStarted);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Button -1 is the positive button. Its click listener replaces the dialog's default
        // handling, so the dialog stays open while input is invalid and closes only through the
        // finish path.
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null) {
            Button button = alertDialog.getButton(-1);
            button.setOnClickListener(view -> {
                String email = FeedbackDialogFragment.this.emailText.getText().toString();
                String feedback = FeedbackDialogFragment.this.feedbackText.getText().toString();
                // If either field is empty, the not-filled toast shows. If both are filled but
                // Validators rejects the email, the wrong-email toast shows. Only valid input
                // builds and sends the report.
                if (!email.isEmpty() && !feedback.isEmpty()) {
                    if (Validators.isValidEmail(email)) {
                        long currentTimeMillis = System.currentTimeMillis();
                        String str = Build.MANUFACTURER + " " + Build.MODEL;
                        // The prefix depends on whether analytics is enabled: PRO when it is, FREE
                        // otherwise.
                        String str2 = AppConfig.isAnalyticsEnabled() ? PREFIX_PRO : PREFIX_FREE;
                        String string = FeedbackDialogFragment.this.preferenceManager.getString(PreferenceKey.APP_INSTANCE_ID);
                        // For example, with analytics on, time 1000, a device reported as "Maker
                        // Model" and instance id "abc", the subject is "[PRO] Deals Tracker Report
                        // - [#1000][Maker Model][abc]".
                        String format = String.format(SUBJECT, str2, Long.valueOf(currentTimeMillis), str, string);
                        String format2 = String.format("Issue:\n%s", feedback);
                        GlobalLogger.getLogger().logInfo(format2);
                        GlobalLogger.getLogger().logInfo(format);
                        String serializedSubscriptions = serializeDealSubscriptions();
                        if (serializedSubscriptions != null)
                        {
                            GlobalLogger.getLogger().logInfo(serializedSubscriptions);
                        }
                        GlobalLogger.logException(new ApiException(email));
                        // The email body carries only the issue text; the subject carries the
                        // identifying fields.
                        FeedbackDialogFragment.this.composeEmail(new String[]{EMAIL}, format, format2);
                        return;
                    }
                    Toast.makeText(FeedbackDialogFragment.this.getActivity(), R.string.form_wrong_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FeedbackDialogFragment.this.getActivity(), R.string.form_not_filled, Toast.LENGTH_SHORT).show();
            });
        }
    }
}
