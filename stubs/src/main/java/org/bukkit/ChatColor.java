package org.bukkit;

/** Stand-in of the Bukkit API: the colour and format codes that the plug-in uses. */
public enum ChatColor {
    BLUE('9'), GREEN('a'), RED('c'), GRAY('7'), WHITE('f'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns altColorChar followed by a colour (0-9, a-f) or format (k-o, r) code into '\u00a7' and that code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])", "\u00a7$1");
    }
}
