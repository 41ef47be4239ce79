/*
 * Builds the start screen, picks a mode radio, types a count and picks a level, taps a button,
 * then reads the Intent Robolectric recorded and opens MainActivity from it. The extras carry the
 * extra-stone count as "data", the first side as "turn" and "cpu", which is -5 for button01 and
 * the level (3 or 5) for the cpu game. BoardTest imports these helpers to open its boards.
 */
package com.melnodor.sanreverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1 to 5: the start screen, the Intent each button starts, and the board it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The start screen with a mode, a typed count and a level chosen as a player taps them. */
    static start screen(int mode, String count, int level) {
        // setup runs the lifecycle up to resume, so the screen's views and listeners exist before
        // the clicks.
        start screen = Robolectric.buildActivity(start.class).setup().get();
        // Clicking rather than setting the check runs any click listeners as a player's tap would.
        screen.findViewById(mode).performClick();
        ((EditText) screen.findViewById(R.id.editText)).setText(count);
        screen.findViewById(level).performClick();
        return screen;
    }

    static Intent tap(start screen, int button) {
        screen.findViewById(button).performClick();
        // Returns null when the tap started nothing, which the bad-count test relies on; each call
        // consumes the Intent it returns.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** A board with no extra stones, opened from the start screen by the given button and level. */
    static MainActivity board(int button, int level) {
        // radio2 with "0" gives data 0, so only the four opening stones are on the board.
        Intent intent = tap(screen(R.id.radio2, "0", level), button);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static int count(MainActivity board, int id) {
        // Throws NumberFormatException if the counter's text is not a plain integer.
        return Integer.parseInt(text(board, id));
    }

    static String text(MainActivity board, int id) {
        return ((TextView) board.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        // The main looper is paused, so posted delays such as the cpu's move run only when a test
        // advances its clock this far; idle(0) runs just what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launcherOpensTheStartScreen() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID);
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(start.class.getName(), name);
        start screen = Robolectric.buildActivity(start.class, main).setup().get();
        // radio1 and radio3 are the defaults, and the level group holds three choices.
        assertEquals(R.id.radio1, ((RadioGroup) screen.findViewById(R.id.radiogroup)).getCheckedRadioButtonId());
        RadioGroup levels = screen.findViewById(R.id.radiogroup2);
        assertEquals(R.id.radio3, levels.getCheckedRadioButtonId());
        assertEquals(3, levels.getChildCount());
        for (int id : new int[]{R.id.radio2, R.id.editText, R.id.radio4, R.id.button01, R.id.button02}) {
            assertTrue(screen.findViewById(id).isShown());
        }
    }

    @Test
    public void twoPlayersWithRandomStones() {
        Intent intent = tap(screen(R.id.radio1, "", R.id.radio4), R.id.button01);
        int data = intent.getIntExtra("data", 0);
        // Random mode ignores the text and draws data between 7 and 25 inclusive; the board then
        // shows 4 + data stones.
        assertTrue(data >= 7 && data <= 25);
        assertEquals(1, intent.getIntExtra("turn", 0));
        assertEquals(-5, intent.getIntExtra("cpu", 0));
        MainActivity board = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(4 + data, count(board, R.id.text1) + count(board, R.id.text2));
        assertEquals("▼", text(board, R.id.text1_h));
    }

    @Test
    public void twoPlayersWithTypedCount() {
        Intent intent = tap(screen(R.id.radio2, "50", R.id.radio3), R.id.button01);
        assertEquals(50, intent.getIntExtra("data", 0));
        assertEquals(1, intent.getIntExtra("turn", 0));
        assertEquals(-5, intent.getIntExtra("cpu", 0));
        MainActivity board = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 50 extra stones plus the four opening stones give 54; 50 is the largest accepted count,
        // since 51 is rejected below.
        assertEquals(54, count(board, R.id.text1) + count(board, R.id.text2));
    }

    @Test
    public void badTypedCountShowsError1AndStartsNothing() {
        String error1 = RuntimeEnvironment.getApplication().getString(R.string.error1);
        for (int button : new int[]{R.id.button01, R.id.button02}) {
            // A non-number, a count below zero and one above 50 each give the error1 toast and
            // start nothing; reset makes the toast read belong to this attempt.
            for (String count : new String[]{"x", "-1", "51"}) {
                ShadowToast.reset();
                assertNull(count, tap(screen(R.id.radio2, count, R.id.radio3), button));
                assertEquals(count, error1, ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void cpuGameWithRandomStonesAsksWhoMovesFirst() {
        start screen = screen(R.id.radio1, "", R.id.radio4);
        // In random mode the cpu button opens a first-or-second choice instead of starting at
        // once.
        screen.findViewById(R.id.button02).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(screen.getString(R.string.sente), dialog.getItems()[0].toString());
        assertEquals(screen.getString(R.string.gote), dialog.getItems()[1].toString());
        dialog.clickOnItem(0);
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, first.getIntExtra("turn", 0));
        // Choosing to move first gives turn 1 and, for radio4, cpu level 3.
        assertEquals(3, first.getIntExtra("cpu", 0));

        screen.findViewById(R.id.button02).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent second = shadowOf(screen).getNextStartedActivity();
        assertEquals(-1, second.getIntExtra("turn", 0));
        MainActivity board = Robolectric.buildActivity(MainActivity.class, second).setup().get();
        int stones = count(board, R.id.text1) + count(board, R.id.text2);
        idle(2000);
        // Choosing second makes the cpu open: a move adds one stone and flips only move stones
        // between the sides, so the total rises by exactly one.
        assertEquals(stones + 1, count(board, R.id.text1) + count(board, R.id.text2));
    }

    @Test
    public void cpuGameWithTypedCountLetsTheCpuOpen() {
        // A typed count with the cpu button skips the choice: the cpu opens with turn -1 at level
        // 5.
        Intent intent = tap(screen(R.id.radio2, "0", R.id.radio5), R.id.button02);
        assertEquals(0, intent.getIntExtra("data", -1));
        assertEquals(-1, intent.getIntExtra("turn", 0));
        assertEquals(5, intent.getIntExtra("cpu", 0));
        MainActivity board = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // At 1500 ms the cpu has not moved; by 2000 ms it has placed one stone and flipped one,
        // giving 4 to 1.
        idle(1500);
        assertEquals(2, count(board, R.id.text1));
        idle(500);
        assertEquals(4, count(board, R.id.text1));
        assertEquals(1, count(board, R.id.text2));
    }
}
