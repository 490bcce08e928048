package com.basgeekball.awesomevalidation;

// Stand-in for the AwesomeValidation library (not served by any registry): only the members this app calls.

/**
 * Where a failed rule shows its error: BASIC on the EditText itself, TEXT_INPUT_LAYOUT on the
 * TextInputLayout whose EditText holds the text.
 */
public enum ValidationStyle {
    BASIC,
    TEXT_INPUT_LAYOUT
}
