package com.basgeekball.awesomevalidation;

// Stand-in for the AwesomeValidation library (not served by any registry): only the members this app calls.

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Holds regex rules on fields of an activity. validate() checks every field's whole text against
 * its rule, shows the error on each failing field, clears it on each passing one, and answers
 * whether all passed.
 */
public class AwesomeValidation {

    // Whether validate() moves the focus to the first failing field. Shared by all validators.
    private static boolean autoFocusOnFirstFailure = true;

    private final ValidationStyle style;
    private final ArrayList<Rule> rules = new ArrayList<>();
    // 0 means the TextInputLayout keeps its own error appearance.
    private int errorTextAppearance;

    public AwesomeValidation(ValidationStyle style) {
        this.style = style;
    }

    public static void disableAutoFocusOnFirstFailure() {
        autoFocusOnFirstFailure = false;
    }

    public void setTextInputLayoutErrorTextAppearance(int styleResId) {
        errorTextAppearance = styleResId;
    }

    /**
     * For BASIC the id is the EditText; for TEXT_INPUT_LAYOUT it is the TextInputLayout.
     */
    public void addValidation(Activity activity, int viewId, String regex, int errMsgResId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("No view with id " + viewId + " in " + activity);
        }
        rules.add(new Rule(view, Pattern.compile(regex), activity.getString(errMsgResId)));
    }

    public boolean validate() {
        boolean allValid = true;
        View firstFailure = null;
        for (Rule rule : rules) {
            EditText editText;
            TextInputLayout layout = null;
            if (style == ValidationStyle.TEXT_INPUT_LAYOUT) {
                layout = (TextInputLayout) rule.view;
                editText = layout.getEditText();
            } else {
                editText = (EditText) rule.view;
            }
            String text = editText == null ? "" : editText.getText().toString();
            boolean valid = rule.pattern.matcher(text).matches();

            if (layout != null) {
                if (valid) {
                    layout.setError(null);
                    layout.setErrorEnabled(false);
                } else {
                    if (errorTextAppearance != 0) {
                        layout.setErrorTextAppearance(errorTextAppearance);
                    }
                    layout.setError(rule.message);
                }
            } else {
                editText.setError(valid ? null : rule.message);
            }

            if (!valid) {
                allValid = false;
                if (firstFailure == null) {
                    firstFailure = editText != null ? editText : rule.view;
                }
            }
        }
        if (autoFocusOnFirstFailure && firstFailure != null) {
            firstFailure.requestFocus();
        }
        return allValid;
    }

    private static class Rule {
        final View view;
        final Pattern pattern;
        final String message;

        Rule(View view, Pattern pattern, String message) {
            this.view = view;
            this.pattern = pattern;
            this.message = message;
        }
    }
}
