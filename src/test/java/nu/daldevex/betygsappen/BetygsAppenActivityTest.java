/*
 * Robolectric tests for the grading activity: each test launches it through the manifest launch
 * intent, fixes the random draw, then clicks views or calls its grading methods directly and
 * checks view texts, toasts and the public tally fields. Both grade scales are covered: the old
 * four-grade one and the new six-grade one. The tests also check how the goodness slider shifts a
 * grade and how statistics are computed from the tallies.
 */
package nu.daldevex.betygsappen;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BetygsAppenActivityTest {
    BetygsAppenActivity app;

    /** Starts the app from the launch intent that the manifest declares; every draw is then 0.0. */
    void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("nu.daldevex.betygsappen");
        // The launcher class is resolved by name, so the cast below fails if the manifest launches
        // some other activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        app = (BetygsAppenActivity) Robolectric.buildActivity(cls, intent).setup().get();
        // Fixing the draw makes each grade depend only on goodness and the scale thresholds.
        app.random = new Random() { @Override public synchronized double nextGaussian() { return 0.0; } };
    }

    String text(int id) { return ((TextView) app.findViewById(id)).getText().toString(); }

    void click(int id) { app.findViewById(id).performClick(); }

    @Test public void startsOnFirstScreen() throws Exception {
        start();
        assertEquals("*", text(R.id.textView1));
        assertEquals("0", text(R.id.textView3));
        assertEquals(0.0, app.goodness, 0.0);
        assertEquals(10, ((SeekBar) app.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(Arrays.asList("Gamla", "Nya", "Godhet:", "Ge betyg", "Visa statistik", "Avsluta"),
                Arrays.asList(text(R.id.radio0), text(R.id.radio1), text(R.id.textView2),
                        text(R.id.button1), text(R.id.button2), text(R.id.button3)));
    }

    @Test public void drawsGradeOnCheckedScale() throws Exception {
        start();
        click(R.id.button1);
        // No radio button was clicked, so a new-scale letter here shows that the new scale is
        // checked at launch.
        assertEquals("C", text(R.id.textView1));
        click(R.id.radio0);
        click(R.id.button1);
        assertEquals("G", text(R.id.textView1));
        // The label counts the grades given so far, which is two after both clicks.
        assertEquals("Betyg nr 2:", text(R.id.textView4));
    }

    @Test public void goodnessShiftsNextGrade() throws Exception {
        start();
        SeekBar bar = app.findViewById(R.id.seekBar1);
        bar.setProgress(bar.getMax());
        // Progress 10 reads 0.0, 15 reads 0.5 and the maximum reads 1.0, so five steps of progress
        // equal 0.5 of goodness.
        assertEquals("1.0", text(R.id.textView3));
        bar.setProgress(15);
        assertEquals("0.5", text(R.id.textView3));
        click(R.id.radio0);
        click(R.id.button1);
        // With a 0.0 draw, goodness 0.5 lifts the old-scale grade from G to VG, the same index
        // that getOldGradeIndex returns for 0.5.
        assertEquals("VG", text(R.id.textView1));
    }

    @Test public void showsStatistics() throws Exception {
        start();
        click(R.id.button2);
        // With nothing graded yet, a fixed message replaces the percentage breakdown.
        assertEquals("Ingen statistik tillgänglig", ShadowToast.getTextOfLatestToast());
        click(R.id.radio0);
        click(R.id.button1);
        click(R.id.button2);
        assertEquals("IG: 0% \nG: 100% \nVG: 0% \nMVG: 0% \n", ShadowToast.getTextOfLatestToast());
    }

    @Test public void exitFinishes() throws Exception {
        start();
        click(R.id.button3);
        assertTrue(app.isFinishing());
    }

    @Test public void thresholdsPickGradeAndTallyEachCall() throws Exception {
        start();
        // Each threshold is probed just below and at its value, so the lower bound of each band is
        // inclusive.
        int[] old = {app.getOldGradeIndex(Math.nextDown(-1.5)), app.getOldGradeIndex(-1.5), app.getOldGradeIndex(0.5),
                app.getOldGradeIndex(1.5), app.getOldGradeIndex(1.5)};
        assertArrayEquals(new int[] {0, 1, 2, 3, 3}, old);
        // Index 3 is tallied twice because 1.5 was passed twice, so every call counts, duplicates
        // included.
        assertArrayEquals(new int[] {1, 1, 1, 2}, app.oldCounts);
        int[] nya = {app.getNewGradeIndex(Math.nextDown(-1.8)), app.getNewGradeIndex(-1.8), app.getNewGradeIndex(-1.0),
                app.getNewGradeIndex(0.0), app.getNewGradeIndex(1.0), app.getNewGradeIndex(1.8)};
        assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, nya);
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1}, app.newCounts);
    }

    @Test public void statisticsTruncateSharesOfCheckedScale() throws Exception {
        start();
        // The tallies are set directly, so the shares below depend only on these values; both
        // scales share this single total.
        app.count = 3;
        app.oldCounts[1] = 1;
        app.newCounts[5] = 2;
        click(R.id.radio0);
        // One of three gives 100 / 3 = 33% with integer division.
        assertEquals("IG: 0% \nG: 33% \nVG: 0% \nMVG: 0% \n", app.makeStatString());
        click(R.id.radio1);
        // Two of three gives 66%, not 67%, which shows the shares are truncated rather than
        // rounded.
        assertEquals("F: 0% \nE: 0% \nD: 0% \nC: 0% \nB: 0% \nA: 66% \n", app.makeStatString());
    }
}
