package com.lantarix.bettips;

/**
 * The vote counts of one prediction as the server sends them; the field names are the JSON keys.
 */
public class ModelCrmLiked {
    /**
     * The counts are kept as Strings, so setText shows them as text rather than treating them as
     * resource IDs.
     */
    String Liked;
    String ThumbsUp;
    String ThumbsDown;
}
