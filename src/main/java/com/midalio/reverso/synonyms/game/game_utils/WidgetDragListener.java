package com.midalio.reverso.synonyms.game.game_utils;

public interface WidgetDragListener
{
    /**
     * Drag callbacks arrive start, then moves with the new x and y of the widget, then end.
     */
    void onDragStart(Widget widget);
    void onDrag(Widget widget, int x, int y);
    void onDragEnd(Widget widget);
}
