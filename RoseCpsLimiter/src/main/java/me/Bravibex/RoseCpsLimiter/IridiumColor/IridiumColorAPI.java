package me.Bravibex.RoseCpsLimiter.IridiumColor;

public class IridiumColorAPI {

    /** Turns the & colour and format codes (&0-&9, &a-&f, &k-&o, &r) into section-sign codes. */
    public static String process(String string) {
        return string.replaceAll("&([0-9a-fk-or])", "\u00a7$1");
    }
}
