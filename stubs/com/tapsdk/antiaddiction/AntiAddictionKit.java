// Stand-in for the TapTap anti-addiction SDK (a real-name sign-in service that can't be had here). The
// signed-in player's age band comes from the system property antiaddiction.ageLimit: 18 (the default)
// is an adult; 0, 8 and 16 are minors' bands.
package com.tapsdk.antiaddiction;

public class AntiAddictionKit {
    public static int currentUserAgeLimit() {
        return Integer.getInteger("antiaddiction.ageLimit", 18);
    }
}
