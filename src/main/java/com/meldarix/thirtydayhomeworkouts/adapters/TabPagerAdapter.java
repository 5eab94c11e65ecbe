/*
 * Supplies calculator pages to a ViewPager. getItem makes a CalculatorFragment whose boolean
 * argument selects BMR for position 1 and BMI for every other position. The fragment reads that
 * argument in onCreateView, hides age and sex for BMI, and computes on each Calculate tap from the
 * typed fields. Bad input is reported with a toast.
 */
package com.meldarix.thirtydayhomeworkouts.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarix.thirtydayhomeworkouts.R;

/**
 * The calculator pages: BMI first, then BMR.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page count as passed in; any position other than 1, including ones past it, gets a BMI page.
     */
    private final int count;

    public TabPagerAdapter(FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        CalculatorFragment page = new CalculatorFragment();
        Bundle arguments = new Bundle();
        // Sent through the arguments bundle, which a fragment recreated by the framework gets
        // back, so it keeps its mode.
        arguments.putBoolean(CalculatorFragment.ARG_BMR, position == 1);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * BMI from weight (kg) and height (cm), with its band; or BMR (Mifflin-St Jeor) in kcal a day
     * from weight, height, age and sex.
     */
    public static class CalculatorFragment extends Fragment {

        static final String ARG_BMR = "bmr";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final View view = inflater.inflate(R.layout.page_calculator, container, false);
            final boolean bmr = getArguments().getBoolean(ARG_BMR);
            view.findViewById(R.id.etAge).setVisibility(bmr ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.rgSex).setVisibility(bmr ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.btCalculate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView result = (TextView) view.findViewById(R.id.tvResult);
                    try {
                        double weight = positiveNumber(view, R.id.etWeight);
                        double height = positiveNumber(view, R.id.etHeight);
                        if (bmr) {
                            double age = positiveNumber(view, R.id.etAge);
                            boolean male = ((RadioButton) view.findViewById(R.id.rbMale)).isChecked();
                            // A man of 70 kg, 175 cm and age 30 gives 700 + 1093.75 - 150 + 5 =
                            // 1648.75, shown as 1649; a woman with the same values gets 1483.
                            long kcal = Math.round(10 * weight + 6.25 * height - 5 * age + (male ? 5 : -161));
                            result.setText(getString(R.string.bmr_result, kcal));
                        } else {
                            // Height is turned into metres first, so 70 kg at 175 cm gives 70 /
                            // 3.0625, about 22.9, in the normal band.
                            double bmi = weight / ((height / 100) * (height / 100));
                            result.setText(getString(R.string.bmi_result, bmi, getString(bmiBand(bmi))));
                        }
                    } catch (NumberFormatException e) {
                        // Clears any earlier result so an old figure is not left beside the error.
                        result.setText("");
                        Toast.makeText(getActivity(), getString(R.string.invalid_input), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }

        private static double positiveNumber(View view, int id) {
            // An empty or non-numeric field makes parseDouble throw NumberFormatException, which
            // the click handler catches.
            double value = Double.parseDouble(((EditText) view.findViewById(id)).getText().toString());
            // Written as !(value > 0) so NaN, which fails every comparison, is rejected along with
            // zero and negatives.
            if (!(value > 0)) {
                throw new NumberFormatException();
            }
            return value;
        }

        private static int bmiBand(double bmi) {
            // Bands are half-open: 18.5 counts as normal, 25 as overweight and 30 as obese.
            if (bmi < 18.5) {
                return R.string.bmi_underweight;
            } else if (bmi < 25) {
                return R.string.bmi_normal;
            } else if (bmi < 30) {
                return R.string.bmi_overweight;
            }
            return R.string.bmi_obese;
        }
    }
}
