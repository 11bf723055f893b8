/*
 * Forwards a CompoundButton checked-state change to two listeners stored on a Chip: field j
 * receives the chip and field i receives the original button, and a null listener is skipped.
 */
package app.ui.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;

public final class ChipCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    public ChipCheckedChangeListener(Chip chip) {
        this.chip = chip;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Chip chip = this.chip;
        MaterialCheckable.OnCheckedChangeListener<Chip> onCheckedChangeListener = chip.j;
        // j is called before i, so anything j does has finished by the time i runs.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.a(chip, isChecked);
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener2 = chip.i;
        if (onCheckedChangeListener2 != null) {
            onCheckedChangeListener2.onCheckedChanged(buttonView, isChecked);
        }
    }
}
