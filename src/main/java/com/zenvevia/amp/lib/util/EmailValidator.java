package com.zenvevia.amp.lib.util;

import android.util.Patterns;

/**
 * Checks the shape of an e-mail address, such as "name@example.com". Nothing is sent.
 */
public class EmailValidator
{
    private EmailValidator()
    {
    }

    public static boolean isValidEmailAddress(String email)
    {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}
