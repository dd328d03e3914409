package com.midalio.reverso.synonyms.game.game_utils;

/**
 * Listener of touches on a board widget. A press calls onTouch; a release that was not a drag
 * calls onTouchRelease and then onClick.
 */
public interface WidgetClickListener
{
    void onTouch(Widget view);
    void onTouchRelease(Widget view);
    void onClick(Widget view);
}
