/*
 * Shows and edits the notification settings for one settings id, acting as the view for
 * NotificationSettingsPresenter. newInstance stores the id and an analytics place name in a
 * Bundle. The presenter is built with that id, attached and asked to load settings once the view
 * exists, gets start and stop calls, and is detached and disposed before the view bindings are
 * released. The presenter pushes state back through showSettings, setMitaTia, showMessage and the
 * picker and snackbar callbacks, while switch, click and dialog results are sent to it. Only the
 * chosen end type is kept across recreation, and the switch handlers forward changes only once an
 * end type is known.
 */
package com.dramevik.dealstracker.notification.settings;

import android.app.FragmentManager;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.widget.SwitchCompat;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevik.dealstracker.base.event.ViewEvent;
import com.dramevik.dealstracker.base.util.DialogNavigator;
import com.dramevik.dealstracker.base.util.rx.SchedulerProvider;
import com.dramevik.dealstracker.common.dialog.InfoDialog;
import com.dramevik.dealstracker.common.dialog.SingleChoiceDialog;
import com.dramevik.dealstracker.common.dialog.TimePickerDialog;
import com.dramevik.dealstracker.common.preferences.DataProvider;
import com.dramevik.dealstracker.common.services.AppServices;
import com.dramevik.dealstracker.ebay.R;
import com.dramevik.dealstracker.notification.settings.model.NotificationEndType;
import com.dramevik.repository.RepositoryProvider;
import com.dramevik.repository.notification.model.NotificationSettingsModel;

import java.util.List;

public class NotificationSettingsBottomSheet extends android.support.design.widget.d_2
        implements NotificationSettingsContract.NotificationSettingsView,
        SingleChoiceDialog.OnEndTypeSelectedListener<NotificationEndType>, TimePickerDialog.OnTimeSetListener {
    @BindView
    SwitchCompat enableSwitch;
    /**
     * Null until showSettings, a restored state or a dialog choice sets it; the switch handlers
     * use null to skip changes, and getEndTypeMinutes dereferences it without a check.
     */
    private NotificationEndType endType;
    @BindView
    ViewGroup mitaTiaContainer;
    @BindView
    TextView mitaTiaDescriptionText;
    @BindView
    SwitchCompat mitaTiaSwitch;
    @BindView
    ViewGroup onlyNewContainer;
    @BindView
    SwitchCompat onlyNewSwitch;
    @BindView
    View progressContainer;
    private NotificationSettingsContract.Presenter settingsPresenter;
    /**
     * Optional; notifySettingsLoaded does nothing while it is null.
     */
    private SettingsListener settingsViewListener;
    @BindView
    ViewGroup timeContainer;
    @BindView
    TextView timeDesc;
    private Unbinder unbinder;
    @BindView
    ViewGroup wakeMeUpContainer;
    @BindView
    SwitchCompat wakeMeUpSwitch;

    public interface SettingsListener {
        void onSettingsChanged(NotificationSettingsModel notificationSettingsModel);
    }

    /**
     * Makes the text strictly between start and end clickable: the span begins right after start,
     * searched from startIndex, and stops where end begins. For "Tap here or there" with start
     * "Tap " and end " or", firstSymbolIndex is 0+4=4 and lastSymbolIndex is 8, so "here" becomes
     * the link. The index of end is returned so the next search can continue from it. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private int setLinkSpan(String text, String start, String end, int startIndex, SpannableString spannableString, Runnable onClick) {
        int firstSymbolIndex = text.indexOf(start, startIndex) + start.length();
        int lastSymbolIndex = text.indexOf(end, firstSymbolIndex);
        spannableString.setSpan(createClickableSpan(onClick), firstSymbolIndex, lastSymbolIndex, 33);
        return lastSymbolIndex;
    }

    private ClickableSpan createClickableSpan(final Runnable action) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                action.run();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links keep the colour set by the default drawing but lose the underline.
                ds.setUnderlineText(false);
            }
        };
    }

    public static NotificationSettingsBottomSheet newInstance(long notificationSettingsId, String place) {
        NotificationSettingsBottomSheet settingsBottomSheet = new NotificationSettingsBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putLong("NotificationSettingsBottomSheet.ExtraSettingsId", notificationSettingsId);
        bundle.putString("NotificationSettingsBottomSheet.AnalyticsPlaceName", place);
        settingsBottomSheet.g(bundle);
        return settingsBottomSheet;
    }

    /**
     * onTimeSet compares its tag argument with the same two tag strings used here to tell the
     * from-time and to-time pickers apart; request codes 1000 and 1001 differ the same way.
     */
    private void showTimePicker(String tag, int previousHour, int previousMinutes, int requestCode) {
        TimePickerDialog dialog = TimePickerDialog.Companion.newInstance(previousHour, previousMinutes);
        dialog.a(this, requestCode);
        if (q().a(tag) == null) {
            dialog.a(q(), tag);
        }
    }

    private void setGroupEnabled(boolean enabled, ViewGroup viewGroup) {
        // Disabled groups are drawn at half opacity. Only direct children are toggled, and views
        // nested deeper keep their own enabled state.
        viewGroup.setAlpha(enabled ? 1.0f : 0.5f);
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Every option group follows the master switch, whatever its own switch says.
     */
    private void updateGroupsEnabled() {
        boolean isSettingEnabled = this.enableSwitch.isChecked();
        setGroupEnabled(isSettingEnabled, this.timeContainer);
        setGroupEnabled(isSettingEnabled, this.mitaTiaContainer);
        setGroupEnabled(isSettingEnabled, this.onlyNewContainer);
        setGroupEnabled(isSettingEnabled, this.wakeMeUpContainer);
    }

    private boolean hasEndType() {
        return this.endType != null;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings_dialog, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // An analytics event with the place name is sent only when there is no saved state;
        // otherwise the saved end type is restored, which also lets the switch handlers guarded by
        // hasEndType forward again.
        if (savedInstanceState == null) {
            com.g.a.b_2.a().a(new com.g.a.c.b_2("NotificationSettingsOpened").a("Place", k().getString("NotificationSettingsBottomSheet.AnalyticsPlaceName")));
        } else {
            this.endType = (NotificationEndType) savedInstanceState.getSerializable("NotificationSettingsBottomSheet.EndTypeSettingType");
            // The saved value is null if no end type was set before saving; setEndType reads its
            // label, so null must not reach it.
            if (this.endType != null) {
                setEndType(this.endType);
            }
        }
        return view;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // this::showFragmentDialog gives the presenter a callback that calls DialogNavigator.show
        // with this sheet's tag name.
        this.settingsPresenter = new NotificationSettingsPresenter(RepositoryProvider.getNotificationRepository(), RepositoryProvider.getSubscriptionRepository(), SchedulerProvider.getInstance(), com.g.a.b_2.a(), DataProvider.getInstance(), k().getLong("NotificationSettingsBottomSheet.ExtraSettingsId"), this::showFragmentDialog, AppServices.getLicenseManager().getProStatus());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        this.settingsPresenter.attachView(this);
        // loadSettings gets true only for a recreated sheet that restored an end type; a first
        // open or a restore without one passes false.
        this.settingsPresenter.loadSettings(savedInstanceState != null && hasEndType());
    }

    @Override
    public void e(Bundle outState) {
        super.e(outState);
        // The end type is saved even when null, and the restore path checks for that.
        outState.putSerializable("NotificationSettingsBottomSheet.EndTypeSettingType", this.endType);
    }

    @Override
    public void f() {
        super.f();
        this.settingsPresenter.onStart();
    }

    @Override
    public void g() {
        super.g();
        this.settingsPresenter.onStop();
    }

    @Override
    public void h() {
        super.h();
        // The presenter is let go before unbinder.unbind(), so it stops using this view while the
        // bound view fields are still set.
        this.settingsPresenter.detachView();
        this.settingsPresenter.dispose();
        this.unbinder.unbind();
    }

    public void setSettingsListener(SettingsListener settingsListener) {
        this.settingsViewListener = settingsListener;
    }

    @Override
    public void notifySettingsLoaded(NotificationSettingsModel notificationSettingsModel) {
        if (this.settingsViewListener != null) {
            this.settingsViewListener.onSettingsChanged(notificationSettingsModel);
        }
    }

    @Override
    public void showMessage(int messageResId) {
        Snackbar.a(u(), messageResId, -1).b();
    }

    @Override
    public void showSettings(NotificationSettingsModel notificationSettings) {
        // On the first load the end type is still null, so the checked-change handlers fired by
        // these setChecked calls do not reach the presenter; setEndType below then turns that
        // forwarding on.
        this.enableSwitch.setChecked(notificationSettings.isNotificationEnabled());
        this.mitaTiaSwitch.setChecked(notificationSettings.isMitaTiaEnabled());
        this.onlyNewSwitch.setChecked(notificationSettings.isOnlyNewEnabled());
        this.wakeMeUpSwitch.setChecked(notificationSettings.isWakeMeUpEnabled());
        setEndType(NotificationEndType.fromMinutes(notificationSettings.getEndTypeMinutes()));
        updateGroupsEnabled();
    }

    @Override
    public boolean isNotificationEnabled() {
        return this.enableSwitch.isChecked();
    }

    @Override
    public boolean isMitaTiaEnabled() {
        return this.mitaTiaSwitch.isChecked();
    }

    @Override
    public boolean isOnlyNewEnabled() {
        return this.onlyNewSwitch.isChecked();
    }

    @Override
    public boolean isWakeMeUpEnabled() {
        return this.wakeMeUpSwitch.isChecked();
    }

    /**
     * Callers must wait until an end type is set, since endType is read without a null check.
     */
    @Override
    public long getEndTypeMinutes() {
        return this.endType.getMinutes();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so hiding also frees the layout space.
        this.progressContainer.setVisibility(visible ? 0 : 8);
    }

    @Override
    public void onViewEvent(ViewEvent event) {
    }

    /**
     * Bound as the click action of the first link in the night hours description; onCancel below
     * is bound to the second.
     */
    final void onConfirm() {
        this.settingsPresenter.confirm();
    }

    final void onCancel() {
        this.settingsPresenter.cancel();
    }

    final void showFragmentDialog() {
        DialogNavigator.show(n(), "NotificationSettingsBottomSheet");
    }

    @Override
    public void showUndoSnackbar(int messageRes, final int undoActionName, final Runnable undoAction) {
        Snackbar.a(u(), messageRes, 0).a(undoActionName, view -> undoAction.run()).b();
    }

    @Override
    public void onTimeSet(int hour, int minute, String tag) {
        // A tag that matches neither picker is ignored.
        if (tag.equals("NotificationSettingsBottomSheet.MitaTiaFromTimeTag")) {
            this.settingsPresenter.onMitaTiaFromChanged(hour, minute);
        } else if (tag.equals("NotificationSettingsBottomSheet.MitaTiaToTimeTag")) {
            this.settingsPresenter.onMitaTiaToChanged(hour, minute);
        }
    }

    @Override
    public void onMitaTiaFromSet(int hour, int minute) {
        // Opens the from-time picker at the given hour and minute under request code 1000.
        showTimePicker("NotificationSettingsBottomSheet.MitaTiaFromTimeTag", hour, minute, 1000);
    }

    @Override
    public void onMitaTiaToSet(int hour, int minute) {
        showTimePicker("NotificationSettingsBottomSheet.MitaTiaToTimeTag", hour, minute, 1001);
    }

    /**
     * Has no body, so clicks on the progress overlay cause no action.
     */
    @OnClick
    public void onProgressContainerClick() {
    }

    @Override
    public void setMitaTia(int startHour, int startMinute, int endHour, int endMinute) {
        setMitaTiaDescription(startHour, startMinute, endHour, endMinute);
    }

    /**
     * Formats the night hours text with the four time values. The text between part 1 and part 2
     * becomes a confirm link, and the text between part 2 and part 3 becomes a cancel link. The
     * second search starts where the first link ended, so an earlier copy of part 2 cannot be
     * matched again. setMovementMethod is needed for the spans to receive taps.
     */
    private void setMitaTiaDescription(int startHour, int startMinute, int endHour, int endMinute) {
        String formatDesc = a(R.string.notification_night_hours_desc, Integer.valueOf(startHour), Integer.valueOf(startMinute), Integer.valueOf(endHour), Integer.valueOf(endMinute));
        String partOne = a(R.string.notification_night_hours_desc_part_1);
        String partTwo = a(R.string.notification_night_hours_desc_part_2);
        String partThree = a(R.string.notification_night_hours_desc_part_3);
        SpannableString spannableString = new SpannableString(formatDesc);
        int offset = setLinkSpan(formatDesc, partOne, partTwo, 0, spannableString, this::onConfirm);
        setLinkSpan(formatDesc, partTwo, partThree, offset, spannableString, this::onCancel);
        this.mitaTiaDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());
        this.mitaTiaDescriptionText.setText(spannableString);
    }

    @OnCheckedChanged
    void onNotificationCheckedChanged(boolean newValue) {
        // Skipped until an end type is known, which covers the setChecked calls made while the
        // settings first load.
        if (hasEndType()) {
            updateGroupsEnabled();
            this.settingsPresenter.onNotificationEnabledChanged();
        }
    }

    @OnClick
    void onEndAuctionInfoClicked() {
        FragmentManager fragmentManager = o().getFragmentManager();
        // Nothing is shown if an info dialog with this tag is already present, so repeated taps
        // open only one.
        if (fragmentManager.findFragmentByTag("NotificationSettingsBottomSheet.InfoDialogTag") == null) {
            InfoDialog.newInstance(R.string.notification_auction_end_time, R.string.notification_auction_end_time_more_desc, R.string.ok).show(fragmentManager, "NotificationSettingsBottomSheet.InfoDialogTag");
        }
    }

    @OnClick
    void onEndTimeClicked(View v) {
        if (q().a("NotificationSettingsBottomSheet.ListDialog") == null) {
            List<NotificationEndType> endTypes = com.annimon.stream.Stream.a(NotificationEndType.values()).a(com.c.a.b_2.a());
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.Companion.newInstance(a(R.string.select), endTypes, this.endType);
            singleChoiceDialog.a(this, 2552);
            singleChoiceDialog.a(q(), "NotificationSettingsBottomSheet.ListDialog");
        }
    }

    @OnCheckedChanged
    void onOnlyNewCheckedChanged(boolean newValue) {
        if (hasEndType()) {
            this.settingsPresenter.onOnlyNewChanged();
        }
    }

    @OnCheckedChanged
    void onMitaTiaCheckedChanged(boolean newValue) {
        if (hasEndType()) {
            this.settingsPresenter.onMitaTiaChanged();
        }
    }

    @OnCheckedChanged
    void onWakeMeUpCheckedChanged(boolean newValue) {
        if (hasEndType()) {
            this.settingsPresenter.onWakeMeUpChanged();
        }
    }

    @Override
    public void onEndTypeSelected(NotificationEndType endType) {
        // The choice is stored before the presenter is told, so getEndTypeMinutes already returns
        // the new value during that call.
        setEndType(endType);
        this.settingsPresenter.onEndTypeChanged();
    }

    private void setEndType(NotificationEndType endType) {
        // endType must not be null because its label is read at once.
        this.endType = endType;
        this.timeDesc.setText(endType.getLabel());
    }
}
