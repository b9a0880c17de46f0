/*
 * Holds the game's global state: fixed sizes and timings, colour palettes with an active set
 * switched by setColor, English and German string tables switched by setLanguage, per-screen
 * button tables, and two numeric helpers. Nearly everything is public static and mutable, and
 * callers read the "current" fields (COLOR_BACKGROUND, MENU, GAME and so on) at draw time. Static
 * initializers run in textual order when the class loads. The last block reads the JVM language
 * and calls setLanguage, so it depends on every string table above it already being assigned.
 */
package com.dalredor.equal;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.ArrayList;

/**
 * Eine Klasse um alle statischen Methoden und Variablen im Spiel zur Verfuegung zu stellen
 */
public class EqualConstants {

    /**
     * Set from the user.language system property on class load; it can end up null if that
     * property is absent, and setLanguage then falls back to English.
     */
    public static String REGION;

    /**
     * One shared instance, so a caller measuring text must read its width and height before any
     * other code calls setText on it again.
     */
    public static final GlyphLayout glyphLayout = new GlyphLayout();

    public final static String USERLEVELS_GETPHP = "http://scores.example/equal/get_score.php";
    public final static String USERLEVELS_SAVEPHP = "http://scores.example/equal/save_score.php";

    public final static String USERLEVELS_GETPHP_TIME = "http://scores.example/equal/get_score_time.php";
    public final static String USERLEVELS_SAVEPHP_TIME = "http://scores.example/equal/save_score_time.php";

    public static final String PROGRAM_NAME = "=== Equal ===";

    public static final String STATISTIC_NAME = "=== Statistic ===";

    public static final String OPTIONS_NAME = "=== Options ===";

    public static final double VERSION = 1.0;
    public static String BLACK = "";

    /**
     * Flag, um die FPS anzuzeigen
     * <br>
     * true: FPS anzeigen
     * false: FPS nicht anzeigen
     */
    public static boolean FPS = false;

    /**
     * FPS des Spieles
     */
    public static final int FPS_THINK = 100;

    /**
     * Evaluates to 10, the milliseconds per tick at 100 ticks per second; the int cast truncates,
     * so a rate that does not divide 1000 evenly loses the fraction.
     */
    public static final int WAIT_TIME_THINK = (int) (1.0f / FPS_THINK * 1000.f);

    /**
     * Breite des Spieles
     */
    public static final int GAME_WIDTH = 480;
    /**
     * Hoehe des Spieles
     */
    public static final int GAME_HEIGHT = 800;

    /**
     * Colours are RGBA arrays with each channel from 0 to 1.
     */
    public static final float[] COLOR_WHITE = new float[]{1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] COLOR_RED = new float[]{1.0f, 0.0f, 0.0f, 1.0f};
    public static final float[] COLOR_YELLOW = new float[]{1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] COLOR_BLACK = new float[]{0.0f, 0.0f, 0.0f, 1.0f};



    /**
     * Palette indices accepted by setColor.
     */
    public static final int RED = 0;
    public static final int BLUE = 1;
    public static final int GREEN = 2;
    public static final int GRAY = 3;


    /**
     * Each palette has four colours; in every palette the button colour holds the same values as
     * the HUD front colour.
     */
    public static final float[] COLOR_BACKGROUND_RED = new float[]{1f, 128f/255f, 100f/255f, 1.0f};
    public static final float[] COLOR_TIME_BACKGROUND_RED = new float[]{249f/255f, 120f/255f, 93f/255f, 1.0f};
    public static final float[] COLOR_HUD_FRONT_RED = new float[]{233f/255f, 87f/255f, 63f/255f, 1.0f};
    public static final float[] COLOR_BUTTONS_RED = new float[]{233f/255f, 87f/255f, 63f/255f, 1.0f};

    public static final float[] COLOR_BACKGROUND_BLUE = new float[]{73f/255f, 173f/255f, 240f/255f, 1.0f};
    public static final float[] COLOR_TIME_BACKGROUND_BLUE = new float[]{52f/255f, 152f/255f, 219f/255f, 1.0f};
    public static final float[] COLOR_HUD_FRONT_BLUE = new float[]{41f/255f, 128f/255f, 185f/255f, 1.0f};
    public static final float[] COLOR_BUTTONS_BLUE = new float[]{41f/255f, 128f/255f, 185f/255f, 1.0f};


    public static final float[] COLOR_BACKGROUND_GREEN = new float[]{183f/255f, 234f/255f, 127f/255f, 1.0f};
    public static final float[] COLOR_TIME_BACKGROUND_GREEN = new float[]{172f/255f, 223f/255f, 115f/255f, 1.0f};
    public static final float[] COLOR_HUD_FRONT_GREEN = new float[]{140f/255f, 193f/255f, 82f/255f, 1.0f};
    public static final float[] COLOR_BUTTONS_GREEN = new float[]{140f/255f, 193f/255f, 82f/255f, 1.0f};

    public static final float[] COLOR_BACKGROUND_GRAY = new float[]{167f/255f, 184f/255f, 185f/255f, 1.0f};
    public static final float[] COLOR_TIME_BACKGROUND_GRAY = new float[]{160f/255f, 175f/255f, 176f/255f, 1.0f};
    public static final float[] COLOR_HUD_FRONT_GRAY = new float[]{127f/255f, 140f/255f, 141f/255f, 1.0f};
    public static final float[] COLOR_BUTTONS_GRAY = new float[]{127f/255f, 140f/255f, 141f/255f, 1.0f};


    /**
     * Active palette, starting on red; these fields point at the palette arrays themselves, so
     * writing into an element here also changes the matching palette constant.
     */
    public static float[] COLOR_BACKGROUND = EqualConstants.COLOR_BACKGROUND_RED;
    public static float[] COLOR_TIME_BACKGROUND = EqualConstants.COLOR_TIME_BACKGROUND_RED;
    public static float[] COLOR_HUD_FRONT = EqualConstants.COLOR_HUD_FRONT_RED;
    public static float[] COLOR_BUTTONS = EqualConstants.COLOR_BUTTONS_RED;

    public static boolean HELP_TIMER = false;

    /**
     * Returns 1 followed by the prime factors of value in ascending order, repeats included, using
     * repeated trial division. Example 12: 2 divides 12 giving 6, 2 divides 6 giving 3, 3 divides
     * 3 giving 1, result [1, 2, 2, 3]. A prime such as 7 gives [1, 7], and any value below 2 gives
     * just [1].
     */
    public static ArrayList<Integer> getTeiler(int value) {
        ArrayList<Integer> teiler = new ArrayList<Integer>();
        teiler.add(1);

        int currentValue = value;

        boolean bBreak = true;
        while (currentValue >= 2 && bBreak) {
            bBreak = false;
            // The scan always finds a divisor, at worst currentValue itself, so each pass adds one
            // factor and shrinks the value. Restarting at 2 keeps the factors in ascending order,
            // and a large prime costs a scan of nearly its own size.
            for (int i = 2; i <= currentValue; i++) {
                if (currentValue % i == 0) {
                    teiler.add(i);
                    currentValue = currentValue / i;
                    bBreak = true;
                    break;
                }
            }

        }
        return (teiler);
    }

    /**
     * Repoints all four active colours at one palette together; an index outside RED to GRAY
     * leaves the current palette unchanged.
     */
    public static final void setColor(int default_color) {
        if (default_color == RED) {
            EqualConstants.COLOR_BACKGROUND = EqualConstants.COLOR_BACKGROUND_RED;
            EqualConstants.COLOR_TIME_BACKGROUND = EqualConstants.COLOR_TIME_BACKGROUND_RED;
            EqualConstants.COLOR_HUD_FRONT = EqualConstants.COLOR_HUD_FRONT_RED;
            EqualConstants.COLOR_BUTTONS = EqualConstants.COLOR_BUTTONS_RED;
        } else if (default_color == BLUE) {
            EqualConstants.COLOR_BACKGROUND = EqualConstants.COLOR_BACKGROUND_BLUE;
            EqualConstants.COLOR_TIME_BACKGROUND = EqualConstants.COLOR_TIME_BACKGROUND_BLUE;
            EqualConstants.COLOR_HUD_FRONT = EqualConstants.COLOR_HUD_FRONT_BLUE;
            EqualConstants.COLOR_BUTTONS = EqualConstants.COLOR_BUTTONS_BLUE;
        } else if (default_color == GREEN) {
            EqualConstants.COLOR_BACKGROUND = EqualConstants.COLOR_BACKGROUND_GREEN;
            EqualConstants.COLOR_TIME_BACKGROUND = EqualConstants.COLOR_TIME_BACKGROUND_GREEN;
            EqualConstants.COLOR_HUD_FRONT = EqualConstants.COLOR_HUD_FRONT_GREEN;
            EqualConstants.COLOR_BUTTONS = EqualConstants.COLOR_BUTTONS_GREEN;
        } else if (default_color == GRAY) {
            EqualConstants.COLOR_BACKGROUND = EqualConstants.COLOR_BACKGROUND_GRAY;
            EqualConstants.COLOR_TIME_BACKGROUND = EqualConstants.COLOR_TIME_BACKGROUND_GRAY;
            EqualConstants.COLOR_HUD_FRONT = EqualConstants.COLOR_HUD_FRONT_GRAY;
            EqualConstants.COLOR_BUTTONS = EqualConstants.COLOR_BUTTONS_GRAY;
        }
    }

    /**
     * These tables are read by position, so each English and German pair must keep its entries in
     * the same order.
     */
    public static final String[] STATISTIC_STRING_ENG = new String[] {"average", "last 5 games", "last 30 games", "all games", "best score", "games played", "best score worldwide"};
    public static final String[] STATISTIC_STRING_DE = new String[] {"Durchschnitt", "Letzten 5 Spiele", "Letzten 30 Spiele", "Alle Spiele", "Bestes Ergebnis", "Spiele gespielt", "Bestes Ergebnis weltweit"};
    public static String[] STATISTIC_STRING = STATISTIC_STRING_ENG;

    /**
     * The German menu text has three lines where the English has two, so callers have to loop over
     * the array length and not a fixed count.
     */
    public static final String[] MENU_ENG = new String[] {"Decide if terms are equal or not -", "you only have a couple of seconds!"};
    public static final String[] MENU_DE = new String[] {"Entscheide ob die Terme", "gleich oder unterschiedlich sind -", "Du hast aber nur ein paar Sekunden!"};
    public static String[] MENU = MENU_ENG;

    public static final String[] MENU_CHALLENGE_ENG = new String[] {"The challenge mode is easy:", "One wrong answer and the game is over!"};
    public static final String[] MENU_CHALLENGE_DE = new String[] {"Wie weit schaffst du es?", "Eine falsche Antwort und das war es."};
    public static String[] MENU_CHALLENGE = MENU_CHALLENGE_ENG;

    public static final String[] MENU_TIME_ENG = new String[] {"Get time for every correct answer.", "Lose time for every wrong answer.", "How long can you survive?"};
    public static final String[] MENU_TIME_DE = new String[] {"Eine Zeitgutschrift für jede korrekte Antwort,", "Zeitabzug für jede falsch beantwortete.", "Wie lang bleibst du im Spiel?"};
    public static String[] MENU_TIME = MENU_TIME_ENG;

    public static final String[] GAME_ENG = new String[] {"TIME", "SCORE", "BEST", "Game starts in", "New highscore"};
    public static final String[] GAME_DE = new String[] {"Zeit", "Ergebnis", "Beste", "Spiel startet in", "Neuer Highscore"};
    public static String[] GAME = GAME_ENG;

    public static final String[] OPTIONS_STRING_ENG = new String[] {"language", "english", "german", "music", "sound", "switch", "colorschema", "show time helper"};
    public static final String[] OPTIONS_STRING_DE = new String[] {"Sprache", "englisch", "deutsch", "Musik", "Sound", "vertausche", "Farbschema", "Zeige Zeithilfe"};
    public static String[] OPTIONS_STRING = OPTIONS_STRING_ENG;


    /**
     * Per-screen button tables, with true marking the button slots that screen enables;
     * BUTTON_GAME gets no true entry in this class.
     */
    public static final boolean[] BUTTON_MENU;
    public static final boolean[] BUTTON_GAME;
    public static final boolean[] BUTTON_STATISTICS;
    public static final boolean[] BUTTON_OPTIONS;

    static {
        // Every table has 22 slots, so valid button indices run from 0 to 21.
        BUTTON_MENU = new boolean[22];
        BUTTON_GAME = new boolean[22];
        BUTTON_STATISTICS = new boolean[22];
        BUTTON_OPTIONS = new boolean[22];

        /*
        * Buttons im Hauptmenu an
        */
        EqualConstants.BUTTON_MENU[0] = true;
        EqualConstants.BUTTON_MENU[1] = true;
        EqualConstants.BUTTON_MENU[2] = true;
        EqualConstants.BUTTON_MENU[3] = true;
        EqualConstants.BUTTON_MENU[17] = true;

        EqualConstants.BUTTON_STATISTICS[6] = true;

		/*
		 * Buttons im Optionsmenu an
		 */
        EqualConstants.BUTTON_OPTIONS[7] = true;
        EqualConstants.BUTTON_OPTIONS[8] = true;
        EqualConstants.BUTTON_OPTIONS[10] = true;
        EqualConstants.BUTTON_OPTIONS[11] = true;
        EqualConstants.BUTTON_OPTIONS[12] = true;
        EqualConstants.BUTTON_OPTIONS[13] = true;
        EqualConstants.BUTTON_OPTIONS[14] = true;
        EqualConstants.BUTTON_OPTIONS[15] = true;
        EqualConstants.BUTTON_OPTIONS[16] = true;
        EqualConstants.BUTTON_OPTIONS[20] = true;
    }

    /**
     * Rounds the fraction part to stellen digits with Math.round, adds back the integer part, then
     * formats the result as text. Example round(3.14159, 2): factor 100, 0.14159 * 100 = 14.159
     * rounds to 14, giving 3.14 and "3.14". The integer part comes from an int cast, which
     * truncates toward zero.
     */
    public static final String round(double zahl, int stellen){
        double factor = Math.pow(10, stellen);
        double rundung = (int) zahl + Math.round(factor * (zahl - (int) zahl)) / factor;

        String zahlString =  String.valueOf(rundung);
        // This branch covers text with stellen or more fraction digits, such as a trailing
        // floating-point tail, and cuts it to exactly stellen digits. The else branch pads a
        // single zero, for example round(2.5, 2) gives 2.5, and "2.5" becomes "2.50".
        if (zahlString.indexOf(".") < zahlString.length() - stellen) {
            zahlString = zahlString.substring(0, zahlString.indexOf(".") + stellen + 1);
        } else if (zahlString.indexOf(".") >= zahlString.length() - stellen) {
            zahlString = zahlString + "0";
        }

        return (zahlString);
    }

    /**
     * Only the exact code "de" selects German; every other value, null included, selects English
     * for all six tables together.
     */
    public static final void setLanguage(String lang) {
        if (lang != null && (lang.equals("de"))) {
            MENU = MENU_DE;
            MENU_CHALLENGE = MENU_CHALLENGE_DE;
            MENU_TIME = MENU_TIME_DE;
            GAME = GAME_DE;
            OPTIONS_STRING = OPTIONS_STRING_DE;
            STATISTIC_STRING = STATISTIC_STRING_DE;
        } else {
            MENU = MENU_ENG;
            MENU_CHALLENGE = MENU_CHALLENGE_ENG;
            MENU_TIME = MENU_TIME_ENG;
            GAME = GAME_ENG;
            OPTIONS_STRING = OPTIONS_STRING_ENG;
            STATISTIC_STRING = STATISTIC_STRING_ENG;
        }
    }

    static {
        // This block comes after all the string-table fields, so those tables are already assigned
        // when setLanguage runs below.
        REGION = "en";

        // If reading the property throws, for example a SecurityException, the language falls back
        // to "en"; an absent property returns null instead, and setLanguage treats that as
        // English.
        try {
            REGION = System.getProperty("user.language");
        } catch (Exception e) {
            REGION = "en";
        }

        setLanguage(REGION);
    }
}
