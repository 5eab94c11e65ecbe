/*
 * Builds the settings screen: two voice toggles, a rest-duration picker, a language chooser, a
 * progress-reset confirmation and three links handled by WorkoutUtils. Each setting is kept in two
 * places, the default SharedPreferences and a static field on WorkoutUtils or AppConstants, and
 * every handler here writes both. The toggles and rest label are redrawn from the static fields,
 * while the language label is read back from the "LANG" preference. Choosing a language saves it,
 * applies a new Locale to the resources and recreates the host activity. onCreate must run before
 * onViewCreated, since the latter indexes languageNames.
 */
package com.meldarix.thirtydayhomeworkouts.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.meldarix.thirtydayhomeworkouts.R;
import com.meldarix.thirtydayhomeworkouts.adapters.LanguageAdapter;
import com.meldarix.thirtydayhomeworkouts.util.AppConstants;
import com.meldarix.thirtydayhomeworkouts.util.WorkoutUtils;

import java.util.Locale;

public class SettingsFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here so the array exists before onViewCreated and showLanguageDialog read it. Its
        // order must match languageFlags and the en, es, pt positions used for the label and the
        // dialog.
        languageNames = getResources().getStringArray(R.array.arr_language);
    }

    private View rootView;
    private ToggleButton ttsToggle, tickSoundToggle;
    private TextView restTimeText;
    private TextView languageText;
    private String[] languageNames;
    /**
     * Parallel to languageNames: entry i is the flag drawn beside name i in the language list.
     * Both arrays need the same order (English, Spanish, Portuguese) and at least three entries,
     * or the indexes used below fall out of step.
     */
    private int[] languageFlags = new int[]{
            R.drawable.flag_en,
            R.drawable.flag_es,
            R.drawable.ic_flag_pt,

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in rootView because onViewCreated and the refresh helpers look views up through
        // this field.
        rootView = inflater.inflate(R.layout.activity_settings_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout setDuration = (RelativeLayout) rootView.findViewById(R.id.setDuration);
        restTimeText = (TextView) rootView.findViewById(R.id.tvCurrentRestTime);
        RelativeLayout ttsVoiceSettingLayout = (RelativeLayout) rootView.findViewById(R.id.tts_voice_setting_layout);

        RelativeLayout tickSoundSettingLayout = (RelativeLayout) rootView.findViewById(R.id.tickSoundSettingLayout);

        ttsToggle = (ToggleButton) rootView.findViewById(R.id.ttsToggle);
        tickSoundToggle = (ToggleButton) rootView.findViewById(R.id.tickSoundToggle);

        RelativeLayout changeLanguage = (RelativeLayout) rootView.findViewById(R.id.changeLanguage);
        languageText = (TextView) rootView.findViewById(R.id.tvLanguage);


        RelativeLayout btFeedback = (RelativeLayout) rootView.findViewById(R.id.btFeedback);
        RelativeLayout btRate = (RelativeLayout) rootView.findViewById(R.id.btRate);
        RelativeLayout btMoreApp = (RelativeLayout) rootView.findViewById(R.id.btMoreApp);
        RelativeLayout btResetData = (RelativeLayout) rootView.findViewById(R.id.btResetData);


        // Both refreshes read static fields, so the screen starts from whatever the running app
        // last set.
        refreshToggles();
        refreshRestTimeText();


        // The comparison ignores case. Any stored code other than en, es or pt, including none at
        // all, falls through to the last branch and shows the first name.
        if (isLanguage("en")) {
            languageText.setText(languageNames[0]);
        } else if (isLanguage("es")) {
            languageText.setText(languageNames[1]);
        } else if (isLanguage("pt")) {
            languageText.setText(languageNames[2]);
        } else {
            languageText.setText(languageNames[0]);

        }



        // Tapping anywhere on the row flips three things together: the toggle, the
        // "tts_exercise_voice" preference and WorkoutUtils.soundEnabled.
        ttsVoiceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh editor is made on each tap. apply writes to disk in the background,
                // while the static flag changes at once, so code reading WorkoutUtils sees the new
                // value before the write finishes.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

                if (ttsToggle.isChecked()) {
                    if (ttsToggle != null) ttsToggle.setChecked(false);
                    editor.putBoolean("tts_exercise_voice", false);
                    WorkoutUtils.soundEnabled = false;
                } else {
                    if (ttsToggle != null) ttsToggle.setChecked(true);
                    editor.putBoolean("tts_exercise_voice", true);
                    WorkoutUtils.soundEnabled = true;
                }
                editor.apply();
            }
        });


        // Opening the dialog does not change anything; the rest time is only updated when a valid
        // value is confirmed inside it.
        setDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDurationDialog();
            }
        });
        // Same pattern as the voice row, using the "tts_countdown_voice" preference and
        // WorkoutUtils.tipsEnabled.
        tickSoundSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();


                if (tickSoundToggle.isChecked()) {
                    if (tickSoundToggle != null) tickSoundToggle.setChecked(false);
                    editor.putBoolean("tts_countdown_voice", false);
                    WorkoutUtils.tipsEnabled = false;
                } else {
                    if (tickSoundToggle != null)
                        tickSoundToggle.setChecked(true);
                    editor.putBoolean("tts_countdown_voice", true);
                    WorkoutUtils.tipsEnabled = true;
                }
                editor.apply();

            }
        });
        // Picking a language recreates the activity, so this screen is rebuilt rather than updated
        // in place.
        changeLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanguageDialog();
            }
        });


        // Data is only cleared after the user confirms in the dialog.
        btResetData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResetDialog();
            }
        });
        // Feedback, rating and more-apps rows all hand the current activity to WorkoutUtils as
        // context.
        btFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                WorkoutUtils.sendFeedbackEmail(getActivity());
            }
        });
        btRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                WorkoutUtils.openAppStoreListing(getActivity());
            }
        });
        btMoreApp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                WorkoutUtils.openYogaAppStore(getActivity());
            }
        });

    }

    private void refreshRestTimeText() {
        // Undoes the encoding used in showDurationDialog: 6000 ms gives (6000 - 1000) / 1000 = 5,
        // shown as "5 s". Integer division drops leftover milliseconds, so 6500 also reads 5.
        restTimeText.setText(String.valueOf((AppConstants.restTimeDuration - 1000) / 1000) + " s");
    }

    /**
     * The toggles follow the in-memory WorkoutUtils flags, not the stored preferences.
     */
    public void refreshToggles() {
        // Both states are set explicitly, so a toggle out of step with its flag is corrected
        // either way.
        if (WorkoutUtils.soundEnabled) ttsToggle.setChecked(true);
        else ttsToggle.setChecked(false);

        if (WorkoutUtils.tipsEnabled) tickSoundToggle.setChecked(true);
        else tickSoundToggle.setChecked(false);
    }


    /**
     * Stores the two-letter code under "LANG", which isLanguage and the label in onViewCreated
     * read back. apply returns before the disk write ends, but the in-memory preferences already
     * hold the value, so the recreated screen sees it.
     */
    public void saveLanguagePref(String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

        editor.putString("LANG", key).apply();
    }


    /**
     * The list shows languageNames beside languageFlags, and the tapped position picks the code: 0
     * gives "en", 1 gives "es", 2 gives "pt". A position beyond 2 leaves the dialog open and
     * changes nothing.
     */
    public void showLanguageDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_language);
        ListView mListview = (ListView) dialog.findViewById(R.id.listviewLanguage);
        mListview.setAdapter(new LanguageAdapter(getActivity(), R.layout.item_language_list, languageNames, languageFlags));

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (arg2 == 0) {
                    changeLanguage("en");
                    dialog.cancel();
                } else if (arg2 == 1) {
                    changeLanguage("es");
                    dialog.cancel();

                } else if (arg2 == 2) {

                    changeLanguage("pt");
                    dialog.cancel();
                }
            }
        });


        dialog.show();

    }

    /**
     * Reads the saved code on every call, with no caching, so it reflects a choice made just
     * before recreation.
     */
    public boolean isLanguage(String code) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return prefs.getString("LANG", "").equalsIgnoreCase(code);
    }


    /**
     * Asks for confirmation before WorkoutUtils.resetAllProgress. Both buttons close the dialog.
     */
    public void showResetDialog() {
        // The shared exit_dialog layout is reused with reset-specific text placed in its
        // description view.
        String msgString = getResources().getString(R.string.reset_app_tip);
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.exit_dialog);
        TextView description = (TextView) dialog.findViewById(R.id.tvDescription);
        description.setText(msgString);
        TextView bt_yes = (TextView) dialog.findViewById(R.id.bt_yes);
        TextView bt_no = (TextView) dialog.findViewById(R.id.bt_no);
        bt_yes.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Progress is cleared first, then the confirmation toast is shown, then the dialog
                // closes.
                WorkoutUtils.resetAllProgress(getActivity());
                Toast.makeText(getActivity(), getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });

        bt_no.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * The order matters. The code is saved first, so isLanguage reports it after recreation. The
     * default Locale and the resource configuration are then switched, so strings resolved from
     * now on use the new language. The activity is rebuilt last.
     */
    public void changeLanguage(String lang) {
        saveLanguagePref(lang);
        Configuration configuration = getResources().getConfiguration();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        configuration.locale = locale;

        getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
        recreateActivity();
    }

    /**
     * Recreation rebuilds the activity and this fragment, so onCreate reloads languageNames under
     * the new locale. An exception is printed and swallowed, which leaves the locale switched
     * while the current screen stays as it was.
     */
    public void recreateActivity() {
        try {
            getActivity().recreate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void showDurationDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        try {
            // A transparent window background leaves only the layout's own drawing visible. If
            // setting it fails, the error is printed and the dialog still opens.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setContentView(R.layout.set_duration_layout);

        // The field starts empty, so the user types a fresh value every time the dialog opens.
        final EditText editText = (EditText) dialog.findViewById(R.id.editText);

        TextView closeButton = (TextView) dialog.findViewById(R.id.btClose);

        closeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The bounds are inclusive. An input of 20 stores 21000 in both
                // AppConstants.restTimeDuration and "restime_duration", and the label then reads "20 s".
                if (editText.getText() != null && editText.getText().length() > 0 && !editText.getText().toString().equals("") && Integer.parseInt(editText.getText().toString()) <= 30 && Integer.parseInt(editText.getText().toString()) >= 5) {
                    // stored in milliseconds, with one extra second added
                    AppConstants.restTimeDuration = (Integer.parseInt(editText.getText().toString()) * 1000) + 1000;
                    // The static field and the preference receive the same value, so the current
                    // session and later reads of "restime_duration" agree. On invalid input the
                    // dialog stays open behind the invalid-input toast.
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    edit.putInt("restime_duration", AppConstants.restTimeDuration);
                    edit.apply();
                    dialog.cancel();
                    dialog.dismiss();
                    // Redraws the label from AppConstants.restTimeDuration, the field set just
                    // above.
                    refreshRestTimeText();
                } else
                    Toast.makeText(getActivity(), getResources().getString(R.string.invalid_input), Toast.LENGTH_SHORT).show();
            }
        });


        dialog.show();

    }

}
