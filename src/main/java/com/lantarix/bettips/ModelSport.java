package com.lantarix.bettips;

/**
 * One prediction as the server sends it in its "Predictions" array; the field names are the JSON
 * keys.
 */
public class ModelSport {
    /**
     * Every field is a String. Gson leaves a field null when its key is absent.
     */
    String ID;
    String SportPhoto;
    String MatchName;
    String LeagueName;
    String Odds;
    String Tips;
    String MatchTime;
    String WinRatio;
    String ThumbsUp;
    String ThumbsDown;
}
