/*
 * Stores the start time in the arguments, so onCreateDialog, which runs again after recreation,
 * reopens at the same hour and minute. The dialog is the platform TimePickerDialog with this
 * fragment as its callback, and its clock style follows the device's 12- or 24-hour setting.
 */
package dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

/**
 * Hour-and-minute picker. The chosen time goes to the target fragment's Listener together with
 * the tag the dialog was shown under, so one listener can serve several pickers.
 */
public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static final String ARG_HOUR = "TimePickerDialogFragment.hour";
    private static final String ARG_MINUTE = "TimePickerDialogFragment.minute";

    public interface Listener {
        void onTimeSet(int hour, int minute, String tag);
    }

    public static final class Factory {

        private Factory() {
        }

        public static TimePickerDialogFragment create(long hour, long minute) {
            Bundle args = new Bundle();
            // The longs are narrowed to int. The hour is taken in 0–23 and the minute in 0–59, as
            // TimePickerDialog expects.
            args.putInt(ARG_HOUR, (int) hour);
            args.putInt(ARG_MINUTE, (int) minute);
            TimePickerDialogFragment fragment = new TimePickerDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new TimePickerDialog(requireContext(), this, args.getInt(ARG_HOUR), args.getInt(ARG_MINUTE),
                DateFormat.is24HourFormat(requireContext()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // If there is no target fragment implementing Listener, the chosen time is dropped.
        if (getTargetFragment() instanceof Listener) {
            ((Listener) getTargetFragment()).onTimeSet(hour, minute, getTag());
        }
    }
}
