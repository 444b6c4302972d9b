/*
 * Dialog click listener that reads a user name and a password from two text fields and trims
 * characters up to and including space from both ends of each. It then answers the held HTTP
 * authentication request with the trimmed pair. Both fields are read at click time, so the text
 * they hold when the button is pressed is what gets sent.
 */
package net.torreren.android.view;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

final class HttpAuthOkListener implements DialogInterface.OnClickListener {
    final HttpAuthHandler authHandler;
    final EditText passwordField;
    final EditText userNameField;

    /**
     * Arguments come in name, password, handler order, which differs from the field declaration
     * order; swapping the first two would send the credentials reversed.
     */
    HttpAuthOkListener(EditText name, EditText password, HttpAuthHandler handler) {
        this.userNameField = name;
        this.passwordField = password;
        this.authHandler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = this.userNameField.getText().toString();
        String password = this.passwordField.getText().toString();
        // Trim characters <= ' ' from both ends of the user name
        CharSequence nameText = name;
        // The loop first advances startIndex past leading blanks. Once startFound is set, it walks
        // endIndex back past trailing blanks and stops at the first non-blank. For "  bob " this
        // ends with start 2 and end 4.
        int startIndex = 0;
        int endIndex = nameText.length() - 1;
        boolean startFound = false;
        while (startIndex <= endIndex) {
            boolean match;
            char ch;
            if (!startFound) {
                ch = nameText.charAt(startIndex);
                if (ch <= ' ') {
                    match = true;
                } else {
                    match = false;
                }
            } else {
                ch = nameText.charAt(endIndex);
                if (ch <= ' ') {
                    match = true;
                } else {
                    match = false;
                }
            }
            if (startFound) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (match) {
                startIndex++;
            } else {
                startFound = true;
            }
        }
        // endIndex is inclusive, hence the + 1. An empty or all-blank name leaves start past end:
        // "   " ends at start 3 and end 2, giving subSequence(3, 3), the empty string.
        String trimmedName = nameText.subSequence(startIndex, endIndex + 1).toString();
        // Same trimming for the password
        CharSequence passwordText = password;
        startIndex = 0;
        endIndex = passwordText.length() - 1;
        startFound = false;
        while (startIndex <= endIndex) {
            boolean match;
            char ch;
            if (!startFound) {
                ch = passwordText.charAt(startIndex);
                if (ch <= ' ') {
                    match = true;
                } else {
                    match = false;
                }
            } else {
                ch = passwordText.charAt(endIndex);
                if (ch <= ' ') {
                    match = true;
                } else {
                    match = false;
                }
            }
            if (startFound) {
                if (!match) {
                    break;
                }
                endIndex--;
            } else if (match) {
                startIndex++;
            } else {
                startFound = true;
            }
        }
        // Because the password is trimmed with the same rule, leading or trailing spaces typed in
        // the password field never reach the handler.
        authHandler.proceed(trimmedName, passwordText.subSequence(startIndex, endIndex + 1).toString());
    }
}
