/*
 * Drives RandomActivity through its three input fields and generate button, then checks the
 * numbers in the result field, the toast for each bad input and the help dialog behind the title
 * bar. open() builds a fresh activity for every test, and generate() is the single path from
 * inputs to result text.
 */
package com.brabevel.mild;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brabevel.mild.Activity.RandomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 随机数生成器: count numbers within [minimum, maximum], the empty and order checks, the help. */
@RunWith(RobolectricTestRunner.class)
public class RandomTest {

    private RandomActivity random;

    @Before
    public void open() {
        // setup() runs create, start and resume, so the views exist and accept clicks before any
        // test touches them.
        random = Robolectric.buildActivity(RandomActivity.class).setup().get();
    }

    /**
     * The fields take plain text and the activity parses it itself, so empty strings reach its
     * empty checks. The method returns what the result field holds after one click; a refused
     * input leaves that field empty.
     */
    private String generate(String min, String max, String count) {
        ((EditText) random.findViewById(R.id.id_random_minimum)).setText(min);
        ((EditText) random.findViewById(R.id.id_random_maximum)).setText(max);
        ((EditText) random.findViewById(R.id.id_random_number)).setText(count);
        random.findViewById(R.id.id_random_generate).performClick();
        return ((EditText) random.findViewById(R.id.id_random_result)).getText().toString();
    }

    @Test
    public void generatesCountNumbersWithinRange() throws Exception {
        // The numbers are joined by 、 with no trailing separator, so twenty draws split into
        // exactly 20 parts, and repeats are allowed.
        String[] numbers = generate("5", "10", "20").split("、");
        assertEquals(20, numbers.length);
        for (String n : numbers) {
            // Both bounds are inclusive, and n is the assertion message, so a failure names the
            // number that fell outside the range.
            assertTrue(n, Integer.parseInt(n) >= 5 && Integer.parseInt(n) <= 10);
        }
        // Passing null as the dialog writes the bare screen to target/screens/random.png.
        System.out.println("Random screen saved as " + Screens.save(random, null, "random"));
    }

    @Test
    public void rangeFromZeroDrawsBothEnds() {
        // A hundred draws from {0, 1} miss one end with odds of 2 in 2^100, so this check does not
        // flake in practice.
        String numbers = generate("0", "1", "100");
        assertTrue(numbers, numbers.contains("0") && numbers.contains("1"));
        // A minimum equal to the maximum is accepted and yields three identical draws.
        assertEquals("0、0、0", generate("0", "0", "3"));
    }

    @Test
    public void eachBadInputToastsItsOwnMessage() {
        // Each row holds minimum, maximum, count and the expected toast, and each row breaks
        // exactly one rule.
        String[][] cases = {{"10", "1", "3", "最小值不能大于最大值"}, {"", "5", "3", "最小值不能为空"},
                {"5", "", "3", "最大值不能为空"}, {"1", "5", "", "生成个数不能为空"}};
        for (String[] c : cases) {
            // No case ever writes the result field, so it stays empty through the loop, and the
            // latest toast must be that row's message.
            assertEquals("", generate(c[0], c[1], c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuShowsHelp() throws Exception {
        ((ViewGroup) random.findViewById(R.id.id_title_random)).getChildAt(2).performClick();
        // The help dialog comes from the third child of the title bar, clicked just above.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(random.getString(R.string.query), shadowOf(dialog).getMessage().toString());
        // With the dialog passed in, Screens.save dims the screen and draws the dialog centred
        // over it.
        System.out.println("Random help saved as " + Screens.save(random, dialog, "random_help"));
    }
}
