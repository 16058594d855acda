/*
 * Goes through six menu buttons across the four operation games. For each one it opens the menu,
 * starts the game that button launches, opens the settings dialog, turns on the custom range and
 * releases the maximum slider below the minimum. It then reads that game's minimum and maximum
 * from MyConstant and compares them with the expected pair before confirming with OK. Addition and
 * subtraction must end at 10 20, and multiplication and division at 1 2.
 */
package com.wellaren.mathforkids;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.SeekBar;

import com.wellaren.mathforkids.addition.AdditionActivity;
import com.wellaren.mathforkids.constants.MyConstant;
import com.wellaren.mathforkids.division.DivisionActivity;
import com.wellaren.mathforkids.multiplication.MultiplicationActivity;
import com.wellaren.mathforkids.subtraction.SubtractionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** The custom range dialog of the quiz games that pick among four options. */
@RunWith(RobolectricTestRunner.class)
public class CustomRangeDialogTest {

    @After
    public void customOff() {
        // The flags are static and outlive each test, so clearing them keeps custom mode from
        // carrying into other tests.
        MyConstant.ADD_CUSTOM = MyConstant.SUB_CUSTOM = MyConstant.MUL_CUSTOM = MyConstant.DIV_CUSTOM = false;
    }

    @Test
    public void maxReleasedBelowTheMinimumLeavesARangeTheNextQuestionCanDraw() throws Exception {
        // Suppliers read the static fields after the dialog has acted, not when the array is
        // built.
        Supplier<String> add = () -> MyConstant.ADD_MIN + " " + MyConstant.ADD_MAX;
        Supplier<String> sub = () -> MyConstant.SUB_MIN + " " + MyConstant.SUB_MAX;
        Supplier<String> mul = () -> MyConstant.MUL_MIN + " " + MyConstant.MUL_MAX;
        Supplier<String> div = () -> MyConstant.DIV_MIN + " " + MyConstant.DIV_MAX;
        // Each row holds the menu activity, the button id, the reader for that game's range and
        // the expected "min max" text.
        Object[][] games = {
                {AdditionActivity.class, R.id.text_viewa1, add, "10 20"},
                {SubtractionActivity.class, R.id.text_views1, sub, "10 20"},
                {MultiplicationActivity.class, R.id.text_viewm1, mul, "1 2"},
                {MultiplicationActivity.class, R.id.text_viewm2, mul, "1 2"},
                {DivisionActivity.class, R.id.text_viewd1, div, "1 2"},
                {DivisionActivity.class, R.id.text_viewd2, div, "1 2"},
        };
        for (Object[] g : games) {
            Activity menu = Robolectric.buildActivity(((Class<?>) g[0]).asSubclass(Activity.class)).setup().get();
            menu.findViewById((Integer) g[1]).performClick();
            // Under Robolectric the click only records the intent, so the game activity is built
            // from it by hand.
            Intent start = shadowOf(menu).getNextStartedActivity();
            Class<? extends Activity> type = Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
            Activity game = Robolectric.buildActivity(type, start).setup().get();
            game.findViewById(R.id.bg_setting).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.ch_custom).performClick();
            ((SeekBar) dialog.findViewById(R.id.seek_min)).setProgress(5);
            SeekBar max = dialog.findViewById(R.id.seek_max);
            // setProgress does not end a drag, so calling onStopTrackingTouch directly runs the
            // listener's release handling.
            max.setProgress(1);
            shadowOf(max).getOnSeekBarChangeListener().onStopTrackingTouch(max);
            // The activity's simple name labels a failure, so a mismatch shows which game it came
            // from.
            assertEquals(type.getSimpleName(), g[3], ((Supplier<?>) g[2]).get());
            dialog.findViewById(R.id.ok).performClick(); // the next question draws within the range
        }
    }
}
