/*
 * Checks the instruction pages and the BMI and BMR calculator, both of which pair a TabLayout with
 * a ViewPager. Each tab click or page change is followed by idle, so queued main-thread work runs
 * before the tab selection and pager contents are checked.
 */
package com.meldarix.thirtydayhomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.meldarix.thirtydayhomeworkouts.activities.BmiCalculatorActivity;
import com.meldarix.thirtydayhomeworkouts.activities.MainInstructionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InstructionsCalculatorTest extends AppTestCase {

    private static void tapTab(Activity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getChildAt(position).performClick();
        idle();
    }

    private static boolean tabSelected(Activity activity, int position) {
        return ((TabLayout) activity.findViewById(R.id.tab_layout)).getChildAt(position).isSelected();
    }

    /**
     * Fills weight, height and age in that order, only as many as are given, so a BMI call leaves
     * the hidden age field alone; it then clicks Calculate and returns the result text.
     */
    private static String calculate(Activity activity, String... values) {
        View page = activity.findViewById(R.id.pager);
        int[] fields = {R.id.etWeight, R.id.etHeight, R.id.etAge};
        for (int i = 0; i < values.length; i++) {
            ((EditText) page.findViewById(fields[i])).setText(values[i]);
        }
        page.findViewById(R.id.btCalculate).performClick();
        return text(page, R.id.tvResult);
    }

    @Test
    public void sectionOpensItsPageAndTabsAndPagesFollowEachOther() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.frame_04).performClick();
        MainInstructionActivity instructions = next(main, MainInstructionActivity.class);
        idle();
        View pager = instructions.findViewById(R.id.pager);
        assertEquals(8, ((TabLayout) instructions.findViewById(R.id.tab_layout)).getTabCount());
        // The instructions section opens on tab 3 of 8, whose page shows Glute Bridge and not
        // Plank.
        assertTrue(tabSelected(instructions, 3));
        assertTrue(shows(pager, "Glute Bridge") && !shows(pager, "Plank"));

        tapTab(instructions, 1);
        assertEquals(1, ((ViewPager) pager).getCurrentItem());
        assertTrue(shows(pager, "Crunches"));
        assertTrue(shows(pager, "Lie on your back with knees bent and lift your shoulders toward your knees."));

        ((ViewPager) pager).setCurrentItem(7);
        // Moving the pager directly must move the tab selection too, the reverse of the
        // tab-to-page check above.
        idle();
        assertTrue(tabSelected(instructions, 7) && !tabSelected(instructions, 1));
        assertTrue(shows(pager, "Cobra Stretch"));
    }

    @Test
    public void bmiAndBmrAreComputedAndEmptyInputIsRefused() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.btBmi).performClick();
        BmiCalculatorActivity calculator = next(main, BmiCalculatorActivity.class);
        idle();
        assertEquals("BMI and BMR calculator", title(calculator));
        assertEquals(View.GONE, calculator.findViewById(R.id.pager).findViewById(R.id.etAge).getVisibility());
        // 70 / 1.75² = 22.86, shown to one decimal as 22.9; 100 / 1.75² = 32.65 gives 32.7 and the
        // obese label.
        assertEquals("BMI 22.9: normal weight", calculate(calculator, "70", "175"));
        assertEquals("BMI 32.7: obese", calculate(calculator, "100", "175"));

        // An empty weight leaves the result blank and raises an Invalid input toast instead.
        assertEquals("", calculate(calculator, "", "175"));
        assertEquals("Invalid input", ShadowToast.getTextOfLatestToast());

        tapTab(calculator, 1);
        ((RadioButton) calculator.findViewById(R.id.pager).findViewById(R.id.rbFemale)).setChecked(true);
        // With the female option, 10 × 70 + 6.25 × 175 − 5 × 30 − 161 = 1482.75, which the
        // expected 1483 matches once rounded.
        assertEquals("1483 kcal per day", calculate(calculator, "70", "175", "30"));
        // An age of 0 is refused, so the result carries no kcal figure.
        assertFalse(calculate(calculator, "70", "175", "0").contains("kcal"));
    }
}
