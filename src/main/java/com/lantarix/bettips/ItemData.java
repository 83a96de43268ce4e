/*
 * Holds one tip's fields as strings, including numbers such as the odds and the win ratio.
 * DetailActivity parses winRatio as an int and uses sport_photo and league_flag as drawable names.
 * Only id, winRatio and the two thumbs counts have setters.
 */
package com.lantarix.bettips;

import java.util.Locale;

/**
 * Event/match model class.
 */
public class ItemData {
    private String id;
    private String sport_photo;
    private String match_name;
    private String league_name;
    private String league_flag;
    private String match_time;
    private String odds;
    private String tips;
    private String winRatio;
    private String thumbsUp;
    private String thumbsDown;

    /**
     * league_flag is derived here, not passed in. It is the league name in English lower case with
     * spaces and hyphens turned into underscores, so "Serie A-One" becomes "serie_a_one". This
     * means _league_name must not be null. The argument order puts _odds before _tips and
     * _match_time.
     */
    public ItemData(String _id, String _sport_photo, String _match_name, String _league_name, String _odds, String _tips, String _match_time, String _winRatio, String _thumbsUp, String _thumbsDown){
        this.id = _id;
        this.sport_photo = _sport_photo;
        this.match_name = _match_name;
        this.league_name = _league_name;
        this.league_flag = _league_name.toLowerCase(Locale.ENGLISH).replace(' ', '_').replace('-','_');
        this.odds = _odds;
        this.tips = _tips;
        this.match_time = _match_time;
        this.winRatio = _winRatio;
        this.thumbsUp = _thumbsUp;
        this.thumbsDown = _thumbsDown;
    }

    public String getId() {
        return id;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    public String getSport_photo() {
        return sport_photo;
    }

    public String getMatch_name() {
        return match_name;
    }

    public String getLeague_name() {
        return league_name;
    }

    public String getLeague_flag() {
        return league_flag;
    }

    public String getOdds() {
        return odds;
    }

    public String getTips() {
        return tips;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public String getThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(String thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public String getThumbsDown() {
        return thumbsDown;
    }

    public void setThumbsDown(String thumbsDown) {
        this.thumbsDown = thumbsDown;
    }
}
