/*
 * Attaches InputFilterMinMax(10, 99) to a plain EditText and types digits one at a time, so the
 * filter sees every partial value. The value "1", under the minimum, must still be accepted on the
 * way to 15, while "150", over the maximum, is refused.
 */
package com.zenvevia.amp.lib.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import com.zenvevia.amp.iscrichmond.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A number field that keeps its value within bounds as it is typed. */
@RunWith(AppRunner.class)
public class InputFilterMinMaxTest {

    @Test
    public void aValueOverAMinimumOfTenIsTypedDigitByDigitButNotPastTheMaximum() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setFilters(new InputFilter[] {new InputFilterMinMax(10, 99)});
        // "1" on its own is below 10. The later "15" shows that this prefix was kept.
        field.append("1");
        field.append("5");
        assertEquals("15", field.getText().toString());
        // Appending would make 150, above 99, so the text stays "15".
        field.append("0");
        assertEquals("15", field.getText().toString());
    }
}
