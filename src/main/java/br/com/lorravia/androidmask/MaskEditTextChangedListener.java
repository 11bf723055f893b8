/*
 * Reformats an EditText's content against a mask as the user types. Each edit strips the mask's
 * literal characters; when the stripped text has grown, it is laid back into the mask's '#' slots
 * and written back with the cursor at the end. That write fires the watcher again, so a flag makes
 * the next callback only record the stripped text.
 */
package br.com.lorravia.androidmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashSet;

import ru.ixvivex.flugersale.base.pojo.entity.settings.Defaults;

public class MaskEditTextChangedListener implements TextWatcher {
    public final EditText editText;
    public final HashSet<String> maskChars = new HashSet<>();
    public final String mask = Defaults.DATE_MASK;
    /**
     * Stripped text from the previous callback; comparing its length with the new one tells typing
     * from deleting.
     */
    public String lastText = "";
    public boolean skipNextChange;

    public MaskEditTextChangedListener(EditText editText) {
        this.editText = editText;

        for (int i = 0; i < mask.length(); i++) {
            char maskChar = mask.charAt(i);
            if (maskChar != '#') {
                maskChars.add(String.valueOf(maskChar));
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before,
                              int count) {

        String text = sequence.toString();

        for (String chars:
             maskChars) {
            text = text.replaceAll("["+chars+"]", "");
        }


        // The change below comes from our own setText call
        if (skipNextChange) {
            lastText = text;
            skipNextChange = false;
            return;
        }

        String newText;
        if (text.length() > lastText.length()) {
            newText = "";
            int arrayIndex = 0;

            char[] maskCharArray = mask.toCharArray();
            // Each '#' takes the next stripped character and other mask characters are copied as
            // they are; with mask ##/## and input 123, the loop builds 12/, then charAt(3) throws
            // and the loop stops, giving 12/3.
            for (char c : maskCharArray) {
                if (c == '#') {
                    try {
                        newText += text.charAt(arrayIndex);
                        arrayIndex++;
                    } catch (Exception e) {
                        break;
                    }
                } else
                    newText += c;
            }

        } else {
            newText = sequence.toString();
        }

        // Set before setText because setText calls onTextChanged again before it returns.
        skipNextChange = true;
        editText.setText(newText);
        editText.setSelection(newText.length());
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
