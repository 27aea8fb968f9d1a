// Stand-in for the TapTap anti-addiction SDK (a real-name sign-in service that can't be had here).
package com.tapsdk.antiaddiction.entities.response;

public class CheckPayResult {
    public boolean status;
    public String title;
    public String description;
}
