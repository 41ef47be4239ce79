/*
 * Drives boards opened through StartTest's helpers, rewrites their squares directly, taps squares
 * by their generated view ids, and checks counters, the side marker, toasts and dialogs. The first
 * tests play through the activity's clicks and its main-looper delays, so time moves only when
 * idle is called. The later tests call check, check2, checkwin and check3 directly on positions
 * built with stones().
 */
package com.melnodor.sanreverse;

import static com.melnodor.sanreverse.StartTest.board;
import static com.melnodor.sanreverse.StartTest.count;
import static com.melnodor.sanreverse.StartTest.idle;
import static com.melnodor.sanreverse.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 6 to 9 on the board, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /** Empties the inner squares, then puts the given stones: {row, column, value} each. */
    static void stones(MainActivity board, int[]... stones) {
        // Only indices 1 to 8 of each row are cleared, so any other cells of box keep the values
        // the activity gave them.
        for (int y = 1; y < 9; y++) {
            for (int x = 1; x < 9; x++) {
                board.box[y][x] = 0;
            }
        }
        // Stones are placed after the clearing and in order, so a later entry for the same square
        // overrides an earlier one.
        for (int[] stone : stones) {
            board.box[stone[0]][stone[1]] = stone[2];
        }
    }

    static void tap(MainActivity board, int row, int col) {
        // The view id is looked up by name at run time: row 3, col 4 gives "img34", so row and col
        // must be single digits for the name to match a square.
        board.findViewById(board.getResources().getIdentifier("img" + row + col, "id",
                BuildConfig.APPLICATION_ID)).performClick();
    }

    /**
     * Takes the latest dialog Robolectric recorded and checks that it is showing and that its
     * title and message match the two string resources; it is returned so the test can press its
     * buttons.
     */
    static AlertDialog dialog(MainActivity board, int title, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(board.getString(title), shadowOf(dialog).getTitle().toString());
        assertEquals(board.getString(message), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void movesFlipAndIllegalSquaresLetTheSameSideTryAgain() {
        // button01 opens the two-player board, the one StartTest's twoPlayers tests build.
        MainActivity board = board(R.id.button01, R.id.radio3);
        // From the four opening stones, 3,4 closes 4,4 for side 1: placing one and flipping one
        // gives 4 to 1, and the marker moves to text2_h.
        tap(board, 3, 4);
        assertEquals(1, board.box[4][4]);
        assertEquals(4, count(board, R.id.text1));
        assertEquals(1, count(board, R.id.text2));
        assertEquals("▼", text(board, R.id.text2_h));

        // The corner touches no stone, so only the toast appears; counts and marker stay and side
        // -1 taps again.
        tap(board, 1, 1);
        assertEquals(board.getString(R.string.messa3), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(board, R.id.text2));
        assertEquals("▼", text(board, R.id.text2_h));
        // 3,3 places one stone and flips one, so text2 goes from 1 to 3 and the marker returns to
        // text1_h.
        tap(board, 3, 3);
        assertEquals(-1, board.box[3][3]);
        assertEquals(3, count(board, R.id.text2));
        assertEquals("▼", text(board, R.id.text1_h));
    }

    @Test
    public void cpuRepliesWithTheSquareItsSearchChooses() {
        // With a typed count the cpu side moves first, so idle(2000) lets its opening move land on
        // 5,6.
        MainActivity board = board(R.id.button02, R.id.radio3);
        idle(2000);
        assertEquals(1, board.box[5][6]);
        tap(board, 4, 6);
        // The reply is posted 700 ms after the tap: at 699 ms 3,6 is still empty and one more
        // millisecond places it.
        idle(699);
        assertEquals(0, board.box[3][6]);
        idle(1);
        assertEquals(1, board.box[3][6]);
        assertEquals(6, count(board, R.id.text1));
        assertEquals(1, count(board, R.id.text2));
    }

    /** Two empties at level 3 give an even depth of 2, and after either move the human must pass. */
    @Test
    public void cpuEndgameSearchScoresItsOwnStonesThroughAPass() {
        MainActivity board = board(R.id.button02, R.id.radio4);
        // Every inner square becomes -1, then 2,6 and 7,8 are opened and 7,1 set to 1. For side 1,
        // 7,8 closes row 7 against 7,1 (six flips, 8 stones) and 2,6 closes the diagonal to 7,1
        // (four flips, 6 stones). Only after 7,8 does the later move at 2,6 also close column 6
        // through the new 1 at 7,6.
        for (int y = 1; y < 9; y++) {
            Arrays.fill(board.box[y], 1, 9, -1);
        }
        board.box[2][6] = 0;
        board.box[7][8] = 0;
        board.box[7][1] = 1;
        idle(2000);
        assertEquals(1, board.box[7][8]);
        assertEquals(8, count(board, R.id.text1));
    }

    @Test
    public void passAfterATapKeepsTheSameSide() {
        MainActivity board = board(R.id.button01, R.id.radio3);
        // Side 1 taps 1,3 and flips 1,2; side -1 then has no line of 1s it can close, so the pass
        // dialog shows and turn stays 1.
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1}, new int[]{8, 7, -1}, new int[]{8, 8, 1});
        tap(board, 1, 3);
        dialog(board, R.string.messa4, R.string.messa6);
        assertEquals(1, board.turn);
        // 8,6 closes 8,7 against 8,8.
        tap(board, 8, 6);
        assertEquals(1, board.box[8][7]);
    }

    @Test
    public void passAfterTheCpuMoveLetsItPlayAgainUntilTheGameEnds() {
        MainActivity board = board(R.id.button02, R.id.radio3);
        // After the cpu's first move side -1 cannot close any line, so the pass dialog shows; its
        // neutral button lets the cpu take 8,3, which leaves only 1s and ends the game.
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1}, new int[]{8, 1, 1}, new int[]{8, 2, -1});
        idle(2000);
        assertEquals(1, board.box[1][3]);
        AlertDialog pass = dialog(board, R.string.messa1, R.string.messa2);
        pass.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The same 700 ms delay the cpu uses after a tap.
        idle(700);
        assertEquals(1, board.box[8][3]);
        AlertDialog end = dialog(board, R.string.winkuro, R.string.mouitido);
        // The negative button sends the task to the back without finishing the activity.
        end.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(shadowOf(board).isTaskMovedToBack());
        assertFalse(board.isFinishing());
    }

    @Test
    public void gameEndAfterATapNamesTheWinnerAndYesClosesTheBoard() {
        MainActivity board = board(R.id.button01, R.id.radio3);
        // Setting turn to -1 makes 1,3 a move for -1 that flips 1,2 and leaves only -1 stones.
        stones(board, new int[]{1, 1, -1}, new int[]{1, 2, 1});
        board.turn = -1;
        tap(board, 1, 3);
        AlertDialog end = dialog(board, R.string.winsiro, R.string.mouitido);
        end.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(board.isFinishing());
    }

    @Test
    public void checkFlipsEveryClosedLineAndNothingElse() {
        MainActivity board = board(R.id.button01, R.id.radio3);
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1}, new int[]{1, 3, -1},
                new int[]{1, 5, -1}, new int[]{1, 6, -1}, new int[]{1, 7, -1}, new int[]{1, 8, -1},
                new int[]{2, 4, -1}, new int[]{2, 5, -1}, new int[]{3, 6, 1});
        // Side 1 at 1,4 closes 1,2–1,3 against 1,1 and 2,5 against 3,6; the south run toward the
        // empty 3,4 and the east run to the edge stay -1, as the expected rows require.
        board.check(1, 4, 1);
        assertEquals(5, board.flipped);
        // An empty corner with no neighbours flips nothing and gets no stone.
        board.check(8, 8, -1);
        assertEquals(0, board.flipped);
        // 1,1 is occupied, so nothing flips even though row 1 now runs 1s to a -1.
        board.check(1, 1, -1);
        assertEquals(0, board.flipped);
        assertEquals(0, board.box[8][8]);
        int[][] expected = {{1, 1, 1, 1, 1, -1, -1, -1, -1}, {2, 0, 0, 0, -1, 1, 0, 0, 0}};
        for (int[] row : expected) {
            for (int x = 1; x < 9; x++) {
                assertEquals("row " + row[0] + " col " + x, row[x], board.box[row[0]][x]);
            }
        }
    }

    @Test
    public void check2FindsAMoveOnlyWhereOneExists() {
        MainActivity board = board(R.id.button01, R.id.radio3);
        // -1 can play 1,4 and close 1,3 against 1,2; 1 has no -1 it can close. check2 gives 1 when
        // a move exists and 0 otherwise.
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1}, new int[]{1, 3, 1});
        assertEquals(1, board.check2(-1));
        assertEquals(0, board.check2(1));
    }

    @Test
    public void checkwinNamesTheSideWithMoreStones() {
        MainActivity board = board(R.id.button01, R.id.radio3);
        stones(board, new int[]{1, 1, -1}, new int[]{1, 2, 1}, new int[]{8, 8, -1});
        // Two -1 against one 1 gives 3, the reverse gives -3, and a 1-to-1 tie gives 9.
        assertEquals(3, board.checkwin());
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1}, new int[]{8, 8, 1});
        assertEquals(-3, board.checkwin());
        stones(board, new int[]{1, 1, 1}, new int[]{1, 2, -1});
        assertEquals(9, board.checkwin());
    }

    @Test
    public void check3CapsTheDepthAtTheLevel() {
        MainActivity board = board(R.id.button02, R.id.radio5);
        // radio5 opens a level-5 cpu game; the opening board has far more than 5 empties, so the
        // level is returned.
        assertEquals(5, board.check3());
        for (int y = 1; y < 9; y++) {
            for (int x = 1; x < 9; x++) {
                // Only 1,1, 1,2 and 2,1 have y + x below 4, leaving three empties, so the depth
                // drops to 3.
                board.box[y][x] = y + x < 4 ? 0 : 1;
            }
        }
        assertEquals(3, board.check3());
    }
}
